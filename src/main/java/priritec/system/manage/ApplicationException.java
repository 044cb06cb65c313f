package priritec.system.manage;

/**
 *  The <CODE>ApplicationException</CODE> is a special type of parent exception
 *  class that allows a classification of application errors into
 *  three severity levels - warning, error, or critical system error -
 *  and provides additional information (beyond messages) about the
 *  exception.
 *
 *  @see priritec.system.manage.Diagnostic
 */
public class ApplicationException extends Exception implements Diagnostic
{   /** The least severe (lowest priority) level of warning */
    /**
     * The three levels run from 0 to 2 in rising severity. getSeverityLabel() and getTitle() test
     * only for 0 and 1 and treat every other value as critical. The is...() tests compare for
     * exact equality, so a new level needs a branch in each of these methods.
     */
    protected static final int LOW_SEVERITY = 0;
    /** The error level of severity,
     *  indicating the task or process cannot proceeed */
    protected static final int MEDIUM_SEVERITY = 1;
    /** The critical error level of severity,
     *  indicating the {@link #MEDIUM_SEVERITY medium level}
     *  plus the entire application cannot proceeed */
    protected static final int HIGH_SEVERITY = 2;


    /**
     *  The explanation for the exception (in addition to the
     *  user message), useful for logging, debugging, and
     *  support purposes
     */
    protected final String DETAILED_EXPLANATION;
    /**
     *  The degree of severity of this exception - meant for
     *  classification of the type of exception
     */
    protected final int SEVERITY_LEVEL;


    /**
     *  Standard constructor (protected to allow access
     *  only via static factory methods) - create a new exception with
     *  the given the user (non-technical message), <CODE>specificExplanation</CODE>,
     *  (technical information) <CODE>severity</CODE> level
     *  (using one of the {@link #LOW_SEVERITY}, {@link #MEDIUM_SEVERITY},
     *  or {@link #HIGH_SEVERITY} constants), and no cause (root problem).
     *
     *  @param  messageToUser  The exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @param  specificExplanation  Additional technical information about the
     *                         error, generally not shown to the user,
     *                         and available via
     *                         {@link #getDetailedExplanation getDetailedExplanation()}
     *  @param severity   The severity level, used for classification of the type
     *                    of exception, useful in determining how it should be
     *                    handled - one of the {@link #LOW_SEVERITY},
     *                    {@link #MEDIUM_SEVERITY}, or
     *                    {@link #HIGH_SEVERITY} constants.
     */
    protected ApplicationException(
        String  messageToUser,
        String  specificExplanation,
        int     severity)
    {
        // The user message is passed to Exception, so getMessage() returns it. The technical
        // explanation is stored separately and never becomes part of getMessage().
        super(messageToUser);

        // Both fields are final and set only in a constructor, so severity and explanation never
        // change after construction. The severity value is stored without being checked against
        // the three constants.
        SEVERITY_LEVEL = severity;
        DETAILED_EXPLANATION = specificExplanation;
    }

    /**
     *  Standard constructor (protected to allow access
     *  only via static factory methods) - create a new exception with
     *  the given cause (another <CODE>Throwable</CODE> object - typically,
     *  an exception based on another root problem), the user (non-technical
     *  message), <CODE>specificExplanation</CODE>,
     *  (technical information) and <CODE>severity</CODE> level
     *  (using one of the {@link #LOW_SEVERITY}, {@link #MEDIUM_SEVERITY},
     *  or {@link #HIGH_SEVERITY} constants).
     *
     *  @param  cause  Another <CODE>Throwable</CODE> object, typically,
     *                 the basis of this exception
     *  @param  messageToUser  The exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @param  specificExplanation  Additional technical information about the
     *                         error, generally not shown to the user,
     *                         and available via
     *                         {@link #getDetailedExplanation getDetailedExplanation()}
     *  @param severity   The severity level, used for classification of the type
     *                    of exception, useful in determining how it should be
     *                    handled - one of the {@link #LOW_SEVERITY},
     *                    {@link #MEDIUM_SEVERITY}, or
     *                    {@link #HIGH_SEVERITY} constants.
     */
    protected ApplicationException(
        Throwable   cause,
        String      messageToUser,
        String      specificExplanation,
        int         severity)
    {
        // Passing the cause to Throwable makes it available through getCause() and prints it as
        // "Caused by:" in stack traces.
        super(messageToUser, cause);

        // Assigned in the same order as the cause-less constructor; the two constructors differ
        // only in the recorded cause.
        SEVERITY_LEVEL = severity;
        DETAILED_EXPLANATION = specificExplanation;
    }


