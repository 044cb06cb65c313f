package jpdf.diagnostics;

import java.util.Vector;

/**
 * Collects the child problems found in one diagnostic run. It counts as a warning only when no
 * child is critical, so an empty instance is a warning.
 */
public class JpdfDiagnosticsException extends JpdfException
{
    private Vector  exceptions = new Vector(5);
    
    
    public JpdfDiagnosticsException()
    {
    }
    
    /**
     * Wraps any throwable as a single unexpected-error child.
     */
    public JpdfDiagnosticsException(Throwable cause)
    {
        this(new JpdfUnexpectedException(cause));
    }
    
    public JpdfDiagnosticsException(JpdfException jpdfException)
    {
        addJpdfException(jpdfException);
    }
    
    //*################################*
    //*#      Instance Methods        #*
    //*################################*
    
    public void addJpdfException(JpdfException jpdfException)
    {
        exceptions.add(jpdfException);
    }
    
    /**
     * Gets a detailed explanation  of the error
     * 
     * @return the explanatory information.  This can be HTML formated.
     */
    @Override
    public String getDetailedExplanation()
    {
        // The count includes warnings as well as errors.
        return "The Diagnostic Analysis has identified " + getJpdfExceptionCount() + " issues.";
    }
    
    /**
     * Finds the first error, if any 
     * 
     * @return the first error
     */
    public JpdfException getFirstCriticalError()
    {
        JpdfException e = null;
        int           c = 0;
        
        c = exceptions.size();
        
        for (int i = 0; i < c; i++)
        {
            e = (JpdfException)exceptions.elementAt(i);
            
            if (!e.isWarning())
            {
                return e;
            }
        }
        
        return null;
    }
    
    /**
     * Returns the count of child Jpdf Exceptions
     * 
     * @return the tally
     */
    public int getJpdfExceptionCount()
    {
        return exceptions.size();
    }
    
    /**
     * Returns the error list.
     * 
     * @return an array of the errors
     */
    public JpdfException[] getJpdfExceptionList()
    {
        // Returns a new array in insertion order; changing it does not change the stored list.
        return (JpdfException[])exceptions.toArray(new JpdfException[0]);
    }
    
    /**
     * Returns the raw message for the error
     * 
     * @return the message
     */
    @Override
    public String getMessage()
    {
        return getDetailedExplanation();
    }

    /**
     * Tests to see if the error should be treated as a warning
     * 
     * @return True if it is just a warning
     */
    @Override
    public boolean isWarning()
    {
        // With an empty list, getFirstCriticalError is null, so this returns true.
        return getFirstCriticalError() == null;
    }

}
