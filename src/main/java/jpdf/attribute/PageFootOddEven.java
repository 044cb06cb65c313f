package jpdf.attribute;

import java.awt.Graphics2D;
import java.util.Locale;

import javax.print.attribute.Attribute;

import jpdf.manage.PrintParameterHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Specifies that different footer-attributes are to be printed on even-
 * and odd-numbered pages.
 *
 */
public class PageFootOddEven
		implements
			PageFooterAttribute,
			CloneableValueAttribute,
			IndexedPageHeaderFooterAttribute {

	private static final long serialVersionUID = 130L;

	/**
	 * Array containing the underlying footers. Index 0 is for odd-numbered
	 * pages and Index 1 for even-numbered pages.
	 */
	final PageFooterAttribute[] footers;

	/**
	 * Constructs a new PageFootOddEven attribute to specify that odd- and
	 * even-numbered pages should have different footers.
	 * <p>
	 * Both the odd and even footers must be non-<code>null</code>.
	 *
	 * @param oddFoot
	 *            Footer to print on odd-numbered pages.
	 * @param evenFoot
	 *            Footer to print on even-numbered pages.
	 */
	public PageFootOddEven(final PageFooterAttribute oddFoot, final PageFooterAttribute evenFoot) {
		// Null parts are rejected here, so equals, hashCode, print and getRequiredHeight can index
		// footers without null checks.
		if (oddFoot == null || evenFoot == null)
			throw new IllegalArgumentException(
					"Both the Odd-Page and Even-Page footers must be specified.");

		// Order is fixed: 0 holds the odd-page footer and 1 the even-page footer. Every lookup
		// below relies on it.
		this.footers = new PageFooterAttribute[]{oddFoot, evenFoot};
	}

	/**
	 * Returns a cloned instance of this attribute, cloning the underlying
	 * Attributes if necessary. If neither of the underlying Attributes is
	 * {@link CloneableValueAttribute} objects, then the object itself is
	 * returned.
	 * <p>
	 * This method implements the {@link CloneableValueAttribute#cloneAttribute()
	 * cloneAttribute()} method, overriding any attempt to return an arbitrary
	 * object.
	 *
	 * @return A new <code>PageFootOddEven</code> with identical values.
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

		// If neither part is cloneable, this same instance is returned and shared. Otherwise any
		// non-cloneable part is shared between the copy and this object.
		return cloned ? new PageFootOddEven(tmp[0], tmp[1]) : this;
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
		// Must be PageFootOddEven.
		if (!(object instanceof PageFootOddEven))
			return false;

		// With the same component-values
		if (!this.footers[0].equals(((PageFootOddEven) object).footers[0]))
			return false;
		if (!this.footers[1].equals(((PageFootOddEven) object).footers[1]))
			return false;
		return true;
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageFootOddEven, the getCategory method returns
	 * PageFooterAttribute.class.
	 */
	public final Class getCategory() {
		return PageFooterAttribute.class;
	}

	/**
	 * @see IndexedPageHeaderFooterAttribute#getFirstPageNoForCategory(int)
	 * @param pageSetIndex
	 *            Index of the page set.
	 * @return 1 for the first set, 2 for all others.
	 */
	public int getFirstPageNoForCategory(final int pageSetIndex) {
		// Odd pages start at page 1, even pages at page 2.
		return pageSetIndex == 0 ? 1 : 2;
	}

	/**
	 * Returns the name of this printing attribute. For class PageFootOddEven,
	 * the the method returns "@page-foot-odd-even".
	 */
	public final String getName() {
		return "@page-foot-odd-even";
	}

	/**
	 * @see IndexedPageHeaderFooterAttribute#getPageCategoryTitles(Locale)
	 * @param locale
	 *            Non-<code>null</code> to use localized titles, or
	 *            <code>null</code> for the English titles.
	 * @return Common array, with indices 0 and 1 for odd and even pages,
	 *         respectively.
	 */
	public String[] getPageCategoryTitles(final Locale locale) {
		// A new array is built on every call, so callers may modify it. The locale value is not
		// passed on; only null versus non-null chooses between fixed English and localized titles.
		final String[] titles = new String[2];
		if (locale == null) {
			titles[0] = "Odd";
			titles[1] = "Even";
		} else {
			titles[0] = ResourceAdministrator.getLocalizedString("odd");
			titles[1] = ResourceAdministrator.getLocalizedString("even");
		}
		return titles;
	}

	/**
	 * Without params the odd-page footer is measured. Otherwise PrintPageOddEven.isEven on the
	 * page row number picks the part.
	 */
	public int getRequiredHeight(final int availWidth, final PrintParameterHolder params) {
		// Select the odd- or even-page footer.
		final int i = (params != null && PrintPageOddEven.isEven(params.getPageRowNo())) ? 1 : 0;

		return this.footers[i].getRequiredHeight(availWidth, params);
	}

	/**
	 * Returns a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		// OR-ing the two part hashes keeps equal objects at equal hashes, since equals compares
		// both parts. Swapped parts hash alike.
		return this.footers[0].hashCode() | this.footers[1].hashCode();
	}

	/**
	 * Uses the same selection as getRequiredHeight, so the drawn footer is the one that was
	 * measured.
	 */
	public int print(final Graphics2D g, final int width, final int yPos, final int pageIndex, final PrintParameterHolder params) {
		// Select the odd- or even-page footer.
		final int i = (params != null && PrintPageOddEven.isEven(params.getPageRowNo())) ? 1 : 0;

		return this.footers[i].print(g, width, yPos, pageIndex, params);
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
