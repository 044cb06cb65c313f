package priritec.gui.utility;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Static helpers for the key bindings of components. Bindings are made for the focused component;
 * a removed binding lets the key pass on to the bindings of the component's ancestors and window,
 * such as the page keys of a preview.
 */
public class ComponentActions {

    private ComponentActions() {
    }

    /**
     * Binds the key, without modifiers, to the action under the given name.
     */
    public static void registerKeyAction(JComponent component, String name, int keyCode, Action action) {
        registerKeyAction(component, name, keyCode, 0, action);
    }

    /**
     * Binds the key with the modifiers to the action under the given name.
     */
    public static void registerKeyAction(JComponent component, String name, int keyCode, int modifiers, Action action) {
        registerKeyStrokeAction(component, name, KeyStroke.getKeyStroke(keyCode, modifiers), action);
    }

    /**
     * Binds the key stroke to the action under the given name.
     */
    public static void registerKeyStrokeAction(JComponent component, String name, KeyStroke keyStroke, Action action) {
        component.getActionMap().put(name, action);
        bindKeyStroke(component, keyStroke, name);
    }

    /**
     * Binds the key stroke to the action the component has under the given name.
     */
    public static void bindKeyStroke(JComponent component, KeyStroke keyStroke, String name) {
        component.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, name);
    }

    /**
     * Undoes bindKeyStroke; the action stays registered under its name.
     */
    public static void unbindKeyStroke(JComponent component, KeyStroke keyStroke) {
        component.getInputMap(JComponent.WHEN_FOCUSED).remove(keyStroke);
    }

    /**
     * Takes the key, without modifiers, away from the component, including the bindings its look
     * and feel gave it, so that it passes on.
     */
    public static void removeKeyBinding(JComponent component, int keyCode) {
        KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, 0);
        component.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, "none");
        component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, "none");
    }

    /**
     * Takes Page Up and Page Down away from the component.
     */
    public static void removePageKeys(JComponent component) {
        removeKeyBinding(component, KeyEvent.VK_PAGE_UP);
        removeKeyBinding(component, KeyEvent.VK_PAGE_DOWN);
    }

    /**
     * Prepares a combo box for windows that page with the keys: it no longer takes Page Up and
     * Page Down to move its selection.
     */
    public static void configureComboBox(JComboBox comboBox) {
        removePageKeys(comboBox);
    }

    /**
     * Keeps the component out of the keyboard focus, by mouse and by keyboard.
     */
    public static void disableFocus(JComponent component) {
        component.setFocusable(false);
    }
}
