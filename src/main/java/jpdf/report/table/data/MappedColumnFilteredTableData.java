package jpdf.report.table.data;

/**
 * A {@code TableData} object that only exposes rows accepted by a <i>table row filter</i> and maps the <i>visible
 * columns</i> to columns of the underlying data source. Column indexes passed to the methods of this class are
 * <i>visible column</i> indexes, and row indexes are <i>visible row</i> indexes.
 * <p>
 * The first <i>visible column</i> is the underlying column whose index is the first value of the column map, the
 * second <i>visible column</i> is the underlying column whose index is the second value of the column map, and so on.
 *
 * @see FilteredTableData
 * @see MappedColumnTableData
 */
public class MappedColumnFilteredTableData extends TableData {
  /**
   * Maps a visible column to an underlying column. With {2, 0}, visible column 0 is underlying
   * column 2. Duplicates are not rejected, so one underlying column can appear twice. The array is
   * stored without a copy.
   */
  private final int[] columnMap;
  /**
   * Underlying row indexes of the accepted rows, in ascending order, fixed at construction.
   */
  private final int[] acceptedRows;

  /**
   * Initializes a newly created {@code MappedColumnFilteredTableData} object filtered by the specified object that
   * examines every row in a {@code Object[][]} array. Every row accepted by the <i>table row</i> filter is visible, and
   * the visible columns are the underlying columns listed in the column map, in the order given.
   *
   * @param columnNames The names of the table columns. This array must be the same length as each row of the {@code
   *                    tableRows} array.
   * @param tableRows   All of the row objects in the table.
   * @param tableFilter An object that tests rows in the unfiltered data source and determines if they are visible.
   * @param mappedCols  A non-{@code null}, non-empty array of underlying column indexes. The <b>length</b> of this array
   *                    determines the number of visible columns.
   * @throws IllegalArgumentException If the filter or column map is {@code null}, the column map is empty, or the column
   *                                  map contains an invalid column index.
   */
  public MappedColumnFilteredTableData(String[] columnNames, Object[][] tableRows, TableDataFilter tableFilter,
      int[] mappedCols) {
    super(columnNames, tableRows);
    if (tableFilter == null) {
      throw new IllegalArgumentException("The Table Data Filter cannot be NULL.");
    }
    if (mappedCols == null) {
      throw new IllegalArgumentException("The Column Map array cannot be NULL.");
    }
    if (mappedCols.length == 0) {
      throw new IllegalArgumentException("The Column Map array cannot be empty.");
    }

    for (int col = 0; col < mappedCols.length; col++) {
      // Entries are checked against the number of column names, which is the underlying column
      // count, not the visible count.
      if ((mappedCols[col] < 0) || (mappedCols[col] >= columnNames.length)) {
        String message = "The Column Map array contains an invlid value: " + mappedCols[col];
        throw new IllegalArgumentException(message);
      }
    }

    // The filter sees the full underlying rows, including columns the map leaves out.
    acceptedRows = acceptedRowIndexes(tableFilter);
    columnMap = mappedCols;
  }

  /**
   * Returns the number of visible columns, which is the length of the column map.
   *
   * @return The number of columns in the table.
   */
  @Override
  public int getColumnCount() {
    return columnMap.length;
  }

  /**
   * Returns the name of the column <i>that is displayed</i> at <code>columnIndex</code>.
   *
   * @return The name of the column.
   */
  @Override
  public String getColumnName(int columnIndex) {
    return super.getColumnName(columnMap[columnIndex]);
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
   * @param row    The zero-based <i>visible row</i> of the cell whose value is to be returned.
   * @param column The zero-based visible column of the cell whose value is to be returned.
   * @return The value of the cell.
   */
  @Override
  public Object getValueAt(int row, int column) {
    // Both indexes are translated: the row through acceptedRows and the column through columnMap.
    return super.getValueAt(acceptedRows[row], columnMap[column]);
  }

  /**
   * Replaces all <b>repeating values</b> of the specified visible column with {@code null}. The repeating values test
   * is case insensitive.
   *
   * @param visibleColumn The column for which repeating values are to be removed.
   */
  @Override
  public void removeRepeatingValues(int visibleColumn) {
    // The superclass works on the whole rows array, so this covers every underlying row, including
    // rows the filter hides.
    super.removeRepeatingValues(columnMap[visibleColumn]);
  }

  /**
   * Replaces all <code>null</code> values in the specified visible column with the replacement object.
   *
   * @param visibleColumn  The column whose <code>null</code> values are to be replaced.
   * @param replacementObj The replacement object. This value can be {@code null} or not.
   */
  @Override
  public void replaceNullValues(int visibleColumn, Object replacementObj) {
    // Like removeRepeatingValues, this reaches every underlying row, not only the visible ones.
    super.replaceNullValues(columnMap[visibleColumn], replacementObj);
  }

  /**
   * Sets the value of the cell object in the specified <i>visible row</i> and <i>column</i>.
   *
   * @param newValue The new value for the cell.
   * @param row      The zero-based <i>visible row</i> of the cell whose value is to be reset.
   * @param column   The zero-based visible column of the cell whose value is to be reset.
   */
  @Override
  public void setValueAt(Object newValue, int row, int column) {
    // Writes go into the rows array shared with the data the object was built from.
    super.setValueAt(newValue, acceptedRows[row], columnMap[column]);
  }

  /**
   * The filter is called twice per row, once to count and once to record, so it must answer the
   * same both times.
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
          if (index >= indexes.length) {
            break;
          }
        }
      }
    }
    return indexes;
  }

}
