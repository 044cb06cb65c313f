package jpdf.diagnostics;

//--| JpdfUnexpectedException.java
public class JpdfUnexpectedException extends JpdfException
{
   //--* Class Cycle Management Methods / Constructors *--//

   //-< Constructs a new JpdfUnexpectedException with a generic detail message naming the cause's class. >-//
   public JpdfUnexpectedException( Throwable cause )
   {
      // Only the cause's class name appears, on an indented second line. cause must not be null.
      super( "An unexpected exception was thrown while attempting a JPDF operation.\n\t  "
                + cause.getClass().getName(), cause );
   }


   //-< Constructs a new JpdfUnexpectedException with the specified detail message. >-//
   public JpdfUnexpectedException( String message, Throwable cause )
   {
      super( message, cause );
   }


   //--* Public Instance Methods *--//

   //-< Returns a detailed explanation with a caused by message. >-//
   public String getDetailedExplanation()
   {
      Throwable cause = getCause();

      // Newlines become <BR> because the explanation is rendered as HTML.
      String explanation = getMessage().replaceAll( "\\n", "<BR>" );
      explanation += "<P><B>Unexpected exception:</B> ";
      explanation += "<P><CODE>&nbsp;&nbsp;" + cause + "</CODE>";

      return explanation;
   }


   //-< Returns a detailed explanation appending a cause description to the html message if available. >-//
   public String getDetailedExplanation( boolean verbose, int numCalls )
   {
      Throwable cause = getCause();

      String explanation = getMessage().replaceAll( "\\n", "<BR>" );
      explanation += "<P><B>Unexpected exception:</B> ";
      explanation += "<P><CODE><B>&nbsp;&nbsp;<U>" + cause + "</U></B>";
      // The trace HTML goes inside the still-open CODE element, which is closed only after it. The
      // bold and underline wrap just the cause line.
      explanation += getExceptionTraceHtml( cause, numCalls );
      explanation += "</CODE>";

      return explanation;
   }

}
//--| JpdfUnexpectedException.java
