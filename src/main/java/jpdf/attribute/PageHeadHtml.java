package jpdf.attribute;

import javax.print.attribute.Attribute;

/**
 * Specifies an HTML-formatted document element.
 *
 */
public class PageHeadHtml extends PageHtmlSyntax implements PageHeaderAttribute {

	/**
	 * Changing this serial version makes stored HTML headers unreadable.
	 */
	private static final long serialVersionUID = 120L;

	/**
	 * Constructs a new header attribute from the given HTML string.
	 *
	 * @param html
	 *            HTML string.
	 * @exception IllegalArgumentException
	 *                If the HTML string is <code>null</code> or an empty string.
	 */
	public PageHeadHtml(final String html) {
		super(html);
	}

	/**
	 * Constructs a new header attribute from the given HTML string and scaling
	 * factor.
	 *
	 * @param html
	 *            HTML string.
	 * @param scaleFactor
	 *            Scale factor. Values greater than 1 increase the size, 1 is
	 *            normal, and less than 1 make the image smaller.
	 * @exception IllegalArgumentException
	 *                If the HTML string is <code>null</code> or an empty string.
	 */
	public PageHeadHtml(final String html, final float scaleFactor) {
		super(html, scaleFactor);
	}

	public Attribute cloneAttribute() {
		// The copy is rebuilt through the public constructor with the same string and scale
		// factor, so the constructor's checks run again.
		return new PageHeadHtml(HTML_STRING, scaleFactor);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageHeadHtml, the getCategory method returns
	 * PageHeaderAttribute.class.
	 */
	public final Class getCategory() {
		return PageHeaderAttribute.class;
	}

	/**
	 * Returns the name of this printing attribute. For class PageHeadHtml, the
	 * the method returns "@page-head-html".
	 */
	public final String getName() {
		return "@page-head-html";
	}

	/**
	 * Returns a string representation of this object for informational purposes.
	 */
	@Override
	public String toString() {
		return "[HTML Page Header]";
	}

	private Object readResolve() {
		// Called on deserialization to rebuild the object through a constructor. A scale factor of
		// 0 selects the one-argument form, leaving the factor to the superclass default.
		return (this.scaleFactor == 0) ? new PageHeadHtml(HTML_STRING)
				: new PageHeadHtml(HTML_STRING, this.scaleFactor);
	}
}
