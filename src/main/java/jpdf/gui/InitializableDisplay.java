package jpdf.gui;

/**
 * A display that must be set up once it is shown, for example when its dialog opens.
 */
public interface InitializableDisplay {

	/**
	 * Sets up the display.
	 */
	void initializeDisplay();
}
