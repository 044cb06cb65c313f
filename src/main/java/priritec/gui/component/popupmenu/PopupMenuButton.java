package priritec.gui.component.popupmenu;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import priritec.gui.plaf.PlafBase;
import priritec.gui.utility.ComponentActions;
import priritec.gui.utility.PopupPositionUtils;

/**
 * Class which implements a button which when pressed opens a popup menu, with a
 * down-arrow icon displayed after the text in the button. Either
 * JMenuItems and/or Action(s) may be added to this button's popup menu.
 */
public class PopupMenuButton extends JButton {

    public class ShowPopupAction extends AbstractAction {

        /**
         * Creates a new instance of ShowPopupAction
         */
        public ShowPopupAction() {
            super();
        }

        /**
         * Is called when a bound key (down, or optionally enter) is pressed
         * while this button has the focus.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            PopupMenuButton.this.showPopup();
        }
    }

    /**
     * When the mouse is pressed over this button while its popup menu is not
     * visible, the global focus owner is cleared and a transient mouse tracking
     * listener is installed; a simulated mouse move event posted on the system
     * event queue then triggers that listener, which shows the popup menu. If
     * the popup menu is already visible, the press is only consumed.
     */
    private class MouseActionListener extends MouseAdapter {

        private final ShowPopupListener popupListener = new ShowPopupListener();

        /**
         * Creates a new instance of MouseActionListener
         */
        MouseActionListener() {
            super();
        }

        /**
         * Clears the global focus owner and starts mouse tracking to show the
         * popup menu.
         */
        @Override
        public void mousePressed(MouseEvent event) {
            // While the popup is visible, the press is only consumed and the popup is not
            // reopened.
            if (!PopupMenuButton.this.popupMenu.isVisible()) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
                // The popup is shown from the posted move event after this press has been
                // dispatched, not from within the press.
                PopupMenuButton.this.startMouseTracking(this.popupListener);
            }
            event.consume();
        }
    }

    /**
     * This class is a transient mouse tracking listener which will once
     * triggered by the first simulated mouse move, show the popup menu for this
     * button.
     */
    private class ShowPopupListener extends MouseMotionAdapter {

        ShowPopupListener() {
            super();
        }

        @Override
        public void mouseMoved(MouseEvent event) {
            PopupMenuButton button = (PopupMenuButton) event.getSource();
            // The listener is removed before showing, so it fires once and later real moves do not
            // reopen the popup.
            button.removeMouseMotionListener(this);
            PopupMenuButton.this.showPopup();
            event.consume();
        }
    }

    /**
     * This class is a transient mouse tracking listener which when triggered
     * requests the focus for this button if the focus owner is a root pane.
     */
    private class CheckFocusListener extends MouseMotionAdapter {

        CheckFocusListener() {
            super();
        }

        @Override
        public void mouseMoved(MouseEvent event) {
            FocusManager focusManager = FocusManager.getCurrentManager();
            PopupMenuButton button = (PopupMenuButton) event.getSource();
            button.removeMouseMotionListener(this);
            // Focus is taken back only when the root pane holds it; any other focus owner is left
            // alone.
            if (focusManager.getFocusOwner() instanceof JRootPane) {
                PopupMenuButton.this.requestFocusInWindow();
            }
            event.consume();
        }
    }

    /**
     * This class adjusts the selection of this button while its popup menu is
     * either being displayed or about to disappear. Moreover, it manages a
     * common mouse tracking listener used to restore the focus when the popup
     * menu disappears.
     */
    private class PopupActionListener implements PopupMenuListener {

        /**
         * One instance is reused every time the popup closes.
         */
        private final CheckFocusListener focusListener = new CheckFocusListener();

        /**
         * Creates a new instance of PopupActionListener
         */
        PopupActionListener() {
            super();
        }

        /**
         * This listener is not interested in the cancelled event.
         */
        @Override
        public void popupMenuCanceled(PopupMenuEvent event) {
        }

        /**
         * Start mouse tracking for the purpose of later restoring the focus
         * owner.
         *
         * @see CheckFocusListener
         */
        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
            // Deselects at once; focus is checked later, when the posted move event arrives.
            PopupMenuButton.this.setSelected(false);
            PopupMenuButton.this.startMouseTracking(this.focusListener);
        }