    /**
     *  Create a new exception at the <I>high/critical
     *  error</I> {@link #HIGH_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and <I>no</I> technical
     *  <CODE>specificExplanation</CODE> String) and <I>no</I>
     *  cause (root problem). High-level errors are considered
     *  the most serious errors, and generally indicate a
     *  problem that cannot be resolved (without user or
     *  programmer intervention) such as the entire application
     *  being unable to continue its task.
     *
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @return  The new exception instance
     */
    public static ApplicationException createCriticalError(
        String  messageToUser)
    {
        // No explanation is stored, so getDetailedExplanation() returns null for exceptions built
        // through this overload.
        return new ApplicationException(
                messageToUser, null, HIGH_SEVERITY);
    }

    /**
     *  Create a new exception at the <I>high/critical
     *  error</I> {@link #HIGH_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and the given technical
     *  <CODE>specificExplanation</CODE>) and <I>no</I>
     *  cause (root problem). High-level errors are considered
     *  the most serious errors, and generally indicate a
     *  problem that cannot be resolved (without user or
     *  programmer intervention) such as the entire application
     *  being unable to continue its task.
     *
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @param  specificExplanation  Additional technical information about the
     *                         error, generally not shown to the user,
     *                         and available via
     *                         {@link #getDetailedExplanation getDetailedExplanation()}
     *  @return  The new exception instance
     */
    public static ApplicationException createCriticalError(
        String  messageToUser,
        String  specificExplanation)
    {
        // Critical level with an explanation but no cause; getCause() returns null.
        return new ApplicationException(
                messageToUser, specificExplanation, HIGH_SEVERITY);
    }

    /**
     *  Create a new exception at the <I>high/critical
     *  error</I> {@link #HIGH_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and <I>no</I> technical
     *  <CODE>specificExplanation</CODE> String) and given
     *  cause <CODE>Throwable</CODE> object (i.e., exception
     *  problem object). High-level errors are considered
     *  the most serious errors, and generally indicate a
     *  problem that cannot be resolved (without user or
     *  programmer intervention) such as the entire application
     *  being unable to continue its task.
     *
     *  @param  cause  Another <CODE>Throwable</CODE> object, typically,
     *                 the basis of this exception
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @return  The new exception instance
     */
    public static ApplicationException createCriticalError(
        Throwable   cause,
        String      messageToUser)
    {
        // Critical level with a cause but no explanation; getDetailedExplanation() returns null.
        return new ApplicationException(cause,
                messageToUser, null, HIGH_SEVERITY);
    }

    /**
     *  Create a new exception at the <I>high/critical
     *  error</I> {@link #HIGH_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and the given technical
     *  <CODE>specificExplanation</CODE> String) and given
     *  cause <CODE>Throwable</CODE> object (i.e., exception
     *  problem object). High-level errors are considered
     *  the most serious errors, and generally indicate a
     *  problem that cannot be resolved (without user or
     *  programmer intervention) such as the entire application
     *  being unable to continue its task.
     *
     *  @param  cause  Another <CODE>Throwable</CODE> object, typically,
     *                 the basis of this exception
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @param  specificExplanation  Additional technical information about the
     *                         error, generally not shown to the user,
     *                         and available via
     *                         {@link #getDetailedExplanation getDetailedExplanation()}
     *  @return  The new exception instance
     */
    public static ApplicationException createCriticalError(
        Throwable   cause,
        String      messageToUser,
        String      specificExplanation)
    {
        // Critical level carrying all three pieces of information: cause, user message and
        // explanation.
        return new ApplicationException(cause,
                messageToUser, specificExplanation, HIGH_SEVERITY);
    }


