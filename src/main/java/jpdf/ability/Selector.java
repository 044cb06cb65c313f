package jpdf.ability;

/**
 * An interface for objects that select some of the objects put to them.
 */

public interface Selector {

	/**
	 * @param object	The object to test.
	 * @return		Whether the object is selected.
	 */
	
	boolean	isSelected(Object object);

} // End - Selector
