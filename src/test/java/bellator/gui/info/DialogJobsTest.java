/*
 * Drives the demo window's Sample: Dialog tab through DemoTestSupport helpers and checks the
 * printed result by finding PDFs written after a start time and counting their pages. Each test
 * picks a page and link, adjusts the controls placed in PrintDialogDemo.buttonPanel, then uses
 * display() to press the shared Display Dialog button and wait for the dialog. Swing work runs on
 * the event thread through onEdt, and any click that opens a dialog is posted with invokeLater so
 * the test thread stays free to wait for that dialog. One window serves every test, so the
 * selected link and any toggled option carry over from test to test.
 */
package bellator.gui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static bellator.DemoTestSupport.*;

import java.awt.Graphics;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.PageRanges;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.gui.preview.AbstractViewDialog;
import jpdf.gui.preview.PreviewPageableDialog;
import jpdf.manage.PrintManager;
import jpdf.printable.PageCountPrintable;
import jpdf.utility.PrintUtility;

import bellator.DemoApplication;
import bellator.gui.DemoDriverFrame;
import bellator.gui.control.ContentTypePanel;
import bellator.gui.control.PageableChooser;
import bellator.gui.control.PrintableChooser;
import bellator.gui.report.CustomerOrderReport;

/**
 * The jobs of the Sample: Dialog tab: a link puts its controls beside the Display Dialog button,
 * the button opens the link's dialog, and a print request from the dialog prints.
 */
public class DialogJobsTest {

    /**
     * Shared by all tests. Each test selects its own link first, so test order does not matter for
     * which dialog opens.
     */
    private static DemoDriverFrame frame;
    private static DialogDemoPanel dialogs;

    /**
     * Runs once, so the window stays open for the whole class.
     */
    @BeforeClass
    public static void openWindow() throws Exception {
        frame = openDemoWindow();
        dialogs = frame.getSampleDialogPanel();
    }

    /** A document of the given number of empty pages. */
    private static class Pages implements PageCountPrintable {
        /**
         * Fixed whatever the page format, so the page count never depends on paper or margins.
         */
        private final int count;

        Pages(int count) { this.count = count; }

        public int computePageCount(PageFormat pageFormat) { return count; }

