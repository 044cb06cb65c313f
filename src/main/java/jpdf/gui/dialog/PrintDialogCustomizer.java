package jpdf.gui.dialog;

/**
 * A printable that adapts the print dialogs built for it, for example by hiding controllers of
 * options it does not support. Dialog factories call it once the dialog is built.
 */
public interface PrintDialogCustomizer
{
    /**
     * @param dialog the dialog built for this printable
     */
    public void customizePrintDialog(AbstractPrintDialog dialog);
}
