/*
 * Shared button UI that paints a rounded frame itself and then lets a basic button UI draw the
 * text and icon on top. paint draws the frame through paintButtonFrame, sets the text shift offset
 * only for enabled buttons, and then delegates. The frame depends on three states: selected,
 * enabled, and whether the parent is a toolbar. Unselected toolbar buttons get neither fill nor
 * outline. A border the application set, rather than a UIResource border, shrinks the outline to
 * its insets.
 */
package priritec.gui.plaf.print;

import com.sun.java.swing.plaf.windows.WindowsButtonUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;

class PrintButtonUI extends WindowsButtonUI
    {

    /**
     * Single shared instance; the constructor is private, so callers use this one.
     */
    static final PrintButtonUI INSTANCE = new PrintButtonUI();
    static final Color shadowColor = new Color(222, 219, 214);
    static final Color lightShadowColor = new Color(228, 224, 220);
    static final Color topShadowColor = new Color(214, 211, 198);
    static final Color highlightColor = new Color(235, 231, 225);
    static final Color pressedFillColor = new Color(240, 243, 239);
    static final Color selectedFillColor = new Color(231, 227, 222);
    static final Color disabledFillColor = new Color(247, 247, 239);
    static final Color borderColor = new Color(0, 60, 115);
    static final Color disabledBorderColor = new Color(206, 199, 189);
    static final Color toolbarSelectedBorderColor = new Color(123, 154, 173);

    private PrintButtonUI()
        {
        }

    public void paint(Graphics g, JComponent c)
        {
        // The cast throws ClassCastException if the component is not a JButton.
        paintButtonFrame(g, (JButton) c);

        // Enabled buttons get the look's text shift offset and disabled ones none, before the
        // content is painted.
        if (c.isEnabled())
            setTextShiftOffset();
        else
            clearTextShiftOffset();

        // paints the content with the basic button UI
        BasicButtonUI.createUI(c).paint(g, c);
        }

    static void paintButtonFrame(Graphics g, AbstractButton b)
        {

        Color borderColor = PrintButtonUI.borderColor;
        boolean inToolBar = b.getParent() instanceof JToolBar;
        Insets customBorderInsets = null;
        boolean isSelected = b.isSelected();

        // The frame is inset one pixel on each side. A 100x30 button paints in a 98x28 area at
        // (1,1), and shapes drawn with w-1 and h-1 end at x=98.
        int w = b.getWidth() - 2;
        int h = b.getHeight() - 2;
        int x = 1;
        int y = 1;

        // Only an application-set border, not a look-and-feel UIResource one, has its insets
        // applied later to shrink the outline.
        if (!(b.getBorder() instanceof UIResource))
            {
            customBorderInsets = b.getInsets();
            }

        if (isSelected)
            {
            // Selected and outside a toolbar: a light fill, with two shading lines near the bottom
            // edge and two at rows 2 and 3 near the top.
            if (!inToolBar) {
            g.setColor(selectedFillColor);
            g.fillRoundRect(x, y, w - 1, h - 1, 6, 6);

            g.setColor(pressedFillColor);
            g.drawLine(x, h - 1, w - 1, h - 1);

            g.setColor(highlightColor);
            g.drawLine(x, h - 2, w - 1, h - 2);

            g.setColor(topShadowColor);
            g.drawLine(x, 2, w - 1, 2);

            g.setColor(shadowColor);
            g.drawLine(x, 3, w - 1, 3);
            } else {
                // Selected in a toolbar: the area grows by one pixel and gets a white fill and a
                // lighter border colour. Custom insets are dropped so the outline follows the
                // button edge.
                w+=1;h+=1;
                g.setColor(Color.WHITE);
                g.fillRoundRect(x, y, w - 1, h - 1, 6, 6);
                borderColor = PrintButtonUI.toolbarSelectedBorderColor;
                customBorderInsets = null;
            }
            }
        else
            {
            if (b.isEnabled())
                {

                // Enabled, unselected and outside a toolbar: a white fill, four shading lines up
                // from the bottom, then a middle fill from y=5 of height h-9. With h=28 that fill
                // covers rows 5 to 23 and leaves the lines at rows 24 to 27 visible.
                if (!inToolBar) {
                // Fill
                g.setColor(Color.WHITE);
                g.fillRoundRect(x, y, w - 1, h - 1, 6, 6);

                // Draw the Shadows
                g.setColor(topShadowColor);
                g.drawLine(x, h - 1, w - 1, h - 1);

                g.setColor(shadowColor);
                g.drawLine(x, h - 2, w - 1, h - 2);

                g.setColor(lightShadowColor);
                g.drawLine(x, h - 3, w - 1, h - 3);

                g.setColor(highlightColor);
                g.drawLine(x, h - 4, w - 1, h - 4);

                // Draw the Filled-in Bottom

                g.setColor(pressedFillColor);
                g.fillRect(x, 5, w - 1, h - 9);
                }
                }
            else
                {
                if (!inToolBar) {
                g.setColor(disabledFillColor);
                g.fillRoundRect(x, y, w - 1, h - 1, 6, 6);
                }
                // Disabled buttons get the disabled border colour even in a toolbar, though the
                // outline is skipped there.
                borderColor = disabledBorderColor;
                }
            }

        // Unselected toolbar buttons are left without any outline.
        if (isSelected || !inToolBar)
            {
            // round rect
            if (customBorderInsets != null)
                {
                // Moves the outline inside the custom border. For example, left and right insets
                // of 3 turn x=1, w=98 into x=4, w=92.
                x += customBorderInsets.left;
                y += customBorderInsets.top;
                w -= (customBorderInsets.left + customBorderInsets.right);
                h -= (customBorderInsets.top + customBorderInsets.bottom);
                }
            g.setColor(borderColor);
            g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
            }
        }

    }
