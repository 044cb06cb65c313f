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


}
//--| JpdfNoPrintServiceException.java
