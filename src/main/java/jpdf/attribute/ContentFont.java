package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * An attribute class designating the content font.
 * 
 */

public class ContentFont extends FontSyntax implements PrintRequestAttribute {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	
	/*
	 ************************************* Constructors ************************************
	 */	

	/**
	 * Construct a new ContentFont attribute with the given {@link java.awt.Font
	 * Font} value.
	 * 
	 * @param font A {@link java.awt.Font Font} value.
	 */
    
    public ContentFont(java.awt.Font font) {
      	// The font is not checked; FontSyntax.equals and hashCode dereference it, so it must not
      	// be null.
      	super(font);
    }
    
    /*
  	 ************************************** Methods **************************************
  	 */	

    /**
  	  * Returns whether this font attribute is equivalent to the passed in
  	  * object. To be equivalent, all of the following conditions must be true:
  	  * <ol type=1>
  	  * <li><tt>obj</tt> is not <tt>null</tt>.
  	  * <li><tt>obj</tt> is a ContentFont object.
  	  * <li>This ContentFont attribute's font value and <tt>obj</tt>'s font
  	  * value are equal.
  	  * </ol>
  	  * 
  	  * @param object Object to compare to.
  	  * 
  	  * @return <tt>true</tt> if <tt>obj</tt> is equivalent to this font
  	  * attribute, <tt>false</tt> otherwise.
  	  */
  	 
  	 public boolean equals(Object object) {
  		 
  		 // Not the same object type, so must be false.
  		 
  		 if (!(object instanceof ContentFont))
  		 {
  			 // FontSyntax.equals accepts any FontSyntax; this check keeps other font attributes
  			 // holding the same font unequal.
  			 return false;
  		 }
  		 else
  		 {
  			 return super.equals(object);
  		 }
  		 
  	 } // End - equals
	
 	 // ------------------------------------------------------------------------
 	 
     /**
      * getCategory
      * 
      * This method is a required for all javax.print.attribute classes.
      * 
      * @return  The ContentFont Class.
      */
     
     public final Class getCategory() {	
     	return ContentFont.class;
    }

 	 // ------------------------------------------------------------------------
 	 
 	 /**
 	  * Return the ContentFont attribute in the specified set.
 	  * If none found, return the specified default font.
 	  * 
 	  * @param aSet 		The set of PrintRequestAttribute objects.
 	  * 
 	  * @return	The ContentFont to use.
 	  */
 	 
     public static java.awt.Font getFont(javax.print.attribute.AttributeSet aSet, java.awt.Font defaultFont) {
 		
    	 // Returned unchanged for a null set or a missing attribute, so a null default yields
    	 // null.
    	 java.awt.Font answer = defaultFont;
 		 FontSyntax theAttribute = null;

 		 if (aSet != null)
 		 {
 			// Keyed by category; getCategory is final and returns ContentFont, so the cast holds.
 			theAttribute = (FontSyntax)aSet.get(ContentFont.class);

 			if (theAttribute != null)
 			{
 				answer = theAttribute.getValue();
 			}
 		 }
 		 return answer;
 		 
 	 } // End - getFont

 	// ------------------------------------------------------------------------
 	 
 	 /**
 	  * getName
 	  * 
 	  * This method is a required for all javax.print.attribute classes.
 	  * 
 	  * @return 		 The name of this attribute.
 	  */
 	 
     public final String getName() {
     	return "@content-font";
    }

    
} // End - class ContentFont
