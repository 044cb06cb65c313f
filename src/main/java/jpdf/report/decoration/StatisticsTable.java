package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.text.Format;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.PrintAttributeSetGettable;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.TableGridHorizontal;
import jpdf.attribute.TableGridVertical;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.ComponentPrinterBuilder;
import jpdf.printer.GapPainter;
import jpdf.printer.TableComponentPrinter;
import jpdf.printer.swing.PrintTableUtility;
import jpdf.report.table.ReportTable;
import jpdf.report.table.renderer.FormattedCellRenderer;

import priritec.gui.utility.PopupPositionUtils;

/**
 * This class is intended to be placed in the Column Header or Column Footer
 * so that the widths of its columns will align with the widths of the columns
 * in the data table.
 * 
 * <p>The Row Header is the left-most column and it is not a part of the
 * data table.
 * 
 */
public class StatisticsTable extends ReportTable
               implements PrintAttributeSetGettable,
                          ComponentPrinterBuilder,
                          ReportDecoration
{
    /**
     * Printer for a StatisticsTable. It copies layout attributes from the data table's printer,
     * and it sizes this table's empty Row Header View so that the columns stay aligned with the
     * data table's columns on the page.
     */
    private class StatisticsTablePrinter extends TableComponentPrinter implements AttributeSetUpdateObserver
    {
        private boolean sizeToFit = false;

        private StatisticsTablePrinter(StatisticsTable table, String name)
        {
            super(table, name, false, true);
        }

        /**
         * Called with the attribute set of the printer this one follows. Only the attributes
         * listed below are copied. One missing from aSet leaves the earlier value in this
         * printer's set, since add replaces an attribute of the same category.
         */
        public void updatedAttributeSet(AttributeSet aSet, Object attrObj)
        {
            AttributeSet as = getAttributeSet();

            Component rhv = null;  // Row Header View component
            
            // Width given to the Row Header View.  It stays minimal when
            // the Row Header is not printed.
            int rhvWidth = 1;
            
            // Copy the layout attributes that appear in the "aSet"
            // parameter into this printer's AttributeSet.

            // Whether printed content should be fit to the pages.
            Attribute attr = aSet.get(FitToPagesSelected.class);
            if (attr != null)
                as.add(attr);

            // The distance between the left side of the printed page and the
            // first printed pixel which can be used for content.
            attr = aSet.get(OffsetLeft.class);
            if (attr != null)
                as.add(attr);

            // The distance between the right side of the printed page and the
            // first printed pixel which can be used for content.
            attr = aSet.get(OffsetRight.class);
            if (attr != null)
                as.add(attr);

            // The scale factor to be applied to printed content.
            attr = aSet.get(ScaleFactor.class);
            if (attr != null)
                as.add(attr);
            
            // The maximum scale factor to be applied to printed content.
            attr = aSet.get(ScaleFactorMax.class);
            if (attr != null)
                as.add(attr);

            // The minimum scale factor to be applied to printed content.
            attr = aSet.get(ScaleFactorMin.class);
            if (attr != null)
                as.add(attr);

            // The factor to apply to the horizontal offset used to position
            // printed pixels.
            attr = aSet.get(AlignmentFactorHorizontal.class);
            if (attr != null)
                as.add(attr);

            // Compared by reference with the TRUE constant. A missing attribute, or any other
            // instance, leaves sizeToFit false, so prepareForPrinting will not realign the widths.
            sizeToFit = (aSet.get(SizeToFitPageWidth.class) == SizeToFitPageWidth.TRUE);

            // See if the Row Header will be displayed.
            if (RowHeaders.isToInclude(aSet))
            {
                // Use the data table's Row Header width.
                rhvWidth = rowHeaderWidth();
            }

            // Give this table's Row Header View the computed width.
            rhv = rowHeaderView();
            if (rhv == null)
                return;

            // Both the current size and the preferred size get the new width, so it holds now and
            // also after the scroll pane lays out again. Component.getSize returns a new
            // Dimension, so it must be passed back through setSize.
            Dimension rhvSize = rhv.getSize();
            rhvSize.width = rhvWidth;
            rhv.setSize(rhvSize);

            Dimension rhvPreferredSize = rhv.getPreferredSize();
            rhvPreferredSize.width = rhvWidth;
            
            // Relies on the view being a JComponent, as the JPanel installed by
            // configureEnclosingScrollPane is.
            JComponent jComp = (JComponent)rhv;
            jComp.setPreferredSize(rhvPreferredSize);
        }
        
        @Override
        protected void prepareForPrinting(PageFormat fmt,
            AttributeSet attrSet)
        {
            StatisticsTable stdoc = (StatisticsTable)TARGET_COMPONENT;
            JTable table = stdoc.table;

            // The widths are applied again at each print, so they follow the data table's widths
            // at that moment. This happens only when SizeToFitPageWidth is TRUE.
            super.prepareForPrinting(fmt, attrSet);

            // Update the column widths of the Statistics Table to match
            // the column widths of the data table.
            if (sizeToFit)
            {
                // A null array means the first constructor was used, so every width is mirrored
                // column for column. Otherwise the caller's array is applied again, and its
                // entries of zero or less re-read the data table's current widths.
                if (StatisticsTable.this.columnWidths == null)
                {
                    PrintTableUtility.copyColumnWidths(table, stdoc);
                }
                else
                {
                    stdoc.applyColumnWidths(table, StatisticsTable.this.columnWidths);
                }

                // This step must be done after the column widths are set.
                doLayout();
            }
        }      

        /**
         * Looks in this table's own scroll pane, not the data table's. Returns null when this
         * table is not in a JScrollPane or that pane has no Row Header.
         */
        private Component rowHeaderView()
        {
            JScrollPane jscCHG = null;
            if ((jscCHG = PopupPositionUtils.getEnclosingScrollPane(TARGET_COMPONENT)) == null)
                return null;

            JViewport rhvVP = null;
            if ((rhvVP = jscCHG.getRowHeader()) == null)
                return null;     
                
            return rhvVP.getView();
        }

        /**
         * Returns the width of the data table's Row Header.  Zero will be
         * returned if any of the following conditions are true: (i) the data
         * table is not a child of a JScrollPane, (ii) the Row Header component
         * is not set, or (iii) the Row Header's View component is not set.
         *
         * @return the width of the Row Header.
         */
        private int rowHeaderWidth()
        {
            Component rhv = null;  // Row Header View component

            // Measures the Row Header of the data table, which this table's Row Header must match
            // in width.
            JTable targComp = ((StatisticsTable)TARGET_COMPONENT).table;

            JScrollPane jscCHG = null;
            if ((jscCHG = PopupPositionUtils.getEnclosingScrollPane(targComp)) == null)
                return 0;

            JViewport rhvVP = null;
            if ((rhvVP = jscCHG.getRowHeader()) == null)
                return 0;

            rhv = rhvVP.getView();
            if (rhv == null)
            {
                // The row header is not displayed.
                return 0;
            }
            else
                return rhv.getWidth();
        }
    }

    /**
     * The GapPainter instance used to fill in the gap between different
     * print pages.
     * Set to null when no gap painter is needed.
     */
    private GapPainter gapPainter = null;

    /**
     * True if this is to be a Header component; false otherwise.
     */
    private final boolean header;

    /** Contains default component printing properties. */
    private final PrintRequestAttributeSet printAttributeSet;

    private final JTable table;

    private final int[] columnWidths;
 
    /**
     * Use this constructor if the columns widths should be configured using the
     * existing widths configured on the JTable.
     * 
     * @param header configures this component to print a header.  When this is false, it
     *               is configured to printed as a footer.
     * @param table this must be a Table of the same size as the data Table.  Its number of
     *        columns and the column widths must match those of the data table.
     * @param rows the number of row in this component.
     */
    public StatisticsTable(boolean header, JTable table, int rows)
    {
        // This form has exactly as many columns as the data table, and their widths are copied
        // from it.
        super(rows, table.getColumnCount());
        this.header = header;
        this.table = table;
        printAttributeSet = buildPrintAttributeSet();
        columnWidths = null;
        setFont(table.getFont());
        PrintTableUtility.copyColumnWidths(table, this);
    }

    /**
     * Use this constructor to set explicit column widths for this table.
     *
     * @param header configures this component to print a header.  When this is false, it
     *               is configured to printed as a footer.
     * @param table the data Table whose widths the columns are aligned with.
     * @param rows the number of row in this component.
     * @param columnWidths the column widths to use for this component.  The sum of
     * the column widths (excluding the first) must be less than the preferred
     * width of the data Table.  The first column will become the Row Header column.
     * A value of zero or less means use the width of corresponding column in the data table.
     */
    public StatisticsTable(boolean header, JTable table, int rows, int[] columnWidths)
    {
        // In this form the column count is the array length, and column 0 is the Row Header
        // column. Its width is always computed, so the caller's value at index 0 is ignored.
        super(rows, columnWidths.length);
        this.header = header;
        this.table = table;
        printAttributeSet = buildPrintAttributeSet();
        this.columnWidths = columnWidths;
        setFont(table.getFont());
        applyColumnWidths(table, columnWidths);
    }

    public AbstractComponentPrinter buildComponentPrinter(
                                            JComponent component,
                                            String documentTitle)
    {
        return new StatisticsTablePrinter(this, documentTitle);
    }
    
    /**
     * Computes the average of all values in the specified column of the
     * specified Table.  Only Number class values (e.g. Integer, Float,
     * etc) will be averaged.
     * 
     * @param table the table containing the data to compute the column average
     *              for.
     * @param column the column index.
     * 
     * @return the average of all values in the specified column of the
     *         specified Table.  null will be returned if no Number
     *         instances were found in the specified column.
     */
    public static Float computeColumnAverage(JTable table, int column)
    {
        // Cells that are not Numbers are skipped and not counted. For example, 1, 2, "n/a", 6
        // gives 9 / 3 = 3.0. Sums are kept in float, so large or many values lose precision.
        int rowCnt = table.getRowCount();
        TableModel model = table.getModel();
        Float objAvg = null;
        float avg = 0.0f;
        int cnt = 0;  // The number of values added to the avg accumulator.
        Object tblValue = null;

        for (int i = 0; i < rowCnt; i++)
        {
            tblValue = model.getValueAt(i, column);
            if (tblValue instanceof Number)
            {
                avg += ((Number)tblValue).floatValue();
                ++cnt;
            }
        }

        // No Number cells (including a table with no rows) gives null rather than 0.
        if (cnt > 0)
            objAvg = new Float(avg / cnt);

        return objAvg;
    }

    /**
     * Computes the maximum of all values in the specified column of the
     * specified Table.  Only Number class values (e.g. Integer, Float,
     * etc) will be used to compute the maximum.
     * 
     * @param table the table containing the data to find the column maximum for.
     * @param column the column index.
     * 
     * @return the maximum of all values in the specified column of the
     *         specified Table.  null will be returned if no Number
     *         instances were found in the specified column.
     */
    public static Float computeColumnMaximum(JTable table, int column)
    {
        int rowCnt = table.getRowCount();
        TableModel model = table.getModel();
        Float objMax = null;
        float max = 0.0f;
        float tblFlt = 0.0f;  // Temp table value.
        int cnt = 0;  // The number of values examined.
        Object tblValue = null;

        for (int i = 0; i < rowCnt; i++)
        {
            tblValue = model.getValueAt(i, column);
            if (tblValue instanceof Number)
            {
                // The first Number seeds max, so a column of only negative values still reports
                // its true maximum instead of 0.
                if (cnt > 0)
                {
                    tblFlt = ((Number)tblValue).floatValue();
                    if (tblFlt > max)
                        max = tblFlt;
                }
                else
                    max = ((Number)tblValue).floatValue();

                ++cnt;
            }
        }

        if (cnt > 0)
            objMax = new Float(max);

        return objMax;
    }
    
    /**
     * Computes the minimum of all values in the specified column of the
     * specified Table.  Only Number class values (e.g. Integer, Float,
     * etc) will be used to compute the minimum.
     * 
     * @param table the table containing the data to compute the column minimum for.
     * @param column the column index.
     * 
     * @return the minimum of all values in the specified column of the
     *         specified Table.  null will be returned if no Number
     *         instances were found in the specified column.
     */
    public static Float computeColumnMinimum(JTable table, int column)
    {
        int rowCnt = table.getRowCount();
        TableModel model = table.getModel();
        Float objMin = null;
        float min = 0.0f;
        float tblFlt = 0.0f;  // Temp table value.
        int cnt = 0;  // The number of values examined.
        Object tblValue = null;

        for (int i = 0; i < rowCnt; i++)
        {
            tblValue = model.getValueAt(i, column);
            if (tblValue instanceof Number)
            {
                // The first Number seeds min, so a column of only positive values does not report
                // 0.
                if (cnt > 0)
                {
                    tblFlt = ((Number)tblValue).floatValue();
                    if (tblFlt < min)
                        min = tblFlt;
                }
                else
                    min = ((Number)tblValue).floatValue();

                ++cnt;
            }
        }

        if (cnt > 0)
            objMin = new Float(min);

        return objMin;
    }

    /**
     * Computes the total of all values in the specified column of the
     * specified Table.  Only Number class values (e.g. Integer, Float,
     * etc) will be totaled.
     * 
     * @param table the table containing the data to compute the column total
     *              for.
     * @param column the column index.
     * 
     * @return the total of all values in the specified column of the
     *         specified Table.  null will be returned if no Number
     *         instances were found in the specified column.
     */
    public static Float computeColumnTotal(JTable table, int column)
    {
        int rowCnt = table.getRowCount();
        TableModel model = table.getModel();
        Float objTotal = null;
        float total = 0.0f;
        int cnt = 0;  // The number of values added to the total.
        Object tblValue = null;

        for (int i = 0; i < rowCnt; i++)
        {
            tblValue = model.getValueAt(i, column);
            if (tblValue instanceof Number)
            {
                total += ((Number)tblValue).floatValue();
                ++cnt;
            }
        }

        // Returns null, not 0, when no Number cells were found. Callers can then tell an empty
        // column from a zero total.
        if (cnt > 0)
            objTotal = new Float(total);

        return objTotal;
    }

    /**
     * Null (the default) means no gap is painted.
     */
    public GapPainter getGapPainter()
    {
        return gapPainter;
    }

    public PrintRequestAttributeSet getPrintAttributeSet()
    {
        return printAttributeSet;
    }

    /**
     * True is returned if this is to be a Footer component; false
     * is returned if this is to be a Header component.
     *
     * @return true is returned if this is to be a Footer component.
     */
    public boolean isFooter()
    {
        // Always the opposite of isHeader; a table is either a header or a footer.
        return !header;
    }
    
    /**
     * True is returned if this will be a Header; false otherwise.
     *
     * @return true is returned if this will be a Header.
     */
    public boolean isHeader()
    {
        return header;
    }
    
    /**
     * Sets the cell value with the specified int.
     * 
     * @param row the table model's row index.
     * @param col the table model's column index.
     * @param value the value to display.
     */
    public void setCellValue(int row, int col, int value)
    {
        // The int is boxed to an Integer, so it counts as a Number to the computeColumn methods.
        getModel().setValueAt(value, row, col);
    }
    
    /**
     * Sets the cell value with the specified float.
     * 
     * @param row the table model's row index.
     * @param col the models column index.
     * @param value the value to display.
     */
    public void setCellValue(int row, int col, float value)
    {
        getModel().setValueAt(new Float(value), row, col);
    }
    
    /**
     * Sets a cell's value. Note the cell value gets stored in the table model.
     * 
     * @param row the table model's row index.
     * @param col the table model's column index.
     * @param value the value to display.
     */
    public void setCellValue(int row, int col, Object value)
    {
        getModel().setValueAt(value, row, col);
    }

    /**
     * Sets the horizontal alignment value of the specified column.
     *
     * @param column 0 corresponds to the first column, 1 to the second column, etc.
     * @param alignment this must be one of: SwingConstants.LEFT,
     *                  SwingConstants.CENTER, SwingConstants.RIGHT.
     */
    public void setColumnAlignment(int column, int alignment)
    {
        FormattedCellRenderer ccr = columnRenderer(column);
        ccr.setHorizontalAlignment(alignment);
    }

    /**
     * Sets the background color of the specified column of cells.
     *
     * @param column 0 corresponds to the first column, 1 to the second column, etc.
     * @param backgroundColor the color to set the background of all of the cells in the
     *                        specified column.
     */
    public void setColumnBackgroundColor(int column, Color backgroundColor)
    {
        FormattedCellRenderer ccr = columnRenderer(column);
        ccr.setCellBackgroundColor(backgroundColor);
    }

    /**
     * Sets the font of the text inside of the specified column of cells.
     *
     * @param column 0 corresponds to the first column, 1 to the second column, etc.
     * @param font the font to set the text of the specified column to.
     */
    public void setColumnFont(int column, Font font)
    {
        FormattedCellRenderer ccr = columnRenderer(column);
        ccr.setCellFont(font);
    }

    /**
     * Sets the foreground of the text inside of the specified column of cells.
     *
     * @param column 0 corresponds to the first column, 1 to the second column, etc.
     * @param foregroundColor the color to set the text of all of the cells in the
     *                        specified column to.
     */
    public void setColumnForegroundColor(int column, Color foregroundColor)
    {
        FormattedCellRenderer ccr = columnRenderer(column);
        ccr.setCellForegroundColor(foregroundColor);
    }

    /**
     * Sets the Format of the formatter of the specified column.  The cell
     * renderer of the column must be a kind of FormattedCellRenderer.
     *
     * @param column 0 corresponds to the first column, 1 to the second column, etc.
     * @param format the Format instance to be configured into the renderer.
     */
    public void setColumnFormat(int column, Format format)
    {
        FormattedCellRenderer ccr = columnRenderer(column);
        ccr.setCellFormat(format);
    }

    /**
     * Sets the column's cell renderer in the TableColumnModel.
     *
     * @param column 0 corresponds to the first column, 1 to the second column, etc.
     * @param renderer the renderer to be set on the table's column.
     */
    public void setColumnRenderer(int column, FormattedCellRenderer renderer)
    {
        TableColumnModel columnModel = getColumnModel();
        TableColumn tableColumn = columnModel.getColumn(column);
        // Because the renderer is typed FormattedCellRenderer, columnRenderer's cast holds for any
        // renderer set here.
        tableColumn.setCellRenderer(renderer);
    }

    /**
     * Sets up a GapPainter to fill in the gap between different pages.
     * The default provides no gap painter for this component.
     * 
     * @param gapPainter the gap painter implementation to use.  Set to null to
     *                   not paint the gap.
     */
    public void setGapPainter(GapPainter gapPainter)
    {
        this.gapPainter = gapPainter;
    }

    /**
     * Creates the AttributeSet that is to be used with this component.
     *
     * @return the AttributeSet to be used with this component.
     */
    protected PrintRequestAttributeSet buildPrintAttributeSet()
    {
        PrintRequestAttributeSet as =
            new HashPrintRequestAttributeSet();
        
        // This table prints with no grid lines and no column headers of its own.
        as.add(TableGridHorizontal.FALSE);
        as.add(TableGridVertical.FALSE);
        as.add(ColumnHeaders.FALSE);

        // Sets up this document to print the Row Header.
        as.add(RowHeaders.TRUE);

        return as;
    }

    /**
     * This is called when this table is placed inside of a JViewport, which in
     * turn is placed inside of a JScrollPane.  It installs an empty Row Header
     * View in the enclosing JScrollPane.
     */
    @Override
    protected void configureEnclosingScrollPane()
    {
        Component parPar = null;
        JScrollPane jsp = null;
        Component parent = getParent();

        // JTable calls this when it is added inside a JViewport. The empty Row Header View
        // reserves space on the left, so this table's columns line up with the data table's
        // columns, which are shifted by the data table's own Row Header.
        super.configureEnclosingScrollPane();
        
        // Create an empty, transparent JPanel to be used as the Row Header
        // View.  Its width is adjusted during printing.
        if (parent instanceof JViewport)
        {
            parPar = parent.getParent();
            if (parPar instanceof JScrollPane)
            {
                jsp = (JScrollPane)parPar;
                JPanel rhvJPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
                                                             0, 0));
                // Transparent and with zero gaps, so the panel only takes up width and paints
                // nothing over the page.
                rhvJPanel.setOpaque(false);
                jsp.setRowHeaderView(rhvJPanel);
            }
        }
    }
    
    /**
     * Returns this table's cell renderer as a FormattedCellRenderer.
     * If the column does not have a cell renderer, then one will be created,
     * added to the column, and then returned.
     * 
     * @param column the column index.
     * @return this table's cell renderer as a FormattedCellRenderer.
     */
    private FormattedCellRenderer columnRenderer(int column)
    {
        FormattedCellRenderer ccr = null;
        TableColumnModel columnModel = getColumnModel();
        TableColumn tableColumn = columnModel.getColumn(column);
        TableCellRenderer tcr = tableColumn.getCellRenderer();
        
        if (tcr == null)
        {
            tcr = new FormattedCellRenderer();
            tableColumn.setCellRenderer(tcr);
        }

        // A column that already has a renderer of another type makes this cast throw
        // ClassCastException.
        ccr = (FormattedCellRenderer)tcr;
        
        return ccr;
    }

    /**
     * Configures the column widths of this table.  The first column
     * will be used to contain the Row Header column.  The width of the
     * first column will be the difference between the preferred width of the
     * "table" variable and the sum of all of the other specified columns.
     *
     * @param table the data Table whose widths the columns are aligned with.
     * @param columnWidths a value of zero or less means use the width of corresponding
     *        column in the data table.
     */
    private void applyColumnWidths(JTable table, int[] columnWidths)
    {
        TableColumnModel columnModel = table.getColumnModel();
        // Copy the widths, so that the changes here won't affect the caller.
        int[] origWidths = columnWidths;
        // Working on a copy keeps the caller's array, and the columnWidths field, with their
        // original values of zero or less. A later call at print time can then re-read the data
        // table's widths.
        columnWidths = origWidths.clone();
        int columnWidthsSum = 0;
        int dataTableWidth = table.getPreferredSize().width;

        int modelColCnt = table.getColumnCount();
        int dataTableColumn = 0;
        for (int i = 1; i < columnWidths.length; i++)
        {
            if (columnWidths[i] <= 0)
            {
                // Copy the width of the corresponding column on the data table.
                // Note the first column will correspond to index 1.  0 is Row Header.
                // This assumes the specified columns widths are aligned
                // with the right-most columns of the data table.
                dataTableColumn = modelColCnt - (columnWidths.length - i);
                // When the array has more columns than the data table, the extra ones fall back to
                // data column 0.
                if (dataTableColumn < 0)
                    dataTableColumn = 0;
                columnWidths[i] =
                    columnModel.getColumn(dataTableColumn).getPreferredWidth();
            }

            columnWidthsSum += columnWidths[i];
        }
        
        // The sum must leave at least one pixel for column 0. For example, a data table 500 wide
        // with other columns summing to 150 gives the Row Header column 350.
        if (columnWidthsSum >= dataTableWidth)
        {
            String msg = "The total width of the columns in the Statistics " +
                         "Table (" + columnWidthsSum + ") must be less " +
                         "than the width of the Data Table (" +
                         dataTableWidth + ").";
            throw new IllegalArgumentException(msg);
        }
        
        columnWidths[0] = dataTableWidth - columnWidthsSum;
        PrintTableUtility.setColumnWidths(this, columnWidths);
    }
}
