package jpdf.report.form;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.ArrayList;

import javax.swing.JComponent;

import jpdf.report.form.painter.DrawPainter;
import jpdf.report.form.painter.Painter;

/**
 * Utility panel that lays out a fixed number of columns and rows and places
 * components within rows, columns, cells or ranges of the table.  Grid lines
 * are added via the various addGridRange methods; lines that are not added do
 * not appear in the table.  Outlines can be added around cells, rows, columns,
 * ranges or the full table, with the color and stroke of choice.  Background
 * colors for cells, rows, columns and ranges can be set as well.
 *
 * @see GridPainter
 */
public class TablePanel extends FixedFormPanel
{
    // ==========================================
    // inner classes
    // ==========================================

    /**
     * Used to hold the range of a grid
     */
    private static class TableRange
    {
        /**
         * Indices are zero-based and inclusive at both ends. Nothing is checked here, so callers
         * run checkRange first; the default full-table painter is built straight from the array
         * lengths.
         */
        private final int startColumn;
        private final int startRow;
        private final int endColumn;
        private final int endRow;

        /**
         * Holds a range of columns & rows.
         *
         * @param startC left column, inclusive
         * @param startR top row, inclusive
         * @param endC right column, inclusive
         * @param endR bottom row, inclusive
         */
        private TableRange(final int startC,
                           final int startR,
                           final int endC,
                           final int endR)
        {
            startColumn = startC;
            startRow = startR;
            endColumn = endC;
            endRow = endR;
        }

        // End of TableRange ============
    }

    /**
     * The interface for grid painting.  Each added grid painter is run in turn
     * and decides what and where to paint.  By default, TablePanel contains 1
     * painter: the full table gridlines painter.
     *
     * @see TablePanel
     */
    private interface GridPainter
    {
        /**
         * Called on every paint in the order the painters were added, so a later painter draws
         * over the lines of an earlier one. The implementation may change the color and stroke of
         * g2D; paintAll restores them afterwards.
         */
        void drawGrid(final Graphics2D g2D, final TablePanel tp);
    }

    /**
     * Abstract class to hold common painting code for all grid painters.
     * Subclasses: - RangeGridPainter - HorizontalRangeGridPainter -
     * VerticalRangeGridPainter
     */
    private static abstract class AbstractGridPainter implements GridPainter
    {
        public final TablePanel.TableRange range;
        /**
         * A null color or stroke means the table default, looked up on every paint, so a later
         * setGridLineColor or setGridLineStroke still reaches such painters.
         */
        public final Stroke stroke;
        public final Color color;
        public final boolean horizontalLines, verticalLines;
        public final boolean includeLastLine;

        /**
         * Sets the color, stroke, range and which lines to draw.
         *
         * @param hLines true == horizontal lines.
         * @param vLines true == vertical lines.
         * @param lastLine true == also draw the closing line after the range.
         */
        private AbstractGridPainter(final Color clr,
                                    final Stroke stk,
                                    final int startC,
                                    final int startR,
                                    final int endC,
                                    final int endR,
                                    final boolean hLines,
                                    final boolean vLines,
                                    final boolean lastLine)
        {
            color = clr;
            stroke = stk;
            range = new TableRange(startC, startR, endC, endR);
            horizontalLines = hLines;
            verticalLines = vLines;
            includeLastLine = lastLine;
        }

        /**
         * Positions follow the same 1-pixel origin as getBoundsCell: a boundary lies at 1 plus the
         * sizes of all earlier columns or rows. Example with column widths {10, 20, 30} and
         * columns 1..2: left is 1 + 10 = 11, width 20 + 30 = 50, right 61; vertical lines go at 11
         * and 31, and at 61 only when includeLastLine is set.
         */
        public void drawGrid(final Graphics2D g2D, final TablePanel tp)
        {
            int missing = 0;
            int left = 1;
            int top = 1;
            int width = 0;
            int height = 0;

            // set the necessary stroke and color; the table defaults are used
            // where none was given.

            if (color == null) g2D.setColor(tp.getGridLineColor());
            else g2D.setColor(color);

            if (stroke == null) g2D.setStroke(tp.getGridLineStroke());
            else g2D.setStroke(stroke);

            // ==============================
            // compute the bounds of our range
            // ==============================

            for (int i = 0; i < range.startColumn; i++)
                left += tp.columnWidths[i];

            for (int i = 0; i < range.startRow; i++)
                top += tp.rowHeights[i];

            // Width and height cover the range inclusively, so a one-cell range still spans that
            // cell's full size.
            for (int i = range.startColumn; i <= range.endColumn; i++)
                width += tp.columnWidths[i];

            for (int i = range.startRow; i <= range.endRow; i++)
                height += tp.rowHeights[i];

            // right and bottom are the closing boundaries. Horizontal lines run from left to right
            // and vertical lines from top to bottom, so no line extends past the range.
            int right = width + left;
            int bottom = height + top;

            // ==============================
            // Line positions start at 1 and advance by each column width (or
            // row height); lines are only drawn from the start of our range on.
            // ==============================

            // paint vertical lines

            if (verticalLines)
            {
                // vLine walks every boundary from column 0, because x positions depend on all
                // earlier widths; boundaries before startColumn are passed over, not drawn.
                int vLine = 1;

                for (int index = 0; index <= range.endColumn; index++)
                {
                    if (index >= range.startColumn)
                    {
                        g2D.drawLine(vLine, top, vLine, bottom);
                    }

                    // After the last pass vLine holds the right edge of endColumn, which equals
                    // right.
                    vLine += tp.columnWidths[index];
                }

                // The closing line lies on the right edge of endColumn. Range painters always draw
                // it; vertical painters draw it only when the caller asked for a column at or past
                // the column count.
                if (includeLastLine) g2D.drawLine(vLine, top, vLine, bottom);
            }

            // paint the horizontal rows

            if (horizontalLines)
            {
                // Same walk as the vertical lines, over row heights; after the loop hLine equals
                // bottom.
                int hLine = 1;

                for (int index = 0; index <= range.endRow; index++)
                {
                    if (index >= range.startRow)
                    {
                        g2D.drawLine(left, hLine, right, hLine);
                    }

                    hLine += tp.rowHeights[index];
                }

                // paint extra last line if requested

                if (includeLastLine) g2D.drawLine(left, hLine, right, hLine);
            }
        }

