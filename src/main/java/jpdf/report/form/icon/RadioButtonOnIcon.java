package jpdf.report.form.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class RadioButtonOnIcon extends RadioButtonOffIcon
{
	public RadioButtonOnIcon()
	{
		// The no-argument form uses a diameter of 12.
		super(12);
	}
	public RadioButtonOnIcon(int circleSize)
	{
		super(circleSize);
	}
	public RadioButtonOnIcon(int circleSize , Color fillColor)
	{
		super(circleSize,fillColor);
	}

	@Override
	public void paintIcon(Component c , Graphics g , int x , int y)
	{
		int	circleSize;

		circleSize = size-4;
		super.paintIcon(c,g,x,y);
		g.setColor(fillColor);
		// The dot sits at (3,3) from x, y with a diameter of size - 4; for example, size 12 gives an
		// 8-pixel dot.
		g.fillOval(x+3,y+3,circleSize,circleSize);
	}
}