        /**
         * Set the selection state on this button to true.
         */
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
            PopupMenuButton.this.setSelected(true);
        }

    }

    /**
     * Created once and shared by every button.
     */
    private static final Icon dropdownIcon = PlafBase.getInstance().createDownArrowIcon();

    /**
     * The popup menu shown by this button.
     */
    private final JPopupMenu popupMenu; // no setter

    /**
     * Create a popup button with only text and an empty popup menu.
     *
     * @param text for the button label
     */
    public PopupMenuButton(String text) {
        this(text, new JPopupMenu(), false);
    }

    /**
     * Create a popup button with only text and an empty popup menu.
     *
     * @param text for the button label
     * @param enterKeyEnabled whether the enter key also shows the popup menu
     */
    public PopupMenuButton(String text, boolean enterKeyEnabled) {
        this(text, new JPopupMenu(), enterKeyEnabled);
    }

    /**
     * Create a popup button with text and the specified popup menu.
     *
     * @param text for the button label
     * @param popup which is attached to this button
     * @param enterKeyEnabled whether the enter key also shows the popup menu
     */
    public PopupMenuButton(String text, JPopupMenu popup, boolean enterKeyEnabled) {
        super(text, dropdownIcon);
        this.popupMenu = popup;
        // Keeps the selected state in step with popup visibility.
        this.popupMenu.addPopupMenuListener(new PopupActionListener());
        this.initialize(enterKeyEnabled);
        PlafBase.getInstance().configureComponent(this);
    }

    /**
     * Add a new menu item to popup menu for the specified action, using the
     * action's name as the item's text.
     *
     * @param action to add to this button's popup menu
     */
    public void addAction(Action action) {
        this.addActionWithText(action, (String) action.getValue(Action.NAME));
    }

    /**
     * Add a new menu item to popup menu for the specified action, but name the
     * item using the specified text (rather than the text taken from the
     * specified action).
     *
     * @param action to add to this button's popup menu
     * @param text is the name used by the new JMenuItem being created
     */
    public void addActionWithText(Action action, String text) {
        JMenuItem item = new JMenuItem(action);
        // Replaces the text JMenuItem took from the action with the given text.
        item.setText(text);
        this.popupMenu.add(item);
    }

    /**
     * Add the specified JMenuItem to this button's popup menu.
     *
     * @param menuItem the menu item to be added to the popup menu
     */
    public void addMenuItem(JMenuItem menuItem) {
        this.popupMenu.add(menuItem);
    }

    /**
     * Add a separator to this menu's popup menu list.
     */
    public void addSeparator() {
        this.popupMenu.addSeparator();
    }

    /**
     * Show the popup menu if it is not already visible.
     */
    public void showPopup() {
        JPopupMenu popup = null;
        if (!this.popupMenu.isVisible()) {
            Point point = this.computePopupLocation();
            this.popupMenu.show(this, point.x, point.y);
        }
    }

    /**
     * The location is relative to this button. It is below the button by default, above it when
     * the popup would pass the screen bottom, and moved left by any overflow past the right edge.
     * The popup's preferred size is used, since its current size is zero before it is first shown.
     */
    protected Point computePopupLocation() {
        Dimension screenSize = PopupPositionUtils.getScreenSize();
        Point buttonLocation = this.getLocationOnScreen();
        Point result = new Point(0, this.getHeight());
        int popupWidth = this.popupMenu.getPreferredSize().width;
        int popupHeight = this.popupMenu.getPreferredSize().height;
        final int MARGIN = 5;

        // adjust vertical location of popup menu relative to this button
        if (buttonLocation.y + popupHeight + MARGIN > screenSize.height) {
            // Example: screen height 1080, button at y 1000, popup 100 high. 1000 + 100 + 5 >
            // 1080, so y becomes -100 and the popup's bottom meets the button's top.
            result.y = -popupHeight;
        }

        // adjust horizontal location of popup menu
        int overDisplayBy = buttonLocation.x + popupWidth + MARGIN - screenSize.width;
        if (overDisplayBy > 0) {
            // Example: screen width 1920, button at x 1800, popup 150 wide. overDisplayBy = 1800 +
            // 150 + 5 - 1920 = 35, so x becomes -35.
            result.x -= overDisplayBy;
        }
        return result;
    }

    private void registerKeyBindings(boolean enterKeyEnabled) {
        // The down key, and enter when enabled, share this one action instance.
        ShowPopupAction action = new ShowPopupAction();
        if (enterKeyEnabled) {
            ComponentActions.registerKeyAction(this,
                    "handleEnterKey",
                    KeyEvent.VK_ENTER, action);
        }
        ComponentActions.registerKeyAction(this,
                "handleDownKey",
                KeyEvent.VK_DOWN, action);
    }

    /**
     * Fully initialize this menu item.
     */
    private void initialize(boolean enterKeyEnabled) {
        // Placing the text before the icon puts the down arrow after the label.
        this.setHorizontalTextPosition(JButton.LEADING);
        this.addMouseListener(new MouseActionListener());
        this.registerKeyBindings(enterKeyEnabled);
    }

    /**
     * Adds the mouse tracking listener and posts a simulated mouse move event
     * on the system event queue to trigger it.
     *
     * @param listener for transient mouse tracking
     */
    private void startMouseTracking(MouseMotionListener listener) {
        MouseEvent event = null;
        final int moveEvent = MouseEvent.MOUSE_MOVED;
        // The listener is added before the event is posted, so it is in place when the event is
        // dispatched.
        this.addMouseMotionListener(listener);
        // The source must be this button, because the tracking listeners cast it to
        // PopupMenuButton.
        event = new MouseEvent(this, moveEvent,
                0, 0, /* mouse position is not important */0, 0, 0, false);
        // postEvent queues the event for later dispatch on the event thread, so the listener runs
        // after the current event has finished.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
    }
}
