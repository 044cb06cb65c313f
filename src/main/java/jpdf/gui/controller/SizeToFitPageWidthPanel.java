package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.SizeToFitPageWidth;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel that controls whether the Size To Fit Page Width attribute is set
 * to its TRUE or FALSE value.
 *
 * @see SizeToFitPageWidth 
 */
public class SizeToFitPageWidthPanel extends AbstractImmediateUpdateCheckBoxPanel {
    /**
     * Create a Size To Fit Page Width Panel with the given setting.
     */
    public SizeToFitPageWidthPanel(boolean allowImmediateUpdate) {
        this("Fit Page Width", allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a localized Size To Fit Page Width Panel with the given setting.
     */
    public SizeToFitPageWidthPanel(Locale locale, boolean allowImmediateUpdate) {
        // The title comes from the resource key "size.fitPageWidth", with the same layout as the
        // plain-title constructor.
        this(ResourceAdministrator.getLocalizedString("size.fitPageWidth"), allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Size To Fit Page Width Panel with the given title and setting.
     */
    public SizeToFitPageWidthPanel(String title, boolean allowImmediateUpdate) {
        this(title, allowImmediateUpdate, BorderLayout.CENTER);
    }

    /**
     * Create a Size To Fit Page Width Panel with the given title, setting and alignment.
     */
    public SizeToFitPageWidthPanel(String title, boolean allowImmediateUpdate, String alignment) {
        super(title);
        layoutControl(title, allowImmediateUpdate, alignment);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#initializePrintOptions(PrintInfoHolder)
     */
    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet();
        SizeToFitPageWidth sizeToFitPageWidth = null;

        setPrintInfoHolder(printInfoHolder);
        // If the set has no value, the check box is left as it is, which after construction is the
        // attribute default.
        sizeToFitPageWidth = (SizeToFitPageWidth) attributeSet.get(SizeToFitPageWidth.class);
        if (sizeToFitPageWidth != null) {
            // Any stored value other than TRUE clears the check box.
            getControlCheckBox().setSelected(sizeToFitPageWidth.equals(SizeToFitPageWidth.TRUE));
        }
        initializeUpdatableContainer(printInfoHolder);
    }

    /**
     * @see AbstractImmediateUpdateCheckBoxPanel#updatePrintOptions(PrintInfoHolder)
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
        // A value is written every time, even if unchanged. add replaces an attribute of the same
        // category, so only one of TRUE or FALSE is ever held.
        printInfoHolder.getAttributeSet().add(getControlCheckBox().isSelected() ?
                                              SizeToFitPageWidth.TRUE : SizeToFitPageWidth.FALSE);
        updateUpdatableContainer(printInfoHolder);
        // This panel never rejects its input.
        return true;
    }

    // Support
    private void layoutControl(String title, boolean allowImmediateUpdate, String alignment) {
        setLayout(new BorderLayout(7, 7));
        // The check box starts at the attribute default so an empty set still shows a state.
        // alignment is a BorderLayout constraint, CENTER by default.
        add(createControlCheckBox(title, allowImmediateUpdate, SizeToFitPageWidth.getDefaultValue()), alignment);
    }
}
