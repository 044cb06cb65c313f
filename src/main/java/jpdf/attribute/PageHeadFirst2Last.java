package jpdf.attribute;

import java.awt.Graphics2D;
import java.util.Locale;

import javax.print.attribute.Attribute;

import jpdf.manage.PrintParameterHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Specifies header-attributes which are to be printed on the first page and
 * from the second to the last page.
 *
 */
public class PageHeadFirst2Last
		implements
			PageHeaderAttribute,
			CloneableValueAttribute,
			IndexedPageHeaderFooterAttribute {

	private static final long serialVersionUID = 120L;

	/**
	 * Array containing the underlying headers. Index 0 is for the first page
	 * and Index 1 for all others.
	 */
	final PageHeaderAttribute[] headers;

	/**
	 * Constructs a new PageHeadFirst2Last attribute to specify headers for the
	 * first page and from the second to the last page. Both the first and last
	 * headers must be non-<code>null</code>.
	 *
	 * @param firstPageHead
	 *            First-page header.
	 * @param otherHead
	 *            From second to last header.
	 */
	public PageHeadFirst2Last(final PageHeaderAttribute firstPageHead,
			final PageHeaderAttribute otherHead) {
		// Null parts are rejected, so every later lookup in headers can skip null checks.
		if (firstPageHead == null || otherHead == null)
			throw new IllegalArgumentException(
					"Both the First-Page and Second-to-Last-Page headers must be specified.");

		// Index 0 is the first-page header and index 1 serves every later page. Both selections
		// below rely on this order.
		this.headers = new PageHeaderAttribute[]{firstPageHead, otherHead};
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
	 * @return A new <code>PageHeadFirst2Last</code> with identical values.
	 */
	public Attribute cloneAttribute() {
		boolean cloned = false;
		final PageHeaderAttribute[] tmp = new PageHeaderAttribute[2];
		for (int i = 0; i < 2; ++i)
			if (this.headers[i] instanceof CloneableValueAttribute) {
				tmp[i] = (PageHeaderAttribute) ((CloneableValueAttribute) this.headers[i])
						.cloneAttribute();
				cloned = true;
			} else
				tmp[i] = this.headers[i];

		// Non-cloneable parts are shared with the copy. If neither part is cloneable, this
		// instance itself is returned.
		return cloned ? new PageHeadFirst2Last(tmp[0], tmp[1]) : this;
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
		// Must be PageHeadFirst2Last.
		if (!(object instanceof PageHeadFirst2Last))
			return false;

		// With the same component-values
		if (!this.headers[0].equals(((PageHeadFirst2Last) object).headers[0]))
			return false;
		if (!this.headers[1].equals(((PageHeadFirst2Last) object).headers[1]))
			return false;
		return true;
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageHeadFirst2Last, the getCategory method returns
	 * PageHeaderAttribute.class.
	 */
	public final Class getCategory() {
		return PageHeaderAttribute.class;
	}

	/**
	 * @see IndexedPageHeaderFooterAttribute#getFirstPageNoForCategory(int)
	 * @param pageSetIndex
	 *            Index of the page set.
	 * @return 1 for the first set, 2 for all others.
	 */
	public int getFirstPageNoForCategory(final int pageSetIndex) {
		// The first-page set starts at page 1, all others at page 2.
		return pageSetIndex == 0 ? 1 : 2;
	}

	/**
	 * Returns the name of this printing attribute. For class
	 * PageHeadFirst2Last, the the method returns "@page-head-first-2last".
	 */
	public final String getName() {
		return "@page-head-first-2last";
	}

	/**
	 * @see IndexedPageHeaderFooterAttribute#getPageCategoryTitles(Locale)
	 * @param locale
	 *            Non-<code>null</code> to use localized titles, or
	 *            <code>null</code> for the English titles.
	 * @return Common array, with indices 0 and 1 for the 1st-page and all other,
	 *         respectively.
	 */
	public String[] getPageCategoryTitles(final Locale locale) {
		// A new array is built on every call. Only null versus non-null locale matters; localized
		// titles come from ResourceAdministrator.
		final String[] titles = new String[2];
		if (locale == null) {
			titles[0] = "First";
			titles[1] = "2 to Last";
		} else {
			titles[0] = ResourceAdministrator.getLocalizedString("page.first");
			titles[1] = ResourceAdministrator.getLocalizedString("page.2ToLast");
		}
		return titles;
	}

	/**
	 * Only page row numbers above 1 select headers[1]. Row 1, lower values and null params use the
	 * first-page header, so row 1 maps to 0 and row 2 to 1.
	 */
	public int getRequiredHeight(final int availWidth, final PrintParameterHolder params) {
		// Select the first- or all-others header.
		final int i = (params != null && params.getPageRowNo() > 1) ? 1 : 0;

		return this.headers[i].getRequiredHeight(availWidth, params);
	}

	/**
	 * Returns a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		// Equal objects get equal hashes because equals compares both parts. Swapped parts hash
		// alike.
		return this.headers[0].hashCode() | this.headers[1].hashCode();
	}

	/**
	 * Uses the same row test as getRequiredHeight, so the measured header is the one drawn.
	 */
	public int print(final Graphics2D g, final int width, final int yPos, final int pageIndex, final PrintParameterHolder params) {
		// Select the first- or all-others header.
		final int i = (params != null && params.getPageRowNo() > 1) ? 1 : 0;

		return this.headers[i].print(g, width, yPos, pageIndex, params);
	}

	/**
	 * Returns a string representation of this object.
	 */
	@Override
	public String toString() {
		// Shows only the class names of the parts, not their contents.
		return "["
				+ this.headers[0].getClass().getName()
				+ ", "
				+ this.headers[1].getClass().getName()
				+ "]";
	}
}
