package jpdf.diagnostics;

import jpdf.manage.ResourceAdministrator;

//--| JpdfNotEnoughPageSpaceException.java
public class JpdfNotEnoughPageSpaceException extends JpdfExpectedException
{
   //--* Class Cycle Management Methods / Constructors *--//

   //-< Constructs a new JpdfNotEnoughPageSpaceException with the appropriate detail message. >-//
   public JpdfNotEnoughPageSpaceException()
   {
      // The message is looked up by resource key, so it is always localized, which is why
      // isLocalized returns true.
      super( ResourceAdministrator.getLocalizedString( "msg.notEnoughPageSpace" ) );
   }


   //--* Public Instance Methods *--//

   //-< Returns true because this exception is a Warning with a localized message. >-//
   public boolean isWarning()
   {
      // Always a warning. There is no constructor for a fatal variant.
      return true;
   }


   //-< Returns true because this exception is a Warning with a localized message. >-//
   public boolean isLocalized()
   {
      return true;
   }

}
//--| JpdfNotEnoughPageSpaceException.java
