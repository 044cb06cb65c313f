package priritec.system.manage;

/**
 *  Handles the errors of an application: shows error messages,
 *  and deals with caught and uncaught exceptions.
 *
 *  @see priritec.system.manage.BasicApplicationManager#setErrorHandler
 */
public interface ErrorHandler
{
    /**
     *  Displays an error (or warning) message.
     *
     *  @param  title  The message title, i.e., "Error"
     *  @param  message  The message text to display
     */
    public void displayErrorMessage(String title, String message);

    /**
     *  Handles an exception that occurred within the system.
     *
     *  @param  throwable  The exception that was thrown
     *  @param  logError  Whether the error is to be logged (or shown)
     */
    public void handleError(Throwable throwable, boolean logError);

    /**
     *  Handles an exception that nothing else caught.
     *
     *  @param  throwable  The exception that was thrown
     */
    public void handleUncaughtError(Throwable throwable);
}