        public int getPageCount() { return count; }

        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
            // Pages are blank. With count 12, indices 0 to 11 exist and index 12 ends the job.
            return (pageIndex < count) ? PAGE_EXISTS : NO_SUCH_PAGE;
        }
    }

    @Test
    public void contentTypeChoiceOpensItsSetupContentDialog() throws Exception {
        onEdt(() -> {
            // Link 1 of the setup page puts a ContentTypePanel into the shared button panel, and
            // the loop ticks only its "Table" button.
            dialogs.findPage("setupDialog").selectLink(1);
            for (AbstractButton b : findAll(find(PrintDialogDemo.buttonPanel, ContentTypePanel.class), AbstractButton.class))
                b.setSelected(b.getText().equals("Table"));
            return null;
        });
        AbstractPrintDialog dialog = (AbstractPrintDialog) display();
        // Read on the event thread while the dialog still exists.
        String type = onEdt(() -> ((AbstractContentContainerPanel) dialog
            .getPrintOptionsController(AbstractContentContainerPanel.class)).getContentType());
        // Disposed before the assert so a failing check does not leave the dialog open for the
        // next test.
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertEquals("Table", type);
    }

    @Test
    public void printDialogPrintsTheSamplePrintable() throws Exception {
        // Taken before printing so only PDFs made by this job are counted.
        long start = System.currentTimeMillis();
        printFromThePrintDialog();
        PageFormat format = PrintUtility.createPageFormat(PrintManager.getDefaultPrintAttributes());
        // The expected count is the sample printable paged on the format built from the default
        // attributes.
        assertEquals(PrintDialogDemo.getSamplePrintable().computePageCount(format), pdfPages(start, "JPDF_Demo"));
    }

    /** Options > JPDF > Submit Print Job unticked: a print request is logged and not printed. */
    @Test
    public void untickedSubmitPrintJobPrintsNothing() throws Exception {
        AbstractButton submit = button(frame.getJpdfInfoPanel(), "Submit Print Job");
        // Unticks the option. The finally block clicks again to restore it, which assumes it was
        // ticked at the start.
        clickOnEdt(submit);
        try {
            // Baseline count of PDFs, compared after the request.
            int printed = pdfsSince(0, "JPDF_Demo").size();
            printFromThePrintDialog();
            String log = "";
            // Polls the log panel up to 50 times, 100 ms apart, so about five seconds, and stops
            // once the message appears.
            for (int i = 0; i < 50 && !log.contains("Print Job NOT submitted."); i++, Thread.sleep(100))
                log = onEdt(() -> find(frame.getLogPanel(), JTextArea.class).getText());
            assertTrue(log, log.contains("Print Job NOT submitted."));
            // Gives a wrongly submitted job time to reach the queue or produce a PDF before both
            // are checked.
            Thread.sleep(2000);
            assertTrue(queueIsEmpty());
            assertEquals(printed, pdfsSince(0, "JPDF_Demo").size());
        } finally {
            clickOnEdt(submit);
        }
    }

    /** Each page keeps its own paper: "9 Hello" has small first and last pages, the others Letter. */
    @Test
    public void pageablePreviewPrintsEveryPageOnItsOwnPaper() throws Exception {
        long start = System.currentTimeMillis();
        onEdt(() -> {
            dialogs.findPage("testDialog").selectLink(4);
            // Entry 1 of the Pageable chooser is the "9 Hello" document.
            find(find(PrintDialogDemo.buttonPanel, PageableChooser.class), JComboBox.class).setSelectedIndex(1);
            return null;
        });
        PreviewPageableDialog preview = (PreviewPageableDialog) display();
        onEdt(() -> {
            // The factory is replaced before the print action runs, so printing goes through it
            // and not the preview's own factory.
            preview.setDialogFactory(new SetupNoPrintDialogFactory());
            preview.performPrintAction();
            return null;
        });
        File pdf = waitForPdf(start, "JPDF_Print_Job");
        assertEquals(9, pdfPageCount(pdf));
        // Requires the pdfinfo tool on the path. A line such as "Page 1 size: 612 x 792 pts" is
        // cut by the regex to "612 x 792".
        Process info = new ProcessBuilder("pdfinfo", "-f", "1", "-l", "9", pdf.getPath()).start();
        List<String> sizes = new ArrayList<String>();
        for (String line : new String(info.getInputStream().readAllBytes()).split("\n"))
            if (line.contains(" size: ")) sizes.add(line.replaceAll(".* size: *(\\S+ x \\S+).*", "$1"));
        for (int i = 0; i < 9; i++) {
            Paper paper = preview.getPageable().getPageFormat(i).getPaper();
            // Compares rounded points. For example, Letter paper of 612 by 792 points must appear
            // as "612 x 792".
            assertEquals("page " + (i + 1), Math.round(paper.getWidth()) + " x " + Math.round(paper.getHeight()), sizes.get(i));
        }
    }

    @Test
    public void onlyJobsOfMoreThanTenPagesAreConfirmed() throws Exception {
        // A static switch; it stays on for the rest of the run.
        DemoApplication.setToConfirmLargePrintJobs(true);
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        set.add(new JobName("Ten of Twelve", null));
        // The same set and holder serve both calls. The page range for the second call is added to
        // set after the holder is made.
        PrintInfoHolder holder = new PrintInfoHolder(set, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null,
                                                     PrintManager.getDefaultPrintService());

        // Posted so the test thread can find and answer the confirmation while the call is still
        // pending.
        SwingUtilities.invokeLater(() -> PrintDialogDemo.printIfConfirmed(frame, new Pages(12), holder));
        JDialog question = waitForDialog("Print Confirmation");
        String message = onEdt(() -> find(question, JLabel.class).getText());
        clickOnEdt(button(question, "No"));
        // Twelve pages exceed ten, so the message names the count "(12)".
        assertTrue(message, message.contains("(12)"));

        long start = System.currentTimeMillis();
        // Pages 1-10 make ten pages, which is not more than ten, so no confirmation is asked and
        // the job prints. The PDF name uses the job name with underscores for spaces.
        set.add(new PageRanges("1-10"));
        SwingUtilities.invokeLater(() -> PrintDialogDemo.printIfConfirmed(frame, new Pages(12), holder));
        assertEquals(10, pdfPages(start, "Ten_of_Twelve"));
    }

    /** The Test Dialogs' printable chooser: the chosen entry is previewed and printed. */
    @Test
    public void printableChoiceIsPreviewedAndPrinted() throws Exception {
        long start = System.currentTimeMillis();
        onEdt(() -> {
            // Link 2 of the test page shows a PrintableChooser, and entry 1 is chosen.
            dialogs.findPage("testDialog").selectLink(2);
            find(find(PrintDialogDemo.buttonPanel, PrintableChooser.class), JComboBox.class).setSelectedIndex(1);
            return null;
        });
        AbstractViewDialog preview = (AbstractViewDialog) display();
        onEdt(() -> {
            preview.setDialogFactory(new SetupNoPrintDialogFactory());
            preview.performPrintAction();
            return null;
        });
        // "Liberty Text File", one page; the Swing sample would print under its own name.
        assertEquals(1, pdfPages(start, "Liberty_Text_File"));
    }

    /** Four pages per sheet: the three pages of the order report print on one sheet. */
    @Test
    public void fourPagesPerSheetPrintTheThreeOrderPagesOnOneSheet() throws Exception {
        long start = System.currentTimeMillis();
        // A copy, so adding NumberUp and the job name leaves the shared defaults unchanged.
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet(PrintManager.getDefaultPrintAttributes());
        set.add(new JobName("Four Up", null));
        set.add(new NumberUp(4));
        // The printer is built on the event thread and then printed from the test thread.
        PrintManager.printPrintable(onEdt(() -> new CustomerOrderReport().createPrinter()), set);
        assertEquals(1, pdfPages(start, "Four_Up"));
    }

    // ---------------------------------------------------------------------------------------------

    /** Presses the shared Display Dialog button and returns the dialog it opens. */
    private static Window display() throws Exception {
        // The click is posted rather than run in place, because the dialog it opens would hold up
        // the caller until closed.
        AbstractButton button = onEdt(() -> (AbstractButton) PrintDialogDemo.findComponent(AbstractButton.class));
        SwingUtilities.invokeLater(button::doClick);
        // A null title waits for whatever dialog opens next.
        return waitForDialog(null);
    }

    /** Opens the Print Dialogs page's Print Dialog and presses its Print button. */
    private static void printFromThePrintDialog() throws Exception {
        // Link 0 of the print dialog page is the Print Dialog.
        onEdt(() -> { dialogs.findPage("printDialog").selectLink(0); return null; });
        Window dialog = display();
        clickOnEdt(button(dialog, "Print"));
    }

    /** The page count of the PDF named with namePart printed since start. */
    private static int pdfPages(long start, String namePart) throws Exception {
        // Waits for the PDF before counting, so a slow job still counts.
        return pdfPageCount(waitForPdf(start, namePart));
    }
}
