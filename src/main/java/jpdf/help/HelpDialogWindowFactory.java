package jpdf.help;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.Locale;

import priritec.help.HelpDialog;
import priritec.help.HelpDialogController;

/**
 * Factory for generating Printable Help Display dialogs supporting print and
 * print preview.
 * <P>
 * 
 */
class HelpDialogWindowFactory extends HelpDialogController {

    /**
     * True if the Print Preview button is to be shown.
     */
    private final boolean showPrintPreview;

    /**
     * Creates the HelpDialogWindowFactory.
     * <P>
     * 
     * @param containerClass The name used to form the Help file name.
     * @param languageLocale The locale instance.
     * @param title The title of the resulting dialog.
     * @param showPrintPreview True if the Print Preview button is visible.
     */
    HelpDialogWindowFactory(final String containerClass, final Locale languageLocale, final String title, boolean showPrintPreview) {

        // showPrintPreview is kept for the dialogs this factory creates; the other values go to
        // the superclass.
        super(containerClass, languageLocale, title);

        this.showPrintPreview = showPrintPreview;
    }

    /**
     * Creates a PrintableHelpDisplayDialog owned by the given window and loads
     * the help file into it.
     * <p>
     * 
     * @param topWindow the Window which will be the owner of the dialog.
     * @param languageLocale The Locale.
     * @param title the dialog's title.
     * @param helpFileUrl The URL instance indicating the location and name of
     * the help HTML file.
     * @param launchDialog true if this JDialog is to be launched.
     * @return the HelpDialog instance.
     */
    @Override
    protected HelpDialog createHelpDialog(final Window topWindow, final Locale languageLocale, final String title, final java.net.URL helpFileUrl,
            boolean launchDialog) {

        HelpDialog helpDialog = null;

        // The owner window must be a Dialog or Frame. Anything else, including null, throws
        // IllegalArgumentException.
        if (topWindow instanceof Dialog) {
            // No file name is given and launch is false. The content comes from loadUrl below, and
            // showing happens only after loading.
            helpDialog = new PrintableHelpDisplayDialog((Dialog) topWindow, title, null, languageLocale, null, false, showPrintPreview);
        }
        else if (topWindow instanceof Frame) {
            helpDialog = new PrintableHelpDisplayDialog((Frame) topWindow, title, null, languageLocale, null, false, showPrintPreview);
        }
        else {
            final String exceptionText = "The Help Dialog owner window must be a Dialog or Frame." + "\nInvalid Owner Window: " + topWindow;

            throw new IllegalArgumentException(exceptionText);
        }

        // The content is loaded before the optional show, so the dialog never opens empty.
        helpDialog.loadUrl(helpFileUrl);

        if (launchDialog) {
            helpDialog.show();
        }

        return helpDialog;
    }

}
