package priritec.system.utility;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;

/**
 * Sub-classes of the base java.awt.image.RGBImageFilter class plus useful methods for
 * applying the filters.
 */
public class ImageFilterUtility {
	
	/**
	 * Color swap filter, swaps the from color with the to color.
	 */
	public static class ColorSwapFilter extends RGBImageFilter {
		/**
		 * Both colors are stored with alpha forced to 255. Only fully opaque pixels can match, and
		 * the match is on the exact ARGB value.
		 */
		private int fromColor = 0;
		private int toColor = 0;
		
		/**
		 * Constructor.
		 * 
		 * @param originalColor The color to swap.
		 * 
		 * @param newColor The color to swap with.
		 */
		public ColorSwapFilter(Color originalColor, Color newColor) {
			// The result depends only on the pixel value, so an indexed image can be filtered
			// through its palette instead of per pixel.
			canFilterIndexColorModel = true;
			setFromColor(originalColor);
			setToColor(newColor);
		}
		
		/**
		 * Filter the RGB colors in an ImageConsumer's pixels. The color system is in the format of
		 * TYPE_INT_ARGB.
		 */
		public int filterRGB(int x, int y, int rgb) {
			// Translucent pixels never equal fromColor and pass through unchanged.
			if(rgb == fromColor) {
				rgb = toColor;
			}
			
			return rgb;
		}
		
		/**
		 * Setter for the To Color.
		 */
		public void setToColor(Color color) {
			// Any alpha in the given Color is replaced with 255, so the swapped pixel is always
			// opaque.
			toColor = (color.getRGB() | 0xff000000); //Need to change to argb.
		}
		
		/**
		 * Setter for the From Color.
		 */
		public void setFromColor(Color color) {
			fromColor = (color.getRGB() | 0xff000000); //Need to change to argb.
		}
	}
	
	/**
	 * Image filter utility to set the image alpha transparency.
	 */
	public static class AlphaFilter extends RGBImageFilter {
		private final int alpha;
		
		/**
		 * Constructor.
		 * 
		 * @param newAlpha The alpha of the output image.  Must be between 0 - 255.
		 */
		public AlphaFilter(int newAlpha) {
			if(newAlpha < 0 || newAlpha > 255) {
				throw new IllegalArgumentException("Alpha must be between 0 and 255.  Invalid Alpha: " + newAlpha);
			}
			// The alpha is moved into the top byte. Example: 128 becomes 0x80000000.
			alpha = (newAlpha << 24) & 0xff000000;
			canFilterIndexColorModel = true;
		}
		
		/**
		 * Filter the RGB colors in an ImageConsumer's pixels.  The color system is in the format of
		 * TYPE_INT_ARGB.
		 */
		public int filterRGB(int x, int y, int rgb) {
			// & binds tighter than |, so the RGB bits are kept and only the alpha byte is
			// replaced.
			return (rgb & 0x00ffffff | alpha);
		}
	}
	
	/**
	 * Increments the alpha by a specified amount.  Use a negative value to make the image more
	 * transparent, positive to make it less transparent.  The valid range is -245 to 245.
	 */
	public static class AlphaIncrementFilter extends RGBImageFilter {
		private final int alphaIncrement;
		
		/**
		 * Constructor.
		 * 
		 * @param alphaIncrement The value that will be added or subtracted to the alpha.
		 */
		public AlphaIncrementFilter(int alphaIncrement) {
			// Increments outside -245..245 throw at construction rather than while filtering.
			if(alphaIncrement < -245 || alphaIncrement > 245) {
				throw new IllegalArgumentException("Alpha must be between -245 and 245.  Invalid Alpha Increment: " + alphaIncrement);
			}
			this.alphaIncrement = alphaIncrement;
			canFilterIndexColorModel = true;
		}
		
