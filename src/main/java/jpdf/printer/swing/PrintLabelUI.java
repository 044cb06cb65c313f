/*
 * Gives labels one shared BasicLabelUI variant whose layout runs through LabelLayout with clipping
 * on and whose text painting is a plain drawString. Changes to the text, font, foreground or
 * horizontal alignment go to the label's updateHTMLView instead of the standard handling.
 */
package jpdf.printer.swing;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

class PrintLabelUI extends BasicLabelUI
{

  final static BasicLabelUI instance = new PrintLabelUI();

  public static ComponentUI createUI(JComponent c)
  {
    return instance;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e)
  {
    JComponent c = null;
    String prop = e.getPropertyName();

    // For these four properties the event source must be a PrintLabel, or the cast throws
    // ClassCastException. Every other property gets BasicLabelUI's handling.
    if (prop == "text"
            || prop == "font"
            || prop == "foreground"
            || prop == "horizontalAlignment") {

      ((PrintLabel) e.getSource()).updateHTMLView();

    } else {
      super.propertyChange(e);
    }
  }

  @Override
  protected String layoutCL(
          JLabel label,
          FontMetrics fontMetrics,
          String text,
          Icon icon,
          Rectangle viewR,
          Rectangle iconR,
          Rectangle textR)
  {
    return LabelLayout.layoutLabel(label, fontMetrics, text, icon, viewR, iconR, textR);
  }

  @Override
  protected void paintEnabledText(
          JLabel l,
          Graphics g,
          String s,
          int textX, int textY)
  {
    g.setColor(l.getForeground());
    g.drawString(s, textX, textY);
  }

  @Override
  protected void paintDisabledText(
          JLabel l,
          Graphics g,
          String s,
          int textX,
          int textY)
  {
    // Disabled text is drawn twice: first a brighter copy one pixel down and right, then a darker
    // copy on top at the real position, which gives an engraved look.
    Color background = l.getBackground();
    g.setColor(background.brighter());
    g.drawString(s, textX + 1, textY + 1);
    g.setColor(background.darker());
    g.drawString(s, textX, textY);
  }
}
