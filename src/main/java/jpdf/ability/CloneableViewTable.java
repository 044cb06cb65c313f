package jpdf.ability;

import javax.swing.JTable;

/**
 * An interface for a {@link javax.swing.JTable} that makes its own clone for printing.
 */

public interface CloneableViewTable {

	/**
	 * Creates a copy of this JTable that shows the same view.
	 * 
	 * @return		The clone of this JTable.
	 */
	
	JTable	cloneView();

} // End - CloneableViewTable
