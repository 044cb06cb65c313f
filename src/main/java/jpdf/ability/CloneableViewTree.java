package jpdf.ability;

import javax.swing.JTree;

/**
 * An interface for a {@link javax.swing.JTree} that makes its own clone for printing.
 */

public interface CloneableViewTree {

	/**
	 * Creates a copy of this JTree that shows the same view.
	 * 
	 * @return		The clone of this JTree.
	 */
	
	JTree	cloneView();

} // End - CloneableViewTree
