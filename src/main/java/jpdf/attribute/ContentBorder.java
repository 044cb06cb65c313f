package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A 2-state option indicating whether a border is to be drawn around the content
 * area of every print page.
 * 
 */

 public class ContentBorder extends BooleanSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 140L;
	 
	// See if a border is to be printed or not.
	
	public static final ContentBorder TRUE  = new ContentBorder(true);
	/**
	 * Private constructor: only these two exist, and readResolve folds deserialized copies into
	 * them.
	 */
	public static final ContentBorder FALSE = new ContentBorder(false);	
	
	/*
	 ************************************* Constructors ************************************
	 */	
	 
    private ContentBorder(boolean value) {
    	super(value);
    }
    
    /*
  	 ************************************* Methods ************************************
  	 */	
     
    /**
     * getCategory
     * 
     * This method is a required for all javax.print.attribute classes.
     * 
     * @return  The ContentBorder Class.
     */
    
    public final Class getCategory() {
    	// Category key in the set, so one border choice is held per set.
    	return ContentBorder.class;
    }
    
	// ------------------------------------------------------------------------
	 
    /**
     * getName
     * 
     * This method is a required for all javax.print.attribute classes.
     * 
     * @return 	 The name of this attribute.
     */
    
    public final String getName() {
    	return "@content-border";
    }
 
     // ----------------------------------------------------------------------

     /**
      * Return the value of the content-border attribute contained
      * in the specified attribute set.
      * 
      * @param aSet 				A PrintRequestAttributeSet.
      * @param defaultValue 		The default value of the attribute.
      * 
      * @return 	True if the attribute is present and set to TRUE;
      * 			false if present and set to false;  otherwise, the
      * 			default value.
      */
      
     public static boolean isToPrintBorder(AttributeSet aSet, boolean defaultValue) {
 			 		 
 		 boolean answer = defaultValue;
 		 ContentBorder  theAttribute = null;
 		 
 		 if (aSet != null)
 		 {
 			 theAttribute = (ContentBorder)aSet.get(ContentBorder.class);
 			 
 			 if (theAttribute != null)
 			 {
 				 // Identity works because every instance is TRUE or FALSE; a present FALSE
 				 // overrides the default.
 				 answer = (theAttribute == TRUE);
 			 }
 		 }
 		 return answer;
 		 
 	 } // End - isToPrintBorder
 	 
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
      
     public static boolean isToPrintBorder(AttributeSet aSet) {
 			 		 

 		 // This class declares no getDefaultValue, so BooleanSyntax's is used and a null or empty
 		 // set prints the border.
 		 return isToPrintBorder(aSet, getDefaultValue());
 		 
 	 } // End - isToPrintBorder
 	 

 	 // ------------------------------------------------------------------------
     

 	 /**
 	  * Returns the boolean FALSE object; this object is returned by the 
 	  * readResolve method when the boolean value is false.
 	  * 
 	  * @return	 The ContentBorder FALSE enum object.
 	  */
 	 
     protected BooleanSyntax getFalseInstance() {
 		 // Used by readResolve to map a deserialized false value back to this singleton.
 		 return FALSE;
 	 }
 	 
 	 // ------------------------------------------------------------------------

 	 /**
 	  * Returns the boolean TRUE object; this object is returned by the 
 	  * readResolve method when the boolean value is true.
 	  * 
 	  * @return	 The ContentBorder TRUE enum object.
 	  */
 	 
     protected BooleanSyntax getTrueInstance() {
 		 return TRUE;
 	 }
 	 
 } // End - class ContentBorder
