package priritec.system.manage;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JOptionPane;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.manage.MessageDisplay;
import priritec.system.file.PatternFileFilter;
import priritec.system.log.BasicLogManager;
import priritec.system.utility.SystemUtility;

/**
  *  The <CODE>BasicApplicationManager</CODE> is a static utility
  *  class used for generic application services and functions for any
  *  Java application, but particularly Java application that use
  *  a Swing GUI.
  *
  *  @see priritec.system.log.BasicLogManager
  */

public class BasicApplicationManager
{   /**
      *  Error Handler that writes error information for
      *  exceptions (warnings, errors, critical errors) and
      *  uncaught exceptions to the application log.
      */
    public static class LogErrorHandler implements ErrorHandler
    {   /**
          *  Display GUI error (or warning) message when an
          *  exception occurs using given error dialog window
          *  title (i.e., "Error" or "Warning") and
          *  error message body.
          *
          *  @param  title  The message dialog title, i.e., "Error"
          *  @param  message  The message text to display
          */
        public void displayErrorMessage(
            String title,
            String message)
        {
            // Messages are shown in the same way as by NoLogErrorHandler; this handler differs
            // only in sending errors to the log.
            MessageDisplay.showMessage(title, message);
        }

        /**
          *  Generic method for handling exceptions that occur
          *  within the system - passes the exception and the
          *  given flag on to the log manager.
          *
          *  @param  throwable  The exception  that was thrown,
          *             or Throwable object
          *  @param  logFile  Flag passed on to the log manager
          */
        public void handleError(Throwable throwable,
            boolean logFile)
        {
            // The flag is forwarded unchanged; this handler shows nothing to the user.
            BasicLogManager.logException(throwable, logFile);
        }

        /**
          *  Handle an error that has occurred in the system
          *  but was not already addressed.  Generally used
          *  as a generic/default exception handler
          *  in Swing - handles both exceptions and errors.
          *
          *  @param  throwable   The exception that caused the
          *                      GUI error
          */
        public void handleUncaughtError(Throwable throwable)
        {
            // Uncaught errors are always logged, with no flag to suppress them.
            BasicLogManager.logUncaughtException(throwable);
        }
    }



    /**
      *  Error Handler that displays error information
      *  for exceptions (warnings, errors, critical errors)
      *  without logging them.
      */
    public static class NoLogErrorHandler implements ErrorHandler
    {   /**
          *  Display GUI error (or warning) message when an
          *  exception occurs using given error dialog window
          *  title (i.e., "Error" or "Warning") and
          *  error message body.
          *
          *  @param  title  The message dialog title, i.e., "Error"
          *  @param  message  The message text to display
          */
        public void displayErrorMessage(
            String title,
            String message)
        {
            // Uses the same dialog as LogErrorHandler.
            MessageDisplay.showMessage(title, message);
        }

        /**
          *  Generic method for handling exceptions that occur
          *  within the system - shows the exception details
          *  according to value of logFile parameter passed.
          *
          *  @param  throwable  The exception to be handled
          *  @param  logFile   Whether the exception details
          *                     should be shown
          */
        public void handleError(Throwable throwable,
            boolean logFile)
        {
            // Here the flag decides whether details are shown at all. With false, the error is
            // dropped without any output.
            if (logFile)
                MessageDisplay.showExceptionDetails(throwable);
        }

        /**
          *  Handle an error that has occurred in the system
          *  but was not already addressed.  Generally used
          *  as a generic/default exception handler
          *  in Swing - handles both exceptions and errors.
          *
          *  @param  throwable   The exception that caused the
          *                      GUI error
          */
        public void handleUncaughtError(Throwable throwable)
        {
            // Uncaught errors are always shown to the user; nothing is written to a log.
            MessageDisplay.showExceptionMessage(throwable);
        }
    }


    /**
      *  Error Handler that outputs error information
      *  for exceptions (warnings, errors, critical errors)
      *  to the console.
      */
    public static class ConsoleErrorHandler implements ErrorHandler
    {   /**
          *  Display error message as text on the console
          *  when an error or problem occurs using given
          *  error dialog <CODE>title</CODE> (i.e.,
          *  "Error" or "Warning") and
          *  error message <CODE>message</CODE> body.
          *
          *  @param  title  The message dialog title, i.e., "Error"
          *  @param  message  The message text to display
          */
        public void displayErrorMessage(
            String title,
            String message)
        {
            // Writes to System.out rather than System.err, so output is not captured by the stream
            // installed in establishUncaughtExceptionHandling().
            System.out.println("\n*** ERROR: " + title);
            System.out.println(
                "------------------------------------------------");
            System.out.println(message + "\n");
        }

