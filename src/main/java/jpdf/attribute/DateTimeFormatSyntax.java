package jpdf.attribute;

import javax.print.attribute.EnumSyntax;

/**
 * This abstract class represents the type of header or footer date or time format.
 * 
 */

abstract public class DateTimeFormatSyntax extends EnumSyntax {

	/*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 142L;
	
	/**
	 * These indexes match the positions in stringTable and dateTimeStyles and the values of
	 * subclass constants; all must keep the same order.
	 */
	public static final int  SHORT_INDEX             = 0;
	public static final int  MEDIUM_INDEX            = 1;
	public static final int  LONG_INDEX              = 2;
	public static final int  FULL_INDEX              = 3;
		
	// Package permission.
	
	static final String[] stringTable = {"Short", "Medium", "Long", "Full"};
	
	// This array holds the DateFormat time and date styles that correspond with the above.
	
	static final int[]  dateTimeStyles = {
		java.text.DateFormat.SHORT, 
		java.text.DateFormat.MEDIUM, 
		java.text.DateFormat.LONG, 
		java.text.DateFormat.FULL};
	
	/*
	 **************************************** Constructors ****************************************
	 */	

	protected DateTimeFormatSyntax(int value) {
		super(value);
	}
	
	 /*
	 ************************************** Methods **************************************
	 */	
	
	// ----------------------------------------------------------------------

	/**
	 * getDateTimeStyle
	 * 
	 * @return 		A DateFormat time or date format styles, based on the passed integer.
	 */

	 static public int getDateTimeStyle(int theFormatIndex) {
	 	 
	 	// No range check: an index outside 0 to 3 throws ArrayIndexOutOfBoundsException. Index 2
	 	// gives DateFormat.LONG.
	 	return dateTimeStyles[theFormatIndex];
	 	 
	 } // End - getDateTimeStyle
	 	
	// ----------------------------------------------------------------------

	/**
	 * getDateTimeStyle
	 * 
	 * @return 		A DateFormat time or date format style, based on the value of this instance.
	 */

	 public int getDateTimeStyle() {
		 
		// Maps the enum value to a DateFormat style; value 0 gives DateFormat.SHORT, which is 3.
		return dateTimeStyles[this.getValue()];
		 
	 } // End - getDateTimeStyle
	 	
	// -----------------------------------------------------------------------
	
	/**
	 * getStringTable
	 * 
	 * @return  A reference to the array of strings describing the date-time-format values.
	 */
	
	protected String[] getStringTable() {
		
		// EnumSyntax.toString indexes this by value, so value 1 prints "Medium".
		return stringTable;
		
	} // End - getStringTable
		
	
} // End - class DateTimeFormatSyntax
