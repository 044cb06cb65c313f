package priritec.gui.utility;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.LayoutFocusTraversalPolicy;

/**
 * A keyboard focus order that visits the added components one after the other, each with all the
 * focusable components inside it in their add order, and wraps around at the end. Adding a
 * component installs the order on its window. Components outside the added ones keep the layout
 * order.
 */
public class ComponentFocusOrder extends LayoutFocusTraversalPolicy {

    private final ArrayList parts;

    /**
     * @param expectedCount the number of components expected, to size the list
     */
    public ComponentFocusOrder(int expectedCount) {
        parts = new ArrayList(expectedCount);
    }

    public void addComponent(Component component) {
        parts.add(component);
        Container root = component.getFocusCycleRootAncestor();
        if (root != null) {
            root.setFocusTraversalPolicy(this);
        }
    }

    public Component getComponentAfter(Container root, Component component) {
        return step(root, component, 1);
    }

    public Component getComponentBefore(Container root, Component component) {
        return step(root, component, -1);
    }

    public Component getFirstComponent(Container root) {
        ArrayList order = getOrder();
        return order.isEmpty() ? super.getFirstComponent(root) : (Component) order.get(0);
    }

    public Component getLastComponent(Container root) {
        ArrayList order = getOrder();
        return order.isEmpty() ? super.getLastComponent(root) : (Component) order.get(order.size() - 1);
    }

    public Component getDefaultComponent(Container root) {
        return getFirstComponent(root);
    }

    private Component step(Container root, Component component, int direction) {
        ArrayList order = getOrder();
        int index = order.indexOf(component);
        if (index < 0) {
            return (direction > 0) ? super.getComponentAfter(root, component) : super.getComponentBefore(root, component);
        }
        return (Component) order.get((index + direction + order.size()) % order.size());
    }

    private ArrayList getOrder() {
        ArrayList order = new ArrayList();
        for (int i = 0; i < parts.size(); i++) {
            collect((Component) parts.get(i), order);
        }
        return order;
    }

    private void collect(Component component, ArrayList order) {
        if (!component.isVisible()) {
            return;
        }
        if (accept(component)) {
            order.add(component);
        }
        if (component instanceof Container) {
            Container container = (Container) component;
            for (int i = 0; i < container.getComponentCount(); i++) {
                collect(container.getComponent(i), order);
            }
        }
    }
}
