package jpdf.gui.preview2;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.HashMap;
import java.util.Iterator;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.utility.PrintUtility;

/**
 * The scrollable view of a preview panel. It lays out the pages of the
 * previewed printable as the page layout asks, renders them at the zoom
 * factor and computes the view positions that page navigation moves to.
 * The current page is the page a navigation went to, or the page seen at
 * the top left of the view.
 */
class PreviewArea extends AbstractPagePanel {

    /**
     * Smallest zoom factor a fit computation gives.
     */
    private static final float MINIMUM_FIT_ZOOM = 0.05f;

    /**
     * The page format shown now; validation failures restore the attribute set from it.
     */
    PageFormat previousAttributeSet = null;

    private final PreviewPrintableControlPanel controlPanel;
    /**
     * Rendered pages by page index, kept for the pages last painted.
     */
    private final HashMap pageImages = new HashMap();

    private FullyNavigableAttributeSetPrintable printable;
    private PageFormat pageFormat = new PageFormat();
    private PageLayout pageLayout = PageLayout.SINGLE_PAGE;
    private JPanel emptyPanel = null;
    private float zoomFactor = 1f;
    private boolean fitWidthSelected = false;
    private boolean fitPageSelected = false;
    private boolean topOfPage = true;
    private boolean failed = false;
    private boolean renderPending = false;
    private int pageCount = 0;
    private int currentPageIndex = -1;

    PreviewArea(PreviewPrintableControlPanel controlPanel,
            FullyNavigableAttributeSetPrintable printable) {
        this.controlPanel = controlPanel;
        this.printable = printable;
    }

    /**
     * Computes the page format and page count from the printable's attribute set.
     */
    void initialize() {
        applyAttributeSet(printable.getAttributeSet());
        refreshPages();
    }

    /**
     * Takes the page format from the attribute set and counts the printable's pages for it.
     * The current page stays, unless the document got shorter.
     */
    void applyAttributeSet(PrintRequestAttributeSet attributeSet) {
        pageFormat = PrintUtility.createPageFormat(attributeSet);
        previousAttributeSet = (PageFormat) pageFormat.clone();

        if (printable instanceof ResetablePrintable)
            ((ResetablePrintable) printable).reset();

        pageCount = Math.max(0, printable.computePageCount(pageFormat));
        failed = false;

        if (currentPageIndex >= pageCount)
            currentPageIndex = pageCount - 1;
        if (currentPageIndex < 0 && pageCount > 0)
            currentPageIndex = 0;
    }

    /**
     * Drops the rendered pages and lays the area out anew; in fit modes the zoom follows the
     * size of the view.
     */
    void refreshPages() {
        pageImages.clear();

        if (fitWidthSelected)
            fitWidthZoom(viewportRect());
        else if (fitPageSelected)
            fitPageZoom(viewportRect());
        else
            updateSize();
    }

    void setPrintable(FullyNavigableAttributeSetPrintable printable, int pageIndex) {
        this.printable = printable;
        currentPageIndex = pageIndex;
        failed = false;
        pageImages.clear();
    }

    FullyNavigableAttributeSetPrintable previewPrintable() { return printable; }

    int pageCount() { return pageCount; }

    int currentPageIndex() { return currentPageIndex; }

    PageLayout pageLayout() { return pageLayout; }

    float zoomFactor() { return zoomFactor; }

    boolean isFitWidthSelected() { return fitWidthSelected; }

    boolean isFitPageSelected() { return fitPageSelected; }

    /**
     * Whether the last computed navigation position is the top of a page.
     */
    boolean isTopOfPage() { return topOfPage; }

    void setEmptyPanel(JPanel emptyPanel) {
        if (this.emptyPanel != null)
            remove(this.emptyPanel);
        this.emptyPanel = emptyPanel;
        updateSize();
    }

    void setZoomFactor(float zoomFactor) {
        fitWidthSelected = false;
        fitPageSelected = false;
        applyZoomFactor(zoomFactor);
    }

    /**
     * Selects fit-width and returns the zoom factor at which a row of pages fills the width
     * of the view.
     */
    float fitWidthZoom(Rectangle viewRect) {
        fitWidthSelected = true;
        fitPageSelected = false;
        applyZoomFactor(computeFitWidthZoom(viewRect));
        return zoomFactor;
    }

    /**
     * Selects fit-page and returns the zoom factor at which a whole row of pages is seen in
     * the view.
     */
    float fitPageZoom(Rectangle viewRect) {
        final float heightZoom = (float) (viewRect.height - 2 * PAGE_GAP - SHADOW_WIDTH)
            / (float) pageFormat.getHeight();

        fitPageSelected = true;
        fitWidthSelected = false;
        applyZoomFactor(Math.max(MINIMUM_FIT_ZOOM, Math.min(computeFitWidthZoom(viewRect), heightZoom)));
        return zoomFactor;
    }

