package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Lays every visible component over the whole area inside the container's insets, one on top of
 * the other; the preferred size is the largest preferred width and height among them.
 */
public class SimpleOverlayLayout extends AbstractLayoutManager {

    public Dimension preferredLayoutSize(Container parent) {
        Component[] comps = getVisibleComponents(parent);
        Dimension size = new Dimension();
        for (int i = 0; i < comps.length; i++) {
            Dimension pref = comps[i].getPreferredSize();
            size.width = Math.max(size.width, pref.width);
            size.height = Math.max(size.height, pref.height);
        }
        return addInsets(parent, size);
    }

    public void layoutContainer(Container parent) {
        Component[] comps = getVisibleComponents(parent);
        Rectangle area = getInnerArea(parent);
        for (int i = 0; i < comps.length; i++) {
            comps[i].setBounds(area);
        }
    }
}
