/*
 * Builds the URL of one help page and keeps at most one help dialog per controller. The
 * constructor derives the page file name from the base name and the locale, and fixes the dialog
 * title. showHelp prefixes the class-wide base URL to that name. It then creates a dialog owned by
 * the caller's window, or reloads the existing dialog and brings it to the front. A close listener
 * clears the stored dialog, so the next showHelp builds a new one. The base URL is static, so
 * setBaseUrl changes the URL for every controller, including ones that already exist.
 */
package priritec.help;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;

import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.BasicResourceManager;

public class HelpDialogController
{
    // PRIVATE INNER CLASSES
    private class HelpCloseWindowListener extends WindowAdapter
    {
        /**
         * Clean up all references to the HelpDialog when closed.
         */
        public void windowClosing(WindowEvent e)
        {
            // Clearing the reference on close makes the next showHelp create a fresh dialog
            // instead of loading a page into a closed one.
            setHelpDialog(null);
        }
    }

    // STATIC FIELDS
    private static String defaultTitle = "Display Help Information";
    /**
     * When this is null, showHelp uses the page file name alone as the whole URL.
     */
    private static String baseUrl = BasicResourceManager.RESOURCE_URL_PREFIX;

    // PRIVATE FIELDS
    private final String  title;
    private final String  pageName;
    private final Locale  locale;

    private HelpDialog    helpDialog = null; // Only one active HelpDialog at
                                            // any time

    // CONSTRUCTOR METHODS
    public HelpDialogController(final String inPageName, Locale inLocale,
                                String inTitle)
    {
        if (inLocale == null) {
            // Example: "intro" with a null locale becomes "intro.html".
            pageName = inPageName + ".html";
        }
        else {
            // Example: "intro" with a French locale becomes "intro_fr.html". With an English
            // locale, or a locale with no language, it becomes "intro.html".
            pageName = inPageName + HelpDialogController.getLocaleSuffix(inLocale) +
                       ".html";
        }

        this.locale = inLocale;

        if (inTitle == null) {
            title = "Help Information"; // Default title for the dialog
        }
        else {
            title = inTitle;
        }
    }

    // PUBLIC METHODS
    public void showHelp(Window inParentWindow)
    {
        URL    oPageUrl = null;
        String oBaseUrl = HelpDialogController.getBaseUrl();

        // If the URL is malformed, the error goes to handleError and oPageUrl stays null. The
        // method does not return there, so that null is still handed to the dialog below.
        try {
            if (oBaseUrl != null) {
                oPageUrl = new URL(oBaseUrl + pageName);
            }
            else {
                oPageUrl = new URL(pageName);
            }
        }
        catch (Exception oException) {
            BasicApplicationManager.handleError(oException);
        }

        HelpDialog oHelpDialog = getHelpDialog();

        // This is true on the first call and again after the previous dialog was closed.
        if (oHelpDialog == null) {
            oHelpDialog = createHelpDialog(inParentWindow, locale, title,
                                           oPageUrl, true);

            // The listener is added after createHelpDialog, which here has already made the dialog
            // visible.
            oHelpDialog.addWindowListener(new HelpCloseWindowListener());

            setHelpDialog(oHelpDialog);
        }
        else {
            // A reused dialog keeps the owner it was created with, even when this call comes from
            // a different window.
            oHelpDialog.loadUrl(oPageUrl);
            oHelpDialog.toFront();
        }
    }

    // STATIC METHODS
    public static String getDefaultTitle()
    {
        return HelpDialogController.defaultTitle;
    }

    public static String getBaseUrl()
    {
        return HelpDialogController.baseUrl;
    }

    public static void setBaseUrl(String inBaseUrl)
    {
        HelpDialogController.baseUrl = inBaseUrl;
    }

    // PROTECTED METHODS
    protected HelpDialog createHelpDialog(Window inParent, Locale inLocale,
                                          String inTitle, URL inPageUrl,
                                          boolean inShowImmediately)
    {
        HelpDialog oHelpDialog = null;

        // HelpDialog has constructors only for Dialog and Frame owners. instanceof is false for
        // null, so a null parent, like any other kind of Window, reaches the throw.
        if (inParent instanceof Dialog)
        {
            // The page name is null here, so nothing is loaded until the loadUrl call below.
            oHelpDialog = new HelpDialog((Dialog) inParent, inTitle, null, inLocale, null,
                                         false);
        }
        else if (inParent instanceof Frame)
        {
            oHelpDialog = new HelpDialog((Frame) inParent, inTitle, null, 
                                         inLocale, null, 
                                         false);
        }
        else
        {
            throw new IllegalArgumentException("The Help Dialog Owner window must be a Dialog or Frame.\n" +
                                               "Invalid Parent Window: " +
                                               inParent);
        }

        oHelpDialog.loadUrl(inPageUrl);

        if (inShowImmediately == true) {
            oHelpDialog.setVisible(true);
        }

        return oHelpDialog;
    }

    // PRIVATE STATIC METHODS
    private static String getLocaleSuffix(Locale inLocale)
    {
        // getLanguage gives an empty string when the locale has no language; that case and English
        // both add no suffix.
        String oLanguage = inLocale.getLanguage();
        String oSuffix = null;

        if ((oLanguage.length() > 0) &&
            (oLanguage.equals(Locale.ENGLISH.getLanguage()) == false))
        {
            oSuffix = "_" + oLanguage;
        }
        else {
            oSuffix = "";
        }

        return oSuffix;
    }

	private HelpDialog getHelpDialog() {
		return helpDialog;
	}

	private void setHelpDialog(HelpDialog helpDialog) {
		this.helpDialog = helpDialog;
	}
}
