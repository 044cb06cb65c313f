package jpdf.ability;

import javax.swing.JTextPane;

/**
 * An interface for a {@link javax.swing.JTextPane} that makes its own clone for printing.
 */

public interface CloneableViewTextPane {

	/**
	 * Creates a copy of this JTextPane that shows the same view.
	 * 
	 * @return		The clone of this JTextPane.
	 */
	
	JTextPane	cloneView();

} // End - CloneableViewTextPane
