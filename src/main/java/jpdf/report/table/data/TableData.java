package jpdf.report.table.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * An implementation of the {@link TableModel} interface that stores its data in an {@code Object[][]} array. A {@code
 * TableData} object is created from either
 * <ol>
 *  <li> a pre-existing <code>Object[][]</code> array, or
 *  <li> a {@code ResultSet} whose cursor is positioned before the first row.
 * </ol>
 * <p>
 * The {@code setValueAt} method can be used to replace values after the {@link TableData} object has been
 * created&mdash;but the number of rows and columns cannot be changed.
 */
public class TableData implements TableModel {
  /**
   * Package-private so that subclasses can pass it to their filters. The first index is the row
   * and the second is the column.
   */
  final Object[][] rows;
  private final String[] columnNames;

  /**
   * Initializes a newly created {@code TableData} object from the data contained in a {@code ResultSet}. The column
   * names are read from the metadata of the {@code ResultSet}.
   *
   * @param resultSet      A result set positioned before the first row.
   * @param closeResultSet Indicates whether or not the {@code resultSet} is closed after its rows have been read.
   * @param estimatedRows  The initial row capacity of the internal {@code ArrayList} that collects the rows.
   * @throws SQLException Thrown by the JDBC driver.
   * @throws IllegalArgumentException If the {@code resultSet} is {@code null}, empty or not positioned before the first
   *                                  row.
   */
  public TableData(ResultSet resultSet, boolean closeResultSet, int estimatedRows) throws SQLException {
    // The column names come from the result set metadata.
    this(readColumnNames(resultSet), resultSet, closeResultSet, estimatedRows);
  }

  /**
   * Initializes a newly created {@code TableData} object from the specified column names and the data contained in a
   * {@code ResultSet}.
   *
   * @param columnNames    The names of the table columns. This array must be the same length as the number of columns
   *                       in the {@code resultSet}.
   * @param resultSet      A result set positioned before the first row.
   * @param closeResultSet Indicates whether or not the {@code resultSet} is closed after its rows have been read.
   * @param estimatedRows  The initial row capacity of the internal {@code ArrayList} that collects the rows.
   * @throws SQLException Thrown by the JDBC driver.
   * @throws IllegalArgumentException If the column names array is {@code null} or empty, the {@code resultSet} is {@code
   *                                  null}, empty or not positioned before the first row, or the number of column names
   *                                  does not match the number of columns in the {@code resultSet}.
   */
  public TableData(String[] columnNames, ResultSet resultSet, boolean closeResultSet, int estimatedRows)
      throws SQLException {
    Object[][] initialTableValues = null;

    if (columnNames == null) {
      throw new IllegalArgumentException("The Column Names array cannot be NULL.");
    }
    if (columnNames.length == 0) {
      throw new IllegalArgumentException("The Column Names array cannot be empty.");
    }
    if (resultSet == null) {
      throw new IllegalArgumentException("The Result Set cannot be NULL.");
    }
    // isBeforeFirst is also false for a result set with no rows, so an empty result set is
    // rejected here.
    if (!resultSet.isBeforeFirst()) {
      throw new IllegalArgumentException(
          "The Result Set cursor must be positioned before the first row, and the Result Set cannot be empty.");
    }

    int resultSetColumnCount = countColumns(resultSet);
    if (columnNames.length != resultSetColumnCount) {
      String message = "The number of Column Names (" + columnNames.length
          + ") must be the same as the number of columns in the Result Set (" + resultSetColumnCount + ").";
      throw new IllegalArgumentException(message);
    }
    // Store the column names.
    this.columnNames = columnNames;

    // Read and store the rows of the result set.
    this.rows = readRows(resultSet, estimatedRows, resultSetColumnCount, closeResultSet);
  }

