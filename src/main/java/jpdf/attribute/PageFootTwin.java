package jpdf.attribute;

import java.awt.Graphics2D;

import javax.print.attribute.Attribute;

import jpdf.manage.PrintParameterHolder;

/**
 * Specifies that two footer-attributes are to be printed in succession on
 * the same page.
 *
 */
public class PageFootTwin
		implements
			PageFooterAttribute,
			CloneableValueAttribute {

	private static final long serialVersionUID = 120L;

	/**
	 * Array containing the underlying footers. Index 0 is for the upper footer
	 * and Index 1 for the lower footer.
	 */
	final PageFooterAttribute[] footers;

	/**
	 * Constructs a new PageFootTwin attribute to specify that two footer
	 * components will be printed on each page. The upper or last footer is
	 * printed on top of the lower or first footer. Both footers must be
	 * non-<code>null</code>.
	 *
	 * @param upperFooter
	 *            Upper or last footer.
	 * @param lowerFooter
	 *            Lower or first footer.
	 */
	public PageFootTwin(final PageFooterAttribute upperFooter,
			final PageFooterAttribute lowerFooter) {
		// Null parts are rejected, so later indexing of footers never meets a null.
		if (upperFooter == null || lowerFooter == null)
			throw new IllegalArgumentException(
					"Both the Top and Bottom Footers must be specified.");

		// Index 0 is the upper footer and index 1 the lower one. print draws index 1 first.
		this.footers = new PageFooterAttribute[]{upperFooter, lowerFooter};
	}

	/**
	 * Returns a cloned instance of this attribute, cloning the underlying
	 * Attributes if necessary. If neither of the underlying Attributes are
	 * {@link CloneableValueAttribute} objects, then the object itself is
	 * returned.
	 * <p>
	 * This method implements the {@link CloneableValueAttribute#cloneAttribute()
	 * cloneAttribute()} method, overriding any attempt to return an arbitrary
	 * object.
	 *
	 * @return A new <code>PageFootTwin</code> with identical values.
	 */
	public Attribute cloneAttribute() {
		boolean cloned = false;
		final PageFooterAttribute[] tmp = new PageFooterAttribute[2];
		for (int i = 0; i < 2; ++i)
			if (this.footers[i] instanceof CloneableValueAttribute) {
				tmp[i] = (PageFooterAttribute) ((CloneableValueAttribute) this.footers[i])
						.cloneAttribute();
				cloned = true;
			} else
				tmp[i] = this.footers[i];

		// Non-cloneable parts are shared with the copy. If neither part is cloneable, this
		// instance itself is returned.
		return cloned ? new PageFootTwin(tmp[0], tmp[1]) : this;
	}

	/**
	 * Determines if this object is equal to the passed object. These objects are
	 * equal if the passed object is an instance of this class and has the same
	 * components as this object.
	 * @param object
	 *            Object to test for equality.
	 * @return If the objects are equal.
	 */
	@Override
	public boolean equals(final Object object) {
		// Must be PageFootTwin.
		if (!(object instanceof PageFootTwin))
			return false;

		// With the same component-values
		if (!this.footers[0].equals(((PageFootTwin) object).footers[0]))
			return false;
		if (!this.footers[1].equals(((PageFootTwin) object).footers[1]))
			return false;
		return true;
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageFootTwin, the getCategory method returns
	 * PageFooterAttribute.class.
	 */
	public final Class getCategory() {
		return PageFooterAttribute.class;
	}

	/**
	 * Returns the name of this printing attribute. For class PageFootTwin,
	 * the the method returns "@page-foot-twin".
	 */
	public final String getName() {
		return "@page-foot-twin";
	}

	public int getRequiredHeight(final int availWidth, final PrintParameterHolder params) {
		// The total height is the sum of both parts, so 10 and 14 give 24.
		return this.footers[0].getRequiredHeight(availWidth, params)
				+ this.footers[1].getRequiredHeight(availWidth, params);
	}

	/**
	 * Returns a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		// Equal objects get equal hashes because equals compares both parts. Swapped parts hash
		// alike.
		return this.footers[0].hashCode() | this.footers[1].hashCode();
	}

	/**
	 * The lower part prints first, with its bottom at yBottom. The upper part gets the same xLeft
	 * and yBottom minus the height just returned, so 50 and 12 give 38. The sum of both heights is
	 * returned.
	 */
	public int print(final Graphics2D g, final int width, final int xLeft, final int yBottom, final PrintParameterHolder params) {
		int tmpHeight = 0;

		// Print the lower or first footer.
		tmpHeight = this.footers[1].print(g, width, xLeft, yBottom, params);

		// Print the upper or last footer on top of the previous one.
		tmpHeight += this.footers[0].print(g, width, xLeft, yBottom - tmpHeight,
				params);

		return tmpHeight;
	}

	/**
	 * Returns a string representation of this object.
	 */
	@Override
	public String toString() {
		return "["
				+ this.footers[0].getClass().getName()
				+ ", "
				+ this.footers[1].getClass().getName()
				+ "]";
	}
}
