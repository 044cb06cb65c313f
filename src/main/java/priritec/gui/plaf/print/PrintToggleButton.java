/*
 * Toggle button for printing that copies the on-screen button's visible properties and measures
 * text with font metrics from the printer Graphics rather than the screen.
 */
package priritec.gui.plaf.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JToggleButton;

import jpdf.printer.swing.SwingPropertyCopier;

public class PrintToggleButton extends JToggleButton {
    private final FontMetrics metrics;

    public PrintToggleButton(final JToggleButton original, Graphics printerGraphics) {
        metrics = printerGraphics.getFontMetrics(original.getFont());
        SwingPropertyCopier.copyButtonVisibleProperties(original, this);
    }

    @Override
    public FontMetrics getFontMetrics(Font font) {
        return metrics;
    }

}
