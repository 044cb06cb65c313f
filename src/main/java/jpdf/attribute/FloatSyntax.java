package jpdf.attribute;

/**
 * Base class for an attribute whose value is a float.
 * 
 */

abstract public class FloatSyntax implements java.io.Serializable, Cloneable {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	 
	 /**
	  * value of this floating point attribute.
	  */
	 
	 private final float value; 
	 
	/*
	 ************************************* Constructors ************************************
	 */	
	 
	 /**
	  * Construct a new Float attribute with the given float value.
	  * 
	  * @param value  		Floating point value.
	  */
	 
	 protected FloatSyntax(float value) {
		 // Final, so the value never changes after construction; range checks belong to
		 // subclasses.
		 this.value = value;
	 }
	 
	 /*
	 ************************ Methods ************************
	 */	
 	 
	 /**
	  * An equality test for an object with another
	  * FloatSyntax object with the same value, then the two objects are
	  * equal. All other objects are not equal.
	  * 
	  * @param object 		The object to check for equality.
	  *
	  * @return 	 True if the argument and this are equal, false otherwise.
	  */
	 
	 public boolean equals(Object object) {
		 
		 // Verify correct argument type.
		 
		 if (!(object instanceof FloatSyntax))
		 {
			 return false;
		 }
		 else
		 {
			 // Exact float comparison with no tolerance; any FloatSyntax qualifies, so subclasses
			 // narrow the type themselves.
			 return value == ((FloatSyntax) object).getValue();
		 }
		 
	 } // End - equals
	 
	 // ----------------------------------------------------------------------

	 
	 /**
	  * Returns the value of this floating point attribute.
	  */
	 
	 public float getValue() {
 		 return value;
	 }
	 
	 // ------------------------------------------------------------------------
	 
	 /**
	  * Returns a hash code value for this Float object. 
	  */
	 
	 public int hashCode() {
		 // Built from Float so that equal-valued instances hash alike.
		 return (new Float(value)).hashCode();
	 }
	 
	 // ------------------------------------------------------------------------
	 
	 /**
	  * Answer true if the argument is equal to this value.
	  */
	 
	 public boolean isEqualValue(float theArgument) {
		 // Exact match: 0.5f matches only 0.5f, not a nearby value from arithmetic.
		 return (value == theArgument);
	 }
	 
	 // --------------------------------------------------------------------------
	 
	 /**
	  * toString
	  * 
	  * @return 				A String representation of this attribute.
	  */
	 
	 public String toString() {
		return "" + value;
	 }
	 
} // End - class FloatSyntax
