/*
 * Fixed-size blank cell that always shows empty text at the given preferred size. It uses a black
 * foreground and the given background, white by default, and ignores any table value.
 */
package jpdf.report.table.renderer;

import java.awt.Color;
import java.awt.Dimension;

public class EmptyCellRenderer extends BasicReportCellRenderer {
    public EmptyCellRenderer(Dimension dimension) {
        this(dimension, Color.WHITE);
    }

    public EmptyCellRenderer(Dimension dimension, Color backgroundColor) {
        setText("");
        setBackground(backgroundColor);
        setForeground(Color.BLACK);
        setPreferredSize(dimension);
    }

    @Override
    protected void setValue(Object value) {
        // Do nothing, value is empty.
    }
}
