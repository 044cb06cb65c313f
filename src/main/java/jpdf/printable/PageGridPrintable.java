package jpdf.printable;

import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * A {@link Printable} whose pages are laid out as a grid of columns and rows.
 */
public interface PageGridPrintable
    extends Printable {

    /**
     * Computes the size of the page grid for the specified page format.
     *
     * @param pageFormat  The page format of the pages.
     * @return  The number of page columns (width) and page rows (height).
     */
    Dimension computePageGridSize(PageFormat pageFormat);
}
