package jpdf.gui.dialog.factory;

import java.awt.Dialog;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.SetupContentDialog;

/**
 * Builds a page setup dialog with tabs for the content and notes options of the printable, and
 * a print dialog.
 */
public class SetupContentPrintDialogFactory extends SetupPrintDialogFactory
{
    @Override
    public AbstractPrintDialog buildPageSetupDialog(Dialog owner, Locale locale,
        PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor,
        Printable printable)
    {
        return SetupContentDialog.createPrintableContentDialog(owner, locale, attributeSet,
            printService, docFlavor, printable);
    }
}
