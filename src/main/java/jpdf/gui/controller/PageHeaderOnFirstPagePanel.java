package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.PageHeaderIncludedAttribute;
import jpdf.attribute.PageHeaderOnFirstPage;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * <p> This panel allows to print the page header on the first page. The
 * location of the checkbox to enable this option can be specified and defaults
 * to "Center". When initialized using the local specific contructor, then the
 * checkbox text is translated to the specified locale. </p>
 * 
 */
@SuppressWarnings("serial")
public class PageHeaderOnFirstPagePanel extends AbstractImmediateUpdateCheckBoxPanel {

  // PUBLIC CONSTRUCTORS

  /**
   * Constructor. Initializes the panel so that the page header is printed on
   * the first page if the checkbox is selected.
   * 
   * @param active
   *        true if printing the page header on the first page is enabled
   */
  public PageHeaderOnFirstPagePanel(final boolean active) {
    // This uses the untranslated English title, with the checkbox placed in the center.
    this("On First Page", active, "Center");
  }

  /**
   * Constructor. Initializes panel using String translated to specified locale.
   * Initializes the panel so that the page header is printed on the first page
   * if the checkbox is selected.
   * 
   * @param locale
   *        locale to which string is translated
   * @param active
   *        true if printing the page header on the first page is enabled
   */
  public PageHeaderOnFirstPagePanel(final Locale locale, final boolean active) {
    this(ResourceAdministrator.getLocalizedString("onFirstPage"), active, "Center");
  }

  /**
   * Constructor. Initializes panel using the given title String. Initializes
   * the panel so that the page header is printed on the first page if the
   * checkbox is selected.
   * 
   * @param title
   *        panel title
   * @param active
   *        true if printing the page header on the first page is enabled
   */
  public PageHeaderOnFirstPagePanel(final String title, final boolean active) {
    this(title, active, "Center");
  }

  /**
   * Constructor. Initializes panel using the given title String. Initializes
   * the panel so that the page header is printed on the first page if the
   * checkbox is selected.
   * 
   * @param title
   *        panel title
   * @param active
   *        true if printing the page header on the first page is enabled
   * @param position
   *        checkbox position in panel; must be BorderLayout.CENTER,
   *        BorderLayout.EAST, BorderLayout.SOUTH, BorderLayout.WEST or
   *        BorderLayout.NORTH
   */
  public PageHeaderOnFirstPagePanel(final String title, final boolean active,
      final String position) {
    super(title);
    // The title is also used as the checkbox text.
    this.layoutFirstPageCheckBox(title, active, position);
  }

  // OVERRIDDEN PUBLIC METHODS

  @Override
  public void initializePrintOptions(final PrintInfoHolder pih) {
    // get references to data needed from the print info holder
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
    PageHeaderIncludedAttribute phia = null;

    // store reference to print info holder
    this.setPrintInfoHolder(pih);

    // 1. initialize the contents of the panel
    phia = (PageHeaderIncludedAttribute)attributeSet.get(PageHeaderIncludedAttribute.class);
    // Any attribute stored under PageHeaderIncludedAttribute sets this box, whichever panel wrote
    // it. With none present, the box keeps its created default.
    if (phia != null) {
      // Only the first page, index 0, is checked. Inclusion on later pages has no effect on this
      // checkbox.
      final boolean enabled = phia.isHeaderIncludedOnPage(0);
      this.getControlCheckBox().setSelected(enabled);
    }
    
    // 2. initialize all interested updatable containers
    this.initializeUpdatableContainer(pih);
  }

  @Override
  public boolean updatePrintOptions(final PrintInfoHolder pih) {
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();

    // update the print request attribute set with the current display settings
    final PrintRequestAttribute pha = (this.getControlCheckBox().isSelected() ?
        PageHeaderOnFirstPage.TRUE : PageHeaderOnFirstPage.FALSE);
    // An explicit TRUE or FALSE is always written. It replaces any attribute of the same category,
    // including a value stored by a panel that handles more pages.
    attributeSet.add(pha);

    // update all interested updatable containers
    this.updateUpdatableContainer(pih);

    // return success
    return true;
  }

  // PRIVATE METHODS

  private void layoutFirstPageCheckBox(final String title, final boolean active, final String position) {
    // 1. set layout for this panel
    this.setLayout(new BorderLayout(7, 7));

    // 2. add the checkbox to the panel
    this.add(this.createControlCheckBox(title, active,
        PageHeaderOnFirstPage.getDefaultValue()), position);
  }
}
