package jpdf.gui.preview2.toolbar;

import java.awt.Component;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Shows the glass pane while a combo box popup is open, so that on Mac OS X
 * the popup gets all mouse events.
 */
class MacPopupMenuListener implements PopupMenuListener {

    private final Component glassPane;

    MacPopupMenuListener(Component glassPane) {
        this.glassPane = glassPane;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
        glassPane.setVisible(true);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
        glassPane.setVisible(false);
    }

    public void popupMenuCanceled(PopupMenuEvent event) {
        glassPane.setVisible(false);
    }
}
