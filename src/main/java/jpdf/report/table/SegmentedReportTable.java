package jpdf.report.table;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jpdf.report.decoration.AbstractReportTitleBuilder;
import jpdf.report.decoration.TitleOptions;
import jpdf.report.table.data.TableData;

/**
 * This class is used with the Segmented Table Report Section type.
 * <p>
 * The JTable has been extended to accomodate printing. The "gap below"
 * is set to zero by default.
 * <p>
 * See the Segmented Table Report Section Type for details.
 */
public class SegmentedReportTable extends ReportTable {

/*
 * A specialized SegmentTable Title Builder that insert the table name
 * into the header.
 */
    public static class SegmentTitleBuilder 
                 extends AbstractReportTitleBuilder {

        public SegmentTitleBuilder(TitleOptions options) {
            super(true, options);
        }
        public JComponent buildDecorationComponent( ArrayList report, 
                                         JComponent contextComponent ) {
            String titleText = null;
            JComponent headerDecorationComponent = null;
            SegmentedReportTable segmentTable = null;
            
            // Only segment tables carry the prefix and value that the title is built from.
            if (!(contextComponent instanceof SegmentedReportTable)){
                String message = "This component is not a Segmented Report Table: " +
                                  contextComponent.getClass().getName();
                throw new IllegalArgumentException(message);
            }
            segmentTable = (SegmentedReportTable) contextComponent;
            // For example, prefix "Packaging: " and value "Tins" give "Packaging: Tins ".
            titleText = segmentTable.getSegmentTitlePrefix() + 
                         segmentTable.getSegmentTitleValue()  + ' ';
            headerDecorationComponent = buildTitlePanel( titleText );
            return headerDecorationComponent;
        }
    }
  /* 
   * SegmentTable uses a specialized Data Model that exposes the rows
   * of one segment, without the columns used to segment the table.
   */
    private static class DataModel extends AbstractTableModel {
        
        private final TableData tableData;
        private final int segmentLevel;
        
        private String segmentValue = null;
        /**
         * The row range is inclusive and given in table-data coordinates.
         */
        private int firstRow = 0;
        private int lastRow = -1;
        
       /*
        * Used for the top table; covers all rows and all columns.
        */
        private DataModel(SegmentedTableSectionOptions sectionOptions){
            super();
            tableData = sectionOptions.TABLE_DATA;
            // Level 0 hides no columns, and the range covers every row.
            segmentLevel = 0;
            firstRow = 0;
            lastRow = tableData.getRowCount() - 1;
            segmentValue = "[-All-]";

        }
       /*
        * Used for any segment of the segmented table.
        * The segment starts at startingRow and hides the first
        * segmentLevel columns.
        */
        private DataModel(SegmentedTableSectionOptions sectionOptions, 
                          int startingRow, 
                          int segmentLevel){
            super();
            this.tableData = sectionOptions.TABLE_DATA;
            this.segmentLevel = segmentLevel;
            this.firstRow = startingRow;

            // A segment is named by its own column, at index segmentLevel - 1, so segmentLevel
            // must be at least 1 here. A null value leaves segmentValue null, and the title falls
            // back to the null-segment string.
            if (tableData.getValueAt(startingRow, segmentLevel - 1) != null){
                segmentValue = tableData.getValueAt(startingRow, segmentLevel - 1).toString();
            }
            lastRow = findSegmentEndRow(startingRow, segmentLevel);

        }
        /*
         * Assumes: (a) the table data allows random access and (b) the caller has
         * ensured the data is sorted, even in the primary column.
         */
         private int findSegmentEndRow( int rowToScan, int maxColumn ) {

             boolean formerSegment = true;
             int segmentEndRow = -1;
             int rowCount = tableData.getRowCount();
              
             // Compares only the columns before maxColumn. A segment therefore ends at the first
             // row where its own column or any enclosing column changes, or runs to the table's
             // last row if none changes. Because a child compares every column its parent does, a
             // child segment never extends past its parent.
             for (int row = rowToScan + 1;  row < rowCount; row++) {
                 for (int col = 0; col < maxColumn; col++) {
                     formerSegment = ! isSame(tableData.getValueAt(row, col),
                                              tableData.getValueAt(row - 1, col));
                     if (formerSegment){
                         segmentEndRow = row - 1;
                         break;
                     }
                 }
                 if (segmentEndRow >= 0) {
                     break;
                 }
             }
             if (segmentEndRow < 0){
                 segmentEndRow = rowCount - 1;
             }
             return segmentEndRow;
         }
         /**
          * Follows the same rule as DefaultTableSlicer.isSame: text compared ignoring case, with
          * null equal only to null.
          */
         private boolean isSame(Object first, Object second){
             if (first == null && second == null){
                 return true;
             }
             if (first == null || second == null){
                 return false;
             }
             return first.toString().equalsIgnoreCase(second.toString());
         }
         /* 
          * Returns the number of rows in the segment. 
          */
          public int getRowCount() {
              // The range is inclusive: rows 4 to 7 give 4 rows.
              return lastRow - firstRow + 1;
          }
          