    int columnCount() {
        if (pageLayout.equals(PageLayout.SINGLE_ROW))
            return Math.max(1, pageCount);
        if (pageLayout.equals(PageLayout.FULL_GRID))
            return Math.max(1, (int) Math.ceil(Math.sqrt(pageCount)));
        return 1;
    }

    /**
     * The size the area needs for the given number of page columns and rows at the current
     * zoom factor.
     */
    Dimension computePreferredDimension(int columns, int rows) {
        return new Dimension(columns * pageWidth() + (columns + 1) * PAGE_GAP,
            rows * pageHeight() + (rows + 1) * PAGE_GAP);
    }

    /**
     * The top left corner of the page in the area.
     */
    Point computePagePosition(int pageIndex) {
        final int columns = columnCount();
        final int offsetX = Math.max(PAGE_GAP,
            (getWidth() - computePreferredDimension(columns, 1).width) / 2 + PAGE_GAP);
        int index = Math.max(0, pageIndex);

        if (pageLayout.equals(PageLayout.SINGLE_PAGE))
            index = 0;

        return new Point(offsetX + (index % columns) * (pageWidth() + PAGE_GAP),
            PAGE_GAP + (index / columns) * (pageHeight() + PAGE_GAP));
    }

    /**
     * Makes the page seen at the top left of the view the current page and returns it.
     */
    int pageIndexAt(Rectangle viewRect) {
        final int columns = columnCount();
        final int rows = rowCount();
        final Point origin = computePagePosition(0);
        int column, row;

        if (pageCount == 0 || pageLayout.equals(PageLayout.SINGLE_PAGE))
            return currentPageIndex;

        column = (viewRect.x + Math.min(pageWidth(), viewRect.width) / 2 - origin.x + PAGE_GAP / 2)
            / (pageWidth() + PAGE_GAP);
        row = (viewRect.y + Math.min(pageHeight(), viewRect.height) / 2 - origin.y + PAGE_GAP / 2)
            / (pageHeight() + PAGE_GAP);
        column = Math.max(0, Math.min(columns - 1, column));
        row = Math.max(0, Math.min(rows - 1, row));
        currentPageIndex = Math.min(pageCount - 1, row * columns + column);

        return currentPageIndex;
    }

    /**
     * Makes the page current and returns the view position that shows its top.
     */
    Point computeNavigationPosition(int pageIndex) {
        if (pageCount > 0)
            currentPageIndex = Math.max(0, Math.min(pageCount - 1, pageIndex));
        if (pageLayout.equals(PageLayout.SINGLE_PAGE))
            repaint();

        return computePageTopPosition();
    }

    /**
     * The view position of the page after the current one, one page step (a row, or a column
     * in the single row layout) further. At the last step the view moves down by its height.
     */
    Point computeNextPagePosition(Rectangle viewRect) {
        final int step = stepSize();
        final int nextIndex = (currentPageIndex / step + 1) * step;

        if (nextIndex < pageCount)
            return computeNavigationPosition(nextIndex);

        topOfPage = false;
        return new Point(viewRect.x, viewRect.y + viewRect.height);
    }

    /**
     * The view position of the top of the current page if the view is below it, otherwise of
     * the page one step before.
     */
    Point computePreviousPagePosition(Rectangle viewRect) {
        final int step = stepSize();
        final Point pageTop = computePageTopPosition();
        final boolean belowTop = pageLayout.equals(PageLayout.SINGLE_ROW)
            ? viewRect.x > pageTop.x : viewRect.y > pageTop.y;

        if (belowTop || currentPageIndex < step)
            return pageTop;

        return computeNavigationPosition((currentPageIndex / step - 1) * step);
    }

    /**
     * Applies the new layout and returns the view position that shows the current page in it.
     * In fit modes the zoom is fitted to the view for the new layout.
     */
    Point computeLayoutPosition(PageLayout layout, Rectangle viewRect) {
        pageLayout = layout;

        if (fitWidthSelected)
            fitWidthZoom(viewRect);
        else if (fitPageSelected)
            fitPageZoom(viewRect);
        else
            updateSize();

        return computePageTopPosition();
    }

