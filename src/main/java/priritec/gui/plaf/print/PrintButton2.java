/*
 * Button copy for printing whose layout measures text with font metrics taken from the given
 * Graphics for the target's font, after the target's visible properties are copied onto it.
 */
package priritec.gui.plaf.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JButton;

import jpdf.printer.swing.SwingPropertyCopier;

public class PrintButton2 extends JButton
    {

    private final FontMetrics fontMetrics;

    public PrintButton2(JButton target, Graphics g)
        {
        super();
        fontMetrics = g.getFontMetrics(target.getFont());
        // property initialization...
        SwingPropertyCopier.copyButtonVisibleProperties(target, this);
        }

    /**
     * Returns the font metrics of the print graphics.
     */
    public FontMetrics getFontMetrics(Font f)
        {

        // The argument is ignored, so every font lookup gets the metrics of the target's font on
        // the Graphics passed to the constructor.
        return fontMetrics;
        }

    }
