package jpdf.printable;

import java.awt.print.Printable;

/**
 * A {@link Printable} that can be reset to print again from the first page.
 */
public interface ResetablePrintable
    extends Printable {

    /**
     * Resets this {@code Printable} to its state before the first page was printed.
     */
    void reset();
}
