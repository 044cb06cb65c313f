package jpdf.ability;

import javax.print.attribute.AttributeSet;

/**
 * An interface for objects told when a print attribute set has been updated, such as by a print dialog or a preview.
 */

public interface AttributeSetUpdateObserver {

	/**
	 * Called after the attribute set has been updated.
	 * 
	 * @param attributeSet	The updated attribute set.
	 * @param updatedObject	The object that updated the attribute set.
	 */
	
	void	updatedAttributeSet(AttributeSet attributeSet, Object updatedObject);

} // End - AttributeSetUpdateObserver
