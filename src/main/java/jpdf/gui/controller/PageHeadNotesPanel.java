package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.PageHeadNotes;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * <p> This panel allows to edit and print the headnotes of a page. Up to 3
 * lines of textual note can be defined. When initialized using the local
 * specific contructor, then headnotes are translated to the specified locale.
 * </p> <p> If all three lines are containing only whitespace, then no
 * headnotes are printed. </p>
 * 
 */
@SuppressWarnings("serial")
public class PageHeadNotesPanel extends AbstractPageNotesPanel {

  // PUBLIC CONSTRUCTORS

  /**
   * Constructor. Initializes panel using untranslated string and the given
   * parameters for use in a PrintRequestAttributeSet. See description of class
   * for more information.
   * 
   * @param enabled
   *        true if panel enabled to edit and print the page headnotes
   * @param visible
   *        true if panel visible for editing the page headnotes
   * @param compact
   *        true if panel displayed in compact mode
   */
  public PageHeadNotesPanel(final boolean enabled, final boolean visible, final boolean compact) {
    // This uses the untranslated English title and no locale.
    this(null, "Head Notes", enabled, visible, compact);
  }

  /**
   * Constructor. Initializes panel using String translated to specified locale.
   * See description of class for more information.
   * 
   * @param locale
   *        locale to which string is translated
   * @param enabled
   *        true if panel enabled to edit and print the page headnotes
   * @param visible
   *        true if panel visible for editing the page headnotes
   * @param compact
   *        true if panel displayed in compact mode
   */
  public PageHeadNotesPanel(final Locale locale, final boolean enabled, final boolean visible, final boolean compact) {
    this(locale, ResourceAdministrator.getLocalizedString("headnote"), enabled, visible, compact);
  }

  /**
   * Constructor. Initializes panel using the given title String and the given
   * parameters for use in a PrintRequestAttributeSet. See description of class
   * for more information.
   * 
   * @param title
   *        panel title
   * @param enabled
   *        true if panel enabled to edit and print the page headnotes
   * @param visible
   *        true if panel visible for editing the page headnotes
   * @param compact
   *        true if panel displayed in compact mode
   */
  public PageHeadNotesPanel(final String title, final boolean enabled, final boolean visible, final boolean compact) {
    this(null, title, enabled, visible, compact);
  }

  /**
   * Constructor. Initializes panel using the given title String and the given
   * parameters for use in a PrintRequestAttributeSet. See description of class
   * for more information.
   * 
   * @param locale
   *        locale of the headnotes
   * @param title
   *        panel title
   * @param enabled
   *        true if panel enabled to edit and print the page headnotes
   * @param visible
   *        true if panel visible for editing the page headnotes
   * @param compact
   *        true if panel displayed in compact mode
   */
  public PageHeadNotesPanel(final Locale locale, final String title, final boolean enabled, final boolean visible, final boolean compact) {
    // The title goes both to the superclass and to the layout of the content panel; the locale is
    // used only to build the content panel.
    super(title, enabled);
    this.initializeBorderLayoutContents(this.createContentPanel(locale, visible, compact), title);
  }

  // OVERRIDDEN PUBLIC METHODS

  @Override
  public void initializePrintOptions(final PrintInfoHolder pih) {
    // get references to data needed from the print info holder
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
    PageHeadNotes phn = null;

    // store reference to print info holder
    this.setPrintInfoHolder(pih);

    // 1. initialize the contents of the panel
    final PageHeaderAttribute pha = (PageHeaderAttribute)attributeSet.get(PageHeaderAttribute.class);
    // The header slot may hold a PageHeadDocument instead. Then phn stays null and the controls
    // are initialized without notes.
    if (pha instanceof PageHeadNotes) {
      phn = (PageHeadNotes)pha;
    }
    this.initializeControls(phn);

    // 2. initialize updatable container
    this.initializeUpdatableContainer(pih);
  }

  @Override
  public boolean updatePrintOptions(final PrintInfoHolder pih) {
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
    PageHeaderAttribute pha = null;

    // 1. get the current headnotes
    final String[] headnotes = this.getInputNotesArray();

    // 2. update or remove the page headnotes
    pha = (PageHeaderAttribute)attributeSet.get(PageHeaderAttribute.class);
    // Unlike the document panel, this runs on every update, not only after edits. Three blank
    // lines remove whatever header attribute is present, including a PageHeadDocument.
    if (PageHeadNotes.isContainingOnlyWhitespace(headnotes)) {
      if (pha != null) {
        attributeSet.remove(pha);
      }
    } else {
      // Indexes 0 to 2 assume getInputNotesArray returns at least three entries. Color and font
      // are taken from the selection panels at update time.
      pha = new PageHeadNotes(headnotes[0], headnotes[1], headnotes[2], this.getColorSelectionPanel().getSelectedColor(),
          this.getFontSelectionPanel().getSelectedFont());
      // Adding replaces any attribute of the same category already in the set.
      attributeSet.add(pha);
    }

    // 3. update updatable container
    this.updateUpdatableContainer(pih);

    // return success
    return true;
  }

}
