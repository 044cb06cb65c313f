package jpdf.gui;

/**
 * Told when the printable area of a dialog's attribute set was changed.
 */
public interface PrintableAreaUpdateObserver {

	/**
	 * @param holder the print information whose printable area changed
	 */
	void updatedPrintableArea(PrintInfoHolder holder);
}
