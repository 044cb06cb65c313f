/*
 * Builds a read-only table whose first column is labelled "Month" and whose other columns take the
 * given names and show numbers through an integer renderer. Both constructors style the table
 * first, then set up the columns. Styling sets header and cell fonts, selection colors and a
 * left-aligned default renderer, and makes the viewport tall enough for every row.
 */
package bellator.gui.sample.pie_charts;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import priritec.gui.constant.Fonts;

import bellator.gui.sample.SelectionGrid;

/**
 * Renders a simple table, using a renderer for the numeric table columns.
 */
public class TradingVolumeTable extends SelectionGrid {
    /**
     * Each data row must hold its month label at index 0 and one value per column name, because
     * only the names get "Month" prepended.
     */
    public TradingVolumeTable(Object[][] data, String[] columnNames) {
        super(data, prependMonthColumn(columnNames));

        styleTable();
        configureColumns();
    }

    /**
     * With a supplied model, column 0 is still left as text and every later column gets the
     * integer renderer.
     */
    public TradingVolumeTable(TableModel model) {
        super(model);

        styleTable();
        configureColumns();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    private void configureColumns() {
        IntegerFormatRenderer integerRenderer;
        int columnCount;
        TableColumn column;
        TableColumnModel columnModel;

        // One renderer instance is shared by all numeric columns.
        integerRenderer = new IntegerFormatRenderer();

        columnModel = getColumnModel();

        // Every column after the month column holds numbers.
        columnCount = getColumnCount();
        // Starting at 1 skips the month column, so with three names the loop sets columns 1 to 3.
        for (int j = 1; j < columnCount; ++j) {
            column = columnModel.getColumn(j);
            column.setCellRenderer(integerRenderer);
        }
    }

    private void styleTable() {
        JTableHeader header;
        Dimension prefSize;

        header = getTableHeader();

        header.setForeground(Color.BLUE);
        header.setFont(Fonts.MONOSPACED_PLAIN_12.deriveFont(16.0f));

        // Left-align cells with a 4 point offset.
        setDefaultRenderer(Object.class,
                new LeftAlignedCellRenderer(BorderFactory.createEmptyBorder(0,
                        4, 0, 0)));

        setFont(Fonts.MONOSPACED_PLAIN_12);
        setColumnSelectionAllowed(true);

        setSelectionBackground(Color.YELLOW);
        setSelectionForeground(Color.BLACK);

        // Adjust the preferred size of the table.
        prefSize = getPreferredScrollableViewportSize();
        // Height is rows times row height, so 11 rows at 16 pixels give 176 and no vertical
        // scrolling; the width is kept as it was.
        prefSize.height = getRowHeight() * getRowCount();

        setPreferredScrollableViewportSize(prefSize);
    }

    private static String[] prependMonthColumn(String[] columnNames) {
        String[] allColumnNames;

        allColumnNames = null;
        // For example, {"ARTG", "BORL"} becomes {"Month", "ARTG", "BORL"}.
        allColumnNames = new String[columnNames.length + 1];

        allColumnNames[0] = "Month";
        for (int j = 0; j < columnNames.length; ++j) {
            allColumnNames[j + 1] = columnNames[j];
        }

        return allColumnNames;
    }
}
