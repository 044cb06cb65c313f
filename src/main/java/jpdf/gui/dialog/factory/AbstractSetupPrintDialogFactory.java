package jpdf.gui.dialog.factory;

import java.awt.Dialog;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;

/**
 * Builds the dialogs a preview window opens: the page setup dialog and the print dialog. Each
 * dialog works on the given attribute set, which it changes when the user applies it.
 */
public abstract class AbstractSetupPrintDialogFactory
{
    /** Whether print dialogs get the print layout (pages per sheet) tab. */
    private boolean toIncludePrintLayoutTab = true;

    /**
     * @param owner the preview window opening the dialog
     * @param locale the dialog's locale
     * @param attributeSet the attribute set of the dialog's selections
     * @param printService the initial print service
     * @param docFlavor the document flavor printed
     * @param printable the printable previewed
     * @return the page setup dialog
     */
    public abstract AbstractPrintDialog buildPageSetupDialog(Dialog owner, Locale locale,
        PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor,
        Printable printable);

    /**
     * @param owner the preview window opening the dialog
     * @param locale the dialog's locale
     * @param attributeSet the attribute set of the dialog's selections
     * @param printService the initial print service
     * @param docFlavor the document flavor printed
     * @return the print dialog, or null when printing goes ahead without one
     */
    public abstract AbstractPrintDialog buildPrintDialog(Dialog owner, Locale locale,
        PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor);

    /**
     * @return whether {@link #buildPrintDialog} builds a dialog
     */
    public boolean isPrintDialogBuilt()
    {
        return true;
    }

    public boolean isToIncludePrintLayoutTab()
    {
        return toIncludePrintLayoutTab;
    }

    /**
     * @param toInclude whether print dialogs built later get the print layout tab
     */
    public void setToIncludePrintLayoutTab(boolean toInclude)
    {
        toIncludePrintLayoutTab = toInclude;
    }
}
