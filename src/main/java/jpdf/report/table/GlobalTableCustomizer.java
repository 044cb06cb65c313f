package jpdf.report.table;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jpdf.report.ReportStandardizer;
import jpdf.report.table.renderer.BasicReportCellRenderer;

/**
 * The customizer applied to every report table before its section's own settings: the table font,
 * a row height that fits it, and the renderer of the column headers.
 *
 * @see ReportStandardizer#getGlobalTableCustomizer()
 */
public class GlobalTableCustomizer implements TableCustomizer {

    /**
     * A column header cell: the column name on the standard header background, framed by a line and
     * in the bold table font.
     */
    public static class DefaultTableHeaderCellRenderer extends BasicReportCellRenderer {

        public DefaultTableHeaderCellRenderer(int horizontalAlignment) {
            this(horizontalAlignment, MARGIN_WIDTH);
        }

        /**
         * @param horizontalAlignment the alignment of the names, from SwingConstants.
         * @param margin              the space between the frame and the name.
         */
        public DefaultTableHeaderCellRenderer(int horizontalAlignment, int margin) {
            super(CENTER);
            setHorizontalAlignment(horizontalAlignment);
            setFont(getFont().deriveFont(Font.BOLD));
            Color background = ReportStandardizer.getStandardTableHeaderBackgroundColor();
            if (background != null) {
                setBackground(background);
            }
            setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(Color.GRAY),
                    BorderFactory.createEmptyBorder(margin, margin, margin, margin)));
        }
    }

    private Font tableFont = ReportStandardizer.getDefaultSectionContentFont();
    /**
     * Null keeps each table's own header renderer.
     */
    private TableCellRenderer tableHeaderCellRenderer = null;

    /**
     * Sets the table font and a row height fitting it, and the header renderer if one is set.
     */
    public void customizeTable(JTable table) {
        table.setFont(tableFont);
        table.setRowHeight(table.getFontMetrics(tableFont).getHeight()
                + 2 * BasicReportCellRenderer.MARGIN_WIDTH);
        if (tableHeaderCellRenderer != null) {
            table.getTableHeader().setDefaultRenderer(tableHeaderCellRenderer);
        }
    }

    public Font getTableFont() {
        return tableFont;
    }

    public void setTableFont(Font tableFont) {
        this.tableFont = tableFont;
    }

    public void setTableHeaderCellRenderer(TableCellRenderer renderer) {
        tableHeaderCellRenderer = renderer;
    }
}
