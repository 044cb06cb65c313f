package jpdf.gui.preview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.printable.AttributeSetPrintable;
import jpdf.utility.PrintUtility;

/**
 * This class provides capability for displaying in overview all pages of a
 * Pageable document.
 * 
 * 
 */
public class PageableOverviewPanel extends AbstractOverviewPanel {

	// constants
	private static final int CELL_SELECTION_GAP = 5;
	private static final int CELL_FOCUS_THICKNESS = 3;
	private final Dimension layoutSize = new Dimension();
	private final Dimension pageSize = new Dimension();
	private final Color selectionColor = Color.BLUE;
	private final Stroke selectionStroke = new BasicStroke(CELL_FOCUS_THICKNESS);
	private PageSelectionObserver selectionObserver = null;

	// variables
	private Pageable overviewPageable = null;
	private int selectedPageIndex = 0;
	private int selectedRow = 0;
	private int selectedColumn = 0;
	// specific page spacing
	private int requestedFixedColumnCount = 0; // lets the application specify

	/**
	 * Constructs a multipage overview display panel whose column layout is
	 * calculated dynamically.
	 * 
	 * @param locale
	 *            the locale of the panel.
	 * @param pageableDocument
	 *            the document to be displayed.
	 */
	public PageableOverviewPanel(Locale locale, Pageable pageableDocument) {
		this(locale, pageableDocument, 0);
	}

	/**
	 * @param fixedColumnCount
	 *            if specified zero or less then layout is calculated
	 *            dynamically
	 */
	public PageableOverviewPanel(Locale locale, Pageable pageableDocument, int fixedColumnCount) {
		super(locale);
		setupOverview(pageableDocument, fixedColumnCount);
	}

	public int getFixedColumnCount() {
		return requestedFixedColumnCount;
	}

	/**
	 * 
	 * Returns the observer for page selection changes, call-back procedure.
	 * 
	 * 
	 * 
	 * @return <code>PageSelectionObserver</code> observer object or null if
	 *         there is no listener
	 */
	public PageSelectionObserver getPageSelectionObserver() {
		return selectionObserver;
	}

	/**
	 * {@inheritDoc}
	 */
	public void paint(Graphics g) {

		// Nothing is drawn until the panel reports it is ready, so the selection frame never
		// appears over an incomplete image.
		if (!isReadyToPaint())
			return;

		super.paint(g);

		// The selection frame is drawn on top of the superclass output, and only while the page
		// image itself is showing.
		if (!isPleaseWaitMessageDisplayed() && isToPaintImage()) {
			drawSelectionRect((Graphics2D) g);
		}
	}

	/**
	 * Always returns true. The layout is recomputed before the refresh so that the refresh uses
	 * the new column count.
	 */
	public boolean requestFixedColumnCount(int columnCount) {
		setRequestedFixedColumnCount(columnCount);
		relayout();
		refreshDisplay();
		return true;
	}

	/**
	 * Selects specified 0-based page index of the document in the preview.
	 * <p>
	 * A page index outside the displayed range selects the first displayed
	 * page.
	 * 
	 * @param indexOfPage
	 *            0-based index of page in pageable document.
	 */
	public void selectPage(int indexOfPage) {
		int row = 0;
		int column = 0;

		Dimension layoutSize = computeLayoutSize();
		int rowSpareCellCount = 0;
		int selectedIndex = indexOfPage;
		int firstPageIndex = getFirstPageIndex();
		int lastPageIndex = getLastPageIndex();

		// With more than one row, the first displayed page sits in column firstPageIndex %
		// columns, and the cells before it stay empty. For example, with 3 columns and first page
		// 4, one cell is empty; page 6 then gives coordinate 6-4+1 = 3, which is row 1, column 0.
		if (layoutSize.height > 1) { // handle empty cells in first row
			rowSpareCellCount = firstPageIndex % layoutSize.width;
		}

		// An out-of-range index selects the first displayed page in row 0, just after the empty
		// leading cells.
		if (indexOfPage < firstPageIndex || indexOfPage > lastPageIndex) {
			selectedIndex = firstPageIndex;
			column = rowSpareCellCount;
		} else {
			int coordinate = indexOfPage - firstPageIndex + rowSpareCellCount;

			row = (int) ((float) coordinate / layoutSize.width);
			column = coordinate % layoutSize.width;
		}

		setSelectedPage(selectedIndex, row, column);
	}

