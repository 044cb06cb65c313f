/*
 * Radio button made for printing. It copies the delegate's visible properties and preferred size,
 * and trims two pixels from wide left and right insets.
 */
package priritec.gui.plaf.print;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JRadioButton;

import jpdf.printer.swing.SwingPropertyCopier;

public class PrintRadioButton extends JRadioButton {

  public PrintRadioButton(JRadioButton delegate, Graphics g) {
    SwingPropertyCopier.copyButtonVisibleProperties(delegate, this);
    PrintComponentConfigurator.widenPreferredSize(delegate, this, 0);
  }

  public Insets getInsets() {
    Insets insets = super.getInsets();
    // A side of 4 or more loses 2 pixels, so 5 becomes 3, while 3 stays 3.
    if (insets.left >= 4)
      insets.left -= 2;
    if (insets.right >= 4)
      insets.right -= 2;
    return insets;
  }

}
