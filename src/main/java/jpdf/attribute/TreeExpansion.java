/*
 * Print-request attribute choosing how a tree is expanded: as currently shown (type 0), to a given
 * level (type 1), or fully (type 2). Type and level are fixed at construction, and both take part
 * in equals, hashCode and the text form.
 */
package jpdf.attribute;

import java.io.Serializable;

import javax.print.attribute.PrintRequestAttribute;

public class TreeExpansion implements Serializable, Cloneable, PrintRequestAttribute
{
  private static final long serialVersionUID = 120;

  public static final int CURRENT_EXPANSION_TYPE = 0;
  public static final int LEVEL_EXPANSION_TYPE = 1;
  public static final int TOTAL_EXPANSION_TYPE = 2;

  protected final int TYPE;
  protected final int LEVEL;

  /**
   * Only types 0 and 2 are accepted here, with level 0; type 1 must go through the two-argument
   * form so a level is given.
   */
  public TreeExpansion(int it_type)
  {
    if (it_type == LEVEL_EXPANSION_TYPE)
      throw new IllegalArgumentException("This consturctor cannot be used for To Level tree expansion.");
    if ((it_type != 0) && (it_type != 2))
      throw new IllegalArgumentException("Invalid Tree Expansion Type: " + it_type);
    TYPE = it_type;
    LEVEL = 0;
  }

  /**
   * Any level is accepted, including a negative one, and with types 0 or 2 too, so
   * TreeExpansion(0, 5) does not equal TreeExpansion(0).
   */
  public TreeExpansion(int it_type, int level)
  {
    if ((it_type != 0) && (it_type != 1) && (it_type != 2))
      throw new IllegalArgumentException("Invalid Tree Expansion Type: " + it_type);
    TYPE = it_type;
    LEVEL = level;
  }

  public boolean equals(Object other_attr)
  {
    if ((other_attr instanceof TreeExpansion) == false)
      return false;
    return (TYPE == ((TreeExpansion)other_attr).TYPE) && (LEVEL == ((TreeExpansion)other_attr).LEVEL);
  }

  /**
   * Final, so subclasses fall in the same category and one attribute set holds at most one of
   * them.
   */
  public final Class getCategory()
  {
    return TreeExpansion.class;
  }

  public int getLevel()
  {
    return LEVEL;
  }

  public final String getName()
  {
    return "@tree-expansion";
  }

  public int getType()
  {
    return TYPE;
  }

  public int hashCode()
  {
    // Adds 10*(TYPE+1)+LEVEL to the hash of the simple class name: Total with level 0 adds 30, To
    // Level 3 adds 23.
    return getClass().getSimpleName().hashCode() + 10 * (TYPE + 1) + LEVEL;
  }

  public boolean isCurrentExpansion()
  {
    return TYPE == 0;
  }

  public boolean isToLevelExpansion()
  {
    return TYPE == 1;
  }

  public boolean isTotalExpansion()
  {
    return TYPE == 2;
  }

  public String toString()
  {
    if (TYPE == 0) {
      return "Current";
    }
    if (TYPE == 2) {
      return "Total";
    }
    // Reached for type 1, e.g. "To Level 3".
    return "To Level " + LEVEL;
  }
}
