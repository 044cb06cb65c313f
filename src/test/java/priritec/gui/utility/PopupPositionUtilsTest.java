package priritec.gui.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

import priritec.gui.layout.QuadrantLayout;

/**
 * Replacing a dialog's controller display in place, and the size a printed component needs.
 */
public class PopupPositionUtilsTest {

    @Test
    public void repositionKeepsIndexAndConstraints() {
        JPanel panel = new JPanel(new QuadrantLayout(7, 7));
        JLabel nw = new JLabel("nw");
        JLabel old = new JLabel("old");
        JLabel replacement = new JLabel("new");
        panel.add(nw, "NW");
        panel.add(old, "NE");

        assertTrue(PopupPositionUtils.repositionComponent(panel, old, replacement));
        assertSame(replacement, panel.getComponent(1));
        assertEquals("NE", PopupPositionUtils.getConstraints(panel, replacement));

        JPanel bordered = new JPanel(new BorderLayout());
        bordered.add(old, BorderLayout.EAST);
        assertTrue(PopupPositionUtils.repositionComponent(bordered, old, nw));
        assertEquals(BorderLayout.EAST, PopupPositionUtils.getConstraints(bordered, nw));
        assertFalse(PopupPositionUtils.repositionComponent(bordered, old, new JLabel()));
        assertFalse(PopupPositionUtils.repositionComponent(null, old, new JLabel()));
    }

    /**
     * Laid out at a large width, a flow of buttons needs only up to the right edge of its last
     * button; a component without children needs its preferred size.
     */
    @Test
    public void requiredSizeIsTheExtentOfTheChildren() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JButton button = new JButton("Print");
        button.setPreferredSize(new Dimension(80, 25));
        panel.add(button);
        panel.setSize(9999, 40);
        panel.doLayout();

        assertEquals(80, PopupPositionUtils.computeRequiredWidth(panel));
        assertEquals(25, PopupPositionUtils.computeRequiredHeight(panel));
        assertEquals(80, PopupPositionUtils.computeRequiredWidth(button));
    }
}
