package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Determines whether or not to include a line at the bottom of the page 
 * header or at the top of the page footer that separates report information
 * from the report title and report notes.
 *
 */
public class PageHeaderLine extends BooleanSyntax implements PrintRequestAttribute {
	/**
	 * TRUE and FALSE are the only instances because the constructor is private. That is why
	 * isToPrintLine can compare by identity.
	 */
	public static final PageHeaderLine TRUE = 
	                                 new PageHeaderLine(true);
	public static final PageHeaderLine FALSE = 
	                                 new PageHeaderLine(false);
	private static final long serialVersionUID = 120L;

			

	private PageHeaderLine(boolean value) {
		super(value);
	}


	protected BooleanSyntax getFalseInstance()   {
		return FALSE;
	}
	
	
	public final Class getCategory() {
		return PageHeaderLine.class;
	}
	
	
	public final java.lang.String getName() {
		return "@page-header-line";
	}
	
	
	protected BooleanSyntax getTrueInstance() {
		return TRUE;
	}
	
	
	public static boolean isToPrintLine(AttributeSet attrSet) {
		return isToPrintLine(attrSet, getDefaultValue());
	}
	
	
	public static boolean isToPrintLine(AttributeSet attrSet, 
	                                    boolean defaultValue) {
		PageHeaderLine headerAttr = null;
		boolean isToPrint = defaultValue;
		
		// A null set, or a set without this category, yields the given default.
		if (attrSet != null) {
			headerAttr = (PageHeaderLine) attrSet.get(PageHeaderLine.class);
			if (headerAttr != null) {
				// Identity comparison works only because no instances other than TRUE and FALSE
				// exist.
				isToPrint = (headerAttr == PageHeaderLine.TRUE);
			}
		}
		return isToPrint;
	}	
}
