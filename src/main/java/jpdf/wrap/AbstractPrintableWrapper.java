package jpdf.wrap;

import java.awt.print.Printable;

import jpdf.utility.PrintUtility;

/**
 * Base of the <code>Printable</code> wrappers, which add to the printing
 * of a target (wrapped) <code>Printable</code>.
 *
 */
public abstract class AbstractPrintableWrapper implements Printable {

    /** The wrapped <code>Printable</code>. */
    protected final Printable TARGET_PRINTABLE;

    /**
     * Create a new instance.
     *
     * @param printable  original (target) printable
     */
    public AbstractPrintableWrapper(Printable printable) {

        TARGET_PRINTABLE = printable;
    }

    /**
     * Returns the page count of the target <code>Printable</code>.
     *
     * @return  the page count, or -1 if it cannot be determined
     * @see PrintUtility#computePrintablePageCount(Printable)
     */
    public int computePageCount() {

        return(PrintUtility.computePrintablePageCount(TARGET_PRINTABLE));
    }

    /**
     * Returns the target (wrapped) <code>Printable</code>.
     *
     * @return  the target printable
     */
    public Printable getTargetPrintable() {

        return(TARGET_PRINTABLE);
    }
}
