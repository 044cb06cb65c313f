/*
 * Builds a page setup dialog and a print dialog that both work on the caller's attribute set.
 * Subclasses replace one builder: the content factory adds content tabs to page setup, and the
 * no-print factory drops the print dialog.
 */
package jpdf.gui.dialog.factory;

import java.awt.Dialog;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.SetupDialog;

/**
 * Builds a page setup dialog and a print dialog.
 */
public class SetupPrintDialogFactory extends AbstractSetupPrintDialogFactory
{
    /**
     * The printable has no part in this setup dialog.
     */
    public AbstractPrintDialog buildPageSetupDialog(Dialog owner, Locale locale,
        PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor,
        Printable printable)
    {
        return new SetupDialog(owner, locale, attributeSet, printService, docFlavor);
    }

    public AbstractPrintDialog buildPrintDialog(Dialog owner, Locale locale,
        PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor)
    {
        // The layout tab flag is read at each build, so changing it affects only dialogs built
        // afterwards.
        return new PrintDialog(owner, locale, attributeSet, printService, docFlavor,
            isToIncludePrintLayoutTab());
    }
}
