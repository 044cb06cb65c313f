package jpdf.report.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A super class for all Borders that use a specific BasicStroke.
 *
 */
public abstract class AbstractStrokeBorder extends AbstractBorder {

    /**
     * The stroke that will be used to paint this Border.
     */
    final BasicStroke stroke;

    /**
     * The color of this Border.
     */
    final Color color;
    
    /**
     * The width of this border in user space units.
     */
    final int borderWidth;

    /**
     * Creates a new border with the specified border width and color.
     *
     * @param width the border's width.
     * @param color the border's color.
     */
    public AbstractStrokeBorder(float width, Color color) {
        // The float width becomes a plain BasicStroke with default caps, joins and no dash
        // pattern.
        this(new BasicStroke(width), color);
    }

    /**
     * Creates a new border with the specified stroke and color.
     *
     * @param stroke the border's stroke.
     * @param color  the border's color.
     */
    public AbstractStrokeBorder(BasicStroke stroke, Color color) {
        this.stroke = stroke;
        this.color = color;
        
        // Converts the stroke's line width to a whole border width
        borderWidth = (int) (stroke.getLineWidth() + 0.9f);
    }

    /**
     * Each side gets the same inset. It is the stroke width rounded up unless the fraction is 0.1
     * or less: 1.0 gives 1, 1.05 gives 1, 1.5 gives 2.
     */
    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(borderWidth, borderWidth, borderWidth, borderWidth);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Overwrites all four fields of the caller's Insets and returns that same object.
        insets.bottom = insets.right = insets.top = insets.left = borderWidth;
        return insets;
    }

}
