/*
 * Ocean variant of the Metal support. The combo popup gets a dark one-pixel line border, with a
 * light one around its value panel. The spinner's text field is narrowed. Popup labels and spinner
 * editors take the selection colours only while focused.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.Border;

import priritec.gui.component.button.BorderSwapButton;
import priritec.gui.component.popup.ComboPopup;
import priritec.gui.component.spinner.BorderedSpinner;
import priritec.gui.plaf.print.PrintRadioButton2;

public class OceanPlaf extends SteelPlaf
{
	/**
	 * These line borders are one pixel wide and shared by every popup this plaf configures.
	 */
	private static final Border lightBorder = BorderFactory.createLineBorder( new Color( 189, 207, 231 ) );
	private static final Border darkBorder = BorderFactory.createLineBorder( new Color( 123, 138, 156 ) );


	protected OceanPlaf()
	{
		super( new PrintRadioButton2() );
	}

	public void configurePopup(ComboPopup popup)
	{
		BorderSwapButton button = (BorderSwapButton)popup.getDropDownButton();
		JPanel valuePanel = popup.getValuePanel();
		button.setArmedBorder( null );
		button.setNormalBorder( null );
		
		// A dark line goes around the whole popup and a light line around the value panel.
		popup.setBorder( darkBorder );
		valuePanel.setBorder( lightBorder );
		(( JComponent )valuePanel.getComponent( 0 )).setOpaque( true );
	}
	
	public void configureSpinner(BorderedSpinner compact_spinner)
	{
		// The cast requires the spinner to use a JSpinner.DefaultEditor; any other editor fails
		// here.
		JTextField editor = (( JSpinner.DefaultEditor )compact_spinner.getEditor()).getTextField();
		Dimension size = editor.getPreferredSize();
		// Setting the preferred size fixes it, so a field 50 pixels wide stays at 46 from then on.
		size.width -= 4;
		editor.setPreferredSize( size );
	}

	public String getLookAndFeelName()
	{
		return "Ocean";
	}

	/**
	 * Paints nothing, so no frame is drawn behind the popup.
	 */
	public void paintPopupBackground(Graphics g, ComboPopup popup)
	{
	}
	
	/**
	 * Same rule as PlafBase: selection colours only while the value panel has focus and the popup is
	 * open.
	 */
	public void paintPopup(Graphics g, ComboPopup popup)
	{
		JPanel valuePanel = popup.getValuePanel();
		JComponent label = (JComponent)valuePanel.getComponent( 0 );
		applyColors( popup, label, valuePanel.isFocusOwner() && popup.isPopupActive() );
	}
	
	public void paintSpinner(Graphics g, BorderedSpinner compact_spinner)
	{
		JTextField editor = (( JSpinner.DefaultEditor )compact_spinner.getEditor()).getTextField();
		// The text field shows the selection colours while it owns the focus, and the spinner's
		// own colours otherwise.
		applyColors( compact_spinner, editor, editor.isFocusOwner() );
		
	}
	

}
