package jpdf;

/**
 * This class keeps a store of program constants.
 *
 */

public class JpdfConstant {
	
	/**
	 * The current program version number.
	 */
	
	static final public String VERSION_NO = "2.2.0";
	
	/**
	 * The current program copyright notice.
	 */
	
	static final public String COPYRIGHT_NOTICE = "Copyright \u00A9 2003-2010 Example Corp." ;
	
	/**
	 * The current program rights reserved notice.
	 */
	
	static final public String COPYRIGHT_RIGHTS_RESERVED = "All rights reserved.";
	
	/**
	 * The Web Site URL for the current program.
	 */
	
	static final public String WEB_SITE_URL = "www.vendor.example";
	
	
} // End - class JpdfConstant
