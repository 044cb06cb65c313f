/*
 * Draws downward-pointing arrow triangles, filled or bevelled, line by line. The public methods
 * shift the origin, call a protected painter that draws from (0,0), and then shift back.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;

public class ButtonPainter
{

	public static void paintTriangleAt(Graphics g, Color col, int size, int x, int y)
	{
		g.translate( x, y );
		paintTriangle( g, col, size );
		g.translate( -x, -y );
	}
	
	public static void paintTriangleCentered(Graphics g, AbstractButton b, Color col, int size)
	{
		int dx = 0, dy = 0;
		dx = (b.getWidth() - size) / 2;
		dy = (b.getHeight() - size) / 2;
		g.translate( dx, dy );
		paintTriangle( g, col, size );
		g.translate( -dx, -dy );
	}

	protected static void paintTriangle(Graphics g, Color col, int size)
	{
		int middle = size / 2 - 1;
		int y = 0;
		
		g.setColor( col );
		// Each row is two pixels narrower than the one above. Size 5 gives middle 1, so the rows
		// run from -3..5 at y=0 down to 1..1 at y=4.
		for( int x = size - 1; x >= 0; x-- ) {
			g.drawLine( middle - x, y, middle + x, y );
			y++;
		}
	}
	
	protected static void paintBevelTriangle(Graphics g, Color light, Color dark, int size)
	{
		int middle = size / 2 - 1;
		int y = 2 * size;
		int start = middle - size - 1;
		int end = middle + size - 1;
		
		// Draws a light top band and left edge and a dark right edge, 2*size pixels high. Callers
		// swap the two colours to get a pressed look.
		g.setColor( light );
		g.drawLine( start, 0, end, 0 );
		g.drawLine( start, 1, end, 1 );
		g.drawLine( start, 0, middle, y );
		g.drawLine( start + 1, 1, middle, y - 1 );

		g.setColor( dark );
		g.drawLine( middle, y - 1, end - 1, 1 );
		g.drawLine( middle, y, end, 1 );
	}
}
