package priritec.gui.component.combo;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Class PopupComboBox defines a combo box that is also a PopupMenuListener.
 * <p/>
 */
public class PopupComboBox extends JComboBox implements PopupMenuListener {

    /**
     * Create a newly initialized PopupComboBox.
     */
    public PopupComboBox() {
        // The listener methods are empty so subclasses can override only the ones they need. No
        // constructor here registers the box on its own popup.
        super();
    }

    /**
     * Create a newly initialized PopupComboBox containing the specified values.
     */
    public PopupComboBox(Object[] items) {
        // The array or vector is passed to JComboBox, which builds its default model from it.
        super(items);
    }

    /**
     * Create a newly initialized PopupComboBox containing the specified values.
     */
    public PopupComboBox(Vector items) {
        super(items);
    }

    /**
     * Create a newly initialized PopupComboBox containing the specified model values.
     */
    public PopupComboBox(ComboBoxModel model) {
        super(model);
    }

    /**
     * Implement the PopupMenuListener.
     */
    public void popupMenuCanceled(PopupMenuEvent event) {
    }

    /**
     * Implement the PopupMenuListener.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
    }

    /**
     * Implement the PopupMenuListener.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
    }
}
