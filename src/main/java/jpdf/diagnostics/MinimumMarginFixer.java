package jpdf.diagnostics;

import java.util.HashMap;

import javax.print.PrintService;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.utility.PrintUtility;

/**
 * Holds the minimum margins fixed for printers whose print service reports wrong (such as
 * negative) minimum margins. A fixed minimum margin, in inches, applies to all four sides.
 */
public class MinimumMarginFixer
{
    //--- Fixed minimum margins in inches, by print service name ---
    
    private static final HashMap FIXED_MARGINS = new HashMap(5);
    
    
    //--- Constructor Stoppers ---

    private MinimumMarginFixer()
    {
    }
    
    
    //***********************
    //*** Static  Methods ***
    //***********************
    
    /**
     * Fixes the minimum margins of the named printer.
     * 
     * @param printerName the print service name
     * @param minimumMargin the minimum margin of all four sides, in inches
     */
    public static void fixPrinterMinimumMargins(String printerName, float minimumMargin)
    {
        FIXED_MARGINS.put(printerName, new Float(minimumMargin));
    }
    
    
    /**
     * Returns the margin to use for the given print service: the fixed minimum margin when it is
     * wider than the requested margin, otherwise the requested margin.
     * 
     * @param printService the print service
     * @param margin the requested margin, in inches
     * 
     * @return the margin, in inches
     */
    public static float getFixedMarginWidth(PrintService printService, float margin)
    {
        Float fixedMargin = getFixedMargin(printService);
        
        if ((fixedMargin != null) && (fixedMargin.floatValue() > margin))
        {
            return fixedMargin.floatValue();
        }
        
        return margin;
    }
    
    
    /**
     * Returns the printable area of the given media size that the fixed minimum margins of the
     * print service leave.
     * 
     * @param printService the print service
     * @param mediaSizeName the media size
     * 
     * @return the printable area, or null if the print service has no fixed minimum margins
     *         or the media size is unknown
     */
    public static MediaPrintableArea getFixedPrintableArea(PrintService printService, MediaSizeName mediaSizeName)
    {
        Float     fixedMargin = getFixedMargin(printService);
        MediaSize mediaSize   = null;
        
        if (fixedMargin == null)
        {
            return null;
        }
        
        mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
        
        if (mediaSize == null)
        {
            return null;
        }
        
        float m = fixedMargin.floatValue();
        
        return PrintUtility.buildPrintableArea(mediaSize, m, m, m, m, false, false);
    }
    
    
    //*********************************************
    //***         Private Methods               *** 
    //*********************************************

    private static Float getFixedMargin(PrintService printService)
    {
        return (printService == null) ? null : (Float)FIXED_MARGINS.get(printService.getName());
    }
}
