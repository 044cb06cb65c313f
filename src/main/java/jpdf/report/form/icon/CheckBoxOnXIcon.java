/*
 * Paints a box checked with an X: the inherited unchecked box is drawn first, then two diagonals
 * are drawn across it in fillColor. The constructors only pass their arguments on to the
 * superclass.
 */
package jpdf.report.form.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class CheckBoxOnXIcon extends CheckBoxOffIcon
{
	public CheckBoxOnXIcon()
	{
		super();
	}
	public CheckBoxOnXIcon(int boxSize)
	{
		super(boxSize);
	}
	public CheckBoxOnXIcon(int boxSize , Color fillColor)
	{
		super(boxSize,fillColor);
	}
	public CheckBoxOnXIcon(boolean unchecked)
	{
		super(unchecked);
	}
	public CheckBoxOnXIcon(int boxSize , boolean fill)
	{
		super(boxSize,fill);
	}
	public CheckBoxOnXIcon(int boxSize , Color fillColor , boolean fill)
	{
		super(boxSize,fillColor,fill);
	}

	@Override
	public void paintIcon(Component c , Graphics g , int x , int y)
	{
		int		boxSize = size - getPadding();
		int		boxX 	= 0;
		int		boxY	= 0;
		int		xOrigin , xEnd , yOrigin , yEnd;
	
		super.paintIcon(c,g,x,y);
		xOrigin = x == 0 ? x + 1 : x;												// adjust origin
		yOrigin = y == 0 ? y + 1 : y;

		boxX = 1;						// offset for new box
		boxY = 1;

		xOrigin += boxX;																// add an inset
		yOrigin += boxY;
		// Each diagonal spans boxSize - 2 pixels from the inset origin. For example, with a
		// boxSize of 12 and x of 0, it runs from x 2 to x 12.
		xEnd = xOrigin + boxSize - 2;
		yEnd = yOrigin + boxSize - 2;

		g.setColor(fillColor);
		g.drawLine(xOrigin,yOrigin,xEnd,yEnd);
		g.drawLine(xEnd,yOrigin,xOrigin,yEnd);
	}
}
