package jpdf.ability;

import javax.swing.JTextArea;

/**
 * An interface for a {@link javax.swing.JTextArea} that makes its own clone for printing.
 */

public interface CloneableViewTextArea {

	/**
	 * Creates a copy of this JTextArea that shows the same view.
	 * 
	 * @return		The clone of this JTextArea.
	 */
	
	JTextArea	cloneView();

} // End - CloneableViewTextArea
