/*
 * A list cell renderer that measures all text with font metrics taken once from the given Graphics
 * for the label's font, whatever font is asked for. It paints through PrintLabelUI2.
 */
package priritec.gui.plaf.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;

public class PrintListCellRenderer extends DefaultListCellRenderer {

    private final FontMetrics metrics;

    /**
     * Only the label's font is read; none of the label's other settings are copied.
     */
    public PrintListCellRenderer(JLabel label, Graphics g) {
        metrics = g.getFontMetrics(label.getFont());
    }

    public FontMetrics getFontMetrics(Font font) {
        return metrics;
    }

    /** Installs the print label UI in place of the default one. */
    public void updateUI() {
        setUI(new PrintLabelUI2());
    }
}
