package jpdf.attribute;

import java.awt.Graphics2D;

import javax.print.attribute.Attribute;

import jpdf.manage.PrintParameterHolder;

/**
 * Combines two page headers into a single page header object.
 */
public class PageHeadTwin implements PageHeaderAttribute, CloneableValueAttribute {
    private static final long serialVersionUID = 120L;
    
    /**
     * Index 0 is printed first (top) and index 1 directly below it (bottom). Both are never null.
     */
    final PageHeaderAttribute[] headers;
		
	

    /**
	 * Combines two page header objects into a single page header attribute.
	 * This allows any number of page headers to be combined in any desired
	 * order to produce more composite headers. 
	 */
	public PageHeadTwin(PageHeaderAttribute topHeader, PageHeaderAttribute bottomHeader) {
	    // Both are required because every method dereferences both headers without checks.
	    if (topHeader == null || bottomHeader == null) {
			throw new IllegalArgumentException("Both the Top and Bottom headers must be specified.");
	    }
	    headers = new PageHeaderAttribute[] {topHeader, bottomHeader};
	}


	/**
	 * Cloneable subordinates are cloned and the rest are shared. When neither is cloneable, this
	 * instance itself is returned.
	 */
	public Attribute cloneAttribute() {
		PageHeaderAttribute[] clonedHeaders;
		clonedHeaders = new PageHeaderAttribute[2];
		boolean isCloned = false;
		
		for (int i=0; i<2; i++) {
	        if (headers[i] instanceof CloneableValueAttribute) {
 	        	isCloned = true;
 	        	clonedHeaders[i] = (PageHeaderAttribute) 
 	        	                   ((CloneableValueAttribute) headers[i])
	        	                      .cloneAttribute();
	        } else {
	            clonedHeaders[i] = headers[i];
	        }
		}
		if (isCloned) {
		    return new PageHeadTwin(clonedHeaders[0], clonedHeaders[1]);
		}
		return this;
	}


	public boolean equals(Object obj) {
		if (!(obj instanceof PageHeadTwin)) {
			return false;
		}
		// Order matters: a twin with top and bottom swapped is not equal.
		if (!headers[0].equals(((PageHeadTwin)obj).headers[0])) {
			return false;
		}
		if (!headers[1].equals(((PageHeadTwin)obj).headers[1])) {
			return false;
		}
		return true;
	}


	public final Class getCategory() {
		return PageHeaderAttribute.class;
	}


	public final java.lang.String getName() {
		return "@page-head-twin";
	}


	public int getRequiredHeight(int pageWidthWithMargins, 
	                             PrintParameterHolder pageHolder) {
		// The required height is the sum of both parts, e.g. 20 + 12 = 32.
		int height = headers[0].getRequiredHeight(pageWidthWithMargins, 
		                                          pageHolder);
		height += headers[1].getRequiredHeight(pageWidthWithMargins, 
                                               pageHolder);
		return height;
	}


	/**
	 * Hash code for PageHeadTwin attribute equals the bitwise-OR of 
	 * the hash codes of the two subordinate attributes that make up
	 * this composite header.
	 */
	public int hashCode() {
		return headers[0].hashCode() | headers[1].hashCode();
	}


	/**
	 * Printing a <CODE>PageHeadTwin</CODE> attribute requires printing the
	 * two sub-attributes, remembering the height of the top header, and
	 * then printing the bottom header below the top header.
	 */
	public int print(Graphics2D g2d, int pageWidthWithMargins, 
                     int topAlignmentX, int topAlignmentY,
	                 PrintParameterHolder pageHolder) {
		int topHeaderHeight = 0;
		int actualHeight = 0;
		
		topHeaderHeight = headers[0].print(g2d, pageWidthWithMargins, 
		                                   topAlignmentX, topAlignmentY, 
		                                   pageHolder);
		// The bottom header starts where the top one actually ended, using its printed height
		// rather than its required height. With topAlignmentY 100 and a top height of 20, the
		// bottom header starts at 120.
		actualHeight = headers[1].print(g2d, pageWidthWithMargins, 
		                                topAlignmentX, 
		                                topAlignmentY + topHeaderHeight, 
		                                pageHolder);
		// Returns the combined printed height, e.g. 20 + 12 = 32.
		actualHeight += topHeaderHeight;
		return actualHeight;
	}

	
	public String toString() {
		return "[" + headers[0].getClass().getName() + ", " + 
		             headers[1].getClass().getName() + "]";
	}
}
