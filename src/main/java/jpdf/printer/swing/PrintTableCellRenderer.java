package jpdf.printer.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * A Cell Renderer that is easier for the PrintManager to work with, and
 * which can be more efficiently printed.
 *
 */
public class PrintTableCellRenderer extends PrintCellRenderer  implements TableCellRenderer{
  /**
   * One pixel of empty border on every side.
   */
  public static final int MARGIN_WIDTH = 1;
  public static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(
      MARGIN_WIDTH, MARGIN_WIDTH, MARGIN_WIDTH, MARGIN_WIDTH);

  private boolean opaqueAllowed = true;

  /**
   * Sets the default border and makes the renderer opaque.
   */
  public PrintTableCellRenderer() {
    super();
    setBorder(DEFAULT_BORDER);
    setOpaque(true);
  }

  public Component getTableCellRendererComponent(final JTable table,Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column){
    // Selection colours are used whenever isSelected; focus is not considered.
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    }
    else {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }

    setFont(table.getFont());
    setValue(value);
    return this;
  }

  /**
   * Not opaque when the grandparent is opaque and has the same (or no own) background.
   */
  @Override
  public boolean isOpaque() {
      final Color backColor = getBackground();
      boolean result = true;
      // The parent is skipped; the comparison is with its parent.
      Component operand1 = getParent();
      if (operand1 != null) {
        operand1 = operand1.getParent();
      }

      if (operand1 == null) {
        result = super.isOpaque();
      }
      else if (!operand1.isOpaque()) {
        result = super.isOpaque();
      }
      else if (backColor == null || backColor.equals(operand1.getBackground())) {
        // Same colour as an opaque grandparent means no own fill: a white cell on an opaque white
        // grandparent paints no background.
        result = false;
      }
      else {
        result = super.isOpaque();
      }
      return result;
  }

  /**
   * Allow subclasses to change the value of the Label
   *
   * @param value The Object to display
   */
  protected void setValue(final Object value) {
    // A null value shows as an empty string.
    setText( (value == null) ? "" : value.toString());
  }


}
