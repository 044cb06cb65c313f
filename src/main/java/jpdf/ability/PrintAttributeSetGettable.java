package jpdf.ability;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * An interface for objects that hold their own print attribute set.
 */

public interface PrintAttributeSetGettable {

	/**
	 * @return		The print attribute set of this object.
	 */
	
	PrintRequestAttributeSet	getPrintAttributeSet();

} // End - PrintAttributeSetGettable