    /**
     *  Create a new exception at the <I>error</I>
     *  {@link #MEDIUM_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and <I>no</I> technical
     *  <CODE>specificExplanation</CODE> String) and <I>no</I>
     *  cause (root problem). Error-level exceptions are
     *  more severite than {@link #createWarning warnings}, and
     *  generally indicate a problem that cannot be resolved
     *  (without user or programmer intervention) such as the
     *  current task or process being unable to continue but
     *  the overall application can continue.
     *
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @return  The new exception instance
     */
    public static ApplicationException createError(
        String  messageToUser)
    {
        // Error level with no explanation and no cause; getDetailedExplanation() returns null.
        return new ApplicationException(
                messageToUser, null, MEDIUM_SEVERITY);
    }

    /**
     *  Create a new exception at the <I>error</I>
     *  {@link #MEDIUM_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and the given technical
     *  <CODE>specificExplanation</CODE>) and <I>no</I>
     *  cause (root problem). Error-level exceptions are
     *  more severite than {@link #createWarning warnings}, and
     *  generally indicate a problem that cannot be resolved
     *  (without user or programmer intervention) such as the
     *  current task or process being unable to continue but
     *  the overall application can continue.
     *
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @param  specificExplanation  Additional technical information about the
     *                         error, generally not shown to the user,
     *                         and available via
     *                         {@link #getDetailedExplanation getDetailedExplanation()}
     *  @return  The new exception instance
     */
    public static ApplicationException createError(
        String  messageToUser,
        String  specificExplanation)
    {
        // Error level with an explanation but no cause.
        return new ApplicationException(
                messageToUser, specificExplanation, MEDIUM_SEVERITY);
    }

    /**
     *  Create a new exception at the <I>error</I>
     *  {@link #MEDIUM_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and <I>no</I> technical
     *  <CODE>specificExplanation</CODE> String) and given
     *  cause <CODE>Throwable</CODE> object (i.e., exception
     *  problem object). Error-level exceptions are
     *  more severite than {@link #createWarning warnings}, and
     *  generally indicate a problem that cannot be resolved
     *  (without user or programmer intervention) such as the
     *  current task or process being unable to continue but
     *  the overall application can continue.
     *
     *  @param  cause  Another <CODE>Throwable</CODE> object, typically,
     *                 the basis of this exception
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @return  The new exception instance
     */
    public static ApplicationException createError(
        Throwable   cause,
        String      messageToUser)
    {
        // Error level with a cause but no explanation; getDetailedExplanation() returns null.
        return new ApplicationException(cause,
                messageToUser, null, MEDIUM_SEVERITY);
    }

    /**
     *  Create a new exception at the <I>error</I>
     *  {@link #MEDIUM_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and the given technical
     *  <CODE>specificExplanation</CODE> String) and given
     *  cause <CODE>Throwable</CODE> object (i.e., exception
     *  problem object). Error-level exceptions are
     *  more severite than {@link #createWarning warnings}, and
     *  generally indicate a problem that cannot be resolved
     *  (without user or programmer intervention) such as the
     *  current task or process being unable to continue but
     *  the overall application can continue.
     *
     *  @param  cause  Another <CODE>Throwable</CODE> object, typically,
     *                 the basis of this exception
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @param  specificExplanation  Additional technical information about the
     *                         error, generally not shown to the user,
     *                         and available via
     *                         {@link #getDetailedExplanation getDetailedExplanation()}
     *  @return  The new exception instance
     */
    public static ApplicationException createError(
        Throwable   cause,
        String      messageToUser,
        String      specificExplanation)
    {
        // Error level carrying cause, user message and explanation.
        return new ApplicationException(cause,
                messageToUser, specificExplanation, MEDIUM_SEVERITY);
    }


