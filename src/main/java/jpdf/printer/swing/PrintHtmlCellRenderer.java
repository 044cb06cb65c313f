package jpdf.printer.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.text.View;

/**
 * This cell renderer displays HTML text. Its preferred size is computed
 * from the preferred width of the column it is rendered in.
 *
 */
public class PrintHtmlCellRenderer extends PrintTableCellRenderer {
  /**
   * Only the width is used; it stays 0 until an HTML cell is rendered.
   */
  private final Dimension cellSize = new Dimension();

  public PrintHtmlCellRenderer() {
    super();
    setOpaque(true);
    setVerticalAlignment(SwingConstants.TOP);
  }

  @Override
  public Component getTableCellRendererComponent(final JTable table, final Object value,
                                                 final boolean isSelected, final boolean hasFocus,
                                                 final int row, final int column) {
    final TableColumnModel columnModel = table.getColumnModel();
    final Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                                                                                     column);

    final View htmlView = (View) getClientProperty("html");
    if (htmlView != null) {
          // The column's preferred width, not its current width, sets the wrap width used by
          // getPreferredSize.
          cellSize.width = columnModel.getColumn(column).getPreferredWidth();

    }
    return tableCellRendererComponent;
  }

  @Override
  public Dimension getPreferredSize() {
    final View htmlView = (View) getClientProperty("html");
    if (htmlView == null) {
      return super.getPreferredSize();
    }
    else {
      // fix the width to the column width and let the height follow the content
      setSize(cellSize.width, 10000);
      // setSize goes through PrintLabel.setBounds, which passes the width to the editor kit and
      // HTML view; with a width of 0 that update is skipped.
      return super.getPreferredSize();
    }
  }
}
