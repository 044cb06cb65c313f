/*
 * Appearance hooks for the Metal-based look named "Steel". Drop-down buttons lose their swap
 * borders, and popups get StandardBorder, an etched two-rectangle border drawn from the colors
 * object. Spinner editors are re-laid out around a slightly smaller text field. Arrows are black
 * triangles, or disabled-color triangles when the button is disabled. Button, popup and spinner
 * backgrounds are outlined in the focus color through paintFrame, so a subclass that overrides
 * paintFrame changes all three at once. isOceanTheme guesses the Ocean theme from the class name
 * of the current internal frame close icon.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalLookAndFeel;

import priritec.gui.component.button.BorderSwapButton;
import priritec.gui.component.popup.ComboPopup;
import priritec.gui.component.spinner.BorderedSpinner;
import priritec.gui.plaf.print.PrintComponentConfigurator;
import priritec.gui.plaf.print.PrintTreeIconUI;

/************************************************************************************
 * SteelPlaf
 ***********************************************************************************/
public class SteelPlaf extends PlafBase
{
	/************************************************************************************
	 * StandardBorder
	 ***********************************************************************************/
	public class StandardBorder extends javax.swing.border.AbstractBorder
	{
		/**
		 * Two pixels on every side covers both rectangles, the second drawn one pixel in from the
		 * first. The same Insets instance is returned to every caller.
		 */
		private final java.awt.Insets insets = new java.awt.Insets(2,2,2,2);

		/************************************************************************************
		 * paintBorder
		 ***********************************************************************************/
		@Override
		public void paintBorder(java.awt.Component component,
					 java.awt.Graphics g,
					 int x,
					 int y,
					 int w,
					 int h)
		{
			// drawRect covers one pixel more than its width and height arguments. With w - 2 the
			// rectangle at 0 spans columns 0 to w - 2, and the one at 1 spans 1 to w - 1, exactly
			// filling the component.
			int wHalf = w - 2;
			int hHalf = h - 2;

			// translate to draw in this position
			g.translate(x,y);

			// if this component is enabled
			if(component.isEnabled())
			{
				// A dark rectangle at the origin with a highlight rectangle offset by one pixel
				// gives an etched edge. Example: w = 20 puts dark at x 0 to 18 and highlight at x
				// 1 to 19.
				g.setColor(colors.darkShadow);
				g.drawRect(0,0,wHalf,hHalf);

				g.setColor(colors.highlight);
				g.drawRect(1,1,wHalf,hHalf);

				g.setColor(colors.background);
				// The two one-pixel diagonals repaint the bottom-left and top-right corners in the
				// background color, softening the points where the two rectangles cross.
				g.drawLine(0,h - 1,1,hHalf);
				g.drawLine(w - 1,0,wHalf,1);		
			}
			else
			{
				// Disabled components get a single flat rectangle in the shadow color, with no
				// highlight.
				g.setColor(colors.shadow);
				g.drawRect(0,0,wHalf,hHalf);
			}

			// retrace relative position
			g.translate(-x,-y);	
		}

