/*
 * Prints several pages of a wrapped Printable, scaled down, on each physical sheet in a grid of 2,
 * 4, 6, 9 or 12 cells. buildPageUpParamHolder checks the count, reads the logical page format,
 * picks the sheet orientation and grid, and computes one scale factor and centring offsets. It
 * also builds the attribute set for the sheet, which getPhysicalAttributeSet exposes. print maps
 * each sheet index to a run of logical page indices chosen by findNextPage under the page ranges
 * and odd/even settings. It keeps counters between calls, so a repeated request redraws the same
 * pages.
 */
package jpdf.wrap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import jpdf.ability.JumpBackwardAble;
import jpdf.ability.Unscalable;
import jpdf.attribute.NumberUpPrintPageEdges;
import jpdf.attribute.PrintPageOddEven;
import jpdf.manage.PrintManager;
import jpdf.utility.PrintUtility;

public class PageUpPrintableWrapper extends AbstractPrintableWrapper {
	/**
	 * Output of buildPageUpParamHolder: the logical format, the sheet attribute set, the grid
	 * (width = cells across, height = cells down), the centring offsets in points, the shared
	 * scale and the count. Only the outer class constructs it, and a holder passed back in is
	 * refilled in place.
	 */
	public static class PageUpParamHolder {
		public PrintRequestAttributeSet physicalAttributeSet;
		public PageFormat logicalPageFormat;
		public Dimension logicalPageGrid;
		public Dimension alignmentOffsets;
		public float scaleFactor;
		public int pageUpCount;
		private PageUpParamHolder(int pageUpCount) {
			logicalPageFormat = new PageFormat();
			physicalAttributeSet = new HashPrintRequestAttributeSet();
			this.pageUpCount = pageUpCount;
		}
	}
	
	/**
	 * Margin on each sheet side in points: (int)(0.5 x 72) = 36, so 72 points come off each sheet
	 * dimension before the grid is fitted.
	 */
	public static final int PHYSICAL_MARGIN_PIXELS 	= (int) (0.5f * 72f);
	public static final float PHYSICAL_MARGIN_INCHES = PHYSICAL_MARGIN_PIXELS / 72f;
	
