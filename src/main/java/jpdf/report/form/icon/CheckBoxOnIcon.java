/*
 * Paints a checked box: the inherited unchecked box is drawn first, then a square filled with
 * fillColor is laid inside it. The constructors only pass their arguments on to the superclass.
 */
package jpdf.report.form.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class CheckBoxOnIcon extends CheckBoxOffIcon
{
	public CheckBoxOnIcon()
	{
		super();
	}
	public CheckBoxOnIcon(int boxSize)
	{
		super(boxSize);
	}
	public CheckBoxOnIcon(int boxSize , Color fillColor)
	{
		super(boxSize,fillColor);
	}
	public CheckBoxOnIcon(boolean unchecked)
	{
		super(unchecked);
	}
	public CheckBoxOnIcon(int boxSize , boolean fill)
	{
		super(boxSize,fill);
	}
	public CheckBoxOnIcon(int boxSize , Color fillColor , boolean fill)
	{
		super(boxSize,fillColor,fill);
	}

	@Override
	public void paintIcon(Component c , Graphics g , int x , int y)
	{
		int		boxSize = size - getPadding();
		int		boxX = 0;
		int		boxY = 0;
		int		xOrigin , yOrigin , newBoxSize;
	
		super.paintIcon(c,g,x,y);
		xOrigin = x == 0 ? x + 1 : x;												// adjust origin
		yOrigin = y == 0 ? y + 1 : y;

		// Small boxes get a 1-pixel inset and larger ones a 2-pixel inset. For example, a boxSize
		// of 12 gives an 8-pixel square that starts 2 pixels in.
		if (boxSize <= 10)
		{
			newBoxSize	= boxSize - 2;
			boxX 		= 1;						// offset for new box
			boxY 		= 1;
		}
		else
		{
			newBoxSize 	= boxSize - 4;				// add an inset
			boxX 		= 2;						// offset for new box
			boxY 		= 2;
		}

		g.setColor(fillColor);
		g.fillRect(xOrigin+boxX,yOrigin+boxY,newBoxSize,newBoxSize);
	}
}