        // End of AbstractGridPainter ===
    }

    /**
     * Paints horizontal and vertical lines for a specified range of the table.
     */
    private static class RangeGridPainter extends AbstractGridPainter
    {
        /**
         * Use the default table grid stroke and color.
         */
        private RangeGridPainter(int startColumn,
                                 int startRow,
                                 int endColumn,
                                 int endRow)
        {
            // Both line directions and the closing lines, so the range gets a full grid in the
            // table default color and stroke.
            super(
                  null,
                  null,
                  startColumn,
                  startRow,
                  endColumn,
                  endRow,
                  true,
                  true,
                  true);
        }

        /**
         * Use specified color and stroke.
         */
        private RangeGridPainter(final Color color,
                                 final Stroke stroke,
                                 final int startColumn,
                                 final int startRow,
                                 final int endColumn,
                                 final int endRow)
        {
            // Same full grid as above, drawn with the given color and stroke; either may be null
            // to fall back to the table default.
            super(color, stroke, startColumn, startRow, endColumn, endRow,
                  true, true, true);
        }

        // End of RangeGridPainter =========
    }

    /**
     * Paints horizontal lines.
     */
    private static class HorizontalRangeGridPainter extends AbstractGridPainter
    {
        /**
         * Use the default table grid stroke and color.
         */
        private HorizontalRangeGridPainter(int startColumn,
                                           int startRow,
                                           int endColumn,
                                           int endRow,
                                           boolean lastLine)
        {
            // Horizontal lines only; lastLine decides whether the bottom edge of endRow is drawn.
            super(null,
                  null,
                  startColumn,
                  startRow,
                  endColumn,
                  endRow,
                  true,
                  false,
                  lastLine);
        }

        /**
         * Use specified color and stroke.
         */
        private HorizontalRangeGridPainter(final Color aColor,
                                           final Stroke aStroke,
                                           final int startColumn,
                                           final int startRow,
                                           final int endColumn,
                                           final int endRow,
                                           final boolean lastLine)
        {
            super(
                  aColor,
                  aStroke,
                  startColumn,
                  startRow,
                  endColumn,
                  endRow,
                  true,
                  false,
                  lastLine);
        }

        // End of HorizontalRangeGridPainter ==
    }

    /**
     * Paints vertical lines.
     */
    private static class VerticalRangeGridPainter extends AbstractGridPainter
    {
        /**
         * Use the default table grid stroke and color.
         */
        private VerticalRangeGridPainter(int startColumn,
                                         int startRow,
                                         int endColumn,
                                         int endRow,
                                         boolean lastLine)
        {
            // Vertical lines only; lastLine decides whether the right edge of endColumn is drawn.
            super(
                  null,
                  null,
                  startColumn,
                  startRow,
                  endColumn,
                  endRow,
                  false,
                  true,
                  lastLine);
        }

        /**
         * Use specified color and stroke.
         */
        private VerticalRangeGridPainter(final Color aColor,
                                         final Stroke aStroke,
                                         final int startColumn,
                                         final int startRow,
                                         final int endColumn,
                                         final int endRow,
                                         final boolean lastLine)
        {
            super(
                  aColor,
                  aStroke,
                  startColumn,
                  startRow,
                  endColumn,
                  endRow,
                  false,
                  true,
                  lastLine);
        }

        // End of VerticalRangeGridPainter ======
    }

    // ==========================================
    // constant variables
    // ==========================================

    /**
     * All the pending Grid painters.
     */
    private final ArrayList gridPainters = new ArrayList(5);

    /**
     * All the pending Outline painters.
     */
    private final ArrayList outlinePainters = new ArrayList(5);

    /**
     * The column widths in pixels.
     */
    private final int[] columnWidths;

