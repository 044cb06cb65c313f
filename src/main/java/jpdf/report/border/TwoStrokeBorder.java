package jpdf.report.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.SwingConstants;

/**
 * A Border that is two lines, side by side (0,2,x,y). The
 * lines are the same size of the BasicStroke, set by the width parameter
 * in the constructor.
 *
 */
public class TwoStrokeBorder extends AbstractStrokeBorder {

    /**
     * Always one of SwingConstants TOP, LEFT, BOTTOM or RIGHT, enforced by the constructor.
     */
    private final int side;

    /**
     * Creates a TwoStrokeBorder on the top of the area with a width of 1.
     * The color will be black.
     */
    public TwoStrokeBorder() {
        this(Color.BLACK, 1, SwingConstants.TOP);
    }

    /**
     * Creates a TwoStrokeBorder on the top of the area. The color will be
     * black.
     *
     * @param width  the width of the BasicStroke used for this border
     */
    public TwoStrokeBorder(int width) {
        this(Color.BLACK, width, SwingConstants.TOP);
    }

    /**
     * Creates a TwoStrokeBorder on the specified side. The color will be
     * black.
     *
     * @param width  the width of the BasicStroke used for this border
     * @param side the side to put the border on.
     */
    public TwoStrokeBorder(int width, int side) {
        this(Color.BLACK, width, side);
    }

    /**
     * Creates a TwoStrokeBorder on the top of the area.
     *
     * @param c the color of the border.
     * @param width  the width of the BasicStroke used for this border
     */
    public TwoStrokeBorder(Color c, int width) {
        this(c, width, SwingConstants.TOP);
    }

    /**
     * Creates a TwoStrokeBorder on the specified side.
     *
     * @param c the color of the border.
     * @param width  the width of the BasicStroke used for this border
     * @param side the side to put the border on.
     */
    public TwoStrokeBorder(Color c, int width, int side) {
        // An int width goes through the float constructor, so borderWidth comes back exactly equal
        // to width: 3 becomes 3.0, then (int)(3.9) = 3.
        super(width, c);

        // Any other value is rejected. paintBorder and getBorderInsets treat everything that is
        // not TOP, BOTTOM or LEFT as RIGHT.
        if (side != SwingConstants.TOP && side != SwingConstants.LEFT
                && side != SwingConstants.BOTTOM && side != SwingConstants.RIGHT) {
            throw new IllegalArgumentException("The Side must be one of: "
                    + "SwingConstants.TOP, SwingConstants.LEFT, SwingConstants.BOTTOM, " +
                    "or SwingConstants.RIGHT.");
        }

        this.side = side;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

        Graphics2D g2d = (Graphics2D) g;
        Stroke myStroke = g2d.getStroke();
        Color oldColor = g2d.getColor();
        int x1 = 0;
        int x2 = 0;
        int y1 = 0;
        int y2 = 0;

        // Same object as g2d, so this sets the color that the lines below use.
        g.setColor(color);
        g2d.setStroke(stroke);

        if (this.side == SwingConstants.TOP) {
            x1 = x + 1;
            x2 = x + w - 2;
            y1 = y + 1;
            g2d.drawLine(x1, y1, x2, y1);
            // The second line sits 2 * borderWidth past the first, leaving one stroke width of
            // space between them. With borderWidth 2 and y = 0, lines fall at 1 and 5.
            y2 = y1 + this.borderWidth * 2;
            g2d.drawLine(x1, y2, x2, y2);
        } else if (this.side == SwingConstants.BOTTOM) {
            x1 = x + 1;
            x2 = x + w - 2;
            // Lines at h - 3 * borderWidth and h - borderWidth. With h = 50 and borderWidth 2 they
            // are at 44 and 48, inside the bottom inset.
            y1 = y + h - this.borderWidth * 3;
            g2d.drawLine(x1, y1, x2, y1);
            y2 = y1 + this.borderWidth * 2;
            g2d.drawLine(x1, y2, x2, y2);
        } else if (this.side == SwingConstants.LEFT) {
            x1 = x + 1;
            y1 = y + 1;
            y2 = y + h - 2;
            g2d.drawLine(x1, y1, x1, y2);
            x2 = x1 + this.borderWidth * 2;
            g2d.drawLine(x2, y1, x2, y2);
        } else {
            // Mirrors the BOTTOM case horizontally. With w = 50 and borderWidth 2, the lines are
            // at x = 44 and x = 48.
            x1 = x + w - this.borderWidth * 3;
            y1 = y + 1;
            y2 = y + h - 2;
            g2d.drawLine(x1, y1, x1, y2);
            x2 = x1 + this.borderWidth * 2;
            g2d.drawLine(x2, y1, x2, y2);
        }

        g2d.setColor(oldColor);
        g2d.setStroke(myStroke);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // Builds a fresh Insets and uses the two-argument overload, so both overloads apply the
        // same rule.
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {

        // Three stroke widths cover both lines and the gap between them. Only the chosen side gets
        // this inset; the other three are reset to 0.
        int w = (4 - 1) * this.borderWidth;
        insets.top = insets.left = insets.bottom = insets.right = 0;

        if (this.side == SwingConstants.TOP) {
            insets.top = w;
        } else if (this.side == SwingConstants.BOTTOM) {
            insets.bottom = w;
        } else if (this.side == SwingConstants.LEFT) {
            insets.left = w;
        } else {
            insets.right = w;
        }

        return insets;
    }

}
