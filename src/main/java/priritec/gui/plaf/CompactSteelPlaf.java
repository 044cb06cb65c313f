/*
 * A compact variant of SteelPlaf. Popups lose their selection separator, get a lowered bevel
 * around the value area and a 20 by 20 drop-down button. The default arrow is a fixed 6-pixel
 * triangle. paintButtonBackground and paintFrame are emptied. SteelPlaf's paintPopupBackground and
 * paintSpinnerBackground draw through paintFrame, so the empty override also blanks their
 * outlines. Every other hook is inherited unchanged.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import priritec.gui.component.button.BorderSwapButton;
import priritec.gui.component.popup.ComboPopup;
import priritec.gui.plaf.print.PrintComponentConfigurator;

/************************************************************************************
 * CompactSteelPlaf
 ***********************************************************************************/
public class CompactSteelPlaf extends SteelPlaf
{
	///////////////////////////////////////////////////////////////////////////////
	// constructor
	///////////////////////////////////////////////////////////////////////////////
	/************************************************************************************
	 * constructor
	 ***********************************************************************************/
	protected CompactSteelPlaf()
	{
	}

	/************************************************************************************
	 * constructor
	 ***********************************************************************************/
	protected CompactSteelPlaf(PrintComponentConfigurator printConfigurator)
	{
		// The no-argument constructor goes through SteelPlaf(), which supplies a PrintTreeIconUI.
		// This one uses the caller's configurator instead.
		super(printConfigurator);
	}

	/************************************************************************************
	 * configurePopup
	 ***********************************************************************************/
	@Override
	public void configurePopup(ComboPopup popup)
	{
		// This replaces SteelPlaf.configurePopup without calling it. The drop-down button keeps
		// its swap borders, the popup is not given StandardBorder, and no BorderSwapButton cast
		// happens here.
		Border textBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

		// Turn off the selection index rectangle.
		popup.getSeparator().setVisible(false);

		// Give the list area a lowered bevel border.
		popup.getValuePanel().setBorder(textBorder);

		// Make the popup button small.
		popup.getDropDownButton().setPreferredSize(new Dimension(20, 20));
	}

	/************************************************************************************
	 * paintDefaultArrow
	 ***********************************************************************************/
	@Override
	public void paintDefaultArrow(Graphics g, AbstractButton button)
	{
		// getArrowSize is overridden below to return 6, so this draws a 6-pixel triangle.
		// SteelPlaf's own version always draws 5.
		ButtonPainter.paintTriangleCentered(g,
						    button,
						    button.isEnabled() ? Color.BLACK : BorderSwapButton.disabledColor,
						    getArrowSize());
	}

	/************************************************************************************
	 * paintButtonBackground
	 ***********************************************************************************/
	@Override
	public void paintButtonBackground(Graphics g, BorderSwapButton button)
	{
		// do nothing
	}

	/************************************************************************************
	 * paintFrame
	 ***********************************************************************************/
	@Override
	public void paintFrame(Graphics g, JComponent component, int top, int left, int bottom, int right)
	{
		// Do nothing.
	}

	/************************************************************************************
	 * getArrowSize
	 ***********************************************************************************/
	@Override
	protected int getArrowSize()
	{
		// The size read by paintDefaultArrow and by any inherited caller of getArrowSize.
		return(6);
	}
}
