/*
 * Holds a width and height in points as an immutable base for size attributes. Both values are
 * checked once in the constructor and only read afterwards, for value equality, a packed hash and
 * a "(w, h)" text form.
 */
package jpdf.attribute;

import java.io.Serializable;

public abstract class SizeSyntax implements Serializable, Cloneable
{
  private static final long serialVersionUID = 120;

  private final int WIDTH;
  private final int HEIGHT;

  /**
   * Negative sides are rejected, so zero is the smallest size accepted.
   */
  protected SizeSyntax(int width_pts, int height_pts)
  {
    if (width_pts < 0)
      throw new IllegalArgumentException("The width cannot be less than zero.");
    if (height_pts < 0)
      throw new IllegalArgumentException("The height cannot be less than zero.");
    WIDTH = width_pts;
    HEIGHT = height_pts;
  }

  public boolean equals(Object obj)
  {
    if ((obj instanceof SizeSyntax) == false)
      return false;
    return (WIDTH == ((SizeSyntax)obj).getWidth()) && (HEIGHT == ((SizeSyntax)obj).getHeight());
  }

  public int getHeight()
  {
    return HEIGHT;
  }

  public int[] getSize()
  {
    // Each call builds a new array, so callers cannot alter the stored values through it.
    return new int[]{WIDTH, HEIGHT};
  }

  public int getWidth()
  {
    return WIDTH;
  }

  public int hashCode()
  {
    // Keeps the low 16 bits of each side: width 612 and height 792 give 612 | (792 << 16) =
    // 51905124, so sizes above 65535 may share a hash while equals still tells them apart.
    return WIDTH & 0xFFFF | ((HEIGHT & 0xFFFF) << 16);
  }

  public boolean isEqualSize(int width_pts, int height_pts)
  {
    return (WIDTH == width_pts) && (HEIGHT == height_pts);
  }

  public String toString()
  {
    return "(" + WIDTH + ", " + HEIGHT + ")";
  }
}
