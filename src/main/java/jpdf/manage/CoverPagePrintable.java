package jpdf.manage;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import jpdf.printable.AttributeSetPrintable;
import jpdf.utility.PrintUtility;

/**
 * The {@code CoverPagePrintable} class is a {@link Pageable} implementation
 * that creates one additional page via a {@link Printable} instance, and
 * "subsumes" a second {@link Pageable} object by delegating to it.  The
 * Printable generated page is inserted as the "first" page in front of the
 * Pageable object's pages.
 *
 * <p>If the print attributes contain page ranges, they are shifted by one and
 * the cover page is added to the first page range.</p>
 */
class CoverPagePrintable
    implements Pageable, Printable {

    /**
     * The attributes that were specified, with the page ranges (if any)
     * incremented by one.  If page ranges are shifted, this is a copy of the
     * specified attributes.
     */
    private PrintRequestAttributeSet attributes;

    /**
     * Stores the {@link PageFormat} of the cover page.
     */
    private PageFormat coverPageFormat;

    /**
     * The page number of the cover page.
     */
    private int coverPageIndex;

    /**
     * Stores a {@link Printable} used to generate the cover page of the
     * document.
     */
    private Printable printable;

    /**
     * Stores a {@link Pageable} that is used to generate the pages that
     * succeed the cover page.
     */
    private Pageable pageable;

    /**
     * Constructs a {@code CoverPagePrintable} instance that uses a
     * {@code Printable} to generate the first page (cover page) and a
     * {@code Pageable} object as the source for the succeeding
     * pages.  A valid instance of a {@code PrintRequestAttributeSet}
     * must be specified so that the "page ranges" can be properly
     * adjusted (in conjunction with the addition of the a cover page).
     *
     * @param printable  A {@link Printable} instance that is the source for
     *        the cover page.
     * @param pageable  A {@link Pageable} instance that is the source for the
     *        pages succeeding the cover page.
     * @param attributeSet  A {@link PrintRequestAttributeSet} containing the
     *        user's print configuration attributes.
     */
    public CoverPagePrintable(Printable printable, Pageable pageable,
        PrintRequestAttributeSet attributeSet)
    {
        this.printable = printable;
        this.pageable = pageable;
        // The ranges are shifted first, because the cover index below depends on whether they were
        // shifted.
        this.attributes = shiftPageRanges(attributeSet);
        if (this.printable instanceof AttributeSetPrintable) {
            // A cover printable that carries its own attributes gets a page format built from
            // them; any other gets a default PageFormat.
            coverPageFormat = PrintUtility.createPageFormat((
                (AttributeSetPrintable) this.printable).getAttributeSet());
        }
        else {
            coverPageFormat = new PageFormat();
        }

        // Determine which page number is the cover page.  Without shifted
        // page ranges it is the first page, else it is the first page of the
        // shifted page ranges.

        if (this.attributes == attributeSet) {
            // This is an identity test, not equality: shiftPageRanges() returns the very same set
            // when there is nothing to shift.
            this.coverPageIndex = 0;
        }
        else {
            // For example, the ranges 2-4,7 become 2-5,8. The cover then sits at index 1, and
            // indices 2 to 4 map to the delegate's indices 1 to 3, which are the original pages 2
            // to 4.
            this.coverPageIndex = getFirstPageIndex(this.attributes);
        }
    }

    /**
     * Gets the total number of pages that this {@code Pageable} contains.
     * {@inheritDoc}
     */
    public int getNumberOfPages() {

        int numPages = pageable.getNumberOfPages();

        // An unknown count stays unknown; otherwise the cover adds one page.
        if (numPages != Pageable.UNKNOWN_NUMBER_OF_PAGES) {
			numPages++;
		}
        return numPages;
    }

    /**
     * Gets the {@code PageFormat} of the page number that is specified.
     * {@inheritDoc}
     */
    public PageFormat getPageFormat(int pageNumber) {

        if (pageNumber == coverPageIndex) {
			return coverPageFormat;
		}
        else {
			// Every index other than the cover's is passed to the delegate one lower.
			return pageable.getPageFormat(pageNumber - 1);
		}
    }

    /**
     * Gets the {@code Printable} for the page that is specified.
     */
    public Printable getPrintable(int pageNumber) {

        // The same object serves every page, and print() decides by index whether to draw the
        // cover or delegate.
        return this;
    }

    /**
     * Gets the {@code PrintRequestAttributeSet} that is to be used as the
     * basis for the combined set of "normal" pages and the "cover" page.
     *
     * @return The {@link PrintRequestAttributeSet} used as the basis for the
     *         combined set of pages.
     */
    public PrintRequestAttributeSet getAttributes() {

        return attributes;
    }

    /**
     * Implementation of the {@code print} method that combines the
     * output of a {@link Printable} (used to generate the cover page) and a
     * {@link Pageable} (for the remaining pages of the document).
     *
     * @param graphics  See {@code java.awt} for more information.
     * @param pageFormat  See {@code java.awt} for more information.
     * @param pageIndex  See {@code java.awt} for more information.
     *
     * @return  See {@code java.awt} for more information.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        int result = Printable.PAGE_EXISTS;

        try {
            if (pageIndex == coverPageIndex) {
                // The cover printable is always asked for its page 0, wherever the cover sits in
                // the sequence.
                result = printable.print(graphics, pageFormat, 0);
                if (result == Printable.NO_SUCH_PAGE) {
                    String textStr = "The Cover Page Printable was not able " +
                        "to print the Cover Page (Page Index " +
                        coverPageIndex + ").";
                    throw new PrinterException(textStr);
                }
            } else {  // pageIndex != coverPageIndex
                // The index is decremented before both the lookup and the print, so the delegate
                // receives its own index in each call.
                pageIndex--;
                result = pageable.getPrintable(pageIndex).print(graphics,
                    pageFormat, pageIndex);
            }
        } catch (PrinterException exception) {
            // Every PrinterException, including the one thrown above for a missing cover, is
            // reported here and turned into NO_SUCH_PAGE. Callers then see the end of the pages
            // rather than an exception.
            PrintManager.handleException(exception);
            result = Printable.NO_SUCH_PAGE;
        }

        return result;
    }

    /**
     * A helper method of {@link #CoverPagePrintable(Printable, Pageable,
     * PrintRequestAttributeSet)} that shifts the page ranges of the attribute
     * set by incrementing them all by one.  The purpose of this action is to
     * more easily insert the first page as the cover page.  If the attribute
     * set contains no {@code PageRanges} attributes, then a direct
     * reference to the attribute set that is passed in is returned.
     *
     * @param attributeSet  The original set of attributes.
     *
     * @return The shifted attribute set, or a direct reference to the
     *         attribute set that was passed in (if no page ranges exist).
     */
    private PrintRequestAttributeSet shiftPageRanges(PrintRequestAttributeSet
        attributeSet)
    {
        PageRanges pageRanges = null;
        PrintRequestAttributeSet newAttrSet = attributeSet;
        int[][] members = null;

        pageRanges = (PageRanges) attributeSet.get(PageRanges.class);
        if (pageRanges == null) {
            return attributeSet;  // method exit.
        }
        members = pageRanges.getMembers();
        if (members.length == 0) {
            return attributeSet;  // method exit.
        }
        for (int i = 0;  i < members.length;  i++) {
            // In canonical form the ranges are ascending, so members[0] is the lowest range. Every
            // bound moves up one to make room for the cover, and the next step widens the first
            // range back down to take it in.
            members[i][0]++;
            members[i][1]++;
        }

        // Add the cover page to the front of the first range.

        members[0][0]--;

        // A new set leaves the caller's attributes unchanged, and add() replaces the copied
        // PageRanges with the shifted one.
        newAttrSet = new HashPrintRequestAttributeSet(attributeSet);
        pageRanges = new PageRanges(members);
        newAttrSet.add(pageRanges);

        return newAttrSet;
    }

    /**
     * A helper method of {@link #CoverPagePrintable(Printable, Pageable,
     * PrintRequestAttributeSet)} that returns the first page index (the
     * {@code Zero}-based).  The {@code attributeSet} that is passed
     * into this method must contain a {@code PageRanges} instance.
     *
     * @param attributeSet  A {@link PrintRequestAttributeSet} that has at
     *        least one range and "knows" the first page (1-based).
     *
     * @return  The first page of the {@code PageRanges} instance (0-based).
     *
     * @throws NullPointerException If the specified attribute set contains no
     *         {@link PageRanges} attributes.
     */
    private int getFirstPageIndex(PrintRequestAttributeSet attributeSet) {

        PageRanges pageRanges = null;
        int nextPage = -1;

        pageRanges = (PageRanges) attributeSet.get(PageRanges.class);
        // next(-1) gives the lowest one-based page. A set without PageRanges makes this throw
        // NullPointerException.
        nextPage = pageRanges.next(-1);

        // This converts a one-based page to a zero-based index, so page 2 gives index 1.
        return nextPage - 1;
    }
}
