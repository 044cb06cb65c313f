/*
 * Boolean print-request attribute for drawing vertical table grid lines. It exposes shared TRUE
 * and FALSE constants and a static lookup that reads the setting from an attribute set, falling
 * back to a default.
 */
package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

public class TableGridVertical extends BooleanSyntax implements PrintRequestAttribute
{

  public static final TableGridVertical TRUE = new TableGridVertical(true);
  public static final TableGridVertical FALSE = new TableGridVertical(false);
  private static final long serialVersionUID = 120;

  private TableGridVertical(boolean value)
  {
    super(value);
  }

  public final Class getCategory()
  {
    return TableGridVertical.class;
  }

  public final String getName()
  {
    return "@table-grid-vertical";
  }

  public static boolean isToPrintGrid(AttributeSet attr_set)
  {
    // The fallback comes from the inherited getDefaultValue.
    return isToPrintGrid(attr_set, getDefaultValue());
  }

  /**
   * A null set or no attribute of this category yields default_val; a present attribute counts as
   * on only when it is the TRUE constant.
   */
  public static boolean isToPrintGrid(AttributeSet attr_set, boolean default_val)
  {
    Boolean is_to_print_header = null;
    boolean is_to_print_grid = default_val;
    if (attr_set != null)
    {
      TableGridVertical attr = (TableGridVertical) attr_set.get(TableGridVertical.class);
      if (attr != null)
      {
        is_to_print_grid = (attr == TRUE);
      }
    }
    return is_to_print_grid;
  }

  protected BooleanSyntax getFalseInstance()
  {
    return FALSE;
  }

  /**
   * Passes the shared constants to the base class.
   */
  protected BooleanSyntax getTrueInstance()
  {
    return TRUE;
  }

}
