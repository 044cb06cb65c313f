package priritec.system.utility;

import java.net.URL;
import java.util.Date;
import java.util.Properties;

/**
 * Collection of general purpose system methods.
 */
public class SystemUtility {
	
	/**
	 * Builds a error header report for the log a file and the screen.  This header is 
	 * typically placed at the top of exception error reports to provide a basic 
	 * framework for the problem report.
	 * 
	 * @param problemSummary The problem summary heading.
	 */
	public static String buildReportHeader(String problemSummary) {
		String lineSeparator = System.getProperty("line.separator");
		String osName = null;
		String javaName = null;
		Properties currentProps = null;
		// A missing property shows up as the text "null" through string concatenation.
		String errorSummary = problemSummary + " " + new Date()
		+ lineSeparator 
		+ "===================================================================="
    + lineSeparator;
		 
    try {
    	currentProps = System.getProperties();
    	osName = currentProps.getProperty("os.name") + " " +  currentProps.getProperty("os.version");
    	javaName = currentProps.getProperty("java.vm.vendor") + " " + 
    	           currentProps.getProperty("java.vm.name") + " " +
    	           currentProps.getProperty("java.vm.version");
    }
    catch(Exception e) { 
    	// If the properties cannot be read, the header still forms, with "???" placeholders.
    	osName = "???"; 
    	javaName = "???";
    }
		
		errorSummary += "OS: " + osName + lineSeparator;
		errorSummary += "VM: " + javaName + lineSeparator;
		errorSummary += ("====================================================================" + lineSeparator);
		return errorSummary;
	}
	
	/**
	 * Gets the directory for a resource path found through this class's class loader.
	 * 
	 * @param modulePath The resource path to look up.
	 * 
	 * @return The URL string of the directory holding the resource, or NULL if the
	 * resource is not found.
	 */
	public static String getResourceDirectory(String modulePath) {
		String lineSeparator = System.getProperty("line.separator");
		// Class loader paths take no leading '/'. A missing resource returns null.
		URL resourceUrl = SystemUtility.class.getClassLoader().getResource(modulePath); 
		String path = null;
		int index = -1;
		
		if(resourceUrl == null) {
			return null;
		}
		
		path = resourceUrl.toString();
		// The trailing '/' is kept. Example: "jar:file:/a.jar!/img/x.gif" gives
		// "jar:file:/a.jar!/img/".
		index = path.lastIndexOf('/') + 1;
		return path.substring(0, index);
	}
	
	/**
	 * This formats a STRING that has the description and the stack trace of the error.
	 * Long formatted strings can be a major burden to throw to the UI.  We do NOT
	 * recommend throwing the exception description to the user.  Instead, you can log
	 * the error to a log file, or it may be acceptable to present this information in
	 * a scrollable panel.
	 * 
	 * @param error The exception to format.
	 * 
	 * @param stackLines The number of trace lines to include.  You can set this value
	 * to Integer.MAX_VALUE to get the entire stack trace.
	 * 
	 * @return The formatted exception report.
	 */
	public static String formatExceptionWithCause(Throwable error, int stackLines) {
		String lineSeparator = System.getProperty("line.separator");
		
		String exceptionReport = SystemUtility.formatStackTraceLines(error, stackLines, true);
		
		//Include any cause errors.
		Throwable cause = error.getCause();
		// Each cause in the chain is formatted recursively, with the same stackLines limit at
		// every level.
		if(cause != null) {
			exceptionReport += lineSeparator + "   ---> Caused By: " + lineSeparator +
			                   formatExceptionWithCause(cause, stackLines);
		}
		
		return exceptionReport;
	}
	
	/**
	 * This formats a STRING that has the stack trace of the exception.
	 * 
	 * @param err The exception to format.
	 * 
	 * @return The formatted error report.
	 */
	public static String formatStackTrace(Throwable err) {
		// Up to 9999 lines, with no message header.
		return SystemUtility.formatStackTraceLines(err, 9999, false);
	}
	
	/**
	 * This formats a STRING that has the stack trace lines of the exception and
	 * optionally the message header.
	 * 
	 * @param err The exception to format.
	 * 
	 * @param maxLines The number of lines of trace to format.
	 * 
	 * @param includeMessage If TRUE, then the message header is included with stack
	 * trace.
	 * 
	 * @return The formatted error report.
	 */
	public static String formatStackTraceLines(Throwable err, int maxLines, boolean includeMessage) {
		return formatStackTraceRange(err, maxLines, 0, includeMessage);
	}
	
