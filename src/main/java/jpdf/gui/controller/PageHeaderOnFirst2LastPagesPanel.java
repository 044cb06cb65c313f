package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;

import jpdf.attribute.PageHeaderIncludedAttribute;
import jpdf.attribute.PageHeaderOnFirst2LastPages;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * <p> This panel allows to define the printing of the page header on the first
 * page and on pages two to last of the document. Two checkboxes to enable
 * printing the header on the first page and on pages two to last are created.
 * When initialized using the local specific contructor, then the checkbox
 * texts are translated to the specified locale. </p>
 * 
 */
@SuppressWarnings("serial")
public class PageHeaderOnFirst2LastPagesPanel extends AbstractImmediateUpdateCheckBoxPanel {

  // PUBLIC CONSTRUCTORS

  /**
   * Constructor. Initializes the panel contents and sets up the panels
   * checkbox.
   * 
   * @param active
   *        true if the checkboxes are enabled
   */
  public PageHeaderOnFirst2LastPagesPanel(final boolean active) {
    this(null, "Include On Pages", active);
  }

  /**
   * Constructor. Initializes the panel contents and sets up the panels
   * checkbox. Translates the titles to given locale.
   * 
   * @param locale
   *        locale to use for string translation
   * @param active
   *        true if the checkboxes are enabled
   */
  public PageHeaderOnFirst2LastPagesPanel(final Locale locale, final boolean active) {
    this(locale, ResourceAdministrator.getLocalizedString("includeOnPages"), active);
  }

  /**
   * Constructor. Initializes the panel contents and sets up the panels
   * checkbox.
   * 
   * @param title
   *        panel title
   * @param active
   *        true if the checkboxes are enabled
   */
  public PageHeaderOnFirst2LastPagesPanel(final String title, final boolean active) {
    this(null, title, active);
  }

  /**
   * Constructor. Initializes the panel contents and sets up the panels
   * checkbox. Translates the titles to given locale.
   * 
   * @param locale
   *        locale to use for string translation
   * @param title
   *        panel title
   * @param active
   *        true if the checkboxes are enabled
   */
  public PageHeaderOnFirst2LastPagesPanel(final Locale locale, final String title, final boolean active) {
    // Two checkboxes are created: index 0 for the first page and index 1 for pages two to last.
    // These indexes must match those used in the print option methods.
    super(title, 2);
    this.setupLayoutAndCheckBoxes(locale, title, active);
  }

  // OVERRIDDEN PUBLIC METHODS

  @Override
  public void initializePrintOptions(final PrintInfoHolder pih) {
    // get references to data needed from the print info holder
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
    PageHeaderIncludedAttribute phia = null;
    boolean checkboxSelected = false;

    // store reference to print info holder
    this.setPrintInfoHolder(pih);

    // 1. initialize the contents of the panel
    phia = (PageHeaderIncludedAttribute)attributeSet.get(PageHeaderIncludedAttribute.class);
    // This reads any attribute stored under PageHeaderIncludedAttribute, not only values this
    // panel wrote. A missing attribute leaves both boxes at their created state.
    if (phia != null) {
      checkboxSelected = phia.isHeaderIncludedOnPage(0);
      this.getControlCheckBox(0).setSelected(checkboxSelected);

      // The zero-based page index 1, the second page, stands for all pages from two to last.
      checkboxSelected = phia.isHeaderIncludedOnPage(1);
      this.getControlCheckBox(1).setSelected(checkboxSelected);
    }
    
    // 2. initialize updatable container
    this.initializeUpdatableContainer(pih);
  }

  @Override
  public boolean updatePrintOptions(final PrintInfoHolder pih) {
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
    PageHeaderOnFirst2LastPages pha = null;
    boolean checkboxSelected0 = false, checkboxSelected1 = false;

    // obtain checkbox states
    checkboxSelected0 = this.getControlCheckBox(0).isSelected();
    checkboxSelected1 = this.getControlCheckBox(1).isSelected();

    // update the print request attribute set with the current display settings
    if (checkboxSelected0 && checkboxSelected1) {
      pha = PageHeaderOnFirst2LastPages.ALL_PAGES;
    } else if (checkboxSelected0) {
      pha = PageHeaderOnFirst2LastPages.FIRST_PAGE_ONLY;
    } else if (checkboxSelected1) {
      pha = PageHeaderOnFirst2LastPages.TWO_TO_LAST_PAGES_ONLY;
    } else {
      pha = PageHeaderOnFirst2LastPages.NO_PAGES;
    }
    attributeSet.add(pha);

    // update all interested updatable containers
    this.updateUpdatableContainer(pih);

    // return success
    return true;
  }

  // PRIVATE METHODS

  private void setupLayoutAndCheckBoxes(final Locale locale, final String title, final boolean active) {
    // 1. checkbox labels
    String topic0 = null, topic1 = null;

    // 2. setup layout for this flow layout based component
    this.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
    // The title is used as the border caption; the checkbox labels are set separately below.
    this.setBorder(BorderFactory.createTitledBorder(title));

    // 3. create checkboxes, translate label if a locale is specified
    if (locale == null) {
      topic0 = "First";
      topic1 = "2 to Last";
    } else {
      topic0 = ResourceAdministrator.getLocalizedString("page.first");
      topic1 = ResourceAdministrator.getLocalizedString("page.2ToLast");
    }
    this.add(this.createControlCheckBox(topic0, active, true, 0));
    this.add(this.createControlCheckBox(topic1, active, true, 1));
  }

}
