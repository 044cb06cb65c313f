package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * An attribute class designating the horizontal content alignment factor.
 * <p>
 * An alignment factor describes how to position an "object" with respect to a reference point.
 * It must be between 0.0 and 1.0, for example 0.5.
 * 
 */

public class AlignmentFactorHorizontal extends FloatSyntax implements PrintRequestAttribute {

	/*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	
	/**
	 * Shared by every caller of the one-argument getAlignmentFactor, so changing it alters the
	 * result of every later lookup that finds no attribute in the set.
	 */
	private static boolean defaultCenterAlignment = false;
	
	/*
	 ************************************** Constructors **************************************
	 */	
	
	// This constructor creates a horizontal alignment factor as a floating point number.
	
	public AlignmentFactorHorizontal(float alignmentFactor) {
		
		// Java requires the superclass call first, so the value is stored before the range check;
		// an out-of-range value still throws before any instance is returned.
		super(alignmentFactor);
		
		// Verify the constructor argument.
		
		if ((alignmentFactor < 0.0f) || (alignmentFactor > 1.0f))
		{
			// Both bounds are inclusive: 0.0 and 1.0 are accepted, 1.01 is rejected.
			String message = "Invalid Horizontal Alignment Factor (" + alignmentFactor + ").  The Alignment Factor must be between 0.0 and 1.0.";
			throw new IllegalArgumentException(message);
		}
		
	}  // End - AlignmentFactorHorizontal	
	
	/*
	 ************************************** Methods **************************************
	 */	
	
	public boolean equals(Object theObject) {
		
		// Not the same object type, so must be false.
		
		if (!(theObject instanceof AlignmentFactorHorizontal))
		{
			// FloatSyntax.equals accepts any FloatSyntax, so this check keeps a vertical factor of
			// the same value from comparing equal.
			return false;
		}
		else
		{
			return super.equals(theObject);
		}
		
	} // End - equals
	
	// ------------------------------------------------------------------------
	
	/**
	 * Return the value of the horizontal-alignment-factor attribute contained
	 * in the specified attribute set.
	 * <p>
	 * If the attribute set or the AlignmentFactorHorizontal object is null,
	 * the method defaults to 0.0, or to 0.5 if the default alignment is centered.
	 * 
	 * @param aSet		A PrintRequestAttributeSet.
	 * @return 			The horizontal-alignment-factor or the default.
	 */
	
	public static float getAlignmentFactor(AttributeSet aSet) {
		
		// With centering off, a null set or a set without this attribute yields 0.0; with it on,
		// 0.5.
		return getAlignmentFactor(aSet,
				isDefaultCenterAlignment() ? 0.5f : 0.0f);
		
	} // End - getAlignmentFactor
	
	// ------------------------------------------------------------------------

	/**
	 * Return the value of the horizontal-alignment-factor attribute contained
	 * in the specified attribute set.
	 * <p>
	 * If the attribute set or the AlignmentFactorHorizontal object is null,
	 * the method uses the specified default alignment factor.
	 * 
	 * @param aSet				A PrintRequestAttributeSet.
	 * @param defaultFactor		The default alignment factor.
	 * @return 					The horizontal-alignment-factor or the default factor.
	 */
		
	public static float getAlignmentFactor(AttributeSet aSet, float defaultFactor) {
		
		float answer = defaultFactor;
		AlignmentFactorHorizontal theAttribute = null;
		
		if (aSet != null)
		{
			// The set keys attributes by category, and getCategory is final and returns this
			// class, so whatever is found here has this type.
			theAttribute = (AlignmentFactorHorizontal)aSet.get(AlignmentFactorHorizontal.class);
			
			if (theAttribute != null)
			{
				answer = theAttribute.getValue();
			}
		}
		return answer;
		
	} // End - getAlignmentFactor
	
	// ------------------------------------------------------------------------
	
	/**
	 * getCategory
	 * 
	 * This method is a required for all javax.print.attribute classes.
	 * 
	 * @return 		AlignmentFactorHorizontal.
	 */
	
	public final Class getCategory() {
		
		// Used as the key in an attribute set, so a set holds at most one horizontal factor.
		return AlignmentFactorHorizontal.class;
		
	} // End - getCategory
	
	// ------------------------------------------------------------------------
	
	/**
	 * getName
	 * 
	 * This method is a required for all javax.print.attribute classes.
	 * 
	 * @return 		 The name of this attribute.
	 */
	
	public final String getName() {
		
		return "@alignment-factor-horizontal";
		
	} // End - getName

	// ------------------------------------------------------------------------
	
	/**
	 * Answer whether default alignment is centered or
	 * to the left.  
	 * <p>
	 * The default is false.
	 * 
	 * @return	true=default is centered, false=default is left-justified.
	 */
	
	static public boolean isDefaultCenterAlignment() {
		return defaultCenterAlignment;
	}
	
	// ------------------------------------------------------------------------
	
	/**
	 * Decide whether default alignment is centered or
	 * to the left.  This value is used if there
	 * is no other information to use in defining the
	 * alignment.
	 * 
	 * @param centered		If true, default is centered; else left-justified.
	 */
	
	static public void setDefaultCenterAlignment(boolean centered) {
		defaultCenterAlignment = centered;
	}
	
} // End - class AlignmentFactorHorizontal
