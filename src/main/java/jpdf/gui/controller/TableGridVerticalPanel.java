package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.TableGridVertical;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel that controls whether the Vertical Table Grid Lines attribute is
 * set to its TRUE or FALSE value.
 *
 * @see jpdf.attribute.TableGridVertical
 */
public class TableGridVerticalPanel extends AbstractImmediateUpdateCheckBoxPanel {
    /**
     * Create a Vertical Table Grid Lines Panel with the given setting.
     */
    public TableGridVerticalPanel(boolean allowImmediateUpdate) {
        this("Vertical Grid Lines", allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a localized Vertical Table Grid Lines Panel with the given setting.
     */
    public TableGridVerticalPanel(Locale locale, boolean allowImmediateUpdate) {
        // The title comes from the resource key "gridVertical", with the same layout as the
        // plain-title constructor.
        this(ResourceAdministrator.getLocalizedString("gridVertical"), allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Vertical Table Grid Lines Panel with the given title and setting.
     */
    public TableGridVerticalPanel(String title, boolean allowImmediateUpdate) {
        this(title, allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Vertical Table Grid Lines Panel with the given title, setting and alignment.
     */
    public TableGridVerticalPanel(String title, boolean allowImmediateUpdate, String alignment) {
        super(title);
        layoutControl(title, allowImmediateUpdate, alignment);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#initializePrintOptions(PrintInfoHolder)
     */
    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet();
        TableGridVertical tableGridVertical = null;

        setPrintInfoHolder(printInfoHolder);
        // If the set has no value, the check box keeps its current state, which after construction
        // is the attribute default.
        tableGridVertical = (TableGridVertical) attributeSet.get(TableGridVertical.class);
        if (tableGridVertical != null) {
            // Any stored value other than TRUE clears the check box.
            getControlCheckBox().setSelected(tableGridVertical.equals(TableGridVertical.TRUE));
        }
        initializeUpdatableContainer(printInfoHolder);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#updatePrintOptions(PrintInfoHolder)
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
        // A value is written on every call, even if unchanged. add replaces an attribute of the
        // same category, so only one of TRUE or FALSE is held.
        printInfoHolder.getAttributeSet().add(getControlCheckBox().isSelected() ?
                                              TableGridVertical.TRUE : TableGridVertical.FALSE);
        updateUpdatableContainer(printInfoHolder);
        // This panel never rejects its input.
        return true;
    }

    // Support
    private void layoutControl(String title, boolean allowImmediateUpdate, String alignment) {
        setLayout(new BorderLayout(7, 7));
        // The check box starts at the attribute default so an empty set still shows a state.
        // alignment is a BorderLayout constraint, CENTER by default.
        add(createControlCheckBox(title, allowImmediateUpdate, TableGridVertical.getDefaultValue()), alignment);
    }
}
