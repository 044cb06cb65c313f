package jpdf.attribute;

/**
 * Base class for an attribute whose value is a boolean with a value of true
 * which corresponds to an integer with a value of 1, and a value of false which
 * corresponds to an integer with a value of 0.
 * 
 */

abstract public class BooleanSyntax implements java.io.Serializable, Cloneable {

	 /*
	 ************************************** Data Members **************************************
	 */	
	
	private static final long serialVersionUID = 120L;
	 
	 /**
	  * Truth value of this Boolean attribute.
	  */
	 
	 private final boolean value; 
	 
	/*
	 ************************************* Constructors ************************************
	 */	
	 
	 /**
	  * Construct a new Boolean attribute with the given boolean value.
	  * 
	  * @param value  	Boolean value.
	  */
	 
	 protected BooleanSyntax(boolean value) {
		 // Final, so a TRUE or FALSE singleton can never change its value.
		 this.value = value;
	 }
	 
	 /*
	 ************************ Methods ************************
	 */	
 	 
	 /**
	  * An equality test for an object. Only the same instance is equal,
	  * since each value has a single TRUE or FALSE object.
	  * 
	  * @param object The object to check for equality.
	  *
	  * @return 	 True if the argument and this are equal, false otherwise.
	  */
	 
	 public boolean equals(Object object) {
		 // Identity equality relies on each subclass having only TRUE and FALSE instances, which
		 // readResolve keeps true after deserialization.
		 return object == this;
	 }
	 
	 // ----------------------------------------------------------------------
	 
	 /**
	  * Returns default value for this attribute is true.
	  * 
	  * @return 		The default value, true.  
	  */
	 
	 public static boolean getDefaultValue() {
		 // Static methods are hidden, not overridden: a subclass declaring its own getDefaultValue
		 // uses that one, while one that does not, such as ColumnHeaders, gets true.
		 return true;
	 }
	 
	 // ----------------------------------------------------------------------
	 
	 /**
	  * Returns the value of this Boolean attribute.
	  * 
	  * @return		The boolean value.
	  */
	 
	 public boolean getValue() {
 		 return value;
	 }
	 
	 // ------------------------------------------------------------------------
	 
	 /**
	  * Returns a hash code value for this Boolean object. For an attribute
	  * whose value is boolean true, the hash code is 1; otherwise, the hashcode
	  * is 0.
	  * 
	  * @return		Hash code value of this object.
	  */
	 
	 public int hashCode() {
		// Consistent with identity equality: TRUE hashes to 1, FALSE to 0.
		return value ? 1 : 0;
	 }
	 
	 // ------------------------------------------------------------------------
	 
	 /**
	  * toString
	  * 
	  * @return 				A String representation of this attribute.
	  */
	 
	 public String toString() {
		return "" + value;
	 }
	 
	 // ----------------------------------------------------------------------
	 
	 /**
	  * Returns the boolean FALSE object; this object is returned by the 
	  * readResolve method when the boolean attribute's value is false.
	  */
	 
     abstract protected BooleanSyntax getFalseInstance();
	 
	 // ----------------------------------------------------------------------
	 
	 /**
	  * Returns the boolean TRUE object; this object is returned by the 
	  * readResolve method when the boolean attribute's value is true.
	  */
	 
     abstract protected BooleanSyntax getTrueInstance();
     
	 // ----------------------------------------------------------------------
	 
	 /**
  	  * Returns the singleton object (TRUE or FALSE) for the value of this
  	  * Boolean object's value.
  	  * 
  	  * @return		The TRUE or FALSE object, per "value".
  	  */
  	 
 	 protected Object readResolve() {
 		// Serialization calls this after reading an object; without it a deserialized TRUE would
 		// be a new object and fail every == TRUE test.
 		return getValue() ? getTrueInstance() : getFalseInstance();
 	 }
 	 

} // End - class BooleanSyntax
