package jpdf.report.form.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An unselected radio button: a circle outline.
 * The subclass draws its dot in the fill color inside it.
 */
public class RadioButtonOffIcon implements Icon
{
	/**
	 * The width and height of the icon.
	 */
	protected final int		size;
	/**
	 * The color of the dot of the subclass.
	 */
	protected final Color	fillColor;

	public RadioButtonOffIcon()
	{
		this(12);
	}
	public RadioButtonOffIcon(int circleSize)
	{
		this(circleSize , Color.BLACK);
	}
	public RadioButtonOffIcon(int circleSize , Color fillColor)
	{
		this.size		= circleSize;
		this.fillColor	= fillColor;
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
	 * Paints the circle in black, one pixel inside the icon's bounds.
	 */
	public void paintIcon(Component c , Graphics g , int x , int y)
	{
		g.setColor(Color.BLACK);
		g.drawOval(x + 1 , y + 1 , size - 2 , size - 2);
	}
}
