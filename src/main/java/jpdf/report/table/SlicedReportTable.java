package jpdf.report.table;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jpdf.report.table.data.TableData;

/**
 * The SlicedReportTable is a specific type of ReportTable object that is
 * capable of providing a View to only a portion of a table's TableData object
 * content.  It uses the {@link TableSlicer} of its SlicedTableSectionOptions
 * to determine which set of continuous rows is displayed in the slice of the
 * table that this object represents.
 * <p>
 * This object is normally used internally by the SlicedTableSectionOptions
 * object, which configures the full table and then drives the creation of
 * the slices.  Each slice is added to the report's component list along with
 * its optional header and footer components.
 *
 * @see jpdf.report.table.SlicedTableSectionOptions
 * @see jpdf.report.table.TableSlicer
 * @see jpdf.report.table.ReportTable
 * @see jpdf.report.table.data.TableData
 *
 */
public class SlicedReportTable extends ReportTable {

/**
 * Set from the slicer for slices. Always null for the full table.
 */
private final String sliceStartDivisionName;  // Continuation string for the slice, or null
/**
 * Zero for the full table, otherwise the value the slicer computes.
 */
private final int    sliceLevel;        // The slice level computed by the TableSlicer

//+public constructors =======================================================

/**
 * This constructor builds the SlicedReportTable object, initializing its
 * content from the underlying TableData and configuring its appearance
 * according to the settings in the provided SlicedTableSectionOptions object.
 * This new SlicedReportTable provides a view of the original table containing
 * all rows, starting with the first row.
 *
 * @param options The SlicedTableSectionOptions object containing the initial
 *             settings for displaying the report section table.
 */
public SlicedReportTable(SlicedTableSectionOptions options) {
    // Covers every data row, 0 through row count - 1.
    super( new DataModel(options) );

    sliceLevel = 0;  // The full table is always at level zero
    sliceStartDivisionName = null;
    // The full table is laid out once so its column widths can be copied into every slice.
    options.configureTable(this, true, false, 0, 0); // Create and layout the full report table
}  // End Constructor, One argument

/**
 * This constructor builds the SlicedReportTable object, initializing its
 * content from the underlying TableData and configuring its appearance
 * according to the settings in the provided SlicedTableSectionOptions object.
 * The table begins at the row indicated by the tableFirstRowIndex argument.
 *
 * @param options The SlicedTableSectionOptions object containing the initial
 *             settings for displaying the report section table.
 * @param tableFirstRowIndex The index of the first row of the underlying
 *             TableData that will be displayed in the table.
 */
private SlicedReportTable(SlicedTableSectionOptions options, int tableFirstRowIndex) {
    // Only addSlicedTableComponents creates slices, each starting at a row the previous slice left
    // off.
    super( new DataModel(options, tableFirstRowIndex) );

    // The slicer calls come after super so the slice's row range is already set when the slicer
    // inspects it.
    sliceLevel = options.TABLE_SLICER.computeSliceLevel( this );
    sliceStartDivisionName = options.TABLE_SLICER.computeSliceStartDivisionName( this );
    setName( options.TABLE_SLICER.computeSliceContentName(this) );
    options.configureTable(this, false, options.isRowHeightToFit(), 0, 0); // Create and layout the slice table
}  // End Constructor, Two argument

//+public methods ============================================================

public int getSliceFirstRowIndex() {

    return ((DataModel) getModel()).firstRowIndex;
}  // End getSliceFirstRowIndex

public int getSliceLastRowIndex() {

    return ((DataModel) getModel()).lastRowIndex;
}  // End getSliceLastRowIndex

public int getSliceLevel() {

    return sliceLevel;
}  // End getSliceLevel

//+protected methods =========================================================

protected void addSlicedTableComponents(SlicedTableSectionOptions options, ArrayList dest) {
    SlicedReportTable table;
    // Taken from the full table so every slice prints with the same column widths.
    int[] columnWidths = captureColumnWidths();
    // Empty data gives -1, so the loop does not run and no slices are added.
    int lastRow = getRowCount() - 1;
    int start = 0;

    // Progress relies on findSliceEndIndex returning at least the start row it is given.
    while (start <= lastRow) {
        table = new SlicedReportTable( options, start );
        // Overwrites the widths the slice got from its own configuration.
        table.restoreColumnWidths( columnWidths );
        options.addTableComponents(dest, table);
        // The next slice starts right after this slice's inclusive last row.
        start = table.getSliceLastRowIndex() + 1;
    }
}  // End addSlicedTableComponents

String getSliceStartDivisionName() {

    return sliceStartDivisionName;
}  // End getSliceStartDivisionName

//+private methods ============================================================

private int[] captureColumnWidths() {
    TableColumnModel colModel = getColumnModel();
    int[] widths = new int[ getColumnCount() ];

    for (int i = 0; i < widths.length; i++) {
        widths[i] = colModel.getColumn( i ).getWidth();
    }
    return widths;
}  // ENd captureColumnWidths

private void restoreColumnWidths(int[] widths) {
    TableColumnModel colModel = getColumnModel();
    TableColumn col;

    int last = getColumnCount();
    for (int i = 0; i < last; i++) {
        col = colModel.getColumn( i );
        // Both are set so the width holds whether layout reads the preferred or the current width.
        col.setPreferredWidth( widths[i] );
        col.setWidth( widths[i] );
    }
}  // End restoreColumnWidths

//+inner classes =============================================================

/**
 * The DataModel class provides a TableModel interface to only that range of
 * rows of the underlying TableData object's content that belongs to the
 * SlicedReportTable.
 *
 * @see SlicedReportTable
 * @see TableData
 */
private static class DataModel extends AbstractTableModel {
/**
 * The tableData instance variable is a reference to the client's data, which
 * is the superset of data that may be available to be rendered.
 */
private final TableData tableData;          // The data available in the report
private int firstRowIndex = 0;              // The first row index to obtain from the source data
/**
 * Together with firstRowIndex 0, this default gives a row count of 0.
 */
private int lastRowIndex  = -1;             // The last row index to obtain from the source data

private DataModel(SlicedTableSectionOptions options) {
    tableData = options.TABLE_DATA;
    firstRowIndex = 0;
    // Empty data gives -1 and thus a row count of 0.
    lastRowIndex  = tableData.getRowCount() - 1;
}  // End DataModel Constructor, One argument

private DataModel(SlicedTableSectionOptions options, int first) {
    tableData = options.TABLE_DATA;
    firstRowIndex = first;
    // The end index is inclusive.
    lastRowIndex  = options.TABLE_SLICER.findSliceEndIndex( first );
}  // End DataModel Constructor, Two argument

public int getRowCount() {

    // Inclusive range: for example, rows 10 through 19 give 10.
    return (lastRowIndex - firstRowIndex + 1);
}  // End getRowCount

public int getColumnCount() {

    return tableData.getColumnCount();
}  // End getColumnCount

@Override
public String getColumnName(int column) {

    return tableData.getColumnName(column);
}  // End getColumnName

public Object getValueAt(int row, int column) {
    // row is relative to the slice. Row 0 of a slice starting at 10 reads data row 10.
    return tableData.getValueAt((firstRowIndex + row), column);
}   // End getValueAt

}  // End DataModel inner class declaration

}  // End SlicedReportTable class
