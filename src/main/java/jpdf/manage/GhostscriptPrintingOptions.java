/*
 * Groups the settings for printing through Ghostscript as public mutable fields: where the
 * executable is, the printer name, whether to unregister that printer, TIFF output device and
 * resolution, command echoing and handling of the intermediate PostScript file. The class sets
 * values but does not check them; callers read and write the fields directly.
 */
package jpdf.manage;

import jpdf.ability.FileProcessor;

public class GhostscriptPrintingOptions 
{
	// ///////////////////////
	// CONSTANTS
	// /////////
	
	public static final int DEFAULT_TIFF_IMAGE_RESOLUTION_DPI = 300;
	/**
	 * The lower and upper resolution limits are plain constants; nothing in this class applies
	 * them to tiffImageResolutionDpi.
	 */
	public static final int MIN_TIFF_IMAGE_RESOLUTION_DPI = 72;	
	public static final int MAX_TIFF_IMAGE_RESOLUTION_DPI = 600;	
	
	// ///////////////////////
	// INSTANCE FIELDS
	// /////////
	
	public String ghostscriptExePath = null; 
	public String ghostscriptExeName = null;
	public String ghostscriptPrinterName = null;
	public boolean toUnregisterPrinter = false;
	public boolean toAllowPdfPrinting = true;
	/**
	 * Stays null until a caller picks one of the TiffFileType constants, whose device name is kept
	 * in deviceName.
	 */
	public TiffFileType tiffFileType = null;
	/**
	 * Begins at 300 dots per inch, the default constant.
	 */
	public int tiffImageResolutionDpi = DEFAULT_TIFF_IMAGE_RESOLUTION_DPI;
	public boolean toEchoGhostscriptCommands = false;
	public boolean toDeletePostscriptFile = true;
	public FileProcessor postscriptFileProcessor = null;
	
	/**
	 * The constructor is private, so only the listed constants exist and identity comparison is
	 * enough. deviceName holds the Ghostscript device name.
	 */
	public static class TiffFileType
	{
		public static final TiffFileType TIFF_GRAY = 
													new TiffFileType("tiffgray");
		public static final TiffFileType TIFF_12NC = 
													new TiffFileType("tiff12nc");
		public static final TiffFileType TIFF_24NC = 
													new TiffFileType("tiff24nc");
		public static final TiffFileType TIFF_32NC = 
													new TiffFileType("tiff32nc");
		public static final TiffFileType TIFF_CRLE = 
													new TiffFileType("tiffcrle");
		public static final TiffFileType TIFF_G3 = 
													new TiffFileType("tiffg3");
		public static final TiffFileType TIFF_G32D = 
													new TiffFileType("tiffg32d");
		public static final TiffFileType TIFF_G4 = 
													new TiffFileType("tiffg4");
		public static final TiffFileType TIFF_LZW = 
													new TiffFileType("tifflzw");
		public static final TiffFileType TIFF_PACK = 
													new TiffFileType("tiffpack");		
		
		// ///////////////////////
		// INSTANCE FIELDS
		// /////////
		
		final String deviceName;
		
		// ///////////////////////
		// CONSTRUCTORS
		// /////////
		
		private TiffFileType(final String deviceName) {this.deviceName = deviceName;}
		
		// ///////////////////////
		// PUBLIC INSTANCE METHODS
		// /////////
		
		@Override
		public String toString() {return "TiffFileType [" + deviceName + "]";}		
	}
	
	/**
	 * Leaves every field at its declared default, such as PDF printing allowed and the PostScript
	 * file deleted.
	 */
	public GhostscriptPrintingOptions() {}
	
	/**
	 * Sets only these three fields; the rest keep their defaults, for example a resolution of 300
	 * and no TIFF type.
	 */
	public GhostscriptPrintingOptions(final String ghostscriptExePath,
									  final String ghostscriptPrinterName,
									  final boolean toUnregisterPrinter)
	{
		this.ghostscriptExePath = ghostscriptExePath;
		this.ghostscriptPrinterName = ghostscriptPrinterName;
		this.toUnregisterPrinter = toUnregisterPrinter;		
	}
}
