package jpdf.utility;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.JobPriority;
import javax.print.attribute.standard.JobSheets;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.RequestingUserName;
import javax.print.attribute.standard.Sides;

import jpdf.attribute.CoverPage;
import jpdf.attribute.FileDestinationType;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.attribute.OffsetBottom;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.OffsetTop;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageFooterIncludedAttribute;
import jpdf.attribute.PageFooterLine;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.PageHeaderIncludedAttribute;
import jpdf.attribute.PageHeaderLine;
import jpdf.attribute.RequestDestinationFile;
import jpdf.attribute.RequestFileDestination;
import jpdf.attribute.RequestMediaSize;
import jpdf.attribute.RequestMediaSizeName;

/**************************************************************
*
*  This class categorizes Java Print API attributes into logical
*  sub-categories.
*/
public class AttributeClassifier
{
   //
   //  Suppress default constructor for noninstantiability.
   //
   private AttributeClassifier()
   {}
   
   
   /**
    *  Copies the attributes of the specified classes from the source
    *  set to the target set.
    */
   public static void copyAttributes(AttributeSet source, 
   									  Class[] classifiedCloneableClasses,
   									  AttributeSet target)
   {
      Object attribute = null;
   	   
      // After the loop, for every listed class the target holds exactly the source's value, or no
      // value at all. Null arguments throw NullPointerException.
      for(int i=0; i<classifiedCloneableClasses.length; i++)
      {
         // Each class serves as an attribute category key.
         attribute = source.get(classifiedCloneableClasses[i]);
   		 
         if(attribute != null)
         { target.add((Attribute)attribute); }
   		 else
   		 { 
            //
            //  The source has no value for this class, so the
            //  target must not keep one either.
            //
            target.remove(classifiedCloneableClasses[i]);
   		 };
      };
   }
   
   
   /**
    *  Returns a new array of the page decoration attribute classes.
    */
   public static Class[] getPageDecorationAttributeClasses()
   {
      // A new array is built on every call, so callers may reorder or change it without affecting
      // each other.
      return new Class[]{
         
    	  //
    	  //  Offsets
    	  //
         OffsetLeft.class,
         OffsetRight.class,
         OffsetTop.class,
    	  OffsetBottom.class,
   	   
         //
    	  //  Footer
    	  //
         PageFooterAttribute.class,
         PageFooterIncludedAttribute.class,
         PageFooterLine.class,
   	   
    	  //
    	  //  Header
    	  //
    	  PageHeaderAttribute.class,
         PageHeaderIncludedAttribute.class,
         PageHeaderLine.class,
   	   
         //
         //  Header/Footer Date/Time Formats
         //
         HeaderFooterDateFormat.class,
         HeaderFooterTimeFormat.class,
   	   
     	  //
     	  //  Frame
     	  //
    	  PageFrame.class };
   }
   
   
   /**
    *  Returns a new array of the page format attribute classes.
    */
   public static Class[] getPageFormatAttributeClasses()
   {
      // Built fresh on each call, like the other class lists.
      return new Class[]{
    	  //
    	  //  Standard Attributes
    	  //
         Media.class,
         MediaPrintableArea.class,
         OrientationRequested.class,
    	   
         //
    	  //  Attributes declared in this library
    	  //
    	  RequestMediaSize.class,
         RequestMediaSizeName.class
      };
   }
   
   
   /**
    *  Returns a new array of the print destination attribute classes.
    */
   public static Class[] getPrintDestinationAttributeClasses()
   {
      // Built fresh on each call, like the other class lists.
      return new Class[]{
         
         Destination.class, //  Default javax.print.attribute.PrintRequestAttribute
         FileDestinationType.class,
         RequestDestinationFile.class,
         RequestFileDestination.class
      };
   }
   
   
   /**
    *  Returns a new array of the print options attribute classes.
    */
   public static Class[] getPrintOptionsAttributeClasses()
   {
      // Built fresh on each call, like the other class lists.
      return new Class[]{
         Chromaticity.class,
         CoverPage.class,
         JobPriority.class,
         JobSheets.class,
         PrintQuality.class,
         RequestingUserName.class,
         Sides.class
      };
   }
   
   
}//  end_class
