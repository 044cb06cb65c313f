package jpdf.manage;

/**
 * Observer of the status messages J-PDF print jobs issue while they run.
 * 
 * @see PrintCustomizationFacade#addPrintJobStatusObserver(PrintJobStatusObserver)
 */
public interface PrintJobStatusObserver
{
	/**
	 * Called with each status message of a print job.
	 * 
	 * @param jobName the <code>PrintJobThread</code>'s job name
	 * @param status the print status message
	 */
	void statussedPrintJob(String jobName, String status);
}
