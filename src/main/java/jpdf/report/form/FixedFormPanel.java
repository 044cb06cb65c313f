package jpdf.report.form;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.swing.border.Border;

import jpdf.report.form.painter.DrawPainter;
import jpdf.report.form.painter.Painter;

/**
 * Form panel whose components are placed at fixed positions: each one is
 * added with the Rectangle of its bounds.  Lines, fills and other painters
 * can be drawn in the background, below the components.
 */
public class FixedFormPanel extends FormPanel
{
    // ==========================================
    // inner classes
    // ==========================================

    /**
     * Fills a shape with a color.
     */
    private static class FillPainter implements Painter
    {
        private final Color color;
        private final Shape shape;

        private FillPainter(final Color color, final Shape shape)
        {
            this.color = color;
            this.shape = shape;
        }

        public void paint(final Graphics2D g2D)
        {
            g2D.setColor(color);
            g2D.fill(shape);
        }
    }

    // ==========================================
    // constant variables
    // ==========================================

    /**
     * The background painters, painted in the order added.
     */
    private final ArrayList backgroundPainters = new ArrayList(5);

    // ==========================================
    // Constructors
    // ==========================================

    public FixedFormPanel()
    {
        super(null);
    }

    public FixedFormPanel(final Border border)
    {
        super(null, border);
    }

    // ==========================================
    // public methods
    // ==========================================

    /**
     * Draws the shape's outline in the background.
     */
    public void addBackgroundDraw(final Color color, final Stroke stroke, final Shape shape)
    {
        addBackgroundPainter(new DrawPainter(color, stroke, shape));
    }

    /**
     * Draws a line in the background.
     */
    public void addBackgroundDrawLine(final Color color,
                                      final Stroke stroke,
                                      final int x1,
                                      final int y1,
                                      final int x2,
                                      final int y2)
    {
        addBackgroundDraw(color, stroke, new Line2D.Float(x1, y1, x2, y2));
    }

    /**
     * Fills the shape in the background.
     */
    public void addBackgroundFill(final Color color, final Shape shape)
    {
        addBackgroundPainter(new FillPainter(color, shape));
    }

    public void addBackgroundPainter(final Painter painter)
    {
        backgroundPainters.add(painter);
    }

    /**
     * Returns the preferred size if one was set, else the size that holds
     * every component.
     */
    public Dimension getPreferredSize()
    {
        if (isPreferredSizeSet()) return super.getPreferredSize();

        final Dimension size = new Dimension();
        final Component[] components = getComponents();

        for (int i = 0; i < components.length; i++)
        {
            final Rectangle bounds = components[i].getBounds();

            size.width = Math.max(size.width, bounds.x + bounds.width);
            size.height = Math.max(size.height, bounds.y + bounds.height);
        }
        return size;
    }

    // ==========================================
    // protected methods
    // ==========================================

    /**
     * A Rectangle given as constraints becomes the component's bounds in
     * this panel; the border, if any, is not taken into account.
     */
    protected void addImpl(final Component comp, final Object constraints, final int index)
    {
        if (constraints instanceof Rectangle) comp.setBounds((Rectangle) constraints);

        super.addImpl(comp, null, index);
    }

    protected void paintComponent(final Graphics graphics)
    {
        super.paintComponent(graphics);

        // A copy, so the painters' colors and strokes stay out of the components' painting.
        final Graphics2D g2D = (Graphics2D) graphics.create();

        for (int i = 0; i < backgroundPainters.size(); i++)
            ((Painter) backgroundPainters.get(i)).paint(g2D);
        g2D.dispose();
    }

// End of FixedFormPanel ======================================================
}
