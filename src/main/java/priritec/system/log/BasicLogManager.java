/*
 * Writes the process-wide log file, with all of its state held in static fields. initialize opens
 * (and empties) the file at logFilePath plus the name plus ".log", writes a report header and
 * marks the manager as initialized. Messages and formatted exception reports are then appended
 * through writeLine. Uncaught exceptions also have their times recorded. Once three occur within
 * ten minutes, every later uncaught exception is shown to the user. flushLogFile closes and
 * reopens the file in append mode, and terminate closes it. setLogFilePath only affects files
 * opened after it is called, so it has to run before initialize to change where the log goes.
 */
package priritec.system.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import priritec.gui.manage.MessageDisplay;
import priritec.system.manage.ApplicationException;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.UncaughtExceptionPrintStream;
import priritec.system.utility.SystemUtility;

public class BasicLogManager
{
    // STATIC FIELDS
    private static PrintStream        stream              = null;
    private static String             logFileName         = null;
    /**
     * An empty path means the working directory. Any other value ends with a separator.
     */
    private static String             logFilePath         = "";
    private static boolean            initialized         = false;
    private static boolean            showUncaughtToUser  = false;
    /**
     * Holds the times, in milliseconds, of the latest three uncaught exceptions, with the oldest
     * at index 0.
     */
    private static long[]             exceptionTimes      = new long[3];
    /**
     * Counts every uncaught exception and keeps growing past three.
     */
    private static int                exceptionCount      = 0;

    // PUBLIC METHODS
    public static String buildQualifiedLogFileName(String inBaseLogFileName)
    {
        // Example: the path "/var/app/" and the name "Main" give "/var/app/Main.log". An empty
        // path gives "Main.log" in the working directory.
        return BasicLogManager.getLogFilePath() + inBaseLogFileName + ".log";
    }

    public static void flushLogFile()
    {
        // The file is reopened only if a stream was open and closed without error. Append mode
        // keeps what has already been written.
        if (closeLogFile() == true) 
        {
            openLogFile(getLogFileName(), true);
        }
    }

    public static String getLogFilePath()
    {
        return BasicLogManager.logFilePath;
    }

    public static void initialize()
    {
        BasicLogManager.initialize(null, null);
    }

    public static void initialize(String inLogFileName, String inReportTitle)
    {
        String oReportHeader = null;

        if (inLogFileName == null) {
            inLogFileName = "BasicLogManager";
        }

        // Append is false, so each initialize empties any existing file of the same name.
        openLogFile(prepareLogFileName(inLogFileName), false);

        if (inReportTitle == null) {
            inReportTitle = "Basic Log Manager";
        }

        oReportHeader = SystemUtility.buildReportHeader(inReportTitle);

        BasicLogManager.writeLine(oReportHeader);

        // This is set only after the header is written. Until then, any exception logging goes
        // through abortStart.
        BasicLogManager.initialized = true;
    }

    public static boolean isInitialized()
    {
        return initialized;
    }

	public static boolean isToShowUncaughtExceptionToUser() {
        return BasicLogManager.showUncaughtToUser;
	}

	public static void logException(Throwable inException)
    {
        BasicLogManager.logException(inException, true);
    }

    public static void logException(Throwable inException, boolean inShowAlert)
    {
        // Handled exceptions are echoed to System.err when it is an UncaughtExceptionPrintStream;
        // the alert dialog is optional.
        logExceptionDetails(inException, "*** SYSTEM ERROR: ", false);

        if (inShowAlert == true)
        {
            displayException(inException);
        }
    }

    public static void logMessage(String inMessageText)
    {
        writeLine(inMessageText);
    }

