package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.Arrays;
import java.util.Date;

import javax.print.attribute.AttributeSet;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jpdf.ability.CloneableViewTable;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.ContentHeadersOnEveryPage;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.SelectedRows;
import jpdf.attribute.SizeColumnsToFitData;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.SplitColumns;
import jpdf.attribute.TableGridHorizontal;
import jpdf.attribute.TableGridVertical;
import jpdf.printer.swing.PrintTableUtility;
import jpdf.utility.PageDecorationUtility;

import priritec.gui.component.table.RowNumberTable;
import priritec.gui.plaf.PlafBase;

/**
 * Prints a <code>JTable</code> with its column header and, if asked for, its row header (the row header
 * view of its scroll pane, or row numbers).  The rows are split into pages at row boundaries; a table
 * wider than the page is split into column slices, at column boundaries when the {@link SplitColumns}
 * attribute asks for it.  The table can be sized to fit the page width, its columns to fit their data,
 * and only its selected rows can be printed.
 */
public class TableComponentPrinter extends AbstractComponentPrinter
{
    /**
     * Client property key on a table: <code>Boolean.FALSE</code> hides the option to print only the
     * selected rows.
     */
    public static final String SELECTED_ROWS_ALLOWED_PROPERTY_KEY = "JPDF_SelectedRowsAllowed";

    private final int[] originalColumnWidths;
    private DefaultTableColumnResizer columnResizer = null;
    private boolean selectedRowsAllowed = true;
    private RowNumberTable rowNumberTable = null;
    private int rowNumberOffset = 0;
    private int rowNumberMax = -1;

    /**
     * Row indexes of the printed rows, and per page row the index into them of its first row; the entry
     * after the last page row is the printed row count.
     */
    private int[] printedRows = new int[0];
    private int[] pageRowStarts = new int[10];
    /**
     * Per page column the table x where its slice starts; the entry after the last is the table width.
     */
    private int[] pageColumnStarts = new int[2];
    private int emptySpaceAtLastPageBottom = 0;
    private boolean toPrintHeader = false;
    private boolean toPrintHeaderOnEveryPage = false;
    private Component rowHeader = null;

    /**
     * Constructs a printer that prints a clone of <code>table</code>, configured for printing.
     */
    public TableComponentPrinter(JTable table, String jobName)
    {
        this(table, jobName, true, true);
    }

    /**
     * Constructs a printer for <code>table</code>.
     *
     * @param cloneView            <code>true</code> to print a clone of the table
     * @param configureForPrinting <code>true</code> to configure the printed table for printing
     */
    public TableComponentPrinter(JTable table, String jobName, boolean cloneView, boolean configureForPrinting)
    {
        super(cloneView
                ? cloneTableView(table, configureForPrinting)
                : table, jobName, true);
        if (!cloneView && configureForPrinting)
            configureForPrinting(table);
        originalColumnWidths = PrintTableUtility.getColumnWidths(table);
    }

