package jpdf.report.table.renderer;

import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer that wraps its content over several lines. The rows of a report table that
 * uses one are resized to fit their cells.
 */
public interface WrappedRenderer extends TableCellRenderer {
}