    /**
     * The row heights in pixels.
     */
    private final int[] rowHeights;

    /**
     * Table height in pixels; i.e., the sum of all the specified row
     * heights.
     */
    private final int totalHeight;

    /**
     * Table width in pixels; i.e., the sum of all the specified column
     * widths.
     */
    private final int totalWidth;

    // ==========================================
    // variables
    // ==========================================

    /**
     * The current grid line stroke.
     */
    private Stroke gridLineStroke = new BasicStroke(1f);

    /**
     * The current grid line color.
     */
    private Color gridLineColor = Color.BLACK;

    /**
     * False while only the default full table grid painter is present; the
     * first added grid painter clears it.  True once a grid painter has been
     * added.
     */
    private boolean gridPending = false;

    // ==========================================
    // Constructors
    // ==========================================

    /**
     * Default constructor.
     *
     * @param columnWidths integer array of column widths in pixels -- 1
     * entry for each column.
     * @param rowHeights integer array of row heights in pixels -- 1 entry for
     * each row.
     */
    public TablePanel(final int[] columnWidths, final int[] rowHeights)
    {
        // The arrays are kept, not copied, while the totals are summed once below. Changing an
        // array afterwards moves cells and lines, but totalWidth and totalHeight stay as they
        // were.
        this.columnWidths = columnWidths;
        this.rowHeights = rowHeights;

        // Example: widths {50, 100, 50} give totalWidth 200, and getTotalRequiredWidth then
        // reports 201.
        totalWidth = computeTotal(this.columnWidths);
        totalHeight = computeTotal(this.rowHeights);

        // default add full table grid singleton

        gridPainters.add(new RangeGridPainter(
                                              0, 0, this.columnWidths.length - 1,
                                              this.rowHeights.length - 1));
    }

    // ==========================================
    // public methods :: ADDERS
    // ==========================================

    /**
     * Add a grid for range -- the first grid added replaces the default full
     * table grid; later grid-add-calls add their sections alongside the ones
     * already added.  Pass the end of the grid you want to create with an
     * automatic start position of [0,0].
     *
     * @param endColumn The column at which to END the grid; the start column
     * is 0.
     * @param endRow The row at which to END the grid; the start row is 0.
     */
    public void addGridRange(final int endColumn,
                             final int endRow)
    {
        // Same checks and painter as the four-index form, with the range anchored at column 0, row
        // 0.
        addGridRange(
                 0, 0, endColumn, endRow);
    }

    /**
     * Add a grid for range -- the first grid added replaces the default full
     * table grid; later grid-add-calls add their sections alongside the ones
     * already added.  Pass the coordinates of the grid you want to add.
     *
     * @param startColumn The column at which to START the grid.
     * @param startRow The row at which to START the grid.
     * @param endColumn The column at which to END the grid.
     * @param endRow The row at which to END the grid.
     */
    public void addGridRange(final int startColumn,
                             final int startRow,
                             final int endColumn,
                             final int endRow)
    {
        // Checked here, before the painter exists, because drawGrid indexes the width and height
        // arrays with these bounds on every paint and would otherwise fail there.
        checkRange(
               startColumn, startRow, endColumn, endRow);
        // The first call drops the default full-table grid; see addGridPainter.
        addGridPainter(
               new RangeGridPainter(
                                    startColumn, startRow, endColumn, endRow));
    }

    /**
     * Add a grid for range; pass the range to set as well as the color and
     * stroke to use.
     *
     * @param startColumn The column at which to START the grid.
     * @param startRow The row at which to START the grid.
     * @param endColumn The column at which to END the grid.
     * @param endRow The row at which to END the grid.
     */
    public void addGridRange(final int startColumn,
                             final int startRow,
                             final int endColumn,
                             final int endRow,
                             final Color color,
                             final Stroke stroke)
    {
        checkRange(
               startColumn, startRow, endColumn, endRow);
        addGridPainter(
               new RangeGridPainter(
                                    color, stroke, startColumn, startRow, endColumn,
                                    endRow));
    }

    /**
     * Add a single horizontal grid to the specified range.
     *
     * @param startColumn The column at which to START the grid.
     * @param startRow The row at which to START the grid.
     * @param endColumn The column at which to END the grid.
     * @param endRow The last row at which to END the grid. If not below the
     * row count, the last row is used and the closing line is drawn too.
     */
    public void addGridRangeHorizontal(final int startColumn,
                                       final int startRow,
                                       final int endColumn,
                                       final int endRow)
    {
        // An endRow at or past the row count is clamped to the last row, and the bottom edge of
        // the table is drawn as well; below that, the bottom edge of endRow is left out. Example
        // with 4 rows: endRow 4 gives endR 3 with the closing line, while endRow 3 gives endR 3
        // without it.
        boolean lastLine = false;

        final int endR;
        if (endRow < rowHeights.length) endR = endRow; else
        {
            endR = rowHeights.length - 1;
            lastLine = true;
        }

        // The clamp runs before checkRange, so an over-large endRow is accepted while other
        // indices past the table still throw.
        checkRange(startColumn, startRow, endColumn, endR);
        addGridPainter(new HorizontalRangeGridPainter(
                                                      startColumn, startRow, endColumn, endR, lastLine));
    }

