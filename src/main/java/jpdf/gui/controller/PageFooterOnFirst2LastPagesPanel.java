/*
 * Keeps a pair of check boxes in step with the footer-inclusion print attribute of a
 * PrintInfoHolder's attribute set. The constructors settle on a title and an optional locale, then
 * lay out the boxes. initializePrintOptions copies the stored attribute into the boxes.
 * updatePrintOptions folds the two selections into one PageFooterOnFirst2LastPages constant and
 * adds it back to the set. Box 0 is labelled for the first page and box 1 for pages two to last.
 */
package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

import jpdf.attribute.PageFooterIncludedAttribute;
import jpdf.attribute.PageFooterOnFirst2LastPages;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

public class PageFooterOnFirst2LastPagesPanel
        extends AbstractImmediateUpdateCheckBoxPanel {

    // *** Constructors ************************************ //

    public PageFooterOnFirst2LastPagesPanel(boolean updateOnPress) {
        // A null locale makes the check box labels fall back to the built-in English words.
        this(
                null, "Include On Pages", updateOnPress);
    }

    public PageFooterOnFirst2LastPagesPanel(Locale locale,
            boolean updateOnPress) {
        // The title and both box labels come from ResourceAdministrator here, because the locale
        // passed on is not null.
        this(locale, ResourceAdministrator.getLocalizedString("includeOnPages"), updateOnPress);
    }

    public PageFooterOnFirst2LastPagesPanel(String title,
            boolean updateOnPress) {
        this(null, title, updateOnPress);
    }

    public PageFooterOnFirst2LastPagesPanel(Locale locale, String title,
            boolean updateOnPress) {
        // The layout step runs after the superclass constructor because it sets this panel's
        // layout and border and adds the boxes to it.
        super(title, 2);
        this.layoutFirst2LastCheckBoxes(locale, title, updateOnPress);
    }

    // *** Initialize and Update Methods ****************** //

    /**
     * A method to init the print attribute options by looking into
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public void initializePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        HashPrintRequestAttributeSet attrSet = null;
        boolean firstIncl = false;
        boolean last2Incl = false;

        setPrintInfoHolder(holder);

        // When the set holds no footer-inclusion attribute, both boxes keep whatever state they
        // already had.
        PageFooterIncludedAttribute pfiAttr = (PageFooterIncludedAttribute)
                printAttrSet.get(PageFooterIncludedAttribute.class);
        if (pfiAttr != null) {
            // Page index 0 drives box 0 and index 1 drives box 1, and the attribute answers for
            // each page on its own.
            firstIncl = pfiAttr.isFooterIncludedOnPage(0);
            getControlCheckBox(0).setSelected(firstIncl);

            last2Incl = pfiAttr.isFooterIncludedOnPage(1);
            getControlCheckBox(1).setSelected(last2Incl);
        }

        // *** init page options

        initializeUpdatableContainer(holder);
    }

    /**
     * A method to read out the print attribute options and update
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public boolean updatePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        HashPrintRequestAttributeSet attrSet = null;
        PageFooterIncludedAttribute oldValue = null;
        PageFooterOnFirst2LastPages pf2l = null;
        boolean firstIncluded = false;
        boolean last2Included = false;

        firstIncluded = getControlCheckBox(0).isSelected();
        last2Included = getControlCheckBox(1).isSelected();

        // Maps the two selections onto four constants. For example, first checked and 2-to-last
        // unchecked gives FIRST_PAGE_ONLY, and both unchecked gives NO_PAGES.
        if (firstIncluded && last2Included)
            pf2l = PageFooterOnFirst2LastPages.ALL_PAGES;
        else if (firstIncluded)
            pf2l = PageFooterOnFirst2LastPages.FIRST_PAGE_ONLY;
        else if (last2Included)
            pf2l = PageFooterOnFirst2LastPages.TWO_TO_LAST_PAGES_ONLY;
        else
            pf2l = PageFooterOnFirst2LastPages.NO_PAGES;

        // This is added on every call, whether or not the stored value changed.
        printAttrSet.add(pf2l);

        // *** update page options

        updateUpdatableContainer(holder);

        return true;
    }

    // *** Utility Methods ********************************** //

    private void layoutFirst2LastCheckBoxes(Locale locale, String title,
            boolean updateOnPress) {
        JCheckBox first = null;
        JCheckBox last2 = null;

        // The boxes sit side by side, centered, with 5 pixels between them and no vertical gap,
        // under a titled border.
        this.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        this.setBorder(BorderFactory.createTitledBorder(title));

        String wFirst = "";
        String w2Last = "";
        if (locale == null) {
            wFirst = "First";
            w2Last = "2 to Last";
        } else {
            wFirst = ResourceAdministrator.getLocalizedString("page.first");
            w2Last = ResourceAdministrator.getLocalizedString("page.2ToLast");
        }

        // Each box is created with its index so that getControlCheckBox(0) and
        // getControlCheckBox(1) can find it later. Both pass true as the third argument, where the
        // single-box panels pass the attribute's default value.
        first = createControlCheckBox(wFirst, updateOnPress, true, 0);
        this.add(first);

        last2 = createControlCheckBox(w2Last, updateOnPress, true, 1);
        this.add(last2);
    }
}
