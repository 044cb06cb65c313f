package bellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static bellator.DemoTestSupport.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;
import jpdf.wrap.AliasPrintServiceWrapper;

import priritec.gui.component.popupmenu.PopupMenuButton;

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
import bellator.gui.sample.PersonColorTable;
import bellator.gui.sample.us_states.UsStatesPanel;

/**
 * The jobs of the demo window's menus and tabs, in the window that DemoTestSupport opens.
 */
public class DemoWindowTest {

    private static final String ALIAS = "Z Dorsal Fin";

    private static DemoDriverFrame frame;

    @BeforeClass
    public static void openWindow() throws Exception {
        frame = openDemoWindow();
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
        clickOnEdt(button(waitForDialog("Restore Default Print Attribute Set"), "Yes"));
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
        Window dialog = waitForDialog("About...");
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
            Window done = waitForDialog("Log Panel");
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
        assertTrue(log, log.contains("Starting print job: Log Panel") && log.contains(">> Log Panel: "));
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
        JDialog help = (JDialog) waitForDialog("Help Topics");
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
                        printPages(samples.getPrintable());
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
                assertEquals(1, printPages(new ChemicalPickupForm().createPrinter()).size());
                assertEquals(2, printPages(new Employee401KForm().createPrinter()).size());
                assertEquals(1, printPages(new InvoiceForm().createPrinter()).size());
                assertEquals(2, printPages(new WorkOrderForm().createPrinter()).size());
                assertEquals(2, printPages(new ShortFormTxReport().createPrinter()).size());
                assertEquals(3, printPages(new ParticipationFormPanel().createAllPrinter()).size());
                return null;
            }
        });
    }

    /**
     * A paper tray chosen as the media of the default attributes still lets the Short Form TX form
     * be built and printed.
     */
    @Test
    public void shortFormTxPrintsWithATrayChosenAsMedia() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                PrintRequestAttributeSet defaults = PrintManager.getDefaultPrintAttributes();
                Attribute media = defaults.get(Media.class);
                defaults.add(MediaTray.MAIN);
                try {
                    assertEquals(2, printPages(new ShortFormTxReport().createPrinter()).size());
                } finally {
                    if (media != null) {
                        defaults.add(media);
                    } else {
                        defaults.remove(Media.class);
                    }
                }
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
        final Window dialog = waitForDialog(null);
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

    /**
     * Test mode adds the Tools menu, the Options view's Test tab and the Test Dialogs page.
     */
    @Test
    public void testModeAddsToolsMenuTestOptionsAndTestDialogs() throws Exception {
        menuItem("Tools", "Request Garbage Collection");
        JTabbedPane options = find(find(frame.getJpdfInfoPanel(), OptionsView.class), JTabbedPane.class);
        assertEquals("Test", options.getTitleAt(options.getTabCount() - 1));
        assertNotNull(frame.getSampleDialogPanel().findPage("testDialog"));
    }

    /**
     * File > Select Printer: the printer picked in the dialog is the one the printer label shows.
     */
    @Test
    public void selectPrinterShowsTheChosenPrinterInTheLabel() throws Exception {
        PrintService pdf = PrintManager.getDefaultPrintService();
        alias();
        SwingUtilities.invokeLater(menuItem("File", "Select Printer...")::doClick);
        final JDialog dialog = waitForDialog(null);
        try {
            onEdt(() -> {
                for (JLabel icon : findAll(dialog, JLabel.class)) {
                    if (String.valueOf(icon.getText()).contains(ALIAS)) {
                        icon.dispatchEvent(new MouseEvent(icon, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                                          0, 5, 5, 1, false, MouseEvent.BUTTON1));
                    }
                }
                button(dialog, "OK").doClick();
                return null;
            });
            assertEquals(1, printerLabels(ALIAS));
        } finally {
            PrintManager.setDefaultPrintService(pdf);
        }
    }

    /**
     * The printer of the last submitted job becomes the default, which the printer label shows.
     */
    @Test
    public void printerLabelFollowsThePrinterOfTheLastJob() throws Exception {
        PrintService pdf = PrintManager.getDefaultPrintService();
        try {
            PrintManager.printPrintable((g, format, page) -> (page == 0) ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE,
                                        null, alias(), null, false, false, true);
            assertEquals(1, printerLabels(ALIAS));
        } finally {
            PrintManager.setDefaultPrintService(pdf);
        }
        assertEquals(1, printerLabels(pdf.getName()));
    }

    /**
     * The Log tab's "Log" popup: Printer List appends the printers' names to the log.
     */
    @Test
    public void printerListAppendsThePrintersToTheLog() throws Exception {
        onEdt(() -> {
            JTabbedPane tabs = find(frame, JTabbedPane.class);
            tabs.setSelectedIndex(tabs.indexOfTab("Log"));
            return null;
        });
        // As the down key on the button does.
        onEdt(() -> {
            ((PopupMenuButton) button(frame.getLogPanel(), "Log")).showPopup();
            for (Window w : Window.getWindows()) {
                for (JMenuItem item : findAll(w, JMenuItem.class)) {
                    if ("Printer List".equals(item.getText())) item.doClick();
                }
            }
            return null;
        });
        String log = find(frame.getLogPanel(), JTextArea.class).getText();
        assertTrue(log, log.contains("Printer List:"));
        for (PrintService ps : PrintServiceRegistry.lookupPrintServices(null, null)) {
            assertTrue(log, log.contains(ps.getName()));
        }
    }

    /**
     * The print copy of the US States sample shows the state, comment, Visited and Times chosen on
     * screen, and keeps what was typed for another state.
     */
    @Test
    public void usStatesPrintCopyShowsTheChosenStateAndInputs() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                UsStatesPanel panel = new UsStatesPanel(true);
                find(panel, JTextField.class).setText("Cotton");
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
                // The copy leaves the inputs saved for the other states as they were.
                find(panel, JList.class).setSelectedIndex(0);
                assertEquals("Cotton", find(panel, JTextField.class).getText());
                return null;
            }
        });
    }

    /**
     * Clearing the favorite number in the first row of the Person Color sample leaves the table's
     * column classes readable.
     */
    @Test
    public void personColorTableTakesAClearedFirstFavoriteNumber() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                PersonColorTable table = new PersonColorTable();
                table.editCellAt(0, 3);
                ((JTextField) table.getEditorComponent()).setText("");
                assertTrue(table.getCellEditor().stopCellEditing());
                assertEquals(Integer.class, table.getColumnClass(3));
                return null;
            }
        });
    }

    // ---------------------------------------------------------------------------------------------

    private static void previewAndPrint(final Runnable opener, String jobNamePart) throws Exception {
        final long start = System.currentTimeMillis();
        SwingUtilities.invokeLater(opener);
        final PreviewPrintableDialog preview = (PreviewPrintableDialog) waitForDialog(null);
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

    /** A printer standing for the default one, as testingAliasPrinters adds them. */
    private static PrintService alias() {
        for (PrintService ps : PrintServiceRegistry.lookupPrintServices(null, null)) {
            if (ALIAS.equals(ps.getName())) return ps;
        }
        PrintService alias = new AliasPrintServiceWrapper(ALIAS, PrintManager.getDefaultPrintService());
        PrintServiceRegistry.registerService(alias);
        return alias;
    }

    /** The number of labels of the window that show the printer's name. */
    private static int printerLabels(String printer) throws Exception {
        for (int i = 0; i < 50 && count(printer) == 0; i++) {
            Thread.sleep(100);
        }
        return count(printer);
    }

    private static int count(String printer) throws Exception {
        return onEdt(() -> (int) findAll(frame, JLabel.class).stream().filter(l -> printer.equals(l.getText())).count());
    }

    private static void waitForPage(JEditorPane viewer, String page) throws Exception {
        for (int i = 0; i < 100 && (viewer.getPage() == null || !viewer.getPage().toString().endsWith(page)); i++) {
            Thread.sleep(100);
        }
        assertNotNull(viewer.getPage());
        assertTrue(viewer.getPage().toString(), viewer.getPage().toString().endsWith(page));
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
}
