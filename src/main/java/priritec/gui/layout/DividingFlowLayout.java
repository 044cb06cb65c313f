package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * A FlowLayout whose JSeparator children divide the rows: a separator where the components wrap
 * onto a new row is drawn as a full-width line between the two rows, one that falls inside a row
 * is hidden. A separator after the last component is drawn below the last row only when the end
 * is divided too. Rows wrap at the container's width.
 */
public class DividingFlowLayout extends FlowLayout {

    private final boolean dividingEnd;
    private int lastHeight = -1;

    public DividingFlowLayout(int align, int hgap, int vgap) {
        this(align, hgap, vgap, true);
    }

    public DividingFlowLayout(int align, int hgap, int vgap, boolean dividingEnd) {
        super(align, hgap, vgap);
        this.dividingEnd = dividingEnd;
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return arrange(parent, false);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            int height = arrange(parent, true).height;
            // A new row count changes the height the parent asked for, so it is laid out again.
            if ((height != lastHeight) && (lastHeight >= 0) && (parent instanceof JComponent)) {
                final JComponent component = (JComponent) parent;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        component.revalidate();
                    }
                });
            }
            lastHeight = height;
        }
    }

    /**
     * Works out the rows at the container's current width (one row when it has none yet) and,
     * when apply is set, places the components. Returns the size including the insets.
     */
    private Dimension arrange(Container parent, boolean apply) {
        Insets insets = parent.getInsets();
        int maxWidth = parent.getWidth() - insets.left - insets.right;
        if (maxWidth <= 0) {
            maxWidth = Integer.MAX_VALUE;
        }
        int y = insets.top;
        int width = 0;
        ArrayList row = new ArrayList();
        int rowWidth = 0;
        JSeparator divider = null;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component comp = parent.getComponent(i);
            if (!comp.isVisible()) {
                continue;
            }
            if (comp instanceof JSeparator) {
                if ((divider != null) && apply) {
                    divider.setBounds(0, 0, 0, 0);
                }
                divider = (JSeparator) comp;
                continue;
            }
            Dimension pref = comp.getPreferredSize();
            if (!row.isEmpty() && (rowWidth + getHgap() + pref.width > maxWidth)) {
                y = endRow(parent, row, rowWidth, y, apply);
                y = addLine(parent, divider, y, apply);
                width = Math.max(width, rowWidth);
                row.clear();
                rowWidth = 0;
            } else if ((divider != null) && apply) {
                divider.setBounds(0, 0, 0, 0);
            }
            divider = null;
            rowWidth += (row.isEmpty() ? 0 : getHgap()) + pref.width;
            row.add(comp);
        }
        if (!row.isEmpty()) {
            y = endRow(parent, row, rowWidth, y, apply);
            width = Math.max(width, rowWidth);
        }
        if (dividingEnd) {
            y = addLine(parent, divider, y, apply);
        } else if ((divider != null) && apply) {
            divider.setBounds(0, 0, 0, 0);
        }
        if (y > insets.top) {
            y -= getVgap();
        }
        return new Dimension(width + insets.left + insets.right, y + insets.bottom);
    }

    /**
     * Places one row at y and returns the top of whatever follows it.
     */
    private int endRow(Container parent, ArrayList row, int rowWidth, int y, boolean apply) {
        Insets insets = parent.getInsets();
        int height = 0;
        for (int i = 0; i < row.size(); i++) {
            height = Math.max(height, ((Component) row.get(i)).getPreferredSize().height);
        }
        if (apply) {
            int spare = parent.getWidth() - insets.left - insets.right - rowWidth;
            int x = insets.left;
            if ((getAlignment() == CENTER) && (spare > 0)) {
                x += spare / 2;
            } else if (((getAlignment() == RIGHT) || (getAlignment() == TRAILING)) && (spare > 0)) {
                x += spare;
            }
            for (int i = 0; i < row.size(); i++) {
                Component comp = (Component) row.get(i);
                Dimension pref = comp.getPreferredSize();
                comp.setBounds(x, y + (height - pref.height) / 2, pref.width, pref.height);
                x += pref.width + getHgap();
            }
        }
        return y + height + getVgap();
    }

    /**
     * Draws the divider, if any, as a full-width line at y and returns the top of what follows.
     */
    private int addLine(Container parent, JSeparator divider, int y, boolean apply) {
        if (divider == null) {
            return y;
        }
        Insets insets = parent.getInsets();
        int height = divider.getPreferredSize().height;
        if (apply) {
            divider.setBounds(insets.left, y, parent.getWidth() - insets.left - insets.right, height);
        }
        return y + height + getVgap();
    }
}
