/*
 * Derives shared button sizes once, when the class is initialized, from a sample JButton labeled
 * "Text" under whatever look and feel is installed at that moment. The look and feel must
 * therefore be set before this class is first used. The sample's vertical insets give the padding,
 * its minimum height gives the button height, and Motif gets fixed padding.
 */
package priritec.gui.constant;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class ButtonSizes {

	public static final int BUTTON_HEIGHT;

	public static int BUTTON_PADDING_X;
	public static int BUTTON_PADDING_Y;

	public static final Dimension LARGE_BUTTON_SIZE;
	public static final Dimension MEDIUM_BUTTON_SIZE;
	public static final Dimension SMALL_BUTTON_SIZE;
	public static Dimension TOOL_BUTTON_SIZE;

	static {
		JButton button = null;
		JButton buttonLabelButton = new JButton("Text");
		Insets insets = buttonLabelButton.getInsets();
		Dimension dimensions;
		boolean motifFlag = false;
		int pad = 0;
		int padToolButtonTotal = 0;
		int totalButtonPad = 0;
		LookAndFeel lookAndFeel = UIManager.getLookAndFeel();

		if (lookAndFeel instanceof MotifLookAndFeel) {
			motifFlag = true;
		}

		button = buttonLabelButton;

		dimensions = button.getMinimumSize();

		pad = insets.top + insets.bottom;

		// Height never drops below 25; a taller minimum height is kept as is.
		BUTTON_HEIGHT = (dimensions.height < 25) ? 25 : dimensions.height;

		// Setup tool button size default
		if (motifFlag == true) {
			TOOL_BUTTON_SIZE = new Dimension(21 + pad + 5, 20 + pad);
		} else {
			TOOL_BUTTON_SIZE = new Dimension(21 + pad, 20 + pad);
		}

		// Setup dynamic button size information
		if (motifFlag == true) {
			BUTTON_PADDING_X = 13;
			BUTTON_PADDING_Y = 15;
		} else {
			// Example with insets top+bottom of 14: pad 14 gives padding 4, a tool size of 35 by
			// 34, and a large size 104 wide.
			totalButtonPad = (pad <= 10) ? 0 : pad - 10;
			BUTTON_PADDING_X = totalButtonPad;
			BUTTON_PADDING_Y = totalButtonPad;
		}

		// Setup constant/final button size values
		LARGE_BUTTON_SIZE = new Dimension(100 + BUTTON_PADDING_X, BUTTON_HEIGHT);
		MEDIUM_BUTTON_SIZE = new Dimension(75 + BUTTON_PADDING_X, BUTTON_HEIGHT);
		SMALL_BUTTON_SIZE = new Dimension(50 + BUTTON_PADDING_X, BUTTON_HEIGHT);
	}

}
