package jpdf.gui;

/**
 * Told when another print service is selected, so it can adapt its choices to that service.
 */
public interface PrintServiceSelectionObserver {

	/**
	 * @param holder the print information whose print service selection changed
	 */
	void selectedPrintService(PrintInfoHolder holder);
}
