/*
 * Adapts the shared painting hooks to the Motif look. Arrows are bevelled triangles whose light
 * and dark edges swap while the button is pressed. Buttons, popups and spinners each get a
 * one-pixel outline in the focus colour, which is read from the "activeCaptionBorder" key.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;

import priritec.gui.component.button.BorderSwapButton;
import priritec.gui.component.popup.ComboPopup;
import priritec.gui.component.popupmenu.PopupMenuButton;
import priritec.gui.component.spinner.BorderedSpinner;
import priritec.gui.plaf.print.PrintRadioButtonUI;

public class MotifPlaf extends PlafBase
{

	/**
	 * Reports a width equal to size rather than the base class's 2*size, matching the halved bevel
	 * that paintArrowAt draws.
	 */
	public class MotifButtonDownArrowIcon extends ButtonDownArrowIcon
	{
		public MotifButtonDownArrowIcon(int size)
		{
			super( size );
		}

		public int getIconWidth()
		{
			return size;
		}
	}


	protected MotifPlaf()
	{
		super( new PrintRadioButtonUI() );
	}
	
	public Icon createDownArrowIcon()
	{
		// getArrowSize gives 10, so the icon is 10x10. paintArrowAt then draws a bevel of size
		// (10+1)/2 = 5, which is 10 pixels high.
		return new MotifButtonDownArrowIcon( getArrowSize() );
	}

	public void configureButton(BorderSwapButton b)
	{
		b.setArmedBorder( null );
		b.setNormalBorder( null );
	}
	
	public void configureMenu(PopupMenuButton menuButton)
	{
		Insets insets = menuButton.getMargin();
		final int padding = 0;
		// Top, right and bottom become min(top, left), and left gets 4 more, so a margin of
		// (2,14,2,14) becomes (2,6,2,2). The icon-text gap is 8 here instead of the base class's
		// 6.
		final int border = (insets.top > insets.left ? insets.left : insets.top);
		
		insets.right = insets.bottom = insets.top = border;
		insets.left = border + 4;
		
		menuButton.setMargin( insets );
		menuButton.setIconTextGap( 8 );
	}
	
	public void paintButton(Graphics g, AbstractButton button)
	{
		Color light = null, dark = null;
		int x = button.getWidth() / 2 - 1;
		// The size-5 bevel is 10 pixels high, so starting 5 above the middle centres it
		// vertically.
		int y = button.getHeight() / 2 - 5;
		// A pressed button swaps the colours so the arrow looks sunken.
		if( button.getModel().isPressed() ) {
			light = colors.shadow;
			dark = colors.lightHighlight;
		}
		else {
			light = colors.lightHighlight;
			dark = colors.shadow;
		}
		g.translate( x, y );
		ButtonPainter.paintBevelTriangle( g, light, dark, 5 );
		g.translate( -x, -y );
	}

	public void paintArrowAt(Graphics g, AbstractButton button, int arrowSize, int x, int y)
	{
		Color light = null, dark = null;
		// Halves the size, rounding up, because the bevel is twice its size high: 10 gives 5, and
		// 5 gives 3.
		arrowSize = (arrowSize + 1) / 2;
		if( button.getModel().isPressed() ) {
			light = colors.shadow;
			dark = colors.lightHighlight;
		}
		else {
			light = colors.lightHighlight;
			dark = colors.shadow;
		}
		g.translate( x, y );
		ButtonPainter.paintBevelTriangle( g, light, dark, arrowSize );
		g.translate( -x, -y );
	}

	public void paintButtonBackground(Graphics g, BorderSwapButton b)
	{
		paintFrame( g, b, 0, 0, 1, 1 );
	}

	public void paintPopupBackground(Graphics g, ComboPopup popup)
	{
		paintFrame( g, popup, 0, 0, 1, 1 );
	}
	
	public void paintFrame(Graphics g, JComponent comp, int top, int left, int bottom, int right)
	{
		g.setColor( colors.focus );
		g.drawRect( left, top, comp.getWidth() - (left + right), comp.getHeight() - (top + bottom) );
	}
	
	public void paintSpinnerBackground(Graphics g, BorderedSpinner compact_spinner)
	{
		final int bottom = 1;
		final int top = 0;
		final int left = 0;
		final int right = 1;
		
		paintFrame( g, compact_spinner, top, left, bottom, right );
	}
	
	public void paintPopup(Graphics g, ComboPopup popup)
	{
	}
	
	public void paintSpinner(Graphics g, BorderedSpinner compact_spinner)
	{
	}

	protected ColorInfo createColorInfo()
	{
		return new ColorInfo( "activeCaptionBorder" );
	}
	
	protected int getArrowSize()
	{
		return 10;
	}

}