	private final PageUpParamHolder paramHolder;
	private final PageRanges pageRanges;
	private final boolean evenPagesOnly;
	private final boolean oddPagesOnly;
	private final boolean printPageEdges;
	/**
	 * All three are -1 until the first print call: the last logical index drawn, the last sheet
	 * index requested, and the first logical index placed on that sheet.
	 */
	private int lastPrintedPage = -1;
	private int lastRequestedPage = -1;
	private int currentPageIndex = -1;
	//
	public PageUpPrintableWrapper(Printable target, PrintRequestAttributeSet logicalAttributeSet, int pageUpCount) {
		super(target);
		//
		validateTarget(target);
		this.paramHolder = buildPageUpParamHolder(logicalAttributeSet, pageUpCount, null);
		//
		this.printPageEdges = NumberUpPrintPageEdges.isToPrintPageEdges(logicalAttributeSet);
		//
		PrintPageOddEven oddEven = (PrintPageOddEven) logicalAttributeSet.get(PrintPageOddEven.class);
		this.evenPagesOnly = (oddEven == PrintPageOddEven.EVEN_ONLY);
		this.oddPagesOnly = (oddEven == PrintPageOddEven.ODD_ONLY);
		// May be null, which findNextPage treats as no range limit; a missing PrintPageOddEven
		// likewise leaves both flags above false.
		this.pageRanges = (PageRanges) logicalAttributeSet.get(PageRanges.class);
	}
	//
	public static PageUpParamHolder buildPageUpParamHolder (PrintRequestAttributeSet logicalAttributeSet, int pageUpCount, PageUpParamHolder paramHolder) {
		// Note: A logical page is a page which is modeled from the printable.
		// A physical page is a the actual physical sheet of printer paper.
		int pagesWide = 0;
		int pagesDeep = 0;
		//
		if (paramHolder == null) {
			// A given holder is reused: every field below is overwritten, and addAll merges into
			// whatever its physical set already holds.
			paramHolder = new PageUpParamHolder(pageUpCount);
		} else {
			paramHolder.pageUpCount = pageUpCount;
		}
		//
		// Ensure that the Page Up Count is one of our Supported Page Counts.
		// We throw an Illegal Argument Exception if the target Page Up Count is not supported
		checkPageUpCount(pageUpCount);
		//
		// Initialize the logical page format from the attribute set
		//
		PrintUtility.updatePageFormat(logicalAttributeSet, paramHolder.logicalPageFormat);
		//
		// Determine if the physical page should be portrait or landscape
		//
		boolean physicalPageLandscape = (paramHolder.logicalPageFormat.getOrientation() != PageFormat.PORTRAIT);
		//
		// - For Page Up Counts of 2, 6 or 12 the logical page dimensions are swapped
		//		and the physical page orientation is flipped
		//
		boolean swapLogicalPageFormatModelDimensions = (pageUpCount == 2 || pageUpCount == 6 || pageUpCount == 12);
		// 2, 6 and 12 fit better with the sheet turned: a portrait letter page (612 x 792) at 2-up
		// goes on a landscape sheet, two pages side by side.
		if (swapLogicalPageFormatModelDimensions) {
			physicalPageLandscape = !physicalPageLandscape;
		}
		//
		// - Establish the number of pages across and pages high
		//
		paramHolder.logicalPageGrid = computeLogicalPageGrid(pageUpCount, physicalPageLandscape);
		//
		// - Compute the scale factor and alignment offsets of the logical pages
		//
		paramHolder.scaleFactor = computeScaleFactor(paramHolder.logicalPageFormat, swapLogicalPageFormatModelDimensions, paramHolder.logicalPageGrid);
		// Scale and offsets depend on the grid just chosen; the physical set is then filled from
		// the logical one and given the sheet orientation and PHYSICAL_MARGIN_INCHES (36 / 72 =
		// 0.5).
		paramHolder.alignmentOffsets = computeAlignmentOffsets(paramHolder.logicalPageFormat, swapLogicalPageFormatModelDimensions, paramHolder.logicalPageGrid, paramHolder.scaleFactor);
		//
		// Initialize the physical attribute set from the logical attribute set
		paramHolder.physicalAttributeSet.addAll(logicalAttributeSet);
		//
		PrintUtility.updateAttributeSet(physicalPageLandscape, PHYSICAL_MARGIN_INCHES, paramHolder.physicalAttributeSet, false);
		return paramHolder;
	}
	//
	public PrintRequestAttributeSet getPhysicalAttributeSet() {
		return this.paramHolder.physicalAttributeSet;
	}
	//
	public static int[] getSupportedPageCounts() {
		return new int[] { 2, 4, 6, 9, 12 };
	}
	//
	public int print (Graphics target, PageFormat device, int pageIndex)  {
	 	PrinterException exceptionThrown = null;
		Graphics2D g2d = (Graphics2D) target;
		boolean printedAtLeastOne = false;
		boolean pageError = false;
		int rtrn_pageStatus = Printable.PAGE_EXISTS;
		//
		int imp_pageWidth = (int) this.paramHolder.logicalPageFormat.getWidth();
		int imp_pageHeight = (int) this.paramHolder.logicalPageFormat.getHeight();
		int imp_imageableX = (int) this.paramHolder.logicalPageFormat.getImageableX();
		int imp_imageableY = (int) this.paramHolder.logicalPageFormat.getImageableY();
		int imp_imageableWidth = (int) this.paramHolder.logicalPageFormat.getImageableWidth();
		int imp_imageableHeight = (int) this.paramHolder.logicalPageFormat.getImageableHeight();
		//
		// Print the selected logical pages, filling by row and column.
		//
		int nextIndex;
		//
		// On the first request, start from the requested page index. On a repeated request,
		// reuse the current page index. Otherwise continue after the last printed page.
		if (lastRequestedPage < 0) {
			// On the first call, searching from pageIndex - 1 selects logical index pageIndex
			// itself when no filter applies, e.g. 0 gives 0.
			nextIndex = findNextPage(pageIndex - 1);
		} else if (pageIndex == lastRequestedPage) {
			// The printing system may ask for one page more than once; reusing currentPageIndex
			// redraws the same logical pages.
			nextIndex = currentPageIndex;
		} else {
			// Any other index is treated as the next sheet and continues after lastPrintedPage;
			// the requested number itself is not used.
			nextIndex = findNextPage(lastPrintedPage);
		}
		// Record the current page index and the requested page on every call so they stay in sync.
		this.currentPageIndex = nextIndex;
		lastRequestedPage = pageIndex;
		if (nextIndex < 0) {
			return Printable.NO_SUCH_PAGE;
		}
		//
		try {
			// The origin moves past the margin to the centred grid, then the scale makes later
			// drawing work in logical-page points.
			g2d.translate(PHYSICAL_MARGIN_PIXELS + paramHolder.alignmentOffsets.width,PHYSICAL_MARGIN_PIXELS + paramHolder.alignmentOffsets.height);
			g2d.scale(paramHolder.scaleFactor, paramHolder.scaleFactor);
			//
			for (int r = 0; r < paramHolder.logicalPageGrid.height; r++) {
				for (int c = 0; c < paramHolder.logicalPageGrid.width; c++) {
					//
					// Establish the Clip for each Logical Page
					g2d.setClip(0, 0, imp_pageWidth, imp_pageHeight);
					// Restrict the clip to the imageable area.
					g2d.clipRect(imp_imageableX, imp_imageableY, imp_imageableWidth, imp_imageableHeight);
					//
					AffineTransform saved = g2d.getTransform();
					pageError = false;
					// Print the Current Page.
					rtrn_pageStatus = TARGET_PRINTABLE.print(g2d, paramHolder.logicalPageFormat, nextIndex);
					
					// The target has no such page: stop filling, leaving the remaining cells
					// blank.
					if  (rtrn_pageStatus == Printable.NO_SUCH_PAGE) {
						pageError = true;
						break;
					}
					// Record that at least one item has been printed.
					printedAtLeastOne = true;
					//
					// Indicate the last printed page
					this.lastPrintedPage = nextIndex;
					//
					// Restore the graphics state
					g2d.setTransform(saved);
					//
					if (this.printPageEdges) {
						// One point wider because drawRect covers width + 1 by height + 1, so the
						// right and bottom edges would otherwise be clipped.
						g2d.setClip(0, 0, imp_pageWidth + 1, imp_pageHeight + 1);
						drawBorder(g2d, imp_pageWidth, imp_pageHeight);
					}
					// Translate by the page width to the start of the
					// next part of the scene.
					g2d.translate(imp_pageWidth, 0);
					nextIndex = findNextPage(nextIndex);
					if (nextIndex < 0) {
						pageError = true;
						break;
					}
				}
				if (pageError) {
					break;
				}
				// Back to column 0 and one page height down, in logical units since the scale is
				// already applied.
				g2d.translate(-1 * imp_pageWidth * paramHolder.logicalPageGrid.width, imp_pageHeight);
			}
		} catch (PrinterException ex) {
			// A target failure discards the sheet's status: NO_SUCH_PAGE is returned even if some
			// cells were drawn.
			PrintManager.handleException(ex);
			rtrn_pageStatus = Printable.NO_SUCH_PAGE;
			pageError = true;
			printedAtLeastOne = false;
		}
		//
		if (printedAtLeastOne && pageError) {
			// A partly filled sheet still exists: 5 pages at 4-up print indices 0-3, then a sheet
			// holding index 4 alone, and the third request returns NO_SUCH_PAGE.
			rtrn_pageStatus = Printable.PAGE_EXISTS;
		}
		//
		return rtrn_pageStatus;
	}
	//
	private static Dimension computeAlignmentOffsets (PageFormat logicalPageFormat, boolean swapModelDimensions, Dimension gridDims, float scaleFactor) {
		// Centres the scaled grid in the usable area by halving the leftover space on each axis.
		// In the 2-up letter case (usable 720 x 540, scale 720/1224), the width leftover is 0 and
		// the height leftover is 540 - 465.9 = 74.1, so the offsets are 0 and 37.
		int physicalUsefulWidth = 0;
		int physicalUsefulHeight = 0;
		final int logicalPageWidth = (int) logicalPageFormat.getWidth();
		final int logicalPageHeight = (int) logicalPageFormat.getHeight();
		int numFreeHorizontalPageSlots = 0;
		int numFreeVerticalPageSlots = 0;
		if (swapModelDimensions) {
			physicalUsefulWidth = logicalPageHeight - 2 * PHYSICAL_MARGIN_PIXELS;
			physicalUsefulHeight = logicalPageWidth - 2 * PHYSICAL_MARGIN_PIXELS;
		} else {
			physicalUsefulWidth = logicalPageWidth - 2 * PHYSICAL_MARGIN_PIXELS;
			physicalUsefulHeight = logicalPageHeight - 2 * PHYSICAL_MARGIN_PIXELS;
			//
		}
		float allottedWidthForPages = physicalUsefulWidth - (scaleFactor * logicalPageWidth * gridDims.width);
		float allottedHeightForPages = physicalUsefulHeight - (scaleFactor * logicalPageHeight * gridDims.height);

		int alignmentOffsetX = (int) (0.5f * allottedWidthForPages);
		int alignmentOffsetY = (int) (0.5f * allottedHeightForPages);
		//
		return new Dimension (alignmentOffsetX, alignmentOffsetY);
	}
	//
	private static Dimension computeLogicalPageGrid (int pageUpCount, boolean physicalPageLandscape) {
		// Landscape sheets get more columns than rows and portrait sheets the transpose: 12-up is
		// 4 across by 3 down on landscape and 3 by 4 on portrait, while 4 and 9 are square. Any
		// other count gives one cell.
		int pagesDeep = 0;
		int pagesWide = 0;
		//
		if (physicalPageLandscape) {
				//
				if (pageUpCount == 2) {
					pagesDeep = 1;
					pagesWide = 2;
				} else if (pageUpCount == 4) {
					pagesDeep = 2;
					pagesWide = 2;
				} else if (pageUpCount == 6) {
					pagesDeep = 2;
					pagesWide = 3;
				} else if (pageUpCount == 9) {
					pagesDeep = 3;
					pagesWide = 3;
				} else if (pageUpCount == 12) {
					pagesDeep = 3;
					pagesWide = 4;
				} else {
					pagesDeep = 1;
					pagesWide = 1;
				}
		} else {
				//
				if (pageUpCount == 2) {
					pagesDeep = 2;
					pagesWide = 1;
				} else if (pageUpCount == 4) {
					pagesDeep = 2;
					pagesWide = 2;
				} else if (pageUpCount == 6) {
					pagesDeep = 3;
					pagesWide = 2;
				} else if (pageUpCount == 9) {
					pagesDeep = 3;
					pagesWide = 3;
				} else if (pageUpCount == 12) {
					pagesDeep = 4;
					pagesWide = 3;
				} else {
					pagesDeep = 1;
					pagesWide = 1;
				}
		}
		return new Dimension (pagesWide, pagesDeep);
	}
	//
	private static float computeScaleFactor (PageFormat logicalPageFormat, boolean swapModelDimensions, Dimension gridDims) {
		// Fits the grid into the sheet minus both margins on each axis and takes the smaller ratio
		// so both axes fit. For portrait letter at 2-up (swapped, sheet 792 x 612, grid 2 x 1),
		// across is (792 - 72) / (612 x 2) = 0.588 and down is (612 - 72) / 792 = 0.682, so 0.588
		// is used.
		float udPageScaleFactor = 0;
		float lrPageScaleFactor = 0;
		//
		int horizontalPageDimension = 0;
		int verticalPageDimension = 0;
		final int logicalPageWidth = (int) logicalPageFormat.getWidth();
		final int logicalPageHeight = (int) logicalPageFormat.getHeight();
		//
		if (swapModelDimensions) {
			horizontalPageDimension = logicalPageHeight;
			verticalPageDimension = logicalPageWidth;
		} else {
			horizontalPageDimension = logicalPageWidth;
			verticalPageDimension = logicalPageHeight;
		}
		//
		udPageScaleFactor = (horizontalPageDimension - 2 * PHYSICAL_MARGIN_PIXELS)/ (float) (logicalPageWidth * gridDims.width);
		lrPageScaleFactor = (verticalPageDimension - 2 * PHYSICAL_MARGIN_PIXELS)/ (float) (logicalPageHeight * gridDims.height);
		return Math.min(udPageScaleFactor, lrPageScaleFactor);
	}
	//
	private void drawBorder(Graphics2D g2d, int imp_imageableWidth, int imp_imageableHeight) {
		// Callers pass the full page size, so the outline traces the page edge in the current
		// scaled space.
		g2d.setColor(Color.DARK_GRAY);
		g2d.drawRect(0, 0, imp_imageableWidth, imp_imageableHeight);
	}
	//
	private int findNextPage(int pageIndex) {
		// Takes the last logical index handled (0-based) and returns the next one to draw, or a
		// negative value when the page ranges run out. nextPageIndex is the 1-based page number
		// used by the ranges and the parity test. From -1 with no ranges, page 1 (index 0) is
		// taken unless EVEN_ONLY skips on to page 2, index 1.
		boolean isEvenPage;
		boolean findsNextPage;
		int nextPageIndex;
		//
			findsNextPage = !this.evenPagesOnly && !this.oddPagesOnly;
			do {
				if (this.pageRanges == null) {
					nextPageIndex = pageIndex + 2; // pageIndex + 1 = CurrentPageIndex, pageIndex + 2 = NextPageIndex;
					pageIndex = pageIndex + 1;
				} else {
					// next returns the smallest listed number above the current page number, or
					// -1, which makes pageIndex -2 and ends the search. With ranges 3-5 and a
					// start of -1, next(0) is 3, giving index 2.
					nextPageIndex = this.pageRanges.next(pageIndex + 1); // pageIndex + 1 = NextPageIndex
					pageIndex = nextPageIndex - 1;
					if (pageIndex < 0) {
						break;
					}
				}
				
				if (findsNextPage) {
					findsNextPage = true;
					break;
				}
				isEvenPage = isEvenPage(nextPageIndex);
				findsNextPage = (isEvenPage && this.evenPagesOnly || !isEvenPage && this.oddPagesOnly);
			} while (!findsNextPage);

		return pageIndex;
	}
	
