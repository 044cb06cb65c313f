package jpdf.diagnostics;

import jpdf.manage.AbstractPrintJobThread;

//--| JpdfPrintJobCancellationException.java
public class JpdfPrintJobCancellationException extends JpdfPrintJobException
{
   //--* Public Instance Methods Methods / Constructors *--//

   //-< Constructs a new JpdfPrintJobCancellationException with an appropriate detail message. >-//
   public JpdfPrintJobCancellationException( AbstractPrintJobThread printJobThread, Throwable cause )
   {
      // This fixed text becomes the custom part that JpdfPrintJobException appends after the job
      // name and service lines.
      this( printJobThread, cause, "An error occured attempting to cancel the Print Job." );
   }


   //-< Constructs a new JpdfPrintJobCancellationException with the specified detail message. >-//
   public JpdfPrintJobCancellationException( AbstractPrintJobThread printJobThread, Throwable cause, String message )
   {
      // The final true marks every cancellation failure as a warning.
      super( printJobThread, cause, message, true );
   }

}
//--| JpdfPrintJobCancellationException.java
