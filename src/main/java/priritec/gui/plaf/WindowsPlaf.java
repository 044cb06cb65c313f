package priritec.gui.plaf;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import priritec.gui.component.button.BorderSwapButton;
import priritec.gui.component.popup.ComboPopup;
import priritec.gui.plaf.print.PrintComponentConfigurator;
import priritec.gui.plaf.print.PrintTreeUIInstaller;

public class WindowsPlaf extends PlafBase
{
	/**
	 * Subclass used only to reach the protected createArrowButton. installUI on a throwaway combo
	 * box gives the UI a combo box to build buttons for.
	 */
	private static class PlafComboBoxUI extends com.sun.java.swing.plaf.windows.WindowsComboBoxUI
	{
		private PlafComboBoxUI()
		{
			installUI(new JComboBox());
		}

		protected JButton getArrowButton()
		{
			// Each call creates a new button, so popup buttons are never shared.
			return(super.createArrowButton());
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// privates
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// store the combo box UI for later use in creating the popup button
	private static final PlafComboBoxUI comboBoxUi = new PlafComboBoxUI();

	// indicate if we're using Windows L&F 
	private static final boolean isWindowsLookAndFeel =
		(new JLabel().getUI().getClass().getName().indexOf("Windows") >= 0);

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// constructors
	//////////////////////////////////////////////////////////////////////////////////////////////////
	/************************************************************************************
	 * constructor
	 ***********************************************************************************/
	protected WindowsPlaf()
	{
		// The default print configurator for the Windows look.
		super(new PrintTreeUIInstaller());
	}

	/************************************************************************************
	 * constructor
	 ***********************************************************************************/
	protected WindowsPlaf(PrintComponentConfigurator printConfigurator)
	{
		super(printConfigurator);
	}

	/************************************************************************************
	 * create a special arrow button for using as the trigger to cause a popup list to appear
	 ***********************************************************************************/
	@Override
	public JButton createPopupButton()
	{
		JButton button;

		// we use the Windows Combo Box UI to get the arrow button
		button = comboBoxUi.getArrowButton();

		return(button);
	}

	/************************************************************************************
	 * configureButton
	 ***********************************************************************************/
	@Override
	public void configureButton(BorderSwapButton button)
	{
		// set a thin line as the border when this button is armed
		button.setArmedBorder(BorderFactory.createLineBorder(BorderSwapButton.disabledColor));
	}

	/************************************************************************************
	 * configurePopup
	 ***********************************************************************************/
	@Override
	public void configurePopup(ComboPopup popup)
	{
		// make the first component of the list area opaque
		((JComponent)popup.getValuePanel().getComponent(0)).setOpaque(true);

		// hide the selection index
		popup.getSeparator().setVisible(false);
	}

	/************************************************************************************
	 * getLookAndFeelName
	 ***********************************************************************************/
	@Override
	public String getLookAndFeelName()
	{
		return("Windows");
	}

	/************************************************************************************
	 * isXpStyle
	 ***********************************************************************************/
	public static boolean isXpStyle()
	{
		// Decided from class names. The JLabel UI class must contain "Windows", and that check
		// runs once when the class loads, so a later look-and-feel switch is not seen. The arrow
		// button class must then contain "XP".
		JButton button = null;
		boolean isXp = false;

		// if we're using the Windows Look and Feel
		if(isWindowsLookAndFeel)
		{
			// get the button for the combo box and check its class name for "XP"
			button = comboBoxUi.getArrowButton();

			// if 'XP' appears in the name of the button's class, use that style
			isXp = button.getClass().getName().indexOf("XP") >= 0;
		}

		// if not using the Windows Look and Feel, return false
		return(isXp);
	}

	/************************************************************************************
	 * paintButton
	 ***********************************************************************************/
	@Override
	public void paintButton(Graphics g, AbstractButton button)
	{
		int arrowSize = 0;
		int col = 0;
		int w = 0;
		int h = 0;
		int row = 0;

		// compute size of arrow to fit button
		w = button.getWidth();

		h = button.getHeight();

		// have arrow size fit button neatly
		arrowSize = computeArrowSize(w,h);

		// Example: on a 20x16 button the arrow size is (16-4)/3 = 4, col = (20-4)/2 = 8 and row =
		// (16-4)/2 = 6.
		col = (w - arrowSize) / 2;

		row = (h - arrowSize) / 2;

		g.translate(col,row);

		// paint arrow centered in the button
		paintArrow(g,
			   button,
			   arrowSize);

		// Undoing the translation leaves later painting in the button's own coordinates.
		g.translate(-col,-row);
	}

	/************************************************************************************
	 * paintArrowAt
	 ***********************************************************************************/
	@Override
	public void paintArrowAt(Graphics g, AbstractButton button, int arrowSize, int col, int row)
	{
		// if the arrow size not specified, compute based on button size
		if(arrowSize < 2)
		{
			// A size below 2 means none was given, so it is computed from the button.
			arrowSize = computeArrowSize(	button.getWidth(),
							button.getHeight());
		}

		// paint arrow at specified location
		g.translate(col,row);

		paintArrow(	g,
				button,
				arrowSize);

		g.translate(-col,-row);
	}
	/************************************************************************************
	 * paintButtonBackground
	 ***********************************************************************************/
	@Override
	public void paintButtonBackground(Graphics g, BorderSwapButton button)
	{
		// draw a dashed frame around the perimeter of the button
		paintFrame(	g,
				button,
				2,
				2,
				3,
				3);
	}

	/************************************************************************************
	 * paintFrame
	 ***********************************************************************************/
	@Override
	public void paintFrame(Graphics g, JComponent component, int top, int left, int bottom, int right)
	{
		// draw a dashed rectangle inside the perimeter of the component
		g.setColor(BorderSwapButton.focusColor);

		// Example: with insets 2,2,3,3 on a 30x20 button the dashed rectangle starts at (2,2) and
		// is 25 by 15.
		BasicGraphicsUtils.drawDashedRect(g,
						  left,
						  top,
						  component.getWidth() - (left + right),
						  component.getHeight() - (top + bottom));
	}

	/************************************************************************************
	 * computeArrowSize
	 ***********************************************************************************/
	private int computeArrowSize(int w, int h)
	{
		// A third of the shorter side less 4, never below 2. A 20x30 button gives (20-4)/3 = 5. An
		// 8x8 button gives 1, which is raised to 2.
		int arrowSize = 0;

		// have arrow size fit button neatly
		arrowSize = (Math.min(w,h) - 4) / 3;

		if(arrowSize < 2)
		{
			arrowSize = 2;
		}

		return(arrowSize);
	}

	/************************************************************************************
	 * paintArrow
	 ***********************************************************************************/
	private void paintArrow(	Graphics g,
					AbstractButton button,
					int arrowSize)
	{
		// Every translation here is undone before returning, so the caller's origin is unchanged.
		ButtonModel model = button.getModel();

		// Shift the arrow while the button is armed.
		if(model.isArmed())
		{
			// Shifting the arrow one pixel down and right while armed makes the button look
			// pressed.
			g.translate(1,1);
		}

		if(button.isEnabled())
		{
			ButtonPainter.paintTriangle(g,
							BorderSwapButton.foregroundColor,
							arrowSize);
		}
		else
		{
			// When disabled, a highlight copy is drawn one pixel down and right, then the
			// disabled-color copy at the original spot, which gives an etched arrow.
			g.translate(1,1);
			ButtonPainter.paintTriangle(g,
							BorderSwapButton.disabledHighlightColor,
							arrowSize);

			g.translate(-1,-1);
			ButtonPainter.paintTriangle(g,
							BorderSwapButton.disabledColor,
							arrowSize);
		}

		if (model.isArmed())
		{
			g.translate(-1,-1);
		}
	}
}