    /**
     * Add a single horizontal grid to the specified range; can set color and
     * stroke.
     *
     * @param startColumn The column at which to START the grid.
     * @param startRow The row at which to START the grid.
     * @param endColumn The column at which to END the grid.
     * @param endRow The last row at which to END the grid. If not below the
     * row count, the last row is used and the closing line is drawn too.
     */
    public void addGridRangeHorizontal(final int startColumn,
                                       final int startRow,
                                       final int endColumn,
                                       final int endRow,
                                       final Color color,
                                       final Stroke stroke)
    {
        boolean lastLine = false;
        final int endR;

        // Same clamp and closing-line rule as the overload without color and stroke.
        if (endRow < rowHeights.length) endR = endRow; else
        {
            endR = rowHeights.length - 1;
            lastLine = true;
        }

        checkRange(startColumn, startRow, endColumn, endR);
        addGridPainter(new HorizontalRangeGridPainter(
                                                      color, stroke, startColumn, startRow, endColumn, endR, lastLine));
    }

    /**
     * Add a single vertical grid to the specified range.
     *
     * @param startColumn The column at which to START the grid.
     * @param startRow The row at which to START the grid.
     * @param endColumn The last column at which to END the grid. If not below
     * the column count, the last column is used and the closing line is drawn
     * too.
     * @param endRow The last row at which to END the grid.
     */
    public void addGridRangeVertical(final int startColumn,
                                     final int startRow,
                                     final int endColumn,
                                     final int endRow)
    {
        boolean lastLine = false;
        final int endC;

        // An endColumn at or past the column count is clamped to the last column, and the right
        // edge of the table is drawn too; below that, the right edge of endColumn is left out.
        if (endColumn < columnWidths.length)
        {
            endC = endColumn;
        } else
        {
            endC = columnWidths.length - 1;
            lastLine = true;
        }

        // As with the horizontal form, the clamp comes first, so only the other indices can make
        // checkRange throw.
        checkRange(startColumn, startRow, endC, endRow);
        addGridPainter(new VerticalRangeGridPainter(startColumn, startRow, endC, endRow, lastLine));
    }

    /**
     * Add a single vertical grid to the specified range; can set color and
     * stroke.
     *
     * @param startColumn The column at which to START the grid.
     * @param startRow The row at which to START the grid.
     * @param endColumn The last column at which to END the grid. If not below
     * the column count, the last column is used and the closing line is drawn
     * too.
     * @param endRow The last row at which to END the grid.
     */
    public void addGridRangeVertical(final int startColumn,
                                     final int startRow,
                                     final int endColumn,
                                     final int endRow,
                                     final Color color,
                                     final Stroke stroke)
    {
        boolean lastLine = false;
        final int endC;
        // Same clamp and closing-line rule as the overload without color and stroke.
        if (endColumn < columnWidths.length) endC = endColumn; else
        {
            endC = columnWidths.length - 1;
            lastLine = true;
        }

        checkRange(startColumn, startRow, endC, endRow);
        addGridPainter(new VerticalRangeGridPainter(color, stroke, startColumn, startRow, endC, endRow, lastLine));
    }

    /**
     * Add a component so it fills the specified cell.
     *
     * @param component the comp to add.
     * @param column the column in which to place the comp.
     * @param row the row in which to place the comp.
     */
    public void addInCell(final JComponent component,
                          final int column,
                          final int row)
    {
        // Cells share the 1-pixel origin of the grid lines, so the component's top-left pixel lies
        // on the cell's own lines.
        add(component, getBoundsCell(column, row));
    }

    /**
     * Add a component so it fills the specified cell, but pass insets to
     * indicate a 'resize' adjustment; i.e., a 20x20 cell with insets of
     * top 1, left 2, bottom 1, right 2 gets shrunk to 16 wide and 18 high.
     *
     * @param component the component to add.
     * @param column the col .
     * @param row the row .
     * @param insets the insets. uses: top left bottom right.
     */
    public void addInCell(final JComponent component,
                          final int column,
                          final int row,
                          final Insets insets)
    {
        addInCell(
                  component, column, row, insets.top, insets.left, insets.bottom,
                  insets.right);
    }

    /**
     * Add a component into a cell and shrink it based on insets; i.e., pass 1
     * to reduce the top/right/left/bottom for a given side by 1.
     *
     * @param component the component to add.
     * @param column the col .
     * @param row the row .
     * @param top the top insets amount.
     * @param left the left insets amount.
     * @param bottom the bottom insets amount.
     * @param right the right insets amount.
     */
    public void addInCell(final JComponent component,
                          final int column,
                          final int row,
                          final int top,
                          final int left,
                          final int bottom,
                          final int right)
    {
        // getBoundsCell returns a new Rectangle, so shifting it here changes nothing else.
        final Rectangle r = getBoundsCell(
                                    column, row);
        r.x += left;
        r.y += top;
        // Each side shrinks on its own: width loses left + right, height loses top + bottom, and
        // the origin moves by left and top.
        r.width -= left + right;
        r.height -= top + bottom;
        add(component, r);
    }

