package jpdf.help;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.PrintManager;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.PrinterFactory;

import priritec.gui.component.toolbar.ToolbarButton;
import priritec.help.HelpDialog;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.IconRetriever;

/**
 * JDialog which displays the contents of a HTML file and can be printed or print
 * previewed.
 * <P>
 * 
 */
public class PrintableHelpDisplayDialog extends HelpDialog {

    /**
     * Prints the HTML viewer content using the shared print attributes.
     */
    private class PrintButton extends ToolbarButton {

        /**
         * Constructs the button, indicating that its name is "Print".
         * <P>
         * 
         */
        public PrintButton() {
            super(IconRetriever.getPrinterSmallIcon(), "Print");
        }

        public PrintButton(Locale languageLocale) {
            super(IconRetriever.getPrinterSmallIcon(), BasicLocalizationManager.getLocalizedString("print"));
        }

        /**
         * Prints the help information.
         */
        public void actionPerformed(ActionEvent ae) {
            // The wait cursor is shown only while printDocument runs.
            PrintableHelpDisplayDialog.this.setWaitCursor();
            printDocument();
            PrintableHelpDisplayDialog.this.setDefaultCursor();
        }

    }

    /**
     * Shown only when showPrintPreview is true.
     */
    private class PrintPreviewButton extends ToolbarButton {

        /**
         * Constructs the Print Preview button.
         * <P>
         * 
         */
        public PrintPreviewButton() {
            super(IconRetriever.getPrintPreviewIcon(), "Print Preview");
        }

        /**
         * Constructs the Print Preview button.
         * <P>
         * 
         * @param languageLocale The Locale.
         */
        public PrintPreviewButton(Locale languageLocale) {
            super(IconRetriever.getPrintPreviewIcon(), BasicLocalizationManager.getLocalizedString("printPreview"));
        }

        /**
         * Shows the print preview of the help information.
         * 
         * @param ae the ActionEvent object.
         */
        public void actionPerformed(ActionEvent ae) {
            showPrintPreviewDialog();
        }

    }

    /**
     * Shared by every help dialog; a change through the setter applies to all later prints and
     * previews.
     */
    private static PrintRequestAttributeSet printAttributeSet = null;

    static {
        // Starts from the print manager's defaults when the class is loaded.
        setPrintAttributeSet(PrintManager.getDefaultPrintAttributes());
    }

    /**
     * Constructs a JDialog with the given parent which utilize the Help File
     * name indicated and no Locale.
     * <P>
     * 
     * @param parentDialog the JDialog which owns this JDialog.
     * @param helpFileName the name of the HTML help file.
     * @param launchDialog true if this JDialog is to be launched (show)
     * @param showPrintPreview True if the Print Preview button is to be
     * displayed.
     */
    public PrintableHelpDisplayDialog(Dialog parentDialog, String helpFileName, boolean launchDialog, boolean showPrintPreview) {
        // Uses the default title, size and locale.
        this(parentDialog, "Help Information", null, null, helpFileName, launchDialog, showPrintPreview);
    }

    /**
     * Constructs a JDialog with the given parent which utilize the Help File
     * name indicated.
     * <P>
     * 
     * @param parentDialog the JDialog which owns this JDialog.
     * @param title the title of the resulting dialog.
     * @param dialogSize the Dimension object defining the size of the dialog.
     * @param languageLocale the Locale instance to be used in creating the
     * dialog components.
     * @param helpFileName the name of the HTML help file.
     * @param launchDialog true if this JDialog is to be launched (show)
     * @param showPrintPreview True if the Print Preview button is to be
     * displayed.
     */
    public PrintableHelpDisplayDialog(Dialog parentDialog, String title, Dimension dialogSize, Locale languageLocale, String helpFileName, boolean launchDialog,
            boolean showPrintPreview) {

        // The superclass is passed false; this constructor shows the dialog itself after the
        // toolbar is complete.
        super(parentDialog, title, dialogSize, languageLocale, helpFileName, false);

        // Buttons are added before the optional show, so the dialog appears with them in place.
        addToolBarButtons(languageLocale, showPrintPreview);

        if (launchDialog) {
            show();
        }

    }

