/*
 * Provides an HTML help viewer dialog owned by a Dialog or a Frame. It places itself so that its
 * top edge sits near the bottom of the owner, then has its location adjusted onto the screen. Two
 * matching sets of constructors serve Dialog and Frame owners. The short constructors default the
 * title to "Help Information" and pass a null size, locale and page. The dialog is shown only
 * after it has been positioned, and only when the caller asks for it.
 */
package priritec.help;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Locale;

import priritec.gui.component.html.HtmlViewerDialog;
import priritec.gui.utility.WindowUtility;

public class HelpDialog extends HtmlViewerDialog
{
    // CONSTRUCTOR METHODS
    public HelpDialog(Dialog inParentDialog)
    {
        this(inParentDialog, "Help Information", null, null, null, false);
    }

    public HelpDialog(Dialog inParentDialog, String inPageName,
                      boolean inShowImmediately)
    {
        this(inParentDialog, "Help Information", null, null, inPageName,
             inShowImmediately);
    }

    public HelpDialog(Dialog inParentWindow, String inTitle,
                      Dimension inSize, Locale inLocale, String inPageName,
                      boolean inShowImmediately)
    {
        // The last superclass argument is false, and showing happens below, after alignToOwner, so
        // the window appears at its final position.
        super(inParentWindow, inTitle, inSize, inLocale, inPageName, false);

        alignToOwner(inParentWindow);

        if (inShowImmediately == true) {
            setVisible(true);
        }
    }

    public HelpDialog(Frame inParentWindow)
    {
        this(inParentWindow, "Help Information", null, null, null, false);
    }

    public HelpDialog(Frame inParentWindow, String inPageName,
                      boolean inShowImmediately)
    {
        this(inParentWindow, "Help Information", null, null, inPageName,
             inShowImmediately);
    }

    public HelpDialog(Frame inParentWindow, String inTitle, Dimension inSize,
                      Locale inLocale, String inPageName,
                      boolean inShowImmediately)
    {
        super(inParentWindow, inTitle, inSize, inLocale, inPageName, false);

        alignToOwner(inParentWindow);

        if (inShowImmediately == true) {
            setVisible(true);
        }
    }

    // PRIVATE METHODS
    private void alignToOwner(Window inParentWindow)
    {
        // Only y changes; x keeps whatever location the dialog already had. Example: an owner at
        // y=100 with height 500 gives a dialog y of 560, which is 40 pixels above the owner's
        // bottom edge.
        Point oDialogLocation = this.getLocation();

        // Position the dialog near the bottom edge of the owner window
        oDialogLocation.y = inParentWindow.getY() + 
                            inParentWindow.getHeight() - 40;

        this.setLocation(oDialogLocation);

        // For an owner near the bottom of the screen, the computed y can lie off screen, so the
        // location is adjusted once more at the end.
        WindowUtility.moveWindowOntoScreen(this);
    }
}
