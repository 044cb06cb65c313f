/*
 * Shows a small, fixed-size Swing button that opens one help page. Each button owns a
 * HelpDialogController built from a page name, locale and title. A click finds the window that
 * holds the button and passes it to the controller's showHelp, which either opens the help dialog
 * or reuses the one already open. When no tooltip is given, the controller's default title is used
 * instead.
 */
package priritec.help;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import priritec.gui.constant.ButtonSizes;
import priritec.system.manage.IconRetriever;

public class HelpButton extends JButton implements ActionListener
{
    // STATIC FIELDS
    private static final Icon          icon       = IconRetriever.
                                                    getHelpTopicIcon();
    /**
     * The size is 18 by 19 plus the shared padding constants, and getPreferredSize returns it
     * whatever the layout asks for.
     */
    private static final Dimension buttonSize = new Dimension(18 + ButtonSizes.
                                                              BUTTON_PADDING_X,
                                                              19 + ButtonSizes.
                                                              BUTTON_PADDING_Y);

    // PRIVATE FIELDS
    private final HelpDialogController controller;

    // CONSTRUCTOR METHODS
    public HelpButton(String inPageName)
    {
        // Null locale, title and tooltip produce the page "<name>.html", the dialog title "Help
        // Information" and the default tooltip.
        this(inPageName, null, null, null);
    }

    public HelpButton(String inPageName, Locale inLocale, String inTitle,
                      String inToolTipText)
    {
        this(new HelpDialogController(inPageName, inLocale, inTitle),
             inToolTipText);
    }

    /**
     * Subclasses can pass in their own controller, for example one that overrides
     * createHelpDialog.
     */
    protected HelpButton(HelpDialogController inController,
                         String inToolTipText) 
    {
        super(icon);

        this.controller = inController;

        configure(inToolTipText);
    }

    // INTERFACE METHODS
    public void actionPerformed(ActionEvent e) 
    {
        // This is null when the button is not inside a window. When no dialog is open yet, that
        // null reaches createHelpDialog, which then throws IllegalArgumentException because null
        // is neither a Dialog nor a Frame.
        Window oParentWindow = SwingUtilities.windowForComponent(this);

        controller.showHelp(oParentWindow);
    }

    // OVERRIDDEN METHODS
    public Dimension getPreferredSize()
    {
        return buttonSize;
    }

    // PRIVATE METHODS
    private void configure(String title) 
    {
        // A null tooltip becomes "Display Help Information", which differs from the dialog's own
        // default title.
        if (title == null) {
            title = HelpDialogController.getDefaultTitle();
        }
        
        this.setToolTipText(title);
        setFocusable(false);
        this.addActionListener(this);
    }
}
