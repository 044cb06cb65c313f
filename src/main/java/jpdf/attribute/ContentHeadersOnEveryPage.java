package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A 2-state option indicating whether the content headers are to be printed on every sheet.
 * 
 */

 public class ContentHeadersOnEveryPage extends BooleanSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	 
	// See if the content headers are to be printed on every sheet or not.
	
	public static final ContentHeadersOnEveryPage TRUE  = new ContentHeadersOnEveryPage(true);
	/**
	 * Private constructor: these two are the only instances, kept so by readResolve.
	 */
	public static final ContentHeadersOnEveryPage FALSE = new ContentHeadersOnEveryPage(false);	
	
	/*
	 ************************************* Constructors ************************************
	 */	
	 
    private ContentHeadersOnEveryPage(boolean value) {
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
     * @return  The ContentHeadersOnEveryPage Class.
     */
    
    public final Class getCategory() {
    	
    	// Category key, so a set holds one every-page choice.
    	return ContentHeadersOnEveryPage.class;
    	
    } // End - getCategory
    
 	 // ---------------------------------------------------------------------

     /**
      * Answer with the common default when this attribute is
      * missing from the attribute set.
      * 
      * @return		False.
      */
      
      public static boolean getDefaultValue() {
  		 
  		 // Static, so it hides BooleanSyntax.getDefaultValue, which answers true; lookups here
  		 // default to headers on the first page only.
  		 return false;
  	 }
  	 
    // ----------------------------------------------------------------------
	 
    /**
     * getName
     * 
     * This method is a required for all javax.print.attribute classes.
     * 
     * @return 	 The name of this attribute.
     */
    
    public final String getName() {
    	
    	return "@content-headers-on-every-page";
    	
    } // End - getName
 
     // ----------------------------------------------------------------------

    /**
      * Return the value of the content-headers-on-every-page attribute contained
      * in the specified attribute set.
      * 
      * @param aSet 				A PrintRequestAttributeSet.
      * @param defaultValue 		The default value of the attribute.
      * 
      * @return 	True if the attribute is present and set to TRUE;
      * 			false if present and set to false;  otherwise, the
      * 			default value.
      */
      
     public static boolean isOnEveryPage(AttributeSet aSet, boolean defaultValue) {
 			 		 
 		 boolean answer = defaultValue;
 		 ContentHeadersOnEveryPage  theAttribute = null;
 		 
 		 if (aSet != null)
 		 {
 			 theAttribute = (ContentHeadersOnEveryPage)aSet.get(ContentHeadersOnEveryPage.class);
 			 
 			 if (theAttribute != null)
 			 {
 				 // Identity works only because every instance is TRUE or FALSE; a present FALSE
 				 // overrides the default.
 				 answer = (theAttribute == TRUE);
 			 }
 		 }
 		 return answer;
 		 
 	 } // End - isOnEveryPage
 	 
     // ----------------------------------------------------------------------

     /**
      * Answer with the common default when this attribute is
      * missing from the attribute set.
      * 
      * @param aSet 			A PrintRequestAttributeSet.
      * 
      * @return 	True if the attribute is present and set to TRUE;
      * 			false otherwise.
      */
      
     public static boolean isOnEveryPage(AttributeSet aSet) {
 			 		 

 		 // Resolves to this class's getDefaultValue, so a null or empty set gives false.
 		 return isOnEveryPage(aSet, getDefaultValue());
 		 
 	 } // End - isOnEveryPage
 	 

 	 // ------------------------------------------------------------------------
     

 	 /**
 	  * Returns the boolean FALSE object; this object is returned by the 
 	  * readResolve method when the boolean value is false.
 	  * 
 	  * @return	 The ContentHeadersOnEveryPage FALSE enum object.
 	  */
 	 
     protected BooleanSyntax getFalseInstance() {
 		 // Used by readResolve to fold a deserialized false value into this singleton.
 		 return FALSE;
 	 }
 	 
 	 // ------------------------------------------------------------------------

 	 /**
 	  * Returns the boolean TRUE object; this object is returned by the 
 	  * readResolve method when the boolean value is true.
 	  * 
 	  * @return	 The ContentHeadersOnEveryPage TRUE enum object.
 	  */
 	 
     protected BooleanSyntax getTrueInstance() {
 		 return TRUE;
 	 }
 	 
 } // End - class ContentHeadersOnEveryPage
