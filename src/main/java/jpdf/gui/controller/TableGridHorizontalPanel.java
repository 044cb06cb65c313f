package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.TableGridHorizontal;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel that controls whether the Horizontal Table Grid Lines attribute is
 * set to its TRUE or FALSE value.
 *
 * @see jpdf.attribute.TableGridHorizontal
 */
public class TableGridHorizontalPanel extends AbstractImmediateUpdateCheckBoxPanel {
    /**
     * Create a Horizontal Table Grid Lines Panel with the given setting.
     */
    public TableGridHorizontalPanel(boolean allowImmediateUpdate) {
        this("Horizontal Grid Lines", allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a localized Horizontal Table Grid Lines Panel with the given setting.
     */
    public TableGridHorizontalPanel(Locale locale, boolean allowImmediateUpdate) {
        // The title comes from the resource key "gridHorizontal", with the same layout as the
        // plain-title constructor.
        this(ResourceAdministrator.getLocalizedString("gridHorizontal"), allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Horizontal Table Grid Lines Panel with the given title and setting.
     */
    public TableGridHorizontalPanel(String title, boolean allowImmediateUpdate) {
        this(title, allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Horizontal Table Grid Lines Panel with the given title, setting and alignment.
     */
    public TableGridHorizontalPanel(String title, boolean allowImmediateUpdate, String alignment) {
        super(title);
        layoutControl(title, allowImmediateUpdate, alignment);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#initializePrintOptions(PrintInfoHolder)
     */
    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet();
        TableGridHorizontal tableGridsHorizontal = null;

        setPrintInfoHolder(printInfoHolder);
        // If the set has no value, the check box keeps its current state, which after construction
        // is the attribute default.
        tableGridsHorizontal = (TableGridHorizontal) attributeSet.get(TableGridHorizontal.class);
        if (tableGridsHorizontal != null) {
            // Any stored value other than TRUE clears the check box.
            getControlCheckBox().setSelected(tableGridsHorizontal.equals(TableGridHorizontal.TRUE));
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
                                              TableGridHorizontal.TRUE : TableGridHorizontal.FALSE);
        updateUpdatableContainer(printInfoHolder);
        // This panel never rejects its input.
        return true;
    }

    // Support
    private void layoutControl(String title, boolean allowImmediateUpdate, String alignment) {
        setLayout(new BorderLayout(7, 7));
        // The check box starts at the attribute default so an empty set still shows a state.
        // alignment is a BorderLayout constraint, CENTER unless given.
        add(createControlCheckBox(title, allowImmediateUpdate, TableGridHorizontal.getDefaultValue()), alignment);
    }
}
