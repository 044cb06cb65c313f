package jpdf.report.table.data;

/**
 * A {@code TableData} object with column mapping. A column map is provided that selects and reorders the columns of
 * the underlying table data source. Column indexes passed to the methods of this class are <i>visible column</i>
 * indexes.
 *
 * @see FilteredTableData
 * @see MappedColumnFilteredTableData
 */
public class MappedColumnTableData extends TableData {
  /**
   * Maps a visible column to an underlying column. With {2, 0}, visible column 0 is underlying
   * column 2. Duplicates are allowed, and the array is stored without a copy.
   */
  private final int[] columnMap;

  /**
   * Initializes a newly created {@code TableData} object with mapped columns. The visible columns are the underlying
   * columns listed in the column map, in the order given.
   *
   * @param columnNames The names of the table columns. This array must be the same length as each row of the {@code
   *                    tableRows} array.
   * @param tableRows   All of the row objects in the table.
   * @param mappedCols  A non-{@code null}, non-empty array of underlying column indexes. The <b>length</b> of this array
   *                    determines the number of visible columns.
   * @throws IllegalArgumentException If the column map is {@code null} or empty, or contains an invalid column index.
   */
  public MappedColumnTableData(String[] columnNames, Object[][] tableRows, int[] mappedCols) {
    super(columnNames, tableRows);

    if (mappedCols == null) {
      throw new IllegalArgumentException("The Column Map array cannot be NULL.");
    }
    if (mappedCols.length == 0) {
      throw new IllegalArgumentException("The Column Map array cannot be empty.");
    }

    for (int col = 0; col < mappedCols.length; col++) {
      // Entries are checked against the number of column names, which is the underlying column
      // count.
      if ((mappedCols[col] < 0) || (mappedCols[col] >= columnNames.length)) {
        String message = "The Column Map array contains an invlid value: " + mappedCols[col];
        throw new IllegalArgumentException(message);
      }
    }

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
   * Returns the value of the cell object in the specified <i>row</i> and <i>visible column</i>.
   *
   * @param row    The zero-based <i>table row</i> of the cell whose value is to be returned.
   * @param column The zero-based visible column of the cell whose value is to be returned.
   * @return The value of the cell.
   */
  @Override
  public Object getValueAt(int row, int column) {
    // Rows are not remapped. Only the column index is translated.
    return super.getValueAt(row, columnMap[column]);
  }

  /**
   * Replaces all <b>repeating values</b> of the specified visible column with {@code null}. The repeating values test
   * is case insensitive.
   *
   * @param visibleColumn The column for which repeating values are to be removed.
   */
  @Override
  public void removeRepeatingValues(int visibleColumn) {
    // Repeats are found in the underlying column across all rows.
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
    super.replaceNullValues(columnMap[visibleColumn], replacementObj);
  }

  /**
   * Sets the value of the cell object in the specified <i>row</i> and <i>visible column</i>.
   *
   * @param newValue The new value for the cell.
   * @param row      The zero-based row of the cell whose value is to be reset.
   * @param column   The zero-based visible column of the cell whose value is to be reset.
   */
  @Override
  public void setValueAt(Object newValue, int row, int column) {
    super.setValueAt(newValue, row, columnMap[column]);
  }
}
