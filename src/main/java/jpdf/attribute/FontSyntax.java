package jpdf.attribute;

/**
 * Base class for a font-valued attribute.
 * 
 */

abstract public class FontSyntax implements java.io.Serializable, Cloneable {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	 
	/**
 	 * @serial Value for this Font attribute. 
	 */
	 
	private java.awt.Font value; 
	
	/*
	 ************************************* Constructors ************************************
	 */	

	 /**
  	  * Construct a new Font attribute with the given {@link java.awt.Font
  	  * Font} value.
  	  * 
  	  * @param value A {@link java.awt.Font Font} value.
  	  */
	 
	 protected FontSyntax(java.awt.Font value) {
		 // Not checked for null; equals and hashCode dereference it, so a null font must not be
		 // stored.
		 this.value = value;
	 }
	 
	 /*
	 ************************************* Methods ************************************
	 */	
	 /**
  	  * Returns whether this font attribute is equivalent to the passed in
  	  * object. To be equivalent, all of the following conditions must be true:
  	  * <ol type=1>
  	  * <li><tt>obj</tt> is not <tt>null</tt>.
  	  * <li><tt>obj</tt> is a FontSyntax object.
  	  * <li>This FontSyntax attribute's font value and <tt>obj</tt>'s font
  	  * value are equal.
  	  * </ol>
  	  * 
  	  * @param object Object to compare to.
  	  * 
  	  * @return <tt>true</tt> if <tt>obj</tt> is equivalent to this font
  	  * attribute, <tt>false</tt> otherwise.
  	  */
	 
	 public boolean equals(Object object) {
		
		// Check for correct type.
		
		if (!(object instanceof FontSyntax))
		{
			return false;
		}
		else
		{
			// Accepts any FontSyntax; subclasses such as ContentFont add their own type check.
			return value.equals(((FontSyntax) object).getValue());
		}
		
	 } // End - equals
	 
	// ---------------------------------------------------------------------

	 /**
  	  * getValue.
  	  * 
  	  * @return		The value for this font attribute as a 
  	  * 				{@link java.awt.Font Font} object.
  	  */
	 
	 public java.awt.Font getValue() {
		 return value;
	 }

	// ---------------------------------------------------------------------

	 /**
  	  * getHashCode.
  	  * 
  	  * @return		The hash code equal to the same of getValue().
  	  */
	 
	 public int hashCode() {
		 // Matches equals: equal fonts give equal hash codes.
		 return value.hashCode();
	 }
	 
	 // ---------------------------------------------------------------------
	 
	 /**
  	  * toString.
  	  * 
  	  * @return		A String representation of the value of this font attribute.
  	  */
	 
	 public String toString() {
		// String concatenation prints "null" for a null font instead of throwing.
		return "" + value;
	 }
	 
	
} // End - class FontSyntax
