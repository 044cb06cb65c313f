package jpdf.report.form.painter;

import java.awt.Graphics2D;

/**
 * A <CODE>Painter</CODE> paints something, such as a line, a shape or an image,
 * in a form's coordinates.
 *
 * @see DrawPainter
 * @see ImagePainter
 */

public interface Painter
{
	/**
	 * Paint on the graphic context.
	 * @param g2d		the graphic context in which to paint.
	 */
	public void paint(Graphics2D g2d);
}
