/*
 * A table cell renderer that draws a wrapped DefaultTableCellRenderer as its background and its
 * own text and icon on top. The target is either a table header's default renderer or one passed
 * in. Its label properties are copied onto this renderer through SwingPropertyCopier, and this
 * renderer is made non-opaque. At render time the target is prepared with a null value while the
 * wrapper keeps the text; paint sizes the target to this component, paints it, then paints this
 * label over it.
 */
package priritec.gui.component.table;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import jpdf.printer.swing.SwingPropertyCopier;

public class TableCellRendererWrapper extends DefaultTableCellRenderer {

  protected final DefaultTableCellRenderer TARGET_RENDERER;

  public TableCellRendererWrapper(final JTable table) {
    this(table, null);
  }

  public TableCellRendererWrapper(final JTable table, Icon icon) {
    // The header's default renderer must be a DefaultTableCellRenderer, or the cast throws
    // ClassCastException.
    TARGET_RENDERER =
      (DefaultTableCellRenderer)
        table.getTableHeader().getDefaultRenderer();
    // When the table has rows, the header renderer is first configured for cell 0,0 with blank
    // text, so the properties copied next reflect that configured state.
    if (table.getRowCount() > 0) {
      TARGET_RENDERER.getTableCellRendererComponent(
        table, "   ", false, false, 0, 0
      );
    }
    SwingPropertyCopier.copyLabelVisibleProperties(TARGET_RENDERER, this);
    setOpaque(false);
    setIcon(icon);
  }

  public TableCellRendererWrapper(
           final DefaultTableCellRenderer targetRenderer) {
    this(targetRenderer, null);
  }

  public TableCellRendererWrapper(
           final DefaultTableCellRenderer targetRenderer, Icon icon) {
    TARGET_RENDERER = targetRenderer;
    SwingPropertyCopier.copyLabelVisibleProperties(TARGET_RENDERER, this);
    setOpaque(false);
    setIcon(icon);
  }

  // Override DefaultTableCellRenderer method
  public Component getTableCellRendererComponent(
                      JTable table, Object value, boolean isSelected,
                      boolean hasFocus, int row, int column) {
    JTableHeader tableHeader = null;

    if (table != null) {
      tableHeader = table.getTableHeader();
      if (tableHeader != null) {
        setFont(tableHeader.getFont());
      }
    }
    setText(value == null ? "" : value.toString());
    // Passing null leaves the target with empty text, so it contributes only its background,
    // border and colors.
    TARGET_RENDERER.getTableCellRendererComponent(
                      table, null, isSelected, hasFocus, row, column);
    return this;
  }

  public DefaultTableCellRenderer getTargetRenderer() {
    return TARGET_RENDERER;
  }

  // Override Component method
  public void paint(Graphics g) {
    // The target is sized to this component before painting; since this label is non-opaque,
    // paintComponent adds only its text and icon over the target's output.
    TARGET_RENDERER.setSize(getSize());
    TARGET_RENDERER.paint(g);
    super.paintComponent(g);
  }
}
