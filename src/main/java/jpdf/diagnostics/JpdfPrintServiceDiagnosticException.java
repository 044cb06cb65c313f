package jpdf.diagnostics;

import javax.print.PrintService;

//--| JpdfPrintServiceDiagnosticException.java
public class JpdfPrintServiceDiagnosticException extends JpdfUnexpectedException
{
   //--* Constants *--//

   //-< Print Service involved in this exception. >-//
   public final PrintService PRINT_SERVICE;


   //--* Public Instance Methods / Constructors *--//

   //-< Constructs a new JpdfPrintServiceDiagnosticException with the specified error message. >- //
   public JpdfPrintServiceDiagnosticException( PrintService printService, Throwable cause )
   {
      // printService must not be null, because its name is read while building this three-line
      // message.
      super( "Unexpected exception thrown while obtaining Print Service info: " + printService.getName() + "\n"
                + "This error may cause additional errors to occur if this Print Service " + "\n"
                + "is selected for printing or other purposes.",
             cause );

      this.PRINT_SERVICE = printService;
   }


   //--* Public Instance Methods *--//

   //-< Returns true because this exception is indeed a warning (i.e. an expected exception). >-//
   public boolean isWarning()
   {
      // Always a warning: the failure only matters if this service is later selected.
      return true;
   }

}
//--| JpdfPrintServiceDiagnosticException.java
