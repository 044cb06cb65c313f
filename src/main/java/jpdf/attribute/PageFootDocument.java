package jpdf.attribute;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.print.attribute.AttributeSet;
import javax.swing.text.AbstractDocument;

import jpdf.manage.PrintParameterHolder;

/**
 * Footer attribute built from a styled document. Its category is PageFooterAttribute, so it shares
 * a slot with every other footer type.
 */
public class PageFootDocument
extends PageDocumentSyntax
implements PageFooterAttribute
{
  private static final long serialVersionUID = 120L;


  /**
   * Create a page footer instance from the given document.
   * The background color is initialized to null.
   *
   * @param document  The document that makes up the footer.
   */
  public PageFootDocument(AbstractDocument document) {

    super(document);
  }


  /**
   * Create a page footer instance from the given parameters.
   *
   * @param document   The document that makes up the footer.
   * @param background The background color of the footer.
   */
  public PageFootDocument(AbstractDocument document, Color background) {

    super(document, background);
  }

  /**
   * Create a page footer instance from the given parameters.
   *
   * @param text  Text to use as the footer.
   */
  public PageFootDocument(String text) {

    // Only the text is given, with no font name, color, background or wrapping.
    super(createDocument(text, null, -1, null, false));
  }

  /**
   * Create a page footer instance from the given parameters.
   *
   * @param text       Text to use it as the footer, initially only text type styled.
   * @param fontName   Name of the font to use (e.g., "Dialog").
   * @param fontSize   Font size to use (e.g., 10).
   * @param fontColor  Color of the text.
   * @param background Color of the area where the document is painted.
   */
  public PageFootDocument(String text,
      String fontName, int fontSize, Color fontColor, Color background) {

    // The document is built with wrapping off.
    super(createDocument(text, fontName, fontSize, fontColor, false), background);
  }


  /**
   * Create a page footer instance from the given parameters.
   *
   * @param text       Text to use it as the footer, initially only text type styled.
   * @param fontName   Name of the font to use (e.g., "Dialog").
   * @param fontSize   Font size to use (e.g., 10).
   * @param fontColor  Color of the text.
   * @param background Color of the area where the document is painted.
   * @param wrapText   Whether the text will be wrapped or not.
   */
  public PageFootDocument(String text,
      String fontName, int fontSize, Color fontColor, Color background,
      boolean wrapText) {

    super(createDocument(text, fontName, fontSize, fontColor, wrapText), background);
  }


  /**
   * Returns whether the given object is equal to this object.
   *
   * @param obj Object to compare to.
   * @return True if both are equal, false otherwise.
   */
  @Override
  public boolean equals(Object obj) {

    // The type check stops other document-based attributes with the same document from matching.
    if (!(obj instanceof PageFootDocument))
      return false;

    return super.equals(obj);
  }


  /**
   * From the Attribute interface.
   * @return Category (page footer attribute).
   */
  public final Class getCategory() {

    // Every footer kind reports this category, so an attribute set holds at most one footer of any
    // type.
    return PageFooterAttribute.class;
  }


  /**
   * Return the Document associated with this class' attribute.
   *
   * @param attrSet The attribute set being queried.
   *
   * @return The Document associated with this attribute.
   */
  public static AbstractDocument getDocument(AttributeSet attrSet) {

    // Return null if no 'page-foot-document' attribute is found.
    AbstractDocument document = null;

    // Returns null when the set is null or the lookup finds nothing. The document returned is the
    // stored, unformatted one.
    if (attrSet != null)
    {
      // Retrieve the page footer attribute.
      Object footer = attrSet.get(PageFooterAttribute.class);
      TextDocumentSyntax pageFootDocument = footer instanceof TextDocumentSyntax
          ? (TextDocumentSyntax) footer : null;

      // If found, get the document.
      if (pageFootDocument != null)
      {
        document = pageFootDocument.getValue();
      }
    }
    return document;
  }


  /**
   * Return the Document formatted according to the passed in
   * parameters.
   *
   * @param attrSet The attribute set being queried.
   * @param printParms Object with assigned parameters to use with attributes.
   *
   * @return The Document formatted for printing.
   */
  public static AbstractDocument getFormattedDocument(AttributeSet attrSet,
      PrintParameterHolder printParms)
  {
    // Return null if no 'page-foot-document' attribute is found.
    AbstractDocument document = null;

    // Returns null when the set is null or the lookup finds nothing.
    if (attrSet != null)
    {
      // Retrieve the page footer attribute.
      Object footer = attrSet.get(PageFooterAttribute.class);
      TextDocumentSyntax pageFootDocument = footer instanceof TextDocumentSyntax
          ? (TextDocumentSyntax) footer : null;

      // If found, get the formatted document.
      if (pageFootDocument != null) {

        // Tokens in the document are filled from printParms.
        document = pageFootDocument.getFormattedDocument(printParms);
      }
    }
    return document;
  }


  /**
   * From the Attribute interface.
   * @return The attribute's name.
   */
  public final String getName() {

    return "@page-foot-document";
  }


  /**
   * Print the Document component associated with this attribute using
   * the supplied Graphics2D instance. Adjust the left and bottom margins
   * for the adjustment made when printing document components.
   * Position the bottom of the document at the given y coordinate.
   */
  public int print(Graphics2D gr, int pageWidth, int xLeft, int yBtm,
      PrintParameterHolder printParms)
  {
    // Adjust the left and bottom margins for the adjustment made when printing
    // document components (found in the superclass methods).

    xLeft += 4;
    // E.g. xLeft 72 becomes 76 and yBtm 720 becomes 718 before the superclass paints.
    yBtm  -= 2;

    // Passing true makes the superclass subtract the measured height, so yBtm stays the bottom
    // edge of the footer.
    return (print(gr, pageWidth, xLeft, yBtm, printParms, true));
  }


  //////////////////////
  // Instance Methods //
  //////////////////////

  @Override
  protected TextDocumentSyntax createNewInstance(AbstractDocument document)
  {
    // The copy is built from the document alone, so it has no background color.
    return new PageFootDocument(document);
  }
}
