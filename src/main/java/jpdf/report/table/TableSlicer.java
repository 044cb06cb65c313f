package jpdf.report.table;

/**
 * Divides the rows of a sliced report table into slices and describes each slice.
 *
 * @see DefaultTableSlicer
 * @see SlicedTableSectionOptions
 */
public interface TableSlicer {

    /**
     * Returns the name of the slice's content, used as the name of the slice table.
     */
    String computeSliceContentName(SlicedReportTable slice);

    /**
     * Returns the text of the header printed above the slice, or null for no header.
     */
    String computeSliceHeaderText(SlicedReportTable slice);

    /**
     * Returns the continuation string of the slice, or null for none.
     */
    String computeSliceStartDivisionName(SlicedReportTable slice);

    /**
     * Returns the level, from 1 to getLevelCount(), at which the slice begins.
     */
    int computeSliceLevel(SlicedReportTable slice);

    /**
     * Returns the last row, inclusive, of the slice that begins at the given row.
     */
    int findSliceEndIndex(int sliceStartRow);

    /**
     * Returns the number of slice levels.
     */
    int getLevelCount();

    /**
     * Adjusts the table data once every slice has been built, before printing.
     */
    void prepareDataForPrinting();
}