    /**
     * Adds a component to a full col -- fills the entire column.
     *
     * @param component the comp.
     * @param column the col.
     */
    public void addInCol(final JComponent component,
                         final int column)
    {
        add(
                component, getBoundsCol(column));
    }

    /**
     * Add a component to a column and shrink the size of the component based on
     * the specified insets.
     *
     * @param component the comp to add.
     * @param column the column in which to add.
     * @param insets the insets by which to shrink the added comp.
     */
    public void addInCol(final JComponent component,
                         final int column,
                         final Insets insets)
    {
        addInCol(
                 component, column, insets.top, insets.left, insets.bottom,
                 insets.right);
    }

    /**
     * Add a component to a column and shrink it based on the specified insets;
     * i.e., pass 1 to reduce the top/right/left/bottom for a given side by 1.
     *
     * @param component the component to add.
     * @param column the col .
     * @param top the top insets amount.
     * @param left the left insets amount.
     * @param bottom the bottom insets amount.
     * @param right the right insets amount.
     */
    public void addInCol(final JComponent component,
                         final int column,
                         final int top,
                         final int left,
                         final int bottom,
                         final int right)
    {
        // Example: a column 50 wide in a table 200 high, with insets top 2, left 3, bottom 2,
        // right 3, gives a component 44 wide and 196 high, moved 3 right and 2 down.
        final Rectangle rect = getBoundsCol(column);
        rect.x += left;
        rect.y += top;
        rect.width -= left + right;
        rect.height -= top + bottom;
        add(component, rect);
    }

    /**
     * Add a component in a specific specified range of the table.
     *
     * @param component the comp.
     * @param startColumn the col at which to add.
     * @param startRow the row at which to add.
     * @param endColumn the col at which to add.
     * @param endRow the row at witch to add.
     */
    public void addInRange(final JComponent component,
                           final int startColumn,
                           final int startRow,
                           final int endColumn,
                           final int endRow)
    {
        add(
                component, getBoundsRange(
                                          startColumn, startRow, endColumn, endRow));
    }

    /**
     * Add a comp in a specific specified range of the table.
     *
     * @param component the comp.
     * @param startColumn the col at which to add.
     * @param startRow the row at which to add.
     * @param endColumn the col at which to add.
     * @param endRow the row at witch to add.
     * @param insets the insets to adjust the size of the comp.
     */
    public void addInRange(final JComponent component,
                           final int startColumn,
                           final int startRow,
                           final int endColumn,
                           final int endRow,
                           final Insets insets)
    {
        addInRange(
                   component, startColumn, startRow, endColumn, endRow, insets.top,
                   insets.left, insets.bottom, insets.right);
    }

    /**
     * Add a component in a specific specified range of the table.
     *
     * @param component the comp.
     * @param startColumn the col at which to add.
     * @param startRow the row at which to add.
     * @param endColumn the col at which to add.
     * @param endRow the row at witch to add.
     * @param top the top insets.
     * @param left the left inset
     * @param bottom the bottom insets.
     * @param right the right insets.
     */
    public void addInRange(final JComponent component,
                           final int startColumn,
                           final int startRow,
                           final int endColumn,
                           final int endRow,
                           final int top,
                           final int left,
                           final int bottom,
                           final int right)
    {
        // The range bounds are checked by getBoundsRange before any inset is applied.
        final Rectangle rect = getBoundsRange(
                                      startColumn, startRow, endColumn, endRow);
        rect.x += left;
        rect.y += top;
        rect.width -= left + right;
        rect.height -= top + bottom;

        add(component, rect);
    }

    /**
     * Add a comp so it fills a full row.
     *
     * @param component the comp.
     * @param row the row in which to add the component.
     */
    public void addInRow(final JComponent component,
                         final int row)
    {
        add(
                component, getBoundsRow(row));
    }

    /**
     * Adds a component to row and shrink it based on the specified insets.
     *
     * @param component the comp to add.
     * @param row the row on which to add the component.
     * @param insets the insets to change the size of the added comp
     */
    public void addInRow(final JComponent component,
                         final int row,
                         final Insets insets)
    {
        addInRow(
                 component, row, insets.top, insets.left, insets.bottom, insets.right);
    }

    /**
     * Adds a component to row and shrink it based on the specified insets;
     * i.e., pass 1 to reduce the top/right/left/bottom for a given side by 1.
     *
     * @param component the comp to add.
     * @param row the row on which to add the component.
     * @param top the top inset
     * @param left the left inset.
     * @param bottom the bottom insets
     * @param right the right inset amount.
     */
    public void addInRow(final JComponent component,
                         final int row,
                         final int top,
                         final int left,
                         final int bottom,
                         final int right)
    {
        // The row spans the full table width, so left and right insets trim from the table edges.
        final Rectangle rect = getBoundsRow(row);
        rect.x += left;
        rect.y += top;
        rect.width -= left + right;
        rect.height -= top + bottom;

        add(component, rect);
    }

