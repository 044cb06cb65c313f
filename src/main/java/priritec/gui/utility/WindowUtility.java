package priritec.gui.utility;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.SwingConstants;

/**
 * Static helpers that place windows on the screen, within the area not taken by task bars.
 */
public class WindowUtility {

    private WindowUtility() {
    }

    /**
     * Returns the location that centers the window, at its current size, on the screen.
     */
    public static Point computeNewWindowLocation(Window window) {
        return computeLocation(window, SwingConstants.CENTER);
    }

    /**
     * Centers the window on the screen.
     */
    public static void setNewWindowLocation(Window window) {
        window.setLocation(computeNewWindowLocation(window));
    }

    /**
     * Centers the window over its owner, kept on the screen; without a showing owner the window is
     * centered on the screen.
     */
    public static void setNewWindowLocation(Window owner, Window window) {
        if ((owner == null) || !owner.isShowing()) {
            setNewWindowLocation(window);
        } else {
            Rectangle bounds = owner.getBounds();
            window.setLocation(bounds.x + (bounds.width - window.getWidth()) / 2,
                    bounds.y + (bounds.height - window.getHeight()) / 2);
            moveWindowOntoScreen(window);
        }
    }

    /**
     * Places the window on the screen by a SwingConstants position: CENTER, or NORTH, NORTH_EAST,
     * EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST or NORTH_WEST for that edge or corner.
     */
    public static void setNewWindowLocation(Window window, int position) {
        window.setLocation(computeLocation(window, position));
    }

    /**
     * Moves the window, keeping its size, so that as much of it as fits is on the screen.
     */
    public static void moveWindowOntoScreen(Window window) {
        Rectangle screen = getScreenArea();
        int x = Math.min(window.getX(), screen.x + screen.width - window.getWidth());
        int y = Math.min(window.getY(), screen.y + screen.height - window.getHeight());
        window.setLocation(Math.max(x, screen.x), Math.max(y, screen.y));
    }

    private static Point computeLocation(Window window, int position) {
        Rectangle screen = getScreenArea();
        Dimension size = window.getSize();
        // 0 stands for the left or top edge, 1 for the middle and 2 for the right or bottom edge.
        int column = 1;
        int row = 1;
        switch (position) {
            case SwingConstants.NORTH_WEST: column = 0; row = 0; break;
            case SwingConstants.NORTH: row = 0; break;
            case SwingConstants.NORTH_EAST: column = 2; row = 0; break;
            case SwingConstants.EAST: column = 2; break;
            case SwingConstants.SOUTH_EAST: column = 2; row = 2; break;
            case SwingConstants.SOUTH: row = 2; break;
            case SwingConstants.SOUTH_WEST: column = 0; row = 2; break;
            case SwingConstants.WEST: column = 0; break;
            default: break;
        }
        return new Point(screen.x + Math.max(0, (screen.width - size.width) * column / 2),
                screen.y + Math.max(0, (screen.height - size.height) * row / 2));
    }

    private static Rectangle getScreenArea() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }
}
