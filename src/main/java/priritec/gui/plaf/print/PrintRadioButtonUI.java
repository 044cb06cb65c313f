/*
 * Gives printed radio buttons drawn icons when they have none. The unselected icon is a 12-pixel
 * ring, and the selected one is the same ring with swapped colors plus a center dot. The three
 * public colors are shared by both icons.
 */
package priritec.gui.plaf.print;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JRadioButton;

public class PrintRadioButtonUI extends DefaultPrintConfigurator {

  private static class RadioButtonIcon implements Icon {

    protected final int diameter = 12;
    protected final int leftInset = 2;

    public void paintIcon(Component c, Graphics g, int x, int y) {
      // Draws a full outline circle, then an arc in the second color starting at 65 degrees and
      // spanning 165 degrees over part of it.
      paintRing(g, x, y, outlineColor, highlightColor);
    }

    public int getIconWidth() {
      return diameter;
    }

    public int getIconHeight() {
      return diameter;
    }

    protected void paintRing(Graphics g, int x, int y, Color a, Color b) {
      g.setColor(a);
      // The ring is shifted right by leftInset (2 pixels), which the reported 12-pixel width does
      // not include.
      g.drawOval(x + leftInset, y, diameter, diameter);
      g.setColor(b);
      g.drawArc(x + leftInset, y, diameter, diameter, 65, 165);
    }
  }

  private static class SelectedRadioButtonIcon extends RadioButtonIcon {

    private SelectedRadioButtonIcon() {
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      paintRing(g, x, y, highlightColor, outlineColor);
      g.setColor(dotColor);
      // The 6-pixel dot starts 3 pixels inside the 12-pixel ring's box, so it sits centered: 3 + 6
      // + 3 = 12.
      g.fillOval(x + leftInset + 3, y + 3, 6, 6);
    }
  }

  public static final Color outlineColor = new Color(99, 101, 111);
  public static final Color highlightColor = new Color(220, 222, 229);
  public static final Color dotColor = new Color(178, 77, 122);

  public PrintRadioButtonUI() {
  }

  @Override
  protected JRadioButton printRadioButton(JRadioButton button, Graphics2D g) {
    JRadioButton button2 = super.printRadioButton(button, g);
    // Icons already present after super.printRadioButton are kept. A new icon object is created
    // per button.
    if (button2.getIcon() == null)
      button2.setIcon(new RadioButtonIcon());
    if (button2.getSelectedIcon() == null)
      button2.setSelectedIcon(new SelectedRadioButtonIcon());
    return button2;
  }

}
