package priritec.gui.constant;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class Borders {

	/**
	 * Raised etch, white highlight and black shadow.
	 */
	public final static Border ETCHED_BORDER = new EtchedBorder(
			EtchedBorder.RAISED,
			Color.white, 
			Color.black
	);

	/**
	 * A shared empty border instance.
	 */
	public final static Border EMPTY_BORDER = new EmptyBorder(0,0,0,0);

	/**
	 * The standard height of a title bar, measured once from an empty packed
	 * dialog.
	 */
	public final static int TITLE_BAR_HEIGHT;

	static {
		// Loading this class creates a JDialog, so it throws HeadlessException in a headless
		// environment.
		JDialog dialog = new JDialog();

		dialog.pack();
		
		// After pack, an empty dialog's preferred height is only its decorations: the title bar
		// plus the frame insets.
		TITLE_BAR_HEIGHT = dialog.getPreferredSize().height;

		dialog.dispose();
	}
	
}
