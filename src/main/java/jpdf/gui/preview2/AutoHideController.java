package jpdf.gui.preview2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Hides the toolbars of a preview panel while auto-hide is enabled. They lie
 * over the top of the preview then, appear when the mouse reaches the top edge
 * and disappear when it moves down into the preview again. Disabled, the
 * toolbars stay above the preview.
 */
class AutoHideController {

    /**
     * Distance in pixels from the top edge at which the hidden toolbars appear.
     */
    private static final int SHOW_DISTANCE = 6;

    private final JComponent panel;
    private final ToolBarHolder toolBarHolder;
    private JComponent focusComponent = null;
    private boolean enabled = true;

    /**
     * Lays the panel out so that the toolbar holder, added at BorderLayout.NORTH, covers the
     * top of the center component while auto-hide is enabled.
     */
    AutoHideController(JComponent panel, ToolBarHolder toolBarHolder) {
        this.panel = panel;
        this.toolBarHolder = toolBarHolder;

        panel.setLayout(new BorderLayout() {
            @Override
            public void layoutContainer(Container target) {
                super.layoutContainer(target);

                final Component center = getLayoutComponent(BorderLayout.CENTER);
                final Insets insets = target.getInsets();

                if (AutoHideController.this.enabled && center != null) {
                    center.setBounds(insets.left, insets.top,
                        target.getWidth() - insets.left - insets.right,
                        target.getHeight() - insets.top - insets.bottom);
                }
            }
        });
    }

    /**
     * Mouse moves over the component show the toolbars near the top edge and hide them below.
     */
    void attachHideListener(Component component) {
        component.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent event) {
                final Point point = SwingUtilities.convertPoint(event.getComponent(),
                    event.getPoint(), panel);

                if (!enabled)
                    return;

                if (point.y <= SHOW_DISTANCE)
                    setToolBarsVisible(true);
                else if (toolBarHolder.isVisible() && point.y > toolBarHolder.getHeight())
                    setToolBarsVisible(false);
            }
        });
    }

    /**
     * The component that gets the focus back when the toolbars hide while one of them had it.
     */
    void setFocusComponent(JComponent component) {
        focusComponent = component;
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns whether the setting changed. Enabling hides the toolbars, disabling shows them
     * for good.
     */
    boolean setEnabled(boolean isEnabled) {
        if (enabled == isEnabled)
            return false;

        enabled = isEnabled;
        setToolBarsVisible(!isEnabled);
        return true;
    }

    private void setToolBarsVisible(boolean visible) {
        final Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

        if (toolBarHolder.isVisible() == visible)
            return;

        if (!visible && focusComponent != null && focusOwner != null
                && SwingUtilities.isDescendingFrom(focusOwner, toolBarHolder))
            focusComponent.requestFocusInWindow();

        toolBarHolder.setVisible(visible);
        panel.revalidate();
        panel.repaint();
    }
}
