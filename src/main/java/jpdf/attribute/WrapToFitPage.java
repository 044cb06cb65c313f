/*
 * Boolean print-request attribute for wrapping content to fit the page. It provides shared TRUE
 * and FALSE constants and a static lookup that reads the setting from an attribute set or falls
 * back to a default.
 */
package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

public class WrapToFitPage extends BooleanSyntax implements PrintRequestAttribute
{

  public static final WrapToFitPage TRUE = new WrapToFitPage(true);
  public static final WrapToFitPage FALSE = new WrapToFitPage(false);
  private static final long serialVersionUID = 120;

  private WrapToFitPage(boolean value)
  {
    super(value);
  }

  public final Class getCategory()
  {
    return WrapToFitPage.class;
  }

  public final String getName()
  {
    return "@wrap-to-fit-page";
  }

  public static boolean isToWrap(AttributeSet attr_set)
  {
    // Uses the inherited getDefaultValue as the fallback.
    return isToWrap(attr_set, getDefaultValue());
  }

  /**
   * default_val is returned when the set is null or lacks this attribute; otherwise the stored
   * attribute is compared by identity with TRUE.
   */
  public static boolean isToWrap(AttributeSet attr_set, boolean default_val)
  {
    Boolean is_to_wrap_to_fit_page = null;
    boolean wrap_to_fit_page = default_val;
    if (attr_set != null)
    {
      WrapToFitPage attr = (WrapToFitPage) attr_set.get(WrapToFitPage.class);
      if (attr != null)
      {
        wrap_to_fit_page = (attr == TRUE);
      }
    }
    return wrap_to_fit_page;
  }

  /**
   * Supplies the shared FALSE constant to the base class.
   */
  protected BooleanSyntax getFalseInstance()
  {
    return FALSE;
  }

  protected BooleanSyntax getTrueInstance()
  {
    return TRUE;
  }

}
