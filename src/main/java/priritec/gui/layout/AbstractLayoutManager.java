package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingConstants;

/**
 * Base of the layout managers in this package. Subclasses supply preferredLayoutSize and
 * layoutContainer; the constraints components are added with are recorded, and the minimum size
 * is the preferred size.
 */
public abstract class AbstractLayoutManager implements LayoutManager2 {

    private final HashMap constraints = new HashMap();

    public void addLayoutComponent(Component comp, Object constraint) {
        constraints.put(comp, constraint);
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    /**
     * Returns the constraint the component was added with.
     */
    public Object getConstraints(Component comp) {
        return constraints.get(comp);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }

    /**
     * Returns the visible children of the container in their add order.
     */
    protected static Component[] getVisibleComponents(Container parent) {
        ArrayList visible = new ArrayList(parent.getComponentCount());
        for (int i = 0; i < parent.getComponentCount(); i++) {
            if (parent.getComponent(i).isVisible()) {
                visible.add(parent.getComponent(i));
            }
        }
        return (Component[]) visible.toArray(new Component[visible.size()]);
    }

    /**
     * Returns the visible child added with the constraint, or null.
     */
    protected Component getConstrainedComponent(Container parent, Object constraint) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component comp = parent.getComponent(i);
            if (comp.isVisible() && constraint.equals(constraints.get(comp))) {
                return comp;
            }
        }
        return null;
    }

    /**
     * Returns the area inside the container's insets.
     */
    protected static Rectangle getInnerArea(Container parent) {
        Insets insets = parent.getInsets();
        return new Rectangle(insets.left, insets.top,
                parent.getWidth() - insets.left - insets.right,
                parent.getHeight() - insets.top - insets.bottom);
    }

    /**
     * Adds the container's insets to a size.
     */
    protected static Dimension addInsets(Container parent, Dimension size) {
        Insets insets = parent.getInsets();
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    /**
     * Maps a SwingConstants alignment to 0 for the start (LEFT, TOP, LEADING), 2 for the end
     * (RIGHT, BOTTOM, TRAILING) and 1 for the middle (CENTER).
     */
    protected static int alignmentPosition(int alignment) {
        switch (alignment) {
            case SwingConstants.LEFT:
            case SwingConstants.TOP:
            case SwingConstants.LEADING:
                return 0;
            case SwingConstants.RIGHT:
            case SwingConstants.BOTTOM:
            case SwingConstants.TRAILING:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * The preferred size of components placed in one line, without insets: the preferred lengths
     * plus the gaps along the line, and the largest preferred size across it.
     */
    protected static Dimension getLineSize(Component[] comps, boolean horizontal, int gap) {
        int along = 0;
        int across = 0;
        for (int i = 0; i < comps.length; i++) {
            Dimension pref = comps[i].getPreferredSize();
            along += (horizontal ? pref.width : pref.height) + ((i > 0) ? gap : 0);
            across = Math.max(across, horizontal ? pref.height : pref.width);
        }
        return horizontal ? new Dimension(along, across) : new Dimension(across, along);
    }

    /**
     * Places components one after another in a line inside the area, separated by the gap. Spare
     * length places the line by the alignment, or is shared out in proportion to the preferred
     * lengths when stretch is set; missing length is first taken from the shrinking component.
     * Across the line a component fills the area when fill is set, otherwise it keeps its
     * preferred size and is placed by the cross alignment.
     */
    protected static void layoutLine(Component[] comps, Rectangle area, boolean horizontal,
            int alignment, int crossAlignment, boolean fill, boolean stretch, int gap,
            Component shrinking) {
        int length = horizontal ? area.width : area.height;
        int breadth = horizontal ? area.height : area.width;
        int[] sizes = new int[comps.length];
        int total = 0;
        for (int i = 0; i < comps.length; i++) {
            Dimension pref = comps[i].getPreferredSize();
            sizes[i] = horizontal ? pref.width : pref.height;
            total += sizes[i] + ((i > 0) ? gap : 0);
        }
        int spare = length - total;
        for (int i = 0; (spare < 0) && (i < comps.length); i++) {
            if (comps[i] == shrinking) {
                int cut = Math.min(-spare, sizes[i]);
                sizes[i] -= cut;
                spare += cut;
            }
        }
        int position = horizontal ? area.x : area.y;
        if (stretch && (spare != 0) && (total - gap * (comps.length - 1) > 0)) {
            int lengths = total - gap * (comps.length - 1);
            int given = 0;
            for (int i = 0; i < comps.length; i++) {
                int share = (i == comps.length - 1) ? spare - given : (int) ((long) spare * sizes[i] / lengths);
                sizes[i] = Math.max(0, sizes[i] + share);
                given += share;
            }
        } else if (spare > 0) {
            position += spare * alignmentPosition(alignment) / 2;
        }
        for (int i = 0; i < comps.length; i++) {
            Dimension pref = comps[i].getPreferredSize();
            int across = fill ? breadth : (horizontal ? pref.height : pref.width);
            int offset = (breadth - across) * alignmentPosition(crossAlignment) / 2;
            if (horizontal) {
                comps[i].setBounds(position, area.y + offset, sizes[i], across);
            } else {
                comps[i].setBounds(area.x + offset, position, across, sizes[i]);
            }
            position += sizes[i] + gap;
        }
    }
}
