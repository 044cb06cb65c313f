package jpdf.manage;

import java.io.PrintStream;
import java.text.DateFormat;

import priritec.system.constant.PlatformConstants;

/**
 * <code>PrintJobStatusObserver</code> which provides a basic, default behavior.  
 * Print job status messages are printed to a <code>PrintStream</code>,
 * {@code System.out} by default.
 */
public class BasicPrintJobStatusObserver extends AbstractEventLogger 
	                                     implements PrintJobStatusObserver
{
	
	// //////////////////////
	// INSTANCE FIELDS
	// /////////////////
	
	/** whether the print job title is included with status messages */
	protected final boolean INCLUDE_JOB_TITLE; 
	
	// //////////////////////
	// CONSTRUCTORS
	// /////////////////
		
	/**
	 * Class constructor.  Writes to <code>System.out</code> and uses the 
	 * default locale's standard time format.
	 * 
	 * @param includeJobTitle whether or not the print job title is to be included 
	 * 						  with status remarks
	 */
	public BasicPrintJobStatusObserver(final boolean includeJobTitle) 
	{
		this (System.out, includeJobTitle);
	}
	
	/**
	 * Class constructor.  Writes to <code>System.out</code> using the 
	 * specified time format.
	 * 
	 * @param timeFormat the formatter used to display the date and time
	 * 					 before print status messages
	 * @param includeJobTitle whether or not the print job title is to be included 
	 * 						  with status remarks
	 */
	public BasicPrintJobStatusObserver(final DateFormat timeFormat,
			                           final boolean includeJobTitle) 
	{
		this(System.out, timeFormat, includeJobTitle);
	}
	
	/**
	 * Class constructor.  Writes to the specified <code>PrintStream</code> and 
	 * uses the default locale's standard time format.
	 * 
	 * @param printStream the <code>PrintStream</code> to which status messages
	 * 					  are written
	 * @param includeJobTitle whether or not the print job title is to be included 
	 * 						  with status remarks
	 */
	public BasicPrintJobStatusObserver(final PrintStream printStream, 
									   final boolean includeJobTitle) 
	{
		super(printStream, 
			  DateFormat.getTimeInstance());
		// The default format is time-only, so messages carry no date.
		INCLUDE_JOB_TITLE = includeJobTitle;
	}	
	
	/**
	 * Class constructor.  Writes to the specified <code>PrintStream</code> 
	 * using the specified time format.
	 * 
	 * @param printStream the <code>PrintStream</code> to which status messages
	 * 					  are written
	 * @param timeFormat the formatter used to display the date and time
	 * 					 before print status messages
	 * @param includeJobTitle whether or not the print job title is to be included 
	 * 						  with status remarks
	 */
	public BasicPrintJobStatusObserver(final PrintStream printStream, 
									   final DateFormat timeFormat, 
									   final boolean includeJobTitle)
	{
		super(printStream, timeFormat);
		INCLUDE_JOB_TITLE = includeJobTitle;
	}

	// //////////////////////
	// PUBLIC INSTANCE METHODS
	// /////////////////
	
	/**
	 * Prints the status message, optionally preceded by the job name, to the 
	 * output stream. A leading newline in the status is moved in front of the 
	 * prefix, and newlines are replaced by the platform line separator.
	 *  
	 * @param jobName the <code>PrintJobThread</code>'s job name
	 * @param status the print status message
	 */
	public void statussedPrintJob(final String jobName, final String status) 
	{
		String newMsg = null;
		// status must hold at least one character, because charAt(0) is read unguarded. A leading
		// '\n' is moved in front of the prefix as a platform separator, so the blank line comes
		// before the time rather than after it.
		if (status.charAt(0) == '\n')
		{
			// For job "A" and status "\nDone", this gives a separator, then "    10:15:30>> A -
			// Done". That is four leading spaces, because the prefix already starts with two.
			if (INCLUDE_JOB_TITLE) newMsg = (PlatformConstants.LINE_SEPARATOR + "  " + buildMsgPrefix() + jobName + " - " + 
					                    	 status.substring(1));
			else newMsg = (PlatformConstants.LINE_SEPARATOR + "  " + buildMsgPrefix() + status.substring(1));
		}
		else
		{		
			// The two spaces added here plus the prefix's own two indent status lines deeper than
			// job messages.
			if (INCLUDE_JOB_TITLE) newMsg = ("  " + buildMsgPrefix() + jobName + " - " + status);
			else newMsg = ("  " + buildMsgPrefix() + status);
		}
		// Any remaining '\n' is converted to the platform separator. The indexOf check skips the
		// regex replace when there is none.
		if (newMsg.indexOf('\n') >= 0) newMsg = newMsg.replaceAll("\n", PlatformConstants.LINE_SEPARATOR);
		PRINT_STREAM.println(newMsg);
		return;
	}	
}
