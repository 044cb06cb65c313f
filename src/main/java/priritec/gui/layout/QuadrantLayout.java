package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Lays out up to four components in a two by two grid, added with the constraints "NW", "NE",
 * "SW" and "SE". Each column is as wide as its widest component and each row as tall as its
 * tallest; the right column takes any spare width. Components fill their cells.
 */
public class QuadrantLayout extends AbstractLayoutManager {

    private static final String[] QUADRANTS = { "NW", "NE", "SW", "SE" };

    private final int horizontalGap;
    private final int verticalGap;

    public QuadrantLayout(int horizontalGap, int verticalGap) {
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
    }

    public Dimension preferredLayoutSize(Container parent) {
        int[] cells = getCellSizes(parent);
        return addInsets(parent, new Dimension(cells[0] + horizontalGap + cells[1], cells[2] + verticalGap + cells[3]));
    }

    public void layoutContainer(Container parent) {
        Rectangle area = getInnerArea(parent);
        int[] cells = getCellSizes(parent);
        int rightX = area.x + cells[0] + horizontalGap;
        int rightWidth = Math.max(0, area.x + area.width - rightX);
        int bottomY = area.y + cells[2] + verticalGap;
        for (int i = 0; i < QUADRANTS.length; i++) {
            Component comp = getConstrainedComponent(parent, QUADRANTS[i]);
            if (comp != null) {
                boolean east = (i % 2) == 1;
                boolean south = i >= 2;
                comp.setBounds(east ? rightX : area.x, south ? bottomY : area.y,
                        east ? rightWidth : cells[0], south ? cells[3] : cells[2]);
            }
        }
    }

    /**
     * Returns the left and right column widths and the top and bottom row heights.
     */
    private int[] getCellSizes(Container parent) {
        int[] cells = new int[4];
        for (int i = 0; i < QUADRANTS.length; i++) {
            Component comp = getConstrainedComponent(parent, QUADRANTS[i]);
            if (comp != null) {
                Dimension pref = comp.getPreferredSize();
                cells[i % 2] = Math.max(cells[i % 2], pref.width);
                cells[2 + i / 2] = Math.max(cells[2 + i / 2], pref.height);
            }
        }
        return cells;
    }
}