	private boolean isEvenPage(int pageNumber) {
		return (pageNumber % 2 == 0);
	}
	/**
	 * Throws IllegalArgumentException unless the count is one of getSupportedPageCounts; the
	 * message lists them as "2, 4, 6, 9, or 12."
	 */
	private static void checkPageUpCount(int pageUpCount) {
		boolean pageCountIsValid = false;
		String message = null;
		StringBuffer pageCountListBf = null;
		String pageCountList = null;
		//
		int[] supportedPageCounts = getSupportedPageCounts();
		// Iterate over the supported page counts to see if the target pageCount exists in the
		// supportedPageCounts array
		for (int n = 0; n < supportedPageCounts.length; n++) {
			if (pageUpCount == supportedPageCounts[n]) {
				pageCountIsValid = true;
				break;
			}
		}

		if (!pageCountIsValid) {
			pageCountListBf = new StringBuffer();
			int last = supportedPageCounts.length - 1;
			for (int n = 0; n < last; n++) {
				pageCountListBf.append(Integer.toString(supportedPageCounts[n]) + ", ");
			}
			pageCountListBf.append("or " + Integer.toString(supportedPageCounts[last]) + ".");
			message = "Invalid Page Up Count: " + pageUpCount + "\n" + "The Page Up Count must be one of: " + pageCountListBf.toString();
			throw new IllegalArgumentException(message);
		}
	}
	
	/**
	 * Follows TARGET_PRINTABLE through nested AbstractPrintableWrapper layers. The innermost
	 * printable must not implement Unscalable and must implement JumpBackwardAble, or an
	 * IllegalArgumentException names its class.
	 */
	private static void validateTarget(Printable target) {
		Printable basePrintable = null;
		String message = null;
		
		basePrintable = target;
		while (basePrintable instanceof AbstractPrintableWrapper) {
			// Unwrap nested wrappers through their TARGET_PRINTABLE to reach the base printable
			basePrintable = ((AbstractPrintableWrapper) basePrintable).TARGET_PRINTABLE;
		}
		
		if (basePrintable instanceof Unscalable) {
			message = "The Page Up Printable Wrapper cannot be used with an Unscalable Printable: " + basePrintable.getClass().getName();
			throw new IllegalArgumentException(message);
		} else if (!(basePrintable instanceof JumpBackwardAble)) {
			message = "The Page Up Printable Wrapper cannot be used with a Printable which is not Jump Backward Able: " + basePrintable.getClass().getName();
			throw new IllegalArgumentException(message);
		}
	}
}
