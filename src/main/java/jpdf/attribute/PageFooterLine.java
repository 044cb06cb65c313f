package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the footer line is to be printed.
 *
 */
public class PageFooterLine extends BooleanSyntax implements PrintRequestAttribute {

	// TRUE = Print line.
	// FALSE = Do NOT print line.

	/**
	 * Footer line will be printed.
	 */
	public static final PageFooterLine TRUE = new PageFooterLine(true);

	/**
	 * Footer line will NOT be printed.
	 */
	public static final PageFooterLine FALSE = new PageFooterLine(false);

	/**
	 * Changing this serial version makes stored values unreadable.
	 */
	private static final long serialVersionUID = 120L;

	/**
	 * Construct a new PageFooterLine attribute with the specified boolean value.
	 * <code>true</code> indicates that the footer line is to be printed.
	 * <code>false</code> indicates that no line will be printed.
	 *
	 * @param value
	 *            Boolean value.
	 */
	private PageFooterLine(final boolean value) {
		// The constructor is private, so TRUE and FALSE are the only instances this class creates.
		super(value);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageFooterLine, the getCategory method returns
	 * PageFooterLine.class.
	 */
	@Override
	public final Class getCategory() {
		// This attribute has its own category, so it does not displace footer attributes stored in
		// the same set.
		return PageFooterLine.class;
	}

	/**
	 * Returns the name of this printing attribute. For class PageFooterLine, the
	 * the method returns "@page-footer-line".
	 */
	@Override
	public final String getName() {
		return "@page-footer-line";
	}

	/**
	 * Determines if the footer line will be printed, given the application's
	 * stored attributes or the default value.
	 *
	 * @param attributes
	 *            Application's attributes stored for this purpose or
	 *            <code>null</code> to use the default value.
	 * @return If the line will be printed.
	 */
	public static boolean isToPrintLine(final AttributeSet attributes) {
		// The fallback comes from getDefaultValue when the set is null or has no entry.
		return isToPrintLine(attributes, getDefaultValue());
	}

	/**
	 * Determines if the footer line will be printed, given the application's
	 * stored attributes or the passed default value. If no attributes are given
	 * the passed default value is returned.
	 *
	 * @param attributes
	 *            Application's attributes stored for this purpose or
	 *            <code>null</code> to use the default value.
	 * @param defaultValue
	 *            Flag to return when the application has not stored a line
	 *            attribute.
	 * @return If the footer line will be printed.
	 */
	public static boolean isToPrintLine(final AttributeSet attributes,
			final boolean defaultValue) {
		PageFooterLine flag = null;
		boolean toPrintLine = defaultValue;
		if (attributes != null) {
			flag = (PageFooterLine) attributes.get(PageFooterLine.class);
			// Identity with TRUE works because only TRUE and FALSE are built here. A null set or a
			// missing entry keeps defaultValue.
			if (flag != null)
				toPrintLine = flag == TRUE;
		}
		return toPrintLine;
	}

	/**
	 * Gives BooleanSyntax the shared instances, so it never creates new ones.
	 */
	@Override
	protected BooleanSyntax getFalseInstance() {
		return PageFooterLine.FALSE;
	}

	@Override
	protected BooleanSyntax getTrueInstance() {
		return PageFooterLine.TRUE;
	}
}
