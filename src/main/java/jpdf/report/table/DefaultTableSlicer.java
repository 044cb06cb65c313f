package jpdf.report.table;

import jpdf.report.table.data.TableData;

/**
 * An object that handles the implementation of the slicing process.
 * This implementation is suitable for hierarchical and sorted data
 * which are the typical usage of Sliced Reports.
 */
public class DefaultTableSlicer 
                         implements TableSlicer {

    private final TableData tableData;
    private final int levelCount;
    private boolean toRemoveRepeatingValues = true;
  /**
   * Creates a Slicer object for splitting the report table into multiple
   * sections whenever value in in a column between 1 and sliceColumns 
   * changes.  E.g., if sliceColumns == 2, then the sections will be 
   * separated by changes in the first two columns. 
   * <p>
   * If sliceColumns is less than one or sliceColumns >= the number of columns, 
   * an Exception is thrown.
   * @param tableData the underlying data for the table.
   * @param sliceColumns
   * @throws IllegalArgumentException
   */
    public DefaultTableSlicer(TableData tableData, int sliceColumns) {
        // The valid range is 1 to columnCount - 1, so at least one column remains to show inside
        // each slice.
        if (sliceColumns < 1){
            throw new IllegalArgumentException("The number of Slice Columns must be greater than zero.");
        }
        if (sliceColumns >= tableData.getColumnCount()){
            throw new IllegalArgumentException("The number of Slice Columns must be less than " +
                                               "the number of columns in the table");
        }
        this.tableData  = tableData;
        this.levelCount = sliceColumns;
    }
   /**
    * Computes a simple slice content name. E.g., "Packaging: Tins"
    */
    public String computeSliceContentName(SlicedReportTable slice){
        int sliceStartRow = slice.getSliceFirstRowIndex();
        // Names the deepest slicing column, at index levelCount - 1. With 2 levels this is column
        // 1, e.g. "Packaging: Tins".
        int lastSegmentColumn = getLevelCount() - 1;
        return tableData.getColumnName(lastSegmentColumn) + ": " + 
               tableData.getValueAt(sliceStartRow, lastSegmentColumn);
    }
    public String computeSliceHeaderText(SlicedReportTable slice){
        return null;
    }
   /**
    * Computes the name of the slice division.
    * For example, if a slice is determined as in the second column based
    * on the value of the first
    * column, then this method will return: "Packaging: Tins  " -- 
    * Where the First column is called "Packaging" and the value is "Tins".
    */
    public String computeSliceStartDivisionName(SlicedReportTable slice){
        String descriptionPhrase = null;
        int sliceColumns = getLevelCount();
        int sliceStartRow = slice.getSliceFirstRowIndex();
        int lastSegmentColumn = 0;
        StringBuffer descriptionBuffer;
        
        // With a single level there is no outer column to name.
        if (sliceColumns == 1) {
            return null;
        }
        int segmentColumn = computeSliceLevel(slice); 
        // A slice that begins only because the deepest column changed gets no division name.
        if (segmentColumn == sliceColumns){
            return null;
        }
        descriptionBuffer = new StringBuffer(64);
        // Lists the unchanged columns before the one that changed. If segmentColumn is 3 (index 2
        // changed), columns 0 and 1 are named.
        lastSegmentColumn = segmentColumn - 1;
        for (int col = 0; col < lastSegmentColumn; col++){
            descriptionBuffer.append(tableData.getColumnName(col) + ": " + 
                                tableData.getValueAt(sliceStartRow, col) +
                                "  ");
        }
        descriptionPhrase = descriptionBuffer.toString(); 
        return descriptionPhrase;
    }
  /**
   * Returns the column at which this value differs from its predecessor
   * E.g., if five columns and this row is the same as the one preceding 
   * it (the last one) until the 4th column and then the value in the 4th 
   * column is different, then this method will return 4.
   * <p>
   * @param slice the slice in question
   */
    public int computeSliceLevel(SlicedReportTable slice){
        // The result is 1-based. The first row, or a row where no slicing column differs, gives 1.
        boolean leavingSegment = true;
        int segmentColumn = 1; //Default level

        int sliceStartRow = slice.getSliceFirstRowIndex();
        int lastSliceRow = sliceStartRow - 1;
        
        if (sliceStartRow == 0){ //First segment of data
            return segmentColumn;
        }
        for (int col = 0; col < levelCount; col++){
            leavingSegment = ! isSame(tableData.getValueAt(sliceStartRow, col),
                                      tableData.getValueAt(lastSliceRow, col));
            if (leavingSegment){
                segmentColumn = col + 1;
                break;
            }
        }
        return segmentColumn;
    }
    /**
     * Returns the last row of the slice that starts at sliceStartRow. That is the row before the
     * first one where any of the first levelCount columns differs from its predecessor, or the
     * table's last row if none does.
     */
    public int findSliceEndIndex(int sliceStartRow) {
        
        int sliceEndRow = -1;
        boolean leavingSegment = true;
        int rowCount = tableData.getRowCount();
        
        for (int row = sliceStartRow + 1;  row < rowCount; row++) {
            for (int col = 0; col < levelCount; col++) {
                leavingSegment = ! isSame(tableData.getValueAt(row, col),
                                          tableData.getValueAt(row - 1, col));
                if (leavingSegment){
                    sliceEndRow = row - 1;
                    break;
                }
            }
            if (sliceEndRow >= 0) {
                break;
            }
        }
        if (sliceEndRow < 0){
            sliceEndRow = rowCount - 1;
        }
        return sliceEndRow;
    }
    /**
     *  Gets the number of columns used in determining the slicing scheme.
     */
    public int getLevelCount(){
        return levelCount;
    }
    public TableData getTableData(){
        return tableData;
    }
    /**
     * Returns true if row values should be removed if the same as 
     * preceding value -- Default is true.
     * <p>
     * Occurs in prepareDataForPrinting().
     */
    public boolean isToRemoveRepeatingValues() {
        return toRemoveRepeatingValues;
    }
  /**
   * This method is used to make adjustments to the data immediately before 
   * printing commences.
   */
    public void prepareDataForPrinting() {
        int colsToRemoveRepeatingValues = 0;
        
        // Applies removeRepeatingValues only to the slicing columns. This changes the shared table
        // data in place.
        if (isToRemoveRepeatingValues()) {
            colsToRemoveRepeatingValues = getLevelCount();
            for (int col = 0; col < colsToRemoveRepeatingValues; col++){
                tableData.removeRepeatingValues(col);
            }
        }
    }
    public void setToRemoveRepeatingValues(boolean toRemoveRepeatingValues) {
        this.toRemoveRepeatingValues = toRemoveRepeatingValues;
    }
  /**
   * Used to determine whether two values are the same. Override this method
   * if you have other requirements.
   */
    protected boolean isSame(Object first, Object second){
        if (first == null && second == null){
            return true;
        }
        if (first == null || second == null){
            return false;
        }
        // Values are compared by their text, ignoring case: "Tins" matches "TINS", and Integer 1
        // matches "1". Null matches only null.
        return first.toString().equalsIgnoreCase(second.toString());
    }

}
