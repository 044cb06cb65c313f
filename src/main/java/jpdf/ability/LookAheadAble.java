package jpdf.ability;

/**
 * An interface for printables that don't know their page count but can tell whether more pages follow.
 */

public interface LookAheadAble {

	/**
	 * @return		Whether there are pages after the last one printed.
	 */
	
	boolean	isMoreDataAvailable();

} // End - LookAheadAble
