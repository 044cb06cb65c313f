package jpdf.diagnostics;

//--| JpdfUnexpectedInitializationException.java
public class JpdfUnexpectedInitializationException extends JpdfInitializationException
{
   //--* Class Cycle Management Methods / Constructors *--//

   //-< Constructs a new JpdfUnexpectedInitializationException with a detail message naming the cause's class. >-//
   public JpdfUnexpectedInitializationException( Throwable cause )
   {
      // The message names only the cause's class. cause must not be null.
      super( "Unexpected exception thrown while initializing the JPDF environment: \n\t  "
                + cause.getClass().getName(), cause );
   }


   //--* Public Instance Methods *--//

   //-< Returns a detailed explanation with a caused by message. >-//
   public String getDetailedExplanation()
   {
      Throwable cause = getCause();

      // Unlike the message, the HTML explanation shows the cause's full toString, which includes
      // its own message as well as its class.
      String explanation =
         "The following unexpected exception was thrown while initializing the JPDF environment: " + "<P><CODE>&nbsp;&nbsp;"
            + cause + "</CODE>";

      return explanation;
   }


   //-< Returns a detailed explanation appending a cause description to the html message if available. >-//
   public String getDetailedExplanation( boolean verbose, int numCalls )
   {
      Throwable cause = getCause();

      String explanation =
         "The following unexpected exception was thrown while initializing the JPDF environment: "
            + "<P><CODE><B>&nbsp;&nbsp;<U>" + cause + "</U></B>";

      // The trace HTML goes inside the open CODE element, which is closed on the next step.
      explanation += getExceptionTraceHtml( cause, numCalls );

      explanation += "</CODE>";

      return explanation;
   }

}
//--| JpdfUnexpectedInitializationException.java
