package bellator.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.ContentHeadersOnEveryPage;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.SplitColumns;
import jpdf.attribute.UseBackgroundColor;
import jpdf.manage.PrintManager;
import jpdf.utility.PrintUtility;

/**
 *  This class provides a number of constants and methods
 *  for creating and using attributes for the
 *  Print Dialog Framework demonstration program.<p>
 *  
 *  This class includes convenience methods for managing
 *  user-settable print-job options as well as setting
 *  values for defaulted attributes.
 */
public class PrintDefaults {
    //== class constants ==
    public  static  final   JobName         jobName = new JobName("JPDF Demo", null);
    
    /**
     *  Apply the program defaults to the PrintManager's
     *  base default print attributes.
     */
    public static void applyDefaults() {
        // This one name drives both the media attribute and the printable area computed below.
        MediaSizeName           mediaSizeName = PrintUtility.DEFAULT_MEDIA_SIZE_NAME;
        MediaPrintableArea      printableArea = null;
        PageFooterAttribute     pageFooterAttribute = null;
        PageHeaderAttribute     pageHeaderAttribute = null;
        AttributeSet            defaultAttributes = null;
        MediaSize               mediaSize = null;
        float[]                 mediaSizeValues = null;

        /*-----------------------------------------*
         *  Establish program default attributes.  *
         *-----------------------------------------*/
        AlignmentFactorHorizontal.setDefaultCenterAlignment(true);
        // These class-wide alignment defaults are set before the reset, so the rebuilt default set
        // is created after they change.
        AlignmentFactorVertical.setDefaultCenterAlignment(false);
        PrintManager.resetDefaultAttributeSet();
        
        // Additions go into the manager's default set. add replaces any attribute of the same
        // category, so rerunning this method does not pile up duplicates.
        defaultAttributes = PrintManager.getDefaultPrintAttributes();
        defaultAttributes.add(jobName);
        defaultAttributes.add(PageFrame.FALSE);
        defaultAttributes.add(HighlightSelections.TRUE);
        defaultAttributes.add(UseBackgroundColor.FALSE);
        defaultAttributes.add(BackgroundColorOnPage.FALSE);
        defaultAttributes.add(OrientationRequested.PORTRAIT);
        defaultAttributes.add(ContentHeadersOnEveryPage.TRUE);
        defaultAttributes.add(SplitColumns.FALSE);
        defaultAttributes.add(mediaSizeName);
        
        //== add page decorations ==
        pageHeaderAttribute = PageDecorations.createPageHeaderNotes();
        pageFooterAttribute = PageDecorations.createPageFooterNotes();
        defaultAttributes.add(pageHeaderAttribute);
        defaultAttributes.add(pageFooterAttribute);
        
        /*-----------------------------------------*
         *  Establish printable area based on      *
         *  default media size.                    *
         *-----------------------------------------*/
        mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
        // A name with no registered MediaSize removes any earlier printable area rather than
        // leaving one sized for other media.
        if (mediaSize != null) {
            mediaSizeValues = mediaSize.getSize(MediaPrintableArea.INCH);
            // Half-inch margin on every side: origin 0.5, width and height one inch less than the
            // media. For 8.5 x 11 inch media the area is 0.5, 0.5, 7.5 x 10. Media must exceed one
            // inch each way, or MediaPrintableArea rejects the nonpositive size.
            printableArea = new MediaPrintableArea(0.5f,
                                                   0.5f,
                                                   mediaSizeValues[0] - 1f,
                                                   mediaSizeValues[1] - 1f,
                                                   MediaPrintableArea.INCH);
            defaultAttributes.add(printableArea);
        } else
            defaultAttributes.remove(MediaPrintableArea.class);
    }//applyDefaults
    
    /**
     *  Ensure that the specified attribute set contains
     *  appropriate page decoration attributes.<p>
     *  
     *  Page decorations are used to establish the header 
     *  and footer for the printed output.
     *  
     *  @param  attributeSet    the print attribute set
     */
    public static void ensureDecorations(final AttributeSet attributeSet) {
        PageFooterAttribute     pageFooterAttribute = null;
        PageHeaderAttribute     pageHeaderAttribute = null;
        
        pageHeaderAttribute = (PageHeaderAttribute) attributeSet.get(PageHeaderAttribute.class);
        pageFooterAttribute = (PageFooterAttribute) attributeSet.get(PageFooterAttribute.class);
        
        // Defaults are added only when both header and footer are missing. A set holding just one
        // of them stays one-sided. A null set throws NullPointerException.
        if (pageHeaderAttribute == null &&
            pageFooterAttribute == null) {
            //== use default page decorations ==
            pageHeaderAttribute = PageDecorations.createPageHeaderNotes();
            pageFooterAttribute = PageDecorations.createPageFooterNotes();
            attributeSet.add(pageHeaderAttribute);
            attributeSet.add(pageFooterAttribute);
        }
    }//ensureDecorations
}//PrintDefaults
