package jpdf.attribute;

import javax.print.attribute.AttributeSet;

/**
 * Controls whether the page header should be included on the first page.
 * The header is always included on the second and all subsequent pages.
 */
public class PageHeaderOnFirstPage extends BooleanSyntax 
    implements PageHeaderIncludedAttribute {

	/**
	 * TRUE and FALSE are the only instances, so line 553 compares by identity.
	 */
	public static final PageHeaderOnFirstPage TRUE = 
	                           new PageHeaderOnFirstPage(true);
	
	public static final PageHeaderOnFirstPage FALSE = 
	                           new PageHeaderOnFirstPage(false);

	
	private static final long serialVersionUID = 120L;
	
	
	
	private PageHeaderOnFirstPage(boolean value) {
		super(value);
	}


	protected BooleanSyntax getFalseInstance() {
		return FALSE;
	}
	

	/**
	 * This shares its category with PageHeaderOnFirst2LastPages, so an attribute set holds at most
	 * one of the two.
	 */
	public final Class getCategory() {
		return PageHeaderIncludedAttribute.class;
	}
	
	
	public final java.lang.String getName() {
		return "@page-header-on-first-page";
	}
	
	
	protected BooleanSyntax getTrueInstance() {
		return TRUE;
	}
	
	
	/**
	 * Determine if the page header is included on the top of the specified
	 * page.
	 * <P>
	 * The header is always included on pages other than the first page.
	 * 
	 * @param pageIdx  The zero-based page index of the page to be printed.
	 * 
	 * @return <CODE>true</CODE> if the header is included, <CODE>false</CODE>
	 *    if the header does not use any space at the top of the page.
	 */
	public boolean isHeaderIncludedOnPage(int pageIdx) {
		// Any index other than 0, including a negative one, gets the header.
		if (pageIdx != 0) {
			return true;
		}
		return (this == TRUE);
	}


	/**
	 * Return whether the page header appears on the top of the specified
	 * page using the given set of print request attributes.
	 * 
	 * @param attrSet  Set of print request attributes. If null, or if it
	 *     holds no page header included attribute, the header is included.
	 * @param pageIdx  The zero-based page index of the page for which 
	 *     print-info is wanted.
	 *     
	 * @return <CODE>true</CODE> for the header to be printed on the specified
	 *    page, <CODE>false</CODE> for the header to not be printed.
	 */
	public static boolean isHeaderIncludedOnPage(AttributeSet attrSet, int pageIdx) {
		PageHeaderIncludedAttribute headerAttr = null;
		// With no set, or no attribute of this category in it, the header is included.
		boolean isToPrint = true;
		
		if (attrSet != null) {
			headerAttr = (PageHeaderIncludedAttribute) 
			             attrSet.get(PageHeaderIncludedAttribute.class);
			if (headerAttr != null) {
				isToPrint = headerAttr.isHeaderIncludedOnPage(pageIdx);
			}
		}
		return isToPrint;
	}
}