    /**
     *  Create a new exception at the <I>warning</I>
     *  {@link #LOW_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and <I>no</I> technical
     *  <CODE>specificExplanation</CODE> String) and <I>no</I>
     *  cause (root problem). Warning exceptions are considered
     *  less severe than errors, and generally indicate a
     *  problem that might otherwise cause serious problems
     *  but has been handled.
     *
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @return  The new exception instance
     */
    public static ApplicationException createWarning(
        String  messageToUser)
    {
        // Warning level with no explanation and no cause; getDetailedExplanation() returns null.
        return new ApplicationException(
                messageToUser, null, LOW_SEVERITY);
    }

    /**
     *  Create a new exception at the <I>warning</I>
     *  {@link #LOW_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and technical
     *  <CODE>specificExplanation</CODE> String) and <I>no</I>
     *  cause (root problem). Warning exceptions are considered
     *  less severe than errors, and generally indicate a
     *  problem that might otherwise cause serious problems
     *  but has been handled.
     *
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @param  specificExplanation  Additional technical information about the
     *                         error, generally not shown to the user,
     *                         and available via
     *                         {@link #getDetailedExplanation getDetailedExplanation()}
     *  @return  The new exception instance
     */
    public static ApplicationException createWarning(
        String  messageToUser,
        String  specificExplanation)
    {
        // Warning level with an explanation but no cause.
        return new ApplicationException(
                messageToUser, specificExplanation, LOW_SEVERITY);
    }

    /**
     *  Create a new exception at the <I>warning</I>
     *  {@link #LOW_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and <I>no</I> technical
     *  <CODE>specificExplanation</CODE> String) and given
     *  cause <CODE>Throwable</CODE> object (i.e., exception
     *  problem object). Warning exceptions are considered
     *  less severe than errors, and generally indicate a
     *  problem that might otherwise cause serious problems
     *  but has been handled.
     *
     *  @param  cause  Another <CODE>Throwable</CODE> object, typically,
     *                 the basis of this exception
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @return  The new exception instance
     */
    public static ApplicationException createWarning(
        Throwable   cause,
        String      messageToUser)
    {
        // Warning level with a cause but no explanation; getDetailedExplanation() returns null.
        return new ApplicationException(cause,
                messageToUser, null, LOW_SEVERITY);
    }

    /**
     *  Create a new exception at the <I>warning</I>
     *  {@link #LOW_SEVERITY severity level}
     *  (using given non-technical
     *  <CODE>messageToUser</CODE> and the given technical
     *  <CODE>specificExplanation</CODE> String) and given
     *  cause <CODE>Throwable</CODE> object (i.e., exception
     *  problem object). Warning exceptions are considered
     *  less severe than errors, and generally indicate a
     *  problem that might otherwise cause serious problems
     *  but has been handled.
     *
     *  @param  cause  Another <CODE>Throwable</CODE> object, typically,
     *                 the basis of this exception
     *  @param  messageToUser the exception message as displayed to the user
     *                 and available via {@link #getMessage getMessage()}
     *  @param  specificExplanation  Additional technical information about the
     *                         error, generally not shown to the user,
     *                         and available via
     *                         {@link #getDetailedExplanation getDetailedExplanation()}
     *  @return  The new exception instance
     */
    public static ApplicationException createWarning(
        Throwable   cause,
        String      messageToUser,
        String      specificExplanation)
    {
        // Warning level carrying cause, user message and explanation.
        return new ApplicationException(cause,
                messageToUser, specificExplanation, LOW_SEVERITY);
    }



    /**
     *  Return the {@link #getDetailedExplanation detailed
     *  explanation of the error}, i.e., the additional
     *  technical information about the problem other than the
     *  user English/standard message that can
     *  be retrieved via {@link #getMessage getMessage()}.
     *  Such information is available in a number of
     *  formats, such as in a report displayed to the user
     *  or facilitated by<BR>
     *  custom code in an exception dialog box, or be written
     *  to the application log file (via the
     *  {@link priritec.system.log.BasicLogManager logging system}).
     *
     *  @return  The detailed, technical information explaining
     *           the nature of this error, if it was provided
     *           during object instantiation, o/w return <CODE>null</CODE>
     */
    public String getDetailedExplanation()
    {
        // Returns null when the exception was built by an overload without an explanation, so
        // display code must allow for null.
        return DETAILED_EXPLANATION;
    }

