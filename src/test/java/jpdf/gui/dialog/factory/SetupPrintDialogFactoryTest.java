/*
 * Builds dialogs through the factory classes and checks which option controllers each dialog
 * contains. The page setup dialog is asked for its content panel's type. The print dialog is asked
 * for its number-up panel, which the layout tab setting can drop. The no-print factory is asked
 * for a print dialog, which it does not build.
 */
package jpdf.gui.dialog.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.controller.NumberUpPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;
import jpdf.printer.PrinterFactory;

import org.junit.Test;

/**
 * The factories build the dialogs a preview window opens: the page setup dialog with the content
 * tab that suits the printable, the print dialog with or without its layout tab, or no print
 * dialog at all.
 */
public class SetupPrintDialogFactoryTest {

    static final PrintService SERVICE = PrintServiceLookup.lookupDefaultPrintService();
    static final DocFlavor FLAVOR = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

    /**
     * Builds a page setup dialog for the printable on a throwaway parent and returns the content
     * type named by its content container panel.
     */
    static String contentType(AbstractSetupPrintDialogFactory factory, Printable printable, PrintRequestAttributeSet set) {
        AbstractPrintDialog setup = factory.buildPageSetupDialog(new JDialog(), Locale.getDefault(), set, SERVICE, FLAVOR, printable);
        return ((AbstractContentContainerPanel) setup.getPrintOptionsController(AbstractContentContainerPanel.class)).getContentType();
    }

    @Test
    public void pageSetupDialogGetsTheContentTabOfThePrintable() {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        SetupContentPrintDialogFactory factory = new SetupContentPrintDialogFactory();

        // A printer built around a text area gets the "Text" content tab, and one built around a
        // label gets the "Component" tab.
        assertEquals("Text", contentType(factory, PrinterFactory.buildComponentPrinter(new JTextArea("text"), set), set));
        assertEquals("Component", contentType(factory, PrinterFactory.buildComponentPrinter(new JLabel("label"), set), set));
    }

    @Test
    public void printDialogFollowsTheLayoutTabSettingOrIsLeftOut() {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        SetupPrintDialogFactory factory = new SetupPrintDialogFactory();
        SetupNoPrintDialogFactory noPrint = new SetupNoPrintDialogFactory();

        // By default the print dialog has the layout tab, seen here as a NumberUpPanel controller.
        assertTrue(factory.buildPrintDialog(new JDialog(), Locale.getDefault(), set, SERVICE, FLAVOR)
                   .getPrintOptionsController(NumberUpPanel.class) != null);
        // With the layout tab switched off, the next dialog built has no NumberUpPanel.
        factory.setToIncludePrintLayoutTab(false);
        PrintDialog print = (PrintDialog) factory.buildPrintDialog(new JDialog(), Locale.getDefault(), set, SERVICE, FLAVOR);
        assertNull(print.getPrintOptionsController(NumberUpPanel.class));

        // The no-print factory both reports that it builds no print dialog and returns null when
        // asked for one.
        assertFalse(noPrint.isPrintDialogBuilt());
        assertNull(noPrint.buildPrintDialog(new JDialog(), Locale.getDefault(), set, SERVICE, FLAVOR));
    }
}
