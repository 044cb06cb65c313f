package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Boolean print request attribute telling number-up printing whether to draw page edges.
 */
public class NumberUpPrintPageEdges
extends BooleanSyntax
implements PrintRequestAttribute {

  private static final long serialVersionUID = 120L;

  /**
   * Singleton constants yielding printing with or without page edges.
   */
  public static final NumberUpPrintPageEdges TRUE  = new NumberUpPrintPageEdges(true);
  public static final NumberUpPrintPageEdges FALSE = new NumberUpPrintPageEdges(false);

  /** override the getFalseInstance and getTrueInstance to return a single instance */
  @Override
  protected BooleanSyntax getFalseInstance() { return FALSE; }
  @Override
  protected BooleanSyntax getTrueInstance() { return TRUE; }


  /**
   * Constructor.
   * @param value  Enumeration value.
   */
  private NumberUpPrintPageEdges(boolean value) {
    super(value);
  }

  /**
   * From the Attribute interface.
   * @return Category (number-up printing).
   */
  public final Class getCategory() {

    return NumberUpPrintPageEdges.class;
  }


  /**
   * From the Attribute interface.
   * @return The attribute name.
   */
  public final String getName() {

    return "@number-up-print-page-edges";
  }


  /**
   * Return whether or not to print page edges.
   */
  public static boolean isToPrintPageEdges(AttributeSet attrSet) {

    // getDefaultValue is not declared here, so the one inherited from BooleanSyntax applies.
    return isToPrintPageEdges(attrSet, getDefaultValue());
  }


  /**
   * Return whether or not to print page edges.
   */
  public static boolean isToPrintPageEdges(
      AttributeSet attrSet, boolean defaultValue) {

    // Get the default if no attribute is found.
    boolean printEdges = defaultValue;
    NumberUpPrintPageEdges printPageEdges = null;

    // A null set, or a set without this attribute, returns defaultValue.
    if (attrSet != null) {

      // Retrieve the number-up print page edges attribute.
      printPageEdges = (NumberUpPrintPageEdges)
          attrSet.get(NumberUpPrintPageEdges.class);

      // If found, get the enumeration value.
      if (printPageEdges != null) {

        // This is an identity test, so it relies on TRUE being the only true instance.
        printEdges = (printPageEdges == TRUE);
      }
    }
    return printEdges;
  }
}