    /**
     * Add an outline for the specified cell using the current GridLineColor and
     * GridLineStroke
     *
     * @param column the column in which to place.
     * @param row the row in which to place.
     */
    public void addOutlineCell(final int column,
                               final int row)
    {
        // The defaults are read here, at add time, not at paint time.
        addOutlineCell(
                       column, row, getGridLineColor(), getGridLineStroke());
    }

    /**
     * Add an outline for the specified cell; can choose color and stroke.
     *
     * @param column the column in which to place.
     * @param row the row in which to place.
     */
    public void addOutlineCell(final int column,
                               final int row,
                               final Color color,
                               final Stroke stroke)
    {
        // Color and stroke are fixed now. The short form passes the table defaults as they are at
        // that call, so a later setGridLineColor does not change outlines already added, unlike
        // grid painters created with a null color.
        Rectangle rect = getBoundsCell(
                                 column, row);
        // Outlines are painted after every grid painter, so they lie on top of grid lines in the
        // same place.
        outlinePainters.add(new DrawPainter(color, stroke, rect));
    }

    /**
     * Add an outline for the specified column using the current GridLineColor
     * and GridLineStroke
     *
     * @param column the column in which to place.
     */
    public void addOutlineCol(final int column)
    {
        addOutlineCol(
                      column, getGridLineColor(), getGridLineStroke());
    }

    /**
     * Add an outline for the specified column; color and stroke specified.
     *
     * @param column the column in which to place.
     */
    public void addOutlineCol(final int column,
                              final Color color,
                              final Stroke stroke)
    {
        Rectangle rect = getBoundsCol(column);
        outlinePainters.add(new DrawPainter(color, stroke, rect));
    }

    /**
     * Add an outline for the specified range using the current GridLineColor
     * and GridLineStroke
     */
    public void addOutlineRange(final int startColumn,
                                final int startRow,
                                final int endColumn,
                                final int endRow)
    {
        addOutlineRange(
                        startColumn, startRow, endColumn, endRow, getGridLineColor(),
                        getGridLineStroke());
    }

    /**
     * Add an outline for the specified range; can set color and stroke.
     *
     * @param startColumn the left most column to add to.
     * @param startRow the top most row to add to.
     * @param endColumn the last column to add to.
     * @param endRow the last row to add to.
     * @param color the color
     * @param stroke the stroke
     */
    public void addOutlineRange(final int startColumn,
                                final int startRow,
                                final int endColumn,
                                final int endRow,
                                final Color color,
                                final Stroke stroke)
    {
        Rectangle rect = getBoundsRange(
                                startColumn, startRow, endColumn, endRow);
        outlinePainters.add(new DrawPainter(color, stroke, rect));
    }

    /**
     * Add an outline for the specified row using the current GridLineColor and
     * GridLineStroke
     */
    public void addOutlineRow(final int row)
    {
        addOutlineRow(
                      row, getGridLineColor(), getGridLineStroke());
    }

    /**
     * Add an outline for the specified row; color and stroke specified.
     *
     * @param row the row to outline
     * @param color the color
     * @param stroke the stroke
     */
    public void addOutlineRow(final int row, final Color color, final Stroke stroke)
    {
        Rectangle rect = getBoundsRow(row);
        outlinePainters.add(new DrawPainter(color, stroke, rect));
    }

    /**
     * Add a outline around the full table using the specified stroke and color.
     *
     * @param color the outline color
     * @param stroke the stroke
     */
    public void addOutlineTable(final Color color, final Stroke stroke)
    {
        // Same bounds as the default grid: the whole table from (1, 1), totalWidth by totalHeight.
        addOutlineRange(
                        0, 0,
                        columnWidths.length - 1, rowHeights.length - 1,
                        color, stroke);
    }

    // ==========================================
    // public methods :: UTIL
    // ==========================================

    /**
     * Utility method -- computes the total of the integer set specified.
     *
     * @param values the values to add
     *
     * @return the total
     */
    public static int computeTotal(final int[] values)
    {
        // An empty array totals 0; a null array fails with a NullPointerException.
        int returnVal = 0;

        for (int i = 0; i < values.length; i++) returnVal += values[i];

        return returnVal;
    }

    /**
     * Get the position/dimensions of the specified cell.
     */
    public Rectangle getBoundsCell(final int column, final int row)
    {
        // Checked before indexing, so a too-large index is reported with the table's size rather
        // than as an array index error.
        checkRowIndex(row);
        checkColumnIndex(column);

        // The origin is 1, not 0, to match the grid painters, so cell (c, r) starts on its own
        // grid lines. Example with widths {10, 20} and heights {15, 15}: cell (1, 1) is at (11,
        // 16), 20 by 15.
        int xStart = 1;
        int yStart = 1;
        int width = columnWidths[column];
        int height = rowHeights[row];

        // Figure future x,y
        for (int index = 0; index < column; index++)
            xStart += columnWidths[index];

        for (int index = 0; index < row; index++)
            yStart += rowHeights[index];

        return new Rectangle(xStart, yStart, width, height);
    }

