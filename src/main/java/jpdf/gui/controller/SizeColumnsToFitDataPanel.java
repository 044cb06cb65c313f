package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.SizeColumnsToFitData;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel that controls whether the Size Columns To Fit Data attribute is set
 * to its TRUE or FALSE value.
 *
 * @see SizeColumnsToFitData 
 */
public class SizeColumnsToFitDataPanel extends AbstractImmediateUpdateCheckBoxPanel {
    /**
     * Create a Size Columns To Fit Data Panel with the given setting.
     */
    public SizeColumnsToFitDataPanel(boolean allowImmediateUpdate) {
        this("Size Columns To Fit Data", allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a localized Size Columns To Fit Data Panel with the given setting.
     */
    public SizeColumnsToFitDataPanel(Locale locale, boolean allowImmediateUpdate) {
        // The title comes from the resource key "sizeColumnsToFitData", with the same layout as
        // the plain-title constructor.
        this(ResourceAdministrator.getLocalizedString("sizeColumnsToFitData"), allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Size Columns To Fit Data Panel with the given title and setting.
     */
    public SizeColumnsToFitDataPanel(String title, boolean allowImmediateUpdate) {
        this(title, allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Size Columns To Fit Data Panel with the given title, setting and alignment.
     */
    public SizeColumnsToFitDataPanel(String title, boolean allowImmediateUpdate, String alignment) {
        super(title);
        layoutControl(title, allowImmediateUpdate, alignment);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#initializePrintOptions(PrintInfoHolder)
     */
    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet();
        SizeColumnsToFitData columnsToSizeFitData = null;

        setPrintInfoHolder(printInfoHolder);
        // If the set holds no value, the check box keeps its current state, which right after
        // construction is the attribute default.
        columnsToSizeFitData = (SizeColumnsToFitData) attributeSet.get(SizeColumnsToFitData.class);
        if (columnsToSizeFitData != null) {
            // Any stored value other than TRUE clears the check box.
            getControlCheckBox().setSelected(columnsToSizeFitData.equals(SizeColumnsToFitData.TRUE));
        }
        initializeUpdatableContainer(printInfoHolder);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#updatePrintOptions(PrintInfoHolder)
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
        // A value is written on every call, even when unchanged. add replaces any attribute of the
        // same category, so the set never holds both TRUE and FALSE.
        printInfoHolder.getAttributeSet().add(getControlCheckBox().isSelected() ?
                                              SizeColumnsToFitData.TRUE : SizeColumnsToFitData.FALSE);
        updateUpdatableContainer(printInfoHolder);
        // This panel never rejects its input.
        return true;
    }

    // Support
    private void layoutControl(String title, boolean allowImmediateUpdate, String alignment) {
        setLayout(new BorderLayout(7, 7));
        // The check box starts at the attribute default so an empty set still shows a state.
        // alignment is a BorderLayout constraint, CENTER unless given.
        add(createControlCheckBox(title, allowImmediateUpdate, SizeColumnsToFitData.getDefaultValue()), alignment);
    }
}
