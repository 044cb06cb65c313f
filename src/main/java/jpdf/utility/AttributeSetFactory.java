package jpdf.utility;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;

/*****************************************************************
*
*  This class creates configured instances of the @PrintRequestAttributeSet
*  interface.
*/
public class AttributeSetFactory
{
   //
   //     0.5 inch (5/10 inch) default
   //
   public final static float DEFAULT_MARGIN_INCHES = 0.5F;
   
   
   /**
    *   Suppress object construction (of this class).
    */
   private AttributeSetFactory()
   {}
   
   
   /**
    *  Builds a new instance of an @AttributeSet that is OPTIONALLY
    *  based on a relative (derived from) another instance of a
    *  @PrintRequestAttributeSet.
    *
    *  @return   A valid instance of a @PrintRequestAttributeSet.
    */
   public static PrintRequestAttributeSet buildDerivative(PrintService printService,
    													  PrintRequestAttributeSet current, 
    													  MediaSizeName mediaSizeName,
                                                          OrientationRequested orientation,
                                                          int margin)
   {
      // The int overloads convert margins through PrintUtility.convertToInches. The float
      // overloads take inches as they are.
      float marginInInches = PrintUtility.convertToInches(margin);
      
      return buildDerivative(printService, 
      						 current, mediaSizeName, 
         					 orientation, 
         					 marginInInches,
         					 marginInInches,
         					 marginInInches,
         					 marginInInches);
   }
   
   
   /**
    *  Builds a new instance of an @AttributeSet that is OPTIONALLY
    *  based on a relative (derived from) another instance of a
    *  @PrintRequestAttributeSet.
    *
    *  @return   A valid instance of a @PrintRequestAttributeSet.
    */
   public static PrintRequestAttributeSet buildDerivative(PrintService printService,
    		 											  PrintRequestAttributeSet current, 
    		 											  MediaSizeName mediaSizeName,
                                                          OrientationRequested orientation,
                                                          float margin)
   {
      // The one margin value is used for all four sides.
      return buildDerivative(printService, 
    		                 current, mediaSizeName, 
    					     orientation, 
    					     margin, 
    					     margin, 
    					     margin, 
    					     margin);
   }
   
   
   /**
    *  Builds a new instance of an @AttributeSet that is OPTIONALLY
    *  based on a relative (derived from) another instance of a
    *  @PrintRequestAttributeSet.
    *
    *  @return   A valid instance of a @PrintRequestAttributeSet.
    *
    *  @Note:  The margins are converted to inches before the
    *          @MediaPrintableArea is set up.
    */
   public static PrintRequestAttributeSet buildDerivative(PrintService printService,
    		 											  PrintRequestAttributeSet current, 
    		 											  MediaSizeName mediaSizeName,
                                                          OrientationRequested orientation,
                                                         int marginTop,
                                                         int marginLeft,
                                                         int marginBottom,
                                                         int marginRight)
   {
      // Each side is converted separately before delegating to the inch-based overload.
      float topIn = PrintUtility.convertToInches(marginTop);
      float leftIn = PrintUtility.convertToInches(marginLeft);
      float bottomIn = PrintUtility.convertToInches(marginBottom);
      float rightIn = PrintUtility.convertToInches(marginRight);
      
      return buildDerivative(printService, 
    		                 current,
    		                 mediaSizeName,
    		                 orientation, 
    		                 topIn, 
    		                 leftIn, 
    		                 bottomIn,
    		                 rightIn);
   }
   
   
   /**
    *  Builds a new instance of an @AttributeSet that is OPTIONALLY
    *  based on a relative (derived from) another instance of a
    *  @PrintRequestAttributeSet.
    *
    *  @return   A valid instance of a @PrintRequestAttributeSet.
    *
    *  @Note:  The margins are specified in inches.
    */
   public static PrintRequestAttributeSet buildDerivative(PrintService printService,
    		 											  PrintRequestAttributeSet attributeSetToCopy, 
    		 											  MediaSizeName mediaSizeName,
                                                          OrientationRequested orientation,
                                                          float topInInches,
                                                          float leftInInches,
                                                          float bottomInInches,
                                                          float rightInInches)
   {
      // If the service lacks orientation support, the caller's own instance is returned rather
      // than a copy, and no media or margin settings are applied.
      PrintRequestAttributeSet result = attributeSetToCopy;
      
      MediaSizeName name = null;
      MediaSize mediaSizeObject = null;
      MediaPrintableArea printerArea = null;
      float areaWidthInches = 0F;
      float areaHeightInches = 0F;
      
      //
      //   If the orientation is not supported then the given set
      //   is returned unchanged.
      //
      if(printService.isAttributeCategorySupported(OrientationRequested.class))
      {
         //
         //   Create a new set from the given set and add the
         //   orientation.  It is now the result set.
         //
         result = new HashPrintRequestAttributeSet(attributeSetToCopy);
         // The set was copied first, so the caller's set is not modified. Adding the orientation
         // replaces any orientation already in the copy.
         result.add(orientation);
         
         /*
          *  Media Size and Printable Area Setup
          */
         
         if(mediaSizeName != null)
         {
            //
            //   Set the media size name.
            //
            result.add(mediaSizeName);
         }
         else
         {
            // MediaSizeName reports the Media category, so this lookup reads whatever Media value
            // the set holds before falling back to the service default.
            Class category = MediaSizeName.A.getCategory();
            
            //  Take the name from the set.
            name = (result.get(category) instanceof MediaSizeName) ? (MediaSizeName)result.get(category) : null;
            
            //  Get the default size.
            if(name == null)
            { Object media = printService.getDefaultAttributeValue(category); if(media instanceof MediaSizeName) { name = (MediaSizeName)media; }; };
            
            // If neither the set nor the service supplies a name, no printable area is added.
            if(name != null)
            { mediaSizeName = name; };
         };
         
         
         // A name given by the caller has been added to the set. A name found in the set or among
         // the service defaults is only used for sizing and is not added again.
         if(mediaSizeName != null)
         {
            mediaSizeObject = MediaSize.getMediaSizeForName(mediaSizeName);
            
            //  Set the Printer Area.
            areaWidthInches = mediaSizeObject.getX(MediaSize.INCH);
            areaHeightInches = mediaSizeObject.getY(MediaSize.INCH);
            
            // Portrait uses the left and top margins as x and y, and each dimension loses its two
            // margins. Example: 8.5 x 11 inch media with 0.5 inch margins gives a 7.5 x 10 area at
            // (0.5, 0.5).
            if(orientation == OrientationRequested.PORTRAIT)
            {
               areaWidthInches -= (leftInInches + rightInInches);
               areaHeightInches -= (topInInches + bottomInInches);
               // MediaPrintableArea throws IllegalArgumentException if the margins leave no
               // positive width or height, or if a margin is negative.
               printerArea = new MediaPrintableArea(leftInInches,
                                                    topInInches,
                                                    areaWidthInches,
                                                    areaHeightInches,
                                                    MediaPrintableArea.INCH);
            }
            else
            {
               // Every non-portrait orientation takes this branch. Width loses the top and bottom
               // margins, height loses the left and right, and the origin is (top, right).
               // Example: 8.5 x 11 media with top and bottom 1 and left and right 0.5 gives a 6.5
               // x 10 area at (1, 0.5).
               areaWidthInches -= (topInInches + bottomInInches);
               areaHeightInches -= (leftInInches + rightInInches);
               printerArea = new MediaPrintableArea(topInInches,
                                                    rightInInches,
                                                    areaWidthInches,
                                                    areaHeightInches,
                                                    MediaPrintableArea.INCH);
            };
            
            //
            //  Add the printing area to the attribute set.
            //
            result.add(printerArea);
         };
         
      };
      
      return result;
   }
   
   
   /**
    *  Builds a new instance of a @PrintRequestAttributeSet
    *  that is initialized to the default attribute setting for the default
    *  printer.
    */
   public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean landscape)
   {
      OrientationRequested orientation;
      orientation = (!landscape) ?OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE;
      
      // Starts from the application's default attributes on the default service. The null media
      // size name makes the size come from that set or from the service default.
      return buildDerivative(PrintManager.getDefaultPrintService(),
                             PrintManager.getDefaultPrintAttributes(),
                             null,
                             orientation,
                             DEFAULT_MARGIN_INCHES);
   }
   
   
   /**
    *  Builds a new instance of a @PrintRequestAttributeSet
    *  that is initialized to the default attribute setting for the default
    *  printer.
    */
   public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean landscape, int marginsPoints)
   {
      OrientationRequested orientation;
      orientation = (!landscape) ?OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE;
      
      return buildDerivative(PrintManager.getDefaultPrintService(),
                             PrintManager.getDefaultPrintAttributes(),
                             null,
                             orientation,
                             PrintUtility.convertToInches(marginsPoints));
   }
   
   
   /**
    *   See @#buildFromDefaultAttributeSet(boolean)'.
    */
   public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean landscape, float marginsInches)
   {
      OrientationRequested orientation;
      orientation = (!landscape) ?OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE;
      
      return buildDerivative(PrintManager.getDefaultPrintService(),
                             PrintManager.getDefaultPrintAttributes(),
                             null,
                             orientation,
                             marginsInches);
   }
   
   
   /**
    *   See @#buildFromDefaultAttributeSet(boolean)'.
    */
   public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean landscape,
    		 												MediaSizeName mediaSizeName,
                                                            int marginsPoints)
   {
      OrientationRequested orientation;
      orientation = (!landscape) 
     		 		? OrientationRequested.PORTRAIT 
     		 		: OrientationRequested.LANDSCAPE;
      
      return buildDerivative(PrintManager.getDefaultPrintService(),
                             PrintManager.getDefaultPrintAttributes(),
                             mediaSizeName,
                             orientation,
                             PrintUtility.convertToInches(marginsPoints));
   }
   
   
   /**
    *   See @#buildFromDefaultAttributeSet(boolean)'.
    */
   public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean landscape,
    		 																	 MediaSizeName mediaSizeName,
                                                       float marginsInches)
   {
      OrientationRequested orientation;
      orientation = (!landscape) ?OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE;
      
      return buildDerivative(PrintManager.getDefaultPrintService(),
                             PrintManager.getDefaultPrintAttributes(),
                             mediaSizeName,
                             orientation,
                             marginsInches);
   }
   
   
   /**
    *   @return default page setup based on the default printer instead of
    *            a user specified page setup.
    */
   public static PrintRequestAttributeSet buildFromPrintServiceDefaults()
   { return buildFromPrintServiceDefaults(PrintServiceRegistry.lookupDefaultPrintService()); }
   
   
   /**
    *  @return  A default @PrintRequestAttributeSet instance which possesses
    *           isolated default values for each supported attribute set
    *           category.  Note:  This is different than the default
    *           application attribute set.
    */
   public static PrintRequestAttributeSet buildFromPrintServiceDefaults(PrintService service)
   {
      PrintRequestAttributeSet set;
      set = new HashPrintRequestAttributeSet();
      
      Attribute attribute = null;
      Class[] attributeClasses = service.getSupportedAttributeCategories();
      
      for(int i=0; i<attributeClasses.length; i++)
      {
         // Only request-level categories are added, because a PrintRequestAttributeSet rejects any
         // other attribute with ClassCastException.
         if(PrintRequestAttribute.class.isAssignableFrom(attributeClasses[i]))
         {
            attribute = (Attribute)service.getDefaultAttributeValue(attributeClasses[i]);
            
            // Categories that have no default value are left out.
            if(attribute != null)
            { set.add(attribute); };
         };
      };/* end-for */
      
      return set;
   }
   
   
   /**
    *  Builds a new instance of a @PrintRequestAttributeSet
    *  from an empty set for the default print service.
    */
   public static PrintRequestAttributeSet buildNew(boolean landscape,
    		 									   MediaSizeName mediaSizeName,
                                         			int marginsPoints)
   {
      OrientationRequested orientation = (!landscape) 
    		  									? OrientationRequested.PORTRAIT 
    		  									: OrientationRequested.LANDSCAPE;
      
      float marginsInches = PrintUtility.convertToInches(marginsPoints);
      
      // Starts from an empty set, so the result holds only the orientation, media size name and
      // printable area. If the default service does not support orientation, the result is that
      // empty set itself.
      return buildDerivative(PrintManager.getDefaultPrintService(),
                             new HashPrintRequestAttributeSet(),
                             mediaSizeName,
                             orientation,
                             marginsInches,
                             marginsInches,
                             marginsInches,
                             marginsInches);
   }
   
   
   /**
    *  Builds a new instance of a @PrintRequestAttributeSet
    *  from an empty set for the default print service.
    */
   public static PrintRequestAttributeSet buildNew(boolean landscape,
    		 										MediaSizeName mediaSizeName,
                                         			float marginsInches)
   {
      OrientationRequested orientation = (!landscape) 
    		  										? OrientationRequested.PORTRAIT 
    															: OrientationRequested.LANDSCAPE;
      
      return buildDerivative(PrintManager.getDefaultPrintService(),
                             new HashPrintRequestAttributeSet(),
                             mediaSizeName, orientation,
                             marginsInches,
                             marginsInches,
                             marginsInches,
                             marginsInches);
   }
   
   
   /**
    *  Builds a new instance of a @PrintRequestAttributeSet
    *  that is initialized to the specified settings.
    */
   public static PrintRequestAttributeSet buildNew(boolean landscape,
    		 										MediaSizeName mediaSizeName,
                                         			int marginsTop,
                                         			int marginsLeft,
                                         			int marginsBottom,
                                         			int marginsRight)
   {
      OrientationRequested orientation = (!landscape) 
    																? OrientationRequested.PORTRAIT 
    																: OrientationRequested.LANDSCAPE;
      
      float marginTopInches = PrintUtility.convertToInches(marginsTop);
      float marginLeftInches = PrintUtility.convertToInches(marginsLeft);
      float marginBottomInches = PrintUtility.convertToInches(marginsBottom);
      float marginRightInches = PrintUtility.convertToInches(marginsRight);
      
      
      return buildDerivative(PrintManager.getDefaultPrintService(),
                             new HashPrintRequestAttributeSet(),
                             mediaSizeName,
                             orientation,
                             marginTopInches,
                             marginLeftInches,
                             marginBottomInches,
                             marginRightInches);
   }
   
   
   /**
    *  Builds a new instance of a @PrintRequestAttributeSet that is
    *  initialized to the specified settings.
    */
   public static PrintRequestAttributeSet buildNew(boolean landscape,
    		 									MediaSizeName mediaSizeName,
                                         			float marginsTop,
                                         			float marginsLeft,
                                         			float marginsBottom,
                                         			float marginsRight)
   {
      OrientationRequested orientation = (!landscape) 
    		  															? OrientationRequested.PORTRAIT 
    		  															: OrientationRequested.LANDSCAPE;
      
      // Float margins are taken as inches, one per side.
      return buildDerivative(PrintManager.getDefaultPrintService(),
                             new HashPrintRequestAttributeSet(),
                             mediaSizeName,
                             orientation,
                             marginsTop,
                             marginsLeft,
                             marginsBottom,
                             marginsRight);
   }
   
   
}// end_class
