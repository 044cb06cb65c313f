package jpdf.ability;

import javax.swing.JEditorPane;

/**
 * An interface for a {@link javax.swing.JEditorPane} that makes its own clone for printing.
 */

public interface CloneableViewEditorPane {

	/**
	 * Creates a copy of this JEditorPane that shows the same view.
	 * 
	 * @return		The clone of this JEditorPane.
	 */
	
	JEditorPane	cloneView();

} // End - CloneableViewEditorPane
