package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Lays out up to three components in a row, added with the constraints "Left", "Center" and
 * "Right". The left and right components keep their preferred widths; the center one takes the
 * rest. Each keeps its preferred height, centered vertically.
 */
public class TripletLayout extends AbstractLayoutManager {

    private static final String[] SLOTS = { "Left", "Center", "Right" };

    private final int gap;

    /**
     * A triplet with a 5 pixel gap.
     */
    public TripletLayout() {
        this(5);
    }

    public TripletLayout(int gap) {
        this.gap = gap;
    }

    public Dimension preferredLayoutSize(Container parent) {
        return addInsets(parent, getLineSize(getSlotComponents(parent), true, gap));
    }

    public void layoutContainer(Container parent) {
        Rectangle area = getInnerArea(parent);
        Component left = getConstrainedComponent(parent, SLOTS[0]);
        Component center = getConstrainedComponent(parent, SLOTS[1]);
        Component right = getConstrainedComponent(parent, SLOTS[2]);
        int x = area.x;
        int end = area.x + area.width;
        if (left != null) {
            int width = left.getPreferredSize().width;
            place(left, area, x, width);
            x += width + gap;
        }
        if (right != null) {
            int width = right.getPreferredSize().width;
            end -= width;
            place(right, area, end, width);
            end -= gap;
        }
        if (center != null) {
            place(center, area, x, Math.max(0, end - x));
        }
    }

    private static void place(Component comp, Rectangle area, int x, int width) {
        int height = Math.min(area.height, comp.getPreferredSize().height);
        comp.setBounds(x, area.y + (area.height - height) / 2, width, height);
    }

    private Component[] getSlotComponents(Container parent) {
        ArrayList comps = new ArrayList(3);
        for (int i = 0; i < SLOTS.length; i++) {
            Component comp = getConstrainedComponent(parent, SLOTS[i]);
            if (comp != null) {
                comps.add(comp);
            }
        }
        return (Component[]) comps.toArray(new Component[comps.size()]);
    }
}