  /**
   * Initializes a newly created {@code TableData} object from an existing array of row values.
   *
   * @param columnNames The names of the table columns. This array must be the same length as the first row of the
   *                    {@code tableRows} array.
   * @param tableRows   An {@code Object[][]} array of the values for each row in the table.
   * @throws IllegalArgumentException If the column names array or the table rows array is {@code null} or empty, or the
   *                                  number of column names does not match the number of columns in the first row of
   *                                  the table rows array.
   */
  public TableData(String[] columnNames, Object[][] tableRows) {
    if (columnNames == null) {
      throw new IllegalArgumentException("The Column Names array cannot be NULL.");
    }
    if (columnNames.length == 0) {
      throw new IllegalArgumentException("The Column Names array cannot be empty.");
    }
    if (tableRows == null) {
      throw new IllegalArgumentException("The Table Values array cannot be NULL.");
    }
    if (tableRows.length == 0) {
      throw new IllegalArgumentException("The Table Values array cannot be empty.");
    }
    // Only the first row's length is compared. Both arrays are stored without copies, so
    // setValueAt writes into the caller's array.
    if (columnNames.length != tableRows[0].length) {
      String message = "The number of Column Names (" + columnNames.length
          + ") must be the same as the number of columns in the Table Values array (" + tableRows[0].length + ")."; 
      throw new IllegalArgumentException(message);
    }
    // Store the column names.
    this.columnNames = columnNames;

    // Store the row values.
    this.rows = tableRows;
  }

  /**
   * Listeners are not supported; this method does nothing.
   *
   * @param tableModelListener The listener to register.
   */
  public void addTableModelListener(TableModelListener tableModelListener) {
  }

  /**
   * Returns the most specific superclass for all the cell values in the column, which is always {@code Object}.
   *
   * @param columnIndex The zero-based column index.
   * @return {@code Object.class}.
   */
  public Class getColumnClass(int columnIndex) {
    return Object.class;
  }

  /**
   * Returns the number of columns in the <i>table model</i>, which is the length of the <i>column names array</i>.
   *
   * @return The number of columns in the table.
   */
  public int getColumnCount() {
    return columnNames.length;
  }

  /**
   * Returns the name of the column at <code>columnIndex</code>.
   *
   * @return The name of the column.
   */
  public String getColumnName(int columnIndex) {
    return columnNames[columnIndex];
  }

  /**
   * Returns the number of rows in this {@linkplain TableData}.
   *
   * @return The number of rows in the table.
   */
  public int getRowCount() {
    return rows.length;
  }

  /**
   * Returns the value of the cell object in the specified <i>table row</i> and <i>column</i>.
   *
   * @param row    The zero-based <i>table row</i> of the cell whose value is to be returned.
   * @param column The zero-based column of the cell whose value is to be returned.
   * @return The value of the cell.
   */
  public Object getValueAt(int row, int column) {
    return rows[row][column];
  }

  /**
   * Defines the cells of the <i>table model</i> as <b>always</b> being editable.
   *
   * @param row    The zero-based <i>table row</i> of the table cell whose "cell editable" status is to be checked.
   * @param column The zero-based column of the table cell whose "cell editable" status is to be checked.
   * @return {@code true} because all cells in a {@code TableData} object are always editable.
   */
  public boolean isCellEditable(int row, int column) {
    return true;
  }

