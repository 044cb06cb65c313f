package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A 2-state option indicating whether the cover page is to be printed or not.
 * <p>
 * A cover page is a page placed before the first print page.
 * 
 */

 public class CoverPage extends BooleanSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 143L;
	 
	// See if the cover page is to be printed or not.
	
	public static final CoverPage TRUE  = new CoverPage(true);
	/**
	 * Private constructor: only these two exist, and readResolve maps deserialized copies back to
	 * them.
	 */
	public static final CoverPage FALSE = new CoverPage(false);	
	
	/*
	 ************************************* Constructors ************************************
	 */	
	 
    private CoverPage(boolean value) {
    	super(value);
    }
    
    // -------------------------- Methods ----------------------------------------------
    
    /**
     * getCategory
     * 
     * This method is a required for all javax.print.attribute classes.
     * 
     * @return  The CoverPage Class.
     */
    
    public final Class getCategory() {
    	// Category key, so a set holds one cover-page choice.
    	return CoverPage.class;
    }
    
	// ------------------------------------------------------------------------

    /**
     * getDefaultValue
     * 
     * @return		The default, false.
     */
    
    static public boolean getDefaultValue() {
    	// Hides BooleanSyntax.getDefaultValue (true), so no cover page is printed unless asked
    	// for.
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
    	
    	return "@cover-page";
    	
    } // End - getName
 
     // ----------------------------------------------------------------------

    /**
      * Return the value of the cover-page attribute contained
      * in the specified attribute set.
      * 
      * @param aSet 				A PrintRequestAttributeSet.
      * @param defaultValue 		The default value of the attribute.
      * 
      * @return 	True if the attribute is present and set to TRUE;
      * 			false if present and set to false;  otherwise, the
      * 			default value.
      */
      
     public static boolean isToPrintCoverPage(AttributeSet aSet, boolean defaultValue) {
 			 		 
 		 boolean answer = defaultValue;
 		 CoverPage  theAttribute = null;
 		 
 		 if (aSet != null)
 		 {
 			 theAttribute = (CoverPage)aSet.get(CoverPage.class);
 			 
 			 if (theAttribute != null)
 			 {
 				 // Identity test relies on every instance being TRUE or FALSE; a present FALSE
 				 // gives false whatever the default.
 				 answer = (theAttribute == TRUE);
 			 }
 		 }
 		 return answer;
 		 
 	 } // End - isToPrintCoverPage
 	 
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
      
     public static boolean isToPrintCoverPage(AttributeSet aSet) {
 			 		 

 		 // Resolves to this class's getDefaultValue, so a null or empty set gives false.
 		 return isToPrintCoverPage(aSet, getDefaultValue());
 		 
 	 } // End - isToPrintCoverPage
 	 

 	 // ------------------------------------------------------------------------
     

 	 /**
 	  * Returns the boolean FALSE object; this object is returned by the 
 	  * readResolve method when the boolean value is false.
 	  * 
 	  * @return	 The CoverPage FALSE enum object.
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
 	  * @return	 The CoverPage TRUE enum object.
 	  */
 	 
     protected BooleanSyntax getTrueInstance() {
 		 return TRUE;
 	 }
 	 
 } // End - class CoverPage
