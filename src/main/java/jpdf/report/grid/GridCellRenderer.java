package jpdf.report.grid;

import java.awt.Graphics2D;

/**
 * Paints the cells of a grid section, one value at a time.
 *
 * @see GridSectionOptions
 */
public interface GridCellRenderer {

    /**
     * Takes the value of the cell to paint next, and its row and column in the grid.
     */
    void setCellValue(Object value, int rowIndex, int columnIndex);

    /**
     * Paints the current value with the origin at the cell's top-left corner.
     */
    void paintCell(Graphics2D g);
}
