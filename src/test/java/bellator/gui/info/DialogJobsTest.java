package bellator.gui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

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
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.gui.preview.PreviewPageableDialog;
import jpdf.manage.PrintManager;
import jpdf.printable.PageCountPrintable;
import jpdf.utility.PrintUtility;

import priritec.system.manage.BasicApplicationManager;

import bellator.DemoApplication;
import bellator.gui.DemoDriverFrame;
import bellator.gui.control.ContentTypePanel;
import bellator.gui.control.PageableChooser;
import bellator.gui.report.CustomerOrderReport;

/**
 * The jobs of the Sample: Dialog tab: a link puts its controls beside the Display Dialog button,
 * the button opens the link's dialog, and a print request from the dialog prints.
 */
public class DialogJobsTest {

    private static DemoDriverFrame frame;
    private static DialogDemoPanel dialogs;

    @BeforeClass
    public static void openWindow() throws Exception {
        new File("files").mkdir();
        DemoApplication.initializeEnvironment("metal", false, false, false);
        frame = DemoApplication.createWindow(false, false, false);
        // Shown, so the Sample: Swing tab selects the sample that the dialogs print.
        onEdt(() -> { frame.setVisible(true); return null; });
        // A failing dialog job reports to the console, not in a dialog that no one closes.
        BasicApplicationManager.setErrorHandler(new BasicApplicationManager.ConsoleErrorHandler());
        // The tab with the test mode page, which the window shows only in test mode.
        dialogs = onEdt(() -> new DialogDemoPanel(true));
    }

    /** A document of the given number of empty pages. */
    private static class Pages implements PageCountPrintable {
        private final int count;

        Pages(int count) { this.count = count; }

        public int computePageCount(PageFormat pageFormat) { return count; }

        public int getPageCount() { return count; }

        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
            return (pageIndex < count) ? PAGE_EXISTS : NO_SUCH_PAGE;
        }
    }

    @Test
    public void contentTypeChoiceOpensItsSetupContentDialog() throws Exception {
        onEdt(() -> {
            dialogs.findPage("setupDialog").selectLink(1);
            for (AbstractButton b : findAll(PrintDialogDemo.buttonPanel, ContentTypePanel.class, AbstractButton.class))
                b.setSelected(b.getText().equals("Table"));
            return null;
        });
        AbstractPrintDialog dialog = (AbstractPrintDialog) display();
        String type = onEdt(() -> ((AbstractContentContainerPanel) dialog
            .getPrintOptionsController(AbstractContentContainerPanel.class)).getContentType());
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertEquals("Table", type);
    }

    @Test
    public void printDialogPrintsTheSamplePrintable() throws Exception {
        long start = System.currentTimeMillis();
        onEdt(() -> { dialogs.findPage("printDialog").selectLink(0); return null; });
        Window dialog = display();
        onEdt(() -> { findAll(dialog, AbstractButton.class, AbstractButton.class).stream()
            .filter(b -> "Print".equals(b.getText())).findFirst().get().doClick(); return null; });
        PageFormat format = PrintUtility.createPageFormat(PrintManager.getDefaultPrintAttributes());
        assertEquals(PrintDialogDemo.getSamplePrintable().computePageCount(format), pdfPages(start, "JPDF_Demo"));
    }

    @Test
    public void pageablePreviewPrintsEveryPage() throws Exception {
        long start = System.currentTimeMillis();
        onEdt(() -> {
            dialogs.findPage("testDialog").selectLink(4);
            findAll(PrintDialogDemo.buttonPanel, PageableChooser.class, JComboBox.class).get(0).setSelectedIndex(1);
            return null;
        });
        PreviewPageableDialog preview = (PreviewPageableDialog) display();
        onEdt(() -> {
            preview.setDialogFactory(new SetupNoPrintDialogFactory());
            preview.performPrintAction();
            return null;
        });
        assertEquals(9, pdfPages(start, "JPDF_Print_Job"));
    }

    @Test
    public void onlyJobsOfMoreThanTenPagesAreConfirmed() throws Exception {
        DemoApplication.setToConfirmLargePrintJobs(true);
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        set.add(new JobName("Ten of Twelve", null));
        PrintInfoHolder holder = new PrintInfoHolder(set, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null,
                                                     PrintManager.getDefaultPrintService());

        SwingUtilities.invokeLater(() -> PrintDialogDemo.printIfConfirmed(frame, new Pages(12), holder));
        JDialog question = (JDialog) waitForWindow();
        String message = onEdt(() -> findAll(question, JLabel.class, JLabel.class).get(0).getText());
        onEdt(() -> { findAll(question, AbstractButton.class, AbstractButton.class).stream()
            .filter(b -> "No".equals(b.getText())).findFirst().get().doClick(); return null; });
        assertEquals("Print Confirmation", question.getTitle());
        assertTrue(message, message.contains("(12)"));

        long start = System.currentTimeMillis();
        set.add(new PageRanges("1-10"));
        SwingUtilities.invokeLater(() -> PrintDialogDemo.printIfConfirmed(frame, new Pages(12), holder));
        assertEquals(10, pdfPages(start, "Ten_of_Twelve"));
    }

    // ---------------------------------------------------------------------------------------------

    /** Presses the shared Display Dialog button and returns the dialog it opens. */
    private static Window display() throws Exception {
        AbstractButton button = onEdt(() -> (AbstractButton) PrintDialogDemo.findComponent(AbstractButton.class));
        SwingUtilities.invokeLater(button::doClick);
        return waitForWindow();
    }

    private static Window waitForWindow() throws Exception {
        for (int i = 0; i < 150; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) return w;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    /** The page count of the PDF named with namePart printed since start. */
    private static int pdfPages(long start, String namePart) throws Exception {
        for (int i = 0; i < 300; i++) {
            File[] files = new File("/tmp/ci-pdf").listFiles();
            for (File f : (files == null) ? new File[0] : files) {
                if (f.lastModified() >= start - 1000 && f.getName().endsWith(namePart + ".pdf")
                        && new ProcessBuilder("lpstat", "-o").start().getInputStream().read() < 0) {
                    Process p = new ProcessBuilder("pdfinfo", f.getPath()).start();
                    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    for (String line; (line = in.readLine()) != null; ) {
                        if (line.startsWith("Pages:")) return Integer.parseInt(line.substring(6).trim());
                    }
                }
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no PDF " + namePart);
    }

    /** The components of the given type inside the first container of type within, depth first. */
    private static <T> List<T> findAll(Container root, Class<?> within, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (within.isInstance(c) && type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(findAll((Container) c, within.isInstance(c) ? Component.class : within, type));
        }
        return found;
    }

    private static <T> T onEdt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<T>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    @Test
    public void fourPagesPerSheetPrintTheThreeOrderPagesOnOneSheet() throws Exception {
        long start = System.currentTimeMillis();
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet(PrintManager.getDefaultPrintAttributes());
        set.add(new JobName("Four Up", null));
        set.add(new NumberUp(4));
        PrintManager.printPrintable(onEdt(() -> new CustomerOrderReport().createPrinter()), set);
        assertEquals(1, pdfPages(start, "Four_Up"));
    }
}
