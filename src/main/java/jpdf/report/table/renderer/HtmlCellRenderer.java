/*
 * Renders cells whose text is laid out as HTML and reports a preferred height that fits the
 * wrapped content at the current column width. Rendering records the column width in a shared
 * Dimension. getPreferredSize then lays the HTML view out at that width and measures down to its
 * last character. The height is only meaningful after getTableCellRendererComponent has run for
 * the same cell.
 */
package jpdf.report.table.renderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Position;
import javax.swing.text.View;

public class HtmlCellRenderer extends ReportDataCellRenderer implements
        WrappedRenderer {
    /**
     * Returned directly by getPreferredSize, so callers receive this same mutable object each
     * time.
     */
    private final Dimension cachedSize;

    public HtmlCellRenderer() {
        cachedSize = new Dimension();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        TableColumnModel columnModel = table.getColumnModel();
        Boolean hasWrapping = null;
        View v = null;
        Component component = null;

        component = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

        // The width is cached only when a View sits under the html client property; otherwise the
        // previous width stays.
        v = (View) getClientProperty("html");

        if (v != null) {
            // Save width.
            cachedSize.width = columnModel.getColumn(column).getWidth();
        }

        return (component);
    }

    @Override
    public Dimension getPreferredSize() {
        View v = (View) getClientProperty("html");

        if (v == null) {
            return super.getPreferredSize();
        }

        cachedSize.height = measureHtmlHeight(v, cachedSize.width);

        // Falls back to normal sizing when measuring yields nothing, for example when the layout
        // call failed and there are no insets.
        if (cachedSize.height <= 0) {
            return super.getPreferredSize();
        }

        return cachedSize;
    }

    private int measureHtmlHeight(View v, int width) {
        Rectangle r = new Rectangle();
        Insets insets = getInsets();
        int rightLinePos = 0;
        int rectangleHeight = 0;
        int height = 0;
        int lastOffset = v.getEndOffset() - 1;
        int lastVisiblePos = rightLinePos;

        // Lays the view out at the column width minus horizontal insets, with a tall height so no
        // line is cut off.
        v.setSize(width - (insets.left + insets.right), 10000);

        try {
            // Locate the last character of the laid-out text.
            r = (Rectangle) v.modelToView(lastOffset, r, Position.Bias.Forward);

            // Now calculate the Y.
            int y = r.y;
            // A fifth of the line height is added as slack: a last line at y 30 with height 15
            // gives 30 + 15 + 3 = 48 before insets.
            int smidge = r.height / 5;

            y += r.height + smidge;
            height = y;
        } catch (Exception ex) {
            // Ignore
        }

        height += insets.top + insets.bottom;

        return height;
    }
}