		/**
		 * Filter the RGB colors in an ImageConsumer's pixels.  The color system is in the format of
		 * TYPE_INT_ARGB.
		 */
		public int filterRGB(int x, int y, int orgArgb) {
			//Get the original alpha value.
			int alpha = (orgArgb >>> 24);
			
			//Add the argb increment and make sure we didn't exceed the max alpha separately.
			int newAlpha = alpha + alphaIncrement;
			// The clamp is needed because the shift below keeps only the low 8 bits. Without it,
			// 200 + 100 = 300 would wrap to alpha 44 instead of 255.
			if(newAlpha < 0) {
				newAlpha = 0;
			}
			else if (newAlpha > 255) {
				newAlpha = 255;
			}

			return (orgArgb & 0x00ffffff | (newAlpha << 24) & 0xff000000);
		}
		
	}  // end class AlphaIncrementFilter
	
	/**
	 * Filter for converting an image to GrayScale.
	 */
	public static class GrayscaleColorFilter extends RGBImageFilter {
		
		/**
		 * Constructor.
		 */
		public GrayscaleColorFilter() {
			canFilterIndexColorModel = true;
		}
		
		/**
		 * Filter the RGB colors in an ImageConsumer's pixels.  The color system is in the format of
		 * TYPE_INT_ARGB.
		 */
		public int filterRGB(int x, int y, int rgb) {
			// Uses the weighted conversion, which keeps the original alpha.
			return ColorUtility.toGrayscaleArgb(rgb);
		}
	}
	
	/**
	 * Filter for converting an image to gray by averaging the color channels.
	 */
	public static class WashoutColorFilter extends RGBImageFilter {
		
		/**
		 * Constructor.
		 */
		public WashoutColorFilter() {
			canFilterIndexColorModel = true;
		}
		
		/**
		 * Filter the RGB colors in an ImageConsumer's pixels.  The color system is in the format of
		 * TYPE_INT_ARGB.
		 */
		public int filterRGB(int x, int y, int rgb) {
			int alpha = (rgb >>> 24);
			int red = (rgb >> 16) & 0xff, green = (rgb >> 8) & 0xff, blue = rgb & 0xff;
			// A plain mean with truncation. Pure red gives 85 here, against 76 from the weighted
			// GrayscaleColorFilter.
			int greyValue = ((red + green + blue) / 3);
			return ((alpha << 24) | (greyValue << 16) | (greyValue << 8) | greyValue);  
		}
	}
	
	
	/* CONSTRUCTORS *********************************************** */
	private ImageFilterUtility() { }
	
	
	/* PUBLIC METHODS ********************************************* */	
	/**
	 * Increments (or decrements) the alpha on a image.
	 * 
	 * @param sourceImgIcon The original image that will have it's alpha
	 * incremented/decremented.
	 * 
	 * @param alphaIncrement The alpha increment/decrement amount.  A negative 
	 * decrements the alpha, a positive increments the alpha.
	 */
	public static ImageIcon incrementAlpha(ImageIcon sourceImgIcon, int alphaIncrement) {
		// An increment outside -245..245 throws IllegalArgumentException before any image is
		// created.
		return applyFilter(sourceImgIcon, new AlphaIncrementFilter(alphaIncrement));
	}
	
	/**
	 * Sets the alpha on a image.
	 * 
	 * @param sourceImgIcon The original image that will have it's alpha
	 * changed.
	 * 
	 * @param alpha The alpha to set.  This must be between 0 - 255
	 */
	public static ImageIcon setAlpha(ImageIcon sourceImgIcon, int alpha) {
		// An alpha outside 0..255 throws IllegalArgumentException before any image is created.
		return applyFilter(sourceImgIcon, new AlphaFilter(alpha));
	}
	
	/**
	 * Applies a filter to the input image.
	 * 
	 * @param sourceImgIcon The original image to filter
	 * 
	 * @param filter The filter to apply.
	 */
	public static ImageIcon applyFilter(ImageIcon sourceImgIcon, ImageFilter filter) {
		Image targetImage = null;
		FilteredImageSource filteredImageSrc = null;
		
		//Create the filtered image.
		filteredImageSrc = new FilteredImageSource(sourceImgIcon.getImage().getSource(), filter);
		// The source icon is left unchanged. The new image is produced from the source's image
		// producer passed through the filter.
		targetImage = Toolkit.getDefaultToolkit().createImage(filteredImageSrc);
		
		return new ImageIcon(targetImage);
	}
}
