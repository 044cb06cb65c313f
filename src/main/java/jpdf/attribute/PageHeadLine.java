package jpdf.attribute;

import java.awt.Color;
import java.awt.Graphics2D;

import jpdf.manage.PrintParameterHolder;

/**
 * Specifies a one-line horizontal rule for placement on the bottom of the page
 * header area.
 * <p>
 * If not specified, no line is drawn.
 */
public class PageHeadLine extends PageLineSyntax implements PageHeaderAttribute {

	/**
	 * Changing this serial version makes stored header lines unreadable.
	 */
	private static final long serialVersionUID = 201L;

	/**
	 * Constructs a new header line attribute with the given color and thickness
	 * spanning the full width of the page. <code>null</code> is not permitted.
	 *
	 * @param color
	 *          Color of the horizontal line.
	 * @param thickness
	 *          Thickness of the horizontal line in points.
	 * @exception IllegalArgumentException
	 *              Thrown if the given color is <code>null</code> or the width
	 *              does NOT lie within the bounds of the range.
	 */
	public PageHeadLine(final Color color, final int thickness) {
		// Color and thickness are checked in PageLineSyntax. This class fixes only the header
		// category, the name and the flag passed to paintLine.
		super(color, thickness);

	}

	/**
	 * Constructs a new header line attribute of the given color, thickness and
	 * page-offsets. <code>null</code> is not permitted.
	 *
	 * @param color
	 *          Color of the horizontal line.
	 * @param thickness
	 *          Thickness of the horizontal line in points.
	 * @param leftOffset
	 *          Offset from the left page margin. Valid values are from 0 to
	 *          LINE_OFFSET_MAX.
	 * @param rightOffset
	 *          Offset from the right page margin. Valid values are from 0 to
	 *          LINE_OFFSET_MAX.
	 * @exception IllegalArgumentException
	 *              Thrown if the given color is <code>null</code> or if the
	 *              offsets are out of range.
	 */
	public PageHeadLine(final Color color, final int thickness, final int leftOffset, final int rightOffset) {
		super(color, thickness, leftOffset, rightOffset);

	}

	/**
	 * Tests this PageHeadLine attribute for equality with the passed object. This
	 * attribute is equal to the passed object if and only if the passed object
	 * is an instance of the PageHeadLine class and the same component(s) of the
	 * line are defined in both objects.
	 * @param object
	 *            Object to test for equality.
	 * @return True if this attribute is equal to <code>object</code>; false
	 *         otherwise.
	 */
	public boolean equals(final Object object) {
		// The type check comes first, so a PageFootLine with identical values never equals this
		// header line.
		if (!(object instanceof PageHeadLine))
			return false;

		return super.equals(object);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageHeadLine, the getCategory method returns
	 * PageHeaderAttribute.class.
	 */
	public final Class getCategory() {
		// An attribute set keeps one value per category, so this line replaces any other header
		// attribute in the set.
		return PageHeaderAttribute.class;
	}

	/**
	 * Returns the name of this printing attribute. For class PageHeadLine, the
	 * the method returns "@page-head-line".
	 */
	public final String getName() {
		return "@page-head-line";
	}

	public int print(final Graphics2D g, final int width, final int yPos, final int pageIndex, final PrintParameterHolder params) {
		// The trailing false is the only difference from PageFootLine, which passes true to the
		// same paintLine.
		return paintLine(g, width, yPos, pageIndex, false);
	}
}
