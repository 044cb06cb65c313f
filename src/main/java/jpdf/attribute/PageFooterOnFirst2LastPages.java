package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.EnumSyntax;

/**
 * Determines which footers will be printed, according to the page-index.
 *
 */
public class PageFooterOnFirst2LastPages extends EnumSyntax
		implements
			PageFooterIncludedAttribute {

	/**
	 * Footers will be printed only on the first page of the document.
	 */
	public static final PageFooterOnFirst2LastPages FIRST_PAGE_ONLY = new PageFooterOnFirst2LastPages(
			0);

	/**
	 * Footers will be printed on page-indices 1 to last page, but not on the
	 * first.
	 */
	public static final PageFooterOnFirst2LastPages TWO_TO_LAST_PAGES_ONLY = new PageFooterOnFirst2LastPages(
			1);

	/**
	 * Footers will be printed on every page.
	 */
	public static final PageFooterOnFirst2LastPages ALL_PAGES = new PageFooterOnFirst2LastPages(
			2);

	/**
	 * Footers will not be printed.
	 */
	public static final PageFooterOnFirst2LastPages NO_PAGES = new PageFooterOnFirst2LastPages(
			3);

	/**
	 * Order must match the integer values 0 to 3, because EnumSyntax looks entries up by value.
	 */
	private static final PageFooterOnFirst2LastPages[] enumValues = {
			PageFooterOnFirst2LastPages.FIRST_PAGE_ONLY,
			PageFooterOnFirst2LastPages.TWO_TO_LAST_PAGES_ONLY,
			PageFooterOnFirst2LastPages.ALL_PAGES, PageFooterOnFirst2LastPages.NO_PAGES
	};

	/**
	 * Strings follow the same value order as enumValues.
	 */
	private static final String stringTable[] = {"First Page Only",
			"Pages 2 to Last", "All Pages", "No Pages"};

	private static final long serialVersionUID = 120L;

	/**
	 * Constructs an enumeration object with the given integer value.
	 *
	 * @param value
	 *            Integer value.
	 */
	private PageFooterOnFirst2LastPages(final int value) {
		super(value);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageFooterOnFirst2LastPages, the getCategory method returns
	 * PageFooterIncludedAttribute.class.
	 */
	@Override
	public final Class getCategory() {
		// Shares its category with PageFooterOnFirstPage, so a set holds only one of the two.
		return PageFooterIncludedAttribute.class;
	}

	/**
	 * Returns the name of this printing attribute. For class
	 * PageFooterOnFirst2LastPages, the the method returns
	 * "@print-footer-on-pages".
	 */
	@Override
	public final String getName() {
		return "@print-footer-on-pages";
	}

	/**
	 * ALL_PAGES returns early. NO_PAGES matches neither branch, so it gives false for every index.
	 * Index 0 is included only for FIRST_PAGE_ONLY, and index 5 only for TWO_TO_LAST_PAGES_ONLY.
	 */
	public boolean isFooterIncludedOnPage(final int pageIndex) {
		boolean included = true;

		if (this == PageFooterOnFirst2LastPages.ALL_PAGES)
			return true;

		if (pageIndex == 0)
			included = this == PageFooterOnFirst2LastPages.FIRST_PAGE_ONLY;
		else
			included = this == PageFooterOnFirst2LastPages.TWO_TO_LAST_PAGES_ONLY;

		return included;
	}

	/**
	 * Determines if the footers will be printed on the given page-index,
	 * according to the attributes stored by the application.
	 *
	 * @param attributes
	 *            Application's attributes stored for this purpose or
	 *            <code>null</code> to use the default value.
	 * @param pageIndex
	 *            Page-index (zero-based).
	 * @return If a footer will be printed.
	 */
	public static boolean isFooterIncludedOnPage(final AttributeSet attributes,
			final int pageIndex) {
		// A null set or a missing entry includes the footer. Any stored
		// PageFooterIncludedAttribute decides, whatever its class.
		PageFooterIncludedAttribute flag = null;
		boolean included = true;

		if (attributes != null) {
			flag = (PageFooterIncludedAttribute) attributes.get(PageFooterIncludedAttribute.class);
			if (flag != null)
				included = flag.isFooterIncludedOnPage(pageIndex);
		}
		return included;
	}

	@Override
	protected String[] getStringTable() {
		return PageFooterOnFirst2LastPages.stringTable;
	}

	@Override
	protected EnumSyntax[] getEnumValueTable() {
		return PageFooterOnFirst2LastPages.enumValues;
	}
}
