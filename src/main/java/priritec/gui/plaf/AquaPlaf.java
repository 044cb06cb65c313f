/*
 * Supplies Aqua-specific appearance hooks to PlafBase. Popup trigger buttons come from one shared
 * Aqua combo box UI. Popups get the text-field border, and components are made opaque with the
 * "controlLtHighlight" background. Arrows are triangles painted in black, or in the disabled color
 * when the button is disabled. Their size is either the fixed getArrowSize or derived from the
 * button's dimensions by computeArrowSize. Button backgrounds and frames are not painted at all.
 * PrintComponentUI is the print configurator handed to the superclass.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

import priritec.gui.component.button.BorderSwapButton;
import priritec.gui.component.popup.ComboPopup;
import priritec.gui.plaf.print.PrintComponentUI;

public class AquaPlaf extends PlafBase
{
	/**
	 * Subclassing gives access to the protected createArrowButton of the Aqua combo box UI. The
	 * constructor installs the UI on a combo box it builds and then discards.
	 */
	private static class PlafComboBoxUI extends apple.laf.AquaComboBoxUI
	{
		/**
		 * private Constructor
		 */
		private PlafComboBoxUI()
		{
			JComboBox comboBox = null;

			// create an editable combo box
			comboBox = new JComboBox();

			// The throwaway box is made editable and non-opaque before installUI runs, so the UI
			// is installed in that state.
			comboBox.setEditable(true);

			comboBox.setOpaque(false);

			installUI(comboBox);
		}

		/**
		 * Widens access so the enclosing class can obtain arrow buttons. Each call asks the UI to
		 * create a button.
		 */
		protected JButton getArrowButton()
		{
			return(super.createArrowButton());
		}
	}

	public static final Color lightGray = new Color(239, 239, 239);	
	/**
	 * Each channel is 10 below lightGray, giving (229, 229, 229).
	 */
	public static final Color borderGray = new Color(lightGray.getRed() - 10,
						         lightGray.getGreen() - 10,
						         lightGray.getBlue() - 10);	
	public static final Color mediumGray = new Color(166, 166, 166);

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// privates
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// store the combo box UI for later use in creating the popup button
	private static final PlafComboBoxUI comboBoxUi = new PlafComboBoxUI();

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// constructors
	//////////////////////////////////////////////////////////////////////////////////////////////////
	protected AquaPlaf()
	{
		// The no-argument constructor is the only one, so this look always prints through
		// PrintComponentUI.
		super(new PrintComponentUI());
	}

	/************************************************************************************
	 * create a special arrow button for using as the trigger to cause a popup list to appear
	 ***********************************************************************************/
	@Override
	public JButton createPopupButton()
	{
		// Every popup shares the single static UI instance, but each call gets its own button from
		// it.
		JButton button;

		// we use the Aqua Combo Box UI to get the arrow button
		button = comboBoxUi.getArrowButton();

		return(button);
	}

	/************************************************************************************
	 * configurePopup
	 ***********************************************************************************/
	@Override
	public void configurePopup(ComboPopup popup)
	{ 
		// use the text field border
		Border textBorder = UIManager.getBorder("TextField.border");

		// hide the selection index
		popup.getSeparator().setVisible(false); 
		// UIManager.getBorder returns null when the "TextField.border" key is missing, which
		// leaves the value panel without a border.
		popup.getValuePanel().setBorder(textBorder);
	}

	/************************************************************************************
	 * configureComponent
	 ***********************************************************************************/
	@Override
	public void configureComponent(JComponent component)
	{
		// Opacity is required for Swing to fill the background color set on the next line.
		component.setOpaque(true);
		component.setBackground(UIManager.getColor("controlLtHighlight"));
	}

	/************************************************************************************
	 * paintButton
	 ***********************************************************************************/
	@Override
	public void paintButton(Graphics g, AbstractButton button)
	{
		// The size is recomputed from the button's current width and height on every paint, so the
		// arrow follows resizing.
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
			arrowSize = computeArrowSize(button.getWidth(),
						     button.getHeight());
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
		// do nothing
	}

	/************************************************************************************
	 * computeArrowSize
	 ***********************************************************************************/
	protected int computeArrowSize(int w, int h)
	{
		int arrowSize = 0;

		// have arrow size fit button neatly
		arrowSize = (Math.min(w,h) - 4) / 3;

		// Example: a 20 by 16 button gives (16 - 4) / 3 = 4. An 8 by 8 button gives 1, which is
		// raised to the floor of 2. Sides of 4 or less give 0 or a negative value, which is also
		// raised to 2.
		if(arrowSize < 2)
		{
			arrowSize = 2;
		}

		return(arrowSize);
	}
}
