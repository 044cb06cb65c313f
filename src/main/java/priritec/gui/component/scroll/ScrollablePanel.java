package priritec.gui.component.scroll;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A panel shown in a scroll pane with only a vertical scroll bar. Its preferred viewport is
 * widened by the scroll bar width while the content is taller than the viewport.
 */
public class ScrollablePanel extends ScrollablePanel2 {

    private static int scrollBarWidth;

    static {
        // Falls back to 20 pixels when the look and feel gives no Integer for ScrollBar.width.
        Object value = UIManager.get("ScrollBar.width");
        if (value != null && value instanceof Integer) {
            ScrollablePanel.scrollBarWidth = ((Integer) value).intValue();
        } else {
            ScrollablePanel.scrollBarWidth = 20;
        }
    }

    private class VerticalScrollBar extends JScrollBar {

        private VerticalScrollBar() {
            super();
            // Calling super skips the overrides; the HideBorder override would otherwise run
            // before its scrollPane field is set.
            super.setVisible(false);
        }

        @Override
        public void setVisible(boolean value) {
            // Read before super.setVisible changes it. The flag is true only after a real change,
            // and setting the same visibility again clears it.
            boolean revalidate = (value != this.isVisible());
            super.setVisible(value);
            ScrollablePanel.this.setRevalidateOnResize(revalidate);
        }
    }

    private class HideBorderVerticalScrollBar extends VerticalScrollBar {

        private JScrollPane scrollPane = null;
        private Border originalBorder = null;

        private HideBorderVerticalScrollBar(JScrollPane scroller) {
            super();
            this.scrollPane = scroller;
            this.originalBorder = scroller.getBorder();
        }

        @Override
        public void setVisible(boolean value) {
            super.setVisible(value);
            // The border captured at construction is restored whenever the bar shows; while the
            // bar is hidden the scroll pane has no border.
            this.scrollPane.setBorder(value ? originalBorder : null);
        }
    }

    private class ParentResizeListener extends ComponentAdapter {

        ParentResizeListener() {
            super();
        }

        @Override
        public void componentResized(ComponentEvent event) {
            Container container = null;
            // finish resizing contained component
            if (ScrollablePanel.this.isRevalidateOnResize()) {
                container = (Container) event.getSource();
                ScrollablePanel.this.invalidate();
                container.validate();
                container.repaint();
            }
        }
    }

    /**
     * Listens on this panel and relays out the given container on every resize, with no condition.
     */
    private class ChildResizeListener extends ComponentAdapter {

        private final Container container;

        private ChildResizeListener(Container container) {
            this.container = container;
        }

        @Override
        public void componentResized(ComponentEvent event) {
            ScrollablePanel.this.invalidate();
            container.validate();
            container.repaint();
        }
    }

    /**
     * Reused for the enlarged preferred viewport size.
     */
    private final Dimension cachedViewportSize = new Dimension();

    private boolean revalidateOnResize = false;

    public ScrollablePanel() {
        super();
    }

    public ScrollablePanel(int viewMode) {
        super(viewMode);
    }

    public ScrollablePanel(LayoutManager layoutManager, int viewMode) {
        super(layoutManager, viewMode);
    }

    /**
     * Adds a component listener to this panel which revalidates and repaints
     * the specified container when this panel is resized.
     *
     * @param container the container to revalidate
     */
    public void addChildResizeListener(Container container) {
        this.addComponentListener(new ChildResizeListener(container));
    }

    public void addParentResizeListener(Container parent) {
        ComponentListener resizeListener = new ParentResizeListener();
        parent.addComponentListener(resizeListener);
    }

    /**
     * Create and return the scroll pane for this scrollable panel.
     *
     * @param minimized whether the scroll pane's border is hidden while the
     * vertical scroll bar is invisible
     * @return a scrollable panel's containing scroll pane
     * @throws IllegalArgumentException if this scrollable panel already has a
     * parent container
     */
    public JScrollPane createScrollPane(boolean minimized) {
        JScrollPane scrollPane = null;
        // JScrollPane moves this panel into its own viewport, so a panel already placed elsewhere
        // is rejected.
        if (this.getParent() != null) {
            throw new IllegalArgumentException(
                    "A containing Scroll cannot be created because this panel already has a parent container.");
        }

        scrollPane = new JScrollPane(this,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // install a vertical scroll bar which optionally hides the scroll pane's border while it is invisible
        if (minimized) {
            scrollPane.setVerticalScrollBar(new HideBorderVerticalScrollBar(scrollPane));
        } else {
            scrollPane.setVerticalScrollBar(new VerticalScrollBar());
        }

        return scrollPane;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        Dimension viewportSize = this.getPreferredSize();
        Container container = null;
        container = this.getParent();
        if (container instanceof JViewport) {
            JViewport viewport = (JViewport) container;
            // Example: preferred 300x800, extent height 500, scroll bar 20, so 320x800 is returned
            // to leave room for the bar beside the content. The returned Dimension is the shared
            // cached instance.
            if (viewport.getExtentSize().height < viewportSize.height) {
                this.cachedViewportSize.width = viewportSize.width + ScrollablePanel.scrollBarWidth;
                this.cachedViewportSize.height = viewportSize.height;
                viewportSize = this.cachedViewportSize;
            }
        }
        return viewportSize;
    }

    /**
     * Is the new scrollable panel going to revalidate and repaint itself if or
     * when the layout changes to include the vertical scrollbar.
     *
     * @return true to revalidate and repaint on resize, otherwise false
     */
    public boolean isRevalidateOnResize() {
        return this.revalidateOnResize;
    }

    /**
     * This method ensures that the specified vertical region of this panel is
     * visible. The "y" and "height" parameters are specified in relation to the
     * panel <code>Component</code>. Any part of this region may or may not be
     * visible after the invocation of this method, depending on its height and
     * location and the size of the viewport. This method is useful only when
     * this panel component is contained within a viewport.
     *
     * @param y the vertical location of the desired region
     * @param height the vertical height of the desired region
     */
    public void ensureVisible(int y, int height) {
        // Scrolls as little as needed. The view moves up to y when the region starts above it;
        // otherwise it moves down until the region's bottom, clamped to the panel height, meets
        // the view's bottom. A region taller than the view is cut to the view height, so its top
        // stays visible.
        final int NO_CHANGE = -1;
        Container container = null;
        JViewport viewport = null;
        Rectangle view, panel;
        Point origin;
        int newViewY, viewBottom, panelBottom, top, bottom, value, adjustment;
        newViewY = viewBottom = panelBottom = top = bottom = adjustment = NO_CHANGE;
        container = this.getParent();
        if (container instanceof JViewport) {
            viewport = (JViewport) container;
            view = viewport.getViewRect();
            if (y < view.y) {
                newViewY = y;
            } else {
                viewBottom = view.y + view.height;

                if (height > view.height) {
                    height = view.height;
                }
                bottom = y + height;
                if (bottom > viewBottom) {
                    panelBottom = this.getHeight();
                    if (bottom > panelBottom) {
                        bottom = panelBottom;
                    }
                    // Example: view at y 100 and 200 high; region at y 350, 50 high. The bottom
                    // 400 is past 300, so the view moves to 200.
                    newViewY = bottom - view.height;
                }
            }
            // NO_CHANGE, or any negative target such as a negative y or a panel shorter than the
            // view, leaves the view where it is.
            if (newViewY >= 0) {
                origin = viewport.getViewPosition();
                origin.y = newViewY;
                viewport.setViewPosition(origin);
            }
        }
    }

    private void setRevalidateOnResize(boolean value) {
        this.revalidateOnResize = value;
    }

}
