package jpdf.gui;

/**
 * A display that shows the current print options and is refreshed when they change.
 */
public interface UpdatableDisplay {

	/**
	 * Refreshes the display from the current print options.
	 */
	void updateDisplay();
}
