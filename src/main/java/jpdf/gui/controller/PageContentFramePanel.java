package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JCheckBox;

import jpdf.attribute.PageContentFrame;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A class for adding the print attribute <CODE>PageContentFrame</CODE>
 * into the attribute set of the <CODE>PrintInfoHolder</CODE>.
 */
public class PageContentFramePanel
        extends AbstractImmediateUpdateCheckBoxPanel {

    // *** Constructors *************************************** //

    public PageContentFramePanel(boolean updateOnPress) {
        // Uses an English title and puts the check box in the BorderLayout center.
        this("Page Content Frame", updateOnPress, "Center");
    }

    public PageContentFramePanel(Locale locale, boolean updateOnPress) {
        // The locale argument is not passed on. Only the "pageContentFrame" resource string
        // depends on the locale setting.
        this(ResourceAdministrator.getLocalizedString("pageContentFrame"), updateOnPress, "Center");
    }

    public PageContentFramePanel(String title, boolean updateOnPress) {
        this(title, updateOnPress, "Center");
    }

    public PageContentFramePanel(String title, boolean updateOnPress,
            String controlPosition) {
        super(title);

        // *** layout the content of this panel

        layoutContentFrameCheckBox(title, updateOnPress, controlPosition);
    }

    // *** Initialize And Update Methods ***************** //

    /**
     * A method to init the print attribute options by looking into
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public void initializePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        HashPrintRequestAttributeSet attrSet = null;

        setPrintInfoHolder(holder);

        // retrieve the page content frame option

        PageContentFrame selection =
                (PageContentFrame) printAttrSet.get(PageContentFrame.class);
        // If the attribute is absent, the check box keeps the initial state it got from
        // PageContentFrame.getDefaultValue().
        if (selection != null) {
            // Any stored value other than TRUE clears the check box.
            getControlCheckBox().setSelected(selection.equals(
                    PageContentFrame.TRUE));
        }

        initializeUpdatableContainer(holder);
    }

    /**
     * A method to read out the print attribute options and update
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public boolean updatePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        PageContentFrame selection = getControlCheckBox().isSelected() ?
                PageContentFrame.TRUE : PageContentFrame.FALSE;
        // The attribute is always written, so after an update the set holds an explicit TRUE or
        // FALSE even if it had none before.
        printAttrSet.add(selection);

        updateUpdatableContainer(holder);
        return true;
    }

    // *** non-public Utilities ****************************** //

    private void layoutContentFrameCheckBox(String title, boolean updateOnPress,
            String controlPosition) {
        // 7-pixel gaps. controlPosition must be a BorderLayout constraint such as "Center".
        this.setLayout(new BorderLayout(7, 7));

        JCheckBox cb = createControlCheckBox(title, updateOnPress,
                PageContentFrame.getDefaultValue());
        this.add(cb, controlPosition);
    }
}
