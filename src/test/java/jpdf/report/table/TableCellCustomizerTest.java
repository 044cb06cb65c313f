/*
 * Checks that an OddRowColorizer, set as the cell customizer on the table options, colours cells
 * by row parity on a ReportTable. All cells share one renderer.
 */
package jpdf.report.table;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;

import javax.print.attribute.HashPrintRequestAttributeSet;

import org.junit.Test;

import jpdf.report.table.data.TableData;
import jpdf.report.table.renderer.OddRowColorizer;

public class TableCellCustomizerTest {

    /**
     * prepareRenderer configures the shared renderer for one cell, so its background is read at
     * once, before the next call changes it again.
     */
    private static Color background(ReportTable table, int row, int column) {
        Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
        return cell.getBackground();
    }

    /**
     * The odd row colorizer colors every cell of rows 1 and 3, and none of rows 0 and 2, even
     * though the renderer is shared by all cells.
     */
    @Test
    public void oddRowsAreColoredAndEvenRowsAreNot() {
        TableData data = new TableData(new String[] {"Town", "Library"},
                new Object[][] {{"A", "a"}, {"B", "b"}, {"C", "c"}, {"D", "d"}});
        // No totals builder is given; only the customizer set below matters here.
        TableSectionOptions options = new TableSectionOptions(new HashPrintRequestAttributeSet(), data, null);
        options.setTableCellCustomizer(new OddRowColorizer());
        ReportTable table = new ReportTable(options);

        // Rows are checked in the order 0, 1, 2, 3 for each column. An even row following an odd
        // one must return to the table's own background, which proves the odd colour does not stay
        // on the shared renderer.
        for (int column = 0; column < 2; column++) {
            assertEquals(table.getBackground(), background(table, 0, column));
            assertEquals(OddRowColorizer.ODD_ROW_COLOR, background(table, 1, column));
            assertEquals(table.getBackground(), background(table, 2, column));
            assertEquals(OddRowColorizer.ODD_ROW_COLOR, background(table, 3, column));
        }
    }
}
