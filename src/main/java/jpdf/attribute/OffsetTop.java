package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Print request attribute for the top offset, held as a whole number of microns.
 */
public class OffsetTop
extends LengthSyntax
implements PrintRequestAttribute {

  private static final long serialVersionUID = 120L;

  /**
   * Constructor for the offset length attribute given the
   * units of measurement.
   *
   * @param length    The amount of offset.
   * @param isInches  Flag for whether the length is in inches or not (mm).
   */
  public OffsetTop(float length, boolean isInches) {

    super(length, isInches);
  }


  /**
   * Constructor for the offset length attribute given the
   * units of measurement.
   *
   * @param length      The amount of offset.
   * @param unitFactor  Conversion factor for units, inches
   * or microns (millimeters).
   */
  public OffsetTop(float length, int unitFactor) {

    // unitFactor is microns per unit, such as INCH or MM. A negative length or factor throws
    // IllegalArgumentException.
    super(length, unitFactor);
  }


  /**
   * Returns whether the given object is equal to
   * this object.
   *
   * @param obj  Object to compare to.
   * @return True if both are equal, false otherwise.
   */
  @Override
  public boolean equals(Object obj) {

    // The type check keeps a left, right or bottom offset of equal length from matching.
    if (!(obj instanceof OffsetTop))
      return false;
    return super.equals(obj);
  }


  /**
   * From the Attribute interface.
   *
   * @return Category (offset).
   */
  public final Class getCategory() {

    // The category is this class, so a set holds at most one top offset.
    return OffsetTop.class;
  }


  /**
   * From the Attribute interface.
   *
   * @return A label.
   */
  public final String getName() {

    return "@offset-top";
  }


  /**
   * Return the offset (length) for this attribute set in inches or mm.
   *
   * @param attrSet      The attribute set being queried.
   * @param unitFactor   Conversion factor for units, inches
   * or microns (millimeters).
   * @param defaultValue The default value.
   *
   * @return The offset from the current location.
   */
  public static float getOffset(
      AttributeSet attrSet, int unitFactor, float defaultValue) {

    // The default offset is used if no 'offset-top'
    // attribute is found.
    float amount = defaultValue;
    LengthSyntax offsetTop = null;

    // With a null set or no attribute, defaultValue is returned unchanged.
    if (attrSet != null) {

      // Retrieve the offset top attribute.
      offsetTop = (LengthSyntax)
          attrSet.get(OffsetTop.class);

      // If found, get the amount.
      if (offsetTop != null) {

        // Converted into the caller's units, e.g. 12700 microns with INCH gives 0.5.
        amount = offsetTop.getLength(unitFactor);
      }
    }
    return amount;
  }
}
