package priritec.gui.utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import priritec.gui.layout.AbstractLayoutManager;

/**
 * Static helpers for sizing and placing components, windows and popups.
 */
public class PopupPositionUtils {

    private PopupPositionUtils() {
    }

    /**
     * Returns the size of the screen.
     */
    public static Dimension getScreenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /**
     * Returns the size of the screen area a window may take, without task bars and docks.
     */
    public static Dimension getDefaultSize() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize();
    }

    /**
     * Returns the nearest scroll pane the component sits in, or null.
     */
    public static JScrollPane getEnclosingScrollPane(Component component) {
        return (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, component);
    }

    /**
     * Returns the nearest ancestor of the given class, or null. The ancestors of a window are its
     * owners.
     */
    public static Component findAncestor(Component component, Class ancestorClass) {
        return SwingUtilities.getAncestorOfClass(ancestorClass, component);
    }

    /**
     * Same as findAncestor.
     */
    public static Component getAncestorOfType(Component component, Class ancestorClass) {
        return findAncestor(component, ancestorClass);
    }

    /**
     * Gives the component the size as its preferred, minimum and maximum size.
     */
    public static void setFixedSize(JComponent component, Dimension size) {
        component.setPreferredSize(size);
        component.setMinimumSize(size);
        component.setMaximumSize(size);
    }

    /**
     * Lays the component out again after a size change and repaints it.
     */
    public static void revalidateLayout(Component component) {
        component.revalidate();
        component.repaint();
    }

    /**
     * Invalidates the container and every component inside it.
     */
    public static void invalidateTree(Container container) {
        container.invalidate();
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component child = container.getComponent(i);
            if (child instanceof Container) {
                invalidateTree((Container) child);
            } else {
                child.invalidate();
            }
        }
    }

    /**
     * Returns the width the laid out children need: the right edge of the rightmost visible child
     * plus the right inset. A component without visible children needs its preferred width.
     */
    public static int computeRequiredWidth(JComponent component) {
        return computeRequiredLength(component, true);
    }

    /**
     * Returns the height the laid out children need: the bottom edge of the lowest visible child
     * plus the bottom inset. A component without visible children needs its preferred height.
     */
    public static int computeRequiredHeight(JComponent component) {
        return computeRequiredLength(component, false);
    }

    /**
     * Returns where to show the popup for a mouse event, in the event source's coordinates: the
     * mouse point moved by the offsets, then moved back onto the screen where the popup would
     * stick out.
     */
    public static Point getPopupLocation(JPopupMenu popup, MouseEvent event, int offsetX, int offsetY) {
        Component source = (Component) event.getSource();
        Dimension size = popup.getPreferredSize();
        Dimension screen = getScreenSize();
        Point location = new Point(event.getX() + offsetX, event.getY() + offsetY);
        SwingUtilities.convertPointToScreen(location, source);
        location.x = Math.max(0, Math.min(location.x, screen.width - size.width));
        location.y = Math.max(0, Math.min(location.y, screen.height - size.height));
        SwingUtilities.convertPointFromScreen(location, source);
        return location;
    }

    /**
     * Returns the constraints the child was added to the container with, for the layouts that
     * keep them (BorderLayout, GridBagLayout and those of priritec.gui.layout), else null.
     */
    public static Object getConstraints(Container container, Component child) {
        LayoutManager layout = container.getLayout();
        if (layout instanceof BorderLayout) {
            return ((BorderLayout) layout).getConstraints(child);
        } else if (layout instanceof GridBagLayout) {
            return ((GridBagLayout) layout).getConstraints(child);
        } else if (layout instanceof AbstractLayoutManager) {
            return ((AbstractLayoutManager) layout).getConstraints(child);
        }
        return null;
    }

    /**
     * Puts the new component in the old one's place in the parent, at the same index and with the
     * same constraints. Returns false, changing nothing, when the old component is not a child of
     * the parent.
     */
    public static boolean repositionComponent(Container parent, Component oldComponent, Component newComponent) {
        if ((parent == null) || (oldComponent.getParent() != parent)) {
            return false;
        }
        int index = 0;
        while (parent.getComponent(index) != oldComponent) {
            index++;
        }
        Object constraints = getConstraints(parent, oldComponent);
        parent.remove(index);
        parent.add(newComponent, constraints, index);
        revalidateLayout(parent);
        return true;
    }

    private static int computeRequiredLength(JComponent component, boolean horizontal) {
        Insets insets = component.getInsets();
        int length = -1;
        for (int i = 0; i < component.getComponentCount(); i++) {
            Component child = component.getComponent(i);
            if (child.isVisible()) {
                length = Math.max(length, horizontal ? child.getX() + child.getWidth() : child.getY() + child.getHeight());
            }
        }
        if (length < 0) {
            return horizontal ? component.getPreferredSize().width : component.getPreferredSize().height;
        }
        return length + (horizontal ? insets.right : insets.bottom);
    }
}
