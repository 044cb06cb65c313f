/*
 * Builds a check box for printing by copying the visible properties of an on-screen check box and
 * widening its preferred size from the original, then narrows its side insets.
 */
package priritec.gui.plaf.print;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JCheckBox;

import jpdf.printer.swing.SwingPropertyCopier;

public class PrintCheckBox extends JCheckBox {
    
    public PrintCheckBox(final JCheckBox original, Graphics printerGraphics) {
        SwingPropertyCopier.copyCheckBoxVisibleProperties(original, this);
        
        PrintComponentConfigurator.widenPreferredSize(original, this, 0);
    }
    
    @Override
    public Insets getInsets() {
        final Insets insets = super.getInsets();
        // Unlike the button, a side of exactly 4 is trimmed too, so 4 becomes 2, while 3 stays 3.
        if (insets.left >= 4) {
            insets.left -= 2;
        }
        if (insets.right >= 4) {
            insets.right -= 2;
        }
        return insets;
    }
}
