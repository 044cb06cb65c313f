package jpdf.diagnostics;

//--| JpdfNoPrintServiceException.java
public class JpdfNoPrintServiceException extends JpdfException
{
   //--* Class Cycle Management Methods / Constructors *--//

   //-< Constructs a new JpdfNoPrintServiceException with the appropriate detail message. >-//
   public JpdfNoPrintServiceException()
   {
      super( "No Print Service (printer) is available to this system." );
   }


   //--* Public Instance Methods *--//

   //-< Returns an explanation of the missing print service. >-//
   public String getDetailedExplanation()
   {
      // Not a warning: printing, previews and the print dialogs all need a print service.
      return "No Print Service (printer) is available to this system."
         + "<P>At least one printer must be installed before documents can be printed or previewed.";
   }

}
//--| JpdfNoPrintServiceException.java
