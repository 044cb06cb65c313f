package jpdf.report.form;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Top level form panel with a fixed form width, height and row height.
 */
public class TopLevelFormPanel extends FixedFormPanel
{
    // ==========================================
    // constant variables
    // ==========================================

    /**
     * The width of this form in pixels.
     */
    public final int FORM_WIDTH;

    /**
     * The height of this form in pixels.
     */
    public final int FORM_HEIGHT;

    /**
     * The default height for rows in pixels.
     */
    public final int FORM_ROW_HEIGHT;

    // ==========================================
    // Constructors
    // ==========================================

    /**
     * Construct with a width, height, and row height for this form panel.
     *
     * @param width the width in pixels.
     * @param height the height in pixels.
     * @param rowHeight the row height in pixels.
     */
    public TopLevelFormPanel(final int width, final int height, final int rowHeight)
    {
        // These values are fixed for the panel's life; the placement methods below use them, not
        // the panel's current size.
        FORM_WIDTH = width;
        FORM_HEIGHT = height;
        FORM_ROW_HEIGHT = rowHeight;

        setPreferredSize(new Dimension(FORM_WIDTH, FORM_HEIGHT));
    }

    // ==========================================
    // public methods
    // ==========================================

    /**
     * Add the component aligned horizontally at the given y coordinate with
     * the component's preferred size.
     *
     * @param component the component to add.
     * @param startYCoordinate the vertical position from top to place
     * the component at.
     * @param alignment Desired alignment from: SwingConstants.LEFT
     * SwingConstants.CENTER SwingConstants.RIGHT
     */
    public void addAlignedComponent(final JComponent component,
                                    final int startYCoordinate,
                                    final int alignment)
    {
        // An inset of 0 puts a LEFT component at x 0 and a RIGHT one flush with the form's right
        // edge.
        addAlignedComponent(
                            component, startYCoordinate, alignment, 0);
    }

    /**
     * Add the component aligned horizontally at the given y coordinate with
     * the component's preferred size.
     *
     * @param component the component to add.
     * @param startYCoordinate the vertical position from top to place
     * the component at.
     * @param alignment Desired alignment from: SwingConstants.LEFT
     * SwingConstants.CENTER SwingConstants.RIGHT
     * @param startXInset the inset from the left (LEFT) or right (RIGHT) edge;
     * ignored when centered.
     *
     * @exception IllegalArgumentException thrown if type is not recognized.
     */
    public void addAlignedComponent(final JComponent component,
                                    final int startYCoordinate,
                                    final int alignment,
                                    final int startXInset)
    {
        // The bounds come from the preferred size read at this call.
        final Dimension pSize = component.getPreferredSize();

        // 1st we get the x coordinate
        int xCoordinate = 0;

        // we center on the width
        if (alignment == SwingConstants.CENTER)
        {
            // Integer division rounds down, so an odd leftover pixel goes to the right. Example: a
            // form 600 wide and a component 101 wide give x = 499 / 2 = 249. startXInset plays no
            // part here, and a component wider than the form gets a negative x.
            xCoordinate = (FORM_WIDTH - pSize.width) / 2;
        }

        // we align right and to the inset
        else if (alignment == SwingConstants.RIGHT)
        {
            // The component's right edge ends startXInset pixels before FORM_WIDTH. Example: width
            // 600, component 100, inset 10 gives x = 490.
            xCoordinate = FORM_WIDTH - pSize.width - startXInset;
        }

        // we align left using the inset
        else if (alignment == SwingConstants.LEFT)
        {
            xCoordinate = startXInset;
        }

        // unknown alignment
        else
        {
            // build exception mesg
            final StringBuilder exMesg =
                    new StringBuilder()
                            .append("Invalid Alignment: ")
                            .append(alignment)
                            .append("\n  Must be one of: ")
                            .append(
                                    "SwingConstants.LEFT, " +
                                    "SwingConstants.CENTER, or " +
                                    "SwingConstants.RIGHT");

            // throw exception
            throw new IllegalArgumentException(exMesg.toString());
        }

        final Rectangle rects =
                new Rectangle(xCoordinate, startYCoordinate,
                              pSize.width, pSize.height);

        add(component, rects);
    }

    /**
     * Add a component so it is placed at x:0 y:startYCoordinate with
     * width=FORM_WIDTH and height=desiredHeight
     *
     * @param component the component
     * @param startYCoordinate the starting y coordinate
     * @param desiredHeight the desiredHeight of the component
     */
    public void addFullWidth(final JComponent component,
                             final int startYCoordinate,
                             final int desiredHeight)
    {
        // Placement starts at x 0 here, unlike the 1-pixel origin of TablePanel.
        add(component,
            new Rectangle(0, startYCoordinate, FORM_WIDTH, desiredHeight));
    }

    /**
     * Add the component at the specified y coordinate so it fills the entire
     * width of this panel with the form row height.
     *
     * @param component the component
     * @param startYCoordinate the starting y coordinate
     */
    public void addFullWidthRow(final JComponent component,
                                final int startYCoordinate)
    {
        // The height is always FORM_ROW_HEIGHT, whatever the component's preferred height.
        add(component,
            new Rectangle(0, startYCoordinate, FORM_WIDTH, FORM_ROW_HEIGHT));
    }

    /**
     * Adds a horizontal dividing line using the specified stroke & color.
     *
     * @param stroke the stroke.
     * @param color the color.
     * @param offset the offset from the top to place the line.
     */
    public void addHorizontalDividerLine(final Stroke stroke,
                                         final Color color,
                                         final int offset)
    {
        // the line spans the full form width.

        addBackgroundDraw(
                          color, stroke, new Line2D.Float(0f, offset, FORM_WIDTH, offset));
    }

    /**
     * Draws a vertical line down the middle of the form, starting at the
     * specified offset from the top and drawn for the specified height.
     *
     * @param stroke the stroke
     * @param color the color
     * @param offset the offset from top for line top appear
     * @param height the length of the line;
     */
    public void addVerticalBisectLine(final Stroke stroke,
                                      final Color color,
                                      final int offset,
                                      final int height)
    {
        // Integer halving: a 601-pixel form puts the line at x 300.
        final int xVal = FORM_WIDTH / 2;

        // The end point is offset + height - 1, so the line covers exactly height pixel rows.
        // Example: offset 10 and height 5 run from y 10 to y 14.
        addBackgroundDraw(
                          color, stroke, new Line2D.Float(xVal, offset, xVal,
                                                          offset + height - 1));
    }

// End of TopLevelFormPanel ===================================================
}
