package jpdf.attribute;

import java.awt.Graphics2D;
import java.util.Locale;

import javax.print.attribute.Attribute;

import jpdf.manage.PrintParameterHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * The Odd-Even header allows you to specify two separate headers, one for use on 
 * odd-numbered pages, and one for use on even-numbered pages.
 * <P>
 * This is simply a "wrapper" attribute. You provide two separate page header
 * attributes, the Odd-page header and the Even-page header. The 
 * <CODE>PageHeadOddEven</CODE> attribute then simply delegates to its 
 * internal attribute which represents the header of the desired page. So
 * if an odd page is currently being printed, then the internal odd-page
 * header will be used. If an even page is currently being printed, then
 * the even-page header will be used.
 * 
 * @see PrintPageOddEven
 */
public class PageHeadOddEven implements PageHeaderAttribute, CloneableValueAttribute,
    IndexedPageHeaderFooterAttribute {

/*
 * cloneAttribute() returns this instance when neither subordinate header
 * is cloneable.
 */

	private static final long serialVersionUID = 130L;
	
	/**
	 * Index 0 holds the odd-page header and index 1 the even-page header. Both are non-null, so
	 * the methods below index and dereference them without checks.
	 */
	final PageHeaderAttribute[] headers;
	
	
    /**
	 * Constructs a <CODE>PageHeadOddEven</CODE> object.
	 * 
	 * @param oddHeader define how header appears on odd-numbered pages.
     * @param evenHeader define how header appears on even-numbered pages.
     *     The two headers should be kept synchronized with respect to height
     *     and font metrics, or you could end up with a printed report in
     *     which the report text doesn't line up properly with the headers.
	 */
	public PageHeadOddEven(PageHeaderAttribute oddHeader, 
	                       PageHeaderAttribute evenHeader) {
	    // Both headers are required because equals, hashCode, toString and the delegating methods
	    // dereference each one unconditionally.
	    if (oddHeader == null || evenHeader == null) {
			throw new IllegalArgumentException("Both the Odd-Page and Even-Page headers must be specified.");
	    }
	    headers = new PageHeaderAttribute[] {oddHeader, evenHeader};
	}


	/**
	 * Returns a new attribute holding clones of the subordinate headers
	 * that are cloneable, or this instance if neither of them is.
	 */
	public Attribute cloneAttribute() {
		PageHeaderAttribute[] clonedHeaders;
		clonedHeaders = new PageHeaderAttribute[2];
		boolean isCloned = false;
		
		for (int i=0; i<2; i++) {
	        // Only cloneable subordinates are cloned. The others are shared by reference between
	        // this instance and the copy.
	        if (headers[i] instanceof CloneableValueAttribute) {
 	        	isCloned = true;
 	        	clonedHeaders[i] = (PageHeaderAttribute) 
 	        	                   ((CloneableValueAttribute) headers[i])
	        	                      .cloneAttribute();
	        } else {
	            clonedHeaders[i] = headers[i];
	        }
		}
		// When neither header was cloned, callers get this same instance back, not a new wrapper.
		if (isCloned) {
		    return new PageHeadOddEven(clonedHeaders[0], clonedHeaders[1]);
		}
		return this;
	}


	public boolean equals(Object obj) {
		if (!(obj instanceof PageHeadOddEven)) {
			return false;
		}
		if (!headers[0].equals(((PageHeadOddEven)obj).headers[0])) {
			return false;
		}
		if (!headers[1].equals(((PageHeadOddEven)obj).headers[1])) {
			return false;
		}
		return true;
	}


	public final Class getCategory() {
		return PageHeaderAttribute.class;
	}


	/**
	 * The odd header represents the first category and the even header
	 * the second category.
	 */
	public int getFirstPageNoForCategory(int pageCategoryIdx) {
		// Category 0 (odd) first appears on page 1 and any other index (even) on page 2.
		return (pageCategoryIdx == 0) ? 1 : 2;
	}


	public final java.lang.String getName() {
		return "@page-head-odd-even";
	}


	public String [] getPageCategoryTitles(Locale defaultLocale) {
		String [] categories = new String[2];
		// Without a locale the titles are fixed English text. With one, they are looked up by key,
		// and the locale itself is not passed to the lookup.
		if (defaultLocale == null) {
		    categories[0] = "Odd";
		    categories[1] = "Even";
		} else {
			categories[0] = ResourceAdministrator.getLocalizedString("odd");
			categories[1] = ResourceAdministrator.getLocalizedString("even");
		}
		return categories;
	}


	/**
	 * Returns the required height of the header used for the current page.
	 * If the two headers have different metrics, the report text may be
	 * spaced differently on odd and even pages.
	 */
	public int getRequiredHeight(int pageWidthWithMargins, 
	                             PrintParameterHolder pageHolder) {
    	int pageIdx = 0;
	    // Without a holder the odd header (index 0) is used.
	    if (pageHolder != null) {
	    	// The page row number picks the header: an even row such as 4 selects index 1, an odd
	    	// row such as 3 selects index 0.
	    	pageIdx = (PrintPageOddEven.isEven(pageHolder.getPageRowNo())) ? 1 : 0;
	    }
		return headers[pageIdx].getRequiredHeight(pageWidthWithMargins, 
		                                          pageHolder);
	}


	/**
	 * Hash code for PageHeadOddEven attribute equals the bitwise-OR of 
	 * the hash codes of the two subordinate attributes that make up
	 * this by-page header.
	 */
	public int hashCode() {
		// OR is symmetric, so a pair with odd and even swapped hashes the same even though equals
		// treats it as different.
		return headers[0].hashCode() | headers[1].hashCode();
	}


	/**
	 * Simply determine whether the current page is odd or even and then
	 * delegate all printing responsibility to the proper internal header
	 * for the page.
	 */
	public int print(Graphics2D g2d, int pageWidthWithMargins, 
                     int topAlignmentX, int topAlignmentY,
	                 PrintParameterHolder pageHolder) {
    	int pageIdx = 0;
	    if (pageHolder != null) {
	    	// This uses the same selection as getRequiredHeight, so the measured height and the
	    	// printed header come from the same subordinate.
	    	pageIdx = (PrintPageOddEven.isEven(pageHolder.getPageRowNo())) ? 1 : 0;
	    }
	    return headers[pageIdx].print(g2d, pageWidthWithMargins, 
	                                  topAlignmentX, topAlignmentY, pageHolder);               
	}

	
	public String toString() {
		return "[" + headers[0].getClass().getName() + ", " + 
		             headers[1].getClass().getName() + "]";
	}
}
