/*
 * Exposes static entry points that forward print configuration to the classes that hold it, and
 * keeps no state of its own. Observer calls go to AbstractPrintJobThread. Deadlock and test-job
 * settings go to PrintJobAdministrator. Printable enclosers, defaults and the cover-page factory
 * go to PrintManager. Ghostscript checks go to GhostscriptPrintJob, and dialog placement goes to
 * PrintJobStatusDialog. Because every target is static, each setting affects the whole process
 * rather than a single job.
 */
package jpdf.manage;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JFrame;

import jpdf.ability.Selector;
import jpdf.gui.controller.ChromaticitySpecificationPanel;
import jpdf.printer.AbstractPrinter;
import jpdf.wrap.GrayscalePrintableWrapper;
import jpdf.wrap.PageStatusPrintableWrapper;

/**
 * Governs manual print job adjustments.
 */
public class PrintCustomizationFacade {
    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private PrintCustomizationFacade() {
    }

    public static void addPrintJobObserver(PrintJobObserver observer) {
        AbstractPrintJobThread.registerJobObserver(observer);
    }

    public static void addPrintJobStatusObserver(PrintJobStatusObserver observer) {
        AbstractPrintJobThread.registerStatusObserver(observer);
    }

    //Cancellation permitted, no test print job, no resubmission, default failure message.
    public static void configureForDeadlockDetection(Selector deadlockDetectionApprover) {
        configureForDeadlockDetection(deadlockDetectionApprover, true, false, false, null);
    }

    //A null failure message selects the default failure message.
    public static void configureForDeadlockDetection(
        Selector deadlockDetectionApprover, boolean permitCancellation,
        boolean testPrintJobNeeded, boolean retryJobSubmission, String initiationFailureMessage) {
        // The values land in one shared settings object that each PrintJobThread reads in its
        // constructor. A detector is started only when the selector is non-null and selects that
        // job's printable, so passing a null selector turns detection off.
        PrintJobAdministrator.configureDeadlockDetection(deadlockDetectionApprover, permitCancellation, testPrintJobNeeded, retryJobSubmission, initiationFailureMessage);
    }

    /**
     * Two steps are needed: the first makes monochrome chromaticity selectable in the properties
     * dialog for every printer, and the second registers a conditional grayscale encloser so
     * printables are wrapped at print time.
     */
    public static void configureForUniversalMonochromeSupport() {
        //Enable print properties dialog chromaticity controls for all printers.
    	ChromaticitySpecificationPanel.enableMonochromeForAll(true);

        //Use monochrome equivalents.
        PrintManager.addPrintableEncloser(new GrayscalePrintableWrapper.ConditionalEncloser());
    }

    /**
     * Logs to standard output.
     */
    public static void configureToLogPrintingEvents() {
        configureToLogPrintingEvents(System.out);
    }

    /**
     * The file stream is opened with autoflush true, so each logged line reaches the file
     * immediately. FileOutputStream replaces any existing file of that name and throws
     * FileNotFoundException if it cannot be opened. This method never closes the stream.
     */
    public static void configureToLogPrintingEvents(String logFileId) throws FileNotFoundException {
        configureToLogPrintingEvents(new PrintStream(new FileOutputStream(logFileId), true));
    }

    /**
     * Wires four sinks to the same stream: a job observer, a status observer, a page-status
     * encloser for printables, and debug printing in AbstractPrinter.
     */
    public static void configureToLogPrintingEvents(PrintStream output) {
        addPrintJobObserver(new BasicPrintJobObserver(output));
        addPrintJobStatusObserver(new BasicPrintJobStatusObserver(output, null, false));
        PrintManager.addPrintableEncloser(new PageStatusPrintableWrapper.Encloser(true));
        AbstractPrinter.setToDebugPrinting(true);
    }

    public static CoverPagePrintableFactory getCoverPagePrintableFactory() {
        return PrintManager.getCoverPagePrintableFactory();
    }

    public static PrintInfoStateObserver getPrintInfoStateObserver() {
        return PrintManager.getPrintInfoStateObserver();
    }

    public static boolean isPdfPrintingAllowed() {
        return GhostscriptPrintJob.isPdfPrintingAllowed();
    }

    public static boolean isStatusDisplayedByDefault() {
        return PrintManager.isStatusDisplayedByDefault();
    }

    public static boolean isTiffPrintingAllowed() {
        // TIFF output counts as available only when Ghostscript reports a TIFF file type; a null
        // type means it is not supported.
        return (GhostscriptPrintJob.getTiffFileType() != null);
    }

    public static void prepareForGhostscriptPrinting(GhostscriptPrintingOptions ghostscriptPrintingOptions) throws Exception {
        GhostscriptPrintJob.prepareForGhostscriptPrinting(ghostscriptPrintingOptions);
    }

    public static boolean removePrintJobObserver(PrintJobObserver observer) {
        return AbstractPrintJobThread.unregisterJobObserver(observer);
    }

    public static boolean removePrintJobStatusObserver(PrintJobStatusObserver observer) {
        return AbstractPrintJobThread.unregisterStatusObserver(observer);
    }

    public static void setCoverPagePrintableFactory(CoverPagePrintableFactory coverPagePrintableFactory) {
        PrintManager.setCoverPagePrintableFactory(coverPagePrintableFactory);
    }

    public static void setDefaultPrintAttributes(PrintRequestAttributeSet attributes) {
        PrintManager.setDefaultPrintAttributes(attributes);
    }

    public static void setDefaultPrintService(PrintService defaultPrintService) {
        PrintManager.setDefaultPrintService(defaultPrintService);
    }

    public static void setPrintInfoStateObserver(PrintInfoStateObserver observer) {
        PrintManager.setPrintInfoStateObserver(observer);
    }

    /**
     * The zoom factor applies to ImagePrintJobThread, which PrintJobAdministrator chooses when the
     * destination is a handled image file type.
     */
    public static void setPrintToImageZoomFactor(float zoomFactor) {
        ImagePrintJobThread.setZoomFactor(zoomFactor);
    }

    public static void setStatusDialogModalByDefault(boolean statusDialogModal) {
        PrintManager.setStatusDialogModalByDefault(statusDialogModal);
    }

    public static void setStatusDialogParentFrame(JFrame statusDialogParentFrame) {
        // This frame becomes the owner of status dialogs constructed after this call.
        PrintJobStatusDialog.setParentFrame(statusDialogParentFrame);
    }

    public static void setStatusDialogDisplayedVerticallyCentered() {
        // An offset of 0 centres dialogs vertically, replacing the default of -40. It affects only
        // dialogs built after this call through the constructors that use the default offset.
        PrintJobStatusDialog.setDefaultVerticalScreenOffset(0);
    }

    public static void setStatusDisplayedByDefault(boolean statusDisplayedByDefault) {
        PrintManager.setStatusDisplayedByDefault(statusDisplayedByDefault);
    }

    public static void setToSubmitTestJob(boolean submitTestJob) {
        // When true, PrintJobAdministrator.startPrintJob creates a TestPrintJobThread instead of
        // printing. That thread simulates three pages, pausing three seconds before the run and
        // after each page.
        PrintJobAdministrator.setToSubmitTestJob(submitTestJob);
    }
}
