package jpdf.manage;

import java.net.URI;

import javax.print.PrintService;

/**
 * Observer of J-PDF print jobs, told when a job is submitted and when it 
 * has finished.
 * 
 * @see PrintCustomizationFacade#addPrintJobObserver(PrintJobObserver)
 */
public interface PrintJobObserver
{
	/**
	 * Called when a print job has finished, successfully or not.
	 * 
	 * @param printService the <code>PrintService</code> used to process the print job
	 * @param destinationURI <code>URI</code> for the print destination, if applicable
	 * @param jobName the <code>PrintJobThread</code>'s job name
	 * @param isSuccessful whether the print job completed sucessfully
	 * @param statusMsg status message for the print job
	 */
	void finishedPrintJob(PrintService printService, 
						  URI destinationURI, 
						  String jobName, 
						  boolean isSuccessful, 
						  String statusMsg);

	/**
	 * Called when a print job has been submitted, before it starts printing.
	 * 
	 * @param printService the <code>PrintService</code> used to process the print job
	 * @param destinationURI <code>URI</code> for the print destination, if applicable
	 * @param jobName the <code>PrintJobThread</code>'s job name
	 * @param isVerificationJob whether this is not a real print job
	 */
	void submittedPrintJob(PrintService printService, 
						   URI destinationURI, 
						   String jobName, 
						   boolean isVerificationJob);
}
