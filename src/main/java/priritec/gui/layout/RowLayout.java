package priritec.gui.layout;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.SwingConstants;

/**
 * Lays the visible components out left to right in one row, each at its preferred width and
 * separated by the horizontal gap. The alignment (SwingConstants LEFT, CENTER or RIGHT) places the
 * row when the container is wider; the vertical alignment (TOP, CENTER or BOTTOM) places each
 * component, at its preferred height, within the row's height.
 */
public class RowLayout extends AbstractLayoutManager {

    private final int alignment;
    private final int verticalAlignment;
    private int horizontalGap;

    /**
     * A left-aligned row with a 5 pixel gap.
     */
    public RowLayout() {
        this(SwingConstants.LEFT);
    }

    public RowLayout(int alignment) {
        this(alignment, 5);
    }

    public RowLayout(int alignment, int horizontalGap) {
        this(alignment, SwingConstants.CENTER, horizontalGap);
    }

    public RowLayout(int alignment, int verticalAlignment, int horizontalGap) {
        this.alignment = alignment;
        this.verticalAlignment = verticalAlignment;
        this.horizontalGap = horizontalGap;
    }

    public void setHorizontalGap(int horizontalGap) {
        this.horizontalGap = horizontalGap;
    }

    public Dimension preferredLayoutSize(Container parent) {
        return addInsets(parent, getLineSize(getVisibleComponents(parent), true, horizontalGap));
    }

    public void layoutContainer(Container parent) {
        layoutLine(getVisibleComponents(parent), getInnerArea(parent), true, alignment,
                verticalAlignment, isFillingHeight(), false, horizontalGap, null);
    }

    int getAlignment() {
        return alignment;
    }

    int getHorizontalGap() {
        return horizontalGap;
    }

    int getVerticalAlignment() {
        return verticalAlignment;
    }

    /**
     * Whether every component takes the full height of the row.
     */
    boolean isFillingHeight() {
        return false;
    }
}
