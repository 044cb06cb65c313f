package jpdf.attribute;

import javax.print.attribute.Attribute;

/**
 * An attribute whose value can change, so that it must be cloned rather
 * than shared when an attribute set is copied.
 */
public interface CloneableValueAttribute extends Attribute {

	/**
	 * Creates a copy of this attribute with an equal value.
	 * 
	 * @return The copy (or this attribute itself when no part of its value
	 *         can change).
	 */
	public Attribute cloneAttribute();
}
