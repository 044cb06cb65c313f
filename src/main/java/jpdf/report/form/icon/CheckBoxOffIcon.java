package jpdf.report.form.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An unchecked check box: a square outline, optionally filled white.
 * The subclasses draw their check mark in the fill color inside it.
 */
public class CheckBoxOffIcon implements Icon
{
	/**
	 * The width and height of the icon; the box is smaller by the padding.
	 */
	protected final int		size;
	/**
	 * The color of the check mark of the subclasses.
	 */
	protected final Color	fillColor;
	/**
	 * True to fill the box white, hiding whatever lies below it.
	 */
	protected final boolean	fill;

	public CheckBoxOffIcon()
	{
		this(12);
	}
	public CheckBoxOffIcon(int boxSize)
	{
		this(boxSize , Color.BLACK);
	}
	public CheckBoxOffIcon(int boxSize , Color fillColor)
	{
		this(boxSize , fillColor , false);
	}
	public CheckBoxOffIcon(boolean fill)
	{
		this(12 , fill);
	}
	public CheckBoxOffIcon(int boxSize , boolean fill)
	{
		this(boxSize , Color.BLACK , fill);
	}
	public CheckBoxOffIcon(int boxSize , Color fillColor , boolean fill)
	{
		this.size		= boxSize;
		this.fillColor	= fillColor;
		this.fill		= fill;
	}

	public int getIconHeight()
	{
		return size;
	}
	public int getIconWidth()
	{
		return size;
	}
	/**
	 * The space in the icon around the box: one pixel on each side.
	 */
	public int getPadding()
	{
		return 2;
	}
	/**
	 * Paints the box outline in black, boxSize pixels across, from the icon's
	 * origin; a zero x or y is moved to 1.
	 */
	public void paintIcon(Component c , Graphics g , int x , int y)
	{
		int		boxSize = size - getPadding();
		int		xOrigin = x == 0 ? x + 1 : x;
		int		yOrigin = y == 0 ? y + 1 : y;

		if (fill)
		{
			g.setColor(Color.WHITE);
			g.fillRect(xOrigin , yOrigin , boxSize , boxSize);
		}
		g.setColor(Color.BLACK);
		g.drawRect(xOrigin , yOrigin , boxSize - 1 , boxSize - 1);
	}
}
