package jpdf.diagnostics;

//--| JpdfExpectedException.java
public abstract class JpdfExpectedException extends JpdfException
{
   //--* Class Cycle Management Methods / Constructors *--//

   //-< Constructs a new JpdfExpectedException with the specified detail message. >-//
   public JpdfExpectedException( String message )
   {
      super( message );
   }

}
//--| JpdfExpectedException.java
