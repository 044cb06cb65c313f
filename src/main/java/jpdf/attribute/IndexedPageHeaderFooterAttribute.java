package jpdf.attribute;

import java.util.Locale;

/**
 * A page header or footer that prints differently on different categories
 * of pages, such as odd and even pages.
 */
public interface IndexedPageHeaderFooterAttribute extends PageHeaderFooterAttribute {

	/**
	 * Answers the number of the first page of a page category.
	 * 
	 * @param pageCategoryIdx  The index of the page category.
	 * @return The one-based page number.
	 */
	public int getFirstPageNoForCategory(int pageCategoryIdx);

	/**
	 * Answers the titles of the page categories, in index order.
	 * 
	 * @param locale  The locale of the titles, or <CODE>null</CODE> for
	 *                English titles.
	 * @return The titles.
	 */
	public String[] getPageCategoryTitles(Locale locale);
}
