package jpdf.manage;

import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * Abstract super-class of classes which retrieve information
 * about JPDF setting or events and writes that information to a 
 * <code>PrintStream</code>.
 */
public abstract class AbstractEventLogger 
{
	/** the <code>DateFormat</code> for prefixing a date and time to messages */
	protected final DateFormat TIME_FORMAT;
	/** the <code>PrintStream</code> to which messages are output */
	protected final PrintStream PRINT_STREAM;
	
	/**
	 * Class constructor.
	 * 
	 * @param printStream the <code>PrintStream</code> to which messages are written
	 * @param timeFormat the formatter used to display the date and time 
	 * 					 before print job messages (can be <code>null</code> to 
	 * 					 indicate that messages are to not be prefixed with any
	 * 					 date and time information)
	 */
	public AbstractEventLogger(final PrintStream printStream, 
			                   final DateFormat timeFormat)
	{
		PRINT_STREAM = printStream;
		TIME_FORMAT = timeFormat;
	}
	
	/**
	 * Builds a message prefix containing the current time formatted with
	 * <code>TIME_FORMAT</code>, or no time if that field is <code>null</code>.
	 */
	protected String buildMsgPrefix() 
	{
		String msgPrefix = null;
		// With a time format that yields "10:15:30", the prefix is "  10:15:30>> ". Without one,
		// it is just "  >> ". A new Date is taken on every call, so each message carries its own
		// time.
		if (TIME_FORMAT == null) msgPrefix = ("  >> ");
		else msgPrefix = ("  " + TIME_FORMAT.format(new Date()) + ">> ");
		return msgPrefix;
	}
}
