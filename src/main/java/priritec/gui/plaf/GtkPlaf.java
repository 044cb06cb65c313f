/*
 * Adapts the shared painting hooks to the GTK+ look. Arrows are solid black, or the shadow colour
 * when disabled, and are sized to the button. The combo popup's value panel gets a rounded border
 * that changes with focus, and the spinner editor gets a thin highlight frame. Button and popup
 * backgrounds are left unpainted. The colour set is built from the UIManager "control" colour plus
 * fixed RGB values.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

import priritec.gui.component.button.BorderSwapButton;
import priritec.gui.component.popup.ComboPopup;
import priritec.gui.component.spinner.BorderedSpinner;
import priritec.gui.plaf.print.PrintComboBoxUI;
import priritec.gui.plaf.print.PrintComponentConfigurator;

public class GtkPlaf extends PlafBase
{
	public static class StandardBorder extends AbstractBorder
	{
		private final Insets insets = new Insets( 3, 3, 3, 3 );
		private final int cornerRadius = 5;
		
		/**
		 * Draws a one-pixel lighter rectangle just inside the edge, trimmed two pixels short of
		 * each corner, then a rounded outer outline. The colours are read from GtkPlaf's static
		 * fields only at paint time, so creating border before those fields are initialised does
		 * no harm.
		 */
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			
			Color lightCol = null, darkCol = null;

			g.translate( x, y );
			
			// Focus selects the fixed focus pair of colours; otherwise the light line is a
			// brighter version of the unfocused grey.
			if( c.isFocusOwner() ) {
				darkCol = GtkPlaf.focusColor;
				lightCol = GtkPlaf.focusHighlightColor;
			}
			else {
				darkCol = GtkPlaf.unfocusedColor;
				lightCol = darkCol.brighter();
			}
			
			g.setColor( lightCol );
			g.drawLine( 2, 1, width - 3, 1 );
			g.drawLine( 2, height - 2, width - 3, height - 2 );
			g.drawLine( 1, 2, 1, height - 3 );
			g.drawLine( width - 2, 2, width - 2, height - 3 );
			
			g.setColor( darkCol );
			g.drawRoundRect( 0, 0, width - 1, height - 1, cornerRadius, cornerRadius );
			
			g.translate( -x, -y );
		}
		
		public Insets getBorderInsets(Component c)
		{
			return insets;
		}
		
	}

	private static final Border border = new StandardBorder();
	
	private static final Color unfocusedColor = new Color( 148, 145, 148 );
	private static final Color focusColor = new Color( 57, 76, 115 );
	private static final Color focusHighlightColor = new Color( 164, 182, 213 );
	

	protected GtkPlaf()
	{
		super( new PrintComboBoxUI() );

	}
	
	protected GtkPlaf(PrintComponentConfigurator printConfigurator)
	{
		super( printConfigurator );
	}


	public void configurePopup(ComboPopup popup)
	{
		// The cast fails unless the popup's drop-down button is a BorderSwapButton.
		BorderSwapButton button = (BorderSwapButton)popup.getDropDownButton();
		JPanel valuePanel = popup.getValuePanel();
		button.setArmedBorder( null );
		button.setNormalBorder( null );
		
		popup.setButtonWidth( 24 );
		popup.setBorder( null );
		
		// The value panel's first child is made opaque so that the background set by applyColors
		// in paintPopup is actually filled.
		valuePanel.setBorder( border );
		(( JComponent )valuePanel.getComponent( 0 )).setOpaque( true );
		
		popup.getSeparator().setVisible( false );
		popup.setGap( -1 );
	}
	
	public String getLookAndFeelName()
	{
		return "GTK+";
	}


	public void paintButton(Graphics g, AbstractButton button)
	{
		// Enabled arrows are black; disabled ones use the shadow colour from createColorInfo.
		Color col = button.isEnabled() ? Color.BLACK : colors.shadow;
		ButtonPainter.paintTriangleCentered( g, button, col, computeArrowSize( button.getWidth(), button.getHeight() ) );
		
	}

	public void paintArrowAt(Graphics g, AbstractButton button, int arrowSize, int x, int y)
	{
		Color col = button.isEnabled() ? Color.BLACK : colors.shadow;
		// Any size below 2, including 0, means the size is derived from the button, as in
		// paintButton.
		if( arrowSize < 2 )
			arrowSize = computeArrowSize( button.getWidth(), button.getHeight() );
			
		ButtonPainter.paintTriangleAt( g, col, arrowSize, x, y );
	}
	
	public void paintDefaultArrow(Graphics g, AbstractButton button)
	{
		Color col = button.isEnabled() ? Color.BLACK : colors.shadow;
		// Draws a fixed 5-row triangle, shifted one pixel right of the centred position.
		g.translate( 1, 0 );
		ButtonPainter.paintTriangleCentered( g, button, col, 5 );
		g.translate( -1, 0 );
	}

	/**
	 * Left empty: no background is painted for GTK+ buttons or popups.
	 */
	public void paintButtonBackground(Graphics g, BorderSwapButton b)
	{
	}

	public void paintPopupBackground(Graphics g, ComboPopup popup)
	{
	}

	/**
	 * drawRect covers width+1 pixels, so left=0 and right=1 outline the exact component edge;
	 * larger offsets pull the frame inward.
	 */
	public void paintFrame(Graphics g, JComponent comp, int top, int left, int bottom, int right)
	{
		g.setColor( GtkPlaf.focusHighlightColor );
		g.drawRect( left, top, comp.getWidth() - (left + right), comp.getHeight() - (top + bottom) );
	}
	
	public void paintSpinnerBackground(Graphics g, BorderedSpinner compact_spinner)
	{
		final int bottom = 4;
		final int top = 3;
		final int left = 3;
		JComponent comp = compact_spinner.getEditor();
		// The right inset is the spinner width not used by the editor, so the frame ends at the
		// editor's right edge. For example, a spinner 80 wide with an editor 60 wide gives right
		// 20 and drawRect(3, 3, 57, h-7), which ends at x=60.
		final int right = compact_spinner.getWidth() - comp.getWidth();
		
		paintFrame( g, compact_spinner, top, left, bottom, right );
	}
	
	public void paintPopup(Graphics g, ComboPopup popup)
	{
	}
	
	public void paintSpinner(Graphics g, BorderedSpinner compact_spinner)
	{
	}
	
	protected int computeArrowSize(int width, int height)
	{
		final int multiplier = 0;
		
		// A 24x20 button gives (20-4)/3 = 5. An 8x8 button gives 1, which is raised to the minimum
		// of 2.
		int arrowSize = (Math.min( width, height ) - 4) / 3;
		if( arrowSize < 2 )
			arrowSize = 2;
		return arrowSize;
	}
	

	/**
	 * This runs from the PlafBase constructor, before subclass initialisation, so it uses only
	 * UIManager and constants. The focus colour here has the same RGB as focusHighlightColor.
	 */
	protected ColorInfo createColorInfo()
	{
		Color surface = UIManager.getColor( "control" );
		Color shadow = new ColorUIResource( surface.darker() );
		ColorUIResource text = new ColorUIResource( Color.BLACK );
		ColorUIResource light = new ColorUIResource( Color.WHITE );
		return new ColorInfo( surface
													, shadow
													, new ColorUIResource( shadow.darker() )
													, new ColorUIResource( 0xDE, 0xDE, 0xDE )
													, light
													, text
													, new ColorUIResource( 0xA4, 0xDF, 0xFF )
													, text
													, new ColorUIResource( 0xA4, 0xB6, 0xD5 ) );
	}
	
}
