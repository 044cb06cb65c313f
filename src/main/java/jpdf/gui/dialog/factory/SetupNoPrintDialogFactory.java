package jpdf.gui.dialog.factory;

import java.awt.Dialog;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;

/**
 * Builds a page setup dialog but no print dialog: the preview prints directly to its selected
 * print service.
 */
public class SetupNoPrintDialogFactory extends SetupPrintDialogFactory
{
    @Override
    public AbstractPrintDialog buildPrintDialog(Dialog owner, Locale locale,
        PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor)
    {
        return null;
    }

    @Override
    public boolean isPrintDialogBuilt()
    {
        return false;
    }
}
