package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.OffsetLeft;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Edits the left offset in the holder's attribute set. The spinner shows the value in
 * OFFSET_UNITS.
 */
public class OffsetLeftPanel
        extends AbstractOffsetPanel {

    // *** Constructors ************************************* //
    
    public OffsetLeftPanel(boolean useStandardPaperSizeButton,
            boolean useStandardMediaTrayButton,
            boolean useDoubleSpinnerPanel) {
        super("Left", useStandardPaperSizeButton,
                useStandardMediaTrayButton, useDoubleSpinnerPanel);
    }

    public OffsetLeftPanel(Locale locale, boolean useStandardPaperSizeButton,
            boolean useStandardMediaTrayButton,
            boolean useDoubleSpinnerPanel) {
        // The locale argument is not passed on. The title comes from the "marginLeft" resource
        // string.
        super(ResourceAdministrator.getLocalizedString("marginLeft"),
                useStandardPaperSizeButton, useStandardMediaTrayButton,
                useDoubleSpinnerPanel);
    }

    public OffsetLeftPanel(String title, boolean useStandardPaperSizeButton,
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

        OffsetLeft offset = (OffsetLeft)
                printAttrSet.get(OffsetLeft.class);
        // If the set has no OffsetLeft, the spinner keeps the value it already shows.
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
        PrintRequestAttributeSet printAttrSet =
                holder.getAttributeSet();
        HashPrintRequestAttributeSet attrSet = null;
        OffsetLeft oldValue = null;

        // *** determine the current value

        float input = getMeasurementSpinner().getFloatValue();

        // *** compare the current set value to the new value,
        // *** and update, if necessary

        oldValue = (OffsetLeft) printAttrSet.get(OffsetLeft.class);
        // A new attribute is added only when none exists or the stored length differs. The
        // comparison is an exact float compare in OFFSET_UNITS. Adding replaces any attribute of
        // the same category already in the set.
        if (oldValue == null || oldValue.getLength(OFFSET_UNITS) != input) {
            printAttrSet.add(new OffsetLeft(input, OFFSET_UNITS));
        }

        // *** update page options

        updateUpdatableContainer(holder);
        // Always true; no spinner value is rejected here.
        return true;
    }
}
