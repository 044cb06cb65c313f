package priritec.system.utility;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

import priritec.system.manage.BasicApplicationManager;

/**
 * Collection of color utilities.
 */
public class ColorUtility {

	/* CONSTRUCTORS *********************************************** */
	private ColorUtility() { }
	
	
	/* PUBLIC METHODS ************************************************** */
	/**
	 * Creates a color object from a hex string.
	 * 
	 * @param hexString The hex string to convert.  The string format is RRGGBB
	 * or does not specify the alpha.
	 */
	public static Color fromHex(String hexString) {
		// Returns null when the length is not exactly 6 or when parsing fails. A leading '#' makes
		// the length 7 and is rejected. Example: "FF8000" gives (255, 128, 0).
		Color theColor = null;
		String substr = null;
		int red = 0;
		int green = 0;
		int blue = 0;
		
		if(hexString.length() != 6) {
			return null;
		}
		
		try {
			substr = hexString.substring(0, 2);
			red = Integer.parseInt(substr, 16);
			substr = hexString.substring(2, 4);
			green = Integer.parseInt(substr, 16);
			substr = hexString.substring(4);
			blue = Integer.parseInt(substr, 16);
			theColor = new Color(red, green, blue);
			
		} catch(Throwable e) {
			// Any parse or range failure is reported here and the method returns null.
			BasicApplicationManager.handleError(e, false);
		}
		return theColor;
	}

  /**
   * Returns a color converted to greyscale, this takes into account that we don't actually see
	 * each primary color (RGB) with the same intensity, so this results in an more accurate conversion.
   * 
   * @param theColor The color to convert to greyscale.
   * 
   */
  public static Color toGrayscale(Color theColor) 
  {
    // White and black are returned as the same instance. Other colors come back opaque, because
    // Color(int) ignores the alpha byte.
    if ((theColor.equals(Color.WHITE)) || (theColor.equals(Color.BLACK))) 
    {
      return theColor;
    } 
    else 
    {
			int greyRGB = toGrayscaleArgb(theColor.getRGB());
      return new Color(greyRGB);
    }
  }
  
  /**
	 * Converts an argb value to greyscale (which may be a different
	 * argb value).
	 * 
	 * @param forcedArgb The color to convert to greyscale. @return The ARGB value of
	 * the converted GreyScale color.
	 */
	public static int toGrayscaleArgb(int forcedArgb) 
  {
		//Get the original alpha value.
		int alpha = (forcedArgb >>> 24);
    // The unsigned shift above keeps alpha in 0..255 even when the top bit is set.
    int red = (forcedArgb >> 16) & 0xff, green = (forcedArgb >> 8) & 0xff, blue = forcedArgb & 0xff;
    // The weights sum to 1.0 and the result is truncated. Pure red (255,0,0) gives 76.5, truncated
    // to 76.
    int greyValue = (int) (red * 0.30f + green * 0.59f + blue * 0.11f);
    int newRGB = (alpha << 24) | (greyValue << 16) | (greyValue << 8) | greyValue;
    return newRGB;  
  }
	
	/**
	 * This creates a hex string representation of the color,
	 * e.g. RRGGBB.
	 * 
	 * @param theColor The color to convert to hex.
	 * 
	 * @return The hex string.
	 */
	public static String toHex(Color theColor) {
		// Each channel is padded to two digits, and Integer.toHexString gives lowercase. Example:
		// red 10 becomes "0a".
		StringBuffer hex = new StringBuffer(6);
		int red = theColor.getRed();
		if(red < 16) {
			hex.append('0');
		}
		hex.append(Integer.toHexString(red));
		int green = theColor.getGreen();
		if(green < 16) {
			hex.append('0');
		}
		hex.append(Integer.toHexString(green));
		int blue = theColor.getBlue();
		if(blue < 16) {
			hex.append('0');
		}
		hex.append(Integer.toHexString(blue));
		
		return hex.toString();
	}
	
	/**
	 * Creates a color object from a UI resource.
	 * @param uiColor The UI color to convert.
	 */
	public static Color fromUIResource(ColorUIResource uiColor) {
		// The result is a plain Color, not a UIResource, so a look-and-feel change does not treat
		// it as replaceable.
		return new Color(uiColor.getRed(), uiColor.getGreen(), uiColor.getBlue(), uiColor.getAlpha());
	}
}
