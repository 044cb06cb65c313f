package jpdf.report.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PrinterGraphics;
import java.util.ArrayList;
import java.util.Arrays;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.CloneableGenericComponentPrinter;
import jpdf.printer.ComponentPrinterBuilder;
import jpdf.report.AbstractSectionOptions;

/**
 * Report Section Options for displaying items of data in a grid format.
 * The individual items are displayed in cells which repeat for as long as
 * there are table rows left.
 * <p>
 * The cell size is given either in inches (floating point values) or
 * in millimeters (integer values).
 */
public class GridSectionOptions extends AbstractSectionOptions {

    private final GridCellRenderer cellRenderer;
    private final RowPanel rowPanel;
    private final Object[] cells;
    private final int cellsPerRow;
    private final int rowsPerPage;
    /**
     * Set by the private constructor after unit conversion. Both cell dimensions are in points, at
     * 72 to the inch.
     */
    private final int cellWidth;  //In points
    private final int cellHeight;
    private final int rowCount;
    
   /*
    * A specialized printer for the Grid's row Panel.
    * We need to inject into the normal printing process 
    * the specific row index this printer prints.
    */
    private static class RowPanelPrinter 
                 extends CloneableGenericComponentPrinter {
        /**
         * The row this printer paints. It is fixed when the printer is built.
         */
        private final int rowIndex;
        
        private RowPanelPrinter(RowPanel rowPanel, String caption, int rowIndex){
            super(rowPanel, caption, false, false, true);
            this.rowIndex = rowIndex;
            setMinimumOffsets(0);
        }
        /**
         * Every row shares one RowPanel, so the row index must be pushed into it just before each
         * paint. Without this, every row would paint whichever row index was set last.
         */
        protected void printTargetComponent(Graphics2D canvas, 
                                            int rowNum, int segmentNum,
                                            AttributeSet attributes,
                                            float pageWidth){
            //Target component is the RowPanel.
            ((RowPanel)TARGET_COMPONENT).setRowIndex(rowIndex);
            super.printTargetComponent(canvas, 
                                       rowNum, segmentNum, 
                                       attributes, 
                                       pageWidth);
        }
    }
    
    /*
     * A specialized component for displaying cells in a grid.
     * All the cells have the same width.
     */
    private class RowPanel extends JPanel
                           implements ComponentPrinterBuilder {

        private final Font rowNumberFont = new Font("Arial", Font.BOLD, 22);
        private final Color rowNumberColor = new Color(166,166,166,128);
        
        /**
         * Controls the cell outlines and 1-based cell numbers. Printer output never shows them.
         */
        private boolean previewDecorationVisible = true;
        private int rowIndex = 0;
        /**
         * Starts at -1 so the first printer built gets row 0.
         */
        private int printIndex = -1;
    
       private RowPanel(){
            super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        }
        public AbstractComponentPrinter buildComponentPrinter(
                                                       JComponent component,
                                                       String sectionCaption){
            // One printer is built per row component, in order, so the count yields rows 0, 1, 2
            // and so on. It wraps after the last row so a later layout pass starts again at row 0.
            printIndex = (printIndex + 1) % rowCount;
            return new RowPanelPrinter(this, "Grid Row Panel", printIndex);
        }
        public boolean isShowing() {
            return false;
        }
  
        public void paint(Graphics g){

            Graphics2D canvas = (Graphics2D)g;
            // Anything not drawing to a printer, such as an on-screen preview, counts as
            // previewing.
            boolean isPreviewing = !(canvas instanceof PrinterGraphics);
            int rowIndex     = getRowIndex();
            // A row's cells start at rowIndex * cellsPerRow and run for cellsPerRow cells. For
            // example, with 4 per row, row 2 covers cells 8 to 11.
            int cellIndex    = rowIndex * cellsPerRow;
            int finishedCell = cellIndex + cellsPerRow - 1;
            int column       = 0;
            
            // The last row may be short. With 10 cells at 4 per row, row 2 stops at cell 9.
            if (finishedCell >= cells.length) {
                finishedCell = cells.length - 1;
            }
            AffineTransform originalXform = canvas.getTransform();
            for ( ; cellIndex <= finishedCell; cellIndex++, column++ ){
                // Resetting the transform for each cell keeps the column offsets from adding up.
                // Each cell's origin is cellWidth * column from the row's left edge.
                canvas.setTransform(originalXform); //Start with original xform.
                canvas.translate(cellWidth * column, 0);
                cellRenderer.setCellValue(cells[cellIndex], rowIndex, column);
                cellRenderer.paintCell(canvas);
                if (isPreviewing && isPreviewDecorationVisible()){
                   canvas.setColor( rowNumberColor );
                   canvas.drawRect( 0, 0, cellWidth, cellHeight );
                   canvas.setFont( rowNumberFont );
                   FontMetrics fm = canvas.getFontMetrics();
                   // The number shown is the 1-based position in the whole cells array, not the
                   // column.
                   String number = Integer.toString(cellIndex + 1);
                   // The number is right-aligned with a 5-point margin, on a baseline 25 points
                   // down.
                   canvas.drawString(number, cellWidth - (5 + fm.stringWidth(number)), 25);
                }
            }
        }
        private int getRowIndex(){
            return rowIndex;
        }
        private boolean isPreviewDecorationVisible(){
            return previewDecorationVisible;
        }
        private void setRowIndex(int index){
            rowIndex = index;
        }
        private void setPreviewDecorationVisible(boolean toVisible){
            previewDecorationVisible = toVisible;
        }
    }
    
