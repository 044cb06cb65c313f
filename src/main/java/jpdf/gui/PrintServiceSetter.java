package jpdf.gui;

import java.util.ArrayList;

import javax.print.PrintService;

/**
 * Holds the print service selected for a dialog and tells its observers when the selection
 * changes.
 */
public interface PrintServiceSetter {

	/**
	 * @param observer the observer to tell of later selections
	 */
	void addSelectionObserver(PrintServiceSelectionObserver observer);

	/**
	 * @return the selected print service
	 */
	PrintService getSelectedPrintService();

	/**
	 * @return a copy of the list of selection observers
	 */
	ArrayList getSelectionObserverList();

	/**
	 * Tells every selection observer of the current selection.
	 */
	void informSelectionObservers();

	/**
	 * @param observer the observer to remove
	 * @return whether the observer was registered
	 */
	boolean removeSelectionObserver(PrintServiceSelectionObserver observer);

	/**
	 * Selects a print service, the default one for <code>null</code>, and tells the observers
	 * when the selection changed.
	 * @param printService the print service to select
	 * @return the print service selected
	 */
	PrintService setSelectedPrintService(PrintService printService);
}
