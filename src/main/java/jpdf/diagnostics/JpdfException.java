package jpdf.diagnostics;

import priritec.system.manage.Diagnostic;

/**
 * Base for diagnostic problems. By default a problem is critical, not localized, and its
 * explanation may contain HTML that is shown as is.
 */
public abstract class JpdfException extends Exception implements Diagnostic
{
    //*#################################*
    //#       Constructors              #
    //*#################################*

    public JpdfException()
    {
    }

    public JpdfException(String message)
    {
        super(message);
    }

    public JpdfException(String message, Throwable cause)
    {
        super(message, cause);
    }

    //*################################*
    //*#      Instance Methods        #*
    //*################################*

    /**
     * Gets a detailed explanation  of the error
     * 
     * @return the explanatory information.  This can be HTML formated.
     */
    public String getDetailedExplanation()
    {
        // For an instance built without a message, this is null.
        return getMessage();
    }
    
    /**
     * Gets a detailed explanation  of the error
     * 
     * @param includeStackTrace if true includes the error stack trace
     * @param maxDepth specifies the maximum depth of child frames to include
     * 
     * @return the explanatory information.  This can be HTML formated.
     */
    public String getDetailedExplanation(boolean includeStackTrace, int maxDepth)
    {
        String detail = getDetailedExplanation();
        
        if (includeStackTrace)
        {
            // The trace follows a horizontal rule and is rendered as code.
            detail += "<HR><CODE>" + getExceptionTraceHtml(this, maxDepth) + "</CODE>";
        }
        
        return detail;
    }
    
    /**
     * Writes HTML containing a formatted stack trace for the given exception
     * 
     * @param e the exception
     * 
     * @return the HTML
     */
    public static String getExceptionTraceHtml(Throwable e)
    {
        // A depth of 999 lists every frame of almost any trace.
        return getExceptionTraceHtml(e, 999);
    }
    
    /**
     * Writes HTML containing a formatted stack trace for the given exception
     * 
     * @param e the exception
     * @param maxDepth specifies the maximum depth of child frames to include
     * 
     * @return the HTML
     */
    public static String getExceptionTraceHtml(Throwable e, int maxDepth)
    {
        StackTraceElement[] list = e.getStackTrace();
        StringBuffer    strBuffer = null;
        // maxDepth must not be negative, or the buffer capacity below becomes negative and
        // StringBuffer rejects it. For example, 25 frames with maxDepth 10 give 10 lines plus "...
        // 15 more".
        int                 tot_c = Math.min(list.length, maxDepth);
        
        strBuffer = new StringBuffer(100 * tot_c);
        
        for (int i = 0; i < tot_c; i++)
        {
            strBuffer.append("<BR>&nbsp;&nbsp;&nbsp;" + list[i].toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        
        if (tot_c < list.length)
        {
            strBuffer.append("<BR>&nbsp;&nbsp;&nbsp;... " + (list.length - tot_c) + " more");
        }
        
        return strBuffer.toString();
    }

    /**
     * Returns the title of the error
     * 
     * @return the title
     */
    public String getTitle()
    {
        // Only isWarning() decides the title. For a diagnostics exception, that means any critical
        // child makes it a critical error.
        return isWarning()  
                   ? "System Warning" 
                   : "System Critical Error";
    }

    /**
     * Tests whether the exception reporting has been localized
     * 
     * @return True if the exception reporting has been localized. 
     */
    public boolean isLocalized()
    {
        return false;
    }

    /**
     * Tests to see if the error should be treated as a warning
     * 
     * @return True if it is just a warning
     */
    public boolean isWarning()
    {
        return false;
    }

    /**
     * Returns the frame at index 0, where the throwable was created. Returns null when the trace
     * is empty, which the runtime may produce.
     */
    protected static StackTraceElement getExceptionTraceLastElement(Throwable e)
    {
        StackTraceElement[] list         = e.getStackTrace();
        
        if (list.length > 0)
        {
            return list[0];
        }
        else
        {
            return null;
        }
    }
}