         /* 
          * Returns the number of columns in the segment. The number of columns equals the total
          * number of columns less the segmentation level. 
          */
          public int getColumnCount() {
              return tableData.getColumnCount() - segmentLevel;
          }
         /* 
          * Returns the title of the column in the segment. 
          */
          public String getColumnName(int col) {
              return tableData.getColumnName(col + segmentLevel);
          }
         /* 
          * Returns a specific value from the segment. 
          */
          public Object getValueAt(int row, int col) {
              // Maps segment coordinates onto the table data. With firstRow 10 and segmentLevel 2,
              // cell (0, 0) reads table cell (10, 2).
              return tableData.getValueAt(row+firstRow, col + segmentLevel);
          }
    } // end inner class DataModel
  
    /**
     * This field is static, so one setting applies to every segmented table.
     */
    private static String nullSegmentTitleString = "[-none-]";

    private final String segmentTitlePrefix;

    public SegmentedReportTable(SegmentedTableSectionOptions options){
        super(new DataModel(options));
        // The top table has no prefix.
        segmentTitlePrefix = "";
        options.configureTable(this, true, false, 0, options.SEGMENTATION_COLUMNS);
    }

    public void addSegmentedTableComponents(SegmentedTableSectionOptions options, 
                                     ArrayList sectionComponents,
                                     int totalSegmentationLevels){
        // Recursion starts at level 1 over all rows. Widths are taken from this top table so that
        // every leaf table matches.
        int segmentColumns = 1;
        int firstRow = 0;
        int lastRow = getRowCount() - 1;
        
        addSegmentComponents(options, 
                             sectionComponents, 
                             getColumnWidths(), 
                             totalSegmentationLevels, 
                             segmentColumns, 
                             firstRow, 
                             lastRow);
    }
  /**
   * This string will be displayed if the segment value is a
   * null value. Default value: [-none-]
   */
    public static String getNullSegmentTitleString() {
        return nullSegmentTitleString;
    }
   /**
    * Returns the column in the original table which defined 
    * this segment. The top table has level zero.
    * @see jpdf.report.table.data.TableData
    */
    public int getSegmentationLevel(){
        DataModel model = (DataModel)getModel();
        
        return model.segmentLevel;
    }
    public String getSegmentTitlePrefix(){
        return segmentTitlePrefix;
    }
    public String getSegmentTitleValue(){
        DataModel model = (DataModel)getModel();
        String value = model.segmentValue;
        return (value == null) ? getNullSegmentTitleString() : value;
    }
   /**
    * This string will be displayed if the segment value is a
    * null value. Default value: [-none-]
    */
    public static void setNullSegmentTitleString( String nullSegmentTitleString) {
        SegmentedReportTable.nullSegmentTitleString = nullSegmentTitleString;
    }
    String getSegmentPathText(){
        DataModel model = (DataModel)getModel();
        
        int row = model.firstRow;
        int lastColumn = 0;
        
        StringBuffer descriptionBuffer = new StringBuffer( 64 );
        lastColumn = model.segmentLevel - 1;
        for (int col = 0; col < lastColumn; col++){
            Object value = model.tableData.getValueAt(row, col);
            descriptionBuffer.append(model.tableData.getColumnName(col) + ": " +
                                     (value == null ? getNullSegmentTitleString() : value.toString()) +
                                     "  ");
        }
        return descriptionBuffer.toString();
    }
    int getSegmentLastRow() {
        DataModel model = (DataModel)getModel();
        return model.lastRow;
    }
  /**
   * Recursive self-calls; the depth is limited by the number of
   * segmentation levels.
   */
    private void addSegmentComponents( SegmentedTableSectionOptions options, 
                                      ArrayList sectionComponents, 
                                      int[] columnWidths, 
                                      int maxSegmentLevels, 
                                      int currentSegmentLevel,
                                      int segmentFirstRow,
                                      int segmentLastRow){
                                      
        SegmentedReportTable segmentTable = null;
        
        // Walks the sibling segments across the parent's range. Each new segment starts one row
        // after the previous one ended, and its end never passes the parent's.
        while (segmentFirstRow <= segmentLastRow){
            segmentTable = new SegmentedReportTable(options,  
                                                    segmentFirstRow, 
                                                    maxSegmentLevels, 
                                                    currentSegmentLevel);
            // Intermediate levels wrap their nested segments in a header and footer. Only the
            // deepest level adds the table itself.
            if (currentSegmentLevel < maxSegmentLevels){
                options.addSegmentHeaderComponent(sectionComponents, segmentTable);
                segmentTable.addSegmentComponents( options, 
                                                   sectionComponents, 
                                                   columnWidths,
                                                   maxSegmentLevels,
                                                   currentSegmentLevel + 1,
                                                   segmentFirstRow,
                                                   segmentTable.getSegmentLastRow());
                options.addSegmentFooterComponent(sectionComponents, segmentTable);
            }
            else {
                segmentTable.setColumnWidths(columnWidths);
                options.addSegmentHeaderComponent(sectionComponents, segmentTable);
                sectionComponents.add(segmentTable);
                options.addSegmentFooterComponent(sectionComponents, segmentTable);
            }
            segmentFirstRow = segmentTable.getSegmentLastRow() + 1;
        }
    }
    private int[] getColumnWidths(){
        TableColumnModel colModel = getColumnModel();
        int[] colWidths = new int[getColumnCount()];
        for (int i = 0; i < colWidths.length; i++){
            colWidths[i] = colModel.getColumn(i).getWidth();
        }
        return colWidths;
    }
    private void setColumnWidths(int[] colWidths){
        TableColumnModel colModel = getColumnModel();
        TableColumn col = null;
        int numColumns = getColumnCount();
        // Leaf tables hide the leading columns, so they take the trailing widths. With 5 top
        // columns, a leaf of 3 columns uses widths 2 to 4.
        int diff = colWidths.length - numColumns;
        
        for (int a = 0; a < numColumns; a++){
            col = colModel.getColumn(a);
            col.setPreferredWidth( colWidths[a + diff] );
            col.setWidth( colWidths[a + diff] );
        }
    }
   /**
    * Private constructor used internally -- it configures table
    * for segment row display.
    */
    private SegmentedReportTable(SegmentedTableSectionOptions options,  
                                 int startingRow, 
                                 int totalSegmentationLevels,
                                 int thisTablesSegmentLevel){
        super(new DataModel(options, startingRow, thisTablesSegmentLevel));

        // The prefix is the name of the segment's own column, e.g. "Packaging: ".
        segmentTitlePrefix = options.TABLE_DATA.getColumnName(thisTablesSegmentLevel - 1) + ": ";

        setName(segmentTitlePrefix + getSegmentTitleValue());
        // Only the deepest tables are configured. This class never adds intermediate tables to the
        // components itself; they supply the header, footer and row range only.
        if (thisTablesSegmentLevel == totalSegmentationLevels){
            options.configureTable(this, 
                                   false, 
                                   options.isRowHeightToFit(), 
                                   thisTablesSegmentLevel, 
                                   totalSegmentationLevels);
        }
    }
}