		/************************************************************************************
		 * getBorderInsets
		 ***********************************************************************************/
		@Override
		public java.awt.Insets getBorderInsets(java.awt.Component component)
		{
			// The shared Insets instance is returned directly, so a caller that changes it alters
			// the border's insets for every component.
			return(insets);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// members
	//////////////////////////////////////////////////////////////////////////////////////////////
	public static final Color shadowColor = MetalLookAndFeel.getPrimaryControlShadow();
	/**
	 * Static final fields are read once, when the class loads, so a later change of Metal theme
	 * does not update these constants.
	 */
	public static final Color infoColor = MetalLookAndFeel.getPrimaryControlInfo();
	public static final Color darkShadowColor = MetalLookAndFeel.getPrimaryControlDarkShadow();
	public static final Color highlightColor = MetalLookAndFeel.getPrimaryControlHighlight();
	public static final Color controlColor = MetalLookAndFeel.getPrimaryControl();

	//////////////////////////////////////////////////////////////////////////////////////////////
	// privates
	//////////////////////////////////////////////////////////////////////////////////////////////
	private final Border standardBorder = new StandardBorder();

	/************************************************************************************
	 * constructor
	 ***********************************************************************************/
	protected SteelPlaf()
	{
		// The default print configurator for this look and for CompactSteelPlaf's no-argument
		// constructor.
		super(new PrintTreeIconUI());
	}

	/************************************************************************************
	 * constructor
	 ***********************************************************************************/
	protected SteelPlaf(PrintComponentConfigurator printConfigurator)
	{
		super(printConfigurator);
	}

	/************************************************************************************
	 * configurePopup
	 ***********************************************************************************/
	@Override
	public void configurePopup(ComboPopup popup)
	{
		// Both the armed and normal borders are cleared, so the button shows no border in either
		// state, and the popup's StandardBorder frames it instead.
		BorderSwapButton button = null;

		// The component returned by getDropDownButton must be a BorderSwapButton or the cast throws
		// ClassCastException.
		button = (BorderSwapButton)popup.getDropDownButton();

		// Clear the button borders.
		button.setArmedBorder(null);
		button.setNormalBorder(null);

		// Set the popup border to the standard border.
		popup.setBorder(standardBorder);
	}

	/************************************************************************************
	 * configureSpinner
	 ***********************************************************************************/
	@Override
	public void configureSpinner(BorderedSpinner spinner)
	{
		// The editor must be a JSpinner.DefaultEditor or the cast throws ClassCastException. The
		// field's preferred size is read before the layout change and then shrunk.
		JSpinner.DefaultEditor editor = null;
		Dimension size = null;
		JTextField field = null;

		// Retrieve the Editor from the spinner.
		editor = (JSpinner.DefaultEditor)spinner.getEditor();

		// Retrieve the Text Field from the editor.
		field = editor.getTextField();

		// Get the preferred size of the Text Field.
		size = field.getPreferredSize();

		// Construct a new centered flow layout for the editor.
		editor.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,2,3));

		// Reduce the size of the field.
		size.height -= 4;
		// Example: a 60 by 24 field becomes 56 by 20, leaving room for the layout's 2-pixel
		// horizontal and 3-pixel vertical gaps. Setting a preferred size fixes it, so the field no
		// longer recomputes it from its contents.
		size.width -= 4;

		// Set the size of the field to fit the editor.
		field.setPreferredSize(size);
	}

	/************************************************************************************
	 * getLookAndFeelName
	 ***********************************************************************************/
	@Override
	public java.lang.String getLookAndFeelName()
	{
		// The name returned for this look; CompactSteelPlaf inherits it.
		return("Steel");
	}

	/************************************************************************************
	 * isOceanTheme
	 ***********************************************************************************/
	public static boolean isOceanTheme()
	{
		Icon icon = null;
		boolean ocean = false;

		// Retrieve the close icon for an Internal Frame.
		icon = UIManager.getIcon("InternalFrame.closeIcon"); 

		// With no close icon in the defaults the result is false. Otherwise "Ocean" anywhere in
		// the icon's class name counts as the Ocean theme.
		if(icon != null)
		{
			// If the icon class contains the 'Ocean' specifier then we are an Ocean theme.
			ocean = icon.getClass().getName().indexOf("Ocean") >= 0;
		}

		return(ocean);
	}

	/************************************************************************************
	 * paintButton
	 ***********************************************************************************/
	@Override
	public void paintButton(Graphics g, AbstractButton button)
	{
		// Recomputed from the button's size on every paint, so the arrow scales with the button.
		ButtonPainter.paintTriangleCentered(g,
						    button,
						    button.isEnabled()
						    ? Color.BLACK
						    : BorderSwapButton.disabledColor,
						    computeArrowSize(button.getWidth(),
								     button.getHeight()));
	}

	/************************************************************************************
	 * paintArrowAt
	 ***********************************************************************************/
	@Override
	public void paintArrowAt(	Graphics g,
					AbstractButton button,
					int arrowSize,
					int col,
					int row)
	{
		Color color = button.isEnabled() ? Color.BLACK : BorderSwapButton.disabledColor;

		// Any size below 2 means no size was given, and one is computed from the button.
		if(arrowSize < 2)
		{
			arrowSize = computeArrowSize(button.getWidth(),button.getHeight());
		}

		ButtonPainter.paintTriangleAt(	g,
						color,
						arrowSize,
						col,
						row);
	}

