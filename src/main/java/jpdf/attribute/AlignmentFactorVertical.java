package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * An attribute class designating the vertical content alignment factor.
 * <p>
 * An alignment factor describes how to position an "object" with respect to a reference point.
 * It must be between 0.0 and 1.0, for example 0.5.
 * 
 */

public class AlignmentFactorVertical extends FloatSyntax implements PrintRequestAttribute {

	/*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	
	/**
	 * One flag for the whole program, separate from the horizontal flag; setting one does not
	 * change the other.
	 */
	private static boolean defaultCenterAlignment = false;
	
	/*
	 ************************************** Constructors **************************************
	 */	
	
	// This constructor creates a vertical alignment factor as a floating point number.
	
	public AlignmentFactorVertical(float AlignmentFactor) {
		
		// The superclass call must come first; the range check below still rejects the value
		// before any instance is returned.
		super(AlignmentFactor);
		
		// Verify the constructor argument.
		
		if ((AlignmentFactor < 0.0f) || (AlignmentFactor > 1.0f))
		{
			// Both bounds are inclusive: 0.0 and 1.0 pass, -0.1 fails.
			String message = "Invalid Vertical Alignment Factor (" + AlignmentFactor + ").  The Alignment Factor must be between 0.0 and 1.0.";
			throw new IllegalArgumentException(message);
		}
		
	}  // End - AlignmentFactorVertical	
	
	/*
	 ************************************** Methods **************************************
	 */	
	
	public boolean equals(Object theObject) {
		
		// Not the same object type, so must be false.
		
		if (!(theObject instanceof AlignmentFactorVertical))
		{
			// Without this check a horizontal factor with the same value would compare equal
			// through FloatSyntax.equals.
			return false;
		}
		else
		{
			return super.equals(theObject);
		}
		
	} // End - equals
	
	// ------------------------------------------------------------------------
	
	/**
	 * Return the value of the vertical-alignment-factor attribute contained
	 * in the specified attribute set.
	 * <p>
	 * If the attribute set or the AlignmentFactorVertical object is null,
	 * the method defaults to 0.0 (top alignment), or to 0.5 if the default alignment is centered. 
	 * 
	 * @param aSet				A PrintRequestAttributeSet.
	 * @return 					The vertical-alignment-factor or the default factor.
	 */
	
	public static float getAlignmentFactor(javax.print.attribute.AttributeSet aSet) {
		
		// An empty or null set gives 0.0 (top) unless centering is the default, then 0.5.
		return getAlignmentFactor(aSet,
				isDefaultCenterAlignment() ? 0.5f : 0.0f);
		
	} // End - getAlignmentFactor
	
	// ------------------------------------------------------------------------

	/**
	 * Return the value of the vertical-alignment-factor attribute contained
	 * in the specified attribute set.
	 * <p>
	 * If the attribute set or the AlignmentFactorVertical object is null,
	 * the method uses the specified default alignment factor.
	 * 
	 * @param aSet				A PrintRequestAttributeSet.
	 * @param defaultFactor		The default alignment factor.
	 * @return 					The vertical-alignment-factor or the default factor.
	 */
		
	public static float getAlignmentFactor(javax.print.attribute.AttributeSet aSet, float defaultFactor) {
		
		float answer = defaultFactor;
		AlignmentFactorVertical theAttribute = null;
		
		if (aSet != null)
		{
			// Lookup is by category; getCategory is final and returns this class, so the cast
			// holds.
			theAttribute = (AlignmentFactorVertical)aSet.get(AlignmentFactorVertical.class);
			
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
	 * @return 			An AlignmentFactorVertical Class.
	 */
	
	public final Class getCategory() {
		// Category key in the attribute set: one vertical factor per set, apart from the
		// horizontal one.
		return AlignmentFactorVertical.class;
	}
	
	// ------------------------------------------------------------------------
	
	/**
	 * getName
	 * 
	 * This method is a required for all javax.print.attribute classes.
	 * 
	 * @return 		 The name of this attribute.
	 */
	
	public final String getName() {
		return "@alignment-factor-vertical";
	}

	// ------------------------------------------------------------------------
	
	/**
	 * Answer whether default alignment is centered or
	 * top aligned.  
	 * <p>
	 * The default is false.
	 * 
	 * @return	true=default is centered, false=default is top-justified.
	 */
	
	static public boolean isDefaultCenterAlignment() {
		return defaultCenterAlignment;
	}
	
	// ------------------------------------------------------------------------
	
	/**
	 * Decide whether default alignment is centered or
	 * top aligned.  This value is used if there
	 * is no other information to use in the defining
	 * the alignment.
	 * 
	 * @param centered		If true, default is centered; else top-justified.
	 */
	
	static public void setDefaultCenterAlignment(boolean centered) {
		defaultCenterAlignment = centered;
	}
	
} // End - class AlignmentFactorVertical