    /**
     * Constructs a JDialog with the given parent which utilize the Help File
     * name indicated and no Locale.
     * <P>
     * 
     * @param parentFrame the JFrame which owns this JDialog.
     * @param helpFileName the name of the HTML help file.
     * @param launchDialog true if this JDialog is to be launched
     * @param showPrintPreview True if the Print Preview button is to be
     * displayed.
     */
    public PrintableHelpDisplayDialog(Frame parentFrame, String helpFileName, boolean launchDialog, boolean showPrintPreview) {
        this(parentFrame, "Help Information", null, null, helpFileName, launchDialog, showPrintPreview);
    }

    /**
     * Constructs a JDialog with the given parent which utilize the Help File
     * name indicated.
     * <P>
     * 
     * @param parentFrame the JFrame which owns this JDialog.
     * @param title the title of the resulting dialog.
     * @param dialogSize the Dimension object defining the size of the dialog.
     * @param languageLocale the Locale instance to be used in creating the
     * dialog components.
     * @param helpFileName the name of the HTML help file.
     * @param launchDialog true if this JDialog is to be launched
     * @param showPrintPreview True if the Print Preview button is to be
     * displayed.
     */
    public PrintableHelpDisplayDialog(Frame parentFrame, String title, Dimension dialogSize, Locale languageLocale, String helpFileName, boolean launchDialog,
            boolean showPrintPreview) {

        // The superclass is passed false; this constructor shows the dialog itself after the
        // toolbar is complete.
        super(parentFrame, title, dialogSize, languageLocale, helpFileName, false);

        // Buttons are added before the optional show, so the dialog appears with them in place.
        addToolBarButtons(languageLocale, showPrintPreview);

        if (launchDialog) {
            show();
        }

    }

    /**
     * Returns the PrintAttributeSet instance.
     * <P>
     * 
     * @return the PrintRequestAttributeSet used for printing.
     */
    public static PrintRequestAttributeSet getPrintAttributeSet() {
        return printAttributeSet;
    }

    /**
     * Sets the PrintAttributeSet instance.
     * <P>
     * 
     * @param printAttributeSet the PrintRequestAttributeSet used for printing.
     */
    public static void setPrintAttributeSet(PrintRequestAttributeSet printAttributeSet) {
        PrintableHelpDisplayDialog.printAttributeSet = printAttributeSet;
    }

    /**
     * Builds the AbstractComponentPrinter for the HTML viewer.
     * <P>
     * 
     * @param printAttributeSet the PrintRequestAttributeSet instance.
     * @return the AbstractComponentPrinter instance.
     */

    private AbstractComponentPrinter buildPrinter(final PrintRequestAttributeSet printAttributeSet) {

        // Prints the current content of HTML_VIEWER, including the not-found note when that is
        // shown.
        final AbstractComponentPrinter componentPrinter = PrinterFactory.buildComponentPrinter(HTML_VIEWER, "Help Dialog", printAttributeSet);

        return componentPrinter;

    }