    /**
     *  Return the detailed explanation of the
     *  problem that generated this error, i.e., the additional
     *  technical information about the problem other than
     *  the user-level English/standard message, and possibly
     *  a stack trace of the error information.  The additional
     *  information is available in a number of formats,
     *  such as in a report displayed to the user<BR>
     *  facilitated by custom code in an exception dialog box,
     *  or be written to the application log file
     *  (via the {@link priritec.system.log.BasicLogManager logging system}).
     *
     *  @param addStackTrace  Should the stack trace of the
     *                        problem/exception be included
     *                        in the output
     *  @param maxTraceLines The maximum number of lines of
     *                       stack trace information to include,
     *                       if a stack trace is included.
     *
     *  @return  The detailed, technical information explaining
     *           the nature of this error, if it was provided
     *           during instantiation, o/w return <CODE>null</CODE>,
     *           and possibly a stack trace as well
     */
    public String getDetailedExplanation(
        boolean addStackTrace,
        int     maxTraceLines)
    {
        // traceText holds only the formatted frames; output is what is returned.
        String      traceText=null;
        // Starts as the stored explanation. Without a stack trace, the result is exactly
        // getDetailedExplanation().
        String      output=DETAILED_EXPLANATION;
        // The number of frames printed starts at the requested maximum and may be lowered below.
        int         tracePrintedLines=maxTraceLines;


        // Only this exception's own frames are added; frames of the cause are not included.
        if (addStackTrace)
        {   StackTraceElement[] stackTrace=getStackTrace();


            // The line count is clamped so the loop never indexes past the trace. For example,
            // with a maximum of 12, a 5-frame trace prints 5 lines and a 30-frame trace prints 12.
            // A maximum of 0 prints no lines.
            if (stackTrace.length < maxTraceLines)
                tracePrintedLines=stackTrace.length;

            // The capacity is only a sizing hint of about 50 characters per frame, for example 12
            // frames gives 600. The buffer grows if frames are longer.
            StringBuffer    buffer=
                new StringBuffer(tracePrintedLines * 50);
            // Frames are taken from the top of the trace (index 0, the point where the exception
            // was created) downward.
            for (int i=0; (i < tracePrintedLines); i++)
            {
                // Each frame starts on a new line with a "  >" marker, so the trace begins on the
                // line after the explanation.
                buffer.append("\n  >" + stackTrace[i].toString());
            }
            traceText=buffer.toString();
            // The frames are appended directly after the explanation text with no separator other
            // than the leading newline.
            output = (output == null) ? traceText : output + traceText;
        }

        return output;
    }

    /**
     *  Return a String describing the severity of this
     *  exception, specifically one of the following
     *  phrases: "warning", "error", "critical error" - useful
     *  as a label in exception messages.
     */
    public String  getSeverityLabel()
    {
        // Maps the stored level to the lower-case phrase used inside getThrowableType().
        String label=null;


        // Only LOW_SEVERITY gives "warning".
        if (SEVERITY_LEVEL==LOW_SEVERITY)
        {
            label="warning";
        }
        else
        if (SEVERITY_LEVEL==MEDIUM_SEVERITY)
        {
            // Only MEDIUM_SEVERITY gives "error".
            label="error";
        }
        else
        {
            // Every other value, including integers outside the three constants, is labelled
            // critical.
            label="critical error";
        }

        return label;
    }

    /**
     *  Return the message title for the
     *  Throwable <CODE>Exception</CODE>, either using
     *  a predefined value (i.e., "System Exception")
     *  or getting an instance-specific value,
     *  i.e., "Application Error", "Application Warning", etc.
     *
     *  @param throwable  The exception for which the user
     *                    title for the exception is desired
     *  @return The title to be used in a dialog or other
     *          user message space when showing
     *          exception information to the user
     */
    public static String  getThrowableTitle(
        Throwable throwable)
    {
        // Static so it can title any Throwable, not just application exceptions.
        String  title=null;


        // System exceptions
        if (!(throwable instanceof ApplicationException))
        {
            // Anything that is not an ApplicationException gets this fixed title. A null argument
            // also lands here, because instanceof is false for null.
            title="System Exception";
        }
        // Application Warning/error/critical error message
        else
        {
            // Subclasses of ApplicationException also reach this branch, so an overridden
            // getTitle() takes effect.
            title=((ApplicationException)
                    throwable).getTitle();
        }

        return title;
    }

