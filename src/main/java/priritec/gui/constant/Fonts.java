/*
 * Holds shared Font instances for reuse across the GUI; Font objects are immutable, so one
 * instance can be handed to any number of components.
 */
package priritec.gui.constant;

import java.awt.Font;

public class Fonts {

	public final static Font ARIEL_PLAIN_12 = new Font("Ariel", Font.PLAIN, 12);
	public final static Font DIALOG_BOLD_12 = new Font("Dialog", Font.BOLD, 12);
	public final static Font SYSTEM_BOLD_14 = new Font("System", Font.BOLD, 14);
	public final static Font SYSTEM_PLAIN_10 = new Font("System", Font.PLAIN, 10);
	public final static Font MONOSPACED_PLAIN_12 = new Font(
			"Monospaced",
			Font.PLAIN,
			12
	);
	public final static Font MONOSPACED_BOLD_12 = new Font(
			"Monospaced",
			Font.BOLD,
			12
	);
	public final static Font MONOSPACED_BOLD_14 = new Font(
			"Monospaced",
			Font.BOLD,
			14
	);
	/**
	 * This is the same instance as DIALOG_BOLD_12, not a separate copy.
	 */
	public final static Font DEFAULT_FONT = DIALOG_BOLD_12;

}
