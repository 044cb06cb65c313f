package jpdf.attribute;

import javax.print.attribute.Attribute;

/**
 * Footer attribute built from an HTML string. Its category is PageFooterAttribute, shared with all
 * footer types.
 */
public class PageFootHtml
extends PageHtmlSyntax
implements PageFooterAttribute
{
  private static final long serialVersionUID = 120L;

  /**
   * Create a page footer instance from the given parameters.
   *
   * @param html The HTML that makes up the footer.
   */
  public PageFootHtml(String html) {

    super(html);
  }


  /**
   * Create a page footer instance from the given parameters.
   *
   * @param html  The HTML that makes up the footer.
   * @param scaleFactor  The scale factor to apply when printing.
   */
  public PageFootHtml(String html, float scaleFactor) {

    super(html, scaleFactor);
  }
  /**
   * From the CloneableValueAttribute interface.
   *
   * @return The cloned attribute.
   */
  public Attribute cloneAttribute() {

    // The copy is rebuilt from the same HTML string and scale factor.
    return new PageFootHtml(HTML_STRING, this.scaleFactor);
  }


  /**
   * From the Attribute interface.
   * @return Category (page footer attribute).
   */
  public final Class getCategory() {

    return PageFooterAttribute.class;
  }


  /**
   * From the Attribute interface.
   * @return The attribute's name.
   */
  public final String getName() {

    return "@page-foot-html";
  }


  /**
   * Return a string representation of the page footer.
   * @return String indicating an HTML page footer.
   */
  @Override
  public String toString() {

    return "[HTML Page Footer]";
  }


  // Recreates the instance, with its scale factor, when deserialized.
  private Object readResolve() {

    // A scale factor of 0 recreates the instance through the one-argument constructor. Any other
    // value is passed on unchanged. Either way, constructor-built state is rebuilt after
    // deserialization.
    if (this.scaleFactor == 0.0f)
      return new PageFootHtml(HTML_STRING);
    else
      return new PageFootHtml(HTML_STRING, this.scaleFactor);
  }
}
