package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.EnumSyntax;

/**
 * A page header included attribute that specifies an "enum" of values
 * determining which pages include a report header (if a header is specified)
 * and which do not.
 */
public class PageHeaderOnFirst2LastPages extends EnumSyntax 
    implements PageHeaderIncludedAttribute {


	/**
	 * Constant to specify that the page header should appear just on the 
	 * first page of a multi-page report.
	 */
	public static final PageHeaderOnFirst2LastPages FIRST_PAGE_ONLY = 
	                  new PageHeaderOnFirst2LastPages(0);

	/**
	 * The header is shown on every page except the first (page index 0).
	 */
	public static final PageHeaderOnFirst2LastPages TWO_TO_LAST_PAGES_ONLY = 
	                            new PageHeaderOnFirst2LastPages(1);


	/**
	 * Constant to specify that the page header should appear on all printed
	 * pages, this is just the normal behavior.
	 */
	public static final PageHeaderOnFirst2LastPages ALL_PAGES = 
	                            new PageHeaderOnFirst2LastPages(2);
	
	/**
	 * Constant to specify that the page header shouldn't appear at all.
	 */
	public static final PageHeaderOnFirst2LastPages NO_PAGES = 
	                            new PageHeaderOnFirst2LastPages(3);
		
	
	/**
	 * Array of values.
	 */
	private static final PageHeaderOnFirst2LastPages[] enumValues = {
		FIRST_PAGE_ONLY,
		TWO_TO_LAST_PAGES_ONLY,
		ALL_PAGES,
		NO_PAGES
	};
	
	
	/**
	 * The entries must stay in the same order as the constant values 0 to 3, because EnumSyntax
	 * looks up a name by its value.
	 */
	private static final String[] displayNames = {
		"First Page Only",
		"Pages 2 to Last",
		"All Pages",
		"No Pages"
	};

	private static final long serialVersionUID = 120L;

	

	/**
	 * The constructor is private, so only the four constants exist and identity comparison in
	 * isHeaderIncludedOnPage is sufficient.
	 */
	private PageHeaderOnFirst2LastPages(int value) {
		super(value);
	}

	
	protected EnumSyntax[] getEnumValueTable() {
		return this.enumValues;
	}

	
	protected String[] getStringTable() {
		return this.displayNames;
	}

	
	public final Class getCategory() {
		return PageHeaderIncludedAttribute.class;
	}
	
	
	public final java.lang.String getName() {
		return "@print-header-on-pages";
	}
	
	
	public boolean isHeaderIncludedOnPage(int pageIdx) {
		// ALL_PAGES is true everywhere. NO_PAGES matches neither later branch, so it is always
		// false.
		if (this == ALL_PAGES) {
			return true;
		} else if (pageIdx == 0) {
			return (this == FIRST_PAGE_ONLY);
		} else {
			return (this == TWO_TO_LAST_PAGES_ONLY);
		}
	}

	
	/**
	 * Return whether to print the page header on the specified page,
	 * according to the given set of print request attributes.
	 * 
	 * @param attrSet  Set of print request attributes. If null, or if it
	 *     holds no page header included attribute, the header is included.
	 * @param pageIdx  The zero-based page index of the page for which 
	 *     print-info is wanted.
	 * @return  <CODE>true</CODE> if the header is printed on the specified
	 *      page, <CODE>false</CODE> otherwise.
	 */
	public static boolean isHeaderIncludedOnPage(AttributeSet attrSet, int pageIdx) {
		PageHeaderIncludedAttribute headerAttr = null;
		// With no set, or no attribute of this category in it, the header is included.
		boolean isToPrint = true;
		
		if (attrSet != null) {
			// The category is shared with PageHeaderOnFirstPage, so whichever of the two is in the
			// set decides.
			headerAttr = (PageHeaderIncludedAttribute) attrSet.get(PageHeaderIncludedAttribute.class);
			if (headerAttr != null) {
				isToPrint = headerAttr.isHeaderIncludedOnPage(pageIdx);
			}
		}
		return isToPrint;
	}	
}
