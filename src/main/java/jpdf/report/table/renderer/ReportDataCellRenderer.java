/*
 * Top-aligned data cell renderer that takes the table's background, foreground and font for every
 * cell. It then lets a CustomizableCellTable adjust the returned component for that row and
 * column.
 */
package jpdf.report.table.renderer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import jpdf.report.table.CustomizableCellTable;

public class ReportDataCellRenderer extends BasicReportCellRenderer {
    public ReportDataCellRenderer() {
        super(TOP);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = null;

        component = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

        // Reset on every call because the renderer instance is shared; otherwise a colour set for
        // one cell would carry into the next.
        component.setBackground(table.getBackground());
        component.setForeground(table.getForeground());
        component.setFont(table.getFont());

        // Let tables that support it apply their own per-cell customization.
        if (table instanceof CustomizableCellTable) {
            ((CustomizableCellTable) table).customizeCell(row, column,
                    (JComponent) component);
        }

        return component;
    }
}
