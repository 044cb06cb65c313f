package priritec.gui.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.junit.Test;

import priritec.help.HelpButton;

/**
 * Where the layout managers put the children of the dialogs' and demo's panels, as the callers
 * construct them.
 */
public class LayoutManagersTest {

    private static JPanel box(int width, int height) {
        JPanel box = new JPanel();
        box.setPreferredSize(new Dimension(width, height));
        return box;
    }

    private static JPanel layOut(JPanel panel, int width, int height) {
        panel.setSize(width, height);
        panel.doLayout();
        return panel;
    }

    /**
     * ColLayout(1, 7): top-aligned, 7 pixel gaps, full width, as the page range row whose
     * preferred width is set to 0 needs; separators are visible lines.
     */
    @Test
    public void columnStacksComponentsAtFullWidth() {
        JPanel panel = new JPanel(new ColLayout(1, 7));
        JPanel a = box(50, 20);
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        JPanel b = box(0, 30);
        panel.add(a);
        panel.add(separator);
        panel.add(b);

        assertEquals(new Dimension(50, 20 + 7 + 2 + 7 + 30), panel.getPreferredSize());
        layOut(panel, 200, 300);
        assertEquals(new Rectangle(0, 0, 200, 20), a.getBounds());
        assertEquals(new Rectangle(0, 27, 200, 2), separator.getBounds());
        assertEquals(new Rectangle(0, 36, 200, 30), b.getBounds());
    }

    /**
     * ColLayout(0, 4, 7): centered column of right-aligned components at their preferred width;
     * ColLayout(3, 6): bottom-aligned. Without fill the preferred width is kept even in a panel
     * never sized, as the component list printer lays out its sections.
     */
    @Test
    public void columnAlignments() {
        JPanel panel = new JPanel(new ColLayout(0, 4, 7));
        JPanel a = box(50, 20);
        panel.add(a);
        panel.add(box(80, 20));
        layOut(panel, 100, 107);
        assertEquals(new Rectangle(50, 30, 50, 20), a.getBounds());

        panel = new JPanel(new ColLayout(3, 6));
        a = box(50, 20);
        panel.add(a);
        layOut(panel, 100, 100);
        assertEquals(new Rectangle(0, 80, 100, 20), a.getBounds());

        panel = new JPanel(new ColLayout(1, 2, 0, false));
        panel.add(a);
        panel.add(box(80, 30));
        layOut(panel, 0, 0);
        assertEquals(new Rectangle(0, 0, 50, 20), a.getBounds());
    }

    /**
     * The shrinking component gives up the missing height; the others keep theirs.
     */
    @Test
    public void shrinkingComponentTakesTheShortage() {
        ColLayout layout = new ColLayout(1, 0, 3);
        JPanel panel = new JPanel(layout);
        JPanel scroll = box(60, 100);
        JPanel buttons = box(60, 20);
        panel.add(scroll);
        panel.add(buttons);
        layout.setShrinkingComponent(scroll);

        layOut(panel, 60, 83);
        assertEquals(60, scroll.getHeight());
        assertEquals(new Rectangle(0, 63, 60, 20), buttons.getBounds());
    }

    /**
     * FullColLayout shares the spare height in proportion to the preferred heights.
     */
    @Test
    public void fullColumnFillsTheHeight() {
        JPanel panel = new JPanel(new FullColLayout(10));
        JPanel a = box(10, 100);
        JPanel b = box(10, 50);
        panel.add(a);
        panel.add(b);

        layOut(panel, 40, 310);
        assertEquals(new Rectangle(0, 0, 40, 200), a.getBounds());
        assertEquals(new Rectangle(0, 210, 40, 100), b.getBounds());
    }

    /**
     * RowLayout(2, 1, 7): left-aligned, top-aligned, 7 pixel gaps; the gap can be changed later.
     * FullHeightRowLayout gives every component the full height.
     */
    @Test
    public void rowPlacesComponentsLeftToRight() {
        RowLayout layout = new RowLayout(2, 1, 7);
        JPanel panel = new JPanel(layout);
        JPanel a = box(30, 10);
        JPanel b = box(40, 20);
        panel.add(a);
        panel.add(b);

        assertEquals(new Dimension(77, 20), panel.getPreferredSize());
        layOut(panel, 200, 40);
        assertEquals(new Rectangle(0, 0, 30, 10), a.getBounds());
        assertEquals(new Rectangle(37, 0, 40, 20), b.getBounds());

        layout.setHorizontalGap(12);
        layOut(panel, 200, 40);
        assertEquals(42, b.getX());

        panel.setLayout(new FullHeightRowLayout(4, 5));
        layOut(panel, 200, 40);
        assertEquals(new Rectangle(125, 0, 30, 40), a.getBounds());
        assertEquals(new Rectangle(160, 0, 40, 40), b.getBounds());
    }