    /**
     * Get the position/dimensions of the specified column
     */
    public Rectangle getBoundsCol(final int column)
    {
        checkColumnIndex(column);

        // need to know the xCoor of the column
        int xStart = 1;

        final int width = columnWidths[column];
        // A column spans every row: its height is the whole table, starting at y 1.
        final int height = totalHeight;

        for (int index = 0; index < column; index++)
            xStart += columnWidths[index];

        return new Rectangle(xStart, 1, width, height);
    }

    /**
     * Get the position/dimensions of the specified range.
     */
    public Rectangle getBoundsRange(final int startColumn,
                                    final int startRow,
                                    final int endColumn,
                                    final int endRow)
    {
        // checkRange also rejects a start after its end; without that, the loops below would skip
        // and return only the start cell's size.
        checkRange(
               startColumn, startRow, endColumn, endRow);

        int xStart = 1;
        int yStart = 1;

        // Start from the first cell's size and add the rest, so a one-cell range equals
        // getBoundsCell.
        int width = columnWidths[startColumn];
        int height = rowHeights[startRow];

        // Figure future x,y
        for (int index = 0; index < startColumn; index++)
            xStart += columnWidths[index];

        for (int index = 0; index < startRow; index++)
            yStart += rowHeights[index];

        // Figure the width
        for (int index = startColumn + 1; index <= endColumn; index++)
            width += columnWidths[index];

        // Figure the height
        for (int index = startRow + 1; index <= endRow; index++)
            height += rowHeights[index];

        return new Rectangle(xStart, yStart, width, height);
    }

    /**
     * Get the position/dimensions of the specified row.
     */
    public Rectangle getBoundsRow(final int row)
    {
        checkRowIndex(row);

        // need to know the yCoor of the row
        int yStart = 1;
        // A row spans every column: its width is the whole table, starting at x 1.
        final int width = totalWidth;
        final int height = rowHeights[row];

        for (int index = 0; index < row; index++)
            yStart += rowHeights[index];

        return new Rectangle(1, yStart, width, height);
    }

    /**
     * Returns the grid line color.  This is used to fill in the GridLine color
     * if not specified at the time of the Grid/Outline addition.
     */
    public Color getGridLineColor()
    {
        return gridLineColor;
    }

    /**
     * Returns the stroke to use to paint grid lines; used to fill in the
     * GridLineStoke if not specified at the time of the Grid/Outline addition.
     *
     * @return the stroke
     */
    public Stroke getGridLineStroke()
    {
        return gridLineStroke;
    }

    /**
     * Computes the height of all rows plus one pixel.
     *
     * @return the number of pixels required to fully layout this panel's
     * rows.
     */
    public int getTotalRequiredHeight()
    {
        // The extra pixel is the 1-pixel origin that every cell, line and outline is offset by.
        // Example: row heights {20, 30} give 51.
        return 1 + totalHeight;
    }

    /**
     * Computes the width of all columns plus one pixel and returns the number
     * of pixels required to fully layout this panel's columns.
     */
    public int getTotalRequiredWidth()
    {
        return 1 + totalWidth;
    }

    /**
     * This overrides paint rather than paintComponent, so the grid is drawn after super.paint has
     * painted the children and lies over them.
     */
    @Override
    public void paint(final Graphics g)
    {
        super.paint(g);

        // grid lines and outlines are drawn over the components

        paintAll((Graphics2D) g);
    }

    /**
     * Set the background color for the specified cell.
     *
     * @param column the column to color
     * @param row the row to color
     * @param color the fill color
     */
    public void setBackgroundColorCell(final Color color,
                                       final int column,
                                       final int row)
    {
        // The fill area is fixed now from the current column widths and row heights.
        Rectangle rect = getBoundsCell(
                               column, row);
        addBackgroundFill(color, rect);
    }

    /**
     * Set the background color for the specified column.
     *
     * @param column the column to color
     * @param color the color for the entire column
     */
    public void setBackgroundColorCol(final Color color, final int column)
    {
        Rectangle rect = getBoundsCol(column);
        addBackgroundFill(color, rect);
    }

    /**
     * Fill in the background color for the specified range; uses the rows and
     * columns to define the range.
     *
     * @param startColumn the top left most column to color
     * @param startRow the top left most row to color
     * @param endColumn the last column to color
     * @param endRow the last row to color
     * @param color the color for the entire range
     */
    public void setBackgroundColorRange(final Color color,
                                        final int startColumn,
                                        final int startRow,
                                        final int endColumn,
                                        final int endRow)
    {
        Rectangle rect = getBoundsRange(
                                startColumn, startRow, endColumn, endRow);
        addBackgroundFill(color, rect);
    }

    /**
     * Set the background color for the specified row.
     *
     * @param row the row to color
     * @param color the color for the entire row
     */
    public void setBackgroundColorRow(final Color color, final int row)
    {
        Rectangle rect = getBoundsRow(row);
        addBackgroundFill(color, rect);
    }

