package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * Controls on which pages the page header is printed.
 */
public interface PageHeaderIncludedAttribute extends PrintRequestAttribute {

	/**
	 * Determines if the page header is included on the specified page.
	 * 
	 * @param pageIdx  The zero-based page index of the page to be printed.
	 * @return Whether the header is printed on the page.
	 */
	public boolean isHeaderIncludedOnPage(int pageIdx);
}
