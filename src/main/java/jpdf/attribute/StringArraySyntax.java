/*
 * Wraps a String array as an attribute value, compared element by element and hashed with
 * Arrays.hashCode, with checks for all-blank content and for a match with a raw array. The array
 * is kept by reference, not copied, so later edits through the caller's array show up in this
 * value.
 */
package jpdf.attribute;

import java.io.Serializable;
import java.util.Arrays;

public abstract class StringArraySyntax implements Serializable, Cloneable
{
  private static final long serialVersionUID = 120;

  private final String[] ARRAY;

  /**
   * The array must be non-null; every other method reads its length or elements.
   */
  protected StringArraySyntax(String[] array)
  {
    ARRAY = array;
  }

  public boolean equals(Object obj)
  {
    String[] objArray = null;
    if ((obj instanceof StringArraySyntax) == false)
      return false;
    StringArraySyntax objSyntax = (StringArraySyntax)obj;
    // Lengths are compared first so the loop can index both arrays within bounds.
    if (objSyntax.getArrayLength() != ARRAY.length)
    {
      return false;
    }
    for (int i = 0; i < ARRAY.length; i++)
    {
      // equals is called on the other value's element, so a null element there throws
      // NullPointerException.
      if (objSyntax.getArrayElementValue(i).equals(ARRAY[i]) == false)
      {
        return false;
      }
    }
    return true;
  }

  public String getArrayElementValue(int index)
  {
    return ARRAY[index];
  }

  public int getArrayLength()
  {
    return ARRAY.length;
  }

  public int hashCode()
  {
    return Arrays.hashCode(ARRAY);
  }

  public boolean isContainingOnlyWhitespace()
  {
    return isContainingOnlyWhitespace(ARRAY);
  }

  /**
   * Null elements count as blank and an empty array gives true; trim drops every char up to
   * U+0020, so {" ", null, "\t"} is all whitespace.
   */
  public static boolean isContainingOnlyWhitespace(String[] array)
  {
    for (int i = 0; i < array.length; i++)
    {
      if ((array[i] != null) && (array[i].trim().length() != 0))
      {
        return false;
      }
    }
    return true;
  }

  public boolean isEqualArray(String[] array)
  {
    if (array.length != ARRAY.length)
      return false;
    for (int i = 0; i < ARRAY.length; i++)
    {
      // Here equals is called on the argument's elements, so the argument and its elements must be
      // non-null.
      if (array[i].equals(ARRAY[i]) == false)
        return false;
    }
    return true;
  }

  public String toString()
  {
    return "String Array[" + ARRAY.length + "]";
  }
}
