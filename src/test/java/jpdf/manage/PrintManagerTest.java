package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;

import jpdf.attribute.PageFrame;
import jpdf.utility.PrintUtility;

import org.junit.BeforeClass;
import org.junit.Test;

import priritec.system.manage.BasicApplicationManager;

/**
 * Print jobs submitted through PrintManager reach the print service and the observers; the default
 * attributes are set and reset in place.
 */
public class PrintManagerTest {

    /** Handled exceptions go to the console, not to dialogs that no one closes. */
    @BeforeClass
    public static void handleErrorsOnTheConsole() {
        BasicApplicationManager.setErrorHandler(new BasicApplicationManager.ConsoleErrorHandler());
    }

    /** A printable of the given number of pages, each with one line of text. */
    static Printable pages(final int count) {
        return new Printable() {
            public int print(Graphics g, PageFormat pf, int pageIndex) {
                if (pageIndex >= count) return NO_SUCH_PAGE;
                g.drawString("Page " + (pageIndex + 1), (int) pf.getImageableX() + 20, (int) pf.getImageableY() + 40);
                return PAGE_EXISTS;
            }
        };
    }

    /** Records the first submitted and finished calls. */
    static class RecordingObserver implements PrintJobObserver {
        final CountDownLatch finished = new CountDownLatch(1);
        String submittedJob, finishedJob;
        PrintService submittedService;
        URI finishedUri;
        boolean successful;

        public void submittedPrintJob(PrintService ps, URI uri, String jobName, boolean isTest) {
            submittedService = ps;
            submittedJob = jobName;
        }

        public void finishedPrintJob(PrintService ps, URI uri, String jobName, boolean isSuccessful, String msg) {
            finishedJob = jobName;
            finishedUri = uri;
            successful = isSuccessful;
            finished.countDown();
        }
    }

    static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; (line = r.readLine()) != null; ) out.append(line).append('\n');
        p.waitFor();
        return out.toString();
    }

    static int pdfPageCount(File pdf) throws Exception {
        for (String line : run("pdfinfo", pdf.getPath()).split("\n"))
            if (line.startsWith("Pages:")) return Integer.parseInt(line.substring(6).trim());
        return -1;
    }

    @Test
    public void printJobReachesObserversAndCupsPdfQueue() throws Exception {
        final String name = "FTest" + System.currentTimeMillis();
        final PrintService pdfQueue = PrintServiceRegistry.lookupPrintService("PDF");
        final RecordingObserver observer = new RecordingObserver();
        final PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        assertNotNull("CUPS queue PDF", pdfQueue);
        attributes.add(new JobName(name, null));

        PrintCustomizationFacade.addPrintJobObserver(observer);
        try {
            PrintManager.printPrintable(pages(3), attributes, pdfQueue, null, false, false, true);
            assertTrue("job finished", observer.finished.await(60, TimeUnit.SECONDS));
        } finally {
            assertTrue(PrintCustomizationFacade.removePrintJobObserver(observer));
        }
        assertSame(pdfQueue, observer.submittedService);
        assertEquals(name, observer.submittedJob);
        assertEquals(name, observer.finishedJob);
        assertTrue(observer.successful);

        for (int i = 0; i < 600 && run("lpstat", "-o").trim().length() > 0; i++) Thread.sleep(100);
        File pdf = null;
        for (int i = 0; i < 100 && pdf == null; i++) {
            File[] found = new File("/tmp/ci-pdf").listFiles((dir, file) -> file.endsWith("-" + name + ".pdf"));
            if (found != null && found.length == 1) pdf = found[0];
            else Thread.sleep(100);
        }
        assertNotNull("PDF written by cups-pdf", pdf);
        assertEquals(3, pdfPageCount(pdf));
    }

    @Test
    public void defaultAttributesAreSetLoadedAndResetInPlace() {
        final PrintRequestAttributeSet defaults = PrintManager.getDefaultPrintAttributes();
        final PrintRequestAttributeSet other = new HashPrintRequestAttributeSet();
        other.add(PageFrame.TRUE);
        try {
            PrintManager.resetDefaultAttributeSet();
            assertSame(PrintUtility.DEFAULT_MEDIA_SIZE_NAME, defaults.get(PrintUtility.DEFAULT_MEDIA_SIZE_NAME.getCategory()));
            assertSame(OrientationRequested.PORTRAIT, defaults.get(OrientationRequested.class));

            // Set replaces the defaults, in the same set that others hold on to.
            PrintManager.setDefaultPrintAttributes(other);
            assertSame(defaults, PrintManager.getDefaultPrintAttributes());
            assertEquals(other, defaults);

            // Load merges, or resets first when asked.
            defaults.add(OrientationRequested.LANDSCAPE);
            PrintManager.loadDefaultPrintAttributes(other, false);
            assertSame(OrientationRequested.LANDSCAPE, defaults.get(OrientationRequested.class));
            PrintManager.loadDefaultPrintAttributes(other, true);
            assertSame(OrientationRequested.PORTRAIT, defaults.get(OrientationRequested.class));
            assertSame(PageFrame.TRUE, defaults.get(PageFrame.class));

            PrintManager.resetDefaultAttributeSet();
            assertFalse(defaults.containsKey(PageFrame.class));
            assertSame(defaults, PrintManager.getDefaultPrintAttributes());
        } finally {
            PrintManager.resetDefaultAttributeSet();
        }
    }

    @Test
    public void newDefaultPrintServiceIsToldToTheObserver() {
        final PrintService[] told = new PrintService[1];
        final PrintService previous = PrintManager.getDefaultPrintService();
        final PrintService service = PrintServiceRegistry.lookupPrintService("PDF");
        PrintManager.setPrintInfoStateObserver(ps -> told[0] = ps);
        try {
            PrintManager.setDefaultPrintService(service);
            assertSame(service, told[0]);
            assertSame(service, PrintManager.getDefaultPrintService());
        } finally {
            PrintManager.setPrintInfoStateObserver(null);
            PrintManager.setDefaultPrintService(previous);
        }
    }
}
