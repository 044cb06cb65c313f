package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * An attribute class designating how to fit content to the print pages, given as a width and a height.
 * <p>
 * To control the content alignment, separate AlignmentFactorHorizontal and AlignmentFactorVertical
 * attributes classes are used.
 * 
 */

public class FitToPages extends SizeSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	
	/*
	 ************************************* Constructors ************************************
	 */	
	 
	 public FitToPages (int theWidth, int theHeight) {
		 super(theWidth, theHeight);
	 }
	 
	/* ---------------------------- Methods ------------------------------------------ */
	 	 

	// ------------------------------------------------------------------------

	 /**
	  * Returns whether this attribute is equivalent to the passed in
	  * object. To be equivalent, all of the following conditions must be true:
	  * <ol type=1>
	  * <li><tt>obj</tt> is not <tt>null</tt>.
	  * <li><tt>obj</tt> is a FitToPages object.
	  * <li>This FitToPages attribute's SizeSyntax equals <tt>obj</tt>'s   SizeSyntax
	  * </ol>
	  * 
	  * @param object Object to compare to.
	  * 
	  * @return <tt>true</tt> if <tt>obj</tt> is equivalent to this FitToPages
	  * 		attribute, <tt>false</tt> otherwise.
	  */
	 
	 public boolean equals(Object object) {
		 
		 // Verify that the argument is of the same type.
		 
		 if (!(object instanceof FitToPages))
		 {
			 // Keeps FitToPages unequal to any other SizeSyntax subclass, whatever super.equals
			 // would answer.
			 return false;
		 }
		 else
		 {
			 return super.equals(object);
		 }
		 
	 } // End - equals
	 
	/**
	 * getCategory
	 * 
	 * This method is a required for all javax.print.attribute classes.
	 * 
	 * @return  The FitToPages Class.
	 */
	
	public final Class getCategory() {
    	// Category key: a set holds one fit-to-pages size, while the alignment factors are kept
    	// under their own categories.
    	return FitToPages.class;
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
    	return "@fit-to-pages";
    }
	
} // End - class FitToPages
