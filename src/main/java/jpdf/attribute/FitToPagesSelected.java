package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A 2-state option indicating whether the fit-to-page option has been selected.
 * 
 */

 public class FitToPagesSelected extends BooleanSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;

	public static final FitToPagesSelected TRUE  = new FitToPagesSelected(true);
	/**
	 * Private constructor: these two are the only instances, restored by readResolve after
	 * deserialization.
	 */
	public static final FitToPagesSelected FALSE = new FitToPagesSelected(false);	
	
	/*
	 ************************************* Constructors ************************************
	 */	
	 
    private FitToPagesSelected(boolean value) {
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
     * @return  The FitToPagesSelected Class.
     */
    
    public final Class getCategory() {
    	// Category key, so a set holds one fit-selected choice.
    	return  FitToPagesSelected.class;
    }
    
	// ------------------------------------------------------------------------

    /**
     * Answer with the common default when this attribute is
     * missing from the attribute set.
     * 
     * @return		False.
     */
    
    static public boolean getDefaultValue() {
    	// Hides BooleanSyntax.getDefaultValue (true); fitting is off unless asked for.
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
    	return "@fit-to-pages-selected";
    }

	// -----------------------------------------------------------------------------

    /**
	  * Return the value of the fit-to-pages-selected attribute contained
	  * in the specified attribute set.
	  * 
	  * @param aSet 					A PrintRequestAttributeSet.
	  * 
	  * @return 	True if the attribute is present and set to TRUE;
	  * 			default if not found;
	  */

	 static public boolean isFitSelected(AttributeSet aSet) {

       // Resolves to this class's getDefaultValue, so a null or empty set gives false.
       return isFitSelected(aSet, getDefaultValue());

  } // End - isFitSelected

  // ----------------------------------------------------------------------

   /**
   * Return the value of the fit-to-pages-selected attribute contained
   * in the specified attribute set.
   * 
   * @param aSet 					A PrintRequestAttributeSet.
   * 
   * @return 	True if the attribute is present and set to TRUE;
   * 			default if not found;
   */

  static public boolean isFitSelected(AttributeSet aSet, boolean defaultValue) {

	  boolean answer = defaultValue;
	  FitToPagesSelected theAttribute = null;

	  if (aSet != null)
	  {
		  theAttribute = (FitToPagesSelected)aSet.get(FitToPagesSelected.class);

		  if (theAttribute != null)
		  {
			  // Identity works because every instance is TRUE or FALSE; a present FALSE overrides
			  // the default.
			  answer = (theAttribute == TRUE);
		  }
	  }
	  return answer;

  } // End - isFitSelected
  
  // ------------------------------------------------------------------------
  
 	 /**
 	  * Returns the boolean FALSE object; this object is returned by the 
 	  * readResolve method when the boolean value is false.
 	  */
 	 
     protected BooleanSyntax getFalseInstance() {
 		 // Returned by readResolve so deserialized false values become this singleton.
 		 return FALSE;
 	 }
 	 
 	 // -----------------------------------------------------------------------

 	 /**
 	  * Returns the boolean TRUE object; this object is returned by the 
 	  * readResolve method when the boolean value is true.
 	  */
 	 
     protected BooleanSyntax getTrueInstance() {
 		 return TRUE;
 	 }
	
 } // End - FitToPagesSelected
