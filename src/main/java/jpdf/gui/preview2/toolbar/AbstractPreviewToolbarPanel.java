package jpdf.gui.preview2.toolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import jpdf.gui.preview2.MenuItemFactory;
import jpdf.gui.preview2.PreviewPrintableControlPanel;

import priritec.gui.component.toolbar.ToolbarButton;
import priritec.gui.component.toolbar.ToolbarToggleButton;

/**
 * Base of the toolbar sections of a preview panel. Each section works on the
 * preview control panel it belongs to, and offers its buttons as items of the
 * preview's popup menu.
 */
public abstract class AbstractPreviewToolbarPanel extends JPanel implements MenuItemFactory {

    /**
     * The border that spaces a toolbar section from its neighbours.
     */
    public static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(0, 4, 0, 4);

    /**
     * The preview control panel that this toolbar section controls.
     */
    protected final PreviewPrintableControlPanel previewControlPanel;

    protected AbstractPreviewToolbarPanel(PreviewPrintableControlPanel previewControlPanel) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.previewControlPanel = previewControlPanel;
        setBorder(DEFAULT_BORDER);
        setOpaque(false);
    }

    /**
     * One menu item for each button of this section.
     */
    public JMenuItem[] buildMenuItemList() {
        return (JMenuItem[]) buildMenuItemListForButtons(null).toArray(new JMenuItem[0]);
    }

    public PreviewPrintableControlPanel getPreviewControlPanel() {
        return previewControlPanel;
    }

    /**
     * Builds a menu item for each toolbar button in this section, except the given one. An item shows
     * the button's tool tip and icon and performs the button's action.
     */
    protected ArrayList buildMenuItemListForButtons(AbstractButton excludedButton) {
        final ArrayList menuItemList = new ArrayList();

        addMenuItems(this, excludedButton, menuItemList);
        return menuItemList;
    }

    /**
     * The glass pane of the window that holds the component, or null outside a window.
     */
    protected static Component findGlassPane(Component component) {
        final JRootPane rootPane = SwingUtilities.getRootPane(component);

        return (rootPane == null) ? null : rootPane.getGlassPane();
    }

    private static void addMenuItems(Container container, AbstractButton excludedButton, ArrayList menuItemList) {
        final Component[] components = container.getComponents();
        AbstractButton button;
        JMenuItem menuItem;

        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof ToolbarButton || components[i] instanceof ToolbarToggleButton) {
                button = (AbstractButton) components[i];
                if (button == excludedButton || !button.isVisible())
                    continue;
                menuItem = new JMenuItem(button.getToolTipText(), button.getIcon());
                menuItem.addActionListener((ActionListener) button);
                menuItemList.add(menuItem);
            } else if (components[i] instanceof JPanel) {
                addMenuItems((JPanel) components[i], excludedButton, menuItemList);
            }
        }
    }
}
