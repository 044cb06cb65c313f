package jpdf.gui.preview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.Titled;
import jpdf.printable.PageCountPrintable;
import jpdf.printable.PageGridPrintable;
import jpdf.printable.ResetablePrintable;

/**
 * Extends <code>AbstractOverviewPanel</code> in a way that the pages of a {@code Printable} are
 * shown in a page grid. <code>PageGridPrintable</code>s, <code>PageCountPrintable</code>s and
 * other {@code Printable}s are wrapped so that the page grid can be computed for the
 * <code>PageFormat</code> given at run-time.
 * <p>
 * It is also the central class to manage the column count, which is either requested explicitly or
 * computed from the visible width of the panel.
 *
 */
public class PrintableOverviewPanel extends AbstractOverviewPanel {

    /**
     * This class wraps a {@code Printable} object as an auxiliary class to
     * <code>PrintableOverViewPanel</code>. Using this wrapper allows the overview panel to treat
     * general {@code Printable} objects as page grids.
     *
     */
    abstract static class AbstractPrintableWrapper
            implements
                PageGridPrintable,
                PageCountPrintable,
                Titled {

        /**
         * One mutable instance reused for every computation and returned by reference. Callers
         * holding it see later updates, and the row painter reads it directly.
         */
        protected final Dimension PAGE_GRID_SIZE;

        protected final Printable WRAPPED_PRINTABLE;

        /** Stores the page index received from the wrapped Printable's last page. */
        private int printedPageIndex;

        /** Stores the requested column count. */
        private int requestedColumnCount;

        /**
         * Constructs an <code>AbstractPrintableWrapper</code> around the given {@code Printable} object
         * and sets the requested column count.
         *
         * @param printable the {@code Printable} object to be wrapped
         * @param requestedColumnCount the column count requested initially
         */
        protected AbstractPrintableWrapper (
                Printable printable,
                int requestedColumnCount) {

            PAGE_GRID_SIZE = new Dimension();

            // -1 means no page has been printed yet.
            printedPageIndex = -1;

            WRAPPED_PRINTABLE = printable;

            this.requestedColumnCount = requestedColumnCount;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Dimension computePageGridSize (PageFormat format) {

            // Example: 7 pages and 3 columns give width 3 and height 7 / 3 = 2. Since 3 * 2 = 6 is
            // less than 7, the height becomes 3.
            int columnCount = getColumnCount();

            int pageCount = computePageCount (format);

            // With no pages the grid is still 1x1, so the width used as a divisor when painting is
            // never zero.
            if (pageCount == 0) {
                PAGE_GRID_SIZE.width = 1;
                PAGE_GRID_SIZE.height = 1;

                return PAGE_GRID_SIZE;
            }

            // Fewer pages than columns give a single row only as wide as the page count.
            if (pageCount <= columnCount) {
                PAGE_GRID_SIZE.width = pageCount;
                PAGE_GRID_SIZE.height = 1;

                return PAGE_GRID_SIZE;
            }

            // pageCount is now > column count

            PAGE_GRID_SIZE.width = columnCount;
            PAGE_GRID_SIZE.height = pageCount / columnCount;

            if ((PAGE_GRID_SIZE.width * PAGE_GRID_SIZE.height) < pageCount) {

                ++PAGE_GRID_SIZE.height;
            }

            return PAGE_GRID_SIZE;
        }

        /**
         * Returns the index of the page printed last, or -1 if no page has been printed yet.
         *
         * @return the index of the page printed last
         */
        public int getPrintedPageIndex () {

            return printedPageIndex;
        }

        /**
         * Returns the wrapped object's title, if provided, or the {@code toString} representation
         * otherwise.
         *
         * @return the {@code Printable}'s display title
         */
        @Override
        public String getTitle () {

            if (WRAPPED_PRINTABLE instanceof Titled) {

                return ((Titled) WRAPPED_PRINTABLE).getTitle();
            }

            return WRAPPED_PRINTABLE.toString();
        }

        /**
         * {@inheritDoc}
         * <p>
         * <b>Implementation note:</b> the printed page index is stored in order to provide a
         * result on the <code>getPrintedPageIndex</code> method.
         */
        @Override
        public int print (Graphics graphics, PageFormat pageFormat, int pageIndex)
                throws PrinterException {

            int providedPageStatus = WRAPPED_PRINTABLE.print (graphics,
                    pageFormat,
                    pageIndex);

            // Only pages that exist are recorded, so the index keeps the last page actually
            // printed.
            if (providedPageStatus != NO_SUCH_PAGE) {

                setPrintedPageIndex (pageIndex);
            }

            return providedPageStatus;
        }

        /**
         * Resets the wrapped {@code Printable} if it is a <code>ResetablePrintable</code>.
         */
        public void reset () {
            if (WRAPPED_PRINTABLE instanceof ResetablePrintable) {
                ((ResetablePrintable) WRAPPED_PRINTABLE).reset();
            }
        }

        /**
         * The column count used by computePageGridSize; each wrapper decides how it is derived.
         */
        protected abstract int getColumnCount ();

        protected int getRequestedColumnCount () {
            return requestedColumnCount;
        }

        /**
         * Only the page grid wrapper can report false here.
         */
        protected boolean isColumnCountSettable () {
            return true;
        }

        protected void setRequestedColumnCount (int columnCount) {
            requestedColumnCount = columnCount;
        }

        /**
         * Sets the index of the page that was printed last by the <code>print</code> method of the
         * decorated {@code Printable}.
         *
         * @param pageIndex the page index that was printed by the last <code>print</code>
         */
        private void setPrintedPageIndex (int pageIndex) {

            printedPageIndex = pageIndex;
        }
    }

    /**
     * Wraps an object of type {@link Printable}.
     *
     */
    private static class OnePagePrintableWrapper extends AbstractPrintableWrapper {

        /**
         * The grid is fixed at 1x1 and never recomputed. The requested column count is still kept,
         * so it carries over when another printable replaces this wrapper.
         */
        private OnePagePrintableWrapper (Printable printable, int requestedColumnCount) {

            super (printable, requestedColumnCount);

            PAGE_GRID_SIZE.width = 1;
            PAGE_GRID_SIZE.height = 1;
        }

        /**
         * Returns a constant value of 1 for every assigned {@code PageFormat}.
         *
         * @see jpdf.printable.PageCountPrintable#computePageCount(java.awt.print.PageFormat)
         */
        @Override
        public int computePageCount (PageFormat pageFormat) {

            return 1;
        }

        /**
         * Returns always a 1x1 page grid.
         */
        @Override
        public Dimension computePageGridSize (PageFormat pageFormat) {

            return PAGE_GRID_SIZE;
        }

        /**
         * Returns a page count of 1.
         *
         * @see jpdf.printable.PageCountPrintable#getPageCount()
         */
        @Override
        public int getPageCount () {

            return 1;
        }

        /** Returns a column count of one. */
        @Override
        protected int getColumnCount () {

            return 1;
        }
    }

    /**
     * Decorates a <code>PageCountPrintable</code> in order to be used as a
     * <code>PageGridPrintable</code>.
     *
     */
    private static class PageCountPrintableWrapper extends AbstractPrintableWrapper {

        /**
         * Wraps an object of type {@link PageCountPrintable}.
         *
         * @param printable the printable to decorate
         * @param pageCount the column count requested initially
         */
        private PageCountPrintableWrapper (PageCountPrintable printable, int pageCount) {

            // The second argument is stored as the requested column count.
            super (printable, pageCount);
        }

        /**
         * Delegates a {@code PageFormat}'s maximum page count calculation to the
         * decorated <code>PageCountPrintable</code>.
         *
         * @see jpdf.printable.PageCountPrintable#computePageCount(java.awt.print.PageFormat)
         */
        @Override
        public int computePageCount (PageFormat pageFormat) {

            return ((PageCountPrintable) WRAPPED_PRINTABLE).computePageCount(pageFormat);
        }

        /**
         * Delegates the page count calculation to the <code>PageCountPrintable</code>.
         *
         * @see jpdf.printable.PageCountPrintable#getPageCount()
         */
        @Override
        public int getPageCount () {

            return ((PageCountPrintable) WRAPPED_PRINTABLE).getPageCount();
        }

        /**
         * The requested count is capped at the page count. Example: 5 requested with 3 pages gives
         * 3.
         */
        @Override
        protected int getColumnCount () {

            int pageCount = getPageCount();

            int columnCount = getRequestedColumnCount();

            return (columnCount <= pageCount) ? columnCount : pageCount;
        }

    }

    /**
     * Wraps a {@code PageGridPrintable} whose page count is derived from its page grid size
     * for the panel's current {@code PageFormat}.
     *
     */
    private class ResizeablePageGridPrintableWrapper extends AbstractPrintableWrapper {

        /**
         * Decides, if the page grid's column count from <code>computePageGridSize</code> will be
         * taken into account or replaced.
         */
        private boolean isColumnCountSettable;

        /**
         * Cached by computePageCount. getPageCount returns 0 until computePageCount has run once.
         */
        private int pageCount;

        /**
         * Decorates the given {@code PageGridPrintable}.
         *
         * @param printable the printable to decorate
         * @param requestedColumnCount the column count requested initially
         */
        private ResizeablePageGridPrintableWrapper (PageGridPrintable printable,
                int requestedColumnCount) {

            super (printable, requestedColumnCount);

            // Starts as false; getColumnCount sets the real value on every call.
            isColumnCountSettable = false;
            pageCount = 0;
        }

        /**
         * Computes the page count from the page grid dimensions of the decorated
         * <code>PageGridPrintable</code> for the panel's current {@code PageFormat}.
         *
         * @see jpdf.printable.PageCountPrintable#computePageCount(java.awt.print.PageFormat)
         */
        @Override
        public int computePageCount (PageFormat pageFormat) {

            // The format argument is ignored; the grid is always computed for the panel's current
            // page format.
            Dimension pageGridSize = null;

            // store the page count in this wrapper for page-set retrievals
            pageGridSize = ((PageGridPrintable) WRAPPED_PRINTABLE)
                    .computePageGridSize(PrintableOverviewPanel.this.PAGE_FORMAT);

            // Example: a 4 x 3 grid counts 12 pages.
            pageCount = pageGridSize.width * pageGridSize.height;

            return pageCount;
        }

        /**
         * Returns the page count calculated / cached by the <code>computePageCount</code> method.
         *
         * @see jpdf.printable.PageCountPrintable#getPageCount()
         */
        @Override
        public int getPageCount () {

            return pageCount;
        }

        /**
         * Checks if the <code>PrintableOverviewPanel</code> uses the column count of the decorated
         * {@code Printable} or the requested column count.
         *
         * @see jpdf.gui.preview.PrintableOverviewPanel.AbstractPrintableWrapper#getColumnCount()
         */
        @Override
        protected int getColumnCount () {

            // Calling this also updates the settable flag. isColumnCountSettable is therefore only
            // current after a call to this method.
            Dimension pageGridSize;

            int width;

            int columnCount = getRequestedColumnCount();

            int columnCountToSet = 0;

            // The panel can switch off the printable's own grid; the requested count is then used.
            if (!PrintableOverviewPanel.this.isToUsePageGridColumnCount()) {

                setColumnCountSettable (true);

                return columnCount;
            }

            pageGridSize = ((PageGridPrintable) WRAPPED_PRINTABLE)
                    .computePageGridSize(PrintableOverviewPanel.this.PAGE_FORMAT);

            width = pageGridSize.width;

            // A grid one column wide or less gives no column count to follow, so the requested one
            // is used.
            if (width <= 1) {

                setColumnCountSettable (true);

                return columnCount;
            }

            // The printable's grid width takes precedence, and a requested count has no effect.
            setColumnCountSettable (false);

            return width;
        }

        /**
         * Returns, if the requested column count is used instead of the column count from the
         * page grid's <code>computePageGridSize</code> method.
         *
         * @return <code>true</code> if the requested column count is used, <code>false</code> if
         *         the <code>PageGridPrintable</code>'s column count is taken into account.
         */
        @Override
        protected boolean isColumnCountSettable () {

            return isColumnCountSettable;
        }

        /**
         * Sets, if the requested column count is used instead of the column count from the page
         * grid's <code>computePageGridSize</code> method.
         *
         * @param isColumnCountSettable <code>true</code> if the requested column count is used,
         *        <code>false</code> if the <code>PageGridPrintable</code>'s column count is taken
         *        into account.
         */
        private void setColumnCountSettable (boolean isColumnCountSettable) {

            this.isColumnCountSettable = isColumnCountSettable;
        }
    }

    /**
     * The dimension of the full result after applying the <code>computePageGridSize</code> method of
     * the <code>PageGridPrintable</code> stored in this panel.
     */
    private final Dimension fullLayoutSize;

    /** The wrapper around the displayed {@code Printable}. */
    private AbstractPrintableWrapper overviewPrintable;

    /**
     * Indicates whether this panel's column count is computed from the visible width (true) or
     * was requested explicitly (false).
     */
    private boolean fixedColumnMode;

    /**
     * Determines if the page grid created by the {@code PageGridPrintable} (if any) is applied or
     * ignored.
     */
    private boolean toUsePageGridColumnCount;

    //
    // Constructors
    //

    /**
     * Constructs a fresh, empty <code>PrintableOverviewPanel</code>.
     *
     */
    public PrintableOverviewPanel (Locale locale) {

        super (locale);

        fullLayoutSize = new Dimension();

        // Must be null before setOverviewPrintable, which then falls back to its default column
        // count.
        overviewPrintable = null;

        fixedColumnMode = false;

        toUsePageGridColumnCount = true;

        // Starting with an empty printable means the wrapper is never null after construction.
        setOverviewPrintable (new AbstractPageImageDisplayPanel.NothingPrintable());
    }

    /**
     * Constructs a <code>PrintableOverviewPanel</code> showing the given {@code Printable}.
     *
     * @param locale the {@code Locale} to get translated text
     * @param printable the {@code Printable} to show
     */
    public PrintableOverviewPanel (Locale locale, Printable printable) {

        super (locale);

        fullLayoutSize = new Dimension();

        overviewPrintable = null;

        fixedColumnMode = false;

        toUsePageGridColumnCount = true;

        setOverviewPrintable (printable);
    }

    /**
     * This method is for manual mode only.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public int getFixedColumnCount () {

        // In width-following mode there is no fixed count, and 0 is reported.
        if (isFixedColumnMode()) {

            return 0;
        }

        return getOverviewPrintable().getColumnCount();
    }

    public boolean isColumnCountSettable () {

        return getOverviewPrintable().isColumnCountSettable();
    }

    public boolean isToUsePageGridColumnCount () {

        return toUsePageGridColumnCount;
    }

    @Override
    public boolean requestFixedColumnCount (int columnCount) {

        AbstractPrintableWrapper overviewPrintable = getOverviewPrintable();

        // A count below 1 selects width-following mode instead of a fixed count.
        boolean isAutomaticMode = (columnCount < 1);

        // Read before the new request is stored, so a redisplay only happens when the count
        // changes.
        int previousColumnCount = overviewPrintable.getColumnCount();

        setFixedColumnMode (isAutomaticMode);

        columnCount = (isAutomaticMode) ? computeVisibleColumnCount()
                : columnCount;

        overviewPrintable.setRequestedColumnCount (columnCount);

        if (columnCount != previousColumnCount) {
            refreshDisplay();
        }

        // For a page grid printable, this reflects the getColumnCount call made above.
        return isColumnCountSettable();
    }

    @Override
    public void setRequestedFixedColumnCount (int columnCount) {

        // Stores the count without changing the mode or refreshing the display.
        getOverviewPrintable().setRequestedColumnCount (columnCount);
    }

    public void setToUsePageGridColumnCount (boolean toUse) {

        toUsePageGridColumnCount = toUse;
    }

    /**
     * Computes and stores the page grid size of the overview {@code Printable} for the current
     * <code>PageFormat</code>.
     *
     * @see jpdf.gui.preview.AbstractOverviewPanel#computeFullLayoutSize()
     */
    @Override
    protected Dimension computeFullLayoutSize () {

        // The wrapper's dimension is reused and is replaced along with the wrapper, so its values
        // are copied into this panel's own dimension.
        Dimension layoutSize = null;

        layoutSize = getOverviewPrintable().computePageGridSize (PAGE_FORMAT);

        fullLayoutSize.width = layoutSize.width;
        fullLayoutSize.height = layoutSize.height;

        return fullLayoutSize;
    }

    /**
     * Returns the page grid layout computed last by <code>computeFullLayoutSize</code>.
     *
     * @return the page layout calculated for the overview {@code Printable}
     * @see jpdf.gui.preview.AbstractOverviewPanel#getFullLayoutSize()
     */
    @Override
    protected Dimension getFullLayoutSize () {

        return fullLayoutSize;
    }

    /**
     * Returns the page count in the full page grid, when the current <code>PageFormat</code> is
     * applied.
     *
     * @return the result of the <code>getPageCount</code> method of the overview {@code Printable}
     * @see jpdf.gui.preview.AbstractOverviewPanel#getFullPageCount()
     */
    @Override
    protected int getFullPageCount () {
        // For page grid printables, this is the count cached by the last computePageCount call.
        return getOverviewPrintable().getPageCount();
    }

    /**
     * Returns the wrapper around the displayed {@code Printable}.
     *
     * @return the overview printable wrapper
     */
    protected AbstractPrintableWrapper getOverviewPrintable () {

        return overviewPrintable;
    }

    protected Printable getTargetPrintable () {

        return overviewPrintable.WRAPPED_PRINTABLE;
    }

    /**
     * Updates the column count if it is computed from the visible width of the panel.
     *
     * @see jpdf.gui.preview.AbstractOverviewPanel#handleContainerResize()
     */
    @Override
    protected boolean handleContainerResize () {
        boolean isContainerResized = false;

        int viewWidth = 0;
        int columnCount1 = 0;

        // Only width-following mode reacts to a resize. With an explicit count, a resize never
        // changes the layout.
        if (isFixedColumnMode()) {
            AbstractPrintableWrapper overviewPrintable = getOverviewPrintable();

            int previousColumnCount = overviewPrintable.getColumnCount();
            int updatedColumnCount = computeVisibleColumnCount();

            if (previousColumnCount != updatedColumnCount) {
                overviewPrintable.setRequestedColumnCount (updatedColumnCount);

                // The zoom is reapplied so the page image sizes fit the new column count.
                setZoomFactorResize(getZoomFactor(), true);

                refreshDisplay();

                isContainerResized = true;
            }
        }
        return isContainerResized;
    }

    /**
     * Paints the page with the given index, zoomed by the current zoom factor, at the panel's
     * inset.
     */
    @Override
    protected void paintOverviewPageImage (Graphics2D graphics, int visibleX, int visibleY, int index) {

        AbstractPrintableWrapper overviewPrintable = getOverviewPrintable();

        float zoomFactor = getZoomFactor();

        // A 7-pixel inset, matching the one assumed by computeVisibleColumnCount.
        int shiftX = 7;
        int shiftY = 7;

        Graphics2D printGraphics = prepareImageGraphics (graphics, overviewPrintable.WRAPPED_PRINTABLE, visibleX, visibleY);

        paintPage (printGraphics, overviewPrintable, zoomFactor, shiftX, shiftY, index);
    }

    /**
     * Paints the pages of the given index range row by row, zoomed by the current zoom factor.
     */
    @Override
    protected void paintOverviewPageRangeImage (Graphics2D graphics,
            int minX, int minY, int firstPageIndex, int lastPageIndex) {

        AbstractPrintableWrapper overviewPrintable = getOverviewPrintable();

        AffineTransform initialTransform = graphics.getTransform();
        Rectangle initialClipping = graphics.getClipBounds();
        // Paint selected range of pages counted from left to right and from top to bottom

        Stroke initialStroke = graphics.getStroke();

        // get page image dimensions

        float zoomFactor = getZoomFactor();
        int totalImageWidth = 0;

        int pageImageWidth = (int) (zoomFactor * PAGE_FORMAT.getWidth());
        int totalImageHeight = 0;
        int pageImageHeight = (int) (zoomFactor * PAGE_FORMAT.getHeight());

        int matrixWidth = 0;

        int shiftX = 7;
        int shiftY = 7;

        int endPage = 0;

        int startPage = 0;

        int pageCount = 0;

        // 9999 marks an open page range: paint all pages
        if (lastPageIndex == 9999) {
            firstPageIndex = 0;
            setPageIndexRange(0, getFullPageCount() - 1);
            lastPageIndex = getLastPageIndex();
        }

        Graphics2D printGraphics = prepareImageGraphics(
                graphics,
                overviewPrintable.WRAPPED_PRINTABLE,
                minX,
                minY);

        // Requires computeFullLayoutSize to have run for the current format. Its width is at least
        // 1 whenever the wrapper computed the grid.
        Dimension pageGridSize = fullLayoutSize;

        matrixWidth = pageGridSize.width;

        // Example: width 3, first index 4, last 8. Rows 1 to 2 are walked, starting at index 3.
        // Index 3 is skipped, but its slot still advances the x shift.
        int startIndex = firstPageIndex / matrixWidth;
        endPage = lastPageIndex / matrixWidth;

        int rowIndex = startIndex * matrixWidth;

        for (int row = startIndex; row <= endPage; ++row) {

            shiftX = 7;

            for (int column = 0; column < matrixWidth; ++column) {

                if ((rowIndex >= firstPageIndex) && (rowIndex <= lastPageIndex)) {

                    // State captured from the incoming graphics is restored before each page.
                    // paintPage scales the graphics, and the printable may change stroke, clip or
                    // transform.
                    printGraphics.setStroke(initialStroke);
                    printGraphics.setClip(initialClipping);
                    printGraphics.setTransform(initialTransform);

                    paintPage(printGraphics,
                            overviewPrintable,
                            zoomFactor,
                            shiftX,
                            shiftY,
                            rowIndex);

                    if (getOverviewPrintable() != overviewPrintable) {
                        return;
                    }
                }

                ++rowIndex;

                // Each page slot is the zoomed page width plus a 9-pixel gap.
                shiftX += pageImageWidth + 9;
            }

            shiftY += pageImageHeight + 9;
        }
    }

    /**
     * Paints the pages of the given index range within the page grid row that contains the
     * first index, zoomed by the current zoom factor.
     */
    @Override
    protected void paintOverviewPageRowImage(Graphics2D graphics, int minX, int minY,
            int rowFirstPageIndex, int rowLastPageIndex) {

        AffineTransform initialTransform = graphics.getTransform();
        Rectangle initialClipping = graphics.getClipBounds();
        Stroke initialStroke = graphics.getStroke();

        AbstractPrintableWrapper overviewPrintable = getOverviewPrintable();

        // get page image dimensions
        float zoomFactor = getZoomFactor();
        int totalImageWidth = 0;

        // down-scale page image width
        int pageImageWidth = (int) (zoomFactor * PAGE_FORMAT.getWidth());

        int shiftX = 7;
        int shiftY = 7;

        int endPage = 0;

        Graphics2D printGraphics = prepareImageGraphics(
                graphics,
                overviewPrintable.WRAPPED_PRINTABLE,
                minX,
                minY);


        // paint the row's pages on the target graphics from left to right

        Dimension pageGridSize = overviewPrintable.PAGE_GRID_SIZE;

        int matrixWidth = pageGridSize.width;

        // Rounds down to the first index of the row. Example: width 4 and first index 6 give row
        // start 4 and end 8.
        int rowIndex = (rowFirstPageIndex / matrixWidth) * matrixWidth;

        endPage = rowIndex + matrixWidth;

        for (; rowIndex < endPage; ++rowIndex) {

            if ((rowIndex >= rowFirstPageIndex) && (rowIndex <= rowLastPageIndex)) {

                printGraphics.setStroke(initialStroke);
                printGraphics.setClip(initialClipping);
                printGraphics.setTransform(initialTransform);

                paintPage(printGraphics,
                        overviewPrintable,
                        zoomFactor,
                        shiftX,
                        shiftY,
                        rowIndex);

                if (getOverviewPrintable() != overviewPrintable) {
                    return;
                }

                // The x shift advances only for painted pages, so the first painted page sits at
                // the inset whatever its column.
                shiftX += pageImageWidth + 9;
            }
        }
    }

    protected void setOverviewPrintable (Printable printable) {
        // The default for the first wrapper. Later wrappers inherit the previous wrapper's
        // requested count.
        int requestedColumnCount = 3;

        displayWaitCursor();

        if (overviewPrintable != null) {

            requestedColumnCount = overviewPrintable.getRequestedColumnCount();
        }

        // The page grid check comes first, so a printable that is both a grid and page counting is
        // treated as a grid.
        if (printable instanceof PageGridPrintable) {

            overviewPrintable = new ResizeablePageGridPrintableWrapper (
                        (PageGridPrintable) printable,
                        requestedColumnCount);

        } else if (printable instanceof PageCountPrintable) {

            overviewPrintable = new PageCountPrintableWrapper (
                    (PageCountPrintable) printable,
                    requestedColumnCount);

        } else {

            overviewPrintable = new OnePagePrintableWrapper (
                    printable,
                    requestedColumnCount);
        }
    }

    /**
     * Updates the page format used to compute the layout of this panel. The column count is
     * recomputed if it follows the visible width of the panel.
     *
     * @see jpdf.gui.preview.AbstractOverviewPanel#updatePageFormat(java.awt.print.PageFormat)
     */
    @Override
    protected PageFormat updatePageFormat (PageFormat pageFormat) {

        Dimension layoutSize = null;

        int previousFullPageCount;

        // Read before the format changes. updatePageRange uses it to tell whether the full range
        // was selected.
        previousFullPageCount = getFullPageCount();

        pageFormat = super.updatePageFormat(pageFormat);

        if (isFixedColumnMode()) {

            // A new format can change the page width, so the width-derived column count is
            // recomputed before the layout.
            getOverviewPrintable().setRequestedColumnCount (computeVisibleColumnCount());
        }

        computeFullLayoutSize();

        // getGraphics returns null while the panel is not displayable. The page range is then left
        // unchanged.
        updatePageRange (getGraphics(), previousFullPageCount);

        return pageFormat;
    }

    /**
     * Updates the page format used to compute the layout of this panel. The column count is
     * recomputed if it follows the visible width of the panel.
     *
     * @see jpdf.gui.preview.AbstractOverviewPanel#updatePageFormat(javax.print.attribute.PrintRequestAttributeSet)
     */
    @Override
    protected PageFormat updatePageFormat (PrintRequestAttributeSet attributes) {

        Dimension layoutSize = null;

        int previousFullPageCount;

        previousFullPageCount = getFullPageCount();

        PageFormat pageFormat = super.updatePageFormat (attributes);

        if (isFixedColumnMode()) {

            getOverviewPrintable().setRequestedColumnCount (computeVisibleColumnCount());
        }

        computeFullLayoutSize();

        updatePageRange (getGraphics(), previousFullPageCount);

        return pageFormat;
    }

    /**
     * Computes the page grid's width from the visible width of this panel and the current page
     * image width, taking a 7-pixel inset and a 9-pixel space between adjacent pages into account.
     *
     * @return the current visible column count, at least 1
     */
    private int computeVisibleColumnCount () {

        double viewWidth = getVisibleRect().getWidth();

        // depending on the image width and the margin into account compute the
        // width of the page matrix to display

        int minimalPageImageWidth = (int) (getZoomFactor() * PAGE_FORMAT.getWidth() + 9.0);

        // Example: zoom 0.5 and page width 612 give a slot of 315 pixels. A 1000-pixel view gives
        // (1000 - 7) / 315, which truncates to 3 columns.
        int newPageMatrixWidth = (int) ((viewWidth - 7.0) / (float) minimalPageImageWidth);
        // Always at least one column, even when a single page is wider than the view.
        if (newPageMatrixWidth < 1) {
            newPageMatrixWidth = 1;
        }

        return newPageMatrixWidth;
    }

    //
    // Private Methods
    //

    /**
     * Indicates whether this panel's column count is computed from the visible width (true) or
     * was requested explicitly (false).
     *
     * @return true if the panel computes its column count from the visible width, false if a
     *         column count was requested
     */
    private boolean isFixedColumnMode () {

        return fixedColumnMode;
    }

    /**
     * The printable passed here is the wrapper, so printing also records the printed page index.
     */
    private void paintPage (
            Graphics2D graphics,
            Printable printable,
            float zoomFactor,
            int shiftX,
            int shiftY,
            int pageIndex) {

        PageFormat pageF = PAGE_FORMAT;

        // The page background is painted before scaling, in unscaled coordinates.
        paintScaledPage (graphics, shiftX, shiftY);

        try {
            graphics.setColor (Color.BLACK);

            graphics.scale (zoomFactor, zoomFactor);

            printable.print (graphics, pageF, pageIndex);
        } catch(Throwable t) {
            // Any failure replaces the overview with an empty printable before reporting, so later
            // paints do not call the failing printable again.
            setOverviewPrintable(new AbstractPageImageDisplayPanel.NothingPrintable());
            handlePreviewException(t);
        }
    }

    /**
     * Sets whether this panel's column count is computed from the visible width or was requested
     * explicitly.
     *
     * @param flag pass true to compute the column count from the visible width, pass false for
     *        a requested column count
     */
    private void setFixedColumnMode (boolean flag) {

        fixedColumnMode = flag;
    }

    private void updatePageRange (Graphics graphics, int previousFullPageCount) {

        AbstractPrintableWrapper overviewPrintable = getOverviewPrintable();

        int firstPageIndex = 0;
        int lastPageIndex = 0;
        int fullPageCount = 0;

        if (graphics == null) {

            return;
        }

        // Also refreshes the page count cached by the page grid wrapper.
        fullPageCount = overviewPrintable.computePageCount (PAGE_FORMAT);

        if ((overviewPrintable.WRAPPED_PRINTABLE instanceof ResetablePrintable)
                || (overviewPrintable.WRAPPED_PRINTABLE instanceof PageCountPrintable)) {

            firstPageIndex = getFirstPageIndex();
            lastPageIndex = getLastPageIndex();

            // An open range, or one covering the whole previous page count, becomes the whole new
            // page count.
            if ((lastPageIndex == 9999)
                    || ((firstPageIndex == 0) && (lastPageIndex == previousFullPageCount - 1))) {

                // Without pages the range is set to -1..-1, which marks it as empty.
                if (fullPageCount <= 0) {

                    // no pages: mark the page range as empty
                    setPageIndexRange (-1, -1);

                } else {

                    setPageIndexRange (0, fullPageCount - 1);
                }

            } else {

                //
                // a page range other than the full one is selected: keep it
                // within the new page count
                //

                if (lastPageIndex >= fullPageCount) {
                    // A selected range is clamped to the new count. A first index beyond it
                    // restarts at 0.
                    lastPageIndex = fullPageCount - 1;
                }

                if (firstPageIndex >= fullPageCount) {
                    firstPageIndex = 0;
                }

                // The printable is reset and its page count recomputed before the kept range is
                // applied again.
                overviewPrintable.reset();

                // initialize the page grid for the current page format
                overviewPrintable.computePageCount (PAGE_FORMAT);

                // and restore the selected page range
                setPageIndexRange (firstPageIndex, lastPageIndex);
            }
        } else {

            // neither resettable nor page counting: show all computed pages
            setPageIndexRange (0, fullPageCount - 1);
        }
    }
}
