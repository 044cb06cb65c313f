/*
 * Table cell renderer for printing that wraps another renderer and asks it for each cell's
 * component. When that component is a JLabel, its size, colours, border, icons, orientation,
 * alignment, font and text are copied onto this renderer, which is returned. Any other component
 * is returned exactly as the delegate produced it.
 */
package priritec.gui.plaf.print;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jpdf.printer.swing.PrintCellRenderer;

public class PrintTableCellRenderer2
        extends PrintCellRenderer
        implements TableCellRenderer
    {

    /**
     * Renderer whose output is copied; it is called for every cell, so it must not be null.
     */
    private final TableCellRenderer delegate;

    public PrintTableCellRenderer2(TableCellRenderer delegate)
        {
        this.delegate = delegate;
        }

    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row, int column)
        {
        Component component = this;
        Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (c instanceof JLabel)
            {
            JLabel label = (JLabel) c;
            // Preferred size is taken from the label rather than computed from this renderer's own
            // properties.
            setPreferredSize(label.getPreferredSize());
            setOpaque(label.isOpaque());
            setForeground(label.getForeground());
            setBackground(label.getBackground());
            setBorder(label.getBorder());
            setEnabled(label.isEnabled());

            setDisabledIcon(label.getDisabledIcon());
            setIcon(label.getIcon());
            setComponentOrientation(label.getComponentOrientation());
            setIconTextGap(label.getIconTextGap());

            setFont(label.getFont());
            setHorizontalAlignment(label.getHorizontalAlignment());
            setVerticalAlignment(label.getVerticalAlignment());

            setText(label.getText());
            }
        else
            {
            component = c;
            }
        return component;
        }

    }
