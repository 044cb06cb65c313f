/*
 * Boolean print-request attribute for drawing background color. Two shared constants stand for its
 * values, and a static lookup reads the setting from an attribute set, falling back to a default
 * when it is missing.
 */
package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

public class UseBackgroundColor extends BooleanSyntax implements PrintRequestAttribute
{

  public static final UseBackgroundColor TRUE = new UseBackgroundColor(true);
  public static final UseBackgroundColor FALSE = new UseBackgroundColor(false);
  private static final long serialVersionUID = 120;

  private UseBackgroundColor(boolean value)
  {
    super(value);
  }

  public final Class getCategory()
  {
    return UseBackgroundColor.class;
  }

  public final String getName()
  {
    return "@background-color-used";
  }

  public static boolean isToUseBackgroundColor(AttributeSet attr_set)
  {
    // The fallback is the inherited getDefaultValue.
    return isToUseBackgroundColor(attr_set, getDefaultValue());
  }

  /**
   * For a null set or a set without this category the result is default_val; otherwise true only
   * when the stored attribute is identical to TRUE.
   */
  public static boolean isToUseBackgroundColor(AttributeSet attr_set, boolean default_val)
  {
    Boolean is_to_use_background_color = null;
    boolean use_background_color = default_val;
    if (attr_set != null)
    {
      UseBackgroundColor attr = (UseBackgroundColor) attr_set.get(UseBackgroundColor.class);
      if (attr != null)
      {
        use_background_color = (attr == TRUE);
      }
    }
    return use_background_color;
  }

  protected BooleanSyntax getFalseInstance()
  {
    return FALSE;
  }

  /**
   * Hands BooleanSyntax the shared TRUE constant of this category.
   */
  protected BooleanSyntax getTrueInstance()
  {
    return TRUE;
  }

}