    /**
     * Clones <code>table</code> for printing: a {@link CloneableViewTable} clones itself, any other table
     * is copied with its model, columns, renderers, row heights and selection.
     *
     * @param configureForPrinting <code>true</code> to configure the clone for printing
     */
    public static JTable cloneTableView(JTable table, boolean configureForPrinting)
    {
        final TableColumnModel columns = new DefaultTableColumnModel();
        final Class[] rendererClasses = { Object.class, Number.class, Boolean.class, Date.class, Icon.class };
        JTable clone;
        TableColumn column;
        TableColumn columnClone;

        if (table instanceof CloneableViewTable)
            clone = ((CloneableViewTable) table).cloneView();
        else
        {
            for (int i = 0; i < table.getColumnCount(); i++)
            {
                column = table.getColumnModel().getColumn(i);
                columnClone = new TableColumn(column.getModelIndex(), column.getWidth(), column.getCellRenderer(),
                        column.getCellEditor());
                columnClone.setHeaderValue(column.getHeaderValue());
                columnClone.setHeaderRenderer(column.getHeaderRenderer());
                columnClone.setIdentifier(column.getIdentifier());
                columnClone.setMinWidth(column.getMinWidth());
                columnClone.setMaxWidth(column.getMaxWidth());
                columnClone.setPreferredWidth(column.getWidth());
                columns.addColumn(columnClone);
            }
            columns.setColumnMargin(table.getColumnModel().getColumnMargin());
            clone = new JTable(table.getModel(), columns, table.getSelectionModel());
            for (int i = 0; i < rendererClasses.length; i++)
                clone.setDefaultRenderer(rendererClasses[i], table.getDefaultRenderer(rendererClasses[i]));
            clone.setAutoResizeMode(table.getAutoResizeMode());
            clone.setFont(table.getFont());
            clone.setForeground(table.getForeground());
            clone.setBackground(table.getBackground());
            clone.setGridColor(table.getGridColor());
            clone.setShowHorizontalLines(table.getShowHorizontalLines());
            clone.setShowVerticalLines(table.getShowVerticalLines());
            clone.setIntercellSpacing(table.getIntercellSpacing());
            clone.setSelectionBackground(table.getSelectionBackground());
            clone.setSelectionForeground(table.getSelectionForeground());
            clone.setRowHeight(table.getRowHeight());
            PrintTableUtility.copyRowHeights(table, clone);
            if (table.getTableHeader() != null)
            {
                clone.getTableHeader().setFont(table.getTableHeader().getFont());
                clone.getTableHeader().setForeground(table.getTableHeader().getForeground());
                clone.getTableHeader().setBackground(table.getTableHeader().getBackground());
                clone.getTableHeader().setDefaultRenderer(table.getTableHeader().getDefaultRenderer());
            }
            else
                clone.setTableHeader(null);
            clone.putClientProperty(SELECTED_ROWS_ALLOWED_PROPERTY_KEY,
                    table.getClientProperty(SELECTED_ROWS_ALLOWED_PROPERTY_KEY));
            setComponentCloneProperties(table, clone, false);
        }

        if (configureForPrinting)
            configureForPrinting(clone);
        clone.setSize(clone.getColumnModel().getTotalColumnWidth(), clone.getPreferredSize().height);
        return clone;
    }

    /**
     * Configures <code>table</code> for printing: the look and feel's print configuration is applied to
     * its renderers, and double buffering is turned off.
     */
    public static void configureForPrinting(JTable table)
    {
        PlafBase.getInstance().getPrintConfigurator().configureTable(table);
        table.setDoubleBuffered(false);
    }

    /**
     * Returns whether the option to print only the selected rows applies to <code>table</code>: rows can
     * be selected and the table does not forbid it.
     */
    public static boolean isSelectedRowsAllowed(JTable table)
    {
        return table.getRowSelectionAllowed()
                && table.getClientProperty(SELECTED_ROWS_ALLOWED_PROPERTY_KEY) != Boolean.FALSE;
    }

    @Override
    public int getEmptySpaceAtLastPageBottom()
    {
        return emptySpaceAtLastPageBottom;
    }

    /**
     * Returns the size of the table as printed at scale 1, with its column and row headers.
     */
    @Override
    public Dimension getTargetComponentPrintSize()
    {
        final JTable table = (JTable) TARGET_COMPONENT;
        final Dimension size = new Dimension(table.getColumnModel().getTotalColumnWidth(), 0);

        for (int i = 0; i < printedRows.length; i++)
            size.height += table.getRowHeight(printedRows[i]);
        if (toPrintHeader)
            size.height += getHeaderHeight();
        if (rowHeader != null)
            size.width += rowHeader.getWidth();
        return size;
    }

    public boolean isSelectedRowsAllowed()
    {
        return selectedRowsAllowed && isSelectedRowsAllowed((JTable) TARGET_COMPONENT);
    }

    /**
     * Sets the resizer that shares out the width change among the columns when the table is sized to fit
     * the page width; <code>null</code> shares it in proportion to the column widths.
     */
    public void setColumnResizer(DefaultTableColumnResizer resizer)
    {
        columnResizer = resizer;
    }

    /**
     * Numbers the printed rows from <code>offset</code> + 1, as a part of <code>total</code> rows printed
     * in one sequence.
     */
    public void setRowNumberOffset(int offset, int total)
    {
        rowNumberOffset = offset;
        rowNumberMax = total;
        if (rowNumberTable != null)
            rowNumberTable.setRowNumberOffset(offset, total);
    }

    /**
     * Always prints all rows, whatever the selected rows attribute asks for.
     */
    public void setSelectedRowsNotAllowed()
    {
        selectedRowsAllowed = false;
    }