	/**
	 * This formats a STRING that has the stack trace lines of the exception and
	 * optionally the message header.
	 * 
	 * @param err The exception to format.
	 * 
	 * @param maxLineCnt The number of lines of trace to format.
	 * 
	 * @param lineIndexStart The line number of from the top of the stack trace
	 * to start the format.  The top of the stack trace is line zero.
	 * 
	 * @param includeMessage If TRUE, then the message header is included with stack
	 * trace.
	 * 
	 * @return The formatted error report.
	 */
	public static String formatStackTraceRange(Throwable err, int maxLineCnt, 
		int lineIndexStart, boolean includeMessage) {
		
		String lineSeparator = System.getProperty("line.separator");
		StringBuffer description = null;
		String lastLines = "\t... Trimmed last ";
		StackTraceElement stackTrace[] = err.getStackTrace();
		int scanStopLine = 0;
		int row = 0;
		int lineOffset = 0;
		
		scanStopLine = (stackTrace.length - 1);
		// lineOffset is the inclusive index of the last line printed. Example: start 0, max 5, 20
		// frames prints lines 0..4, then "Trimmed last 15 lines".
		lineOffset = ((lineIndexStart + maxLineCnt) - 1);
		// An empty stack trace, or a start past the end, returns "" even when includeMessage is
		// TRUE.
		if(lineIndexStart > scanStopLine) {
			return "";
		}
		if(lineOffset > scanStopLine) {
			lineOffset = scanStopLine;
		}
		
		//Size the buffer from the line count, capped at 1024.
		int capacity = 1024;
		// This only sets the initial buffer size; the buffer grows as needed.
		if(lineOffset <= 10) {
			capacity = (lineOffset * 80);
		}
		description = new StringBuffer(capacity);
		if(includeMessage) {
			description.append('\t' + err.getClass().getName() + ": " + err.getMessage() +  lineSeparator +
			    "\t-----------------------------------------------------" + lineSeparator);
		}
		
		for(row = lineIndexStart; row <= lineOffset; ++row) {
			description.append('\t' + stackTrace[row].toString() + lineSeparator);
		}
		
		//If there are additional lines, then just append a trim message.
		if(scanStopLine > lineOffset) {
			description.append(lastLines + (scanStopLine - lineOffset) + " lines." + lineSeparator);
		}
		
		return description.toString();
	}
	
	/**
	 * Determines if the Java Virtual Machine version is the same as or newer than the
	 * expected minimum version.
	 * 
	 * @param expectedMinVer The minimum version.  This version can include the major
	 * and the minor revision, but it is typical to just have the major version,  
	 * e.g. 1.5
	 * 
	 * @return TRUE means "The local Java VM is the same or newer than the expected
	 * version", FALSE means "The local Java VM is older than the expected version".
	 */
	public static boolean isJavaVersionAtLeast(float expectedMinVer) {
		String javaVer = null;
		float val = 0.0f;
		boolean verActual = true;
		String minorVerStr = "0";
		int lindex = 0;
		
		try {
			// Reads java.vm.version, not java.version. Example: "1.5.0_06" is cut to "1.5" and
			// parsed as 1.5.
			javaVer = System.getProperty("java.vm.version");
			lindex = javaVer.indexOf('.');
			minorVerStr = javaVer.substring(0, javaVer.indexOf('.', (lindex + 1)));
			
			//Parse the leading part of the version string.
			val = Float.parseFloat(minorVerStr);

			//If its older, then return FALSE.
			if(val < expectedMinVer) {
				verActual = false;
			}
			
		}
		catch(Exception ex) { 
			// A missing property, a string of an unexpected form or a parse failure all count as
			// new enough.
			verActual = true;
		}
		
		return verActual;
	}
	
	/** 
	 * Sleep method.
	 */
	public static void sleepSeconds(int sleepSecs) {
		// An interruption ends the sleep early without any signal to the caller.
		try { Thread.sleep(sleepSecs * 1000); } catch(Exception e) { };
	}
	
	/** 
	 * Sleep method.
	 */
	public static void sleepMillis(int sleepMillis) {
		// An interruption ends the sleep early without any signal to the caller.
		try { Thread.sleep(sleepMillis); } catch(Exception e) { };
	}
}
