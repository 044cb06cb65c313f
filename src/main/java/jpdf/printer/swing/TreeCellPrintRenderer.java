package jpdf.printer.swing;

import javax.swing.tree.TreeCellRenderer;

/**
 * A tree cell renderer used for printing. The tree printer hands it the printed page width and the
 * scale factor before the tree is paginated.
 */
public interface TreeCellPrintRenderer extends TreeCellRenderer {

  /**
   * @param clipLimit the width available on a page, in page units
   * @param scale the scale factor the tree is printed with
   */
  void setPrintParameters(int clipLimit, float scale);
}