	/**
	 * Registers a page selection observer to this panel.
	 * 
	 * <p>
	 * If there is already an observer registered, then the registered one will
	 * be replaced.
	 * 
	 * <p>
	 * Page selection observer can be removed by passing <code>null</code>
	 * parameter.
	 * 
	 * @param listener
	 *            the page selection listener
	 */
	public void setPageSelectionObserver(PageSelectionObserver listener) {

		PageSelectionObserver observer = null;
		int indexOfPage = 0;

		// A null listener only clears the observer. A new observer is told the current selection
		// at once, so it starts in step with the panel.
		this.selectionObserver = listener;

		if (listener == null) {
			return;
		}

		indexOfPage = getSelectedPageIndex();

		Pageable pageable = getOverviewPageable();
		listener.selectedPage(indexOfPage, pageable.getPageFormat(indexOfPage),
				pageable.getPrintable(indexOfPage));
	}

	/**
	 * @param fixedColumnCount
	 *            the fixedColumnCount to set
	 */
	public void setRequestedFixedColumnCount(int fixedColumnCount) {
		this.requestedFixedColumnCount = fixedColumnCount;
	}

	// //////////////// Overriden methods

	/**
	 * {@inheritDoc}
	 */
	protected Dimension computeFullLayoutSize() {
		return layoutSize;
	}

	/**
	 * {@inheritDoc}
	 */
	protected Dimension computeOverviewPagesSize(Dimension viewSize) {
		Dimension viewportSize = new Dimension();
		Pageable pageable = getOverviewPageable();
		int lastIndexOfPage = getLastPageIndex();
		int heightAdjust = 0;
		int widthAdjust = 0;
		// paperHeightFullSize holds PAGE_FORMAT's width and paperWidthFullSize its height. Each
		// size starts as the cell count times the full page size.
		int paperHeightFullSize = (int) PAGE_FORMAT.getWidth();
		int paperWidthFullSize = (int) PAGE_FORMAT.getHeight();
		int width = 0;
		int height = 0;
		int widthSize = 0;
		int heightSize = 0;

		viewportSize.width = paperHeightFullSize * viewSize.width;
		viewportSize.height = paperWidthFullSize * viewSize.height;

		if (viewSize.height == 1 && viewSize.width == 1) { // single cell
			return viewportSize;
		}

		// In a single row, the width shrinks by how much narrower the last page is than
		// PAGE_FORMAT. In a single column, the height shrinks by how much shorter the last page
		// is.
		if (viewSize.height == 1) {

			width = (int) pageable.getPageFormat(lastIndexOfPage).getWidth();
			viewportSize.width -= paperHeightFullSize - width;

		} else if (viewSize.width == 1) {

			height = (int) pageable.getPageFormat(lastIndexOfPage).getHeight();
			viewportSize.height -= paperWidthFullSize - height;

		} else {
			int rowToFind = 0;
			int maxRow = 0;

			rowToFind = getFirstPageIndex() / layoutSize.width + 1;
			maxRow = lastIndexOfPage / layoutSize.width;

			// maximum sizes found look for each row
			for (int pageIndex = viewSize.width * rowToFind - 1; pageIndex <= lastIndexOfPage; pageIndex += viewSize.width) {
				width = (int) pageable.getPageFormat(pageIndex).getWidth();

				if (width > widthSize) {
					widthSize = width;
				}
			}

			viewportSize.width -= paperHeightFullSize - widthSize;

			// maximum sizes found look for each column
			for (int pageIndex = viewSize.width * maxRow; pageIndex <= lastIndexOfPage; pageIndex++) {
				height = (int) pageable.getPageFormat(pageIndex).getHeight();

				if (height > heightSize) {
					heightSize = height;
				}
			}

			viewportSize.height -= paperWidthFullSize - heightSize;
		}

		return viewportSize;
	}

	/**
	 * {@inheritDoc}
	 */
	protected Image createOverviewImage(Graphics2D g) {
		Image image = super.createOverviewImage(g);

		// After the superclass has drawn, PAGE_FORMAT is set back to the shared maximum size held
		// in pageSize.
		applyPageSize();

		return image;
	}

