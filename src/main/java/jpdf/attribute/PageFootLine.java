package jpdf.attribute;

import java.awt.Color;
import java.awt.Graphics2D;

import jpdf.manage.PrintParameterHolder;

/**
 * Specifies a one-line horizontal rule for placement on the top of the page
 * footer area.
 * <p>
 * If not specified, no line is drawn.
 */
public class PageFootLine extends PageLineSyntax implements PageFooterAttribute {

	/**
	 * Changing this serial version makes footer lines serialized under the current value
	 * unreadable.
	 */
	private static final long serialVersionUID = 201L;

	/**
	 * Constructs a new footer line attribute with the given color and thickness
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
	public PageFootLine(final Color color, final int thickness) {
		// Color and thickness are checked in PageLineSyntax. This class only fixes the footer
		// category, the name and the last flag passed to paintLine.
		super(color, thickness);

	}

	/**
	 * Constructs a new footer line attribute of the given color, thickness and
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
	public PageFootLine(final Color color, final int thickness, final int leftOffset, final int rightOffset) {
		super(color, thickness, leftOffset, rightOffset);

	}

	/**
	 * Tests this PageFootLine attribute for equality with the passed object. This
	 * attribute is equal to the passed object if and only if the passed object
	 * is an instance of the PageFootLine class and the same component(s) of the
	 * line are defined in both objects.
	 * @param object
	 *            Object to test for equality.
	 * @return True if this attribute is equal to <code>object</code>; false
	 *         otherwise.
	 */
	public boolean equals(final Object object) {
		// The type check comes first, so a PageHeadLine with identical values is never equal to
		// this footer line.
		if (!(object instanceof PageFootLine))
			return false;

		return super.equals(object);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageFootLine, the getCategory method returns
	 * PageFooterAttribute.class.
	 */
	public final Class getCategory() {
		// An attribute set keeps one value per category. Lines, notes and composite footers
		// therefore replace each other in a set.
		return PageFooterAttribute.class;
	}

	/**
	 * Returns the name of this printing attribute. For class PageFootLine, the
	 * the method returns "@page-foot-line".
	 */
	public final String getName() {
		return "@page-foot-line";
	}

	public int print(final Graphics2D g, final int width, final int yPos, final int pageIndex, final PrintParameterHolder params) {
		// The trailing true is the only difference from PageHeadLine, which passes false to the
		// same paintLine.
		return paintLine(g, width, yPos, pageIndex, true);
	}
}
