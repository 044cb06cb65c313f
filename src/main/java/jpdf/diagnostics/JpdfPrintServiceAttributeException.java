package jpdf.diagnostics;

import javax.print.PrintService;

//--| JpdfPrintServiceAttributeException.java
public class JpdfPrintServiceAttributeException extends JpdfUnexpectedException
{
   //--* Constants *--//

   //-< Print Service involved in this exception. >-//
   public final PrintService PRINT_SERVICE;

   //-< Attribute class involved in this exception. >-//
   public final Class ATTRIBUTE_CLASS;


   //--* Private Instance Constants *--//

   //-< Whether this exception is a non-fatal Warning. >-//
   private final boolean warning;


   //--* Public Instance Methods / Constructors *--//

   //-< Constructs a new JpdfPrintServiceAttributeException with the specified error message. >- //
   public JpdfPrintServiceAttributeException( PrintService printService, Class attrSetClass, Throwable cause,
                                              boolean warning )
   {
      // Both printService and attrSetClass are dereferenced here, so neither may be null. The text
      // has two lines: the service name, then the attribute class name.
      super( "Unexpected exception thrown while obtaining Print Service info: " + printService.getName() + "\n"
                + "Error occurred attempting to get the value of the " + attrSetClass.getName() + " attribute.",
             cause );

      this.PRINT_SERVICE = printService;
      this.ATTRIBUTE_CLASS = attrSetClass;
      // Unlike JpdfPrintServiceDiagnosticException, the caller decides whether this counts as a
      // warning.
      this.warning = warning;
   }


   //--* Public Instance Methods *--//

   //-< Returns whether this exception is a warning (i.e. an expected exceptional case). >-//
   public boolean isWarning()
   {
      return this.warning;
   }
}
//--| JpdfPrintServiceAttributeException.java