	/**
	 * {@inheritDoc}
	 */
	protected Dimension getFullLayoutSize() {
		return layoutSize;
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getFullPageCount() {
		return getOverviewPageable().getNumberOfPages();
	}

	/**
	 * returns currently selected page index
	 * 
	 * @return the selected page index
	 */
	protected int getSelectedPageIndex() {
		return selectedPageIndex;
	}

	protected Pageable getOverviewPageable() {
		return overviewPageable;
	}

	/**
	 * {@inheritDoc}
	 */
	protected boolean handleContainerResize() {
		boolean changed = false;

		// Only a dynamic layout reacts to resizing. A display refresh happens only when the column
		// count actually changed.
		if (getFixedColumnCount() < 1) {
			changed = fitColumnsToWidth();
		}

		if (changed) {
			refreshDisplay();
		}

		return changed;
	}

	/**
	 * Draws one page of a Pageable document to the passed image.
	 * 
	 */
	protected void paintOverviewPageImage(Graphics2D g, int imageWidth, int imageHeight, int pageIndex) {

		Pageable pageable = getOverviewPageable();
		Printable pageContent = pageable.getPrintable(pageIndex);

		setPageFormat(pageable.getPageFormat(pageIndex));

		Graphics2D imageG = prepareImageGraphics(g, pageContent, imageWidth, imageHeight);

		float scaleFactor = getZoomFactor();

		// The offset of 7 matches the margin that the mouse handler ignores. The selection frame
		// starts at 3 and is padded by 4, which also lands on 7.
		paintPage(imageG, pageContent, scaleFactor, 7, 7, pageIndex);
	}

	/**
	 * Draws the pages of a Pageable document to the passed image.
	 * 
	 */
	protected void paintOverviewPageRangeImage(Graphics2D g, int imageWidth, int imageHeight,
			int firstPageIndex, int lastPageIndex) {

		// Stroke, clip and transform are saved so each page can start from them again. paintPage
		// scales the graphics it receives, and a customizer may change them too.
		AffineTransform originalTransform = g.getTransform();
		Rectangle clip = g.getClipBounds();

		Pageable pageable = getOverviewPageable();
		Printable pageContent = null;
		Graphics2D pageG = null;

		Stroke stroke = g.getStroke();
		float scaleFactor = getZoomFactor();
		int layoutWidth = 7;
		int layoutHeight = 7;
		int pageIndex = 0;
		int scaledPaperWidth = (int) (scaleFactor * pageSize.width);
		int scaledPaperHeight = (int) (scaleFactor * pageSize.height);

		// erase content first
		g.setColor(getBackground());
		g.fillRect(0, 0, imageWidth, imageHeight);

		// firstPageIndex is the first index of the range. Painting starts at the beginning of its
		// row, and cells before it are skipped but still move x on.
		int pageYCoord = firstPageIndex / layoutSize.width;
		int lastRow;

		// 9999 requests painting through the last layout row
		if (lastPageIndex == 9999) {
			lastRow = layoutSize.height - 1;
			lastPageIndex = pageable.getNumberOfPages() - 1;
		} else {
			lastRow = lastPageIndex / layoutSize.width;
		}

		pageIndex = pageYCoord * layoutSize.width;

		for (int row = pageYCoord; row <= lastRow; row++) {
			layoutWidth = 7;

			for (int column = 0; column < layoutSize.width; column++) {
				if (pageIndex >= firstPageIndex && pageIndex <= lastPageIndex) {
					g.setStroke(stroke);
					g.setClip(clip);
					g.setTransform(originalTransform);

					pageContent = pageable.getPrintable(pageIndex);
					if ((pageContent instanceof PreviewGraphicsCustomizer)) {
						pageG = ((PreviewGraphicsCustomizer) pageContent)
								.customizePreviewGraphics(g);
					} else {
						pageG = g;
					}
					setPageFormat(pageable.getPageFormat(pageIndex));

					paintPage(pageG, pageContent, scaleFactor, layoutWidth, layoutHeight, pageIndex);
				}

				pageIndex++;
				// Each cell moves on by the scaled widest page plus a 9 pixel gap. For example,
				// 612 points at scale 0.25 gives 153 + 9 = 162.
				layoutWidth += scaledPaperWidth + 9;
			}

			layoutHeight += scaledPaperHeight + 9;
		}
	}

	/**
	 * Draws the pages of one row of a Pageable document to the passed image.
	 * 
	 */
	protected void paintOverviewPageRowImage(Graphics2D g, int imageWidth, int imageHeight,
			int firstPageIndex, int lastPageIndex) {

		AffineTransform originalTransform = g.getTransform();
		Rectangle clip = g.getClipBounds();

		Pageable pageable = getOverviewPageable();
		Printable pageContent = null;
		Graphics2D pageG = null;

		Stroke stroke = g.getStroke();
		float scaleFactor = getZoomFactor();
		int layoutWidth = 7;
		int pageIndex = 0;
		int scaledPaperWidth = (int) (scaleFactor * pageSize.width);
		int scaledPaperHeight = (int) (scaleFactor * pageSize.height);

		// erase content first
		g.setColor(getBackground());
		g.fillRect(0, 0, imageWidth, imageHeight);

		// This rounds down to the first cell of the row holding firstPageIndex.
		pageIndex = firstPageIndex / layoutSize.width * layoutSize.width;

		for (int column = 0; column < layoutSize.width; column++) {
			if (pageIndex >= firstPageIndex && pageIndex <= lastPageIndex) {
				g.setStroke(stroke);
				g.setClip(clip);
				g.setTransform(originalTransform);

				pageContent = pageable.getPrintable(pageIndex);
				if ((pageContent instanceof PreviewGraphicsCustomizer)) {
					pageG = ((PreviewGraphicsCustomizer) pageContent)
							.customizePreviewGraphics(g);
				} else {
					pageG = g;
				}
				setPageFormat(pageable.getPageFormat(pageIndex));

				paintPage(pageG, pageContent, scaleFactor, layoutWidth, 7, pageIndex);

				// Unlike the range painter, x moves on only for painted pages. Pages of the range
				// therefore pack to the left starting at x = 7.
				layoutWidth += scaledPaperWidth + 9;
			}

			pageIndex++;
		}
	}

	protected boolean setPageIndexRange(int firstIndexOfPage, int indexOfLastPage, float overviewScaleFactor) {

		Pageable pageable = getOverviewPageable();
		int lastIndexOfPage = 0;
		boolean result = false;

		// The zoom must be set first, because updatePageSize may call fitColumnsToWidth, which
		// reads the zoom factor.
		setZoomFactor(overviewScaleFactor);

		if (getFixedColumnCount() < 1) {
			updatePageRange(pageable, firstIndexOfPage, indexOfLastPage);
		} else {
			updatePageSize(pageable, firstIndexOfPage, indexOfLastPage);
		}

		result = super.setPageIndexRange(firstIndexOfPage, indexOfLastPage, overviewScaleFactor);

		// update selection page image
		selectPage(getSelectedPageIndex());

		return result;
	}

	protected boolean setPageIndexRange(int firstIndexOfPage, int indexOfLastPage, float overviewHorizontalMargin, float overviewVerticalMargin) {

		Pageable pageable = getOverviewPageable();
		int lastIndexOfPage = 0;
		boolean result = false;

		updatePageSize(pageable, firstIndexOfPage, indexOfLastPage);

		result = super.setPageIndexRange(firstIndexOfPage, indexOfLastPage, overviewHorizontalMargin, overviewVerticalMargin);

		// update selection page image
		selectPage(getSelectedPageIndex());

		return result;
	}

	/**
	 * Refreshes the page format information for the selected page according to
	 * the specified attribute set.
	 * 
	 */
	protected PageFormat updatePageFormat(PrintRequestAttributeSet attributeSet) {
		Pageable pageable = getOverviewPageable();
		Printable pageContent = null;
		Paper paper = null;
		int indexOfPage = 0;

		// The range and selection are brought within the current page count before the selected
		// page's format is read.
		ensureValidLayout(pageable);

		// update any items affected to preview image size
		indexOfPage = getSelectedPageIndex();
		PageFormat pageFormat = pageable.getPageFormat(indexOfPage);

		PrintUtility.updatePageFormat(attributeSet, pageFormat);

		// The sizes are recomputed after the format update, because the selected page's size may
		// have changed.
		if (getFixedColumnCount() < 1) {
			updatePageRange(pageable, getFirstPageIndex(), getLastPageIndex());
		} else {
			updatePageSize(pageable, getFirstPageIndex(), getLastPageIndex());

		}

		// update printable as well, some printables are dependent on PageFormat
		// object
		pageContent = pageable.getPrintable(indexOfPage);

		// Only the selected page's printable receives the attribute set.
		if (pageContent instanceof AttributeSetPrintable) {
			((AttributeSetPrintable) pageContent).setAttributeSet(attributeSet);
		}

		// update display
		refreshDisplay();

		return pageFormat;
	}

	// ////////////// Private methods

	private boolean fitColumnsToWidth() {
		boolean changed = false;
		Rectangle vpRect = getVisibleRect();
		double visibleWidth = vpRect.getWidth();
		float scaleFactor = getZoomFactor();
		float overviewHMargin = pageSize.width * scaleFactor + 9.0F;
		int heightTerm = 0;

		int columnCount = 0;

		// The column count is the visible width divided by the cell pitch, with at least 1 column.
		// For example, 800 / (612 * 0.25 + 9) = 800 / 162 gives 4 columns.
		columnCount = (int) (visibleWidth / overviewHMargin);

		if (columnCount < 1) {
			columnCount = 1;
		}

		if (columnCount != layoutSize.width) {
			// This rounds up: 10 pages in 4 columns gives (9 / 4) + 1 = 3 rows. With no pages it
			// still yields 1 row.
			int rows = (int) ((getOverviewPageable().getNumberOfPages() - 1.0F) / columnCount) + 1;
			setLayoutSize(columnCount, rows);
			setZoomFactorResize(scaleFactor, true);

			// order view pane to display selection
			selectPage(getSelectedPageIndex());
			changed = true;
		}

		return changed;
	}

	/**
	 * 
	 * returns currently selected column index
	 * 
	 * 
	 * 
	 * @return the selected column index
	 */

	private int getSelectedColumn() {
		return selectedColumn;
	}

	/**
	 * 
	 * returns currently selected row index
	 * 
	 * 
	 * 
	 * @return the selected row index
	 */

	private int getSelectedRow() {
		return selectedRow;
	}

	private boolean ensureValidLayout(Pageable pageable) {
		int numberOfPages = 0;
		boolean changed = false;

		numberOfPages = pageable.getNumberOfPages();

		int firstIndexOfPage = getFirstPageIndex();
		int lastIndexOfPage = getLastPageIndex();
		int selectedPage = getSelectedPageIndex();

		// new number of pages
		if (lastIndexOfPage >= numberOfPages) {

			int indexDiff = lastIndexOfPage - numberOfPages + 1;
			int newFirstIndexOfPage = firstIndexOfPage - indexDiff;
			int newLastIndexOfPage = lastIndexOfPage - indexDiff;

			if (newFirstIndexOfPage < 0) {
				newFirstIndexOfPage = 0;

			}

			setPageIndexRange(newFirstIndexOfPage, newLastIndexOfPage);

			// recompute layout
			relayout();

			// A selection past the new end moves to the last page.
			if (selectedPage >= numberOfPages) {
				selectPage(numberOfPages - 1);
			}

			changed = true;
		} else {
			int totalCellCount = layoutSize.width * layoutSize.height;

			// The layout is kept when the pages still end in the last row, that is, more than
			// columns*(rows-1) and at most columns*rows.
			if (numberOfPages <= totalCellCount
					&& numberOfPages > totalCellCount
							- (layoutSize.width * 1)) {
				// zoom factor/page size stays the same, but layout changes

			} else {
				relayout();
				changed = true;
			}
		}

		return changed;
	}

	private void setupOverview(Pageable pageableDocument, int fixedColumnCount) {
		int numberOfPages = pageableDocument.getNumberOfPages();
		int indexOfLastPage = numberOfPages - 1;

		setOverviewPageable(pageableDocument);

		/*
		 * Calculate layout size
		 */
		requestFixedColumnCount(fixedColumnCount);

		// if no preference for columns then single column layout
		if (fixedColumnCount < 1) {
			setLayoutSize(1, numberOfPages); // 1 X n
		} else {
			int rowCount = (int) ((numberOfPages - 1.0F) / fixedColumnCount) + 1;
			setLayoutSize(fixedColumnCount, rowCount); // m (cols) X n
		}

		setPageIndexRange(0, indexOfLastPage);
		updatePageSize(pageableDocument, 0, indexOfLastPage);

		addMouseListener(new CellSelectionMouseListener());
	}

	private void drawSelectionRect(Graphics2D g) {
		PageFormat pageFormat = getOverviewPageable().getPageFormat(
				getSelectedPageIndex());
		float scaleFactor = getZoomFactor();

		// rptCellSelCol holds the selected row and rptCellSelRow the selected column.
		int rptCellSelCol = getSelectedRow();
		int rptCellSelRow = getSelectedColumn();

		int gapAndThickness = 3;
		int xCoord = 0;
		int yCoord = 0;

		g.setColor(selectionColor);
		g.setStroke(selectionStroke);

		// x is column * scaled page width, plus column * 9, plus 3. For example, column 2 at width
		// 612 and scale 0.25 gives 306 + 18 + 3 = 327.
		xCoord = (int) (rptCellSelRow * pageSize.width * scaleFactor);
		xCoord += gapAndThickness;
		xCoord += rptCellSelRow * 9;

		yCoord = (int) (rptCellSelCol * pageSize.height * scaleFactor);
		yCoord += gapAndThickness;
		yCoord += rptCellSelCol * 9;

		// The frame follows the selected page's own size, padded by 4 on every side, rather than
		// the cell size.
		int chWidth = (int) (pageFormat.getWidth() * scaleFactor);
		int chHeight = (int) (pageFormat.getHeight() * scaleFactor);
		int offset = 4;

		g.drawRect(xCoord, yCoord, chWidth + offset * 2, chHeight + offset * 2);
	}

	/**
	 * Paints the <code>printable</code> with <code>scaleFactor</code> on the
	 * passed Graphics2D object.
	 * 
	 */
	private void paintPage(Graphics2D pageGraphics, Printable printable, float scaleFactor, int pageXCoord, int pageYCoord, int pageIndex) {

		paintScaledPage(pageGraphics, pageXCoord, pageYCoord);

		try {
			pageGraphics.setColor(Color.BLACK);
			// The scale stays on the graphics after this call, so callers restore the transform
			// before each page.
			pageGraphics.scale(scaleFactor, scaleFactor);

			// Every page is printed against the shared PAGE_FORMAT, not its own format.
			printable.print(pageGraphics, PAGE_FORMAT, pageIndex);
		} catch (Throwable t) {
			handlePreviewException(t);
		}
	}

	private void setLayoutSize(int colCount, int rowCount) {
		layoutSize.width = colCount;
		layoutSize.height = rowCount;
	}

	private void setSelectedPage(int pageIndex, int row, int column) {
		PageSelectionObserver observer = getPageSelectionObserver();
		Pageable pageable = null;

		// The three selection fields change together under the panel's monitor. The observer is
		// called outside the lock.
		synchronized (this) {
			this.selectedPageIndex = pageIndex;
			this.selectedRow = row;
			this.selectedColumn = column;
		}

		if (observer != null) {
			pageable = getOverviewPageable();
			observer.selectedPage(pageIndex, pageable.getPageFormat(pageIndex),
					pageable.getPrintable(pageIndex));
		}

		// The repaint moves the selection frame to the new cell.
		repaint();
	}

	private void setOverviewPageable(Pageable pageableDocument) {
		displayWaitCursor();
		this.overviewPageable = pageableDocument;
	}

	private void applyPageSize() {
		// The paper takes the largest page size of the current range, and its orientation is
		// forced to portrait.
		Paper paper = new Paper();

		paper.setSize(pageSize.width, pageSize.height);
		PAGE_FORMAT.setPaper(paper);
		PAGE_FORMAT.setOrientation(PageFormat.PORTRAIT);
	}

	private void relayout() {
		int columnCount = getFixedColumnCount();

		if (columnCount > 0) {
			int rows = (int) ((getFullPageCount() - 1.0F) / columnCount) + 1;

			setLayoutSize(columnCount, rows);

			// order view pane to display selection
			selectPage(getSelectedPageIndex());
		} else {
			fitColumnsToWidth();
		}
	}

	private void updatePageSize(Pageable pageable,
			int firstPageIndex, int lastPageIndex) {
		int maxWidth = 0;
		int maxHeight = 0;
		int width = 0;
		int height = 0;
		PageFormat pageFormat = null;
		int numberOfPages = pageable.getNumberOfPages();
		boolean changed = false;
		int tmp = 0;

		// The previous width is kept, because only a width change affects the column count.
		tmp = pageSize.width;
		// The size is reset before scanning so it can shrink too. An empty range leaves it at 0 x
		// 0.
		pageSize.width = 0;
		pageSize.height = 0;

		// Only the end index is clamped to the page count.
		if (lastPageIndex >= numberOfPages) {
			lastPageIndex = numberOfPages - 1;
		}

		for (int pageIndex = firstPageIndex; pageIndex <= lastPageIndex; pageIndex++) {
			pageFormat = pageable.getPageFormat(pageIndex);

			width = (int) pageFormat.getWidth();
			height = (int) pageFormat.getHeight();

			if (width > pageSize.width) {
				pageSize.width = width;
			}

			if (height > pageSize.height) {
				pageSize.height = height;
			}
		}

		applyPageSize();

		if (getFixedColumnCount() < 1 && pageSize.width != tmp) {
			// needs to update column count, size changed
			fitColumnsToWidth();
		}
	}

	private void updatePageRange(Pageable pageable,
			int firstPageIndex, int lastPageIndex) {

		// An equal start and end means a single page display. Otherwise the size is recomputed
		// over all pages only in single page display, and pageSize stays unchanged in the
		// remaining cases.
		if (firstPageIndex == lastPageIndex) { // single page display
			updatePageSize(pageable, firstPageIndex, lastPageIndex);
		} else if (isSinglePageDisplay()) { // also multiple range display,
			// single preview page
			updatePageSize(pageable, 0, pageable.getNumberOfPages() - 1);
		}
	}

	// ////////// inner work classes

	/**
	 * This interface provides method to capture page selection events in the
	 * <code>PageableOverviewPanel</code>.
	 * 
	 * @see PageableOverviewPanel
	 */
	public static interface PageSelectionObserver {
		/**
		 * Called when a page of the overview is selected.
		 */
		public void selectedPage(int pageIndex, PageFormat pageFormat, Printable printable);
	}

	private class CellSelectionMouseListener extends MouseAdapter {

		/**
		 * {@inheritDoc}
		 */
		public void mousePressed(MouseEvent e) {
			PageFormat pageFormat = null;
			Pageable pageable = null;
			Printable printable = null;
			Point pnt = e.getPoint();
			float scaleFactor = getZoomFactor();
			float newHFactor = 0;
			float newVFactor = 0;
			float overviewHMargin = 0;
			float overviewVMargin = 0;
			int found2 = 0;
			int found = 0;
			int xCoord = 0;
			int yCoord = 0;
			int yAddOffset = 0;
			int heightTerm = 0;
			int widthTerm = 0;
			int pageGap = CELL_SELECTION_GAP;
			int pageIndex = 0;
			int selRow = 0;
			int selCol = 0;
			int px = 0;
			int py = 0;
			int xFound = 0;
			int yFound = 0;

			// Ensure mouse point is inside valid page area
			if (pnt.x <= 7) {
				return;
			}

			if (pnt.y <= 7) {
				return;
			}

			overviewHMargin = pageSize.width * scaleFactor + 9.0F;
			overviewVMargin = pageSize.height * scaleFactor + 9.0F;

			// The cell is found as (point - 5) / pitch. For example, at pitch 162 a click at x =
			// 170 gives (165 / 162) = column 1.
			xFound = (int) ((pnt.x - pageGap) / overviewHMargin);
			yFound = (int) ((pnt.y - pageGap) / overviewVMargin);

			Dimension layoutSize = computeLayoutSize();

			if (xFound >= layoutSize.width || yFound >= layoutSize.height) {
				return;
			}

			int firstIndexOfPage = getFirstPageIndex();
			int lastIndexOfPage = getLastPageIndex();
			int indexFound = yFound * layoutSize.width + xFound;

			// With one row, found stays 0 and no sparse-cell checks apply.
			if (layoutSize.height > 1) {
				// sparse points found for first row
				found = firstIndexOfPage % layoutSize.width;

				if (indexFound < found) {
					return;
				}

				// sparse points found for last row
				found2 = lastIndexOfPage % layoutSize.width;

				// Cells after the last page in the last row are rejected.
				if (indexFound > layoutSize.width * (layoutSize.height - 1)
						+ found2) {
					return;
				}

			}

			// The empty leading cells are subtracted to turn the cell number into a page index.
			pageIndex = firstIndexOfPage + indexFound - found;

			if (pageIndex > lastIndexOfPage) {
				return;
			}

			// get x,y position(s) of found page
			px = pnt.x - (((int) (xFound * overviewHMargin)) + pageGap);
			py = pnt.y - (((int) (yFound * overviewVMargin)) + pageGap);

			pageFormat = getOverviewPageable().getPageFormat(pageIndex);

			// only accept if clicked inside page bounds
			if (px < pageFormat.getWidth() * scaleFactor
					&& py < pageFormat.getHeight() * scaleFactor) {
				setSelectedPage(pageIndex, yFound, xFound);
			}
		}
	}
}
