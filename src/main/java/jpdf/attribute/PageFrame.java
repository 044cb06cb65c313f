package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the frame around the page area is to be printed.
 *
 */
public class PageFrame extends BooleanSyntax implements PrintRequestAttribute {

	// TRUE = Print frame.
	// FALSE = Do NOT print frame.

	/**
	 * Frame will be printed around the page area.
	 */
	public static final PageFrame TRUE = new PageFrame(true);

	/**
	 * Frame will NOT be printed around the page area.
	 */
	public static final PageFrame FALSE = new PageFrame(false);

	private static final long serialVersionUID = 120L;

	/**
	 * Construct a new PageFrame attribute with the specified boolean value.
	 * <code>true</code> indicates that a frame is to be printed around the page
	 * area. <code>false</code> indicates that no frame will be printed.
	 *
	 * @param value
	 *            Boolean value.
	 */
	private PageFrame(final boolean value) {
		// Private, so only TRUE and FALSE exist, which the identity test in isToPrintFrame needs.
		super(value);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageFrame, the getCategory method returns PageFrame.class.
	 */
	@Override
	public final Class getCategory() {
		// Own category, so a frame setting does not displace header or footer attributes.
		return PageFrame.class;
	}

	/**
	 * Default value to return if a frame attribute is not provided.
	 *
	 * @return If a frame must be printed
	 */
	public static boolean getDefaultValue() {
		// With no stored frame attribute, no frame is drawn.
		return false;
	}

	/**
	 * Returns the name of this printing attribute. For class PageFrame, the the
	 * method returns "@page-frame".
	 */
	@Override
	public final String getName() {
		return "@page-frame";
	}

	/**
	 * Determines if the frame will printed around the page area, given the
	 * application's stored attributes. If no attributes are given the return
	 * value will be <code>false</code> (no frame drawn).
	 *
	 * @param attributes
	 *            Application's attributes stored for this purpose or
	 *            <code>null</code> to use the default value.
	 * @return If the frame will be printed around the page area.
	 */
	public static boolean isToPrintFrame(final AttributeSet attributes) {
		return isToPrintFrame(attributes, getDefaultValue());
	}

	/**
	 * Determines if the frame will printed around the page area, given the
	 * application's stored attributes or the passed default value. If no
	 * attributes are given the passed default value is returned.
	 *
	 * @param attributes
	 *            Application's attributes stored for this purpose or
	 *            <code>null</code> to use the default value.
	 * @param defaultValue
	 *            Flag to return when the application has not stored a frame
	 *            attribute.
	 * @return If the frame will be printed around the page area.
	 */
	public static boolean isToPrintFrame(final AttributeSet attributes,
			final boolean defaultValue) {
		PageFrame flag = null;
		boolean toPrintFrame = defaultValue;
		if (attributes != null) {
			flag = (PageFrame) attributes.get(PageFrame.class);
			// Identity with TRUE is valid because only TRUE and FALSE are created. A null set or a
			// missing entry keeps defaultValue.
			if (flag != null)
				toPrintFrame = flag == TRUE;
		}
		return toPrintFrame;
	}

	@Override
	protected BooleanSyntax getFalseInstance() {
		// Gives BooleanSyntax the shared instances, so it never creates new ones.
		return PageFrame.FALSE;
	}

	@Override
	protected BooleanSyntax getTrueInstance() {
		return PageFrame.TRUE;
	}
}
