package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * An attribute class designating a foreground (text) color.
 * 
 */

public class ForegroundColor  extends ColorSyntax implements PrintRequestAttribute{

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	
	/*
	 ************************************** Constructors **************************************
	 */
	
    public ForegroundColor(java.awt.Color c) {
    	// The color is not checked; ColorSyntax.equals and hashCode dereference it, so it must not
    	// be null.
    	super(c);
    }
    
    /*
	 ************************************** Methods **************************************
	 */	

    /**
  	  * Answer whether this object is the same Color as the argument.
  	  * 
  	  * @param theObject 		The object to check for equality.
  	  * 
  	  * @return	True if they are the same, false otherwise.
  	  */
  	 
  	 public boolean equals(Object theObject) {
  		 
  		 // Not the same object type, so must be false.
  		 
  		 if (!(theObject instanceof ForegroundColor))
  		 {
  			 // Without this check a background color of the same value would compare equal through
  			 // ColorSyntax.equals.
  			 return false;
  		 }
  		 else
  		 {
  			return super.equals(theObject);
  		 }
  		 
  	 } // End - equals
    
    // ------------------------------------------------------------------------

    /**
     * getCategory
     * 
     * This method is a required for all javax.print.attribute classes.
     * 
     * @return  A ForegroundColor Class.
     */
    
    public final Class getCategory() {
    	return ForegroundColor.class;
    }

    /**
     * Return the ForegroundColor attribute in the specified set. 
     * If none found, return the specified default color.
     * 
     * @param aSet 			The set of PrintRequestAttribute objects.
     * 
     * @return	The ForegroundColor to use.
     */

    public static java.awt.Color getColor(javax.print.attribute.AttributeSet aSet, java.awt.Color defaultColor) {

    	// Returned unchanged when the set is null or has no foreground color, so a null default
    	// yields null.
    	java.awt.Color answer = defaultColor;
    	ColorSyntax theAttribute = null;

    	if (aSet != null)
    	{
    		// Keyed by category; getCategory is final and returns ForegroundColor, so the cast
    		// holds.
    		theAttribute = (ColorSyntax)aSet.get(ForegroundColor.class);

    		if (theAttribute != null)
    		{
    			answer = theAttribute.getValue();
    		}
    	}
    	return answer;

    } // End - getColor

    /**
     * getName
     * 
     * This method is a required for all javax.print.attribute classes.
     * 
     * @return 		 The name of this attribute.
     */
    
    public final String getName() {
    	
    	return "@foreground-color";
    	
    } // End - getName

} // End - class ForegroundColor
