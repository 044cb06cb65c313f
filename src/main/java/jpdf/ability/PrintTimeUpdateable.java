package jpdf.ability;

/**
 * An interface for printables and pageables that show the time they are printed.
 */

public interface PrintTimeUpdateable {

	/**
	 * Sets the print time to the current time.
	 */
	
	void	updatePrintTime();

} // End - PrintTimeUpdateable
