package jpdf.report.form.painter;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.ImageIcon;

/**
 * <CODE>ImagePainter</CODE> paints an image with its upper-left corner at a location,
 * enlarged or reduced by a scale factor.
 */

public class ImagePainter implements Painter
{
	private final ImageIcon	image;
	private final int		x;
	private final int		y;
	private float			scaleFactor = 1.0f;

	/**
	 * @param image		the image to paint.
	 * @param x			upper-left corner of the image, horizontal location.
	 * @param y			upper-left corner of the image, vertical location.
	 */
	public ImagePainter(ImageIcon image , int x , int y)
	{
		this.image	= image;
		this.x		= x;
		this.y		= y;
	}
	/**
	 * Set the factor by which the image is enlarged/reduced; the default is 1.0.
	 * @param scaleFactor	the multiplier of the image size.
	 */
	public void setScaleFactor(float scaleFactor)
	{
		this.scaleFactor = scaleFactor;
	}
	/**
	 * Paint the image; the scaling applies to the image only, not to its location.
	 * @param g2d		the graphic context in which to paint.
	 */
	public void paint(Graphics2D g2d)
	{
		AffineTransform	transform = g2d.getTransform();

		g2d.translate(x , y);
		g2d.scale(scaleFactor , scaleFactor);
		g2d.drawImage(image.getImage() , 0 , 0 , null);
		g2d.setTransform(transform);
	}
}
