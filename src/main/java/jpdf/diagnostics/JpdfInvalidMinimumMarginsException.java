package jpdf.diagnostics;

import javax.print.PrintService;

//--| JpdfInvalidMinimumMarginsException.java
public class JpdfInvalidMinimumMarginsException extends JpdfExpectedException
{
   //--* Public Instance Variables; Properties *--//
   public final PrintService PRINT_SERVICE;
   public final float FIXED_MINIMUM_MARGIN;

   private final boolean localized;


   //--* Instance Cycle Management Methods / Constructors *--//

   //-< Constructs a new JpdfInvalidMinimumMarginsException with the specified detail message and localized state. >-//
   public JpdfInvalidMinimumMarginsException( PrintService printService, String message, boolean localized,
                                              float fixedMinimumMargin )
   {
      // Only the message goes to the superclass; the service, margin and localized flag are kept
      // here for handlers to read.
      super( message );

      this.PRINT_SERVICE = printService;
      this.localized = localized;
      this.FIXED_MINIMUM_MARGIN = fixedMinimumMargin;
   }


   //--* Public Instance Methods *--//

   //-< Returns whether the detail message for this exception is localized. >-//
   public boolean isLocalized()
   {
      return this.localized;
   }

   //-< Returns true because this exception is a warning. >-//
   public boolean isWarning()
   {
      // Always a warning, whatever the localized flag or margin value.
      return true;
   }

}
//--| JpdfInvalidMinimumMarginsException.java
