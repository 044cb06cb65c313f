package jpdf.report.table;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jpdf.ability.PrintGapGettable;
import jpdf.printer.TableRowResizer;
import jpdf.printer.swing.PrintTableUtility;
import jpdf.report.table.renderer.ReportDataCellRenderer;
import jpdf.report.table.renderer.TableCellCustomizer;
import jpdf.report.table.renderer.WrappedRenderer;

/**
 * This class is used in displaying JTable Sections of which there
 * can be zero or more per report.
 * <p>
 * The JTable has been extended to accommodate printing. The "gap below"
 * is set to zero by default.
 */
public class ReportTable extends JTable
                          implements PrintGapGettable,
                                     CustomizableCellTable,
                                     TableRowResizer {

    private TableCellCustomizer cellCustomizer = null;
    private int printGapBelow = 0;
  
    /** 
     * Builds table from settings in <code>options</code>
     * @param options  the options instance for this JTable Report
     */
    public ReportTable(TableSectionOptions options){
        // Defaults are applied first so that the options' customisation can override them.
        super(options.TABLE_DATA);
        configureTable();
        options.customizeReportTable(this);
    }
   /**
    * Protected constructor -- used only by subclasses.
    */
    protected ReportTable(int numRows, int numColumns){
        super(numRows, numColumns);
        configureTable();
    }
   /**
    * Protected constructor -- used only by subclasses.
    */
    protected ReportTable(TableModel tableModel){
        super(tableModel);
        configureTable();
    }
    public void customizeCell(int rowNum,
                              int colNum,
                              JComponent cellComponent) {
        TableCellCustomizer customizer = getCellCustomizer();
        
        // Without a customizer, the rendered cell is left as is.
        if (customizer == null){
            return;
        }
        customizer.customizeTableCell(this, rowNum, colNum, cellComponent);
    }
    public int getPrintGapBelow(){
        return printGapBelow;
    }
    public TableCellCustomizer getCellCustomizer() {
        return cellCustomizer;
    }
    /**
     * Report cells are never editable.
     */
    public boolean isCellEditable(int row, int col) { 
        return false; 
    }
    public boolean resizeRows(JTable table) {
        // Rows are refit only when some column uses a wrapped renderer. Otherwise heights stay
        // unchanged and false is returned.
        if ( ! isToResizeRows()) {
          return false;
        }
        setRowHeightsToFit();
        return true;
    }
    public void setPrintGapBelow(int printGapBelow){
        this.printGapBelow = printGapBelow;
    }
    public void setCellCustomizer(TableCellCustomizer cellCustomizer) {
        this.cellCustomizer = cellCustomizer;
    }
   /**
    * Determines whether any of the columns in this table contain a cell 
    * renderer that extends WrappedRenderer. If any do, the rows in this table
    * will be resized after the visible components of this table are added
    * in the report printing process.
    */
    protected boolean isToResizeRows() {
        TableColumnModel columnModel = getColumnModel();
        TableColumn column = null;
        boolean resizeRows = false;

        for (int col = 0, NUM_COLS = getColumnCount(); col < NUM_COLS; col++) {
            column = columnModel.getColumn(col);
            // A wrapped header renderer also triggers resizing.
            if (column.getCellRenderer() instanceof WrappedRenderer ||
                column.getHeaderRenderer() instanceof WrappedRenderer){
                resizeRows = true;
                break;
            }
        }
        return resizeRows;
    }
    protected void setColumnWidthsToFit(int[] columnMaximumWidths) { 
        // With no per-column limits, one fixed maximum is applied to every column.
        if (columnMaximumWidths == null) {
            PrintTableUtility.setColumnWidthsToFitData(this, 0, 
                                                    999, 
                                                    3);
        } else {
            PrintTableUtility.setColumnWidthsToFitData(this, 0, 
                                                    columnMaximumWidths, 
                                                    3);
        }
    }
    protected void setRowHeightsToFit() {
        PrintTableUtility.setRowHeightsToFitData(this);
    }
    private void configureTable(){
        putClientProperty("JpdfKeepTableRenderer", Boolean.TRUE); 
        setOpaque(true);
        // Auto resize is off so that widths set for printing are kept rather than stretched to fit
        // a viewport.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Applies to columns whose class has no more specific default, such as Object or String.
        // JTable's own defaults for Number, Boolean and similar classes remain in place.
        setDefaultRenderer(Object.class, new ReportDataCellRenderer());
    }
}
