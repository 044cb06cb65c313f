package jpdf.printable;

import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * A {@link Printable} that knows how many pages it prints.
 */
public interface PageCountPrintable
    extends Printable {

    /**
     * Computes the number of pages printed with the specified page format.
     *
     * @param pageFormat  The page format of the pages.
     * @return  The number of pages.
     */
    int computePageCount(PageFormat pageFormat);

    /**
     * Gets the number of pages, as last computed.
     *
     * @return  The number of pages, or -1 if it is not known.
     */
    int getPageCount();
}
