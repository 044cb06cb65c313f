package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * Controls on which pages the page footer is printed.
 */
public interface PageFooterIncludedAttribute extends PrintRequestAttribute {

	/**
	 * Determines if the page footer is included on the specified page.
	 * 
	 * @param pageIndex  The zero-based page index of the page to be printed.
	 * @return Whether the footer is printed on the page.
	 */
	public boolean isFooterIncludedOnPage(int pageIndex);
}
