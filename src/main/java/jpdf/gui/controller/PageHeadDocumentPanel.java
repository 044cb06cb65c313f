package jpdf.gui.controller;

import java.awt.Dimension;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.text.DefaultStyledDocument;

import jpdf.attribute.PageHeadDocument;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.text.TextEditorPanel;

/**
 * <p> This panel allows to edit and print the headnotes of a page. When
 * initialized using the local specific contructor, then headnotes are
 * translated to the specified locale. </p> <p> If the document contains only
 * whitespace, then no headnotes are printed. </p>
 * 
 */
@SuppressWarnings("serial")
public class PageHeadDocumentPanel extends AbstractPageDocumentPanel {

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
  public PageHeadDocumentPanel(final boolean enabled, final boolean visible, final boolean compact) {
    // Compact mode passes a null preferred size, so the size comes from applyCompactLayout below;
    // otherwise the panel starts at DEFAULT_SIZE.
    super(null, "Head Notes", enabled, visible, (compact ? null : DEFAULT_SIZE));
    // This must run after the super constructor, because it uses the editor panel and the
    // preferred size that the superclass has set up.
    this.applyCompactLayout(compact);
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
  public PageHeadDocumentPanel(final Locale locale, final boolean enabled, final boolean visible, final boolean compact) {
    super(locale, ResourceAdministrator.getLocalizedString("headnote"), enabled, visible, (compact ? null : DEFAULT_SIZE));
    this.applyCompactLayout(compact);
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
  public PageHeadDocumentPanel(final String title, final boolean enabled, final boolean visible, final boolean compact) {
    super(null, title, enabled, visible, (compact ? null : DEFAULT_SIZE));
    this.applyCompactLayout(compact);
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
  public PageHeadDocumentPanel(final Locale locale, final String title, final boolean enabled, final boolean visible, final boolean compact) {
    super(locale, title, enabled, visible, (compact ? null : DEFAULT_SIZE));
    this.applyCompactLayout(compact);
  }

  // OVERRIDDEN PUBLIC METHODS

  @Override
  public void initializePrintOptions(final PrintInfoHolder pih) {
    // get references to data needed from the print info holder
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
    PageHeadDocument phd = null;

    // 1. initialize the contents of the document panel
    final PageHeaderAttribute pha = (PageHeaderAttribute)attributeSet.get(PageHeaderAttribute.class);
    // The header slot can hold another kind of PageHeaderAttribute, such as PageHeadNotes. Only a
    // PageHeadDocument is loaded into the editor; a missing attribute also fails this test.
    if (pha instanceof PageHeadDocument) {
      phd = (PageHeadDocument)pha;
    }
    if (phd != null) {
      // The editor gets a clone, so typing in the panel never changes the document held by the
      // attribute set until updatePrintOptions writes it back.
      this.setDocument((DefaultStyledDocument)phd.getDocumentClone());
    }

    // 2. initialize updatable container
    this.initializeUpdatableContainer(pih);
  }

  @Override
  public boolean updatePrintOptions(final PrintInfoHolder pih) {
    final PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
    final TextEditorPanel editor = this.getEditorPanel();

    // 1. update the page headnotes
    PageHeadDocument phd = null;
    // The set changes only after the user edits. An untouched panel leaves any header attribute in
    // place, even one written by another panel.
    if (editor.isEditedFlagSet()) {
      final DefaultStyledDocument doc = editor.getStyledDocument();
      // Removing by class clears any header attribute of that category, whichever panel wrote it.
      if (PageHeadDocument.isContainingOnlyWhitespace(doc)) {
        attributeSet.remove(PageHeaderAttribute.class);
      } else {
        phd = new PageHeadDocument(doc);
        attributeSet.add(phd);
      }
      // Clearing the flag stops a later update with no new edits from replacing the header again.
      editor.resetEditedFlag();
    }

    // 2. update updatable container
    this.updateUpdatableContainer(pih);

    // return success
    return true;
  }

  // PRIVATE METHODS

  private void applyCompactLayout(final boolean isCompact) {
    if (isCompact) {
      // set icon toolbar to layout in single row
      this.getEditorPanel().layoutToolBarSingleRow();

      // set preferred size of this controller panel
      final Dimension ps = this.getPreferredSize();
      // In compact mode only the height is fixed, at 80 pixels; the width stays at the computed
      // preferred width.
      ps.height = 80;
      this.setPreferredSize(ps);
    }
  }

}
