package priritec.gui.component.text;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;

import priritec.gui.utility.ComponentActions;

/**
 * A styled text pane with a RichTextToolBar above it. The panel tells whether the text was edited
 * since the flag was last reset.
 */
public class TextEditorPanel extends JPanel {

    private final JTextPane textPane;
    private final RichTextToolBar toolBar;

    /**
     * @param locale the locale of the tool bar's tool tips, or null for English
     * @param textPane the pane to edit in; it must hold a DefaultStyledDocument
     * @param scrollable whether the pane sits in a scroll pane
     */
    public TextEditorPanel(Locale locale, JTextPane textPane, boolean scrollable) {
        super(new BorderLayout());
        this.textPane = textPane;
        this.toolBar = new RichTextToolBar(locale, textPane);
        add(toolBar, BorderLayout.NORTH);
        add(scrollable ? (JComponent) new JScrollPane(textPane) : textPane, BorderLayout.CENTER);
    }

    public JTextPane getTextPane() {
        return textPane;
    }

    /**
     * Adds the component as a further section of the tool bar.
     */
    public void addToolBarComponent(JComponent component) {
        toolBar.addSection(component);
    }

    /**
     * Lays the tool bar out in a single row instead of wrapping it.
     */
    public void layoutToolBarSingleRow() {
        toolBar.configureLayout();
    }

    public DefaultStyledDocument getStyledDocument() {
        return toolBar.getDocument();
    }

    public void setStyledDocument(DefaultStyledDocument document) {
        toolBar.setDocument(document);
    }

    /**
     * Leaves Page Up and Page Down to the window instead of the text pane.
     */
    public void disablePageNavigationKeyActions() {
        ComponentActions.removePageKeys(textPane);
    }

    /**
     * Whether the text was edited since the flag was last reset.
     */
    public boolean isEditedFlagSet() {
        return toolBar.undoManager.isEdited();
    }

    public void resetEditedFlag() {
        toolBar.undoManager.resetEdited();
    }
}
