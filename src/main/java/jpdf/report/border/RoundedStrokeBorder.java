package jpdf.report.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * A Border that has corners that are curved. The Insets will be the same as the Border's width.
 *
 * 
 */
public class RoundedStrokeBorder extends AbstractStrokeBorder {

    /**
     * Used as both the arc width and the arc height of every corner.
     */
    private final int arcSize;

    /**
     * Simple constructor that sets the arc size to 10.
     */
    public RoundedStrokeBorder() {
        this(new BasicStroke(), Color.BLACK, 10);
    }

    /**
     * Constructor that lets a specified arc size.
     *
     * @param arcSize arc size
     */
    public RoundedStrokeBorder(int arcSize) {
        this(new BasicStroke(), Color.BLACK, arcSize);
    }

    /**
     * Constructor that lets a specified arc size.
     *
     * @param stroke  the Stroke that will be used for this Border
     * @param color   the color that this Border will be.
     * @param arcSize arc size
     */
    public RoundedStrokeBorder(BasicStroke stroke, Color color, int arcSize) {
        super(stroke, color);
        this.arcSize = arcSize;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Graphics2D g2d = (Graphics2D) g;
        // Stroke and color are saved here and restored after drawing, because the Graphics is
        // shared with later painting.
        Stroke myStroke = g2d.getStroke();
        Color oldColor = g2d.getColor();

        g2d.setColor(color);
        g2d.setStroke(stroke);

        // The outline starts 1 unit in from the left and top-aligns at y. The width loses 2 and
        // the height loses 1, so the right and bottom edges stay inside the w by h area.
        g2d.drawRoundRect(x + 1, y, w - 2, h - 1, arcSize, arcSize);

        g2d.setColor(oldColor);
        g2d.setStroke(myStroke);
    }

}
