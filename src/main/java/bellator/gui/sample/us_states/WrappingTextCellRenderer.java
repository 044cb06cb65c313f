package bellator.gui.sample.us_states;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

import jpdf.printer.TextAreaPrinter;

import bellator.gui.sample.SelectionGrid;

/**
 * A simple wrapping JTextArea as a renderer for a table cell.
 */
public class WrappingTextCellRenderer extends JTextArea implements TableCellRenderer {
    private final Color selectedBackground;
    private final Color selectedForeground;


    //----------------------------------
    // CONSTRUCTOR
    //----------------------------------
    /**
     * Creates a new instance.
     *
     * @param table table whose font and selection colors are used
     * @param resizeForPrint configure the text area for printing and clear
     *        its preferred size
     */
    public WrappingTextCellRenderer(JTable table, boolean resizeForPrint) {
        // The selection colors and font are read once. Later changes to the table's selection
        // colors are not picked up.
        selectedBackground = table.getSelectionBackground();
        selectedForeground = table.getSelectionForeground();
        setFont(table.getFont());
        setLineWrap(true);
        setWrapStyleWord(true);
        // Every render call replaces this with SelectionGrid.leftPadBorder, so this border holds
        // only before the first call.
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 0));
        setOpaque(true);
        if (resizeForPrint) {
            TextAreaPrinter.configureForPrinting(this, false);
            // With a null preferred size, getPreferredSize is computed again from the current text
            // and width rather than a fixed value.
            setPreferredSize(null);
        }
    }


    //----------------------------------
    // TABLE CELL RENDERER CONTRACT METHOD
    //----------------------------------
    /**
     * Returns the text area with the selection or table colors applied.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // size the text area to the column width (less one pixel) so the text
        // wraps at the column's edge
        setSize(table.getColumnModel().getColumn(column).getWidth() - 1, 10123);
        // Values in this column must be Strings or null; any other type throws ClassCastException.
        setText((String)value);
        if (isSelected) {
            setForeground(selectedForeground);
            setBackground(selectedBackground);
        } else {
            // Unselected cells use the table's current colors on each call, unlike the selection
            // colors captured at construction.
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // apply the shared padding border
        setBorder(SelectionGrid.leftPadBorder);
        return this;
    }

    /**
     * Reduces width and height by one so the cell border shows on the
     * bottom and right edges of the bounds. The reduction is not performed
     * when the background is the selection color.
     *
     * @param x horizontal coord
     * @param y vertical coord
     * @param width component width, including 1 for right-hand border
     * @param height component height, includes 1 pixel for border (below)
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        // This is a reference comparison. It matches only the stored selection Color that selected
        // rows receive above. E.g. an unselected 350x40 cell is laid out at 349x39, while a
        // selected one fills all 350x40.
        if (getBackground() != selectedBackground) {
            width--;
            height--;
        }
        super.setBounds(x, y, width, height);
    }

    /**
     * Empty override.
     */
    @Override
    public void invalidate() {}

    /**
     * Empty override.
     */
    @Override
    public void repaint(long tm, int x, int y, int width, int height) {}

    /**
     * Empty override.
     */
    @Override
    public void repaint(Rectangle r) {}

    /**
     * Empty override.
     */
    @Override
    public void repaint() {}

    /**
     * Empty override.
     */
    @Override
    public void revalidate() {}

    /**
     * Empty override.
     */
    @Override
    public void validate() {}
}
