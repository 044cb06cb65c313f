package jpdf.report.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

/**
 * Wraps the drawRect method in a Border interace. Ideally
 * this class should be used for both Swing and Printing
 * pursposes. This class can be used multiple times on
 * different sections of a report.
 *
 * 
 */
public class SideStrokeBorder extends AbstractStrokeBorder {

    /**
     * Only sides whose flag is true are painted and get a non-zero inset.
     */
    private final boolean drawTop;
    private final boolean drawLeft;
    private final boolean drawBottom;
    private final boolean drawRight;

    /**
     * Creates a drawRectBorder with: width = 1;
     */
    public SideStrokeBorder() {
        // A width-1 black line on the bottom side only.
        this(new BasicStroke(), Color.BLACK, false, false, true, false);
    }

    /**
     * Creates a drawRectBorder with:
     *  topLine = false
     *  leftLine = false
     *  bottomLine = true
     *  rightLine = false
     * @param width of the line.
     */
    public SideStrokeBorder(float width) {
        this(new BasicStroke(width), Color.BLACK, false, false, true, false);
    }

    /**
     * Creates a drawRectBorder with:
     *  topLine = false
     *  leftLine = false
     *  bottomLine = true
     *  rightLine = false
     * @param width of the line.
     * @param color of the line.
     */
    public SideStrokeBorder(float width, Color color) {
        this(new BasicStroke(width), color, false, false, true, false);
    }

    /**
     * Draw certain lines of the rectangle drawn.
     *
     * @param topLine    true if the top line should be drawn.
     * @param leftLine   true if the left line should be drawn.
     * @param bottomLine true if the bottom line should be drawn.
     * @param rightLine  true if the right line should be drawn.
     */
    public SideStrokeBorder(float width, Color color, boolean topLine, boolean leftLine, boolean bottomLine, boolean rightLine) {
        this(new BasicStroke(width), color, topLine, leftLine, bottomLine, rightLine);
    }

    /**
     * Creates a drawRectBorder with:
     *  topLine = false
     *  leftLine = false
     *  bottomLine = true
     *  rightLine = false
     * @param stroke of the line.
     */
    public SideStrokeBorder(BasicStroke stroke) {
        this(stroke, Color.BLACK, false, false, true, false);
    }

    /**
     * Creates a drawRectBorder with:
     *  topLine = false
     *  leftLine = false
     *  bottomLine = true
     *  rightLine = false
     * @param stroke of the line.
     * @param color of the line.
     */
    public SideStrokeBorder(BasicStroke stroke, Color color) {
        this(stroke, color, false, false, true, false);
    }

    /**
     * Draw certain lines of the rectangle drawn.
     * The color of the border will be Black.
     *
     * @param width the width of the lines
     * @param topLine    true if the top line should be drawn.
     * @param leftLine   true if the left line should be drawn.
     * @param bottomLine true if the bottom line should be drawn.
     * @param rightLine  true if the right line should be drawn.
     */
    public SideStrokeBorder(float width, boolean topLine, boolean leftLine, boolean bottomLine, boolean rightLine) {
        this(new BasicStroke(width), Color.BLACK, topLine, leftLine, bottomLine, rightLine);
    }

    /**
     * Draw certain lines of the rectangle drawn.
     *
     * @param stroke of the line.
     * @param color  of the line.
     * @param topLine    true if the top line should be drawn.
     * @param leftLine   true if the left line should be drawn.
     * @param bottomLine true if the bottom line should be drawn.
     * @param rightLine  true if the right line should be drawn.
     */
    public SideStrokeBorder(BasicStroke stroke, Color color, boolean topLine, boolean leftLine, boolean bottomLine, boolean rightLine) {
        super(stroke, color);
        drawTop = topLine;
        drawLeft = leftLine;
        drawBottom = bottomLine;
        drawRight = rightLine;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // Undrawn sides take no space. Each drawn side reserves borderWidth, which is the stroke
        // width rounded up as in AbstractStrokeBorder.
        int topIn = (drawTop ? borderWidth : 0);
        int leftIn = (drawLeft ? borderWidth : 0);
        int bottomIn = (drawBottom ? borderWidth : 0);
        int rightIn = (drawRight ? borderWidth : 0);

        return new Insets(topIn, leftIn, bottomIn, rightIn);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Sets all four fields, so values already in the caller's Insets never leak through.
        insets.top = (drawTop ? borderWidth : 0);
        insets.left = (drawLeft ? borderWidth : 0);
        insets.bottom = (drawBottom ? borderWidth : 0);
        insets.right = (drawRight ? borderWidth : 0);

        return insets;
    }

    /**
     * Paint only the lines that should be drawn.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

        Graphics2D g2d = (Graphics2D) g;
        // Saved so the shared Graphics is returned with its original stroke and color.
        Stroke myStroke = g2d.getStroke();
        Color oldColor = g2d.getColor();
        int x1, x2, y1, y2;

        // Lines run 1 unit inside the area: with x = 0 and w = 100, x1 = 1 and x2 = 98. Adjacent
        // drawn sides share these corner points, so they meet.
        x1 = x + 1;
        x2 = x + w - 2;
        y1 = y + 1;
        y2 = y + h - 2;

        g2d.setColor(color);
        g2d.setStroke(stroke);

        // Draw the top line if so desired
        if (drawTop) {
            g2d.drawLine(x1, y1, x2, y1);
        }

        // Draw the left line if so desired
        if (drawLeft) {
            g2d.drawLine(x1, y1, x1, y2);
        }

        // Draw the bottom line if so desired
        if (drawBottom) {
            g2d.drawLine(x1, y2, x2, y2);
        }

        // Draw the right line if so desired
        if (drawRight) {
            g2d.drawLine(x2, y1, x2, y2);
        }

        // Restore in the same order as they were set; each setter is independent.
        g2d.setColor(oldColor);
        g2d.setStroke(myStroke);
    }

}
