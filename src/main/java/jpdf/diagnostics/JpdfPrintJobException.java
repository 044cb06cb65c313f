package jpdf.diagnostics;

import jpdf.manage.AbstractPrintJobThread;

//--| JpdfPrintJobException.java
public class JpdfPrintJobException extends JpdfUnexpectedException
{
   //--* Constants *--//

   //-< Print Job Thread involved in this exception. >-//
   public final AbstractPrintJobThread PRINT_JOB_THREAD;


   //--* Private Instance Constants *--//

   //-< Whether this exception is a non-fatal Warning. >-//
   private final boolean warning;


   //--* Public Instance Methods / Constructors *--//

   //-< Constructs a new JpdfPrintJobException with an appropriate detail message. >-//
   public JpdfPrintJobException( AbstractPrintJobThread printJobThread, Throwable cause, boolean warning )
   {
      // A null message makes buildMessage add no custom line, leaving only the job name and
      // service.
      this( printJobThread, cause, null, warning );
   }


   //-< Constructs a new JpdfPrintJobException with the specified detail message. >-//
   public JpdfPrintJobException( AbstractPrintJobThread printJobThread, Throwable cause, String message,
                                 boolean warning )
   {
      // The message must be built before the fields are set because it goes to the superclass
      // constructor first. printJobThread must not be null, since buildMessage reads its job name
      // and service.
      super( buildMessage( printJobThread, cause, message ), cause );

      this.PRINT_JOB_THREAD = printJobThread;
      this.warning = warning;
   }


   //--* Public Instance Methods *--//

   //-< Returns whether this exception is a warning (i.e. an expected exceptional case). >-//
   public boolean isWarning()
   {
      return this.warning;
   }


   //--* Private Static Methods *--//

   //-< Builds the Print Job exception message. >-//
   private static String buildMessage( AbstractPrintJobThread printJobThread, Throwable cause, String customMessage )
   {
      // Layout: the first line names the job, the second gives the service indented by two spaces,
      // and a third line holds customMessage only when it is not null.
      String message = "Unexpected exception thrown while processing the '" + printJobThread.getJobName()
                       + "' Print Job." + "\n  Print Service: " + printJobThread.getJobPrintService().getName()
                       + ( (customMessage == null) ? "" : "\n" + customMessage );

      return message;
   }

}
//--| JpdfPrintJobException.java
