package jpdf.attribute;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The attribute class for the file destination type.
 * The file destination type is the type of File printed to or saved as.
 * <p>
 * The type may be a (1) printer file, (2) JPEG image file, (3) PNG image,
 *  (4) PDF file, or (5) TIFF image file.
 * 
 */

 public class FileDestinationType extends EnumSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 150L;
	 
	// The actual attributes to select.
	
	public static final FileDestinationType PRINTER_FILE            = new FileDestinationType(0);
	/**
	 * Values run from 0 to 4 with no gaps and must equal each constant's position in enumValues
	 * and stringTable.
	 */
	public static final FileDestinationType JPEG_IMAGE_FILE         = new FileDestinationType(1);
	public static final FileDestinationType PNG_IMAGE_FILE          = new FileDestinationType(2);
	public static final FileDestinationType PDF_FILE                = new FileDestinationType(3);
	public static final FileDestinationType TIFF_FILE               = new FileDestinationType(4);
	// Externalization slot.
	
	private static final FileDestinationType[] enumValues = {
		PRINTER_FILE, JPEG_IMAGE_FILE, PNG_IMAGE_FILE, PDF_FILE, TIFF_FILE
	};
	
	/**
	 * Corresponding to the enumValues in value, these are names for each
	 * file destination type.
	 */
	
	private static final String[] stringTable = {
		"Printer File", "JPEG Image File", "PNG Image File", "PDF File", "TIFF Image File"
	};
	
	/*
	 ************************************** Constructors **************************************
	 */	
	
	/**
	 * Construct a new FileDestinationType enumeration value with the given integer
	 * value.
	 * 
	 * @param value Integer value.
	 */
	
    private FileDestinationType(int value) {
    	
		super (value);
	}
	 
    /*
	 ************************************** Methods **************************************
	 */	
    
	/**
	 * {@inheritDoc}
	 */
    
    public final Class getCategory() {
    	// Category key, so a set holds one destination type.
    	return FileDestinationType.class;
    }
    
    // ------------------------------------------------------------------------
	 
	/**
	 * {@inheritDoc}
	 */
    
	public final String getName() {
    	return "@file-destination-type";
	}
    
	// ------------------------------------------------------------------------
    /**
     * Answer whether the instance File Destination Type is a image file type
     * such as JPEG, PNG, or TIFF.
     * 
     * @return	True if the file is an image type.
     */
    
    public final boolean isPrintToImage() {
    	// Identity comparison works because EnumSyntax.readResolve returns these constants after
    	// deserialization; PRINTER_FILE and PDF_FILE answer false.
    	return ((this == JPEG_IMAGE_FILE) || (this == PNG_IMAGE_FILE) || (this == TIFF_FILE));
    }
    
    // ------------------------------------------------------------------------
    
	/**
	 * {@inheritDoc}
	 */
    
    protected String[] getStringTable() {
		// EnumSyntax.toString uses this, so PDF_FILE prints "PDF File".
		return stringTable;
	}
		
	// --------------------------------------------------------------------------

    /**
	  * {@inheritDoc}
	  */
    
	protected EnumSyntax[] getEnumValueTable() {
		// EnumSyntax.readResolve picks the constant at the deserialized value's position here, so
		// a reordering would map a file to the wrong type.
		return enumValues;
	}
	
} // End - class FileDestinationType
