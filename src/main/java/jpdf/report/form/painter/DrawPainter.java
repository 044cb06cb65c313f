package jpdf.report.form.painter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * <CODE>DrawPainter</CODE> draws the outline of a shape with a color and stroke.
 */

public class DrawPainter implements Painter
{
	private final Color		color;
	private final Stroke	stroke;
	private final Shape		shape;

	/**
	 * @param color		the color of the outline.
	 * @param stroke	the stroke of the outline.
	 * @param shape		the shape to outline.
	 */
	public DrawPainter(Color color , Stroke stroke , Shape shape)
	{
		this.color	= color;
		this.stroke	= stroke;
		this.shape	= shape;
	}
	/**
	 * Draw the outline; the color and stroke are left set on g2d.
	 * @param g2d		the graphic context in which to draw.
	 */
	public void paint(Graphics2D g2d)
	{
		g2d.setColor(color);
		g2d.setStroke(stroke);
		g2d.draw(shape);
	}
}