   /**
    * Creates report section display options for a Grid Section
    * 
    * @param printRequestAttributes
    * @param cells All the cell values, in order 
    * @param itemsPerRow
    * @param rowsPerPage
    * @param cellWidth  width for each cell in inches
    * @param cellHeight  height for each cell in inches
    */
    public GridSectionOptions(PrintRequestAttributeSet printRequestAttributes,
                              Object[] cells,
                              int itemsPerRow,
                              int rowsPerPage,
                              float cellWidth,
                              float cellHeight){
        this(printRequestAttributes, 
             cells, 
             new DefaultGridCellRenderer(), 
             itemsPerRow, rowsPerPage, 
             cellWidth, cellHeight);
    }
   /**
    * Creates report section display options for a Grid Section
    * 
    * @param printRequestAttributes
    * @param cells All the cell values, in order
    * @param cellRenderer The renderer to be used for this section.
    * @param itemsPerRow
    * @param rowsPerPage
    * @param cellWidth  width for each cell in inches
    * @param cellHeight  height for each cell in inches
    */
    public GridSectionOptions(PrintRequestAttributeSet printRequestAttributes,
                              Object[] cells,
                              GridCellRenderer cellRenderer,
                              int itemsPerRow,
                              int rowsPerPage,
                              float cellWidth,
                              float cellHeight){
         // Converts inches to points at 72 per inch, truncated. 1.5 inches gives 108 points, and
         // anything under 1/72 inch gives 0.
         this(printRequestAttributes, 
              cells, 
              cellRenderer, 
              itemsPerRow, rowsPerPage, 
              (int)(cellWidth * 72f), (int)(cellHeight * 72f), 
              true);
    }
    
