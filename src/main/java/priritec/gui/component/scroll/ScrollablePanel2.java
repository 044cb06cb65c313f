package priritec.gui.component.scroll;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * A panel for a scroll pane's viewport that always takes the viewport's width, so it never
 * scrolls sideways, and fills the viewport's height when that is taller than the panel. It
 * scrolls by the unit increment (one tenth of the visible height when that is not positive) and
 * pages by the visible height.
 */
public class ScrollablePanel2 extends JPanel implements Scrollable {

    private final int unitIncrement;

    public ScrollablePanel2() {
        this(0);
    }

    public ScrollablePanel2(int unitIncrement) {
        super();
        this.unitIncrement = unitIncrement;
    }

    public ScrollablePanel2(LayoutManager layoutManager, int unitIncrement) {
        super(layoutManager);
        this.unitIncrement = unitIncrement;
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        if (unitIncrement > 0) {
            return unitIncrement;
        }
        return Math.max(1, ((orientation == SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width) / 10);
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return (orientation == SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width;
    }

    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    public boolean getScrollableTracksViewportHeight() {
        Container parent = getParent();
        return (parent instanceof JViewport) && (parent.getHeight() > getPreferredSize().height);
    }
}