        /**
          *  Handle an error that has occurred in the system
          *  by printing it and its stack trace to the console.
          *
          *  @param  error   The exception that occurred
          *  @param  logError (ignored)
          */
        public void handleError(
            Throwable   error,
            boolean     logError)
        {
            // The flag is ignored, so every error is printed together with its full stack trace.
            System.out.println("\n*** ERROR: " + error);
            System.out.println(
                "------------------------------------------------");
            error.printStackTrace(System.out);
        }

        /**
          *  Handle an error that has occurred in the system
          *  but was not already addressed.  Generally used
          *  as a generic/default exception handler
          *  in Swing - handles both exceptions and errors.
          *
          *  @param  throwable   The exception that caused the
          *                      GUI error
          */
        public void handleUncaughtError(Throwable throwable)
        {
            // Same layout as handleError(), marked UNCAUGHT so the two sources can be told apart
            // in console output.
            System.out.println("\n*** UNCAUGHT ERROR: " + throwable);
            System.out.println(
                "------------------------------------------------");
            throwable.printStackTrace(System.out);
        }
    }



    /**
     *  Provide services to abort the current application due to
     *  exceptional errors occurring in the system.
     */
    public static class DefaultAbortHandler
        implements AbortHandler
    {
        /**
          *  Aborts the current application.
          *  @param   message  Short description of why the application is exiting
          *  @param   logFileBase  The base log file name for the abort log,
          *         or <CODE>null</CODE> for none
          *  @param   throwable  The <CODE>throwable</CODE>
          *         object representing the situation that caused the error.
          *  @param writeLogFile Whether to write the stack trace to the abort
          *         log and exit with code -10 (otherwise handled as a
          *         {@link #handleStartAbort startup abort})
          */
        public void handleAbort(String    message,
                                  String    logfileBase,
                                  Throwable throwable,
                                  boolean   writeLogFile)
        {
            // Stays null when no base name is given; no abort file is then written.
            String logFileName=null;


            // When true, the console-only path is taken: an optional abort file, a banner, then
            // exit code -10. When false, handling is delegated to handleStartAbort(), which shows
            // a dialog and exits with 99.
            if (writeLogFile)
            {
                if (logfileBase != null)
                {
                    // The abort file is named from the base plus ".abort" and placed by the log
                    // manager, for example base "app" gives "app.abort" in the log directory.
                    logFileName=BasicLogManager.buildQualifiedLogFileName(logfileBase + ".abort");
                    try
                    {
                        // Auto-flush is on, so the trace is written out before the exit that
                        // follows.
                        throwable.printStackTrace(new java.io.PrintStream(
                            new java.io.FileOutputStream(logFileName),
                                true));
                    }
                    // Assume exceptions are not fatal.
                    catch (Throwable t2)
                    {
                    }
                }

                // The banner is printed whether or not the abort file could be written.
                System.out.println("\n\n===============================\n" +
                                   message +
                                   "\n" + "===============================\n");

                // Exits through BasicApplicationManager.exit(), so the log gets its "Exit..." line
                // and is terminated. handleStartAbort() calls System.exit() directly instead.
                BasicApplicationManager.exit(-10);
            }
            else
            {
                handleStartAbort(message, logfileBase, throwable);
            }
        }

        /**
          *  Aborts the current application, printing the error to the
          *  console, writing it to an abort log file (if a base name is
          *  given), notifying the user with a graphical dialog and
          *  exiting with the system return code 99.
          *
          *  @param   message  Short description of why the application is exiting
          *  @param   logFileBase  The base log file name for the abort log,
          *         or <CODE>null</CODE> for none
          *  @param   throwable  The <CODE>throwable</CODE>
          *         object representing the situation that caused the error.
          */
        public void handleStartAbort(String    message,
                                     String    logfileBase,
                                     Throwable throwable)
        {
            // Every step below runs inside one try block. A failure in formatting, file writing or
            // the dialog therefore still ends in exit(99).
            String     stackTrace=null;

            String     detailedExplanation=null;
            String     exceptionDisplay=null;
            String     logfileMsg="";
            String     logFileName=null;


            try
            {
                // The formatted trace includes the cause chain and is reused for both the console
                // and the abort file.
                stackTrace = SystemUtility.formatExceptionWithCause(throwable, 9999);

                // The message banner is printed before and after the trace so it is visible at
                // either end of a long trace.
                System.out.println( "\n\n===================================\n" +
                        message +
                        "\n" + "===================================\n" );
                System.out.println(stackTrace);

                System.out.println( "\n\n===============================\n" +
                        message +
                        "\n" + "===============================\n" );

                        // Also write the error information to an
                        //  abort log file.
                if (logfileBase != null)
                {
                    // Same naming as in handleAbort(): base plus ".abort", qualified by the log
                    // manager.
                    logFileName=BasicLogManager.buildQualifiedLogFileName(logfileBase + ".abort");
                    // Auto-flush is on, so the file content is written before the process exits.
                    PrintStream printOut=new PrintStream(
                            new FileOutputStream(logFileName), true);
                    printOut.println(stackTrace);
                    // The file location is added to the dialog in blue only when a file was
                    // written; otherwise this part stays empty.
                    logfileMsg="<FONT color=\"#0000ff\">" +
                        "Error information has been written to file: " +
                        logFileName + "</FONT>";
                }

                    // Gather error display message pieces and join to produce a final HTML string
                    //  to be placed into an HTML JOptionPane message.
                if (throwable instanceof Diagnostic)
                        detailedExplanation=((Diagnostic) throwable
                                    ).getDetailedExplanation(true, 12);
                else
                    detailedExplanation=throwable.getMessage();
                // The fallback chain ends in non-null text, so the replaceAll() below is never
                // called on null.
                if (detailedExplanation==null) detailedExplanation=throwable.toString();
                if (detailedExplanation==null) detailedExplanation=throwable.getClass().getName();
                // Swing HTML rendering ignores plain newlines, so each line break is turned into
                // <BR> to keep lines apart.
                detailedExplanation=detailedExplanation.replaceAll("\n", "<BR>");

                // The text starts with "<HTML>", which makes JOptionPane render it as HTML rather
                // than plain text.
                exceptionDisplay = "<HTML> " +
                        "<B>A Fatal Error has occurred: " +
                        throwable.getClass().getName() +
                        "<HR><B>" + detailedExplanation +
                        "</B><HR>" + logfileMsg +
                        "</B></HTML>";
                // The dialog is modal, so the process exits only after the user dismisses it.
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, exceptionDisplay,
                        "Fatal Error", JOptionPane.ERROR_MESSAGE);
            }
            catch (Throwable t2)
            {
            }

            // Exit code 99 marks a startup abort, as opposed to -10 from handleAbort().
            System.exit(99);
        }
    }


    /**
     * Until initialize() or a setter replaces them, aborts use DefaultAbortHandler and errors use
     * NoLogErrorHandler. The setters reject null, so neither field is ever null.
     */
    private static AbortHandler abortHandler=new DefaultAbortHandler();
    private static ErrorHandler errorHandler=new NoLogErrorHandler();
    private static boolean initialized=false;


    /**
     *  Warning - this method terminates the application abnormally.  It is intended for unrecoverable
     *  exceptions/abnormal termination situations, and passes them on to the current
     *  {@link AbortHandler abort handler}.
     *
     *  @param logFileBase (optional - if null then no logging of error information
     *         is written) The base log file name for the abort log
     *  @param throwable The Throwable object (generally an Exception)
     *         representing the error
     *  @param errorTitle A very concise description of why the application has to
     *         be terminated due to the exceptional situation.
     *  @param fatalError Flag passed on to the abort handler
     *  @see priritec.system.manage.AbortHandler
     *  @see priritec.system.manage.BasicApplicationManager#setAbortHandler
     */
    public static void abort(String      logFileBase,
                             Throwable   throwable,
                             String      errorTitle,
                             boolean     fatalError)
    {
        // The argument order changes here: the handler takes the title first. fatalError becomes
        // writeLogFile, so true exits with -10 and false takes the startup abort path.
        BasicApplicationManager.getAbortHandler().handleAbort(
            errorTitle, logFileBase, throwable, fatalError);
    }



    /**
      *  Aborts the current application <I>during application startup</I>
      *  using the current {@link AbortHandler abort handler}.
      *
      *  @param   logFileBase  The base log file name for the abort log,
      *         or <CODE>null</CODE> for none
      *  @param   throwable  The <CODE>throwable</CODE>
      *         object representing the situation that caused the error.
      */
    public static void abortStart(String    logFileBase,
                             Throwable throwable)
    {
            // Always uses the fixed title "Critical system startup error", whatever the failure.
            getAbortHandler().handleStartAbort(
                    "Critical system startup error", logFileBase, throwable);
    }




    /**
      *  Return the current system handler for aborting the
      *  application due to exceptional situations.
      */
    public static AbortHandler  getAbortHandler()
    {
        return BasicApplicationManager.abortHandler;
    }



    /**
      *  Display a message in the console and dialog box with
      *  the error message provided (usually corresponds to
      *  data input validation failures).
      *
      *  @param   message  The error/warning message to display
      */
    public static void displayDataErrorMessage(String message)
    {
        // The dialog title is fixed; only the message varies.
        getErrorHandler().displayErrorMessage(
                "Invalid Data Input", message);
    }

    /**
      *  Display a message in the console and dialog box with
      *  the message and title provided (usually corresponds to
      *  data input validation failures).
      *
      *  @param   title The title of the message box to display
      *  @param   message  The error/warning message to display
      */
    public static void displayErrorMessage(
        String title,
        String message)
    {
        // Goes to whichever handler is current at the time of the call.
        getErrorHandler().displayErrorMessage(
                title, message);
    }



    /**
      *  Redirect <CODE>System.err</CODE> to an uncaught exception
      *  print stream - writing to a numbered error log file
      *  if a base name is given.
      *
      *  @param logFileBase  The base name of the error log file,
      *         or <CODE>null</CODE> for no error log file
      */
    public static void establishUncaughtExceptionHandling(
            String  logFileBase)
    {
        // With no base name, no file is involved and no index is computed.
        String      logFileName=null;
        int         logFileNbr=0;


            if (logFileBase == null)
            {
                // System.err is redirected even without a file.
                System.setErr(new UncaughtExceptionPrintStream());
            }
            else
            {
                // Picks the next unused number. For example, base "app" with a non-empty
                // "app.3.error.log" as the highest gives 4.
                logFileNbr = nextErrorLogIndex(logFileBase);

                // Error log
                logFileName=BasicLogManager.buildQualifiedLogFileName(logFileBase + "." + logFileNbr + ".error");
                // If the file cannot be opened, System.err is left unchanged and the failure goes
                // to handleError() with logging on.
                try
                {
                    System.setErr(new UncaughtExceptionPrintStream(logFileName));
                }
                catch (FileNotFoundException e)
                {   handleError(e, true);
                }
            }
    }

    /**
      *  Terminate the logging and exit the application
      *  with the given return code.
      */
    public static void exit(int returnCode)
    {
        // The exit line is logged only when logging is initialized, but terminate() is always
        // called before the exit.
        if (BasicLogManager.isInitialized())
                BasicLogManager.logMessage("\nExit...");

        BasicLogManager.terminate();
        System.exit(returnCode);
    }



    /**
      *  Return the current system handler for handling exceptional
      *  situations (i.e., Errors or Exceptions)
      */
    public static ErrorHandler  getErrorHandler()
    {
        return BasicApplicationManager.errorHandler;
    }



    /**
      *  Handle an exception within the system.  Note: This method will
      *  handle Errors (Subclasses of <CODE>Throwable</CODE>) as well as
      *  Exceptions (Subclasses of <CODE>Exception</CODE>).
      *
      *  @param error  The Exception or Error object representing the situation that caused
      *          the error.
      */
    public static void handleError(Throwable error)
    {
        // Always passes true, so this overload also resets the wait cursor.
        handleError(error, true);
    }

    /**
      *  Handle an exception within the system.  Note: This method will
      *  handle Errors (Subclasses of <CODE>Throwable</CODE>) as well as
      *  Exceptions (Subclasses of <CODE>Exception</CODE>).
      *
      *  @param error  The Exception or Error object representing the situation that caused
      *          the error.
      *  @param logError  Whether the given <CODE>error</CODE>
      *         should be written to the log file - generally
      *         <CODE>true</CODE> if not a duplicate error or
      *         is a serious/real error or exception.
      */
    public static void handleError(
        Throwable   error,
        boolean     logError)
    {
            // If a WaitCursorable window is active, cancel
            //  setting of wait (i.e., hour-glass/watch) cursor.
        if (logError)
        {   Window activeComponent=KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
            // The wait cursor is reset only for logged errors; a call with logError false leaves
            // the cursor as it is.
            if (activeComponent instanceof WaitCursorable)
                ((WaitCursorable) activeComponent).setDefaultCursor();
        }
        // The handler runs after the cursor reset, so a modal dialog it opens shows a normal
        // cursor.
        getErrorHandler().handleError(error, logError);
    }

    /**
      *  Handle an exception from within the Swing/AWT GUI subsystem.
      *  Note: This method will handle Errors (Subclasses of <CODE>Throwable</CODE>) as well as
      *  Exceptions (Subclasses of <CODE>Exception</CODE>).
      *
      *  @param error  The exception that occurred, or an object representing the situation that caused
      *          the GUI error.
      */
    public static void handleUncaughtError(Throwable error)
    {
            // If a WaitCursorable window is active, cancel
            //  setting of wait (i.e., hour-glass/watch) cursor.
        Window activeComponent=KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        // Uncaught errors always reset the wait cursor, without a flag.
        if (activeComponent instanceof WaitCursorable)
            ((WaitCursorable) activeComponent).setDefaultCursor();

        // Delegates to the current handler after the cursor is restored.
        getErrorHandler().handleUncaughtError(error);
    }



    /**
     *  Initialize the error handling and logging subsystems
     *  using the application name and product name
     *  given, the error handler for the application, writing
     *  uncaught exceptions to an error log file if they are
     *  handled.  If no logging is required, set <CODE>logFileBase</CODE>
     *  to be <CODE>null</CODE>.
     *
     * @param applicationMsg  The application product name/log header message.
     * @param logFileBase   The base log file name, or <CODE>null</CODE>
     *                      for no logging
     * @param errorHandler The error handler for the subsystem
     * @param useErrorLog  Whether uncaught exceptions should be handled
     * @param markInitialized  Whether the application should be
     *                         marked as {@link #isInitialized initialized}
     */
    public static void initialize(
            String          applicationMsg,
            String          logFileBase,
            ErrorHandler    errorHandler,
            boolean         useErrorLog,
            boolean         markInitialized)
    {   initialize(applicationMsg, logFileBase, errorHandler,
                useErrorLog, true, markInitialized);
    }


    /**
     *  Initialize the error handling and logging subsystems
     *  using the application name and product name
     *  given, the error handler for the application.  If no
     *  logging is required, set <CODE>logFileBase</CODE>
     *  to be <CODE>null</CODE>.
     *
     * @param applicationMsg  The application product name/log header message.
     * @param logFileBase   The base log file name, or <CODE>null</CODE>
     *                      for no logging
     * @param errorHandler The error handler for the subsystem
     * @param useErrorLog  Whether uncaught exceptions should be handled
     * @param useLogFile  Whether uncaught exceptions should be written
     *                    to an error log file on disk (only applicable
     *                    if <CODE>useErrorLog</CODE> is <CODE>true</CODE>)
     * @param markInitialized  Whether the application should be
     *                         marked as {@link #isInitialized initialized}
     */
    public static void initialize(
            String          applicationMsg,
            String          logFileBase,
            ErrorHandler    errorHandler,
            boolean         useErrorLog,
            boolean         useLogFile,
            boolean         markInitialized)
    {
        // Stays null unless error logging to a file is requested.
        String errorLogBase=null;


        // If the error handler is also an abort handler,
        //  use it as the abort handler too.
        if (errorHandler instanceof AbortHandler)
            BasicApplicationManager.setAbortHandler((AbortHandler)
                errorHandler);

        // Logging is started only when a base name is given. It runs before
        // establishUncaughtExceptionHandling(), which names and lists its files through
        // BasicLogManager.
        if (logFileBase != null)
            BasicLogManager.initialize(logFileBase, applicationMsg);


        if (useErrorLog)
        {
            if (useLogFile)
            {   errorLogBase=logFileBase;
                // Without a log base the error files are named from "UncaughtException", for
                // example "UncaughtException.0.error".
                if (errorLogBase==null) errorLogBase="UncaughtException";
            }
            // A null base here redirects System.err without any file.
            establishUncaughtExceptionHandling(errorLogBase);
        }

        // Loads the sound clips. This also triggers BasicResourceManager class initialization,
        // whose icon lookup can abort startup.
        BasicResourceManager.initialize();

        // An explicit handler takes priority. With no handler and no log base, the current handler
        // (NoLogErrorHandler by default) is kept.
        if (errorHandler != null)
            setErrorHandler(errorHandler);
            // If a log file was specified, then install a log-based
            //  handler if no other error handler was given.
        else if (logFileBase != null)
            BasicApplicationManager.setErrorHandler(
                new BasicApplicationManager.LogErrorHandler());

        // Marking is left to the caller so startup can finish other work before isInitialized()
        // reports true.
        if (markInitialized)
            setInitialized(true);
    }

    /**
     *  Indicate whether the core application objects have been
     *  initialized and the GUI may be launched.
     *
     *  @return <CODE>true</CODE> if the core application has been
     *          initialized, <CODE>false</CODE> otherwise
     *  @see #setInitialized setInitialized()
     */
    public static boolean isInitialized()
    {
        return BasicApplicationManager.initialized;
    }

    /**
      *  Set the system handler for aborting the application due to exceptional
      *  situations.
      *
      *  @param  handler  The new handler used for system exceptions
      *  @see priritec.system.manage.AbortHandler
      *  @see #getAbortHandler
      */
    public static void setAbortHandler(AbortHandler handler)
    {
            // Rejecting null guarantees that getAbortHandler() always returns a usable handler.
            if (handler == null)
            {
            throw new IllegalArgumentException(
                    "The Abort Handler cannot be NULL.");
            }

        BasicApplicationManager.abortHandler=handler;
    }


    /**
      *  Set the system handler for handling exceptional situations (i.e.,
      *  Errors or Exceptions).
      *
      *  @param  handler  The handler used for system exceptions
      *  @see priritec.system.manage.ErrorHandler
      *  @see #getErrorHandler
      */
    public static void setErrorHandler(ErrorHandler handler)
    {
        // Rejecting null guarantees that getErrorHandler() always returns a usable handler.
        if (handler == null)
            throw new IllegalArgumentException(
                    "The Error Handler cannot be NULL.");

        BasicApplicationManager.errorHandler=handler;
    }

    /**
      *  Indicate whether the core application objects have been
      *  initialized and the GUI may be launched.
      *
      *  @param initialized <CODE>true</CODE> if the core application
      *                      objects (logging, manager classes, etc.)
      *                      have executed, <CODE>false</CODE> otherwise
      *  @see #isInitialized
      */
    public static void setInitialized(boolean initialized)
    {
        BasicApplicationManager.initialized = initialized;
    }


    /**
     *  Using the given log file (<I>base</I>) name, determine the
     *  next errorlog index to use to uniquely identify the error log.
     */
    private static int nextErrorLogIndex(String logFileBase)
    {
        int         logFileNbr;
        int         logFileNbrPos = -1;
        int         maxLogFileNbr = -1;
        int         prefixLength;
        String      logFileName;
        String      logFileNbrStr;
        File        logDir;


        logDir = new File(BasicLogManager.getLogFilePath());
        // Skips the base name plus its dot. For example, "app" gives 4, so "app.12.error.log"
        // yields "12" up to the next dot.
        prefixLength = logFileBase.length() + 1;

        // Matches names of the form base.N.error.log.
        String logFilePattern=logFileBase + ".*.error.log";
        File[] existingLogs=logDir.listFiles(
                new PatternFileFilter(false, false, logFilePattern));

        // listFiles() returns null when the directory is missing or cannot be read, which leads to
        // index 0.
        if (existingLogs != null)
        {   for (int i=0; (i < existingLogs.length); i++)
            {
                logFileName=existingLogs[i].getName();
                logFileNbrStr = logFileName.substring(
                        prefixLength, logFileName.indexOf(".", prefixLength));
                // Files whose middle part is not a number, such as "app.old.error.log", are
                // skipped.
                try
                {   logFileNbr = Integer.parseInt(logFileNbrStr);

                    if (logFileNbr > maxLogFileNbr)
                    {   maxLogFileNbr = logFileNbr;
                        logFileNbrPos = i;
                    }
                }
                catch (NumberFormatException exc)
                {   // Skip this file - not a valid number
                }
            }
        }
        // With no numbered file found, numbering starts at 0. Otherwise, an empty highest file is
        // reused instead of adding a new number.
        if (logFileNbrPos < 0)
        {   logFileNbr = 0;
        }
        else
        {   // If the latest (i.e. highest index) log file is still
            //   empty, then use the same index.
            if (existingLogs[logFileNbrPos].length() == 0)
                logFileNbr = maxLogFileNbr;
            else
                logFileNbr = maxLogFileNbr + 1;
        }

        return logFileNbr;
    }
}
