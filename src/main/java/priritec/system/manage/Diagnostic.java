package priritec.system.manage;

/**
 *  A problem report that can explain itself in detail and tell
 *  whether it is only a warning.
 */
public interface Diagnostic
{
    /**
     *  @return  the detailed explanation of the problem (may be HTML), or <CODE>null</CODE>
     */
    public String getDetailedExplanation();

    /**
     *  @param  includeStackTrace  whether the stack trace is added to the explanation
     *  @param  maxDepth  the largest number of trace frames added
     *  @return  the detailed explanation, with the stack trace when requested
     */
    public String getDetailedExplanation(boolean includeStackTrace, int maxDepth);

    /**
     *  @return  <CODE>true</CODE> if the problem is only a warning
     */
    public boolean isWarning();
}
