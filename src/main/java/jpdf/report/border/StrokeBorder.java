package jpdf.report.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Wraps the drawRect method in a Border interace. Ideally
 * this class should be used for both Swing and Printing
 * pursposes. This class can be used multiple times on
 * different sections of a report.
 *
 * 
 */
public class StrokeBorder extends AbstractStrokeBorder {

    /**
     * A black border with the default BasicStroke width of 1.
     */
    public StrokeBorder() {
        super(new BasicStroke(), Color.BLACK);
    }

    public StrokeBorder(float width) {
        super(width, Color.BLACK);
    }

    public StrokeBorder(float width, Color c) {
        super(width, c);
    }

    public StrokeBorder(BasicStroke stroke) {
        super(stroke, Color.BLACK);
    }

    public StrokeBorder(BasicStroke stroke, Color c) {
        super(stroke, c);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Graphics2D g2d = (Graphics2D) g;
        // Saved and restored around drawing so the caller's Graphics state is unchanged.
        Stroke myStroke = g2d.getStroke();
        Color oldColor = g2d.getColor();

        g2d.setColor(color);
        g2d.setStroke(stroke);
        // drawRect spans x+1 to x+w-1 and y+1 to y+h-1, keeping the whole outline inside the w by
        // h area.
        g2d.drawRect(x + 1, y + 1, w - 2, h - 2);
        g2d.setColor(oldColor);
        g2d.setStroke(myStroke);
    }

}
