/*
 * Print configurator that gives a printed radio button drawn icons when it has none. The plain
 * icon is a filled, outlined 10-pixel circle, and the selected one is the same circle with a dark
 * centre dot. Icons the button already has are kept.
 */
package priritec.gui.plaf.print;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JRadioButton;

public class PrintRadioButton2 extends PrintTreeIconUI
    {

    private static class RadioButtonIcon implements Icon
        {

        protected final int size = 10;
        protected final int offset = 1;

        public void paintIcon(Component c, Graphics g, int x, int y)
            {
            paintOval(g, x, y);
            }

        public int getIconWidth()
            {
            return size;
            }

        public int getIconHeight()
            {
            return size;
            }

        /**
         * Fills first and outlines second, so the fill does not cover the border colour.
         */
        protected void paintOval(Graphics g, int x, int y)
            {
            g.setColor(fillColor);
            g.fillOval(x + offset, y, size, size);
            g.setColor(borderColor);
            g.drawOval(x + offset, y, size, size);
            }

        }

    private static class SelectedRadioButtonIcon extends RadioButtonIcon
        {

        public void paintIcon(Component c, Graphics g, int x, int y)
            {
            paintOval(g, x, y);
            // The dot is inset by 2 on each side. With size 10 it is a 6-pixel circle starting at
            // (x+3, y+2).
            int dot = 2;
            g.setColor(selectedDotColor);
            g.fillOval(x + offset + dot, y + dot, size - 2 * dot, size - 2 * dot);
            }

        }

    public static final Color borderColor = new Color(122, 138, 153);
    public static final Color fillColor = new Color(232, 239, 247);
    public static final Color selectedDotColor = new Color(51, 51, 51);


    @Override
    protected JRadioButton printRadioButton(JRadioButton button,
            Graphics2D g2d)
        {

        // The superclass builds the printable button, and only missing icons are set here, so
        // custom icons survive.
        JRadioButton target = super.printRadioButton(button, g2d);

        if (target.getIcon() == null)
            target.setIcon(new RadioButtonIcon());

        if(target.getSelectedIcon() == null)
            target.setSelectedIcon(new SelectedRadioButtonIcon());

        return target;
        }

    }
