package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;

import jpdf.attribute.FileDestinationType;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Print to PDF and to TIFF: the job prints PostScript to a file and converts it with the
 * Ghostscript command lines of PdfPrintJob and TiffPrintJobThread.
 */
public class GhostscriptPrintJobTest {

    @BeforeClass
    public static void prepareGhostscript() throws Exception {
        PrintManagerTest.handleErrorsOnTheConsole();
        GhostscriptPrintingOptions options = new GhostscriptPrintingOptions("/usr/bin", "PDF", false);
        options.tiffFileType = GhostscriptPrintingOptions.TiffFileType.TIFF_24NC;
        options.tiffImageResolutionDpi = 72;
        PrintCustomizationFacade.prepareForGhostscriptPrinting(options);
    }

    /** Prints 2 pages to the file and answers the observer, after the job has finished. */
    private static PrintManagerTest.RecordingObserver print(File file, FileDestinationType type) throws Exception {
        PrintManagerTest.RecordingObserver observer = new PrintManagerTest.RecordingObserver();
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        attributes.add(new Destination(file.toURI()));
        attributes.add(type);
        PrintManager.printPrintable(PrintManagerTest.pages(2), attributes, null, observer, false, false, true);
        assertTrue("job finished", observer.finished.await(60, TimeUnit.SECONDS));
        return observer;
    }

    @Test
    public void printToPdfConvertsThePostScript() throws Exception {
        File pdf = new File(Files.createTempDirectory("fgs").toFile(), "out.pdf");
        PrintManagerTest.RecordingObserver observer = print(pdf, FileDestinationType.PDF_FILE);
        assertTrue(observer.successful);
        assertEquals(pdf.toURI(), observer.finishedUri);
        assertEquals(2, PrintManagerTest.pdfPageCount(pdf));
        assertTrue("PostScript deleted", !new File(pdf.getParent(), "out.ps").exists());
    }

    @Test
    public void printToTiffConvertsThePostScript() throws Exception {
        File tif = new File(Files.createTempDirectory("fgs").toFile(), "out.tif");
        assertTrue(print(tif, FileDestinationType.TIFF_FILE).successful);
        String[] frames = PrintManagerTest.run("identify", tif.getPath()).trim().split("\n");
        assertEquals(2, frames.length);
        assertTrue(frames[0], frames[0].contains(" TIFF "));
    }
}
