package jpdf.attribute;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The attribute to select the type of header and footer dates.
 * The user can select how the date is to appear, either Short, Medium, Long, or Full.
 * 
 */

 public class HeaderFooterDateFormat  extends DateTimeFormatSyntax implements PrintRequestAttribute{

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 142L;

	// These are the unique format enums.
	
	public static final HeaderFooterDateFormat SHORT        = new HeaderFooterDateFormat(0);
	/**
	 * Values 0 to 3 line up with the index constants in DateTimeFormatSyntax and with the
	 * positions in enumValues.
	 */
	public static final HeaderFooterDateFormat MEDIUM       = new HeaderFooterDateFormat(1);
	public static final HeaderFooterDateFormat LONG         = new HeaderFooterDateFormat(2);
	public static final HeaderFooterDateFormat FULL         = new HeaderFooterDateFormat(3);
	
	// Externalization slot.
	
	private static final HeaderFooterDateFormat[] enumValues = {
		SHORT, MEDIUM, LONG, FULL };
	
	/*
	 ************************************** Constructors **************************************
	 */	

	 /**
   	  * Construct a new HeaderFooterDateFormat attribute with the given integer value.
   	  * 
   	  * @param value		// The attribute with which to create an enum value.
   	  */
   	 
	 private HeaderFooterDateFormat(int value) {
 		 // Private: only the four constants exist, and EnumSyntax.readResolve maps deserialized
 		 // copies back through enumValues.
 		 super(value);
 	 }
	
	// --------------------------------------------------------------------------

	 /**
	  * Answer the HeaderFooterDateFormat attribute based on
	  * the integer argument.
	  *
	  * @param index		// The attribute with which to create an enum value.
	  * 
	  * @return 			The appropriate enumerated value.
	  */

	 static public HeaderFooterDateFormat getDateFormatAttribute(int index)  {

		 // No range check: an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		 return enumValues[index];

	 } // End - getDateFormatAttribute
	 
	 // ----------------------------------------------------------------------
	 
	 /**
		 * getCategory
		 * 
		 * This method is a required for all javax.print.attribute classes.
		 * 
		 * @return  The HeaderFooterDateFormat Class.
		 */
		
	 public final Class getCategory() {

		 // Category key, so a set holds one date format.
		 return HeaderFooterDateFormat.class;

	 } // End - getCategory

	// ----------------------------------------------------------------------

 	/**
 	 * Based on the date-time format as defined in the AttributeSet, 
 	 * if any, determine the corresponding DateFormat style.  If none is
 	 * found, the style from ResourceAdministrator is used.
 	 * <p>
 	 * The date formats and corresponding date time styles are:
 	 * <p><pre>
 	 *     ShortIndex,  dateTimeStyles[ShortIndex]  (0) //  DateFormat.SHORT  (3)
 	 *     MediumIndex, dateTimeStyles[MediumIndex] (1) //  DateFormat.MEDIUM (2)
 	 *     LongIndex,   dateTimeStyles[LongIndex]   (2) //  DateFormat.LONG   (1)
 	 * 	   FullIndex,   dateTimeStyles[FullIndex]   (3) //  DateFormat.FULL   (0)
 	 *</pre>
 	 * 
 	 * @param aSet 	The set of reqested print job attributes.
 	 * 
 	 * @return 		The corresponding DateFormat style.
 	 */
 	 
 	static public int getDateStyle(javax.print.attribute.AttributeSet aSet) {
 		 
 		// Used unchanged when the set is null or holds no date format.
 		int dateTimeFormatIndex = jpdf.manage.ResourceAdministrator.getDateStyle();

 		 HeaderFooterDateFormat theAttribute = null;

 			if (aSet != null)
 			{
 				theAttribute = (HeaderFooterDateFormat)aSet.get(HeaderFooterDateFormat.class);
 				
 				if (theAttribute != null)
 				{
 					// Yields a DateFormat style, not an index: LONG (value 2) gives
 					// DateFormat.LONG, which is 1.
 					dateTimeFormatIndex = theAttribute.getDateTimeStyle();
 				}
 			}
 			return dateTimeFormatIndex;
 			
 	 } // End - getDateStyle

	 // -----------------------------------------------------------------------
	 
	 /**
	  * getName
	  * 
	  * This method is a required for all javax.print.attribute classes.
	  * 
	  * @return 		 The name of this attribute.
	  */
		 
	 public final String getName() {
 		 return "@header-footer-date-format";
 	 }

 	// -----------------------------------------------------------------------
 	 
     /**
 	  * Answer the only enumeration value array, the desired externalization result.
 	  * 
 	  * @return				The array of enumeration values.
 	  */
     
     protected EnumSyntax[] getEnumValueTable() {
 		 // Each constant's position must equal its value, since readResolve picks the entry at
 		 // value minus the offset, which is 0 here.
 		 return enumValues;
 	 }

} // End - class HeaderFooterDateFormat
