/*
 * Sorts the visible components into help buttons (HelpButton or FocusAwareHelpButton) and the
 * rest, gives the help buttons a strip of their preferred width at one edge, and lays the rest out
 * by the row's own alignment in the width left over.
 */
package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.SwingConstants;

import priritec.help.FocusAwareHelpButton;
import priritec.help.HelpButton;

/**
 * A RowLayout for a dialog's button row that keeps help buttons apart from the others: they sit
 * at the right edge when the row is left-aligned, and at the left edge otherwise.
 */
public class HelpRowLayout extends RowLayout {

    public HelpRowLayout(int alignment, int horizontalGap) {
        super(alignment, horizontalGap);
    }

    public void layoutContainer(Container parent) {
        Component[] comps = getVisibleComponents(parent);
        ArrayList helpList = new ArrayList();
        ArrayList otherList = new ArrayList();
        for (int i = 0; i < comps.length; i++) {
            boolean help = (comps[i] instanceof HelpButton) || (comps[i] instanceof FocusAwareHelpButton);
            (help ? helpList : otherList).add(comps[i]);
        }
        Component[] helps = (Component[]) helpList.toArray(new Component[helpList.size()]);
        Component[] others = (Component[]) otherList.toArray(new Component[otherList.size()]);
        Rectangle area = getInnerArea(parent);
        int gap = getHorizontalGap();
        int helpWidth = getLineSize(helps, true, gap).width;
        // Alignment position 0 (LEFT, TOP or LEADING) puts help buttons at the right; for example,
        // an inner width of 400 with 80 pixels of help buttons and gap 5 starts them at x+320 and
        // leaves 315 for the others.
        boolean helpRight = alignmentPosition(getAlignment()) == 0;
        Rectangle helpArea = new Rectangle(helpRight ? area.x + area.width - helpWidth : area.x,
                area.y, helpWidth, area.height);
        // The strip and its gap are taken away only when help buttons exist, so without them the
        // others get the full width.
        if (helps.length > 0) {
            area.width -= helpWidth + gap;
            if (!helpRight) {
                area.x += helpWidth + gap;
            }
        }
        layoutLine(helps, helpArea, true, SwingConstants.LEFT, getVerticalAlignment(), false, false, gap, null);
        layoutLine(others, area, true, getAlignment(), getVerticalAlignment(), false, false, gap, null);
    }
}