	/************************************************************************************
	 * paintDefaultArrow
	 ***********************************************************************************/
	@Override
	public void paintDefaultArrow(Graphics g, AbstractButton button)
	{
		// Uses a fixed 5 pixels rather than getArrowSize.
		ButtonPainter.paintTriangleCentered(g,
						    button,
						    button.isEnabled() ? Color.BLACK : BorderSwapButton.disabledColor,
						    5);
	}

	/************************************************************************************
	 * paintButtonBackground
	 ***********************************************************************************/
	@Override
	public void paintButtonBackground(Graphics g, BorderSwapButton button)
	{
		// The outline is inset 3 from the top, 2 from the left, 4 from the bottom and 4 from the
		// right. Example: a 30 by 20 button gets a rectangle at (2, 3), 24 wide and 13 high.
		paintFrame(g,
			   button,
			   3,
			   2,
			   4,
			   4);
	}

	/************************************************************************************
	 * paintPopup
	 ***********************************************************************************/
	@Override
	public void paintPopup(Graphics g, ComboPopup popup)
	{
	}

	/************************************************************************************
	 * paintPopupBackground
	 ***********************************************************************************/
	@Override
	public void paintPopupBackground(Graphics g, ComboPopup popup)
	{
		// The popup must hold a BorderSwapButton as its drop-down button, or the cast throws
		// ClassCastException.
		BorderSwapButton button = null;
		int x = 0;
		int y = 0;

		// Retrieve the button from the popup.
		button = (BorderSwapButton)popup.getDropDownButton();

		// paintFrame measures from the component's own origin, so the graphics is moved to the
		// button's position inside the popup and moved back afterwards. Example: a 20 by 20 button
		// at (80, 0) gets a rectangle at (80, 2), 17 wide and 15 high.
		x = button.getX();

		y = button.getY();

		// Translate to the button's origin.
		g.translate(x,
			    y);

		// Paint a frame for the button.
		paintFrame(g,button,2,0,3,3);

		// Retrace the translation.
		g.translate(-x,
			    -y);
	}

	/************************************************************************************
	 * paintSpinnerBackground
	 ***********************************************************************************/
	@Override
	public void paintSpinnerBackground(Graphics g, BorderedSpinner spinner)
	{
		JComponent editor = null;

		// Retrieve the editor used by the spinner.
		editor = spinner.getEditor();

		// The right inset is the width the spinner has beyond its editor. Example: a spinner 100
		// wide with an 80-wide editor gives right = 20 and a rectangle from x 3, 77 wide.
		paintFrame(g,
			   spinner,
			   3,
			   3,
			   4,
			   spinner.getWidth() - editor.getWidth());
	}

	/************************************************************************************
	 * paintSpinner
	 ***********************************************************************************/
	@Override
	public void paintSpinner(Graphics g, BorderedSpinner spinner)
	{
	}

	/************************************************************************************
	 * paintFrame
	 ***********************************************************************************/
	@Override
	public void paintFrame(Graphics g, JComponent component, int top, int left, int bottom, int right)
	{
		// The rectangle is shrunk by left + right across and top + bottom down; drawRect then adds
		// one pixel to each extent. CompactSteelPlaf empties this method, which also removes the
		// outlines from every caller here.
		g.setColor(BorderSwapButton.focusColor);

		g.drawRect(left,
			   top,
			   component.getWidth() - (left + right),
			   component.getHeight() - (top + bottom));
	}

	/************************************************************************************
	 * computeArrowSize
	 ***********************************************************************************/
	protected int computeArrowSize(int w, int h)
	{
		int arrowSize = 0;

		// have arrow size fit button neatly
		arrowSize = (Math.min(w,h) - 4) / 3;

		// Example: a 20 by 16 button gives (16 - 4) / 3 = 4. Anything that yields less than 2,
		// such as an 8-pixel side giving 1, is raised to 2.
		if(arrowSize < 2)
		{
			arrowSize = 2;
		}

		return(arrowSize);
	}
}
