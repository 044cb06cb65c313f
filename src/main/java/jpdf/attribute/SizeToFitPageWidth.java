/*
 * Boolean print-request attribute for scaling output to the page width. It has two shared
 * constants, TRUE and FALSE, since the constructor is private, and a static lookup reads the
 * setting from an attribute set, falling back to a default.
 */
package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

public class SizeToFitPageWidth extends BooleanSyntax implements PrintRequestAttribute
{

  public static final SizeToFitPageWidth TRUE = new SizeToFitPageWidth(true);
  public static final SizeToFitPageWidth FALSE = new SizeToFitPageWidth(false);
  private static final long serialVersionUID = 130;

  private SizeToFitPageWidth(boolean value)
  {
    super(value);
  }

  public final Class getCategory()
  {
    return SizeToFitPageWidth.class;
  }

  /**
   * Static and fixed at false, so the one-argument lookup treats an absent setting as off.
   */
  public static boolean getDefaultValue()
  {
    return false;
  }

  public final String getName()
  {
    return "@size-to-fit-page-width";
  }

  public static boolean isToSizeToFitWidth(AttributeSet attr_set)
  {
    return isToSizeToFitWidth(attr_set, getDefaultValue());
  }

  /**
   * With no set, or no attribute of this category in it, default_val is returned; otherwise true
   * only for the TRUE constant, checked by identity.
   */
  public static boolean isToSizeToFitWidth(AttributeSet attr_set, boolean default_val)
  {
    Boolean is_to_size_to_fit_width = null;
    boolean is_to_size_to_fit_next_page = default_val;
    if (attr_set != null)
    {
      SizeToFitPageWidth attr = (SizeToFitPageWidth) attr_set.get(SizeToFitPageWidth.class);
      if (attr != null)
      {
        is_to_size_to_fit_next_page = (attr == TRUE);
      }
    }
    return is_to_size_to_fit_next_page;
  }

  protected BooleanSyntax getFalseInstance()
  {
    return FALSE;

  }

  /**
   * Supplies the shared constants to BooleanSyntax.
   */
  protected BooleanSyntax getTrueInstance()
  {
    return TRUE;
  }


}