    /**
     * In a dialog's button row the help button keeps to the left edge when the buttons are
     * right-aligned, and to the right edge when they are left-aligned.
     */
    @Test
    public void helpButtonKeepsToTheOtherEdge() {
        JPanel panel = new JPanel(new HelpRowLayout(SwingConstants.RIGHT, 12));
        JPanel print = box(80, 25);
        HelpButton help = new HelpButton("Test");
        panel.add(print);
        panel.add(help);
        int helpWidth = help.getPreferredSize().width;

        layOut(panel, 300, 25);
        assertEquals(0, help.getX());
        assertEquals(new Rectangle(220, 0, 80, 25), print.getBounds());

        panel.setLayout(new HelpRowLayout(SwingConstants.LEFT, 12));
        layOut(panel, 300, 25);
        assertEquals(300 - helpWidth, help.getX());
        assertEquals(new Rectangle(0, 0, 80, 25), print.getBounds());
    }

    /**
     * The quadrant's right column takes the spare width; the triplet's center does.
     */
    @Test
    public void quadrantAndTripletStretchTheirFields() {
        JPanel panel = new JPanel(new QuadrantLayout(4, 3));
        JPanel label = box(30, 20);
        JPanel field = box(100, 24);
        JPanel button = box(60, 26);
        panel.add(label, "NW");
        panel.add(field, "NE");
        panel.add(button, "SE");

        assertEquals(new Dimension(30 + 4 + 100, 24 + 3 + 26), panel.getPreferredSize());
        layOut(panel, 300, 53);
        assertEquals(new Rectangle(0, 0, 30, 24), label.getBounds());
        assertEquals(new Rectangle(34, 0, 266, 24), field.getBounds());
        assertEquals(new Rectangle(34, 27, 266, 26), button.getBounds());

        panel = new JPanel(new TripletLayout(4));
        panel.add(label, "Left");
        panel.add(field, "Center");
        panel.add(button, "Right");
        layOut(panel, 300, 26);
        assertEquals(new Rectangle(0, 3, 30, 20), label.getBounds());
        assertEquals(new Rectangle(34, 1, 202, 24), field.getBounds());
        assertEquals(new Rectangle(240, 0, 60, 26), button.getBounds());
    }

    /**
     * A separator where the row wraps is a full-width line between the rows; one inside a row is
     * hidden; a trailing one is drawn only when the end is divided.
     */
    @Test
    public void dividingFlowDrawsSeparatorsOnlyBetweenRows() {
        JPanel panel = new JPanel(new DividingFlowLayout(0, 7, 7, false));
        JPanel a = box(100, 20);
        JSeparator first = new JSeparator(SwingConstants.HORIZONTAL);
        JPanel b = box(100, 20);
        JSeparator second = new JSeparator(SwingConstants.HORIZONTAL);
        JPanel c = box(100, 30);
        JSeparator last = new JSeparator(SwingConstants.HORIZONTAL);
        Component[] comps = { a, first, b, second, c, last };
        for (int i = 0; i < comps.length; i++) {
            panel.add(comps[i]);
        }

        layOut(panel, 220, 200);
        assertEquals(new Rectangle(0, 0, 100, 20), a.getBounds());
        assertEquals(0, first.getWidth());
        assertEquals(new Rectangle(107, 0, 100, 20), b.getBounds());
        assertEquals(new Rectangle(0, 27, 220, 2), second.getBounds());
        assertEquals(new Rectangle(0, 36, 100, 30), c.getBounds());
        assertEquals(0, last.getWidth());
        assertEquals(new Dimension(207, 66), panel.getPreferredSize());

        panel.setLayout(new DividingFlowLayout(0, 0, 10));
        layOut(panel, 100, 300);
        assertEquals(new Rectangle(0, 42, 100, 20), b.getBounds());
        assertEquals(new Rectangle(0, 124, 100, 2), last.getBounds());
    }
}
