package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * An attribute class designating a background color.
 * 
 */

public class BackgroundColor  extends ColorSyntax implements PrintRequestAttribute {

	/*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	
	/*
	 ************************************** Constructors **************************************
	 */	

	// This constructor creates a object represented by the passed Color.
	
	public BackgroundColor(java.awt.Color aColor) {
		// The color is stored as given; ColorSyntax.equals and hashCode dereference it, so it must
		// not be null.
		super(aColor);
	}  // End - BackgroundColor	
	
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
		
		if (!(theObject instanceof BackgroundColor))
		{
			// ColorSyntax.equals accepts any ColorSyntax, so this check keeps a foreground color
			// of the same value unequal.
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
	 * @return 	 A BackgroundColor Class.
	 */
	
	public final Class getCategory() {
		return BackgroundColor.class;
	}

	// ------------------------------------------------------------------------
	
	/**
	 * Return the BackgroundColor attribute in the specified set. 
	 * If none found, return the specified default color.
	 * 
	 * @param aSet 			The set of PrintRequestAttribute objects.
	 * 
	 * @return	The BackgroundColor to use.
	 */
	
	public static java.awt.Color getColor(javax.print.attribute.AttributeSet aSet, java.awt.Color defaultColor) {
		
		// Returned unchanged when the set is null or holds no background color, so a null default
		// yields null.
		java.awt.Color answer = defaultColor;
		ColorSyntax theAttribute = null;
		
		if (aSet != null)
		{
			// Cast to the base type is enough because only getValue is needed.
			theAttribute = (ColorSyntax)aSet.get(BackgroundColor.class);
			
			if (theAttribute != null)
			{
				answer = theAttribute.getValue();
			}
		}
		return answer;
		
	} // End - getColor
	
	// ------------------------------------------------------------------------
	
	/**
	 * getName
	 * 
	 * This method is a required for all javax.print.attribute classes.
	 * 
	 * @return 		 The name of this attribute.
	 */
	
	public final String getName() {
		return "@background-color";
	}
	
	
} // End - class BackgroundColor
