/*
 * Singleton label UI for printing. Enabled text is a plain string in the foreground color, while
 * disabled text is embossed using the background color.
 */
package priritec.gui.plaf.print;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

class PrintLabelUI extends BasicLabelUI {

  private PrintLabelUI() {
  }

  final static PrintLabelUI INSTANCE = new PrintLabelUI();

  protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {

    g.setColor(l.getForeground());
    g.drawString(s, textX, textY);

  }

  /**
   * Draws a brighter copy one pixel down and right, then a darker copy on top of it at the real
   * position.
   */
  protected void paintDisabledText(JLabel l, Graphics g, String s, int textX, int textY) {
    Color disabledTextColor = l.getBackground();

    g.setColor(disabledTextColor.brighter());
    g.drawString(s, textX + 1, textY + 1);

    g.setColor(disabledTextColor.darker());
    g.drawString(s, textX, textY);

  }

}
