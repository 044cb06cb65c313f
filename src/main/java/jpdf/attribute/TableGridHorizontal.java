/*
 * Boolean print-request attribute for drawing horizontal table grid lines. Shared TRUE and FALSE
 * constants stand for the two states, and a static lookup reads the setting from an attribute set
 * or falls back to a default.
 */
package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

public class TableGridHorizontal extends BooleanSyntax implements PrintRequestAttribute
{

  public static final TableGridHorizontal TRUE = new TableGridHorizontal(true);
  public static final TableGridHorizontal FALSE = new TableGridHorizontal(false);
  private static final long serialVersionUID = 120;

  private TableGridHorizontal(boolean value)
  {
    super(value);
  }

  public final Class getCategory()
  {
    return TableGridHorizontal.class;
  }

  public final String getName()
  {
    return "@table-grid-horizontal";
  }

  public static boolean isToPrintGrid(AttributeSet attr_set)
  {
    // Uses the inherited getDefaultValue as the fallback.
    return isToPrintGrid(attr_set, getDefaultValue());
  }

  /**
   * Returns default_val for a null set or a missing attribute; otherwise true only if the stored
   * attribute is the TRUE constant itself.
   */
  public static boolean isToPrintGrid(AttributeSet attr_set, boolean default_val)
  {
    Boolean is_to_print_header = null;
    boolean is_to_print_grid = default_val;
    if (attr_set != null)
    {
      TableGridHorizontal attr = (TableGridHorizontal) attr_set.get(TableGridHorizontal.class);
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
   * Gives BooleanSyntax this category's shared constants.
   */
  protected BooleanSyntax getTrueInstance()
  {
    return TRUE;
  }

}
