/*
 * Boolean print-request attribute for splitting table columns, with shared TRUE and FALSE
 * constants and a static lookup that reads it from an attribute set. Absent settings fall back to
 * a default.
 */
package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

public class SplitColumns extends BooleanSyntax implements PrintRequestAttribute
{

  public static final SplitColumns TRUE = new SplitColumns(true);
  public static final SplitColumns FALSE = new SplitColumns(false);
  private static final long serialVersionUID = 120;

  private SplitColumns(boolean value)
  {
    super(value);
  }

  public final Class getCategory()
  {
    return SplitColumns.class;
  }

  public final String getName()
  {
    return "@split-columns";
  }

  public static boolean isToSplitColumns(AttributeSet attr_set)
  {
    // The default here comes from the inherited getDefaultValue, which this class does not
    // override.
    return isToSplitColumns(attr_set, getDefaultValue());
  }

  /**
   * Returns default_val when the set is null or holds no SplitColumns; otherwise the stored
   * attribute is compared by identity with TRUE.
   */
  public static boolean isToSplitColumns(AttributeSet attr_set, boolean default_val)
  {
    Boolean is_to_print_header = null;
    boolean is_to_split_columns = default_val;
    if (attr_set != null)
    {
      SplitColumns attr = (SplitColumns) attr_set.get(SplitColumns.class);
      if (attr != null)
      {
        is_to_split_columns = (attr == TRUE);
      }
    }
    return is_to_split_columns;
  }

  protected BooleanSyntax getFalseInstance()
  {
    return FALSE;
  }

  protected BooleanSyntax getTrueInstance()
  {
    return TRUE;
  }

}
