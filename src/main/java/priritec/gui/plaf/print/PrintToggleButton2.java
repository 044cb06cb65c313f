/*
 * Toggle button copy for printing. It copies the target's visible properties, passes both buttons
 * to PrintComponentConfigurator.widenPreferredSize with 0, and trims the side insets.
 */
package priritec.gui.plaf.print;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JToggleButton;

import jpdf.printer.swing.SwingPropertyCopier;

public class PrintToggleButton2 extends JToggleButton
    {

    public PrintToggleButton2(JToggleButton target, Graphics g)
        {
        super();
        // property initialization...
        SwingPropertyCopier.copyButtonVisibleProperties(target, this);

        PrintComponentConfigurator.widenPreferredSize(target, this, 0);
        }

    @Override
    public Insets getInsets()
        {
        Insets currentInsets = super.getInsets();
        // Each side inset above 4 loses 2 pixels, so a left inset of 6 becomes 4, while 4 or less
        // stays as it is.
        if (currentInsets.left > 4)
            currentInsets.left -= 2;
        if (currentInsets.right > 4)
            currentInsets.right -= 2;
        return currentInsets;
        }

    }
