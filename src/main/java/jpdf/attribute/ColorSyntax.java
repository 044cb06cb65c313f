package jpdf.attribute;

/**
 * Base class for a color-valued attribute.
 * 
 */

abstract public class ColorSyntax implements java.io.Serializable, Cloneable {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	 
	/**
  	 * @serial Value for this color attribute.
  	 */
	 
	private java.awt.Color value; 
	
	/*
	 ************************************* Constructors ************************************
	 */	

	 /**
  	  * Construct a new color attribute with the given {@link java.awt.Color
  	  * Color} value.
  	  * 
  	  * @param value A {@link java.awt.Color Color} value.
  	  */
	 
	 protected ColorSyntax(java.awt.Color value) {
		 // Not checked for null; equals and hashCode dereference it, so a null color must not be
		 // stored.
		 this.value = value;
	 }
	 
	 /*
	 ************************************* Methods ************************************
	 */	

	 /**
  	  * Returns whether this color attribute is equivalent to the passed in
  	  * object. To be equivalent the given object must be a
  	  * ColorSyntax object with an equal {@link java.awt.Color Color} value.
  	  * 
  	  * @param object The object to compare to.
  	  * 
  	  * @return <tt>true</tt> if <tt>obj</tt> is equivalent to this color
  	  * attribute <tt>this</tt>, <tt>false</tt> otherwise.
  	  */
	 
	 public boolean equals(Object object) {
		
		// Verify that the argument is of the same type.
		
		if (object instanceof ColorSyntax)
		{
			// Accepts any ColorSyntax, so subclasses add their own instanceof check to keep
			// background and foreground colors apart.
			return value.equals(((ColorSyntax) object).getValue());
		}
		else
		{
			return false;
		}
		
	 } // End - equals

	// ---------------------------------------------------------------------
	 
	 /**
  	  * getValue.
  	  * 
  	  * @return		The value for this color attribute as a 
  	  * 				{@link java.awt.Color Color} object.
  	  */
	 
	 public java.awt.Color getValue() {
		 return value;
	 }

	// ---------------------------------------------------------------------

	 /**
  	  * getHashCode.
  	  * 
  	  * @return		The hash code equal to the same of getValue().
  	  */
	 
	 public int hashCode() {
		 // Matches equals: equal colors give equal hash codes.
		 return value.hashCode();
	 }
	 
	 // ---------------------------------------------------------------------
	 
	 /**
  	  * toString.
  	  * 
  	  * @return		A String representation of the value of this color attribute.
  	  */
	 
	 public String toString() {
		// String concatenation prints "null" for a null value instead of throwing.
		return "" + value;
	 }
	 
	
} // End - class ColorSyntax
