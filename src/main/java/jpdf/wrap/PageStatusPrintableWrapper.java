package jpdf.wrap;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintJobAdministrator;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

/**
 * Display current page number in printer status window.
 *
 * During page rendering, the page number is updated
 * as each page is printed.
 *
 */
public class PageStatusPrintableWrapper extends AbstractPrintableWrapper {

    /**
     * Wrap a <code>Printable</code> in a page status wrapper
     * which reports on printing progress.
     */
    public static class Encloser implements PrintManager.PrintableEncloser {

        private final boolean verbose;

        /**
         * Create a new instance.
         */
        public Encloser() {

            this(false);
        }

        /**
         * Create a new instance.
         *
         * @param verbose  display extra details
         */
        public Encloser(boolean verbose) {

            super();
            this.verbose = verbose;
        }

        /**
         * {@inheritDoc}
         */
        public Printable wrapPrintable(Printable printable,
                                       PrintRequestAttributeSet attributes,
                                       PrintService service) {

            return(new PageStatusPrintableWrapper(printable, verbose));
        }
    }

    private final String statusPrefix;
    private final boolean verbose;

    /**
     * Starts at -1 so that page index 0 counts as a new page.
     */
    private int lastPage = -1;

    /**
     * Create a new instance.  Normal printing of page
     * number on page status.
     *
     * @param printable  original printable
     */
    public PageStatusPrintableWrapper(Printable printable) {

        // normal page status output
        this(printable, false);
    }

    /**
     * Create a wrapper that reports a page status for
     * each page.
     *
     * Verbose output may be confusing to the end user
     * and should only be used for debugging.
     *
     * @param printable  original printable
     * @param verbose    whether to use quiet (false) or verbose (true) output
     */
    public PageStatusPrintableWrapper(Printable printable, boolean verbose) {

        super(printable);
        this.verbose = verbose;

        if(verbose) {

            // Verbose output never uses the prefix, so it stays null.
            statusPrefix = null;
        } else {

            statusPrefix = ResourceAdministrator.getLocalizedString("printingPage") + ": ";
        }
    }

    /**
     * {@inheritDoc}
     *
     * Prints the page and reports its status using
     * verbose or quiet output.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        int returnCode = Printable.NO_SUCH_PAGE;

        if(verbose) {

            returnCode = printVerbose(g, pageFormat, pageIndex);
        } else {

            returnCode = printQuiet(g, pageFormat, pageIndex);
        }

        return(returnCode);
    }

    // Provide a lot of detail on printing process
    //
    // Fairly useless to end users except for debugging.
    //
    private int printVerbose(Graphics g, PageFormat pageFormat, int pageIndex) {

        int returnCode = Printable.NO_SUCH_PAGE;

        // Display page number and return code
        PrintJobAdministrator.updatePrintJobStatus("\n" + "Start Page " +
            (pageIndex + 1) +
            " using " +  g.getClass().getName());

        // Attempt print operation
        try {

            returnCode = TARGET_PRINTABLE.print(g, pageFormat, pageIndex);

            // Display page number and return code
            PrintJobAdministrator.updatePrintJobStatus(" Done Page " +
                (pageIndex + 1) + "." +
                "  Return Code: " + ((returnCode == Printable.NO_SUCH_PAGE) ?
                "NO_SUCH_PAGE" : "PAGE_EXISTS"));

        // Catch and report any error
        } catch(Throwable t) {

            // Every Throwable, including runtime errors, is reported and turned into NO_SUCH_PAGE,
            // which ends the job.
            PrintJobAdministrator.updatePrintJobStatus("** " +
                "Printing Error: " + t + "\n" +
                "\t    " + t.getStackTrace()[0]);

            PrintManager.handleException(t);
            returnCode = Printable.NO_SUCH_PAGE;
        }

        // Verbose output reports every call, including repeated calls for the same page, so
        // lastPage is recorded here but not checked.
        lastPage = pageIndex;

        return(returnCode);
    }
    //
    // Report only the number of each newly printed page.
    //
    private int printQuiet(Graphics g, PageFormat pageFormat, int pageIndex) {

        int returnCode = Printable.NO_SUCH_PAGE;

        // Attempt print operation
        try {

            returnCode = TARGET_PRINTABLE.print(g, pageFormat, pageIndex);

        } catch(PrinterException  pe) {

            PrintManager.handleException(pe);
        }

        // Display page number being printed as newer status
        if((pageIndex != lastPage) &&
            (returnCode != Printable.NO_SUCH_PAGE)) {

            PrintJobAdministrator.updatePrintJobStatus(statusPrefix +
                (pageIndex + 1));
        }

        // This is updated even when the page does not exist, so a later call with that index is
        // still skipped.
        lastPage = pageIndex;

        return(returnCode);
    }
}