    /**
     * Renders the page at a zoom of 1, with its margins or cropped to its printable area;
     * null for a page that does not exist.
     */
    BufferedImage createPageImage(int pageIndex, boolean isPrintImage) {
        BufferedImage image = null;

        if (pageIndex < 0 || pageIndex >= pageCount)
            return null;

        try {
            image = renderPage(printable, pageFormat, pageIndex, 1f);
        } catch (Exception e) {
            jpdf.manage.PrintManager.handleException(e);
            return null;
        }

        if (image != null && !isPrintImage)
            image = image.getSubimage((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(),
                (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());

        return image;
    }

    /**
     * Paints the rendered pages in view. Pages not rendered yet show blank and are rendered
     * after this paint, because rendering switches the screen's double buffering off, which
     * must not happen while the screen is painted.
     */
    @Override
    protected void paintComponent(Graphics graphics) {
        final Graphics2D g2d = (Graphics2D) graphics;
        final HashMap shownImages = new HashMap();
        final int[] range = visiblePageRange(g2d.getClipBounds());
        BufferedImage image;
        Point position;
        Integer key;

        super.paintComponent(graphics);

        for (int index = range[0]; index <= range[1] && !failed; index++) {
            position = computePagePosition(index);
            key = Integer.valueOf(index);
            image = (BufferedImage) pageImages.get(key);
            if (!pageImages.containsKey(key)) {
                g2d.setColor(java.awt.Color.WHITE);
                g2d.fillRect(position.x, position.y, pageWidth(), pageHeight());
                if (!renderPending) {
                    renderPending = true;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() { renderVisiblePages(); }
                    });
                }
            } else {
                shownImages.put(key, image);
                if (image != null)
                    paintPageImage(g2d, image, pageFormat, zoomFactor, position.x, position.y);
            }
        }

        // Keep only what is on screen, so a long document does not hold every page image.
        for (Iterator it = pageImages.keySet().iterator(); it.hasNext();)
            if (!shownImages.containsKey(it.next()))
                it.remove();
    }

    private void applyZoomFactor(float zoomFactor) {
        if (zoomFactor != this.zoomFactor)
            pageImages.clear();
        this.zoomFactor = zoomFactor;
        updateSize();
    }

    private float computeFitWidthZoom(Rectangle viewRect) {
        final int columns = columnCount();
        final float zoom = (float) (viewRect.width - (columns + 1) * PAGE_GAP - SHADOW_WIDTH)
            / (float) (columns * pageFormat.getWidth());

        return Math.max(MINIMUM_FIT_ZOOM, zoom);
    }

    private Point computePageTopPosition() {
        final Point position = computePagePosition(currentPageIndex);

        topOfPage = true;
        position.x -= PAGE_GAP;
        position.y -= PAGE_GAP;
        return position;
    }

    /**
     * Renders the pages in view that have no image yet; a failure shows the error instead.
     */
    private void renderVisiblePages() {
        final int[] range = visiblePageRange(getVisibleRect());
        Integer key;

        renderPending = false;
        try {
            for (int index = range[0]; index <= range[1] && !failed; index++) {
                key = Integer.valueOf(index);
                if (!pageImages.containsKey(key))
                    pageImages.put(key, renderPage(printable, pageFormat, index, zoomFactor));
            }
        } catch (Throwable t) {
            failed = true;
            controlPanel.showError(t);
        }
        repaint();
    }

    /**
     * The first and last index of the pages that lie in the rectangle; first above last when
     * none does.
     */
    private int[] visiblePageRange(Rectangle rectangle) {
        final int[] range = { 0, pageCount - 1 };
        Point position;

        if (pageLayout.equals(PageLayout.SINGLE_PAGE) && pageCount > 0)
            range[0] = range[1] = currentPageIndex;

        while (range[0] <= range[1]) {
            position = computePagePosition(range[0]);
            if (rectangle == null || rectangle.intersects(position.x, position.y,
                    pageWidth() + SHADOW_WIDTH, pageHeight() + SHADOW_WIDTH))
                break;
            range[0]++;
        }
        while (range[1] >= range[0]) {
            position = computePagePosition(range[1]);
            if (rectangle == null || rectangle.intersects(position.x, position.y,
                    pageWidth() + SHADOW_WIDTH, pageHeight() + SHADOW_WIDTH))
                break;
            range[1]--;
        }
        return range;
    }

    private int pageHeight() { return (int) (pageFormat.getHeight() * zoomFactor); }

    private int pageWidth() { return (int) (pageFormat.getWidth() * zoomFactor); }

    private int rowCount() {
        if (pageLayout.equals(PageLayout.SINGLE_PAGE))
            return 1;
        return Math.max(1, (pageCount + columnCount() - 1) / columnCount());
    }

    /**
     * The number of pages one navigation step passes: a row of the layout, or one page.
     */
    private int stepSize() {
        return pageLayout.equals(PageLayout.FULL_GRID) ? columnCount() : 1;
    }

    /**
     * Sets the preferred size for the pages (or for the empty display component when there are
     * none) and takes that size at once, so view positions can be computed before the next
     * layout.
     */
    private void updateSize() {
        final Rectangle viewRect = viewportRect();
        final Dimension size;

        if (pageCount == 0 && emptyPanel != null) {
            add(emptyPanel, java.awt.BorderLayout.CENTER);
            size = emptyPanel.getPreferredSize();
        } else {
            if (emptyPanel != null)
                remove(emptyPanel);
            size = (pageCount == 0) ? new Dimension(0, 0)
                : computePreferredDimension(columnCount(), rowCount());
        }

        setPreferredSize(size);
        setSize(Math.max(size.width, viewRect.width), Math.max(size.height, viewRect.height));
        revalidate();
        repaint();
    }

    private Rectangle viewportRect() {
        if (getParent() instanceof JViewport)
            return ((JViewport) getParent()).getViewRect();
        return new Rectangle(0, 0, getWidth(), getHeight());
    }
}