  /**
   * Replaces all <b>repeating values</b> with {@code null}. A value is repeating if its {@code toString()} text equals,
   * ignoring case, the text of the last non-repeating value above it in the column.
   *
   * @param tableColumn The column for which repeating values are to be removed.
   * @throws IllegalArgumentException If the column contains {@code null} values.
   */
  public void removeRepeatingValues(int tableColumn) {
    // A value becomes null when its text matches, ignoring case, the last value kept above it. A,
    // a, B, b, A becomes A, null, B, null, A. A second call on the same column throws, because it
    // now holds nulls.
    Object replacementValue = null;
    String stringValueA = null;
    String stringValueB = null;
    // Every cell is checked before anything changes, so the exception leaves the column untouched.
    for (int column = 0; column < rows.length; column++) {
      if (rows[column][tableColumn] == null) {
        throw new IllegalArgumentException(
            "The column from which repeating values are to be removed cannot contain NULL values.");
      }
    }
    // Each constructor guarantees at least one row, so rows[0] exists.
    stringValueA = rows[0][tableColumn].toString();
    for (int row = 1; row < rows.length; row++) {
      stringValueB = rows[row][tableColumn].toString();
      // The comparison is with the last kept value, not the cell directly above, because that cell
      // may already have been set to null.
      if (stringValueB.equalsIgnoreCase(stringValueA)) {
        rows[row][tableColumn] = null;
      } else {
        stringValueA = rows[row][tableColumn].toString();
      }
    }
  }

  /**
   * Listeners are not supported; this method does nothing.
   *
   * @param tableModelListener The table model listener to remove.
   */
  public void removeTableModelListener(TableModelListener tableModelListener) {
  }

  /**
   * Replaces all <code>null</code> values in the specified column with the replacement object.
   *
   * @param tableColumn    The column whose <code>null</code> values are to be replaced.
   * @param replacementObj The replacement object. This value can be {@code null} or not.
   */
  public void replaceNullValues(int tableColumn, Object replacementObj) {
    // Passing a null replacement leaves the column as it was.
    for (int row = 0; row < rows.length; row++) {
      if (rows[row][tableColumn] == null) {
        rows[row][tableColumn] = replacementObj;
      }
    }
  }

  /**
   * Sets the value of the cell object in the specified <i>table row</i> and <i>column</i>.
   *
   * @param newValue    The new value for the cell.
   * @param tableRow    The zero-based <i>table row</i> of the cell whose value is to be reset.
   * @param tableColumn The zero-based column of the cell whose value is to be reset.
   */
  public void setValueAt(Object newValue, int tableRow, int tableColumn) {
    // Listeners are not kept, so no change event is fired.
    rows[tableRow][tableColumn] = newValue;
  }

  private static void fillRows(ResultSet resultSet, ArrayList<Object> cells, int columnCount) throws SQLException {
    Object[] newRow = null;
    while (resultSet.next()) {
      newRow = new Object[columnCount];
      // JDBC columns are numbered from 1, while the row array starts at 0.
      for (int c = 1; c <= columnCount; c++) {
        newRow[c - 1] = resultSet.getObject(c);
      }
      cells.add(newRow);
    }
  }

  private static Object[][] readRows(ResultSet resultSet, int expectedRows, int columnCount, boolean closeResultSet)
      throws SQLException {
    // expectedRows only sets the initial capacity. A negative value throws
    // IllegalArgumentException from ArrayList.
    ArrayList<Object> cells = new ArrayList<Object>(expectedRows);
    Object[] newRow = null;

    fillRows(resultSet, cells, columnCount);
    // The result set is closed only when asked, and only after all rows have been read.
    if (closeResultSet) {
      resultSet.close();
    }
    // Every element is an Object[] row, so the list converts to Object[][].
    return cells.toArray(new Object[cells.size()][]);
  }

  private static int countColumns(ResultSet resultSet) throws SQLException {
    ResultSetMetaData metaData = resultSet.getMetaData();
    return metaData.getColumnCount();
  }

  private static String[] readColumnNames(ResultSet resultSet) throws SQLException {
    if (resultSet == null) {
      throw new IllegalArgumentException("The Result Set cannot be NULL.");
    }
    ResultSetMetaData metaData = resultSet.getMetaData();
    String[] columnNames = null;
    int columnCount = metaData.getColumnCount();
    columnNames = new String[columnCount];
    for (int c = 0; c < columnCount; c++) {
      // Metadata columns are numbered from 1.
      columnNames[c] = metaData.getColumnName(c + 1);
    }
    return columnNames;
  }
}
