/*
 * A one-column table that shows row numbers for another JTable and cannot be edited. DataModel
 * reads the row count live from that table and returns row + offset + 1, first mapping the row
 * through MappedRowTableModel when the source model is one. The constructor copies the source's
 * row heights, installs a header-styled CellRenderer and sizes the column to fit the largest
 * expected number. setRowNumberOffset changes the offset and resizes the column. Row heights and
 * the source model reference are captured only at construction.
 */
package priritec.gui.component.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class RowNumberTable extends JTable {

  protected static class DataModel extends AbstractTableModel {

    private final JTable table;
    private final TableModel model;
    private final boolean mapped;
    private int offset = 0;

    private DataModel(JTable table) {
      this.table = table;
      model = table.getModel();
      mapped = model instanceof MappedRowTableModel;
    }

    public int getColumnCount() {
      return 1;
    }

    public int getRowCount() {
      return table.getRowCount();
    }

    /**
     * E.g. row 0 with offset 10 shows 11; with a mapped model the mapped index replaces the row
     * first.
     */
    public Object getValueAt(int row, int column) {
      if (mapped) {
        row = ((MappedRowTableModel)model).getMappedRowIndex(row);
      }
      return new Integer(row + offset + 1);
    }

    private int getOffset() {
      return offset;
    }

    private void setOffset(int offset) {
      this.offset = offset;
    }
  }

  /**
   * Ignores selection and focus and only sets the text, so every row looks the same.
   */
  public static class CellRenderer extends DefaultTableCellRenderer {
    public CellRenderer(JTable table, boolean matchTable) {
      configure(table, matchTable);
    }

    // Implementation of the TableCellRenderer interface
    public Component getTableCellRendererComponent(
                        JTable table, Object value, boolean selected,
                        boolean focused, int row, int column) {
      // DataModel always supplies an Integer, so value is never null here.
      setText(value.toString());
      return this;
    }

    private void configure(JTable table, boolean matchTable) {
      JTableHeader tableHeader = null;
      Color c = null;

      setOpaque(true);
      setHorizontalAlignment(JLabel.CENTER);
      // With matchTable, the header's colors, border and font are copied. Otherwise the UIManager
      // TableHeader keys are used when a background is defined, else the header's values without
      // its foreground.
      if (matchTable) {
        tableHeader = table.getTableHeader();
        setForeground(tableHeader.getForeground());
        setBackground(tableHeader.getBackground());
        setBorder(tableHeader.getBorder());
        setFont(tableHeader.getFont());
      } else {
        // check TableHeader UIManager properties
        c = (Color)UIManager.get("TableHeader.background");
        if (c != null) {
          setBackground(c);
          setBorder((Border)UIManager.get("TableHeader.cellBorder"));
          setFont((Font)UIManager.get("TableHeader.font"));
        } else {
          // default to the JTable's TableHeader
          tableHeader = table.getTableHeader();
          setBackground(tableHeader.getBackground());
          setBorder(tableHeader.getBorder());
          setFont(tableHeader.getFont());
        }
      }
    }
  }

  public RowNumberTable(JTable table) {
    this(table, false);
  }

  public RowNumberTable(JTable table, boolean matchTable) {
    super(new DataModel(table));
    configure(table, matchTable);
  }

  public int getRowNumberOffset() {
    return ((DataModel)getModel()).getOffset();
  }

  // Override JTable method
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  /**
   * A single CellRenderer instance serves every cell, so changing it through cell 0,0 affects all
   * rows.
   */
  public void setCellBorder(Border border) {
    TableCellRenderer renderer = getCellRenderer(0, 0);
    if (renderer instanceof CellRenderer) {
      ((CellRenderer)renderer).setBorder(border);
    }
  }

  public void setCellFont(Font font) {
    TableCellRenderer renderer = getCellRenderer(0, 0);
    if (renderer instanceof CellRenderer) {
      ((CellRenderer)renderer).setFont(font);
    }
  }

  public void setRowNumberOffset(int offset) {
    // The largest number shown sets the width; e.g. 50 rows at offset 60 gives 110 and a " 999 "
    // width.
    setRowNumberOffset(offset, getRowCount() + offset);
  }

  public void setRowNumberOffset(int offset, int max) {
    DataModel model = (DataModel)getModel();
    // Negative offsets are ignored and leave the offset and width unchanged.
    if (offset < 0) return;
    model.setOffset(offset);
    updateWidth(max);
  }

  private void configure(JTable table, boolean matchTable) {
    CellRenderer cellRenderer = new CellRenderer(table, matchTable);
    TableColumn column = getColumnModel().getColumn(0);
    int rowCount = table.getRowCount();

    setRowHeight(table.getRowHeight());
    // Auto-resize is off so the column keeps the width set by updateWidth.
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    setCellSelectionEnabled(false);
    setFocusable(false);
    setFocusTraversalKeysEnabled(false);

    column.setCellRenderer(cellRenderer);

    // Per-row heights are copied only when the source rows differ; otherwise the shared row height
    // set above is enough.
    if (!hasUniformRowHeights(table)) {
      for (int i = 0; i < rowCount; i++) {
        setRowHeight(i, table.getRowHeight(i));
      }
    }
    updateWidth(rowCount);
  }

  private boolean hasUniformRowHeights(JTable table) {
    boolean isUniform = true;
    int rowCount = 0;
    int commonHeight = table.getRowHeight();

    // Below 25 rows each height is compared; from 25 rows on, the preferred height is compared
    // with height × rows, e.g. 30 rows of 16 pixels must total 480.
    if ((rowCount = table.getRowCount()) < 25) {
      // check row heights individually for less than 25 rows
      for (int i = 0; i < rowCount; i++) {
        if (table.getRowHeight(i) != commonHeight) {
          isUniform = false;
          break;
        }
      }
    } else {
      // for more rows, compare the table height with that of uniform rows
      isUniform = table.getPreferredSize().height == commonHeight * rowCount;
    }
    return isUniform;
  }

  /**
   * Sizes the column from sample text: under 99 uses " 99 ", under 999 uses " 999 ", else " 9999
   * "; e.g. 150 gives " 999 ". The text is overwritten when cells render.
   */
  private void updateWidth(int rowCount) {
    TableColumn column = getColumnModel().getColumn(0);
    JLabel cellRenderer = (JLabel)column.getCellRenderer();
    int width = 0;

    if (rowCount < 99) {
      cellRenderer.setText(" 99 ");
    } else if (rowCount < 999) {
      cellRenderer.setText(" 999 ");
    } else {
      cellRenderer.setText(" 9999 ");
    }

    width = cellRenderer.getPreferredSize().width;
    if (width == 0) {
      // With no measured width, 5 pixels per character is used; e.g. " 99 " gives 20.
      column.setPreferredWidth(5 * cellRenderer.getText().length());
    } else {
      column.setPreferredWidth(width);
    }
    column.setWidth(width);
    setSize(width, getHeight());
  }
}
