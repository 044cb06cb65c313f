package priritec.gui.component.button;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.AbstractList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import priritec.gui.constant.ButtonSizes;
import priritec.gui.utility.PopupPositionUtils;

/**
 * This class defines a panel of buttons.
 * <p>
 * A convenience method is defined to retrieve a list of the button components.
 *
 */
public abstract class ButtonPanel extends JPanel {

    /**
     * These are the same objects as the ButtonSizes constants. Dimension is mutable, so changing
     * one changes it for every user.
     */
    public static final Dimension preferredSize;
    public static final Dimension minimumSize;

    static {
        // Initialize the ButtonPanel size property variables with the standard sizing class.
        preferredSize = ButtonSizes.LARGE_BUTTON_SIZE;
        minimumSize = ButtonSizes.TOOL_BUTTON_SIZE;
    }

    private JDialog dialog = null;

    /**
     * Create a button of the specified size for use in a ButtonPanel.
     */
    public static JButton createButton(String label, ActionListener listener, Dimension size) {
        JButton button = new JButton(label);
        // A null size leaves the button at its look-and-feel size.
        if (size != null) PopupPositionUtils.setFixedSize(button, size);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Find the buttons contained in the ButtonPanel.
     */
    public JButton[] getButtons() {
        return findButtons(this);
    }

    /**
     * Search for JButton instances in the specified container, which returns the buttons as an array.
     */
    public static JButton[] findButtons(Container container) {
        // Search for the buttons in the container.
        final Component[] components = container.getComponents();
        // Only direct children are scanned, so buttons nested in a child container are not found.
        // HorizontalButtonPanel overrides getButtons for this reason.
        AbstractList list = null;
        list = new Vector(6);
        for (int i = 0; i < components.length; i++)
            if (components[i] instanceof JButton)
                list.add((JButton) components[i]);

        return (JButton[]) list.toArray(new JButton[list.size()]);
    }

    /**
     * Enable the button panel. This method is overridden to enable or disable the individual buttons.
     */
    public void setEnabled(boolean isEnabled) {
        // Each button is toggled on its own, because disabling a JPanel does not disable its
        // children.
        JButton[] buttons = getButtons();
        super.setEnabled(isEnabled);
        for (int i = 0; i < buttons.length; i++)
            buttons[i].setEnabled(isEnabled);
    }
}
