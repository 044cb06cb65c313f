package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * This class is a Print Attribute to indicate whether or not to
 * highlight selections.
 */
public class HighlightSelections
extends BooleanSyntax
implements PrintRequestAttribute {

  /**
   * Hand the superclass the shared instances for false and true.
   */
  @Override
  protected BooleanSyntax getFalseInstance() { return FALSE; }
  @Override
  protected BooleanSyntax getTrueInstance() { return TRUE; }

  /**
   * The default is false, so selections are not highlighted unless the attribute is set to TRUE.
   */
  private static final long serialVersionUID = 120L;

  /**
   * Singleton constants yielding printing with or without
   * highlighted selections.
   */
  public static final HighlightSelections TRUE  = new HighlightSelections(true);
  public static final HighlightSelections FALSE = new HighlightSelections(false);


  /**
   * Constructor.
   * @param value  Enumeration value.
   */
  private HighlightSelections(boolean value) {
    super(value);
  }


  /**
   * From the Attribute interface.
   * @return Category (highlight selections).
   */
  public final Class getCategory() {

    return HighlightSelections.class;
  }


  /**
   * Return the attribute's default value, returning whether or not
   * to highlight selections.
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

    return "@highlight-selections";
  }


  /**
   * Return whether or not to highlight selections.
   */
  public static boolean isToHighlightSelections(AttributeSet attrSet) {

    return isToHighlightSelections(attrSet, getDefaultValue());
  }


  /**
   * Return whether or not to highlight selections.
   */
  public static boolean isToHighlightSelections(
      AttributeSet attrSet, boolean defaultValue) {

    // Get the default if no attribute is found.
    boolean selections = defaultValue;
    HighlightSelections highlightSelection = null;

    // A null set, or no attribute in it, returns the caller's defaultValue unchanged.
    if (attrSet != null) {

      // Retrieve the highlight selections attribute.
      highlightSelection = (HighlightSelections)
          attrSet.get(HighlightSelections.class);

      // If found, get the enumeration value.
      if (highlightSelection != null) {

        // This is an identity test, so it depends on TRUE being the only true instance.
        selections = (highlightSelection == TRUE);
      }
    }
    return selections;
  }
}
