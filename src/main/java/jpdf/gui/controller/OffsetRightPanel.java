package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.OffsetRight;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Edits the right offset in the holder's attribute set. The spinner shows the value in
 * OFFSET_UNITS.
 */
public class OffsetRightPanel
        extends AbstractOffsetPanel {

    // *** Constructors ************************************* //
    
    public OffsetRightPanel(boolean useStandardPaperSizeButton,
            boolean useStandardMediaTrayButton,
            boolean useDoubleSpinnerPanel) {
        super("Right", useStandardPaperSizeButton,
                useStandardMediaTrayButton, useDoubleSpinnerPanel);
    }

    public OffsetRightPanel(Locale locale, boolean useStandardPaperSizeButton,
            boolean useStandardMediaTrayButton,
            boolean useDoubleSpinnerPanel) {
        // The locale argument is not passed on. The title comes from the "marginRight" resource
        // string.
        super(ResourceAdministrator.getLocalizedString("marginRight"),
                useStandardPaperSizeButton, useStandardMediaTrayButton,
                useDoubleSpinnerPanel);
    }

    public OffsetRightPanel(String title, boolean useStandardPaperSizeButton,
            boolean useStandardMediaTrayButton,
            boolean useDoubleSpinnerPanel) {
        super(title, useStandardPaperSizeButton, useStandardMediaTrayButton,
                useDoubleSpinnerPanel);
    }

    // *** Initialize And Update Methods **************** //

    /**
     * A method to init the print attribute options by looking into
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public void initializePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        HashPrintRequestAttributeSet attrSet = null;
        setPrintInfoHolder(holder);

        // *** init the offset

        OffsetRight offset = (OffsetRight)
                printAttrSet.get(OffsetRight.class);
        // If the set has no OffsetRight, the spinner keeps the value it already shows.
        if (offset != null)
            getMeasurementSpinner().setValue(offset.getLength(OFFSET_UNITS));

        // *** init page options

        initializeUpdatableContainer(holder);
    }

    /**
     * A method to read out the print attribute options and update
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public boolean updatePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        HashPrintRequestAttributeSet attrSet = null;
        OffsetRight oldValue = null;

        // *** determine the current value

        float input = getMeasurementSpinner().getFloatValue();

        // *** compare the current set value to the new value,
        // *** and update, if necessary

        oldValue = (OffsetRight) printAttrSet.get(OffsetRight.class);
        // A new attribute is added only when none exists or the stored length differs. The
        // comparison is an exact float compare in OFFSET_UNITS. Adding replaces any attribute of
        // the same category already in the set.
        if (oldValue == null || oldValue.getLength(OFFSET_UNITS) != input) {
            printAttrSet.add(new OffsetRight(input, OFFSET_UNITS));
        }

        // *** update page options

        updateUpdatableContainer(holder);
        // Always true; no spinner value is rejected here.
        return true;
    }
}
