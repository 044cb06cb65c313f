package priritec.gui.component.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;

import org.junit.Test;

/**
 * The head and foot notes editors update the print attributes only after the user edited the
 * text: the editor panel reports edits until the flag is reset.
 */
public class TextEditorPanelTest {

    @Test
    public void editsAreFlaggedUntilReset() throws Exception {
        TextEditorPanel editor = new TextEditorPanel(null, new JTextPane(), true);
        DefaultStyledDocument document = new DefaultStyledDocument();
        editor.setStyledDocument(document);
        assertSame(document, editor.getStyledDocument());
        assertFalse(editor.isEditedFlagSet());

        document.insertString(0, "Page [-p-]", null);
        assertTrue(editor.isEditedFlagSet());
        editor.resetEditedFlag();
        assertFalse(editor.isEditedFlagSet());
    }
}
