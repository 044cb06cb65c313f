package bellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.utility.PrintUtility;

import priritec.system.manage.BasicApplicationManager;

import renvoro.gui.component.link.LinkListPanel;

import bellator.gui.DemoDriverFrame;
import bellator.gui.OptionsView;
import bellator.gui.control.LanguageChooser;
import bellator.gui.control.UnitsComboBox;
import bellator.gui.help.FallbackHelpPanel;
import bellator.gui.info.InfoPagePanel;
import bellator.gui.info.PrintDialogDemo;
import bellator.gui.info.SampleComponentPanel;
import bellator.gui.report.BaseReport;
import bellator.gui.report.ProductSalesReport;
import bellator.gui.report.copyright.ShortFormTxReport;
import bellator.gui.report.form.ChemicalPickupForm;
import bellator.gui.report.form.Employee401KForm;
import bellator.gui.report.form.InvoiceForm;
import bellator.gui.report.form.ParticipationFormPanel;
import bellator.gui.report.form.WorkOrderForm;
import bellator.gui.sample.us_states.UsStatesPanel;

/**
 * The jobs of the demo window's tabs, with one window built as a program embedding the demo does
 * (DemoApplication.initializeEnvironment and createWindow).
 */
public class DemoWindowTest {

    private static final File PDF_DIR = new File("/tmp/ci-pdf");

    private static DemoDriverFrame frame;

    @BeforeClass
    public static void openWindow() throws Exception {
        new File("files").mkdir();
        DemoApplication.initializeEnvironment("metal", false, false, false);
        DemoApplication.setToDisplayLogPanel(true);
        frame = DemoApplication.createWindow(false, false, false);
        // The log panel became the error handler; errors go to the console instead, not to
        // dialogs that no one closes.
        BasicApplicationManager.setErrorHandler(new BasicApplicationManager.ConsoleErrorHandler());
        onEdt(new Callable<Object>() {
            public Object call() {
                frame.setVisible(true);
                return null;
            }
        });
        // The window-opened handler, which selects the first links, has run after this.
        onEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
    }

