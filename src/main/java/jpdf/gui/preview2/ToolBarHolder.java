package jpdf.gui.preview2;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import priritec.gui.component.toolbar.ToolbarPanel;

/**
 * Holds the toolbar container of a preview panel, with optional components
 * above and below it. The holder is what auto-hiding shows and hides.
 */
class ToolBarHolder extends JPanel {

    ToolBarHolder(ToolbarPanel toolBarContainer) {
        super(new BorderLayout());
        add(toolBarContainer, BorderLayout.CENTER);
    }

    /**
     * Places the component above the toolbars, replacing an earlier one; a separator below it
     * if asked.
     */
    void addTopComponent(JComponent component, boolean separate) {
        final Component earlier = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.NORTH);

        if (earlier != null)
            remove(earlier);
        add(wrap(component, separate, BorderLayout.SOUTH), BorderLayout.NORTH);
        revalidate();
    }

    /**
     * Places the component below the toolbars, replacing an earlier one; a separator above it
     * if asked.
     */
    void addBottomComponent(JComponent component, boolean separate) {
        final Component earlier = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.SOUTH);

        if (earlier != null)
            remove(earlier);
        add(wrap(component, separate, BorderLayout.NORTH), BorderLayout.SOUTH);
        revalidate();
    }

    private static JComponent wrap(JComponent component, boolean separate, String separatorSide) {
        final JPanel panel;

        if (!separate)
            return component;

        panel = new JPanel(new BorderLayout());
        panel.add(component, BorderLayout.CENTER);
        panel.add(new JSeparator(), separatorSide);
        return panel;
    }
}
