package jpdf.gui.preview2;

import java.io.Serializable;

/**
 * Constants for page layout in the panel.
 */
public final class PageLayout implements Serializable {
  /** Only a single page will be visible. */
  public static final PageLayout SINGLE_PAGE = new PageLayout(0);
  /** Pages will be arranged in a single row. */
  public static final PageLayout SINGLE_ROW = new PageLayout(1);
  /** Pages will be arranged in a single column. */
  public static final PageLayout SINGLE_COL = new PageLayout(2);
  /** Pages will be arranged in a full grid (matrix). */
  public static final PageLayout FULL_GRID = new PageLayout(3);

  private static final long serialVersionUID = 200L;

  private final int layoutIndex;

  /**
   * Constructor
   */
  private PageLayout(int index) {
    layoutIndex = index;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    // An exact class check, since no subclass can exist for this final class.
    if(obj.getClass() != PageLayout.class) {
      return false;
    }
    // Equality goes by index, not identity. A deserialized copy is a new instance, so compare
    // layouts with equals rather than ==.
    return (this.layoutIndex == ((PageLayout)obj).layoutIndex);
  }

  @Override
  public int hashCode() {
    // Equal layouts share class and index, so their hash codes agree.
    return this.getClass().getSimpleName().hashCode() + layoutIndex;
  }

  @Override
  public String toString() {
    return this.getClass().getSimpleName() + " ["+layoutIndex+"]";
  }

} // end: class PageLayout
