package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.SplitColumns;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel that controls whether the Split Columns attribute is set to its
 * TRUE or FALSE value.
 *
 * @see jpdf.attribute.SplitColumns
 */
public class SplitColumnsPanel extends AbstractImmediateUpdateCheckBoxPanel {
    /**
     * Create a Split Columns Panel with the given setting.
     */
    public SplitColumnsPanel(boolean allowImmediateUpdate) {
        this("Split Columns", allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a localized Split Columns Panel with the given setting.
     */
    public SplitColumnsPanel(Locale locale, boolean allowImmediateUpdate) {
        // The title comes from the resource key "splitColumns", with the same layout as the
        // plain-title constructor.
        this(ResourceAdministrator.getLocalizedString("splitColumns"), allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Split Columns Panel with the given title and setting.
     */
    public SplitColumnsPanel(String title, boolean allowImmediateUpdate) {
        this(title, allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Split Columns Panel with the given title, setting and alignment.
     */
    public SplitColumnsPanel(String title, boolean allowImmediateUpdate, String alignment) {
        super(title);
        layoutControl(title, allowImmediateUpdate, alignment);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#initializePrintOptions(PrintInfoHolder)
     */
    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet();
        SplitColumns splitColumns = null;

        setPrintInfoHolder(printInfoHolder);
        // If the set has no value, the check box keeps its current state, the attribute default
        // after construction.
        splitColumns = (SplitColumns) attributeSet.get(SplitColumns.class);
        if (splitColumns != null) {
            // Any stored value other than TRUE clears the check box.
            getControlCheckBox().setSelected(splitColumns.equals(SplitColumns.TRUE));
        }
        initializeUpdatableContainer(printInfoHolder);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#updatePrintOptions(PrintInfoHolder)
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
        // A value is written on every call, even when unchanged. add replaces an attribute of the
        // same category, so only one value is kept.
        printInfoHolder.getAttributeSet().add(getControlCheckBox().isSelected() ?
                                              SplitColumns.TRUE : SplitColumns.FALSE);
        updateUpdatableContainer(printInfoHolder);
        // This panel never rejects its input.
        return true;
    }

    // Support
    private void layoutControl(String title, boolean allowImmediateUpdate, String alignment) {
        setLayout(new BorderLayout(7, 7));
        // The check box starts at the attribute default so an empty set still shows a state.
        // alignment is a BorderLayout constraint, CENTER unless given.
        add(createControlCheckBox(title, allowImmediateUpdate, SplitColumns.getDefaultValue()), alignment);
    }
}
