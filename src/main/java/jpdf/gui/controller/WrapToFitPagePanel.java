package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.WrapToFitPage;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel that controls whether the Wrap To Fit Page attribute is set to its
 * TRUE or FALSE value.
 *
 * @see jpdf.attribute.WrapToFitPage
 */
public class WrapToFitPagePanel extends AbstractImmediateUpdateCheckBoxPanel {
    /**
     * Create a Wrap To Fit Page Panel with the given setting.
     */
    public WrapToFitPagePanel(boolean allowImmediateUpdate) {
        this("Wrap To Fit Page", allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a localized Wrap To Fit Page Panel with the given setting.
     */
    public WrapToFitPagePanel(Locale locale, boolean allowImmediateUpdate) {
        // The title comes from the resource key "wrapToFitPage", with the same layout as the
        // plain-title constructor.
        this(ResourceAdministrator.getLocalizedString("wrapToFitPage"), allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Wrap To Fit Page Panel with the given title and setting.
     */
    public WrapToFitPagePanel(String title, boolean allowImmediateUpdate) {
        this(title, allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Wrap To Fit Page Panel with the given title, setting and alignment.
     */
    public WrapToFitPagePanel(String title, boolean allowImmediateUpdate, String alignment) {
        super(title);
        layoutControl(title, allowImmediateUpdate, alignment);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#initializePrintOptions(PrintInfoHolder)
     */
    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet();
        WrapToFitPage wrapToFitPage = null;

        setPrintInfoHolder(printInfoHolder);
        // If the set has no value, the check box keeps its current state, which after construction
        // is the attribute default.
        wrapToFitPage = (WrapToFitPage) attributeSet.get(WrapToFitPage.class);
        if (wrapToFitPage != null) {
            // Any stored value other than TRUE clears the check box.
            getControlCheckBox().setSelected(wrapToFitPage.equals(WrapToFitPage.TRUE));
        }
        initializeUpdatableContainer(printInfoHolder);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#updatePrintOptions(PrintInfoHolder)
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
        // A value is written on every call, even if unchanged. add replaces an attribute of the
        // same category, so only one value is held.
        printInfoHolder.getAttributeSet().add(getControlCheckBox().isSelected() ?
                                              WrapToFitPage.TRUE : WrapToFitPage.FALSE);
        updateUpdatableContainer(printInfoHolder);
        // This panel never rejects its input.
        return true;
    }

    // Support
    private void layoutControl(String title, boolean allowImmediateUpdate, String alignment) {
        setLayout(new BorderLayout(7, 7));
        // The check box starts at the attribute default so an empty set still shows a state.
        // alignment is a BorderLayout constraint, CENTER by default.
        add(createControlCheckBox(title, allowImmediateUpdate, WrapToFitPage.getDefaultValue()), alignment);
    }
}
