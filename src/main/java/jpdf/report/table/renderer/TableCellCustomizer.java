package jpdf.report.table.renderer;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Customizes the look of single report table cells, for example their colors or font.
 */
public interface TableCellCustomizer {

    /**
     * Called with the component the cell at row and column is rendered with.
     */
    void customizeTableCell(JTable table, int row, int column, JComponent cellComponent);
}
