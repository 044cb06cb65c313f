package jpdf.diagnostics;

//--| JpdfInitializationException.java
public abstract class JpdfInitializationException extends JpdfException
{
   //--* Class Cycle Management Methods / Constructors *--//

   //-< Constructs a new JpdfInitializationException with the specified detail message. >-//
   public JpdfInitializationException( String message )
   {
      super( message );
   }


   //-< Constructs a new JpdfInitializationException with the specified detail message and cause. >-//
   public JpdfInitializationException( String message, Throwable cause )
   {
      super( message, cause );
   }

}
//--| JpdfInitializationException.java
