/*
 * Paints tab outlines for a Windows-look tabbed pane in fixed colours. paintTabBorder moves the
 * origin to the tab's corner so that the helpers draw in tab-local coordinates, and it restores
 * the saved transform afterwards. Left and top tabs are drawn directly, while right and bottom
 * tabs reuse the same drawing under a mirror.
 */
package priritec.gui.plaf.print;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Custom UI for printing JTabbedPane
 */
class PrintTabbedPaneUI extends WindowsTabbedPaneUI {

    private static final Color borderGrayColor = new Color(148, 166, 181);
    private static final Color highlightColor = new Color(255, 199, 57);
    private static final Color accentColor = new Color(231, 138, 41);

    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
        Graphics2D g2 = (Graphics2D) g;
        AffineTransform pt = g2.getTransform();
        g2.translate(x, y);
        // TOP and BOTTOM go to the horizontal painter; LEFT, RIGHT and any other value go to the
        // vertical one.
        if (tabPlacement != TOP && tabPlacement != BOTTOM) {
            paintVerticalTab(g2, tabPlacement, tabIndex, x, y, w, h, isSelected);
        } else {
            paintHorizontalTab(g2, tabPlacement, tabIndex, x, y, w, h, isSelected);
        }
        g2.setTransform(pt);
    }

    private void paintVerticalTab(Graphics2D g2, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
        // Together, translate(w, 0), scale(1, -1) and a 180 degree rotation map x to w - x and
        // leave y unchanged, so a right tab is the mirror image of a left tab.
        if (tabPlacement == RIGHT) {
            g2.translate(w, 0);
            g2.scale(1, -1);
            g2.rotate(Math.toRadians(180));
        }
        // A selected tab is filled white with a gray outline, and an accent line plus two
        // highlight lines run along its outer edge. A white strip over the inner edge joins it to
        // the content area; for the first tab that strip starts one unit lower, at y = 1.
        if (isSelected) {
            g2.setColor(Color.WHITE);
            g2.fillRoundRect(0, 0, w + 1, h, 6, 6);
            g2.setColor(borderGrayColor);
            g2.drawRoundRect(0, 0, w + 1, h, 6, 6);
            g2.setColor(accentColor);
            g2.drawLine(0, 2, 0, h - 4);
            g2.setColor(highlightColor);
            g2.drawLine(1, 1, 1, h - 2);
            g2.drawLine(2, 0, 2, h);
            g2.setColor(Color.WHITE);
            if (tabIndex == 0) {
                g2.fillRect(w - 1, 1, 3, h + 1);
            } else {
                g2.fillRect(w - 1, 0, 3, h + 1);
            }
        } else {
            // Unselected tabs use the pressed button fill and extend past the inner edge. A white
            // strip then covers the overhang, and a one-unit gray line at x = w closes the edge.
            g2.setColor(PrintButtonUI.pressedFillColor);
            g2.fillRoundRect(1, 0, w + 2, h, 6, 6);
            g2.setColor(borderGrayColor);
            g2.drawRoundRect(1, 0, w + 2, h, 6, 6);
            g2.setColor(Color.WHITE);
            g2.fillRect(w, 0, 4, h + 1);
            g2.setColor(borderGrayColor);
            g2.fillRect(w, 0, 1, h + 1);
        }
    }

    private void paintHorizontalTab(Graphics2D g2, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
        // Here the three steps map y to h - y, so a bottom tab is a top tab flipped vertically.
        if (tabPlacement == BOTTOM) {
            g2.translate(0, h);
            g2.scale(-1, 1);
            g2.rotate(Math.toRadians(180));
        }
        if (isSelected) {
            g2.setColor(Color.WHITE);
            g2.fillRoundRect(0, 0, w, h + 4, 6, 6);
            g2.setColor(borderGrayColor);
            g2.drawRoundRect(0, 0, w, h + 4, 6, 6);
            g2.setColor(accentColor);
            g2.drawLine(2, 0, w - 4, 0);
            g2.setColor(highlightColor);
            g2.drawLine(1, 1, w - 2, 1);
            g2.drawLine(0, 2, w, 2);
            g2.setColor(Color.WHITE);
            // For the first tab the white strip starts at x = 1 instead of -1, so it does not
            // reach left of the tab.
            if (tabIndex == 0) {
                g2.fillRect(1, h - 1, w + 3, 6);
            } else {
                g2.fillRect(-1, h - 1, w + 4, 6);
            }
        } else {
            g2.setColor(PrintButtonUI.pressedFillColor);
            // The unselected shape is drawn 6 units taller than the tab. The white strip from h +
            // 1 hides that overhang, and the gray line at y = h closes the tab's edge.
            g2.fillRoundRect(1, 0, w - 1, h + 6, 6, 6);
            g2.setColor(borderGrayColor);
            g2.drawRoundRect(1, 0, w - 1, h + 6, 6, 6);
            g2.setColor(Color.WHITE);
            if (tabIndex == 0) {
                g2.fillRect(0, h + 1, w + 3, 6);
            } else {
                g2.fillRect(-1, h + 1, w + 4, 6);
            }
            g2.setColor(borderGrayColor);
            g2.fillRect(0, h, w, 1);
        }
    }
}
