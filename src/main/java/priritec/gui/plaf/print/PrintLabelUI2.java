/*
 * Label UI whose layout measures text with the label's own getFontMetrics, ignoring the metrics
 * passed in. A label such as PrintLabel2, which returns print metrics, is therefore laid out with
 * them.
 */
package priritec.gui.plaf.print;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicLabelUI;

class PrintLabelUI2
        extends BasicLabelUI
    {

    protected String layoutCL(JLabel label,
            FontMetrics fontMetrics,
            String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR)
        {
        // on force le calcul sur la font du label
        fontMetrics = label.getFontMetrics(label.getFont());
        // Alignment, text position and icon-text gap all come from the label; only the metrics
        // source differs from the usual layout.
        return SwingUtilities.layoutCompoundLabel(label, fontMetrics,
                text, icon, label.getVerticalAlignment(),
                label.getHorizontalAlignment(),
                label.getVerticalTextPosition(),
                label.getHorizontalTextPosition(),
                viewR, iconR, textR, label.getIconTextGap());
        }

    }
