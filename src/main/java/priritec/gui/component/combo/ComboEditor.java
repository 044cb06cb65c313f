package priritec.gui.component.combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * ComboEditor Class used for other ComboBox editors.
 *
 */
public abstract class ComboEditor implements ComboBoxEditor {

    /**
     * Shared by every editor field and returned by getInsets. Insets is mutable, so changing the
     * returned object changes all editors.
     */
    private static final Insets editorInsets = new Insets(0, 3, 0, 0);
    /**
     * Read once when the class loads; a look-and-feel change afterwards does not update it.
     */
    private static final boolean customBorder = (UIManager.get("ComboBox.border") != null);

    /**
     * Stores the background color when disabled.
     */
    private static Color disabledBackground = null;

    static {
        // The color to use for disabled editor components.
        if (UIManager.get("AbstractComboBoxEditor.disabledForeground") == Color.BLACK) {
            // Use the panel background color.
            disabledBackground = new Color(
                    UIManager.getColor("Panel.background").getRGB());
        } else
            // Use the text field background color.
            disabledBackground = new Color(
                    UIManager.getColor("TextField.background").getRGB());
    }

    /**
     * Set in the constructor before any subclass constructor body runs, so subclasses can use
     * getEditor there.
     */
    private JTextField editor = null;

    /**
     * Default constructor.
     */
    public ComboEditor() {
        editor = new EditorTextField();
    }

    /**
     * Default constructor using a specified number of text columns.
     */
    public ComboEditor(int columns) {
        editor = new EditorTextField("", columns);
    }

    /**
     * Pass-through support for text field's ActionListener.
     */
    public void addActionListener(ActionListener listener) {
        editor.addActionListener(listener);
    }

    /**
     * For ComboBoxEditor implementation, return the underlying text field.
     */
    public Component getEditorComponent() {
        return editor;
    }

    /**
     * Pass-through support for text field's ActionListener.
     */
    public void removeActionListener(ActionListener listener) {
        editor.removeActionListener(listener);
    }

    /**
     * Select the text in the field and request its focus.
     */
    public void selectAll() {
        editor.selectAll();
        editor.requestFocus();
    }

    /**
     * Return the editor object.
     */
    protected JTextField getEditor() {
        return editor;
    }

    /**
     * Whether the text field should fire its action event.
     */
    protected boolean shouldCommit() {
        return true;
    }

    /**
     * The text field used as the editor component.
     */
    private class EditorTextField extends JTextField {

        /**
         * Default constructor.
         */
        public EditorTextField() {
            initColors();
        }

        /**
         * Constructor using a String value and a number of columns.
         */
        public EditorTextField(String text, int columns) {
            super(text, columns);
            initColors();
        }

        /**
         * Replace the default editor border insets with a small left padding.
         */
        public Insets getInsets() {
            return editorInsets;
        }

        /**
         * Intercept ActionEvents and pass them on only if this combo box should
         * commit.
         */
        public void postActionEvent() {
            // When shouldCommit returns false, the action event never reaches the registered
            // listeners.
            if (ComboEditor.this.shouldCommit()) super.postActionEvent();
        }

        /**
         * Override this method to avoid background color mutations when
         * disabled.
         */
        public void setBackground(Color color) {
            // A UI-supplied color only replaces another UI-supplied color, so the look and feel
            // never overwrites a color the application has set.
            if (getBackground() instanceof UIResource
                    || !(color instanceof UIResource)) super.setBackground(color);
        }

        /**
         * Disable borders when a UI provides a custom border in the ComboBox.
         */
        public void setBorder(Border border) {
            // When the look and feel defines ComboBox.border, every border, including null, is
            // ignored.
            if (customBorder) return;
            super.setBorder(border);
        }

        /**
         * Override to modify the editor's background when disabled.
         */
        public void setEnabled(boolean state) {
            super.setEnabled(state);
            // Color.WHITE and disabledBackground are not UIResource colors, so this call always
            // applies. Afterwards the look and feel cannot replace them.
            setBackground((state) ? Color.WHITE : disabledBackground);
        }

        private void initColors() {
            Color color = UIManager.getColor("AbstractComboBoxEditor.disabledForeground");
            // Only set when the look and feel defines the key; otherwise the field keeps its
            // default disabled text color.
            if (color != null) setDisabledTextColor(color);
        }
    }
}
