package priritec.gui.plaf.print;

import java.awt.Graphics;

import javax.swing.JLabel;

import jpdf.printer.swing.PrintLabel;
import jpdf.printer.swing.SwingPropertyCopier;

/**
 * Create the instance as a lightweight equivalent of the rendered, original label.
 */
public class PrintLabelWrapper extends PrintLabel {

    public PrintLabelWrapper(final JLabel source, final Graphics printerGraphics) {
        // Copies the source label's visible properties so this instance renders like it.
        SwingPropertyCopier.copyLabelVisibleProperties(source, this);
    }
}
