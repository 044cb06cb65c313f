package jpdf.manage;

import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * {@code TiffPrintJobThread} implements TIFF printing through Ghostscript.
 *
 * <p>This class differs from the superclass in a number of small but important
 * ways.</p>
 *
 * <ul>
 *   <li>A call is made to {@link GhostscriptPrintJob#getTiffFileType()} to
 *       determine the Ghostscript output device.  If no TIFF file type is
 *       available, TIFF printing is not allowed.</li>
 *   <li>A resolution option is added and filled in with the TIFF image
 *       resolution.</li>
 * </ul>
 */
class TiffPrintJobThread
    extends GhostscriptPrintJob {

    /**
     * Constructs a {@code TiffPrintJobThread}.
     *
     * @param printJobName  The descriptive name of the print job.
     * @param elementToPrint  The object that contains the "jobs" to print.
     * @param printService  The {@code PrintService} that is to receive the
     *        print job.
     * @param attributeSet  The user's print request attributes.
     * @param doc  The {@code Doc} of the print job.
     * @param options  The options that are applied to all print jobs.
     */
    public TiffPrintJobThread(String printJobName, Object elementToPrint,
        PrintService printService, PrintRequestAttributeSet attributeSet,
        Doc doc, PrintManager.PrintJobOptions options)
    {
        super(printJobName, elementToPrint, printService, attributeSet, doc,
            options);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException  If TIFF printing is not allowed.
     */
    @Override
    public void run() {

        // This is checked on the job thread before Ghostscript runs, so no job starts without an
        // output device.
        if (getTiffFileType() == null) {
            throw new IllegalStateException("TIFF Printing is not allowed.");
        }
        super.run();
    }

    @Override
    protected String getGhostscriptOuputDeviceName() {

        // This relies on run() having confirmed that getTiffFileType() is not null.
        return getTiffFileType().deviceName;
    }

    @Override
    protected String[] getGhostscriptConversionOptions() {

        // Ghostscript's -r option takes the resolution in dots per inch, so a resolution of 300
        // gives -r300.
        return new String[] {"-r" + getTiffImageResolution()};
    }
}
