package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.SwingConstants;

/**
 * Lays the visible components out top to bottom in one column, each at its preferred height and
 * separated by the vertical gap. The alignment (SwingConstants TOP, CENTER or BOTTOM) places the
 * column when the container is taller. Components take the full width of the column unless a
 * horizontal alignment (LEFT, CENTER or RIGHT) is given or fill is off; they then keep their
 * preferred width. When the container is too short, the shrinking component gives up height
 * first.
 */
public class ColLayout extends AbstractLayoutManager {

    private final int alignment;
    private final int horizontalAlignment;
    private final int verticalGap;
    private final boolean fill;
    private Component shrinkingComponent = null;

    /**
     * A top-aligned column with a 5 pixel gap.
     */
    public ColLayout() {
        this(SwingConstants.TOP);
    }

    public ColLayout(int alignment) {
        this(alignment, 5);
    }

    public ColLayout(int alignment, int verticalGap) {
        this(alignment, verticalGap, true);
    }

    public ColLayout(int alignment, int verticalGap, boolean fill) {
        this(alignment, SwingConstants.LEFT, verticalGap, fill);
    }

    public ColLayout(int alignment, int horizontalAlignment, int verticalGap) {
        this(alignment, horizontalAlignment, verticalGap, false);
    }

    public ColLayout(int alignment, int horizontalAlignment, int verticalGap, boolean fill) {
        this.alignment = alignment;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalGap = verticalGap;
        this.fill = fill;
    }

    /**
     * Sets the component whose height is cut first when the container is shorter than the
     * column's preferred height.
     */
    public void setShrinkingComponent(Component shrinkingComponent) {
        this.shrinkingComponent = shrinkingComponent;
    }

    public Dimension preferredLayoutSize(Container parent) {
        return addInsets(parent, getLineSize(getVisibleComponents(parent), false, verticalGap));
    }

    public void layoutContainer(Container parent) {
        layoutLine(getVisibleComponents(parent), getInnerArea(parent), false, alignment,
                horizontalAlignment, fill, isStretching(), verticalGap, shrinkingComponent);
    }

    /**
     * Whether spare or missing height is shared out among the components.
     */
    boolean isStretching() {
        return false;
    }
}
