package jpdf.ability;

/**
 * An interface for objects that have a title, such as a printable whose title names its print job.
 */

public interface Titled {

	/**
	 * @return		The title of this object.
	 */
	
	String	getTitle();

} // End - Titled