    /**
     * Set the table default color for gridLines; this will be used on all
     * grid lines unless a different color is provided.
     *
     * @param gridLineColor the default grid line color.
     */
    public void setGridLineColor(final Color gridLineColor)
    {
        // Takes effect on the next paint for grid painters built without a color; outlines already
        // added keep their own.
        this.gridLineColor = gridLineColor;
    }

    /**
     * Set the table default stroke for gridLines; this will be used on
     * all grid lines unless a different stroke is provided.
     *
     * @param gridLineStroke the default grid line stroke.
     */
    public void setGridLineStroke(final Stroke gridLineStroke)
    {
        // Takes effect on the next paint for grid painters built without a stroke; outlines
        // already added keep their own.
        this.gridLineStroke = gridLineStroke;
    }

    // ==========================================
    // private methods
    // ==========================================

    /**
     * Adds a grid painter; if no grid is pending yet, the default painter is
     * cleared first.  Grid pending is set to true afterwards.
     */
    private void addGridPainter(final GridPainter painter)
    {
        // gridPending is false only until the first added grid, so the default full-table painter
        // is cleared once and never again; later grids are added alongside.
        if (!isGridPending()) gridPainters.clear();
        gridPainters.add(painter);
        setGridPending(true);
    }

    /**
     * Tells whether a grid painter has already been added (denoted via
     * 'true') or whether the default grid painter is still to be cleared
     * (denoted via 'false').
     *
     * @return the state
     */
    private boolean isGridPending()
    {
        return gridPending;
    }

    /**
     * Paint all the painters.
     *
     * @param g2D the graphics 2D to draw.
     */
    private void paintAll(final Graphics2D g2D)
    {
        // save off previous color and stroke; restored at the end.
        Stroke previousStroke = g2D.getStroke();
        Color previousColor = g2D.getColor();

        int index;

        // always paint the grids first

        // reset to the grid defaults
        g2D.setColor(getGridLineColor());
        // Each grid painter sets its own color and stroke, so this only sets a starting state.
        g2D.setStroke(getGridLineStroke());

        // paint grids
        final int gridSize = this.gridPainters.size();

        // Grids go in insertion order and then the outlines, each drawn over what came before.
        for (index = 0; index < gridSize; index++)
        {
            final GridPainter painter = (GridPainter) this.gridPainters.get(index);
            painter.drawGrid(g2D, this);
        }

        // then the outlines

        final int outlinePaints = outlinePainters.size();
        for (index = 0; index < outlinePaints; index++)
        {
            ((Painter) outlinePainters.get(index)).paint(g2D);
        }

        // restore the previous color and stroke.

        g2D.setColor(previousColor);
        // Restoring keeps later painting with this Graphics from inheriting the last painter's
        // color and stroke.
        g2D.setStroke(previousStroke);
    }

    /**
     * Sets the grid pending state.
     */
    private void setGridPending(final boolean state)
    {
        gridPending = state;
    }

    /**
     * Make sure the column index is valid.
     *
     * @param column the column to check
     */
    private void checkColumnIndex(final int column)
    {
        String errorMessage = null;

        // Rejects an index equal to or above the number of columns; the message names the highest
        // index, the column count minus one.
        if (column >= columnWidths.length)
        {
            errorMessage = "Invalid Column Index: " + column +
                           "\nMust be between 0 and " + (columnWidths.length - 1) + ".";
        }

        if (errorMessage != null)
            throw new IllegalArgumentException(errorMessage);
    }

    /**
     * Make sure the columns & rows specified lie within the table and that
     * each start is not after its end.
     */
    private void checkRange(final int startColumn,
                            final int startRow,
                            final int endColumn,
                            final int endRow)
    {
        // build error message
        String errorMessage = null;

        // Indices are checked first, so an index past the table is reported as such even when the
        // range is also reversed.
        checkColumnIndex(startColumn);
        checkColumnIndex(endColumn);
        checkRowIndex(startRow);
        checkRowIndex(endRow);

        // When both ranges are reversed, only the column order is reported.
        if (startColumn > endColumn)
        {
            errorMessage = "Invalid Column Range -- FROM: " + startColumn +
                           "  TO: " + endColumn;
        } else if (startRow > endRow)
        {
            errorMessage = "Invalid Row Range -- FROM: " + startRow + "  TO: " +
                           endRow;
        }

        // throw exception if necessary
        if (errorMessage != null)
            throw new IllegalArgumentException(errorMessage);
    }

    /**
     * Make sure the index is valid.
     *
     * @param row the row id to check
     */
    private void checkRowIndex(final int row)
    {
        String errorMessage = null;

        // Rejects an index equal to or above the number of rows; the message names the highest
        // index, the row count minus one.
        if (row >= rowHeights.length)
        {
            errorMessage = "Invalid Row Index: " + row + "\nMust be between 0 " +
                           "and " + (rowHeights.length - 1) + ".";
        }

        if (errorMessage != null)
            throw new IllegalArgumentException(errorMessage);
    }

// End of TablePanel ==========================================================

}
