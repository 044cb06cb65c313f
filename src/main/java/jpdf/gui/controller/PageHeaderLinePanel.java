package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.PageHeaderLine;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * <p> This panel allows to print a line below the page header. The location of
 * the checkbox to enable this option can be specified and defaults to "Center".
 * When initialized using the local specific contructor, then the checkbox text
 * is translated to the specified locale. </p>
 * 
 */
@SuppressWarnings("serial")
public class PageHeaderLinePanel extends AbstractImmediateUpdateCheckBoxPanel {

  // PUBLIC CONSTRUCTORS

  /**
   * Constructor. Initializes the panel so that a line is printed below the
   * page header if the checkbox is selected.
   * 
   * @param enabled
   *        true if printing a line enabled
   */
  public PageHeaderLinePanel(final boolean enabled) {
    // This uses the untranslated English title, with the checkbox placed in the center.
    this("Line", enabled, "Center");
  }

  /**
   * Constructor. Initializes panel using String translated to specified locale.
   * Initializes the panel so that a line is printed below the page header if
   * the checkbox is selected.
   * 
   * @param locale
   *        locale to which string is translated
   * @param enabled
   *        true if printing a line enabled
   */
  public PageHeaderLinePanel(final Locale locale, final boolean enabled) {
    // The title is looked up by the resource key "line"; the checkbox is centered.
    this(ResourceAdministrator.getLocalizedString("line"), enabled, "Center");
  }

  /**
   * Constructor. Initializes panel using the given title String. Initializes
   * the panel so that a line is printed below the page header if the checkbox
   * is selected.
   * 
   * @param title
   *        panel title
   * @param enabled
   *        true if printing a line enabled
   */
  public PageHeaderLinePanel(final String title, final boolean enabled) {
    this(title, enabled, "Center");
  }

  /**
   * Constructor. Initializes panel using the given title String and position.
   * Initializes the panel so that a line is printed below the the page header
   * if the checkbox is selected.
   * 
   * @param title
   *        panel title
   * @param enabled
   *        true if printing a line enabled
   * @param position
   *        checkbox position in panel; must be BorderLayout.CENTER,
   *        BorderLayout.EAST, BorderLayout.SOUTH, BorderLayout.WEST or
   *        BorderLayout.NORTH
   */
  public PageHeaderLinePanel(final String title, final boolean enabled, final String position) {
    super(title);
    // The title is also used as the checkbox text.
    this.layoutLineCheckBox(title, enabled, position);
  }

  // OVERRIDDEN PUBLIC METHODS

  @Override
  public void initializePrintOptions(final PrintInfoHolder pih) {
    // get references to data needed from the print info holder
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
    PageHeaderLine phl = null;

    // store reference to print info holder
    this.setPrintInfoHolder(pih);

    // 1. initialize the contents of the panel
    phl = (PageHeaderLine)attributeSet.get(PageHeaderLine.class);
    // With no attribute in the set, the checkbox keeps the default it was created with, which is
    // PageHeaderLine.getDefaultValue().
    if (phl != null) {
      // The box is selected only when the stored value equals the TRUE constant; any other value
      // clears it.
      final boolean enabled = phl.equals(PageHeaderLine.TRUE);
      this.getControlCheckBox().setSelected(enabled);
    }
    
    // 2. initialize updatable container
    this.initializeUpdatableContainer(pih);
  }

  @Override
  public boolean updatePrintOptions(final PrintInfoHolder pih) {
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
    
    // update the print request attribute set with the current display settings
    final PrintRequestAttribute pha = (this.getControlCheckBox().isSelected() ? PageHeaderLine.TRUE : PageHeaderLine.FALSE);
    // An explicit TRUE or FALSE is always written, so after an update the set never lacks this
    // attribute. It replaces any earlier value of the same category.
    attributeSet.add(pha);

    // update updatable container
    this.updateUpdatableContainer(pih);

    // return success
    return true;
  }

  // PRIVATE METHODS

  private void layoutLineCheckBox(final String title, final boolean active, final String position) {
    // 1. set layout for this panel
    this.setLayout(new BorderLayout(7, 7));

    // 2. add the checkbox to the panel
    this.add(this.createControlCheckBox(title, active, PageHeaderLine.getDefaultValue()), position);
  }

}
