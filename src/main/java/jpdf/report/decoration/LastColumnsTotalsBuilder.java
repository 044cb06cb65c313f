/*
 * Builds a one-row totals strip for the rightmost columns of a report table and keeps running
 * totals across every table it decorates. buildDecorationComponent fills a label cell and then one
 * total per summed column. It also adds those totals into the totals array and stores the table.
 * buildRunningTotalsTable later reuses that stored table and the accumulated sums to make a
 * grand-total strip, so it needs at least one earlier build.
 */
package jpdf.report.decoration;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class LastColumnsTotalsBuilder extends AbstractStatisticsTableBuilder {

    private final TableCellRenderer labelRenderer;
    private final TableCellRenderer valueRenderer;
    private final String title;
    /**
     * Holds one slot per summed column and is never reset, so each build adds its sums to those of
     * earlier builds.
     */
    private final float[] totals;
    private final int columnCount;
    private final int rowHeight;

    private JTable table = null;

    public LastColumnsTotalsBuilder(boolean header, String title, TableCellRenderer labelRenderer, TableCellRenderer valueRenderer, int columnCount, int rowHeight) {
        super(header);
        this.title = title;
        this.valueRenderer = valueRenderer;
        this.labelRenderer = labelRenderer;
        this.columnCount = columnCount;
        this.rowHeight = rowHeight;

        totals = new float[columnCount];

    }

    public JComponent buildDecorationComponent(ArrayList pages, JComponent table) {

        StatisticsTable statisticsTable;

        // Cast onto the JTable
        JTable tempTable = (JTable) table;
        // Maps i from 1 to columnCount onto the last columnCount columns. With a 6-column table
        // and columnCount 2, startingFrom is 5, so i = 1 sums column 4 and i = 2 sums column 5.
        int startingFrom = tempTable.getColumnCount() - 1;

        Float total;

        // Create the table
        statisticsTable = buildTable(tempTable, labelRenderer, valueRenderer, rowHeight);
        // Set the text for the total table
        statisticsTable.setCellValue(0, 0, title);

        for (int i = 1; i <= columnCount; i++) {

            // Find the total to display in the second row
            total = StatisticsTable.computeColumnTotal(tempTable, startingFrom - columnCount + i);

            statisticsTable.setCellValue(0, i, total);
            totals[i - 1] += total;

        }

        setTable(tempTable);

        return statisticsTable;
    }

    public StatisticsTable buildRunningTotalsTable(String title) {
        return buildRunningTotalsTable(title, labelRenderer, valueRenderer, rowHeight);
    }

    public StatisticsTable buildRunningTotalsTable(String title, TableCellRenderer labelRenderer, TableCellRenderer valueRenderer, int rowHeight) {
        StatisticsTable statisticsTable;

        // Create the table
        statisticsTable = buildTable(getTable(), labelRenderer, valueRenderer, rowHeight);
        // Set the text for the total table
        statisticsTable.setCellValue(0, 0, title);

        for (int i = 1; i <= columnCount; i++) {
            statisticsTable.setCellValue(0, i, new Float(totals[i - 1]));
        }
        return statisticsTable;
    }

    private StatisticsTable buildTable(JTable table, TableCellRenderer labelRenderer, TableCellRenderer valueRenderer, int rowHeight) {

        StatisticsTable statisticsTable;
        // Has length columnCount + 1, one label column plus one per total, and every entry is -1
        // before the array goes to buildStatisticsTable as the model ids.
        int columns[] = new int[columnCount + 1];
        Arrays.fill(columns, -1);

        statisticsTable = buildStatisticsTable(table, 1, columns);

        statisticsTable.setRowHeight(rowHeight);

        TableColumnModel colModel = statisticsTable.getColumnModel();
        // Column 0 holds the title and columns 1 to columnCount hold the totals, which matches the
        // cells that both build methods set.
        colModel.getColumn(0).setCellRenderer(labelRenderer);
        for (int i = 1; i <= columnCount; i++) {
            colModel.getColumn(i).setCellRenderer(valueRenderer);
        }

        return statisticsTable;
    }

    private JTable getTable() {
        return table;
    }

    private void setTable(JTable table) {
        this.table = table;
    }

}
