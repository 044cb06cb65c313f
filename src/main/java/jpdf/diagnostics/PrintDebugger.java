/*
 * Static helpers that turn print objects into readable text and log each result through
 * logMessageAsIs. The objects are attribute sets, page formats, a service's default attribute
 * values, its supported categories and its doc flavors. logPrintAttributeSet delegates its
 * formatting to buildPrintAttributeSetMessage. The no-argument logPrintServiceSupportedFlavors
 * gets services from PrintServiceRegistry and feeds each one to the per-service overload. No state
 * is kept between calls, and the private constructor leaves the class usable only through its
 * static methods.
 */
package jpdf.diagnostics;

import java.awt.print.PageFormat;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.TextSyntax;
import javax.print.attribute.standard.MediaPrintableArea;

import jpdf.manage.PrintServiceRegistry;

import priritec.system.log.BasicDebugger;

//--| PrintDebugger.java
public class PrintDebugger extends BasicDebugger
{
   //--* Private Nested Classes *--//

   //-< Custom Comparator for comparing attribute objects. >-//
   private static class AttributeComparator implements Comparator, Serializable
   {
      /**
       * Orders attributes by name, ignoring case, so "Chromaticity" sorts before "copies". Both
       * arguments are cast to Attribute, so any other object throws ClassCastException.
       */
      public int compare( Object obj1, Object obj2 )
      {
         String name1 = ( (Attribute) obj1 ).getName();
         String name2 = ( (Attribute) obj2 ).getName();

         return name1.compareToIgnoreCase( name2 );
      }

      /**
       * Equality is identity, so two separate comparator instances never count as equal.
       */
      public boolean equals( Object obj )
      {
         return ( obj == this );
      }
   }


   //--* Private Class Cycle Methods / Constructors *--//

   //-< This class cannot be instantiated. All methods are public and static. >-//
   private PrintDebugger()
   {
   }


   //--* Public Static Methods *--//

   //-< Builds a debug message string containing detailed information about the specified Print Attribute Set. >-//
   public static String buildPrintAttributeSetMessage( AttributeSet printAttributeSet, boolean printSetInfo )
   {
      // Uses the platform line separator so each attribute goes on its own line in the log.
      String newLine = System.getProperty( "line.separator" );
      Attribute[] attributes = printAttributeSet.toArray();
      // Reserves about 32 characters per attribute; this only sets the starting capacity, and the
      // buffer still grows for longer output.
      StringBuffer sb = new StringBuffer( printAttributeSet.size() * 32 );

      // When printSetInfo is true, a header line holding the set's own toString comes before the
      // attribute lines.
      if ( printSetInfo )
         sb.append( newLine + "[*Print Attribute Set*] " + printAttributeSet.toString() );

      // Sorting by name gives the same output order whatever order the set returns its attributes
      // in.
      Arrays.sort( attributes, new AttributeComparator() );

      for ( int i = 0; i < attributes.length; i++ )
      {
         sb.append( newLine + "\t" + attributes[i].getName() + " : " );

         // The first matching syntax wins. Text and integer attributes print their raw value, size
         // and printable-area attributes print in inches, and anything else uses its toString.
         if ( attributes[i] instanceof TextSyntax )
            sb.append( ( (TextSyntax) attributes[i] ).getValue() );

         else if ( attributes[i] instanceof IntegerSyntax )
            sb.append( ( (IntegerSyntax) attributes[i] ).getValue() );

         else if ( attributes[i] instanceof Size2DSyntax )
            sb.append( ( (Size2DSyntax) attributes[i] ).toString( Size2DSyntax.INCH, " inches" ) );

         else if ( attributes[i] instanceof MediaPrintableArea )
            sb.append( ( (MediaPrintableArea) attributes[i] ).toString( Size2DSyntax.INCH, " inches" ) );

         else
            sb.append( attributes[i].toString() );
      }

      return sb.toString();
   }


   //-< Logs information about the specified Page Format. >-//
   public static void logPageFormat( PageFormat pageFormat )
   {
      String message;

      // Writes imageable X, Y, width and height in points, 1/72 inch each. A 612 x 792 page with
      // one-inch margins logs 72.0 72.0 468.0 648.0.
      message = "\nPage Format: " + pageFormat.getImageableX() + " " +
           pageFormat.getImageableY() + " " +
           pageFormat.getImageableWidth() + " " +
           pageFormat.getImageableHeight();

      PrintDebugger.logMessageAsIs( message );
   }


   //-< Logs default attribute-value information for the specified print attribute class. >-//
   public static void logDefaultAttributeValue( PrintService printService, Class attributeClass )
   {
      // The service may return null for a category with no default; that case is logged as
      // "<null>".
      Object value = printService.getDefaultAttributeValue( attributeClass );

      String message = "\nDefault Attribute Value for " + attributeClass.getName() + " = ";

      if ( value != null )
         message += "\n\t" + value.getClass().getName() + " : " + value;

      else
         message += "<null>";

      PrintDebugger.logMessageAsIs( message );
   }


   //-< Logs detailed information about the specified Attribute Set. >-//
   public static void logPrintAttributeSet( AttributeSet printAttributeSet )
   {
      String message = buildPrintAttributeSetMessage( printAttributeSet, true );

      PrintDebugger.logMessageAsIs( message );
   }


   //-< Logs information about the supported print attributes for the specified print service. >-//
   public static void logPrintServiceSupportedAttributes( PrintService printService )
   {
      Class[] supportedAttributes = printService.getSupportedAttributeCategories();
      StringBuffer buf = new StringBuffer( supportedAttributes.length * 64 + 64 );

      Object value = null;
      Attribute attribute;

      buf.append( "[* Supported Attributes for Print Service: " + printService.getName() + " *] " );

      for ( int i = 0; i < supportedAttributes.length; i++ )
      {
         // Entries are numbered from 0 and show the category class, then its default value.
         buf.append( "\n  " + i + ".\t" + supportedAttributes[i] + " = " );

         value = printService.getDefaultAttributeValue( supportedAttributes[i] );

         if ( value != null )
         {
            // The default value is read as an Attribute, so its name can be written before its
            // text.
            attribute = (Attribute) value;
            buf.append( attribute.getName() + " : " + value );
         }

         else
            buf.append( "<null>" );
      }

      PrintDebugger.logMessageAsIs( buf.toString() );
   }


   //-< Logs the supported document flavors of every Print Service in the local environment. >-//
   public static void logPrintServiceSupportedFlavors()
   {
      // Passes null for both the flavor and the attribute filter, and each returned service is
      // logged in turn.
      PrintService[] printServices = ( PrintServiceRegistry.lookupPrintServices( null, null ) );

      for ( int i = 0; i < printServices.length; i++ )
         PrintDebugger.logPrintServiceSupportedFlavors( printServices[i] );
   }


   //-< Logs information about the supported document flavors for the specified print service. >-//
   public static void logPrintServiceSupportedFlavors( PrintService printService )
   {
      DocFlavor[] supportedFlavors = printService.getSupportedDocFlavors();
      StringBuffer buf = new StringBuffer( supportedFlavors.length * 32 + 32 );

      buf.append( "[* Supported Doc Flavors for Print Service: " + printService.getName() + " *] " );

      // Flavors are numbered from 0, in the order the service returns them.
      for ( int i = 0; i < supportedFlavors.length; i++ )
         buf.append( "\n  " + i + ".\t" + supportedFlavors[i] );

      PrintDebugger.logMessageAsIs( buf.toString() );
   }

}
//--| PrintDebugger.java
