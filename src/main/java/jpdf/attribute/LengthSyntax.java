package jpdf.attribute;

import java.io.Serializable;

/**
 * The abstract class for syntax for a length (nominal integer
 * value).  It is designed for units of inches or millimeters.
 */
public abstract class LengthSyntax
implements Serializable, Cloneable {

  private static final long serialVersionUID = 120L;

  /**
   * Constants to indicate a units of measure for inches or
   * millimeters.<br>
   * The conversion factor to microns.
   */
  public static final int INCH = 25400;
  /**
   * These are conversion factors to microns: 25400 per inch and 1000 per millimeter. Any positive
   * factor can be passed as a unit.
   */
  public static final int MM   = 1000;

  /**
   * The length is stored as whole microns, so equals and hashCode compare exact integers.
   */
  private final int microns; // Length in microns


  /**
   * Construct a LengthSyntax instance with the given
   * length in inches or millimeters.  If a length is negative, an
   * IllegalArgumentException is thrown.
   *
   * @param length    The length.
   * @param isInches  Signifies a length in inches instead of milimeters.
   */
  protected LengthSyntax(float length, boolean isInches) {

    this(length, (isInches ? INCH : MM));
  }


  /**
   * Construct a LengthSyntax instance with the given
   * number of length units.  If the length is negative, an
   * IllegalArgumentException is thrown.
   *
   * @param length  The length.
   * @param units   Units of measurement, ie INCH or MM (microns).
   */
  protected LengthSyntax(float length, int units) {

    if (length < 0) {

      throw new IllegalArgumentException("The Length cannot be less" +
                                         " than zero.");
    }
    // A factor of zero passes this check and stores 0 microns.
    if (units < 0) {

      throw new IllegalArgumentException("The Units Conversion Factor" +
                                         " cannot be less than zero.");
    }
    // Rounds half up to the nearest micron, e.g. 1.23456 mm * 1000 + 0.5 = 1235.06, giving 1235. A
    // float above Integer.MAX_VALUE narrows to Integer.MAX_VALUE, which is about 84546 inches.
    microns = (int) (length * units + 0.5f);
  }


  /**
   * Return whether this length syntax is the same as the given
   * object.
   *
   * @param obj  Object to compare to.
   *
   * @return True if both are the same, false otherwise.
   */
  @Override
  public boolean equals(Object obj) {

    // Any LengthSyntax with the same micron count matches here. Subclasses check their own type
    // first.
    if (! (obj instanceof LengthSyntax))
      return false;

    LengthSyntax other = (LengthSyntax)obj;
    return (microns == other.getLengthInMicrons());
  }


  /**
   * Return the length in inches or millimeters.
   *
   * @param isInches  True for inches, false for millimeters.
   *
   * @return The length in the requested units.
   */
  public float getLength(boolean isInches) {

    return convertUnits(microns, (isInches ? INCH : MM));
  }


  /**
   * Return the length, in the given number of units.
   *
   * @return  The length in the given units.
   *
   * @exception IllegalArgumentException
   *     (Unchecked exception) Thrown if the conversion factor is invalid.
   */
  public float getLength(int units) {

    return convertUnits(microns, units);
  }


  /**
   * Get the hash code.
   *
   * @return A hash code value for this object.
   */
  @Override
  public int hashCode() {

    // Consistent with equals, since both use only the micron count.
    return microns;
  }


  /**
   * Return this length in the number of microns.
   *
   * @return  The length in microns.
   */
  protected int getLengthInMicrons() {

    return microns;
  }


  /**
   * Convert the length in microns to the specified units of measure,
   * where the units are given as a conversion factor to microns.
   *
   * @param length  The length.
   * @param units   The units of measurement, ie 'inches' or 'mm'.
   *
   * @return The converted length.
   *
   * @exception IllegalArgumentException
   *     (Unchecked exception) Thrown if the conversion factor is invalid.
   */
  private static float convertUnits(int length, int units) {

    if (units < 0) {

      throw new IllegalArgumentException("The Units Conversion Factor" +
                                         " cannot be less than zero.");
    }
    // Float division, e.g. 12700 microns / INCH = 0.5.
    return (float) length / units;
  }


  /**
   * Returns a string version of this object.
   *
   * @return String indicating value in microns and inches.
   */
  @Override
  public String toString()  {

    // Produces, for example, "12700 um (0.5 inches)".
    return new StringBuilder().append(microns)
      .append(" um")
      .append(" (")
      .append(convertUnits(microns, INCH))
      .append(" inches)")
      .toString();
  }
}
