package renvoro.gui.component.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Cursor;

import org.junit.Test;

/**
 * A link to a sample that cannot be shown is disabled: it says so and offers no hand cursor.
 */
public class LinkLabelTest {

    @Test
    public void disabledLinkIsNotClickable() {
        LinkLabel link = new LinkListPanel(new Object[] { "Software Industry Html" }, false).getLink(0);
        assertEquals(Cursor.HAND_CURSOR, link.getCursor().getType());

        link.setEnabled(false);
        assertFalse(link.isEnabled());
        assertEquals(Cursor.DEFAULT_CURSOR, link.getCursor().getType());
    }
}