    public static void logUncaughtException(Throwable inException)
    {
        // The time is recorded before the show decision, so this exception counts toward the
        // three.
        recordExceptionTime(inException);

        logExceptionDetails(inException, "*** UNCAUGHT EXCEPTION: ", true);
        
        // An uncaught exception before the application manager has finished initializing is passed
        // on to abortStart.
        if (BasicApplicationManager.isInitialized() == false)
        {
            BasicApplicationManager.abortStart("BasicLogManager",
                                               inException);
        }
           
        if (shouldShowUncaught(inException) == true)
        {
            MessageDisplay.showExceptionMessage(inException);
        }
    }

    public static void setLogFilePath(String inLogFilePath) 
        throws IOException
    {
        File oLogFilePath = null;

        // Null, an empty string and "." all mean the working directory.
        if (inLogFilePath == null) {
            logFilePath = "";
            return;
        }

        if (inLogFilePath.equals("") || (inLogFilePath.equals("."))) {
            logFilePath = "";
            return;
        }

        oLogFilePath = new File(inLogFilePath);

        if (oLogFilePath.exists() == false) {
            // mkdir creates only the last directory level. If the parent is missing, nothing is
            // created, and the isDirectory check below throws.
            oLogFilePath.mkdir();
        }

        if (oLogFilePath.isDirectory() == false) {
            throw new IOException("Invalid Log File directory path: " +
                                  inLogFilePath);
        }

        logFilePath = oLogFilePath.getAbsolutePath();

        // The trailing separator lets buildQualifiedLogFileName append the file name directly.
        // Example: "logs" becomes something like "/home/app/logs/".
        if (logFilePath.charAt(logFilePath.length() - 1) !=
            File.separatorChar)
        {
            logFilePath = logFilePath + File.separatorChar;
        }
    }

    public static void setToShowUncaughtExceptionToUser(boolean inShowUncaughtExceptionToUser) 
    {
		BasicLogManager.showUncaughtToUser = inShowUncaughtExceptionToUser;
	}
    
    public static void terminate()
    {
        closeLogFile();
    }

    // PROTECTED METHODS
    protected static String getTraceString(int inIgnoreHeaderCount)
    {
        // The Exception is created only to capture the current call stack; it is never thrown.
        return SystemUtility.formatStackTraceRange(new Exception(),
                                                   9999, inIgnoreHeaderCount,
                                                   false);
    }

    protected static void logDebugMessage(String inDebugMessageText)
    {
        writeLine(inDebugMessageText);
    }

    // PRIVATE METHODS
    private static boolean closeLogFile()
    {
        PrintStream oLogStream = null;
        boolean     oValue = false;

        oLogStream = getStream();

        // Returns true only when a stream existed and closing it did not throw. With no open
        // stream it returns false, which keeps flushLogFile from reopening.
        if (oLogStream != null)
        {
            try
            {
                oLogStream.close();
                // The stream is cleared only after close returns, so a failed close leaves the old
                // stream in place.
                setStream(null);
                oValue = true;
            }
            catch (Exception oException)
            {
                displayException(createLogError("Could not close log file.",
                                                oException));
            }
        }

        return oValue;
    }

    private static ApplicationException createLogError(String inMessageText,
                                                       Exception inException)
    {
        return ApplicationException.createCriticalError(inException,
                                                        inMessageText);
    }

    private static String formatTrace(Throwable inException)
    {
        String oTrace;

        oTrace = SystemUtility.formatExceptionWithCause(inException,
                                                        9999);

        return oTrace;
    }

    private static PrintStream getStream()
    {
        return stream;
    }

    private static String getLogFileName()
    {
        return logFileName;
    }
    
    private static boolean shouldShowUncaught(Throwable inException)
    {
        // Once the flag is true, whether set here or by the setter, nothing in this class sets it
        // back to false.
        if (showUncaughtToUser == true)
        {
            return true;
        }
        
        // With fewer than three uncaught exceptions recorded, none are shown unless the flag is
        // already set.
        if (exceptionCount < 3)
        {
            return false;
        }
        
        // Example: times of 0, 120000 and 500000 ms give a span of 500000, which is below 600000,
        // so the flag is set for good. A span of 700000 leaves the flag unchanged.
        if ((exceptionTimes[2] - exceptionTimes[0]) < (60 * 10 * 1000))
        { // Three uncaught exceptions within ten minutes, show to user
            showUncaughtToUser = true;
        }
        
        return showUncaughtToUser;
    }

