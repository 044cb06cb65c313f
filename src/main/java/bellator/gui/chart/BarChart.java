package bellator.gui.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.ability.CloneableViewComponent;
import jpdf.ability.PageBreakAdjuster;
import jpdf.printer.swing.SwingPropertyCopier;

/**
 * Provide a component to display color-coded bar charts, arranged in a
 * vertical column.
 */
public class
BarChart
    extends JPanel
    implements CloneableViewComponent, PageBreakAdjuster
{

//----------------------------------------------------------------------

    /**
     * Solid color fill for a bar.
     */
    static final public int SOLID = 0;

    /**
     * Striped color fill for a bar.
     */
    static final public int STRIPED = 1;

//----------------------------------------------------------------------

    private FontMetrics   metrics      = null;
    /**
     * Uses default-locale grouping, which also sets valueWidth.
     */
    private NumberFormat  valueFormat  = NumberFormat.getInstance();

    private Font          font         = new Font("Arial", Font.BOLD, 12);
    private Color[]       colors;
    private String[]      labels;
    private float         scale        = 1.0f;
    private int[]         values;
    private int[]         styles;
    private int           barCount     = 0;
    private int           labelWidth   = 0;
    private int           valueWidth   = 0;
    /**
     * With a 10-pixel gap each row takes 22 pixels.
     */
    private int           barHeight    = 12;
    private int           barGap       = 10;
    private int           maxValue     = 0;
    private int           shadowOffset = 4;

//----------------------------------------------------------------------

    /**
     * Construct a bar chart.
     *
     * @param scale  number of pixels per scale unit.  This value is
     *               normally set so that the longest bar fits on the
     *               drawing area.
     * @param      style
     *             bar chart style.
     * @param      color
     *             color of every bar.
     * @param      labels
     *             the labels for each bar in the chart.
     * @param      values
     *             the values for each bar in the chart.
     *
     * @see #setBarScaleToFit(int)
     */
    public
    BarChart
    (
        final float         scale,
        final int           style,
        final Color         color,
        final String[]      labels,
        final int[]        values
    )
    {
        // Styles and colors are sized from labels.length. values needs at least that many entries,
        // because drawBars indexes all arrays up to barCount.
        this(scale,
             newIntArray(labels.length, style),
             newColorArray(labels.length, color),
             labels,
             values);
    }

    /**
     * Construct a bar chart.
     *
     * @param scale  number of pixels per scale unit.  This value
     *               is normally set so that the longest bar fit
     *               on the drawing area.
     * @param      style
     *             bar chart style.
     * @param      colors
     *             color of each bar.
     * @param      labels
     *             the labels for each bar in the chart.
     * @param      values
     *             the values for each bar in the chart.
     *
     * @see #setBarScaleToFit(int)
     */
    public
    BarChart
    (
        final float            scale,
        final int              style,
        final Color[]          colors,
        final String[]         labels,
        final int[]            values
    )
    {
        this(scale,
             newIntArray(labels.length, style),
             colors,
             labels,
             values);
    }

    /**
     * Construct a bar chart.
     *
     * @param scale  number of pixels per scale unit.  This value
     *               is normally set so that the longest bar fit
     *               in the drawing area.
     * @param      styles
     *             drawing style of each bar.
     * @param      colors
     *             color of each bar.
     * @param      labels
     *             the labels for each bar in the chart.
     * @param      values
     *             the values for each bar in the chart.
     *
     * @see #setBarScaleToFit(int)
     */
    public
    BarChart
    (
        final float            scale,
        final int[]           styles,
        final Color[]          colors,
        final String[]         labels,
        final int[]            values
    )
    {
        // Only the title label is a child component; the bars are painted. getComponent(0) is read
        // as the title elsewhere.
        super(new BorderLayout(5, 5));

        this.scale    = scale;
        this.barCount = labels.length;
        this.labels   = labels;
        this.colors   = colors;
        this.styles   = styles;
        this.values   = values;

        // Get the maximum value.
        for (int k = 0; k < values.length; ++k)
        {
            // maxValue starts at 0, so it stays 0 when values is empty or all negative.
            if (values[k] > this.maxValue)
            {
                this.maxValue = values[k];
            }
        }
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

        if ((g = getGraphics()) != null)
        {
            // The component is on the screen, so compute metrics.
            initializeMetrics(g);
            g.dispose();
        }
    }

    /**
     * Adds a title label
     *
     * @param titleLabel  the title label component.
     */
    public void
    addTitleLabel(final JLabel titleLabel)
    {
        // This must be the first child added, since cloneView, setTitleColor and getTitleHeight
        // read getComponent(0).
        add(titleLabel, BorderLayout.NORTH);
    }

    /**
     * Make best candidate adjustment to a candidate page-break offset
     * position.
     *
     * @param  pageBodyTop
     *         not used.
     *
     * @param  pageBodyHeight
     *         the candidate page-break offset within this component.
     *
     * @param  scaleFactor
     *         the scale factor applied to this component.
     *
     * @param  currentPageOriginY
     *         not used.
     *
     * @return the adjusted page-break offset; 0 if the candidate
     *         offset lies in the title area.
     */
    public int
    adjustCandidatePageBreakOffset
    (
        final int   pageBodyTop,
        final int   pageBodyHeight,
        final float scaleFactor,
        final int   currentPageOriginY
    )
    {
	    final float        barAreaX = 0f;
	    final float        barAreaY = 0f;

        final float        barHeight_  = this.barHeight * scaleFactor;
	    final float        barGap_ = getBarGap() * scaleFactor;
	    final float        titleHeight_= getTitleHeight() * scaleFactor;
        final float        barSpace =
            barHeight_ + barGap_;

	    final int          pageBreak  = 0;
        int                barIndex   = 0;

        // If the page-break is located in the title area, then
        // position the bar candidate-break top position.
        if (pageBodyHeight < titleHeight_)
        {
            // A candidate break within the scaled title height maps to offset 0.
            return 0;
        }

        // Determine the top offset of the row associated with the
        // given candidate page-break offset, measured from the top
        // of the bar area.
        final float barOffset =
            pageBodyHeight - titleHeight_;

        // For scale 1, title height 20 and pageBodyHeight 100: barOffset is 80 and barIndex is
        // 80/22 = 3.
        barIndex = (int)(barOffset / barSpace);

        // With barOffset 86, (3+1)*22 = 88 is below 86+5, so the result is -1+5 = 4. The break
        // falls within half a gap above the next bar's top.
        if ((int)((barIndex + 1) * barSpace) < barOffset + (int)(barGap_ / 2))
        {
            // If the page-break lies just above the bar top, to an
            // extent determined by the bar gap, then return just
            // above the bar top.
            return - 1 + (int)(barGap_ / 2);
        }

        // The page-break returned is the distance from the top of
        // the candidate bar.
        float breakOffset =
                (barOffset // bar area offset.
              - barIndex * barSpace  // offset to candidate bar's top.
              + barGap_ / 2);

        if (breakOffset < 0)
        {
            breakOffset += barSpace;
        }

        // For the first example, 80 - 66 + 5 = 19, divided by the scale and rounded half up gives
        // 19. scaleFactor must be positive.
        return (int)(breakOffset / scaleFactor + 0.5);
    }

    /**
     * Clones this view component.
     *
     * @return a clone of this view component.
     */
    public JComponent
    cloneView()
    {
        final JLabel          titleLabel = null;
        // The size is read before cloning, so the clone gets the same preferred size even though
        // its metrics are not yet computed.
        final Dimension       size = getPreferredSize();

        // Clone the title.
        final JLabel          labelTitle_ = (JLabel)getComponent(0);
        final JLabel          newTitleLabel = new JLabel();

        // Copy the visual properties from the original title label.
        SwingPropertyCopier.copyLabelVisibleProperties(
            labelTitle_, newTitleLabel);

        // Create a clone of this bar chart.
        final BarChart myClone =
            new BarChart(
                this.scale,
                this.styles,
                this.colors,
                this.labels,
                this.values);

        // Set the size.
        myClone.setPreferredSize(size);
        // The clone shares the styles, colors, labels and values arrays with this chart.
        myClone.setSize(size);
        // Non-opaque, so whatever lies behind the clone shows between the bars.
        myClone.setOpaque(false);

        myClone.addTitleLabel(newTitleLabel);

        return myClone;
    }

    /**
     * Gets the gap size between the bars.
     * @return the gap size.
     */
    public int
    getBarGap()
    {
        return this.barGap;
    }

    /**
     * Gets the bar scale.
     * @see #setBarScaleToFit(int)
     */
    public float
    getBarScale()
    {
        return this.scale;
    }

    /**
     * Gets the maximum value in the bar chart.
     * @return the maximum value.
     */
    public int
    getMaxValue()
    {
        return this.maxValue;
    }

    /**
     * Gets the preferred size of this component.
     *
     * @return Dimension object
     *                        with this component's preferred size.
     */
    public Dimension
    getPreferredSize()
    {
        final Insets insets = getInsets();

        // A set preferred size, whether explicit or cached below, is returned unchanged until
        // setValues(values, true) clears it.
        if (isPreferredSizeSet())
        {
            return super.getPreferredSize();
        }

        final Dimension newSize =
            new Dimension(
                computeWidth(insets),
                computeHeight(insets));

        // Attempt to set the preferred size only if the metrics can
        // be reliably obtained for the current context.
        if (getMetrics() != null)
        {
            // Before the metrics are known, labelWidth and valueWidth are 0 and the size is too
            // narrow, so it is returned but not cached.
            setPreferredSize(newSize);
        }

        return newSize;
    }

    /**
     * Gets the shadow offset.
     * If the shadow offset is 0, the shadow is not drawn at all.
     *
     * @return the shadow offset.
     */
    public int
    getShadowOffset()
    {
        return this.shadowOffset;
    }

    /**
     * Gets the bar value number format object.
     */
    public NumberFormat
    getValueFormat()
    {
        return this.valueFormat;
    }

    /**
     * Uses the specified graphics object to paint the invocant.
     * <P>
     * A box is painted containing the bar chart values using the
     * chart scale.
     *
     * @param g the graphics context.
     */
    public void
    paint
    (
        final Graphics g
    )
    {
        final FontMetrics fm    = getMetrics();
        final Insets      insets = getInsets();

        super.paint(g);

        if (fm == null)
        {
            // drawBars reads this.metrics, so the metrics must exist before it runs.
            initializeMetrics(g);
        }

        drawBars(g, insets);
    }

    /**
     * Sets the number of pixels between bar charts.
     *
     * @param gap the number of pixels between bars.
     */
    public void
    setBarGap
    (
        final int gap
    )
    {
        this.barGap = gap;
    }

    /**
     * Sets the scale for the bar chart.
     * @param scale number of pixels per scale unit.  This
     *                      value is normally set so that the longest bar
     *                      fits on the drawing area.
     *
     * @see #setBarScaleToFit(int)
     */
    public void
    getBarScale
    (
        final float scale
    )
    {
        // Does not clear a cached preferred size.
        this.scale = scale;
    }

    /**
     * Initializes the font metrics for the specified graphic context.
     *
     * @param  g
     *         the current graphics context
     *
     * @return the intialized font metrics
     */
    public FontMetrics
    initializeMetrics
    (
        final Graphics g
    )
    {
        int               i;

        this.metrics = g.getFontMetrics(this.font);
        i            = 0;

        // Get the longest label.
        for (i = 0; i < this.labels.length; ++i)
        {
            final int stringWidth = this.metrics.stringWidth(this.labels[i]);

            // labelWidth is never reset, so it keeps the widest label seen by any call.
            if (stringWidth > labelWidth)
            {
                labelWidth = stringWidth;
            }
        }

        // Get the maximum width of a value.
        this.valueWidth = this.metrics.stringWidth(
                getValueFormat()
                    .format(
                        this.maxValue));

        return this.metrics;
    }

    /**
     * Sets the bar scale so the widest value bar fits in the
     * destination.
     * @param  width        width of the destination.
     * @return the scale value that was set.
     */
    public float
    setBarScaleToFit
    (
        final int width
    )
    {
        // Scale the bars to fit the viewport width.
        this.scale = (float)width / getMaxValue();

        // For example, width 400 and max 200 give scale 2.0. With maxValue 0 the float division
        // gives Infinity, or NaN when width is also 0, instead of throwing.
        return this.scale;
    }

    /**
     * Sets the shadow offset.  Negative values are treated as 0.
     *
     * @param offset   the shadow offset.
     */
    public void
    setShadowOffset
    (
        int offset
    )
    {
        if (offset < 0)
        {
            // A 0 offset disables the shadow in drawBars.
            offset = 0;
        }

        this.shadowOffset = offset;
    }

    /**
     * Sets the text that appears at the top of the BarChart.
     * @param   titleString The title text.
     */
    public void
    setTitle
    (
        final String titleString
    )
    {
        // Create the title.
        final JLabel titleLabel = new JLabel(titleString);

        // 20% larger than the label text.
        titleLabel.setFont(
            this.font.deriveFont((float)(this.font.getSize() * 1.2)));

        // Add the title to the layout container.
        addTitleLabel(titleLabel);
    }

    /**
     * Set the color of the title label.
     *
     * @param   titleColor The color of the text of the title.
     */
    public void
    setTitleColor
    (
        final Color titleColor
    )
    {
        // Requires the title label as the first child.
        final JLabel title = (JLabel)getComponent(0);

        title.setForeground(titleColor);
    }

    /**
     * Sets the bar value number format object.
     * @param format
     *             the new number format.
     */
    public void
    setValueFormat
    (
        final NumberFormat format
    )
    {
        this.valueFormat = format;
    }

    /**
     * Set all values.
     *
     * @param  values
     *         the bar chart values.
     *
     * @param  recompute
     *         if true, clear the preferred size so it is recomputed.
     *
     * @throws  IllegalArgumentException
     *          if the size of the given set of values is not the
     *          number of bars in this bar chart.
     */
    public void
    setValues
    (
        final int[]   values,
        final boolean recompute
    )
    {
        // The array is kept by reference, and no repaint is requested.
        if (values.length != this.values.length)
        {
            throw new IllegalArgumentException(
                "The number of chart values cannot be changed.");
        }

        this.values = values;

        if (recompute)
        {
            // Refresh the maximum value and its text width for the new values.
            this.maxValue = 0;
            for (int k = 0; k < this.values.length; ++k)
            {
                if (this.values[k] > this.maxValue)
                {
                    this.maxValue = this.values[k];
                }
            }

            if (this.metrics != null)
            {
                this.valueWidth = this.metrics.stringWidth(
                        getValueFormat().format(this.maxValue));
            }

            // A null preferred size makes the next getPreferredSize recompute it.
            setPreferredSize(null);
        }
    }

//----------------------------------------------------------------------

    /**
     * Generate an int array that contains the given value.
     *
     * @param length the array size.
     * @param value  the array elements value.
     *
     * @return the array.
     */
    private static int[]
    newIntArray(final int length, final int value)
    {
        final int[] values = new int[length];

        Arrays.fill(values, value);

        return values;
    }

    /**
     * Generate an Color array that contains the given value.
     *
     * @param length the array size.
     * @param value  the array elements value.
     *
     * @return the array.
     */
    private static Color[]
    newColorArray(final int length, final Color value)
    {
        final Color[] values = new Color[length];

        Arrays.fill(values, value);

        return values;
    }

    /**
     * Gets the calculated height of this bar chart display.
     *
     * @param insets the insets for the container holding this
     *               component.
     * @return int that is display height
     */
    private int
    computeHeight
    (
        final Insets insets
    )
    {
        // The last bar has no trailing gap, and shadowOffset + 1 leaves room for its shadow. For
        // example, three bars, title 20 and zero insets give 66 + 20 - 10 + 5 = 81.
        return ((this.barHeight + this.barGap) * this.barCount)
               + (getTitleHeight() + insets.top + insets.bottom)
               - this.barGap
               + (this.shadowOffset + 1);
    }

    /**
     * Gets the calculated width of this bar chart display.
     *
     * @param  insets  the insets for the container holding
     *                 this component.
     *
     * @return int that is the width.
     */
    private int
    computeWidth
    (
        final Insets insets
    )
    {
        // The pieces mirror drawBars: 3 margin, label, 6 gap, bar, 6 gap, value text, 2 margin.
        return
            3 +
            this.labelWidth +
            6 +
            (int)(this.maxValue * this.scale) +
            6 +
            this.valueWidth +
            2 +
            insets.left + insets.right;
    }

    /**
     * Gets the metrics for the label.
     *
     * @return                The FontMetrics object describing the
     *                        label text.
     */
    private FontMetrics
    getMetrics()
    {
        return this.metrics;
    }

    /**
     * Gets the height of title
     *
     * @return int  the title height.
     */
    private int
    getTitleHeight()
    {
        // Height 0 before any title is added.
        if (getComponentCount() == 0)
        {
            return 0;
        }

        // Retrieve the stored preferred size.
        final int h = getComponent(0).getPreferredSize().height + 5;

        return h;
    }

    /**
     * Draw the bar chart.
     *
     * @param g graphics context.
     */
    private void
    drawBars
    (
        final Graphics g,
        final Insets     insets
    )
    {
        final NumberFormat nf  = getValueFormat();
        final int          h   = getHeight();

        final int          ntc = this.metrics.getDescent();

        final int          y   = this.metrics.getHeight();

        int                x   = 0;                           // horizontal
                                                              // position

        final int          barSpace = this.barHeight + this.barGap;
        int                barWidth = 0;
        int                labelStart = 0;
        int          barLeft        = 0;
        int          barBottom      = 0;
        final int          valueStart     = 0;
        final int          shadowOffset   = getShadowOffset();

        // Position chart content, namely: label, box, and value,
        // labelOffset is the gap from the left edge of the horizontal
        // axis to the start of the text label.
        final int          labelOffset =
            insets.left + 3;

        int                i      = 0,
                           c      = 0;

        // Every label starts 3 pixels inside the left inset.
        labelStart = labelOffset;

        // Starting baseline of the first text label, placed just
        // below the title.
        barBottom =
            getTitleHeight() + insets.top + 10;

        // The first baseline is 10 below the title. With title height 20 and no insets it is 30.
        g.setFont(this.font);

        for (i = 0; i < this.barCount; ++i)
        {
            // The width is truncated. For example, value 37 at scale 2.5 gives 92.
            barWidth = (int)(this.values[i] * this.scale);

            // First the label, which is mainly positioned by the
            // labelOffset position, which is just below the title.
            x        = labelStart;

            // Draw a bar label.
            g.setColor(Color.BLACK);
            g.drawString(this.labels[i], x, barBottom);
            x += (this.labelWidth + 6);

            // Draw the bar shadow.
            if (shadowOffset > 0)
            {
                // The shadow is drawn in black, offset down and right, and before the bar so the
                // bar covers it.
                g.fillRect(
                    x + shadowOffset,
                    barBottom - this.barHeight + shadowOffset,
                    barWidth,
                    this.barHeight);
            }

            // Fill bar.
            g.setColor(this.colors[i]);

            // Draw stripes or fill bar.
            if (this.styles[i] == STRIPED)
            {
                // Draw stripes on the bar.
                for (c = 0; c <= barWidth; c += 2)
                {
                    // Stripes run every 2 pixels from 0 to barWidth inclusive.
                    g.drawLine(
                        x + c, barBottom - this.barHeight,
                        x + c, barBottom);
                }
            }
            else
            {
                // Fill entire bar
                g.fillRect(
                    x,
                    barBottom - this.barHeight,
                    barWidth + 1,
                    this.barHeight + 1);
            }

            // Value beyond bar.
            x += barWidth + 6;
            // The value text uses a darker shade of this bar's color.
            g.setColor(g.getColor().darker());
            g.drawString(nf.format(this.values[i]), x, barBottom);

            // The next row sits barHeight + barGap (22) pixels lower.
            barBottom += barSpace;
        } // for (i ...)
    } // end of drawBars method

//----------------------------------------------------------------------

} // Class BarChart
