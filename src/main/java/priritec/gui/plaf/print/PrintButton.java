/*
 * Builds a button for printing by copying the visible properties of an on-screen button and
 * widening its preferred size from the original, then narrows its side insets.
 */
package priritec.gui.plaf.print;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;

import jpdf.printer.swing.SwingPropertyCopier;

public class PrintButton extends JButton {
    public PrintButton(JButton original, Graphics printerGraphics) {
        SwingPropertyCopier.copyButtonVisibleProperties(original, this);

        PrintComponentConfigurator.widenPreferredSize(original, this, 0);
    }

    @Override
    public Insets getInsets() {
        final Insets insets = super.getInsets();
        // Only a side wider than 4 pixels loses 2, so an inset of 6 becomes 4 while 4 stays 4.
        if( insets.left > 4 ){
            insets.left -= 2;
        }
        if( insets.right  > 4 ){
            insets.right -= 2;
        }
        return insets;
    }
}
