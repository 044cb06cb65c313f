/*
 * A focus-aware help button that dims its icon when its window loses focus. It opens help through
 * a HelpDialogController, using the same constructors and click handling as HelpButton.
 */
package priritec.help;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.SwingUtilities;

public class HelpTopicButton extends FocusAwareHelpButton
{
    // PRIVATE FIELDS
    private final HelpDialogController controller;

    // CONSTRUCTOR METHODS
    public HelpTopicButton(String inPageName)
    {
        this(inPageName, null, null, null);
    }

    public HelpTopicButton(String inPageName, Locale inLocale, String inTitle,
                           String inToolTipText)
    {
        this(new HelpDialogController(inPageName, inLocale, inTitle),
             inToolTipText);
    }

    protected HelpTopicButton(HelpDialogController inController,
                              String inToolTipText) 
    {
        // The superclass sets only non-null tooltips, so the null check is done here, inside the
        // argument, because super must be the first statement.
        super(inToolTipText == null ? HelpDialogController.
              getDefaultTitle() : inToolTipText);

        this.controller = inController;
    }

    // INTERFACE METHODS
    public void actionPerformed(ActionEvent e) 
    {
        // A null window makes showHelp throw when no dialog is open yet, as in HelpButton.
        Window oParentWindow = SwingUtilities.windowForComponent(this);

        controller.showHelp(oParentWindow);
    }
}