    /**
     * The info tab opens on Welcome, and a "demolink" inside a page selects another link.
     */
    @Test
    public void infoPagesOpenOnWelcomeAndFollowDemoLinks() throws Exception {
        final JEditorPane viewer = find(frame.getJpdfInfoPanel(), JEditorPane.class);
        waitForPage(viewer, "Intro_Welcome.html");

        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                viewer.fireHyperlinkUpdate(new HyperlinkEvent(viewer, HyperlinkEvent.EventType.ACTIVATED,
                    new URL("file://demolink.introduction/Intro_WhatNext")));
                return null;
            }
        });
        waitForPage(viewer, "Intro_WhatNext.html");
    }

    /**
     * Next goes from a page to the following link and Previous back to the page before.
     */
    @Test
    public void nextAndPreviousStepThroughTheInfoLinks() throws Exception {
        final JEditorPane viewer = find(frame.getJpdfInfoPanel(), JEditorPane.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                frame.getJpdfInfoPanel().findPage("introduction").selectLink(0);
                return null;
            }
        });
        waitForPage(viewer, "Intro_Welcome.html");
        clickOnEdt(button(frame.getJpdfInfoPanel(), "Next"));
        waitForPage(viewer, "Intro_UsingThisDemo.html");
        clickOnEdt(button(frame.getJpdfInfoPanel(), "Previous"));
        waitForPage(viewer, "Intro_Welcome.html");
    }

    /**
     * The title button of the Options view hides the option tabs and shows them again.
     */
    @Test
    public void optionsCollapseAndExpand() throws Exception {
        OptionsView options = find(frame.getJpdfInfoPanel(), OptionsView.class);
        Component tabs = options.getComponent(1);
        AbstractButton minMax = findAll(options, AbstractButton.class).get(1);
        clickOnEdt(minMax);
        assertTrue(!tabs.isVisible());
        clickOnEdt(minMax);
        assertTrue(tabs.isVisible());
    }

    /**
     * The language and units chosen in the JPDF options are the ones the dialogs use.
     */
    @Test
    public void languageAndUnitsReachTheDialogs() throws Exception {
        final LanguageChooser language = find(frame.getJpdfInfoPanel(), LanguageChooser.class);
        final UnitsComboBox units = find(frame.getJpdfInfoPanel(), UnitsComboBox.class);
        final int languageIndex = language.getSelectedIndex();
        try {
            onEdt(new Callable<Object>() {
                public Object call() {
                    language.setSelectedIndex(2);
                    units.setSelectedIndex(2);
                    return null;
                }
            });
            assertEquals("Annuler", ResourceAdministrator.getLocalizedString("button.cancel"));
            assertEquals(MediaSize.MM, ResourceAdministrator.getMediaSizeUnits());
        } finally {
            onEdt(new Callable<Object>() {
                public Object call() {
                    language.setSelectedIndex(languageIndex);
                    units.setSelectedIndex(0);
                    return null;
                }
            });
        }
    }

    /**
     * After a Yes, File > Restore Default Print Attribute Set puts back the demo's defaults.
     */
    @Test
    public void restoreDefaultsAsksAndResetsTheAttributes() throws Exception {
        PrintManager.getDefaultPrintAttributes().add(OrientationRequested.LANDSCAPE);
        final AbstractButton restore = menuItem("File", "Restore Default Print Attribute Set");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                restore.doClick();
            }
        });
        clickOnEdt(button(waitForWindow("Restore Default Print Attribute Set"), "Yes"));
        // The defaults are applied once the question has returned.
        for (int i = 0; i < 50 && PrintManager.getDefaultPrintAttributes().get(OrientationRequested.class) != OrientationRequested.PORTRAIT; i++) {
            Thread.sleep(100);
        }
        assertEquals(OrientationRequested.PORTRAIT, PrintManager.getDefaultPrintAttributes().get(OrientationRequested.class));
        assertEquals(new JobName("JPDF Demo", null), PrintManager.getDefaultPrintAttributes().get(JobName.class));
    }

    /**
     * Help > About shows the About dialog, which OK closes.
     */
    @Test
    public void aboutDialogOpensAndCloses() throws Exception {
        final AbstractButton about = menuItem("Help", "About...");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                about.doClick();
            }
        });
        Window dialog = waitForWindow("About...");
        clickOnEdt(button(dialog, "OK"));
        assertTrue(!dialog.isShowing());
    }

    /**
     * Erase empties the log; while Logging is off, messages are not added.
     */
    @Test
    public void eraseAndLoggingSwitchControlTheLog() throws Exception {
        JTextArea log = find(frame.getLogPanel(), JTextArea.class);
        AbstractButton logging = button(frame.getLogPanel(), "Logging");
        clickOnEdt(button(frame.getLogPanel(), "Erase"));
        assertEquals("", log.getText());
        clickOnEdt(logging);
        frame.getLogPanel().logMessage("hidden");
        clickOnEdt(logging);
        frame.getLogPanel().logMessage("shown");
        assertTrue(log.getText(), !log.getText().contains("hidden") && log.getText().contains("shown"));
    }

    /**
     * Print Log prints the log to the default printer, the log tells of the job, and with the
     * print-done option a dialog names the job and its printer.
     */
    @Test
    public void printLogReachesThePdfQueueTheLogAndTheDoneDialog() throws Exception {
        final long start = System.currentTimeMillis();
        DemoApplication.setToDisplayPrintCompletionDialog(true);
        try {
            final AbstractButton print = button(frame.getLogPanel(), "Print Log");
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    print.doClick();
                }
            });
            Window done = waitForWindow("Log Panel");
            String message = "";
            for (JLabel label : findAll((Container) done, JLabel.class)) {
                message += label.getText();
            }
            clickOnEdt(button(done, "OK"));
            assertTrue(message, message.contains("Log Panel") && message.contains(PrintManager.getDefaultPrintService().getName()));
        } finally {
            DemoApplication.setToDisplayPrintCompletionDialog(false);
        }
        assertTrue(pdfPageCount(waitForPdf(start, "Log_Panel")) > 0);
        String log = find(frame.getLogPanel(), JTextArea.class).getText();
        assertTrue(log, log.contains("Starting print job: Log Panel"));
    }

    /**
     * The help icon of the Options view opens the Options Panel help topic.
     */
    @Test
    public void helpIconShowsTheOptionsHelpTopic() throws Exception {
        final AbstractButton icon = find(find(frame.getJpdfInfoPanel(), FallbackHelpPanel.class), AbstractButton.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                icon.doClick();
                return null;
            }
        });
        JDialog help = (JDialog) waitForWindow("Help Topics");
        waitForPage(find(help, JEditorPane.class), "Help_OptionsPanel.html");
        help.dispose();
    }

    /**
     * Each Swing sample is shown when its link is selected, takes the picked background color and
     * gives a printable that prints its pages.
     */
    @Test
    public void everySwingSampleIsShownColoredAndPrintable() throws Exception {
        final SampleComponentPanel samples = frame.getSampleComponentPanel();
        final Color color = new Color(255, 240, 200);
        int shown = 0;

        for (final LinkListPanel list : findAll(samples, LinkListPanel.class)) {
            for (int i = 0; i < list.getComponentCount(); i++) {
                if (!list.getLink(i).isEnabled()) {
                    continue;
                }
                final int index = i;
                // On the event thread, which also lays out the shown sample.
                onEdt(new Callable<Object>() {
                    public Object call() throws Exception {
                        list.selectIndex(index);
                        samples.applyPopupColor(color);
                        assertPrints(samples.getPrintable(), -1);
                        return null;
                    }
                });
                shown++;
            }
        }
        assertEquals(7, shown);
        assertEquals(color, samples.getPopupColor());
    }

    /**
     * A report's preview prints to the default printer; the PDF has as many pages as the preview.
     */
    @Test
    public void reportPreviewPrintsToThePdfQueue() throws Exception {
        final BaseReport report = new ProductSalesReport();
        previewAndPrint(new Runnable() {
            public void run() {
                report.showPreview();
            }
        }, "New_Product_Sales");
    }

    /**
     * The preview button of the Sample: Swing tab previews the selected sample, here the first,
     * and prints it to the default printer as well.
     */
    @Test
    public void swingSamplePreviewPrintsToThePdfQueue() throws Exception {
        final SampleComponentPanel samples = frame.getSampleComponentPanel();
        onEdt(new Callable<Object>() {
            public Object call() {
                findAll(samples, LinkListPanel.class).get(0).selectIndex(0);
                return null;
            }
        });
        final AbstractButton preview = button(samples, "Preview Sample");
        previewAndPrint(new Runnable() {
            public void run() {
                preview.doClick();
            }
        }, "Historical_Texts");
    }

    /**
     * The Preview Dialog of the Sample: Dialog tab previews the sample printable and, on a print
     * request, the demo prints it.
     */
    @Test
    public void dialogTabPreviewPrintsTheSamplePrintable() throws Exception {
        final AbstractButton display = onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                findAll(frame.getSampleComponentPanel(), LinkListPanel.class).get(0).selectIndex(0);
                frame.getSampleDialogPanel().findPage("preview2Dialog").selectLink(0);
                return (AbstractButton) PrintDialogDemo.findComponent(AbstractButton.class);
            }
        });
        previewAndPrint(new Runnable() {
            public void run() {
                display.doClick();
            }
        }, "Historical_Texts");
    }

    /**
     * Every form prints one page per form page.
     */
    @Test
    public void formsPrintTheirPages() throws Exception {
        // On the event thread, as the Sample: Form tab builds them.
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                assertPrints(new ChemicalPickupForm().createPrinter(), 1);
                assertPrints(new Employee401KForm().createPrinter(), 2);
                assertPrints(new InvoiceForm().createPrinter(), 1);
                assertPrints(new WorkOrderForm().createPrinter(), 2);
                assertPrints(new ShortFormTxReport().createPrinter(), 2);
                assertPrints(new ParticipationFormPanel().createAllPrinter(), 3);
                return null;
            }
        });
    }

    /**
     * The Setup Dialog of the Sample: Dialog tab changes the default attributes: a landscape
     * choice is read back from them.
     */
    @Test
    public void setupDialogChoiceChangesTheDefaultAttributes() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                InfoPagePanel page = frame.getSampleDialogPanel().findPage("setupDialog");
                page.selectLink(0);
                final AbstractButton display = (AbstractButton) PrintDialogDemo.findComponent(AbstractButton.class);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        display.doClick();
                    }
                });
                return null;
            }
        });
        final Window dialog = waitForWindow(null);
        onEdt(new Callable<Object>() {
            public Object call() {
                button(dialog, "Landscape").doClick();
                button(dialog, "OK").doClick();
                return null;
            }
        });
        try {
            assertEquals(OrientationRequested.LANDSCAPE, PrintManager.getDefaultPrintAttributes().get(OrientationRequested.class));
        } finally {
            PrintManager.getDefaultPrintAttributes().add(OrientationRequested.PORTRAIT);
        }
    }

    // ---------------------------------------------------------------------------------------------

    private static void previewAndPrint(final Runnable opener, String jobNamePart) throws Exception {
        final long start = System.currentTimeMillis();
        SwingUtilities.invokeLater(opener);
        final PreviewPrintableDialog preview = (PreviewPrintableDialog) waitForWindow(null);
        final int pages = onEdt(new Callable<Integer>() {
            public Integer call() {
                PageFormat format = PrintUtility.createPageFormat(preview.getPrintInfoHolder().getAttributeSet());
                int count = preview.getPrintable().computePageCount(format);
                preview.setDialogFactory(new SetupNoPrintDialogFactory());
                preview.performPrintAction();
                return count;
            }
        });
        File pdf = waitForPdf(start, jobNamePart);
        assertEquals(pdf.getName(), pages, pdfPageCount(pdf));
    }

    /**
     * Prints every page on an image, none of them blank; the printable must have the given page
     * count, or any when pages is -1.
     */
    private static void assertPrints(Printable printable, int pages) throws Exception {
        FullyNavigableAttributeSetPrintable p = (FullyNavigableAttributeSetPrintable) printable;
        PageFormat format = PrintUtility.createPageFormat(p.getAttributeSet());
        int count = p.computePageCount(format);
        if (pages >= 0) {
            assertEquals(pages, count);
        }
        assertTrue(count > 0);
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setClip(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            assertEquals(Printable.PAGE_EXISTS, p.print(g, format, i));
            g.dispose();
            assertTrue("page " + i + " is blank", hasInk(image));
        }
    }

    private static boolean hasInk(BufferedImage image) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    private static File waitForPdf(long after, String namePart) throws Exception {
        for (int i = 0; i < 300; i++) {
            File[] files = PDF_DIR.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.lastModified() >= after - 1000 && f.getName().endsWith(".pdf")
                            && f.getName().contains(namePart) && queueIsEmpty()) {
                        return f;
                    }
                }
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no PDF printed in " + PDF_DIR);
    }

    private static boolean queueIsEmpty() throws Exception {
        Process p = new ProcessBuilder("lpstat", "-o").start();
        boolean empty = p.getInputStream().read() < 0;
        p.waitFor();
        return empty;
    }

    private static int pdfPageCount(File pdf) throws Exception {
        Process p = new ProcessBuilder("pdfinfo", pdf.getPath()).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("Pages:")) {
                return Integer.parseInt(line.substring(6).trim());
            }
        }
        return -1;
    }

    private static Window waitForWindow(String title) throws Exception {
        for (int i = 0; i < 150; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w != frame && w.getOwner() != null
                        && (title == null || (w instanceof JDialog && title.equals(((JDialog) w).getTitle())))) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    private static void waitForPage(JEditorPane viewer, String page) throws Exception {
        for (int i = 0; i < 100 && (viewer.getPage() == null || !viewer.getPage().toString().endsWith(page)); i++) {
            Thread.sleep(100);
        }
        assertNotNull(viewer.getPage());
        assertTrue(viewer.getPage().toString(), viewer.getPage().toString().endsWith(page));
    }

    private static void clickOnEdt(final AbstractButton button) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                button.doClick();
                return null;
            }
        });
    }

    private static AbstractButton menuItem(String menuText, String itemText) {
        for (JMenu menu : findAll(frame, JMenu.class)) {
            for (int i = 0; menuText.equals(menu.getText()) && i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null && itemText.equals(menu.getItem(i).getText())) {
                    return menu.getItem(i);
                }
            }
        }
        throw new AssertionError("no menu item " + itemText);
    }

    private static AbstractButton button(Container container, String text) {
        for (AbstractButton b : findAll(container, AbstractButton.class)) {
            if (text.equals(b.getText()) || text.equals(b.getToolTipText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static <T> T find(Container container, Class<T> type) {
        java.util.List<T> all = findAll(container, type);
        assertTrue("no " + type.getSimpleName(), !all.isEmpty());
        return all.get(0);
    }

    private static <T> java.util.List<T> findAll(Container container, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    private static <T> T onEdt(final Callable<T> task) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(task.call());
                } catch (Throwable ex) {
                    failure.set(ex);
                }
            }
        });
        if (failure.get() instanceof Error) {
            throw (Error) failure.get();
        } else if (failure.get() != null) {
            throw (Exception) failure.get();
        }
        return result.get();
    }

    /**
     * The print copy of the US States sample shows the state, comment, Visited and Times chosen on
     * screen.
     */
    @Test
    public void usStatesPrintCopyShowsTheChosenStateAndInputs() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                UsStatesPanel panel = new UsStatesPanel(true);
                find(panel, JList.class).setSelectedIndex(4);
                find(panel, JTextField.class).setText("Gold rush");
                find(panel, JCheckBox.class).doClick();
                find(panel, JSpinner.class).setValue(5);

                Container copy = (Container) panel.cloneView();
                assertEquals("California", find(copy, JList.class).getSelectedValue());
                assertEquals("Gold rush", find(copy, JTextField.class).getText());
                assertTrue(find(copy, JCheckBox.class).isSelected());
                assertEquals(5, find(copy, JSpinner.class).getValue());
                assertTrue(find(copy, JSpinner.class).isVisible());
                return null;
            }
        });
    }

    /**
     * The print-done dialog is titled with the job name, and its first row and the log's finish
     * line give the job name, then the status.
     */
    @Test
    public void printDoneNamesTheJobThenItsStatus() throws Exception {
        DemoApplication.setToDisplayPrintCompletionDialog(true);
        try {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    frame.finishedPrintJob(PrintManager.getDefaultPrintService(), null, "Done Job", true, "Print job completed.");
                }
            });
            Window done = waitForWindow("Done Job");
            String message = find((Container) done, JLabel.class).getText();
            clickOnEdt(button(done, "OK"));
            assertTrue(message, message.contains("Done Job:"));
        } finally {
            DemoApplication.setToDisplayPrintCompletionDialog(false);
        }
        String log = find(frame.getLogPanel(), JTextArea.class).getText();
        assertTrue(log, log.contains(">> Done Job: Print job completed."));
    }
}