    /**
     * Handles an error when loading the HTML help file.
     * <P>
     * 
     * @param exception the caught FileNotFoundException.
     * @param helpFileName the name of the help file.
     */
    @Override
    protected void handleException(FileNotFoundException exception, String helpFileName) {
        // When the help file is not found, the viewer shows this note instead, naming the file it
        // looked for.
        final String exceptionMessage = "<HTML><HEAD><TITLE> JPDF Help Information </TITLE></HEAD><BODY><FONT FACE='Arial' COLOR='#000000' SIZE='+0'><CENTER><TABLE BORDER=2 BGCOLOR='#FFEEDD' WIDTH='98%'><TR><TD valign='top'><FONT SIZE=+0><B>NOTE</B></FONT></TD><TD><FONT SIZE=+0>" + "The following narrative is being displayed because the Help File for the "
                + "currently displayed JPDF Dialog was not found.  The JPDF "
                + "does not provide the Help Files -- these must be provided  by you.  If you want to provide a " + "Help File for this dialog, its name must be: <TT><B>" + helpFileName
                + "</B></TT>." + "</FONT>" + "</TD>" + "</TR>" + "</TABLE></CENTER>" + "<BR>" + "<TABLE WIDTH='100%'>" + "<TR BGCOLOR='#99EE99'>" + "<TD>"
                + "<FONT SIZE=+1 COLOR='#046604'> JPDF Dialog Help </FONT>" + "</TD>" + "</TR>" + "<TR>" + "<TD>" + "<FONT SIZE=+0>"
                + "The JPDF provides a capability which can be used to display help information to end-users " + "of applications which utilize JPDF Dialogs.  You can optionally display a " + "Help Button in the "
                + "JPDF Dialogs utilized by your application.  When the end-user presses this button the contents " + "of a HTML Help File is displayed in a Help Dialog (just like the dialog you are now looking at). " + "<P>"
                + "HTML Help Files are not provided as part of the JPDF.  These files must be provided by you " + "(the application developer) if you wish to utilize this help capability "
                + "(this allows you to " + "provide Help Files which are suitable for your application).  The JPDF allows you to specify the "
                + "location of your Help Files -- they can be stored in a directory or a JAR file.  The name of " + "the Help File for each dialog is formed by concatenating the name of the dialog's class, "
                + "'Help', and '.html'.  For example, if the dialog class is 'MyJpdfDialog' then the Help File name " + "is <TT>MyJpdfDialogHelp.html</TT>.  An additional component (the two character country code) is "
                + "used in the Help File name if the selected language is not English.  This allows for " + "separate Help Files for each language.  In the above example, the Help File name is "
                + "<TT>MyJpdfDialogHelp_es.html</TT> if Spanish is selected as the language." + "</FONT><BR>" + "</TD>" + "</TR>" + "</TABLE>" + "</FONT>"
                + "</BODY>" + "</HTML>";

        HTML_VIEWER.loadHtml(exceptionMessage);
    }

    /**
     * Adds the Print and optional Print Preview buttons to the toolbar.
     * <p>
     * 
     * @param languageLocale The locale.
     * @param showPrintPreview True if the Print Preview button is to be
     * displayed.
     */
    private void addToolBarButtons(Locale languageLocale, boolean showPrintPreview) {

        // Print Preview is added before Print, so it appears first on the toolbar.
        if (languageLocale == null) {
            if (showPrintPreview) {
                addToolBarComponent(new PrintPreviewButton());
            }
            addToolBarComponent(new PrintButton());
        }
        else {
            if (showPrintPreview) {
                addToolBarComponent(new PrintPreviewButton(languageLocale));
            }
            addToolBarComponent(new PrintButton(languageLocale));
        }

    }

    /**
     * Prints the help information via the current PrintAttributeSet.
     */
    private void printDocument() {

        // Read on every call, so a change made through setPrintAttributeSet applies to the next
        // print.
        final PrintRequestAttributeSet printAttributeSet = getPrintAttributeSet();

        PrintManager.printPrintable(buildPrinter(printAttributeSet), printAttributeSet);

    }

    /**
     * Shows the PreviewPrintableDialog containing a preview of the help
     * information.
     */
    private void showPrintPreviewDialog() {

        final PrintRequestAttributeSet printAttributeSet = getPrintAttributeSet();
        final AbstractComponentPrinter componentPrinter = buildPrinter(printAttributeSet);

        setWaitCursor();

        // The preview has no owner window. It uses a dialog factory without printing, and it does
        // not save its settings as the print defaults.
        PreviewPrintableDialog previewPrintableDialog = new PreviewPrintableDialog(null, componentPrinter);

        previewPrintableDialog.setDialogFactory(new SetupNoPrintDialogFactory());
        previewPrintableDialog.setSavingPrintDefaults(false);

        // The cursor is restored before show, so the wait cursor only covers building the preview.
        setDefaultCursor();

        previewPrintableDialog.show();

    }

}
