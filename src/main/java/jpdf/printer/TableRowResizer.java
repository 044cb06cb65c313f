package jpdf.printer;

import javax.swing.JTable;

/**
 * Implemented by tables whose row heights depend on their column widths. The {@link TableComponentPrinter}
 * calls it after it has changed the column widths of the table for printing.
 */
public interface TableRowResizer
{
    /**
     * Fits the row heights of <code>table</code> to its current column widths.
     *
     * @return <code>true</code> if row heights were changed
     */
    boolean resizeRows(JTable table);
}
