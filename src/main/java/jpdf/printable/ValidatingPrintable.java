package jpdf.printable;

import java.awt.print.PageFormat;
import java.awt.print.Printable;

import jpdf.diagnostics.JpdfException;

/**
 * A {@link Printable} that checks whether it can be printed with a page format
 * before it is printed.
 */
public interface ValidatingPrintable
    extends Printable {

    /**
     * Checks whether this {@code Printable} can be printed with the specified
     * page format.
     *
     * @param pageFormat  The page format of the pages.
     * @throws JpdfException  If it cannot be printed with the page format,
     *         such as when there is not enough page space.
     */
    void validate(PageFormat pageFormat) throws JpdfException;
}
