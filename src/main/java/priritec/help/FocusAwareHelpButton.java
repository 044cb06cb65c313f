/*
 * Shows a round help button whose icon follows the focus state of its enclosing window: the full
 * icon while that window has focus, and a washed-out copy while it does not. The button registers
 * itself as a focus listener on its window when it joins a displayable hierarchy, and removes
 * itself again when it leaves. It also registers itself as its own action listener. Because the
 * class is abstract and never defines actionPerformed, each concrete subclass decides what a click
 * does.
 */
package priritec.help;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import priritec.gui.component.button.OvalButton;
import priritec.system.manage.IconRetriever;
import priritec.system.utility.ImageFilterUtility;

public abstract class FocusAwareHelpButton extends OvalButton implements

ActionListener, WindowFocusListener
{
    // STATIC FIELDS
    static final ImageIcon hoverIcon = IconRetriever.getHelpTopicIcon_Mac(true);
    static final ImageIcon focusIcon = IconRetriever.getHelpTopicIcon_Mac(false);
    /**
     * Derived from focusIcon through the washout filter, so both icons show the same picture. All
     * three icons are built once, when the class loads, and every instance shares them.
     */
    static final ImageIcon unfocusedIcon = ImageFilterUtility.applyFilter(focusIcon,
                                                                          new ImageFilterUtility.WashoutColorFilter());

    // CONSTRUCTOR METHODS
    public FocusAwareHelpButton(String inToolTipText) 
    {
        super(focusIcon, hoverIcon);

        configure(inToolTipText);
    }

    // INTERFACE METHODS
    public void addNotify()
    {
        Window oBasicWindow = null;

        super.addNotify();

        // getWindowAncestor returns null while the button is not inside a window; in that case no
        // listener is added and the icon does not follow focus.
        if ((oBasicWindow = SwingUtilities.getWindowAncestor(this)) != null) 
        {
            oBasicWindow.addWindowFocusListener(this);
        }
    }

    public void removeNotify()
    {
        Window oBasicWindow = null;

        // The window ancestor is still reachable here, before super.removeNotify runs.
        if ((oBasicWindow = SwingUtilities.getWindowAncestor(this)) != null) 
        {
            // The window holds its listeners, so removing this one stops a window from keeping a
            // detached button alive and from changing its icon.
            oBasicWindow.removeWindowFocusListener(this);
        }

        super.removeNotify();
    }

    public void windowGainedFocus(WindowEvent e) 
    {
        setIcon(focusIcon);
    }

    public void windowLostFocus(WindowEvent e) 
    {
        setIcon(unfocusedIcon);
    }

    // PRIVATE METHODS
    private void configure(String title) 
    {
        if (title != null) {
            this.setToolTipText(title);
        }

        // A non-focusable button does not take keyboard focus away from other components when it
        // is clicked.
        setFocusable(false);
        
        this.addActionListener(this);
    }
}
