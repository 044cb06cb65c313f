package priritec.gui.component.toolbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The preview's tool bar rows: wrapping, the pin tool bar at the right of the first row, and the
 * row heights the panel paints its separators by.
 */
public class ToolbarLayoutTest {

    private static JPanel box(int width, int height) {
        JPanel box = new JPanel();
        box.setPreferredSize(new Dimension(width, height));
        return box;
    }

    @Test
    public void toolbarsWrapIntoRowsBesideTheRightAlignedOne() {
        ToolbarLayout layout = new ToolbarLayout(FlowLayout.LEFT, 0, 4);
        JPanel panel = new JPanel(layout);
        JPanel pin = box(20, 20);
        JPanel navigation = box(100, 30);
        JPanel zoom = box(60, 24);
        panel.add(pin);
        panel.add(navigation);
        panel.add(zoom);
        layout.setRightAlignedComponent(pin);
        layout.setUniformHeight(true);

        panel.setSize(150, 100);
        panel.doLayout();
        assertEquals(new Rectangle(130, 0, 20, 30), pin.getBounds());
        assertEquals(new Rectangle(0, 0, 100, 30), navigation.getBounds());
        assertEquals(new Rectangle(0, 34, 60, 30), zoom.getBounds());
        assertEquals(Integer.valueOf(2), panel.getClientProperty("ToolbarLayout.rowCount"));
        assertArrayEquals(new int[] { 30, 30 }, (int[]) panel.getClientProperty("ToolbarLayout.rowHeights"));
        assertEquals(64, panel.getPreferredSize().height);

        layout.setUniformHeight(false);
        panel.setSize(300, 100);
        panel.doLayout();
        assertEquals(new Rectangle(100, 3, 60, 24), zoom.getBounds());
        assertArrayEquals(new int[] { 30 }, (int[]) panel.getClientProperty("ToolbarLayout.rowHeights"));
    }
}
