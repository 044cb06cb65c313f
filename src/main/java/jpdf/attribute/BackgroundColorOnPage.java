package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A 2-state option indicating whether the fixed print-page background color should be filled.
 * 
 */

 public class BackgroundColorOnPage extends BooleanSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	 
	// See if the background color is to be filled on the page or not.
	
	public static final BackgroundColorOnPage TRUE  = new BackgroundColorOnPage(true);
	/**
	 * The constructor is private, so these are the only instances; readResolve maps deserialized
	 * copies back to them.
	 */
	public static final BackgroundColorOnPage FALSE = new BackgroundColorOnPage(false);
	
	/*
	 ************************************* Constructors ************************************
	 */	
	 
    private BackgroundColorOnPage(boolean value) {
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
     * @return  The BackgroundColorOnPage Class.
     */
    
    public final Class getCategory() {
    	return  BackgroundColorOnPage.class;
    }
    
 	// ------------------------------------------------------------------------

    /**
     * Answer with false, the default when this attribute is
     * missing from the attribute set.
     * 
     * @return		False.
     */
    
    public static boolean getDefaultValue() {
    	// Static, so it hides BooleanSyntax.getDefaultValue, which answers true; lookups in this
    	// class default to false.
    	return false;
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
    	return "@background-color-on-page";
    }

 	// ------------------------------------------------------------------------
 	 	
    /**
     * Return the value of the background-color-on-page attribute contained
     * in the specified attribute set.
     * 
     * @param aSet 		A PrintRequestAttributeSet.
     * 
     * @return 	True if the attribute is present and set to TRUE;
     * 			false otherwise.
     */
     
    public static boolean isBackgroundColorOnPage(AttributeSet aSet) {
 		// Resolves to this class's getDefaultValue, so a null set or a missing attribute gives
 		// false.
 		return isBackgroundColorOnPage(aSet, getDefaultValue());
 	 }
 	 
     // ----------------------------------------------------------------------

    /**
      * Return the value of the background-color-on-page attribute contained
      * in the specified attribute set.
      * 
      * @param aSet 					A PrintRequestAttributeSet.
      * 
      * @return 	True if the attribute is present and set to TRUE;
      * 			default if not found;
      */
      
     public static boolean isBackgroundColorOnPage(AttributeSet aSet, boolean defaultValue) {
 			 		 
 		 boolean answer = defaultValue;
 		 BackgroundColorOnPage theAttribute = null;
 		 
 		 if (aSet != null)
 		 {
 			 theAttribute = (BackgroundColorOnPage)aSet.get(BackgroundColorOnPage.class);
 			 
 			 if (theAttribute != null)
 			 {
 				 // Identity works only because every instance is TRUE or FALSE; a present FALSE
 				 // gives false whatever the default.
 				 answer = (theAttribute == TRUE);
 			 }
 		 }
 		 return answer;
 		 
 	 } // End - isBackgroundColorOnPage
 	 
     // ------------------------------------------------------------------------
     

 	 /**
 	  * Returns the boolean FALSE object; this object is returned by the 
 	  * readResolve method when the boolean value is false.
 	  * 
 	  * @return	 The BackgroundColorOnPage FALSE enum object.
 	  */
 	 
     protected BooleanSyntax getFalseInstance() {
 		 // Called from BooleanSyntax.readResolve so a deserialized false value becomes this
 		 // singleton.
 		 return FALSE;
 	 }
 	 
 	 // -----------------------------------------------------------------------

 	 /**
 	  * Returns the boolean TRUE object; this object is returned by the 
 	  * readResolve method when the boolean value is true.
 	  * 
 	  * @return	 The BackgroundColorOnPage TRUE enum object.
 	  */
 	 
     protected BooleanSyntax getTrueInstance() {
 		 // Same role for true values, keeping the identity test above valid after deserialization.
 		 return TRUE;
 	 }
 	 
 } // End - class BackgroundColorOnPage
