package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Print request attribute for the bottom offset, held as a whole number of microns.
 */
public class OffsetBottom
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
  public OffsetBottom(float length, boolean isInches) {

    super(length, isInches);
  }


  /**
   * Constructor for the offset length attribute, specifying
   * precise units of measurement.
   *
   * @param length      The amount of offset.
   * @param unitFactor  Conversion factor for units, inches
   * or microns (millimeters).
   */
  public OffsetBottom(float length, int unitFactor) {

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

    // The type check keeps an offset for another side with the same length from counting as equal.
    if (!(obj instanceof OffsetBottom))
      return false;
    return super.equals(obj);
  }


  /**
   * From the Attribute interface.
   *
   * @return Category (offset).
   */
  public final Class getCategory() {

    // The category is this class, so a set holds at most one bottom offset.
    return OffsetBottom.class;
  }


  /**
   * From the Attribute interface.
   *
   * @return A label.
   */
  public final String getName() {

    return "@offset-bottom";
  }


  /**
   * Return the offset (length) of this attribute set, in the
   * given inches or mm units.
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

    // The default offset is used if no 'offset-bottom'
    // attribute is found.
    float amount = defaultValue;
    LengthSyntax offsetBottom = null;

    // With a null set or no attribute, defaultValue is returned unconverted.
    if (attrSet != null) {

      // Retrieve the offset bottom attribute.
      offsetBottom = (LengthSyntax)
          attrSet.get(OffsetBottom.class);

      // If found, get the amount.
      if (offsetBottom != null) {

        // Converted into the caller's units, e.g. 12700 microns with MM gives 12.7.
        amount = offsetBottom.getLength(unitFactor);
      }
    }
    return amount;
  }
}
