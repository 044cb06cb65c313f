package jpdf.report.table.data;

/**
 * Filters a {@link TableData} object by row. Accepted rows keep the order they have in the original data source.
 */
public interface TableDataFilter {

  /**
   * Determines if a particular row in the table data should be accepted. The test is performed against every row in
   * the source data.
   *
   * @param rows       The table data to be filtered.
   * @param currentRow The row to be tested.
   * @return {@code true} if the row should be accepted; {@code false} otherwise.
   */
  public boolean isRowAccepted(Object[][] rows, int currentRow);

}
