/*
 * Runs two print jobs to a file destination, one for a PDF file and one for a TIFF file, and
 * checks the written files with the external pdfinfo and identify commands. The class setup sends
 * handled errors to the console and sets the Ghostscript options once, before any test prints.
 * Each test calls print, which submits a two-page Printable through PrintManager and blocks on the
 * observer's latch until finishedPrintJob reports the result; run captures a command's merged
 * output for the assertions.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;

import jpdf.attribute.FileDestinationType;

import org.junit.BeforeClass;
import org.junit.Test;

import priritec.system.manage.BasicApplicationManager;

/**
 * Print to PDF and to TIFF (the demo's allowPrintToPdf): the job prints PostScript to a file and
 * converts it with the Ghostscript command lines of PdfPrintJob and TiffPrintJobThread.
 */
public class GhostscriptPrintJobTest {

    @BeforeClass
    public static void prepareGhostscript() throws Exception {
        // Handled exceptions go to the console, not to dialogs that no one closes.
        BasicApplicationManager.setErrorHandler(new BasicApplicationManager.ConsoleErrorHandler());
        GhostscriptPrintingOptions options = new GhostscriptPrintingOptions("/usr/bin", "PDF", false);
        // The TIFF test checks only the frame count and the TIFF format of the result, not the
        // colour type or resolution set here.
        options.tiffFileType = GhostscriptPrintingOptions.TiffFileType.TIFF_24NC;
        options.tiffImageResolutionDpi = 72;
        PrintCustomizationFacade.prepareForGhostscriptPrinting(options);
    }

    /** Records how the job finished. */
    private static class FinishObserver implements PrintJobObserver {
        final CountDownLatch finished = new CountDownLatch(1);
        /**
         * Written on the thread that reports the finish, before countDown; await on the latch
         * makes both writes visible to the test thread.
         */
        URI finishedUri;
        boolean successful;

        public void submittedPrintJob(PrintService ps, URI uri, String jobName, boolean isTest) {
        }

        public void finishedPrintJob(PrintService ps, URI uri, String jobName, boolean isSuccessful, String msg) {
            finishedUri = uri;
            successful = isSuccessful;
            finished.countDown();
        }
    }

    /** Prints 2 pages of text to the file, and returns when the job has finished. */
    private static FinishObserver print(File file, FileDestinationType type) throws Exception {
        FinishObserver observer = new FinishObserver();
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        attributes.add(new Destination(file.toURI()));
        attributes.add(type);
        Printable pages = new Printable() {
            public int print(Graphics g, PageFormat pf, int pageIndex) {
                // Indexes 0 and 1 exist, so the job has exactly two pages, the count both tests
                // check.
                if (pageIndex >= 2) return NO_SUCH_PAGE;
                g.drawString("Page " + (pageIndex + 1), (int) pf.getImageableX() + 20, (int) pf.getImageableY() + 40);
                return PAGE_EXISTS;
            }
        };
        PrintManager.printPrintable(pages, attributes, null, observer, false, false, true);
        // A job that never reports its finish fails the test after 60 seconds instead of hanging
        // it.
        assertTrue("job finished", observer.finished.await(60, TimeUnit.SECONDS));
        return observer;
    }

    private static String run(String... command) throws Exception {
        // Stderr is merged into stdout, so a tool's error message ends up in the returned text and
        // in the assertion message.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        // Reads to the end of the stream before waitFor, so the process cannot block on a full
        // output pipe; the exit code is never checked.
        for (String line; (line = r.readLine()) != null; ) out.append(line).append('\n');
        p.waitFor();
        return out.toString();
    }

    @Test
    public void printToPdfConvertsThePostScript() throws Exception {
        // A fresh temporary directory, so no out.pdf or out.ps from an earlier run can make the
        // checks pass.
        File pdf = new File(Files.createTempDirectory("fgs").toFile(), "out.pdf");
        FinishObserver observer = print(pdf, FileDestinationType.PDF_FILE);
        assertTrue(observer.successful);
        assertEquals(pdf.toURI(), observer.finishedUri);
        assertTrue(run("pdfinfo", pdf.getPath()), run("pdfinfo", pdf.getPath()).contains("Pages:           2"));
        // The job's intermediate PostScript is expected beside the target as out.ps and gone once
        // the job has finished.
        assertTrue("PostScript deleted", !new File(pdf.getParent(), "out.ps").exists());
    }

    @Test
    public void printToTiffConvertsThePostScript() throws Exception {
        File tif = new File(Files.createTempDirectory("fgs").toFile(), "out.tif");
        assertTrue(print(tif, FileDestinationType.TIFF_FILE).successful);
        // identify prints one line per frame, so after trimming the last newline the line count is
        // the page count.
        String[] frames = run("identify", tif.getPath()).trim().split("\n");
        assertEquals(2, frames.length);
        assertTrue(frames[0], frames[0].contains(" TIFF "));
    }
}
