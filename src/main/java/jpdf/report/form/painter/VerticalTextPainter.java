package jpdf.report.form.painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

import jpdf.printer.text.PrintTextUtility;

/**
 * <CODE>VerticalTextPainter</CODE> is a painter which can paint text vertically
 * either upward or downward.
 * <BR>Call the <CODE>paint</CODE> method of this object to perform the painting.
 * <BR><I>Level:Intermediate.</I>
 *
 * @see PrintBox
 * @see PrintLine
 * @see HorizontalTextPainter
 * @see VerticalTextPainter
 */

public class VerticalTextPainter implements Painter
{
	/**
	 * The fields are fixed at construction; paint only reads them, so one painter can be painted
	 * repeatedly.
	 */
	private final GlyphVector 	glyphVector;
	private final String 		text;
	private final Color 		color;
	private final Font 			font;
	private final Rectangle2D 	bounds;
	private final boolean 		downward;										// text runs downward (top to bottom)
	private final double		quarterTurnAngle;
	private final double		ascent;
	private final double		descent;
	private final double		originX;
	private final double		originY;
	private final int			startX;
	private final int			startY;

	/**
	 * Create a painter for painting vertical text in either a downward or upward direction.
	 * Use the <CODE>paint</CODE> method to perform the actual painting.
	 * <BR><I>Level:Intermediate.</I>
	 *
	 * @param text 		the text to be printed.
	 * @param font		defines the characteristics of the text (e.g, family, size, bold, italic, etc.
	 * @param color		the color of the text.
	 * @param x			upper-left corner of the visible text horizontal location.
	 * @param y			upper-left corner of the visible text vertical location.
	 * @param paintDownward	set to true to paint the text in a downward direction; false for upward.
	 */
	public VerticalTextPainter(String text , Font font , Color color , int x , int y , boolean paintDownward)
	{
		super();
		this.text				=	text;
		this.font				= 	font;
		this.color				= 	color;
		this.startX				= 	x;
		this.startY				= 	y;
		this.downward			= 	paintDownward;
		// paint rotates by +PI/2 when downward is true and by -PI/2 otherwise.
		this.quarterTurnAngle 	=	Math.PI / 2;
		this.glyphVector		= 	PrintTextUtility.createGlyphVector(font , text , true);
		this.bounds				= 	glyphVector.getVisualBounds();
		// Visual bounds put y above the baseline as a negative number, so ascent is its negation
		// and descent is the rest of the height. For example, y = -9 and height 12 give ascent 9
		// and descent 3.
		this.ascent				= 	-bounds.getY();
		this.descent			= 	bounds.getHeight() - ascent;					// will be slightly positive
		if (downward)
		{
			// Shifts the translated origin right so the edge of the rotated glyphs that ends up
			// leftmost lands at x. Fractions are truncated.
			originX	= x + (int) descent;
			originY	= y;
		}
		else
		{
			originX = x + (int) ascent;
			originY = y;
		}
	}
	/**
	 * Returns the height (in logical units) of the text being painted.
	 * <BR><I>Level:Intermediate.</I>
	 */
	public int getHeight()
	{
		// The text runs vertically, so its height comes from the glyph width plus the left bearing
		// counted twice, rounded. For example, x = 1 and width 50 give 52.
		return (int) (2*bounds.getX() + bounds.getWidth() + 0.5);
	}
	/**
	 * Returns the horizontal location (x-coordinate) of the text being painted.
	 * <BR><I>Level:Intermediate.</I>
	 */
	public int getX()
	{
		return startX;
	}
	/**
	 * Returns the width (in logical units) of the text being painted.
	 * <BR><I>Level:Intermediate.</I>
	 */
	public int getWidth()
	{
		// Adding 0.9 before truncating rounds up most fractions. For example, 12.2 gives 13 and
		// 12.05 gives 12.
		return (int) (bounds.getHeight() + 0.9);
	}
	/**
	 * Returns the vertical location (y-coordinate) of the text being painted.
	 * <BR><I>Level:Intermediate.</I>
	 */
	public int getY()
	{
		return startY;
	}
	/**
	 * Paint the vertical text.
	 * @param g2d		the graphic context in which the text it to be painted.
	 */
	public void paint(Graphics2D g2d)
	{
		// These locals shadow the originX/originY fields. The fields hold the translation; the
		// locals hold the glyph offset inside the rotated space.
		double		angle	= 0;
		int			originX	= 0;
		int			originY	= 0;
		
		g2d.setColor(color);
		if(downward) angle	= quarterTurnAngle;
			else
			{
				angle   = - quarterTurnAngle;
				// Under the -PI/2 rotation, starting the glyphs at -width keeps the text below
				// originY rather than above it.
				originX	= - (int) bounds.getWidth();								// unadjusted glyph left x
			}
		g2d.translate(this.originX , this.originY);									// apply text x/y offset
		g2d.rotate(angle);															// rotate the text
		PrintTextUtility.drawGlyphVector(glyphVector , originX , originY, g2d);
		// Undoing the rotation and then the translation, in reverse order, returns g2d to its
		// prior transform.
		g2d.rotate(-angle);															// unrotate the text
		g2d.translate(-this.originX , -this.originY);								// remove x/y offset
	}
}
