package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A 2-state option indicating whether a frame is to be drawn around the content
 * area of every print page.
 * 
 */

 public class ContentFrame extends BooleanSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	private static final long serialVersionUID = 120L;
	 
	// See if a frame is to be printed or not.
	
	public static final ContentFrame TRUE  = new ContentFrame(true);
	/**
	 * Private constructor: these are the only instances, restored by readResolve after
	 * deserialization.
	 */
	public static final ContentFrame FALSE = new ContentFrame(false);	
	
	/*
	 ************************************* Constructors ************************************
	 */	
	 
    private ContentFrame(boolean value) {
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
     * @return  The ContentFrame Class.
     */
    
    public final Class getCategory() {
    	// Category key, so a set holds one frame choice.
    	return ContentFrame.class;
    }

	// ------------------------------------------------------------------------
 	 
    /**
 	  * Answer with the software default value (false), the default when this attribute is
 	  * missing from the attribute set.
 	  * 
 	  * @return		False.
 	  */
 	 
 	 public static boolean getDefaultValue() {
 		 // Hides BooleanSyntax.getDefaultValue (true); the one-argument isToPrintFrame therefore
 		 // defaults to no frame.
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
    	return "@content-frame";
    }
 
     // ---------------------------------------------------------------------------

     /**
      * Return the value of the content-frame attribute contained
      * in the specified attribute set.
      * 
      * @param aSet 				A PrintRequestAttributeSet.
      * 
      * @return 	True if the attribute is present and set to TRUE;
      * 			false otherwise.
      */
      
     public static boolean isToPrintFrame(AttributeSet aSet) {
 			 		 
 		 // Resolves to this class's getDefaultValue, so a null set or a missing attribute gives
 		 // false.
 		 return isToPrintFrame(aSet, getDefaultValue());
 		 
 	 } // End - isToPrintFrame
     
 	 // ------------------------------------------------------------------------

     /**
      * Return the value of the content-frame attribute contained
      * in the specified attribute set.
      * 
      * @param aSet 				A PrintRequestAttributeSet.
      * @param defaultValue 		The default value of the attribute.
      * 
      * @return 	True if the attribute is present and set to TRUE;
      * 			false if present and set to false;  otherwise, the
      * 			default value.
      */
      
     public static boolean isToPrintFrame(AttributeSet aSet, boolean defaultValue) {
 			 		 
 		 boolean answer = defaultValue;
 		 ContentFrame  theAttribute = null;
 		 
 		 if (aSet != null)
 		 {
 			 theAttribute = (ContentFrame)aSet.get(ContentFrame.class);
 			 
 			 if (theAttribute != null)
 			 {
 				 // Identity test relies on only TRUE and FALSE existing; a present FALSE gives
 				 // false whatever the default.
 				 answer = (theAttribute == TRUE);
 			 }
 		 }
 		 return answer;
 		 
 	 } // End - isToPrintFrame
 	 
     // ----------------------------------------------------------------------

 	 /**
 	  * Returns the boolean FALSE object; this object is returned by the 
 	  * readResolve method when the boolean value is false.
 	  * 
 	  * @return	 The ContentFrame FALSE enum object.
 	  */
 	 
     protected BooleanSyntax getFalseInstance() {
 		 // Called from readResolve so a deserialized false frame value becomes this singleton.
 		 return FALSE;
 	 }
 	 
 	 // ------------------------------------------------------------------------

 	 /**
 	  * Returns the boolean TRUE object; this object is returned by the 
 	  * readResolve method when the boolean value is true.
 	  * 
 	  * @return	 The ContentFrame TRUE enum object.
 	  */
 	 
     protected BooleanSyntax getTrueInstance() {
 		 return TRUE;
 	 }
	 
 } // End - class ContentFrame
