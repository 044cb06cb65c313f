/*
 * A label UI that lays out like PrintLabelUI except that clipping is off, so over-wide plain text
 * is returned whole and only its box is capped.
 */
package jpdf.printer.swing;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;

class PlainLabelUI extends PrintLabelUI
{

  /**
   * One shared instance is returned for every component; the constructor is private.
   */
  final static PlainLabelUI SINGLETON = new PlainLabelUI();

  private PlainLabelUI()
  {

  }
  
  public static ComponentUI createUI(JComponent c)
  {
    return SINGLETON;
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
    return LabelLayout.layoutLabel(label, fontMetrics, text, icon, viewR, iconR, textR, false);
  }
}
