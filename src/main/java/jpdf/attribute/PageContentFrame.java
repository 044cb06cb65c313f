package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Boolean print request attribute for drawing a frame around the page content. It defaults to
 * false.
 */
public class PageContentFrame
extends BooleanSyntax
implements PrintRequestAttribute {

 private static final long serialVersionUID = 120L;

  /**
   * Singleton constants yielding printing with or without a page content frame.
   */
  public static final PageContentFrame TRUE  = new PageContentFrame(true);
  public static final PageContentFrame FALSE = new PageContentFrame(false);

  /** override the getFalseInstance and getTrueInstance to return a single instance */
  @Override
  protected BooleanSyntax getFalseInstance() { return FALSE; }
  /**
   * Hand the superclass the shared instances for false and true.
   */
  @Override
  protected BooleanSyntax getTrueInstance() { return TRUE; }

  /**
   * Constructor.
   * @param value  Enumeration value.
   */
  private PageContentFrame(boolean value) {
    super(value);
  }


  /**
   * From the Attribute interface.
   * @return Category (page content framing).
   */
  public final Class getCategory() {

    return PageContentFrame.class;
  }


  /**
   * Return the attribute's default value, returning whether or not
   * to print a frame around the page content.
   *
   * @return Default attribute value.
   */
  public static boolean getDefaultValue() {

    return false;
  }


  /**
   * From the Attribute interface.
   * @return The attribute name.
   */
  public final String getName() {

    return "@page-content-frame";
  }


  /**
   * Return whether to print a frame around the page content.
   */
  public static boolean isToPrintFrame(AttributeSet attrSet) {

    // Without the attribute, no frame is printed.
    return isToPrintFrame(attrSet, getDefaultValue());
  }


  /**
   * Return whether to print a frame around the page content.
   */
  public static boolean isToPrintFrame(AttributeSet attrSet, boolean defaultValue) {

    // Get the default if no attribute is found.
    boolean printFrame = defaultValue;
    PageContentFrame printContentFrame = null;

    // A null set, or a set without this attribute, returns defaultValue.
    if (attrSet != null) {

      // Retrieve the page content frame attribute.
      printContentFrame  = (PageContentFrame)
          attrSet.get(PageContentFrame.class);

      // If found, get the enumeration value.
      if (printContentFrame != null) {

        // This is an identity test, so it relies on TRUE being the only true instance.
        printFrame = (printContentFrame == TRUE);
      }
    }
    return printFrame;
  }
}
