package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

import jpdf.manage.ResourceAdministrator;

/**
 * Print request attribute for the time style of header and footer text. The constructor is
 * private, so SHORT, MEDIUM, LONG and FULL are the only instances.
 */
public class HeaderFooterTimeFormat
extends DateTimeFormatSyntax
implements PrintRequestAttribute {

  private static final long serialVersionUID = 142L;

  /**
   * Constant indicating a short-style time.
   */
  public static final HeaderFooterTimeFormat SHORT =
      new HeaderFooterTimeFormat(0);

  /**
   * Constant indicating a medium-style time.
   */
  public static final HeaderFooterTimeFormat MEDIUM =
      new HeaderFooterTimeFormat(1);

  /**
   * Constant indicating a long-style time.
   */
  public static final HeaderFooterTimeFormat LONG =
      new HeaderFooterTimeFormat(2);

  /**
   * Constant indicating a full-style time.
   */
  public static final HeaderFooterTimeFormat FULL =
      new HeaderFooterTimeFormat(3);


  /** Cached enumeration values */
  private static final HeaderFooterTimeFormat[] values =
  { SHORT, MEDIUM, LONG, FULL };


  /**
   * Constructor.
   * @param value  Enumeration value.
   */
  private HeaderFooterTimeFormat(int value) {
    super(value);
  }


  /**
   * From the Attribute interface.
   * @return Category (time format).
   */
  public final Class getCategory() {

    return HeaderFooterTimeFormat.class;
  }


  /**
   * Return the enumeration value corresponding to the given index.
   *
   * @param index  The index of the desired enumeration value.
   */
  public static HeaderFooterTimeFormat getTimeFormatAttribute(int index) {

    // The index must be 0 to 3, where SHORT is 0 and FULL is 3. Any other index throws
    // ArrayIndexOutOfBoundsException.
    return values[index];
  }


  /**
   * Return an integer indicating the time style.
   *
   * @param attrSet  The attribute set being queried.
   *
   * @return The time style of the attribute, or the default
   *         time style if none is set.
   */
  public static int getTimeStyle(AttributeSet attrSet) {

    // The default time style is used if no 'time-format'
    // attribute is found.
    int timeStyle = ResourceAdministrator.getTimeStyle();
    // A null set, or a set without this attribute, yields the ResourceAdministrator default.
    HeaderFooterTimeFormat timeFormat = null;

    if (attrSet != null) {

      // Retrieve the time format attribute.
      timeFormat = (HeaderFooterTimeFormat)
          attrSet.get(HeaderFooterTimeFormat.class);

      // If found, get the enumeration value.
      if (timeFormat != null) {

        timeStyle = timeFormat.getDateTimeStyle();
      }
    }
    return timeStyle;
  }


  /**
   * From the Attribute interface.
   * @return The attribute name.
   */
  public final String getName() {

    return "@header-footer-time-format";
  }


  /**
   * From the EnumSyntax interface.
   *
   * @return An array of enumeration values.
   */
  @Override
  protected EnumSyntax[] getEnumValueTable() {

    // The order must match the constructor values 0 to 3, because EnumSyntax indexes this table by
    // value for toString and deserialization.
    return values;
  }
}
