package priritec.gui.utility;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * How much larger the look and feel's button font is than the 12 point Dialog font that sizes were
 * designed for, across (horizontalUnit) and up (verticalUnit). Read once when the class loads.
 */
public class UnitScale {

    public static final float horizontalUnit;
    public static final float verticalUnit;

    static {
        JLabel label = new JLabel();
        Font font = UIManager.getFont("Button.font");
        FontMetrics actual = label.getFontMetrics((font != null) ? font : label.getFont());
        FontMetrics design = label.getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
        String sample = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        horizontalUnit = (float) actual.stringWidth(sample) / design.stringWidth(sample);
        verticalUnit = (float) actual.getHeight() / design.getHeight();
    }

    private UnitScale() {
    }
}
