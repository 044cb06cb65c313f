package jpdf.report.table.data;

/**
 * A {@link TableData} object that has defined a <i>table row filter</i> used to select only rows matching
 * predetermined conditions.
 */
public class FilteredTableData extends TableData {
  /**
   * Underlying row indexes of the accepted rows, in ascending order. Visible row i is underlying
   * row acceptedRows[i]. The filter runs only here, so later setValueAt calls never change which
   * rows are visible.
   */
  private final int[] acceptedRows;

  /**
   * Initializes a newly created {@code FilteredTableData} object filtered by the specified object that examines every
   * row in a {@code Object[][]} array. Every row accepted by the <i>table row</i> filter is visible through this table
   * data source.
   *
   * @param columnNames The names of the table columns. This array must be the same length as each row of the {@code
   *                    tableRows} array.
   * @param tableRows   All of the row objects in the table.
   * @param tableFilter An object that tests rows in the unfiltered data source and determines if they are visible.
   * @throws IllegalArgumentException If the table data filter is {@code null}.
   */
  public FilteredTableData(String[] columnNames, Object[][] tableRows, TableDataFilter tableFilter) {
    super(columnNames, tableRows);
    if (tableFilter == null) {
      throw new IllegalArgumentException("The Table Data Filter cannot be NULL.");
    }
    // super runs first so that rows is set before the filter reads it.
    acceptedRows = acceptedRowIndexes(tableFilter);
  }

  /**
   * Returns the number of indices in the {@code acceptedRows} array. This value is the number of rows that have passed
   * through the {@link TableDataFilter}.
   *
   * @return The number of rows in the table.
   */
  @Override
  public int getRowCount() {
    return acceptedRows.length;
  }

  /**
   * Returns the value of the cell object in the specified <i>visible row</i> and <i>column</i>.
   *
   * @param tableRow    The zero-based <i>visible row</i> of the cell whose value is to be returned.
   * @param tableColumn The zero-based column of the cell whose value is to be returned.
   * @return The value of the cell.
   */
  @Override
  public Object getValueAt(int tableRow, int tableColumn) {
    // A visible row outside 0 to getRowCount() minus 1 throws ArrayIndexOutOfBoundsException.
    return super.getValueAt(acceptedRows[tableRow], tableColumn);
  }

  /**
   * Sets the value of the cell object in the specified <i>visible row</i> and <i>column</i>.
   *
   * @param newValue    The new value for the cell.
   * @param tableRow    The zero-based <i>visible row</i> of the cell whose value is to be reset.
   * @param tableColumn The zero-based column of the cell whose value is to be reset.
   */
  @Override
  public void setValueAt(Object newValue, int tableRow, int tableColumn) {
    super.setValueAt(newValue, acceptedRows[tableRow], tableColumn);
  }

  /**
   * The filter is called twice per row, once to count and once to record, so it must give the same
   * answer both times. Accepting rows 1 and 3 of 5 gives {1, 3}.
   */
  private int[] acceptedRowIndexes(TableDataFilter tableDataFilter) {
    int[] indexes = null;
    int index = 0;
    int rowIndex = 0;

    if (tableDataFilter != null) {
      int acceptedCount = 0;
      int rowCount = rows.length;

      for (rowIndex = 0; rowIndex < rowCount; rowIndex++) {
        if (tableDataFilter.isRowAccepted(rows, rowIndex)) {
          acceptedCount++;
        }
      }
      indexes = new int[acceptedCount];
      index = 0;
      for (rowIndex = 0; rowIndex < rowCount; rowIndex++) {
        if (tableDataFilter.isRowAccepted(rows, rowIndex)) {
          indexes[index] = rowIndex;
          index++;
          // Stops once the array is full, so the second pass cannot write past the counted size.
          if (index >= indexes.length) {
            break;
          }
        }
      }
    }
    return indexes;
  }
}
