package jpdf.manage;

import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.text.DateFormat;

import javax.print.PrintService;

import priritec.system.constant.PlatformConstants;

/**
 * <code>PrintJobObserver</code> which provides a basic, default behavior.  
 * Information about the print job is printed to a <code>PrintStream</code>,
 * {@code System.out} by default.
 */
public class BasicPrintJobObserver extends AbstractEventLogger implements PrintJobObserver
{
	// //////////////////////
	// CONSTRUCTORS
	// /////////////////
		
	/**
	 * Class constructor.  Writes to <code>System.out</code> and uses the 
	 * default locale's standard time format.
	 */
	public BasicPrintJobObserver() {this(System.out);}
	
	/**
	 * Class constructor.  Writes to <code>System.out</code> using the 
	 * specified time format.
	 * 
	 * @param timeFormat the formatter used to display the time before
	 * 				     print job messages
	 */
	public BasicPrintJobObserver(final DateFormat timeFormat) 
	{
		this(System.out, timeFormat);
	}
	
	/**
	 * Class constructor.  Writes to the specified <code>PrintStream</code> and 
	 * uses the default locale's standard time format.
	 * 
	 * @param printStream the <code>PrintStream</code> to which messages
	 * 					  are written
	 */
	public BasicPrintJobObserver(PrintStream printStream) 
	{
		// The default format is time-only, so messages carry no date.
		super(printStream, 
			  DateFormat.getTimeInstance());
	}	
	
	/**
	 * Class constructor.  Sets the <code>PrintStream</code> and the 
	 * time format.
	 * 
	 * @param printStream the <code>PrintStream</code> to which status messages
	 * 					  are written
	 * @param timeFormat the formatter used to display the date and time
	 * 					 before print status messages
	 */
	public BasicPrintJobObserver(PrintStream printStream, 
								 DateFormat timeFormat)
	{
		super(printStream, timeFormat);
	}

	// //////////////////////
	// PUBLIC INSTANCE METHODS
	// /////////////////
	
	/**
	 * Prints the status message and job name to the output stream, followed 
	 * by the print job's destination.
	 *  
	 * @param printService the <code>PrintService</code> used to process the print job
	 * @param destinationURI <code>URI</code> for the print destination, if applicable
	 * @param jobName the <code>PrintJobThread</code>'s job name
	 * @param isSuccessful whether the print job completed sucessfully
	 * @param statusMsg status message for the print job
	 */
	public void finishedPrintJob(final PrintService printService, 
								 final URI destinationURI, 
			   		 			 final String jobName, 
								 final boolean isSuccessful, 
								 final String statusMsg) 
	{
		String jobMsg = null;
		String destinationMsg = null;	
		destinationMsg = buildDestinationMsg(printService, destinationURI);
		// For status "Finished" and job "Invoice", this gives "Finished: Invoice", then a
		// tab-indented destination line. The trailing separator plus println leaves a blank line
		// after the entry.
		jobMsg = (statusMsg + ": " + jobName + PlatformConstants.LINE_SEPARATOR + "\t\t" + destinationMsg +
			      PlatformConstants.LINE_SEPARATOR);
		writePrintJobMessage(jobMsg, false);
		return;
	}

	/**
	 * Prints a separator line and a message declaring the name of the print 
	 * job, which is to start.  
	 * 
	 * @param printService the <code>PrintService</code> used to process the print job
	 * @param destinationURI <code>URI</code> for the print destination, if applicable
	 * @param jobName the <code>PrintJobThread</code>'s job name
	 * @param isVerificationJob whether this is not a real print job
	 */
	public void submittedPrintJob(final PrintService printService, 
								  final URI destinationURI, 
								  final String jobName, 
								  final boolean isVerificationJob) 
	{
		String jobMsg = null;
		String separator = null;	
		// The separator starts and ends with a line separator, and println adds one more. That
		// puts a blank line above the rule and one below it.
		separator = (PlatformConstants.LINE_SEPARATOR +
				    "=============================================" + PlatformConstants.LINE_SEPARATOR);		
		// print bold separator
		PRINT_STREAM.println(separator);			  	
		// print message that job is starting
		jobMsg = (PrintJobMessenger.getStartingJobMsg() + ": " + jobName);
		writePrintJobMessage(jobMsg, true);
		return;
	}
		
	/**
	 * Determines a message declaring to which destination the document is to 
	 * be printed, such as a printer or file.
	 * 
	 * @param printService the <code>PrintService</code> used to process the print job
	 * @param destinationURI <code>URI</code> for the print destination, if applicable
	 * @return a message declaring to which destination the document is to be printed
	 * @see #writePrintJobMessage(String, boolean)
	 * @see PrintJobMessenger#getDestinationMsg()
	 */
	protected String buildDestinationMsg(final PrintService printService, 
										 final URI destinationURI)
	{
		String destination = "";
		// A null URI means the job goes to the printer, and then printService must be non-null.
		if (destinationURI == null) destination = (PrintJobMessenger.getPrinterMsg() + printService.getName());
		else if (destinationURI.getScheme().equalsIgnoreCase("file")) destination = (PrintJobMessenger.getDestinationMsg() + 
																						(new File(destinationURI)));
		else destination = (PrintJobMessenger.getDestinationMsg() + destinationURI);
		return destination;
	}	
	
	/**
	 * Writes a print job message, prefixed by <code>buildMsgPrefix()</code>, 
	 * to the <code>PrintStream</code> for this 
	 * <code>BasicPrintJobObserver</code>.
	 * 
	 * @param message the entire message to be written
	 * @param printingStarting whether printing the specified job has just begun
	 * @see #finishedPrintJob(PrintService, URI, String, boolean, String)
	 * @see #submittedPrintJob(PrintService, URI, String, boolean)
	 */
	protected void writePrintJobMessage(final String message, final boolean printingStarting)
	{
		// Every job message gets the same time prefix as the other loggers.
		PRINT_STREAM.println(buildMsgPrefix() + message);
		return;
	}
}
