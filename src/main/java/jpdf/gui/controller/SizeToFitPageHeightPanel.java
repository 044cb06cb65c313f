package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.SizeToFitPageHeight;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel that controls whether the Size To Fit Page Height attribute is set
 * to its TRUE or FALSE value.
 *
 * @see SizeToFitPageHeight 
 */
public class SizeToFitPageHeightPanel extends AbstractImmediateUpdateCheckBoxPanel {
    /**
     * Create a Size To Fit Page Height Panel with the given setting.
     */
    public SizeToFitPageHeightPanel(boolean allowImmediateUpdate) {
        this("Fit Page Height", allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a localized Size To Fit Page Height Panel with the given setting.
     */
    public SizeToFitPageHeightPanel(Locale locale, boolean allowImmediateUpdate) {
        // The title comes from the resource key "size.fitPageHeight", with the same layout as the
        // plain-title constructor.
        this(ResourceAdministrator.getLocalizedString("size.fitPageHeight"), allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Size To Fit Page Height Panel with the given title and setting.
     */
    public SizeToFitPageHeightPanel(String title, boolean allowImmediateUpdate) {
        this(title, allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Size To Fit Page Height Panel with the given title, setting and alignment.
     */
    public SizeToFitPageHeightPanel(String title, boolean allowImmediateUpdate, String alignment) {
        super(title);
        layoutControl(title, allowImmediateUpdate, alignment);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#initializePrintOptions(PrintInfoHolder)
     */
    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet();
        SizeToFitPageHeight sizeToFitPageHeight = null;

        setPrintInfoHolder(printInfoHolder);
        // If the set has no value, the check box is left as it is, which after construction is the
        // attribute default.
        sizeToFitPageHeight = (SizeToFitPageHeight) attributeSet.get(SizeToFitPageHeight.class);
        if (sizeToFitPageHeight != null) {
            // Any stored value other than TRUE clears the check box.
            getControlCheckBox().setSelected(sizeToFitPageHeight.equals(SizeToFitPageHeight.TRUE));
        }
        initializeUpdatableContainer(printInfoHolder);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#updatePrintOptions(PrintInfoHolder)
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
        // A value is written on every call, even if unchanged. add replaces an attribute of the
        // same category, so only one of TRUE or FALSE is ever held.
        printInfoHolder.getAttributeSet().add(getControlCheckBox().isSelected() ?
                                              SizeToFitPageHeight.TRUE : SizeToFitPageHeight.FALSE);
        updateUpdatableContainer(printInfoHolder);
        // This panel never rejects its input.
        return true;
    }

    // Support
    private void layoutControl(String title, boolean allowImmediateUpdate, String alignment) {
        setLayout(new BorderLayout(7, 7));
        // The check box starts at the attribute default so an empty set still shows a state.
        // alignment is a BorderLayout constraint, CENTER by default.
        add(createControlCheckBox(title, allowImmediateUpdate, SizeToFitPageHeight.getDefaultValue()), alignment);
    }
}
