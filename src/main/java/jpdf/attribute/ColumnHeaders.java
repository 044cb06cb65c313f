package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A 2-state option indicating whether the column headers are to be printed.
 * 
 */

 public class ColumnHeaders extends BooleanSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 140L;
	 
	// Show the columns headers or not.
	
	public static final ColumnHeaders TRUE  = new ColumnHeaders(true);
	/**
	 * Private constructor: these two are the only instances, and readResolve maps deserialized
	 * copies back to them.
	 */
	public static final ColumnHeaders FALSE = new ColumnHeaders(false);	
	
	/*
	 ************************************* Constructors ************************************
	 */	
	 
    private ColumnHeaders(boolean value) {
    	super(value);
    }
    
    /*
  	 ************************************* Methods  ************************************
  	 */	
     
    /**
     * getCategory
     * 
     * This method is a required for all javax.print.attribute classes.
     * 
     * @return  The ColumnHeaders Class.
     */
    
    public final Class getCategory() {
    	
    	// Category key in the set, so a set holds at most one column-headers choice.
    	return ColumnHeaders.class;
    	
    } // End - getCategory
    
    // ------------------------------------------------------------------------
	 
    /**
     * getName
     * 
     * This method is a required for all javax.print.attribute classes.
     * 
     * @return 	 The name of this attribute.
     */
    
    public final String getName() {
    	
    	return "@column-headers";
    	
    } // End - getName
 
     // ----------------------------------------------------------------------

    /**
      * Return the value of the column-headers attribute contained
      * in the specified attribute set.
      * 
      * @param aSet 				A PrintRequestAttributeSet.
      * @param defaultValue 		The default value of the attribute.
      * 
      * @return 	True if the attribute is present and set to TRUE;
      * 			false if present and set to false;  otherwise, the
      * 			default value.
      */
      
     public static boolean isToInclude(AttributeSet aSet, boolean defaultValue) {
 			 		 
 		 boolean answer = defaultValue;
 		 ColumnHeaders  theAttribute = null;
 		 
 		 if (aSet != null)
 		 {
 			 theAttribute = (ColumnHeaders)aSet.get(ColumnHeaders.class);
 			 
 			 if (theAttribute != null)
 			 {
 				 // Identity test is valid because only TRUE and FALSE exist; a present FALSE gives
 				 // false regardless of the default.
 				 answer = (theAttribute == TRUE);
 			 }
 		 }
 		 return answer;
 		 
 	 } // End - isToInclude
 	 
     // ----------------------------------------------------------------------

     /**
      * Answer with the common default (true) when this attribute is
      * missing from the attribute set.
      * 
      * @param aSet 			A PrintRequestAttributeSet.
      * 
      * @return 	True if the attribute is missing or set to TRUE;
      * 			false otherwise.
      */
      
     public static boolean isToInclude(AttributeSet aSet) {
 			 		 

 		 // No getDefaultValue is declared in this class, so this resolves to
 		 // BooleanSyntax.getDefaultValue, which is true: a null or empty set shows headers.
 		 return isToInclude(aSet, getDefaultValue());
 		 
 	 } // End - isToInclude
 	 

 	 // ------------------------------------------------------------------------
     

 	 /**
 	  * Returns the boolean FALSE object; this object is returned by the 
 	  * readResolve method when the boolean value is false.
 	  * 
 	  * @return	 The ColumnHeaders FALSE enum object.
 	  */
 	 
     protected BooleanSyntax getFalseInstance() {
 		 // Returned by readResolve so deserialized false values become this singleton.
 		 return FALSE;
 	 }
 	 
 	 // ------------------------------------------------------------------------

 	 /**
 	  * Returns the boolean TRUE object; this object is returned by the 
 	  * readResolve method when the boolean value is true.
 	  * 
 	  * @return	 The ColumnHeaders TRUE enum object.
 	  */
 	 
     protected BooleanSyntax getTrueInstance() {
 		 return TRUE;
 	 }
 	 
 } // End - class ColumnHeaders
