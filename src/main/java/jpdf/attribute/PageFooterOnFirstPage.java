package jpdf.attribute;

import javax.print.attribute.AttributeSet;

/**
 * Specifies whether the page-footers are printed on the first page.
 *
 */
public class PageFooterOnFirstPage extends BooleanSyntax
		implements
			PageFooterIncludedAttribute {

	// TRUE = Print footer on the first page.
	// FALSE = Do NOT print footer on the first page.

	/**
	 * Footers will be printed on the first page.
	 */
	public static final PageFooterOnFirstPage TRUE = new PageFooterOnFirstPage(
			true);

	/**
	 * Footers will NOT be printed on the first page.
	 */
	public static final PageFooterOnFirstPage FALSE = new PageFooterOnFirstPage(
			false);

	private static final long serialVersionUID = 120L;

	/**
	 * Construct a new PageFooterOnFirstPage attribute with the specified boolean
	 * value. <code>true</code> indicates that the footers are to be printed on
	 * the first page. <code>false</code> indicates that no footers will be
	 * printed.
	 *
	 * @param value
	 *            Boolean value.
	 */
	private PageFooterOnFirstPage(final boolean value) {
		// Private, so TRUE and FALSE are the only instances this class creates, and the identity
		// test below relies on that.
		super(value);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageFooterOnFirstPage, the getCategory method returns
	 * PageFooterIncludedAttribute.class.
	 */
	@Override
	public final Class getCategory() {
		// Shares its category with PageFooterOnFirst2LastPages, so storing one replaces the other.
		return PageFooterIncludedAttribute.class;
	}

	/**
	 * Returns the name of this printing attribute. For class
	 * PageFooterOnFirstPage, the the method returns "@page-footer-on-first-page".
	 */
	@Override
	public final String getName() {
		return "@page-footer-on-first-page";
	}

	public boolean isFooterIncludedOnPage(final int pageIndex) {
		// Every index other than 0 is always included. Index 0 is included only for TRUE.
		return (pageIndex != 0) || this == PageFooterOnFirstPage.TRUE;

	}

	/**
	 * Determines if the footers will be printed on the given page-index,
	 * according to the attributes stored by the application.
	 *
	 * @param attrSet
	 *            Application's attributes stored for this purpose or
	 *            <code>null</code> to use the default value.
	 * @param pageIndex
	 *            Page-index (zero-based).
	 * @return If a footer will be printed.
	 */
	public static boolean isFooterIncludedOnPage(final AttributeSet attrSet,
			final int pageIndex) {
		// A null set or a missing entry includes the footer. A stored PageFooterOnFirst2LastPages
		// is consulted the same way.
		PageFooterIncludedAttribute flag = null;
		boolean included = true;

		if (attrSet != null) {
			flag = (PageFooterIncludedAttribute) attrSet.get(PageFooterIncludedAttribute.class);
			if (flag != null)
				included = flag.isFooterIncludedOnPage(pageIndex);
		}
		return included;
	}

	@Override
	protected BooleanSyntax getFalseInstance() {
		return PageFooterOnFirstPage.FALSE;
	}

	@Override
	protected BooleanSyntax getTrueInstance() {
		return PageFooterOnFirstPage.TRUE;
	}
}