    private static void logExceptionDetails(Throwable inException,
                                            String inMessagePrefixText,
                                            boolean inSuppressSystemErr)
    {
        String        oLineSeparator = System.getProperty("line.separator");
        StringBuffer  oErrorMessage = null;
        String        oDetailedExplanation = null;
        String        oErrorText = null;

        if (isInitialized() == false) {
            BasicApplicationManager.abortStart("BasicLogManager",
                                               inException);
        }

        // Starts with a line separator, so each report begins on a new line after earlier output.
        // getMessage can be null, which appends "null".
        oErrorMessage = new StringBuffer(oLineSeparator +
                                         inMessagePrefixText +
                                         inException.getMessage());

        if (inException instanceof ApplicationException)
        {
            oDetailedExplanation = ((ApplicationException) inException).getDetailedExplanation();

            if (oDetailedExplanation != null) {
                oErrorMessage.append(oLineSeparator + oDetailedExplanation);
            }
        }

        oErrorMessage.append(oLineSeparator +
                             "================================================= " +
                             oLineSeparator + formatTrace(inException));

        oErrorText = oErrorMessage.toString();

        writeLine(oErrorText);

        // getClass equality, not instanceof, so subclasses of UncaughtExceptionPrintStream get no
        // echo. Uncaught exceptions pass true and are never echoed here.
        if (!inSuppressSystemErr && (System.err.getClass() == UncaughtExceptionPrintStream.class))
        { // Echo the error text to the error stream
            UncaughtExceptionPrintStream oOutStream = (UncaughtExceptionPrintStream) System.err;

            oOutStream.printExceptionString(oErrorText);
        }
    }

    private static void writeLine(String textLine) 
    {
        String      oLineSeparator = System.getProperty("line.separator");
        PrintStream outStream = null;

        outStream = getStream();

        try {
            // With no open stream, before initialize or after a failed open, this throws
            // NullPointerException. That exception is caught and shown as a write error.
            outStream.print(textLine + oLineSeparator);
        }
        catch (Exception oException) {
            displayException(createLogError("Could not write to log file.",
                                            oException));
        }
    }

    private static void openLogFile(String inLogFileName, boolean inAppend)
    {
        try
        {
            // Autoflush pushes each line to the file as soon as it is written. On failure, the
            // previous stream value stays unchanged.
            setStream(new PrintStream(new FileOutputStream(inLogFileName,
                                                           inAppend), true));
        }
        catch (IOException oException)
        {
            displayException(createLogError("Could not open log file.",
                                             oException));
        }
    }

    private static void setStream(PrintStream inPrintStream)
    {
        stream = inPrintStream;
    }

    // Tells the Log Manager what the log file name is, returns a fully
    // qualified path and name for the desired log file
    private static String prepareLogFileName(String inBaseFileName)
    {
        // The name is stored so that flushLogFile can reopen the same file later.
        logFileName = BasicLogManager.buildQualifiedLogFileName(inBaseFileName);

        return logFileName;
    }

    private static void displayException(Throwable inException)
    {
        MessageDisplay.showExceptionDetails(inException);
    }

    private static void recordExceptionTime(Throwable inException)
    {
        if (exceptionCount >= 3)
        {
            // Once three times are held, the oldest is dropped and the newest goes in slot 2, so
            // the window always spans the latest three.
            exceptionTimes[0] = exceptionTimes[1];
            exceptionTimes[1] = exceptionTimes[2];
            exceptionTimes[2] = System.currentTimeMillis();            
        }
        else
        {
            // The first three uncaught exceptions fill slots 0, 1 and 2 in order.
            exceptionTimes[exceptionCount] = System.currentTimeMillis();
        }
        
        ++exceptionCount;    
    }        
}
