/*
 * Shows a popup menu for mouse popup-trigger gestures on a component. A trigger seen on press
 * shows the menu at once. A trigger seen on release only arms the listener and consumes the event,
 * and the click that follows then shows the menu. Events that other listeners already consumed are
 * ignored unless forcePopup is set.
 */
package priritec.gui.component.popupmenu;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import priritec.gui.utility.PopupPositionUtils;

public class PopupTriggerListener extends MouseAdapter {

    private final boolean forcePopup;
    private JPopupMenu popupMenu = null;
    /**
     * Set by mouseReleased and read by mouseClicked; any release that is not an accepted trigger
     * clears it again.
     */
    private boolean clickArmed = false;

    public PopupTriggerListener(JPopupMenu popup) {
        this(popup, false);
    }

    public PopupTriggerListener(JPopupMenu popup, boolean forcePopup) {
        this.forcePopup = forcePopup;
        this.popupMenu = popup;
    }

    public static PopupTriggerListener install(Component source,
            JPopupMenu popupMenu) {
        PopupTriggerListener result = new PopupTriggerListener(popupMenu);
        source.addMouseListener(result);
        return result;
    }

    private static Point computePopupLocation(JPopupMenu popupMenu,
            MouseEvent mouseEvent) {
        // The offsets depend on the menu's preferred width: a 120-pixel-wide menu gives an x
        // offset of 10 - 120 = -110 and a y offset of -10.
        return PopupPositionUtils.getPopupLocation(popupMenu,
                mouseEvent, 10 - popupMenu.getPreferredSize().width,
                -10);
    }

    public static void showPopup(JPopupMenu popupMenu,
            MouseEvent mouseEvent) {
        Component source = (Component) mouseEvent.getSource();
        Point p = computePopupLocation(popupMenu, mouseEvent);
        popupMenu.show(source, p.x, p.y);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (this.isClickArmed()) {
            this.showPopupIfTriggered(e, true);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        this.showPopupIfTriggered(e, false);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Consuming the release marks it as handled, and arming defers showing the menu to the
        // click that follows.
        if (e.isPopupTrigger() && (this.forcePopup || !e.isConsumed())) {
            this.setClickArmed(true);
            e.consume();
        } else {
            this.setClickArmed(false);
        }
    }

    protected JPopupMenu getPopupMenu() {
        return this.popupMenu;
    }

    protected void showPopupIfTriggered(MouseEvent e, boolean force) {
        // With force true, both the trigger check and the consumed check are skipped, so an armed
        // click always shows the menu.
        if (force
                || (e.isPopupTrigger()
                && (this.forcePopup || !e.isConsumed()))) {
            showPopup(this.getPopupMenu(), e);
            e.consume();
        }
    }

    private boolean isClickArmed() {
        return this.clickArmed;
    }

    private void setClickArmed(boolean value) {
        this.clickArmed = value;
    }
}
