package jpdf.manage;

import javax.print.PrintService;

/**
 * Observer of changes to the print information J-PDF holds for all print 
 * jobs, such as the default print service.
 * 
 * @see PrintCustomizationFacade#setPrintInfoStateObserver(PrintInfoStateObserver)
 */
public interface PrintInfoStateObserver
{
	/**
	 * Called when the default print service has been set.
	 * 
	 * @param defaultPrintService the new default <code>PrintService</code>
	 */
	void defaultedPrintService(PrintService defaultPrintService);
}