   /**
    * Creates report section display options for a Grid Section
    * 
    * @param printRequestAttributes
    * @param cells All the cell values, in order 
    * @param itemsPerRow
    * @param rowsPerPage
    * @param cellWidth  width for each cell in millimeters
    * @param cellHeight  height for each cell in millimeters
    */
    public GridSectionOptions(PrintRequestAttributeSet printRequestAttributes,
                              Object[] cells,
                              int itemsPerRow,
                              int rowsPerPage,
                              int cellWidth,
                              int cellHeight){
        this(printRequestAttributes, 
             cells, 
             new DefaultGridCellRenderer(), 
             itemsPerRow, rowsPerPage, 
             cellWidth, cellHeight);
    }
   /**
    * Creates report section display options for a Grid Section
    * 
    * @param printRequestAttributes
    * @param cells All the cell values, in order
    * @param cellRenderer The renderer to be used for this section.
    * @param itemsPerRow
    * @param rowsPerPage
    * @param cellWidth  width for each cell in millimeters.
    * @param cellHeight  height for each cell in millimeters.
    */
    public GridSectionOptions(PrintRequestAttributeSet printRequestAttributes,
                              Object[] cells,
                              GridCellRenderer cellRenderer,
                              int itemsPerRow,
                              int rowsPerPage,
                              int cellWidth,
                              int cellHeight){
         // Converts millimetres to points at 72/25.4 per millimetre, truncated. 50 mm gives 141.7,
         // which is stored as 141.
         this(printRequestAttributes, 
              cells, 
              cellRenderer, 
              itemsPerRow, rowsPerPage, 
              (int)(cellWidth * 2.8346457f), (int)(cellHeight * 2.8346457f), 
              true);
    }
  /*
    * WARNING: The cell dimensions are in points at this point. 
    **/
    private GridSectionOptions(PrintRequestAttributeSet printRequestAttributes,
                               Object[] cells,
                               GridCellRenderer cellRenderer,
                               int itemsPerRow,
                               int rowsPerPage,
                               int cellWidth,
                               int cellHeight,
                               boolean cellWidthAndHeightAreInPoints){
        super(printRequestAttributes);
        this.cellRenderer = cellRenderer;
        this.cells        = cells;
        this.cellsPerRow  = itemsPerRow;
        this.rowsPerPage  = rowsPerPage;
        this.cellWidth    = cellWidth;
        this.cellHeight   = cellHeight;
        this.rowPanel     = new RowPanel();
        // Rounds up so a short last row still counts: 10 cells at 4 per row gives 3 rows. An empty
        // array gives 0 rows, and itemsPerRow of 0 throws ArithmeticException.
        rowCount          = this.cells.length / this.cellsPerRow + (this.cells.length % this.cellsPerRow == 0 ? 0 : 1);
        // A row is as wide as all its cells side by side, and one cell high.
        Dimension size    = new Dimension(this.cellWidth * this.cellsPerRow, 
                                          this.cellHeight);
        rowPanel.setPreferredSize( size );
        rowPanel.setSize( size );
        // A component renderer is sized to one cell so that its painting is laid out within the
        // cell.
        if (cellRenderer instanceof JComponent){
            ((JComponent)cellRenderer).setSize(this.cellWidth, this.cellHeight);
        }
    }
    public int addSectionComponents(ArrayList sectionComponents){
        // Every slot holds the same panel. The builder gives each slot its own printer and row
        // index, in order.
        JPanel[] rowPanels = new JPanel[rowCount];
        Arrays.fill(rowPanels, rowPanel);
        return addSectionComponents(sectionComponents, rowPanels);
    }
    /**
     * Gets cell renderer for this grid section.
     */
    public GridCellRenderer getGridCellRenderer() {
        return cellRenderer;
    }
    /**
     * Used to control the visibility of the numbers in the cells. 
     * Default is visible.
     */
    public boolean isPreviewDecorationVisible(){
        return rowPanel.isPreviewDecorationVisible();
    }
    /**
     * Used to control the visibility of the numbers in the cells. 
     * Default is visible.
     */
    public void setPreviewDecorationVisible(boolean toSetVisible){
        rowPanel.setPreviewDecorationVisible(toSetVisible);
    }
//  End of public methods; Start of protected methods
    /** 
     * Computes the height of the gap needed to push the the component
     * to next page -- starting at the top.
     * Returns -1 for the first row of each group of rowsPerPage rows,
     * otherwise 0.
     *
     * @param components  The components that make of the section display
     * @param currentComponentIndex This index of the current component
     * @param startNewPagePanelIndex The index of the section header, if any. 
     * The first item in components, if relevant, is the header.
     */
    protected int getStartNewPageHeight(JComponent[] components, 
                                        int currentComponentIndex, 
                                        int startNewPagePanelIndex){
        int groupIndex = 0; 
        int startNewPageHeight = 0;
        // The section's own start component keeps the section-level page start setting.
        if (currentComponentIndex == startNewPagePanelIndex){
            return getSectionStartNewPageHeight();
        }
        if (components[currentComponentIndex] instanceof RowPanel){
            // Position is counted from the start component. A section header takes one slot, so it
            // is subtracted to make the first row 0.
            groupIndex = currentComponentIndex - startNewPagePanelIndex;
            if (getSectionHeaderBuilder() != null){
                groupIndex -= 1;
            }
            // With 3 rows per page, rows 0, 3, 6 and so on get -1 as the first row of their group.
            // All other rows get 0.
            startNewPageHeight = (groupIndex % rowsPerPage == 0) ? 
                                 -1 : 
                                 0;
        }
        else {
            // Components other than rows, such as a header, follow the base rule.
            startNewPageHeight = super.getStartNewPageHeight(components, 
                                                       currentComponentIndex, 
                                                       startNewPagePanelIndex);
        }
        return startNewPageHeight;
    }
}
