package bellator.gui.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Provide a component to display a pie chart.
 */
public class
PieChart
    extends JPanel
{

//----------------------------------------------------------------------

    /**
     * Title font, Sans Serif 16 pt. bold.
     */
    private static final Font titleFont =
        new Font("Sans Serif", Font.BOLD, 16);

    /**
     * Label font, Sans Serif 12 pt. bold.
     */
    private static final Font labelFont =
        new Font("Sans Serif", Font.BOLD, 12);

//----------------------------------------------------------------------

    /**
     * Pie chart title.
     */
    private final String   title;

    /**
     * Labels for the pie slices.
     */
    private final String[] labels;

    /**
     * Pie slice values.
     */
    private final int[]   values;

    /**
     * Chart diameter.
     */
    private final int    diameter;

    /**
     * Sum of the pie slice values.
     */
    private final int    total;

    /**
     * Slice colors.
     */
    private final Color[] sliceColors;

    /**
     * Label font metrics.
     */
    private FontMetrics metrics = null;

    /**
     * Horizontal offset of the title.
     */
    private int titleOffset = 0;

//----------------------------------------------------------------------

    /**
     * Construct a PieChart.
     *
     * @param title        the chart title.
     * @param sliceColors  an array of colors representing the
     *                     &quot;slices&quot; of the chart.
     * @param labels       an array of Strings that label each slice.
     * @param values       an array of int values that determines the
     *                     size of each slice.  The numbers are summed,
     *                     so there is no fixed scale for the values
     *                     represented by each slice color.
     * @param diameter     the diameter of the pie chart in pixels.
     */
    public
    PieChart
    (
        final String   title,
        final Color[]  sliceColors,
        final String[] labels,
        final int[]   values,
        final int      diameter
    )
    {
        // The arrays are kept by reference, not copied. sliceColors and labels must have at least
        // values.length entries, because paint indexes all three by slice.
        super();

        this.title       = title;
        this.sliceColors = sliceColors;
        this.labels      = labels;
        this.values      = values;
        this.diameter    = diameter;

        // The total must be nonzero: paint divides by it with integer division, so an empty or
        // zero-sum values array throws ArithmeticException. Each value times 360 must also fit in
        // an int, which keeps the total below about 5.96 million.
        int totalValue = 0;

        for (int k = 0; k < values.length; ++k)
        {
            totalValue += this.values[k];
        }

        this.total = totalValue;
    }

//----------------------------------------------------------------------

    /**
     * Add notification that this component is being added to the
     * container.
     */
    public void
    addNotify()
    {
        Graphics g = null;

        super.addNotify();

        // getGraphics returns null until the component is displayable. In that case paint computes
        // the metrics on first use.
        if ((g = getGraphics()) != null)
        {
            //The component is on the screen, so compute metrics.
            try
            {
                initializeMetrics(g);
            }
            finally
            {
                g.dispose();
            }
        }
    }

    /**
     * Gets the preferred size of this component.
     *
     * @return Dimension object with this component's preferred size.
     */
    public Dimension
    getPreferredSize()
    {
        final Insets insets = getInsets();

        // The 24 extra pixels hold the title row: its baseline is at 18 and the circle starts at
        // insets.top + 20.
        return new Dimension(
            this.diameter + insets.left + insets.right,
            this.diameter + insets.top + insets.bottom + 24);
    }

    /**
     * Paint the PieChart.
     *
     * @param g0    the graphics context.
     */
    public void
    paint(final Graphics g0)
    {
        // This local is the distance from the center at which labels are placed. For diameter 150
        // it is 37 and the radius is 75.
        final int         diameter         = (int)(this.diameter / 4 + 0.5);
        final int         radius           = (int)(this.diameter / 2 + 0.5);
        FontMetrics       fm               = getMetrics();
        final Insets      insets           = getInsets();

	    final double[]    midAngle         = new double[this.values.length];
	    int               a                = 0;
	    double            angle            = 0.0;
	    int               arcAngle         = 0;
	    int               unfilledValue    = 0;
	    int               i                = 0;
        final int         valueCount       = this.values.length - 1;
        int               filledValue      = 0;
        int               theAngle         = 0;
        final int         diameterTop      = insets.top + 20;
        final int         diameterCenterX  = insets.left + radius;
        final int         diameterCenterY  = diameterTop + radius;
        int               lineX            = 0;
        int               lineY            = 0;
        int               xRadius          = 0;
        int               yRadius          = 0;


        super.paint(g0);

        // Covers the case where addNotify had no graphics context.
        if (fm == null)
        {
            fm = initializeMetrics(g0);
        }

        // Chart title.
        g0.setColor(Color.BLACK);
        g0.setFont(titleFont);
        g0.drawString(this.title,
                      insets.left + this.titleOffset, 18);


        // Example with values {1,1,2} and total 4: slice 0 starts at 0 with extent 91, slice 1
        // starts at 90 with extent 91, and the last starts at 180 with extent 180. The +1 covers
        // integer truncation, and the last slice always closes at 360.
        for (i = 0; i <= valueCount; ++i)
        {
            //filledValue is the sum of the values drawn before;
            //startAngle is the starting angle derived from it.
            //theAngle is the angular extent of the arc;
            //adding one degree helps ensure the slices meet,
            //and the last slice takes the rest of the circle.
            final int startAngle = filledValue * 360 / this.total;

            theAngle =
                (i == valueCount)
                ?
                (360 - startAngle)
                :
                (this.values[i] * 360 / this.total) + 1;

            // Bisector of starting and ending angles used to draw
            // label.  NB: all angles are measured counterclockwise,
            // starting at 0 and counting along the first quadrant.
            angle = ((startAngle + startAngle + theAngle) / 2.0);

            // Convert to radians.
            midAngle[i] = (angle * Math.PI) / 180.0;

            //Draw the slice.
            g0.setColor(this.sliceColors[i]);

            // Note that the y-axis value is upside-down.
            g0.fillArc(insets.left, diameterTop,
                       this.diameter, this.diameter,
                       startAngle, theAngle);

            // Draw the radius at the start of the slice.
            xRadius = diameterCenterX +
                (int)Math.round(Math.cos(
                        (startAngle * Math.PI) / 180.0) * radius);

            // Screen y grows downward, so the sine is subtracted to match fillArc's
            // counterclockwise angles.
            yRadius = diameterCenterY -
                (int)Math.round(Math.sin(
                        (startAngle * Math.PI) / 180.0) * radius);

            g0.setColor(Color.BLACK);
            g0.drawLine(diameterCenterX, diameterCenterY,
                        xRadius, yRadius);

            // Next slice.
            filledValue += this.values[i];
        }

        // Radius to right of center.
        xRadius = diameterCenterX + radius;
        // Redrawn after all fills so that no slice is painted over the 0-degree radius.
        yRadius = diameterCenterY;

        // Black line from the center to the right edge.
        g0.setColor(Color.BLACK);
        g0.drawLine(diameterCenterX, diameterCenterY,
                    xRadius, yRadius);

        //Draw a border around the circle.
        g0.drawOval(insets.left, diameterTop, this.diameter, this.diameter);

        // Draw slice labels.
        g0.setColor(Color.BLACK);
        g0.setFont(labelFont);

        // Labels within pi/10 (18 degrees) of straight up or down are centered. Those on the left
        // half are shifted left by half their width.
        for (i = 0; i <= valueCount; ++i)
        {
            // If this bar is nearly vertical, the label should be
            // centered over the label position.
            final boolean doCenter =
                (Math.abs(midAngle[i] - (float)(Math.PI / 2)) < (float)(Math.PI / 10)) ||
                (Math.abs(midAngle[i] - (float)((3 * Math.PI) / 2)) < (float)(Math.PI / 10));

            // Get the labels into position
            int labelX = diameterCenterX + (int)(Math.cos(midAngle[i]) * diameter);

            if (doCenter || (labelX < diameterCenterX))
            {
                // fm holds the label font metrics, which matches the font set on g0 above.
                labelX -= (int)(fm.stringWidth(this.labels[i]) / 2 + 0.5f);
            }

            final int labelY =
                diameterCenterY -
                (int)(Math.sin(midAngle[i]) * diameter);

            // Labels below the center drop 12 pixels, one label-font height, so the text hangs
            // below its anchor.
            g0.drawString(this.labels[i],
                          labelX,
                          (labelY > diameterCenterY) ? (labelY + 12) : (labelY));
        } // End of for i
    } // end method paint

//----------------------------------------------------------------------

    /**
     * Gets the metrics for the label.
     *
     * @return the {@link java.awt.FontMetrics} object
     *         describing the label text.
     */
    private FontMetrics
    getMetrics()
    {
        return this.metrics;
    }

    /**
     * Computes the title offset and gets the metrics for the label.
     *
     * @param g the graphics context used to draw the label text.
     * @return                the FontMetrics object describing the
     *                        label text.
     */
    private FontMetrics
    initializeMetrics(final Graphics g)
    {
        int inset = 0;

        // Title metrics are used only to center the title; metrics is then replaced by the label
        // metrics that paint needs. For example, diameter 150 and a title 100 wide give an offset
        // of 25.
        this.metrics     = g.getFontMetrics(titleFont);

        inset            = this.metrics.stringWidth(this.title);
        this.titleOffset = 0;

        // Center the title over the chart.
        inset = ((this.diameter - inset) / 2);

        // A title wider than the chart is not offset.
        if (inset > 0)
        {
            this.titleOffset = inset;
        }

        this.metrics = g.getFontMetrics(labelFont);

        return this.metrics;
    }

//----------------------------------------------------------------------

} // Class PieChart
