package jpdf.report.table.renderer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * Paints a border around the value shown in a cell rather than around the whole cell. The cell
 * keeps the insets of the border.
 */
public class CellValueBorder extends AbstractBorder {
    private final Border valueBorder;

    public CellValueBorder(Border valueBorder) {
        this.valueBorder = valueBorder;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        Insets borderInsets = valueBorder.getBorderInsets(c);

        insets.top = borderInsets.top;
        insets.left = borderInsets.left;
        insets.bottom = borderInsets.bottom;
        insets.right = borderInsets.right;
        return insets;
    }

    /**
     * Only labels show a value whose place is known; any other component gets the border around
     * the whole cell.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (!(c instanceof JLabel)) {
            valueBorder.paintBorder(c, g, x, y, width, height);
            return;
        }

        JLabel label = (JLabel) c;
        Insets insets = valueBorder.getBorderInsets(c);
        Rectangle viewR = new Rectangle(x + insets.left, y + insets.top,
                width - insets.left - insets.right, height - insets.top - insets.bottom);
        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();

        SwingUtilities.layoutCompoundLabel(label, label.getFontMetrics(label.getFont()),
                label.getText(), label.getIcon(), label.getVerticalAlignment(),
                label.getHorizontalAlignment(), label.getVerticalTextPosition(),
                label.getHorizontalTextPosition(), viewR, iconR, textR, label.getIconTextGap());

        Rectangle valueR = (label.getIcon() == null) ? textR : textR.union(iconR);
        valueBorder.paintBorder(c, g, valueR.x - insets.left, valueR.y - insets.top,
                valueR.width + insets.left + insets.right,
                valueR.height + insets.top + insets.bottom);
    }
}
