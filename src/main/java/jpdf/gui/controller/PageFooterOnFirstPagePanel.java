/*
 * Shows one check box bound to whether the page footer is included on the first page.
 * initializePrintOptions reads the footer-inclusion attribute from the holder's set into the box.
 * updatePrintOptions writes PageFooterOnFirstPage.TRUE or FALSE back. Each of them then passes the
 * holder on to the updatable container.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JCheckBox;

import jpdf.attribute.PageFooterIncludedAttribute;
import jpdf.attribute.PageFooterOnFirstPage;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

public class PageFooterOnFirstPagePanel
        extends AbstractImmediateUpdateCheckBoxPanel {

    // *** Constructors *********************************** //

    public PageFooterOnFirstPagePanel(boolean updateOnPress) {
        // The default title doubles as the check box label, and the box is placed at the
        // BorderLayout center.
        this("On First Page", updateOnPress, "Center");
    }

    public PageFooterOnFirstPagePanel(Locale locale, boolean updateOnPress) {
        this(ResourceAdministrator.getLocalizedString("onFirstPage"), updateOnPress, "Center");
    }

    public PageFooterOnFirstPagePanel(String title, boolean updateOnPress) {
        this(title, updateOnPress, "Center");
    }

    public PageFooterOnFirstPagePanel(String title, boolean updateOnPress,
            String controlPosition) {
        super(title);

        // *** layout the content of this panel

        layoutFooterOnFirstPageCheckBox(title, updateOnPress, controlPosition);
    }

    // *** Initialize And Update Methods ******************* //

    /**
     * A method to init the print attribute options by looking into
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public void initializePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        HashPrintRequestAttributeSet attrSet = null;
        boolean firstOnFirst = false;

        setPrintInfoHolder(holder);

        // If no such attribute is stored, the box keeps its state. Otherwise only page index 0 is
        // asked; for example, an attribute that includes the footer on page 0 selects the box.
        PageFooterIncludedAttribute pfiAttr = (PageFooterIncludedAttribute)
                printAttrSet.get(PageFooterIncludedAttribute.class);
        if (pfiAttr != null) {
            firstOnFirst = pfiAttr.isFooterIncludedOnPage(0);
            getControlCheckBox().setSelected(firstOnFirst);
        }

        // *** init page panel options panel

        initializeUpdatableContainer(holder);
    }

    /**
     * A method to read out the print attribute options and update
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public boolean updatePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        boolean firstIncluded = false;

        firstIncluded = getControlCheckBox().isSelected();

        // The value is added on every call, not only when it changed, and the method always
        // returns true.
        printAttrSet.add(firstIncluded ? PageFooterOnFirstPage.TRUE :
                PageFooterOnFirstPage.FALSE);

        // *** update page panel options

        updateUpdatableContainer(holder);

        return true;
    }

    // *** non-public Utility Methods ************************* //

    private void layoutFooterOnFirstPageCheckBox(String title,
            boolean updateOnPress, String controlPosition) {
        // controlPosition is used as the BorderLayout constraint for the box, such as Center. The
        // box is seeded with PageFooterOnFirstPage's default value.
        this.setLayout(new BorderLayout(7, 7));
        JCheckBox cb = createControlCheckBox(title, updateOnPress,
                PageFooterOnFirstPage.getDefaultValue());
        this.add(cb, controlPosition);
    }
}
