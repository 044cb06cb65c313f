package jpdf.report.table;

import javax.swing.JComponent;

/**
 * A table whose renderers let it customize each rendered cell.
 */
public interface CustomizableCellTable {

    /**
     * Called by the cell renderers with the component they render the cell with.
     */
    void customizeCell(int row, int column, JComponent cellComponent);
}