    /**
     *  Return a String message indicating the type of the
     *  given <CODE>Throwable</CODE> error (more details than
     *  the title, designed for technical details) - either
     *  using the class name if not an application exception,
     *  or it specifies that it is an application exception
     *  and highlights the severity level of the exception
     *  (as with the {@link #getTitle getTitle()} result).
     *
     *  @param  throwable the <CODE>Throwable</CODE> object
     *                    for which the type is desired
     */
    public static String getThrowableType(
        Throwable throwable)
    {
        String  exceptionType=null;


        // A null argument fails this test and reaches getClass() in the else branch, so callers
        // must pass a non-null Throwable.
        if (throwable instanceof ApplicationException)
        {
            // For example, a critical exception yields "Application Exception (critical error)".
            exceptionType="Application Exception (" +
                ((ApplicationException) throwable).getSeverityLabel() +")";
        }
        // Any other exception - use its class name
        else
        {
            // Uses the fully qualified name, for example "java.io.IOException".
            exceptionType=throwable.getClass().getName();
        }

        return exceptionType;
    }

    /**
     *  Return an appropriate title to use for
     *  describing the cause of an error to the user - will be
     *  either<UL>
     *  <LI>"Application Error"</LI>
     *  <LI>"Application Warning"</LI>
     *  <LI>"Critical Application Error"</LI>
     *  </UL>
     */
    public String getTitle()
    {
        String title=null;

        // Checks the same order as getSeverityLabel(), so an out-of-range level is also titled
        // critical here.
        if (isWarning())
            title="Application Warning";
        else if (isError())
            title="Application Error";
        else // critical error
            title="Critical Application Error";

        return title;
    }


    /**
     *  Is this exception a {@link #HIGH_SEVERITY critical error}?
     *
     *  @return <CODE>true</CODE> if built using the
     *          {@link #createCriticalError
     *          createCriticalError()} static "factory" methods -
     *          indicate a criticla or very severe error that cannot
     *          be recovered from and generally violates
     *          system preconditions, data integrity rules, or
     *          is a critical resource not available problem,
     *          <CODE>false</CODE> otherwise
     */
    public boolean isCriticalError()
    {
        // For levels 0 to 2 exactly one of the three is...() tests is true. For any other stored
        // value all three are false, even though the label and title say critical.
        return (SEVERITY_LEVEL==HIGH_SEVERITY);
    }

    /**
     *  Is this exception an {@link #MEDIUM_SEVERITY error}?
     *
     *  @return <CODE>true</CODE> if built using the
     *          {@link #createError createError()} static
     *          "factory" methods -
     *          indicate an error that cannot
     *          be immediately recovered from, violates
     *          application preconditions, or indicates a resource that
     *          is not available but nonetheless cannot
     *          be continued (ignoring it and moving forward)
     *          <CODE>false</CODE> otherwise
     */
    public boolean isError()
    {
        // Exact comparison with 1; nothing derived from the other levels.
        return (SEVERITY_LEVEL==MEDIUM_SEVERITY);
    }

    /**
     *  Is this exception a {@link #LOW_SEVERITY warning}?
     *
     *  @return <CODE>true</CODE> if built using the
     *          {@link #createWarning createWarning()} static
     *          "factory" methods -
     *          indicate a warning that will not in itself
     *          cause application or data problems, and allow
     *          operations to continue without immediate
     *          interruption o/w
     *          <CODE>false</CODE> otherwise
     */
    public boolean isWarning()
    {
        // Exact comparison with 0; nothing derived from the other levels.
        return (SEVERITY_LEVEL==LOW_SEVERITY);
    }
}
