package priritec.gui.utility;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A configured combo box in a preview window leaves Page Down to the window's paging.
 */
public class ComponentActionsTest {

    private int pages = 0;

    @Test
    public void configuredComboLeavesPageKeysToTheWindow() {
        JPanel window = new JPanel();
        window.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "nextPage");
        window.getActionMap().put("nextPage", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                pages++;
            }
        });
        JComboBox combo = new JComboBox(new String[] { "a", "b", "c" });
        window.add(combo);

        pressPageDown(combo);
        assertEquals(0, pages);
        assertEquals(2, combo.getSelectedIndex());

        combo.setSelectedIndex(0);
        ComponentActions.configureComboBox(combo);
        pressPageDown(combo);
        assertEquals(1, pages);
        assertEquals(0, combo.getSelectedIndex());
    }

    private static void pressPageDown(JComponent target) {
        SwingUtilities.processKeyBindings(new KeyEvent(target, KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED));
    }
}