    /**
     * Splits the printed rows into pages at row boundaries and the table width into column slices.
     */
    @Override
    protected void computePageGridSize(PageFormat pageFormat, AttributeSet attributeSet, Dimension gridSize)
    {
        final JTable table = (JTable) TARGET_COMPONENT;
        final ContinuationStringPainter continuationStringPainter = getContinuationStringPainter();
        final int rowHeaderWidth = rowHeader == null
                ? 0
                : rowHeader.getWidth();
        final int headerHeight = toPrintHeader
                ? getHeaderHeight()
                : 0;
        float scaleFactor;
        int availableWidth;
        int availableHeight = 0;
        int usedHeight = 0;
        int rowHeight;
        int row = 0;
        int pageRow = -1;

        // Sizing to the page width needs the scale, which may in turn depend on the size.
        scaleFactor = computeScaleFactor(pageFormat, attributeSet, SCALE_FACTOR_INFO_HOLDER);
        availableWidth = PageDecorationUtility.computeAvailablePageWidth(pageFormat, attributeSet,
                DECORATION_OPTIONS, 0);
        if (SizeToFitPageWidth.isToSizeToFitWidth(attributeSet))
        {
            sizeColumnsToWidth(table, (int) (availableWidth / scaleFactor + 0.5f) - rowHeaderWidth);
            scaleFactor = computeScaleFactor(pageFormat, attributeSet, SCALE_FACTOR_INFO_HOLDER);
        }

        computePageColumnStarts(table, (int) (availableWidth / scaleFactor + 0.5f) - rowHeaderWidth,
                SplitColumns.isToSplitColumns(attributeSet) && getGapMode() != 1);

        PRINT_PARAM_HOLDER.scaleFactor = scaleFactor;
        PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();

        // Each pass fills one page row with whole rows; a row taller than a page gets a page of its own.
        while (pageRow < 0 || row < printedRows.length)
        {
            pageRow++;
            PRINT_PARAM_HOLDER.pageNo++;
            availableHeight = PageDecorationUtility.computeAvailablePageHeight(pageFormat, attributeSet,
                    DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
            if (pageRow == 0)
                availableHeight -= getEmptySpaceAtFirstPageTop();
            else if (continuationStringPainter != null)
                availableHeight -= continuationStringPainter.measureHeight(scaleFactor);

            if (pageRow + 1 >= pageRowStarts.length)
                pageRowStarts = growOffsetArray(pageRowStarts, printedRows.length, row);
            pageRowStarts[pageRow] = row;

            usedHeight = pageRow == 0 || toPrintHeaderOnEveryPage
                    ? (int) (headerHeight * scaleFactor + 0.5f)
                    : 0;
            while (row < printedRows.length)
            {
                rowHeight = (int) (table.getRowHeight(printedRows[row]) * scaleFactor + 0.5f);
                if (usedHeight + rowHeight > availableHeight && row > pageRowStarts[pageRow])
                    break;
                usedHeight += rowHeight;
                row++;
            }
        }
        pageRowStarts[pageRow + 1] = printedRows.length;
        emptySpaceAtLastPageBottom = availableHeight - usedHeight;

        gridSize.width = pageColumnStarts.length - 1;
        gridSize.height = pageRow + 1;
    }

    @Override
    protected int getComponentHeightOnPage(int pageNo)
    {
        final JTable table = (JTable) TARGET_COMPONENT;
        int height = 0;

        if (pageNo < 0 || pageNo >= PAGE_GRID_SIZE.height)
            return 0;
        if (toPrintHeader && (pageNo == 0 || toPrintHeaderOnEveryPage))
            height = getHeaderHeight();
        for (int i = pageRowStarts[pageNo]; i < pageRowStarts[pageNo + 1]; i++)
            height += table.getRowHeight(printedRows[i]);
        return (int) (height * SCALE_FACTOR_INFO_HOLDER.scaleFactor + 0.5f);
    }

    /**
     * Applies the table attributes: grid lines, column widths, headers and the rows to print.
     */
    @Override
    protected void prepareForPrinting(PageFormat pageFormat, AttributeSet attributeSet)
    {
        final JTable table = (JTable) TARGET_COMPONENT;
        final JTableHeader header = table.getTableHeader();
        final int[] selectedRows = table.getSelectedRows();

        super.prepareForPrinting(pageFormat, attributeSet);

        table.setShowHorizontalLines(TableGridHorizontal.isToPrintGrid(attributeSet));
        table.setShowVerticalLines(TableGridVertical.isToPrintGrid(attributeSet));

        // Each computation starts from the widths the table had when this printer was built.
        PrintTableUtility.setColumnWidths(table, originalColumnWidths);
        if (SizeColumnsToFitData.isToSizeToFitData(attributeSet) && !SizeToFitPageWidth.isToSizeToFitWidth(attributeSet))
            PrintTableUtility.setColumnWidthsToFitData(table, 20, 400, 6);
        resizeRows(table);

        toPrintHeader = header != null && ColumnHeaders.isToInclude(attributeSet);
        toPrintHeaderOnEveryPage = toPrintHeader && ContentHeadersOnEveryPage.isOnEveryPage(attributeSet);
        rowHeader = RowHeaders.isToInclude(attributeSet)
                ? getRowHeaderView(table)
                : null;

        if (isSelectedRowsAllowed() && selectedRows.length > 0 && SelectedRows.isToPrintSelectedRows(attributeSet))
            printedRows = selectedRows;
        else
        {
            printedRows = new int[table.getRowCount()];
            for (int i = 0; i < printedRows.length; i++)
                printedRows[i] = i;
        }
    }

    /**
     * Prints the rows of page row <code>pageRow</code> in the column slice <code>pageCol</code>, below
     * the column header and right of the row header.
     */
    @Override
    protected void printTargetComponent(Graphics2D graphics, int pageRow, int pageCol, AttributeSet attributeSet,
            float scaleFactor)
    {
        final JTable table = (JTable) TARGET_COMPONENT;
        final Rectangle bounds = DECORATION_OPTIONS.pageContentRectangle;
        final ListSelectionModel selection = table.getSelectionModel();
        final int sliceX = pageColumnStarts[pageCol];
        final int sliceWidth = pageColumnStarts[pageCol + 1] - sliceX;
        final int rowHeaderWidth = rowHeader == null
                ? 0
                : rowHeader.getWidth();
        int headerHeight = 0;
        int y;
        Rectangle cell;

        if (pageRow == 0)
            bounds.y += getEmptySpaceAtFirstPageTop();
        else
            paintContinuationString(graphics, bounds, scaleFactor);

        // The clip, and the page content frame drawn along it, take in the printed rows only.
        bounds.height = getComponentHeightOnPage(pageRow);
        graphics.setClip(bounds);
        if (isToPrintPageContentFrame())
            drawPageContentFrame(graphics, Color.BLACK);

        // The alignment moves a slice narrower than the page within the page width.
        graphics.translate(bounds.x + (int) (Math.max(0, bounds.width - (rowHeaderWidth + sliceWidth) * scaleFactor)
                * AlignmentFactorHorizontal.getAlignmentFactor(attributeSet)), bounds.y);
        if (scaleFactor != 1f)
            graphics.scale(scaleFactor, scaleFactor);

        if (!HighlightSelections.isToHighlightSelections(attributeSet))
            table.setSelectionModel(new DefaultListSelectionModel());
        try
        {
            if (toPrintHeader && (pageRow == 0 || toPrintHeaderOnEveryPage))
            {
                headerHeight = getHeaderHeight();
                paintPart(graphics, getHeader(), new Rectangle(rowHeaderWidth, 0, sliceWidth, headerHeight),
                        rowHeaderWidth - sliceX, 0);
            }

            // Rows are painted one by one, so only the printed rows appear and follow each other.
            y = headerHeight;
            for (int i = pageRowStarts[pageRow]; i < pageRowStarts[pageRow + 1]; i++)
            {
                cell = table.getCellRect(printedRows[i], 0, true);
                paintPart(graphics, table, new Rectangle(rowHeaderWidth, y, sliceWidth, cell.height),
                        rowHeaderWidth - sliceX, y - cell.y);
                if (rowHeader != null)
                    paintPart(graphics, rowHeader, new Rectangle(0, y, rowHeaderWidth, cell.height), 0, y - cell.y);
                y += cell.height;
            }
        }
        finally
        {
            table.setSelectionModel(selection);
        }

        if (isToPrintContentFrame())
        {
            graphics.setClip(null);
            graphics.setColor(Color.BLACK);
            graphics.drawRect(0, 0, rowHeaderWidth + sliceWidth - 1, y - 1);
        }
    }

    private void computePageColumnStarts(JTable table, int pageWidth, boolean atColumnBoundaries)
    {
        final TableColumnModel columns = table.getColumnModel();
        final int tableWidth = columns.getTotalColumnWidth();
        int count = 0;
        int x = 0;
        int sliceEnd;

        pageColumnStarts = new int[tableWidth / Math.max(pageWidth, 1) + columns.getColumnCount() + 2];
        do
        {
            pageColumnStarts[count++] = x;
            if (getGapMode() == 1 || pageWidth <= 0)
                x = tableWidth;
            else if (atColumnBoundaries)
            {
                // Whole columns up to the page width; a column wider than a page is cut.
                sliceEnd = 0;
                for (int i = 0; i < columns.getColumnIndexAtX(x); i++)
                    sliceEnd += columns.getColumn(i).getWidth();
                for (int i = columns.getColumnIndexAtX(x); i >= 0 && i < columns.getColumnCount(); i++)
                {
                    if (sliceEnd + columns.getColumn(i).getWidth() - x > pageWidth && sliceEnd > x)
                        break;
                    sliceEnd += columns.getColumn(i).getWidth();
                }
                x = Math.min(sliceEnd, x + pageWidth);
            }
            else
                x = Math.min(tableWidth, x + pageWidth);
        }
        while (x < tableWidth);
        pageColumnStarts[count] = tableWidth;

        pageColumnStarts = Arrays.copyOf(pageColumnStarts, count + 1);
    }

    /**
     * Returns the column header view of the table's scroll pane, which may hold more than the table
     * header, or else the table header.
     */
    private Component getHeader()
    {
        final JScrollPane scrollPane = getScrollPane((JTable) TARGET_COMPONENT);

        if (scrollPane != null && scrollPane.getColumnHeader() != null
                && scrollPane.getColumnHeader().getView() != null)
            return scrollPane.getColumnHeader().getView();
        return ((JTable) TARGET_COMPONENT).getTableHeader();
    }

    private int getHeaderHeight()
    {
        return getHeader().getHeight();
    }

    /**
     * Returns the row header view of the table's scroll pane, or row numbers for the table; either is
     * sized to the table height.
     */
    private Component getRowHeaderView(JTable table)
    {
        final JScrollPane scrollPane = getScrollPane(table);
        Component view = null;

        if (scrollPane != null && scrollPane.getRowHeader() != null)
            view = scrollPane.getRowHeader().getView();
        if (view == null)
        {
            if (rowNumberTable == null)
            {
                rowNumberTable = new RowNumberTable(table);
                PlafBase.getInstance().getPrintConfigurator().configureRowNumbers(table, rowNumberTable);
                if (rowNumberMax >= 0)
                    rowNumberTable.setRowNumberOffset(rowNumberOffset, rowNumberMax);
                if (scrollPane != null)
                    scrollPane.setRowHeaderView(rowNumberTable);
            }
            PrintTableUtility.copyRowHeights(table, rowNumberTable);
            view = rowNumberTable;
        }
        view.setSize(view.getPreferredSize().width, table.getHeight());
        view.doLayout();
        return view;
    }

    private static JScrollPane getScrollPane(JTable table)
    {
        return table.getParent() instanceof JViewport && table.getParent().getParent() instanceof JScrollPane
                ? (JScrollPane) table.getParent().getParent()
                : null;
    }

    /**
     * Paints the part <code>area</code> of the page slice with <code>component</code> moved by
     * <code>dx</code> and <code>dy</code>.
     */
    private void paintPart(Graphics2D graphics, Component component, Rectangle area, int dx, int dy)
    {
        final Graphics2D g = (Graphics2D) graphics.create();

        try
        {
            g.clip(area);
            g.translate(dx, dy);
            component.printAll(g);
        }
        finally
        {
            g.dispose();
        }
    }

    /**
     * Fits the row heights to the column widths of a table that knows how.
     */
    private void resizeRows(JTable table)
    {
        final Component header = table.getTableHeader() == null
                ? null
                : getHeader();

        if (table instanceof TableRowResizer)
            ((TableRowResizer) table).resizeRows(table);
        table.setSize(table.getColumnModel().getTotalColumnWidth(), table.getPreferredSize().height);
        if (header != null)
        {
            header.setSize(table.getWidth(), header.getPreferredSize().height);
            header.validate();
        }
    }

    private void sizeColumnsToWidth(JTable table, int width)
    {
        final float[] weights = new float[table.getColumnCount()];

        if (columnResizer != null)
            columnResizer.resizeColumns(table, width);
        else if (weights.length > 0)
        {
            for (int i = 0; i < weights.length; i++)
                weights[i] = table.getColumnModel().getColumn(i).getWidth();
            new DefaultTableColumnResizer(weights).resizeColumns(table, width);
        }
        resizeRows(table);
        if (rowHeader != null && rowHeader == rowNumberTable)
            PrintTableUtility.copyRowHeights(table, rowNumberTable);
        if (rowHeader != null)
            rowHeader.setSize(rowHeader.getWidth(), table.getHeight());
    }
}
