package jpdf.report.table.renderer;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Colors the background of every second row, the rows with odd indexes, so that rows are easy to
 * follow across the page.
 */
public class OddRowColorizer implements TableCellCustomizer {
    public static final Color ODD_ROW_COLOR = new Color(232, 238, 247);

    public void customizeTableCell(JTable table, int row, int column,
            JComponent component) {
        if (row % 2 == 1) {
            component.setBackground(ODD_ROW_COLOR);
        }
    }
}
