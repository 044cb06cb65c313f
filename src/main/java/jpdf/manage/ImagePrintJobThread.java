package jpdf.manage;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.PageRanges;

import jpdf.attribute.CoverPage;
import jpdf.attribute.FileDestinationType;
import jpdf.gui.preview.PrintablePreviewPanel;
import jpdf.utility.PrintUtility;

/**
 * The {@code ImagePrintJobThread} is a print job thread that implements the
 * printing of a {@link Printable} or a {@link Pageable} as a series of images
 * (a {@code JPEG} or a {@code PNG} image per page).  Image printing is
 * implemented by "rendering" each page to a {@link BufferedImage} instance.
 * The image is then written to a file whose name is derived from the
 * {@code Destination} attribute and made unique by appending the page
 * number.
 *
 * <p>The size of the images is scaled by the zoom factor (see
 * {@link #setZoomFactor(float)}).</p>
 */
class ImagePrintJobThread
    extends AbstractPrintJobThread {

    /**
     * The static "zoom" factor used for scaling image sizes.
     */
    private static float zoomFactor = 1;

    /**
     * Constructs an {@code ImagePrintJobThread} to a {@link PrintService} and
     * commences printing.
     *
     * @param printJobName  The descriptive name of the print job.
     * @param elementToPrint  Either a {@link Pageable} or a
     *        {@link Printable} object that contains the  "jobs" to print.
     * @param printService  The {@code PrintService} that is to
     *        receive the print job.
     * @param attributeSet  The user's print request attributes.
     * @param doc  The {@code Doc} of the print job.
     * @param options  An instance of the class
     *        {@code PrintJobOptions} that contains options that are applied
     *        to all {@code PrintJob} objects.
     */
    ImagePrintJobThread(String printJobName, Object elementToPrint,
        PrintService printService, PrintRequestAttributeSet attributeSet,
        Doc doc, PrintManager.PrintJobOptions options)
    {
        // The superclass is fully constructed before the thread starts, because run() reads the
        // inherited attribute set and printable on the new thread.
        super(printJobName, elementToPrint, printService, attributeSet, doc,
            options);

        // Every instance begins printing as soon as it exists, and run() executes on the new
        // thread, so its exceptions never reach the caller of this constructor.
        start();  // invoke run()
    }

    /**
     * Gets the zoom factor.  The zoom factor is used for scaling image sizes.
     *
     * @return  The zoom factor.
     */
    public static float getZoomFactor() {

        return zoomFactor;
    }

    /**
     * Indicates whether or not the specified file type is handled by an
     * instance of this class.
     *
     * @param fileType  The {@link FileDestinationType} to evaluate.
     */
    public static boolean isHandled(FileDestinationType fileType) {

        // A null type, as when the attribute set holds no FileDestinationType, is not handled.
        return fileType == FileDestinationType.JPEG_IMAGE_FILE ||
            fileType == FileDestinationType.PNG_IMAGE_FILE;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException  If the {@code Destination} attribute
     *         was not specified or if the {@code FileDestinationType} is
     *         not {@link FileDestinationType#JPEG_IMAGE_FILE} or
     *         {@link FileDestinationType#PNG_IMAGE_FILE}.
     */
    @Override
    public void run() {

        String textStr = null;
        String dirString = null;
        String suffix = null;
        FileDestinationType fileType = null;
        boolean isJpeg = false;
        boolean hasCoverPage = false;
        boolean isSuccessful = false;
        int pageNum = 0;

        // Observers hear of the submission before the attributes are checked, so they are told
        // even for a job that is rejected below.
        informObserversJobSubmitted(false);

        // Check the validity of the FileType and Destination.

        Destination dest = (Destination) attributeSet.get(Destination.class);
        // Without a Destination there is no path from which to derive the image file names.
        if (dest == null) {
            textStr = "The " + Destination.class.getSimpleName() +
                " was not specified.";
            throw new IllegalArgumentException(textStr);
        }

        fileType = (FileDestinationType)
            attributeSet.get(FileDestinationType.class);
        // This also rejects a missing FileDestinationType, since get() then yields null.
        if (!isHandled(fileType)) {
            textStr = "Neither JPEG nor PNG was specified as the " +
                "destintation type.";
            throw new IllegalArgumentException(textStr);
        }
        // Any handled type other than JPEG is PNG.
        isJpeg = fileType == FileDestinationType.JPEG_IMAGE_FILE;

        // Grab information that is specific to this print job.

        hasCoverPage = PrintCustomizationFacade.getCoverPagePrintableFactory() != null &&
            CoverPage.isToPrintCoverPage(attributeSet);

        // Extract the file name and the suffix from the filename argument.

        dirString = dest.getURI().getPath();
        // pageNum briefly holds the index of the last dot, not a page number. For the path
        // /out/doc.png the root becomes /out/doc and the suffix .png, so pages are written as
        // /out/doc_1.png, /out/doc_2.png and so on.
        pageNum = dirString.lastIndexOf('.');
        // A dot at index 0, or one in a directory name, is not taken as the start of an extension.
        if (pageNum > 0 && pageNum > dirString.lastIndexOf('/')) {
            suffix = dirString.substring(pageNum);
            dirString = dirString.substring(0, pageNum);
        }
        else {
            // With no extension the files are named root_N with no suffix at all.
            suffix = "";
        }

        // Show a progress meter and inform the observers that this print job
        // is being processed.  When done, inform the observers.

        showStatusDialog();
        textStr = PrintJobMessenger.getStartingJobMsg();
        PrintJobAdministrator.updatePrintJobStatus(textStr);

        // Any element that is not a Pageable is cast to Printable; a Pageable is printed page by
        // page with its own page formats.
        if (printable instanceof Pageable) {
            isSuccessful = printPageable((Pageable) printable, dirString,
                suffix, isJpeg, hasCoverPage);
        } else {
            isSuccessful = printPrintable((Printable) printable, dirString,
                suffix, isJpeg, hasCoverPage);
        }

        closeStatusDialog();
        // isSuccessful is false only when the job was cancelled; a page that fails to render or
        // write ends the loop early, but the job is still reported as completed.
        textStr = isSuccessful ? PrintJobMessenger.getCompletedJobMsg() :
            PrintJobMessenger.getCanceledJobMsg();
        informObserversJobFinished(isSuccessful, textStr);
    }

    /**
     * Sets the zoom factor.  The zoom factor is used for scaling image sizes.
     *
     * @param factor  The new zoom factor (between 0.1 and 4.0)
     *
     * @throws IllegalArgumentException  If the specified scale factor has an
     *         out-of-range value.
     */
    public static void setZoomFactor(float factor) {

        String textStr = null;

        // Both bounds are inclusive, so 0.1 and 4.0 are accepted.
        if ((factor < 0.1f) || (factor > 4.0f)) {
            textStr = "The Zoom Factor must be between 0.1 and 4.0.";
            throw new IllegalArgumentException(textStr);
        }
        // The factor is static and shared by every image job. Each job reads it once before its
        // first page, so a change affects only jobs that start afterwards.
        zoomFactor = factor;
    }

    /**
     * A helper method of {@link #run()} that generates the name of the output
     * file for a specific page number.  The page number that is passed into
     * this method is {@code ZERO} based.
     *
     * @param rootFilename  A user-specified filename that is to be used as the
     *        "root" or "base" sub-name of all files that are generated by this
     *        print job.  The specified value cannot be {@code null}.
     * @param suffix  The file extension to append.
     * @param pageNum  The {@code ZERO}-based page number of the {@code Printable}
     *        for which a file is being written.
     * @param hasCoverPage  A flag that indicates whether or not the job has a
     *        cover page.  If it has, the file numbers are {@code ZERO}-based,
     *        else they are one-based.
     * @param isCover  A flag that indicates whether or not this page is the
     *        cover page, whose file number is "0".
     *
     * @return  A {@code File} instance that points the file to be written.
     */
    private File createOutputFile(String rootFilename, String suffix,
        int pageNum, boolean hasCoverPage, boolean isCover)
    {
        File outputFile = null;
        String fileName = null;
        int imageNum = 0;

        // The cover is always file 0, even when page ranges put it at a later index. With a cover,
        // other pages keep their zero-based index, which already counts the cover; without one the
        // index is made one-based. For root /out/doc and suffix .png: no cover and pageNum 2 give
        // /out/doc_3.png; with a cover, pageNum 2 gives /out/doc_2.png.
        imageNum = hasCoverPage ? isCover ? 0 : pageNum : pageNum + 1;
        fileName = rootFilename + '_' + imageNum + suffix;
        outputFile = new File(fileName);

        return outputFile;
    }

    /**
     * A helper method that tries to extract the {@code PageFormat} that is
     * associated with the specified page number.  If the specified page number
     * is invalid, then a value of {@code null} is returned.
     *
     * @param pageable  A {@link Pageable} instance that is the source for
     *        the {@link PageFormat} to extract.
     * @param pageNum  The {@code ZERO}-based page number for which the
     *        {@code PageFormat} is to be returned.
     *
     * @return The {@code PageFormat} of the requested page number, else
     *         {@code null}.
     *
     * @see java.awt.print.Pageable#getPageFormat(int)
     */
    private PageFormat getPageFormat(Pageable pageable, int pageNum) {

        PageFormat pageFormat = null;

        try {
            // Pageable reports an index past its last page with IndexOutOfBoundsException; it
            // becomes null so the print loops stop quietly.
            pageFormat = pageable.getPageFormat(pageNum);
        } catch (IndexOutOfBoundsException noPage) {
        }

        return pageFormat;
    }

    /**
     * A helper method that tries to extract the {@code Printable} that is
     * associated with the specified page number.  If the specified page number
     * is invalid, then a value of {@code null} is returned.
     *
     * @param pageable  A {@link Pageable} instance that is the source for
     *        {@link Printable} to extract.
     * @param pageNum  The {@code ZERO}-based page number for which the
     *        {@code Printable} is to be returned.
     *
     * @return  The {@code Printable} of the requested page number, else
     *          {@code null}.
     *
     * @see java.awt.print.Pageable#getPrintable(int)
     */
    private Printable getPrintable(Pageable pageable, int pageNum) {

        Printable printable = null;

        try {
            // As in getPageFormat(), an out-of-range index yields null.
            printable = pageable.getPrintable(pageNum);
        } catch (IndexOutOfBoundsException noPage) {
        }

        return printable;
    }

    /**
     * A helper method of {@link #run()} that prints a single page.  The page
     * number that is passed into this method is {@code ZERO} based.
     *
     * @return  {@code PAGE_EXISTS} if the image of the page was written, else
     *          {@code NO_SUCH_PAGE} (no more pages should be printed).
     */
    private int printPage(Printable printable, PageFormat pageFormat,
        int pageNum, float scaleFactor, boolean isJpeg, String rootFilename,
        String suffix, boolean hasCoverPage, boolean isCover)
    {
        File imageFile = null;
        int pageStatus = Printable.PAGE_EXISTS;

        imageFile = createOutputFile(rootFilename, suffix, pageNum,
            hasCoverPage, isCover);
        // A null image, a missing ImageIO writer or any exception while rendering or writing all
        // count as the end of the pages.
        if (!writePageImage(imageFile, printable, pageFormat, pageNum,
                scaleFactor, isJpeg))
        {
            pageStatus = Printable.NO_SUCH_PAGE;
        }

        return pageStatus;
    }

    /**
     * A helper method of {@link #run()} that prints a {@link Pageable} object.
     *
     * @return  {@code true} unless the print job was cancelled.
     */
    private boolean printPageable(Pageable pageable, String rootFilename,
        String suffix, boolean isJpeg, boolean hasCoverPage)
    {
        PageFormat pageFormat = null;
        Printable printable = null;
        boolean isCanceled = false;
        // Only the first page printed is treated as the cover; the flag is cleared after each
        // page.
        boolean isCover = hasCoverPage;
        float scaleFactor = getZoomFactor();
        int nextPage = -1;
        int pageNum = 0;
        int pageStatus = 0;

        // Extract the page range(s) to print, if any.

        PageRanges pageRanges =
            (PageRanges) attributeSet.get(PageRanges.class);
        if (pageRanges != null) {
            // next(-1) yields the lowest page in the ranges, and -1 means none is left. PageRanges
            // pages are one-based, so the range 2-3 prints indices 1 and 2.
            while ((nextPage = pageRanges.next(nextPage)) != -1) {
                pageNum = nextPage - 1;
                printable = getPrintable(pageable, pageNum);
                // A range past the end of the Pageable stops the job there; later ranges are not
                // printed.
                if (printable == null) {
                    break;
                }
                pageFormat = getPageFormat(pageable, pageNum);
                if (pageFormat == null) {
                    break;
                }
                pageStatus = printPage(printable, pageFormat, pageNum,
                    scaleFactor, isJpeg, rootFilename, suffix, hasCoverPage,
                    isCover);
                // Cancellation is checked after the page is written, so the page in progress is
                // finished first, and a cancel takes precedence over a failed write.
                if (isPrintJobCancelled()) {
                    isCanceled = true;
                    break;
                }
                // The first page that cannot be written ends the job and skips any later ranges.
                if (pageStatus != Printable.PAGE_EXISTS) {
                    break;
                }
                isCover = false;
            }
        } else {  // if (pageRanges == null)
            // Without ranges, pages run from index 0 until the Pageable has no printable or format
            // for the index, a page cannot be written, or the job is cancelled. This works even
            // when the Pageable reports an unknown page count.
            while (pageStatus == Printable.PAGE_EXISTS) {
                printable = getPrintable(pageable, pageNum);
                if (printable == null) {
                    break;
                }
                pageFormat = getPageFormat(pageable, pageNum);
                if (pageFormat == null) {
                    break;
                }
                pageStatus = printPage(printable, pageFormat, pageNum,
                    scaleFactor, isJpeg, rootFilename, suffix, hasCoverPage,
                    isCover);
                if (isPrintJobCancelled()) {
                    isCanceled = true;
                    break;
                }
                pageNum++;
                isCover = false;
            }
        }

        return !isCanceled;
    }

    /**
     * A helper method of {@link #run()} that prints a {@link Printable} object.
     *
     * @return  {@code true} unless the print job was cancelled.
     */
    private boolean printPrintable(Printable printable, String rootFilename,
        String suffix, boolean isJpeg, boolean hasCoverPage)
    {
        PageFormat pageFormat = null;
        boolean isCanceled = false;
        float scaleFactor = getZoomFactor();
        boolean isCover = hasCoverPage;
        int nextPage = -1;
        int pageNum = 0;
        int pageStatus = Printable.PAGE_EXISTS;

        // Every page of a bare Printable shares this one format, built from the attribute set.
        pageFormat = PrintUtility.createPageFormat(attributeSet);

        // Extract the page range(s) to print, if any.

        PageRanges pageRanges =
            (PageRanges) attributeSet.get(PageRanges.class);
        if (pageRanges != null) {
            while ((nextPage = pageRanges.next(nextPage)) != -1) {
                pageNum = nextPage - 1;
                pageStatus = printPage(printable, pageFormat, pageNum,
                    scaleFactor, isJpeg, rootFilename, suffix, hasCoverPage,
                    isCover);
                if (isPrintJobCancelled()) {
                    isCanceled = true;
                    break;
                }
                if (pageStatus != Printable.PAGE_EXISTS) {
                    break;
                }
                isCover = false;
            }
        } else {  // if (pageRanges == null)
            // There is no page count here. The loop ends only when a page cannot be written or the
            // job is cancelled.
            while (pageStatus == Printable.PAGE_EXISTS) {
                pageStatus = printPage(printable, pageFormat, pageNum,
                    scaleFactor, isJpeg, rootFilename, suffix, hasCoverPage,
                    isCover);
                if (isPrintJobCancelled()) {
                    isCanceled = true;
                    break;
                }
                pageNum++;
                isCover = false;
            }
        }

        return !isCanceled;
    }

    /**
     * A helper method of {@link #printPage(Printable, PageFormat, int, float,
     * boolean, String, String, boolean, boolean)} that generates and writes the
     * {@link BufferedImage} of the current page to the specified image file.
     * This method's return value is "true" if the printing of the page and the
     * writing of the image succeed, else "false".
     *
     * @param imageFile  The file to which the image is written.
     *
     * @return  {@code true} if the page is successfully written to the
     *          {@link File}.
     */
    private boolean writePageImage(File imageFile, Printable printable,
        PageFormat pageFormat, int pageNum, float scaleFactor, boolean isJpeg)
    {
        BufferedImage pageImage = null;
        String formatName = null;
        boolean writeSucceeded = false;

        // These are ImageIO format names. The file suffix from the Destination does not change the
        // format.
        formatName = isJpeg ? "jpg" : "png";

        try {
            pageImage = PrintablePreviewPanel.createPageImage(printable,
                pageFormat, pageNum, scaleFactor);
            if (pageImage == null) {
                // No file is written for a page that yields no image.
                return false;  // method exit
            }
            // ImageIO.write() returns false when no writer exists for the format.
            writeSucceeded = ImageIO.write(pageImage, formatName, imageFile);
        } catch (Throwable exc) {
            // Any failure, including an Error, is passed on and counted as an unwritten page
            // rather than thrown out of the print loop.
            handleThrowable(exc);
        }

        return writeSucceeded;
    }
}
