package priritec.system.log;

/**
 * Base of debugging helpers whose messages go to the application log.
 */
public class BasicDebugger
{
    protected BasicDebugger()
    {
    }

    /**
     * Writes the message to the log as one line, as it is.
     */
    public static void logMessageAsIs(String message)
    {
        BasicLogManager.logDebugMessage(message);
    }
}
