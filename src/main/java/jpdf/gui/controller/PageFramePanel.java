package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JCheckBox;

import jpdf.attribute.PageFrame;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A class for adding the print attribute <CODE>PageFrame</CODE>
 * into the attribute set of the <CODE>PrintInfoHolder</CODE>.
 */
public class PageFramePanel
        extends AbstractImmediateUpdateCheckBoxPanel {

    // *** Constructors *************************************** //

    public PageFramePanel(boolean updateOnPress) {
        // Uses an English title and puts the check box in the BorderLayout center.
        this("Page Frame", updateOnPress, "Center");
    }

    public PageFramePanel(Locale locale, boolean updateOnPress) {
        // The locale argument is not passed on. Only the "pageFrame" resource string depends on
        // the locale setting.
        this(ResourceAdministrator.getLocalizedString("pageFrame"), updateOnPress, "Center");
    }

    public PageFramePanel(String title, boolean updateOnPress) {
        this(title, updateOnPress, "Center");
    }

    public PageFramePanel(String title, boolean updateOnPress,
            String controlPosition) {
        super(title);

        // *** layout the content of this panel

        layoutPageFrameCheckBox(title, updateOnPress, controlPosition);
    }

    // *** Initialize And Update Methods ******************* //

    /**
     * A method to init the print attribute options by looking into
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public void initializePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        HashPrintRequestAttributeSet attrSet = null;

        setPrintInfoHolder(holder);

        // retrieve the page frame option

        PageFrame selection =
                (PageFrame) printAttrSet.get(PageFrame.class);
        // If the attribute is absent, the check box keeps the state it got from
        // PageFrame.getDefaultValue().
        if (selection != null) {
            // Any stored value other than TRUE clears the check box.
            getControlCheckBox().setSelected(selection.equals(
                    PageFrame.TRUE));
        }

        initializeUpdatableContainer(holder);
    }

    /**
     * A method to read out the print attribute options and update
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public boolean updatePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        PageFrame selection = getControlCheckBox().isSelected() ?
                PageFrame.TRUE : PageFrame.FALSE;
        // The attribute is always written, so the set holds an explicit TRUE or FALSE after every
        // update.
        printAttrSet.add(selection);

        updateUpdatableContainer(holder);

        return true;
    }

    // *** non-public Utility Methods ************************* //

    private void layoutPageFrameCheckBox(String title,
            boolean updateOnPress, String controlPosition) {
        // 7-pixel gaps. controlPosition must be a BorderLayout constraint such as "Center".
        this.setLayout(new BorderLayout(7, 7));
        JCheckBox cb = createControlCheckBox(title, updateOnPress,
                PageFrame.getDefaultValue());
        this.add(cb, controlPosition);
    }
}
