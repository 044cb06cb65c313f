package priritec.system.manage;

/**
 *  Aborts the application after an error it cannot recover from.
 *
 *  @see priritec.system.manage.BasicApplicationManager#setAbortHandler
 */
public interface AbortHandler
{
    /**
     *  Aborts the running application.
     *
     *  @param   message  Short description of why the application is exiting
     *  @param   logfileBase  The base log file name for the abort log, or <CODE>null</CODE>
     *  @param   throwable  The cause of the abort
     *  @param   writeLogFile  Whether the abort is written to the abort log
     */
    public void handleAbort(String message, String logfileBase, Throwable throwable, boolean writeLogFile);

    /**
     *  Aborts the application while it is starting.
     *
     *  @param   message  Short description of why the application is exiting
     *  @param   logfileBase  The base log file name for the abort log, or <CODE>null</CODE>
     *  @param   throwable  The cause of the abort
     */
    public void handleStartAbort(String message, String logfileBase, Throwable throwable);
}
