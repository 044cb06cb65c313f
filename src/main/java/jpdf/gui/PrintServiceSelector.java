package jpdf.gui;

import javax.print.DocFlavor;
import javax.print.PrintService;

/**
 * A print service setter that lets the user choose among a list of print services.
 */
public interface PrintServiceSelector extends PrintServiceSetter {

	/**
	 * Fills the list with the print services that support the given flavor.
	 * @param flavor the document flavor to print, or <code>null</code> for all services
	 */
	void initializeSelectionList(DocFlavor flavor);

	/**
	 * Fills the list with the given print services.
	 * @param printServices the print services to offer
	 */
	void initializeSelectionList(PrintService[] printServices);
}
