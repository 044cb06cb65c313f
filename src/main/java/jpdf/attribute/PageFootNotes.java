package jpdf.attribute;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.print.attribute.AttributeSet;

import jpdf.manage.PrintParameterHolder;

/**
 * Specifies miscellaneous notes for placement at the three locations of the
 * footer area.
 *
 */
public class PageFootNotes extends PageNotesSyntax implements PageFooterAttribute {

	/**
	 * Changing this serial version makes previously serialized footer notes unreadable.
	 */
	private static final long serialVersionUID = 120L;

	/**
	 * Constructs a new footer-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates.
	 * <p>
	 * Pass <code>null</code> to omit a note.
	 *
	 * @param l
	 *            Text intended for the beginning of the footer.
	 * @param c
	 *            Text intended for the middle of the footer.
	 * @param r
	 *            Text intended for the end of the footer.
	 */
	public PageFootNotes(final String l, final String c, final String r) {
		super(l, c, r);

	}

	/**
	 * Constructs a new footer-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates. <code>null</code> is not permitted for the color.
	 * <p>
	 * Pass <code>null</code> to omit a note.
	 *
	 * @param l
	 *            Text intended for the beginning of the footer.
	 * @param c
	 *            Text intended for the middle of the footer.
	 * @param r
	 *            Text intended for the end of the footer.
	 * @param color
	 *            Color of the text.
	 */
	public PageFootNotes(final String l, final String c, final String r, final Color color) {
		super(l, c, r, color);

	}

	/**
	 * Constructs a new footer-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates.
	 *
	 * @param l
	 *            Text intended for the beginning of the footer.
	 * @param c
	 *            Text intended for the middle of the footer.
	 * @param r
	 *            Text intended for the end of the footer.
	 * @param fontSize
	 *            Point-size of the text.
	 * @exception IllegalArgumentException
	 *                Thrown if the given font-size is not greater than 1.
	 */
	public PageFootNotes(final String l, final String c, final String r, final float fontSize) {
		// deriveFont(float) keeps the face and style of the default note font and changes only the
		// size. The color is fixed to black.
		super(l, c, r, Color.BLACK, getDefaultNoteFont().deriveFont(fontSize));

	}

	/**
	 * Constructs a new footer-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates. <code>null</code> is not permitted for the color.
	 * <p>
	 * Pass <code>null</code> to omit a note.
	 *
	 * @param l
	 *            Text intended for the beginning of the footer.
	 * @param c
	 *            Text intended for the middle of the footer.
	 * @param r
	 *            Text intended for the end of the footer.
	 * @param color
	 *            Color of the text.
	 * @param fontSize
	 *            Point-size of the text.
	 * @exception IllegalArgumentException
	 *                Thrown if the given color is <code>null</code> or the
	 *                font-size is not greater than 1.
	 */
	public PageFootNotes(final String l, final String c, final String r, final Color color, final float fontSize) {
		// As above, but the caller's color is used in place of black.
		super(l, c, r, color, getDefaultNoteFont().deriveFont(fontSize));

	}

	/**
	 * Constructs a new footer-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates. <code>null</code> is not permitted for the color or font.
	 * <p>
	 * Pass <code>null</code> to omit a note.
	 *
	 * @param l
	 *            Text intended for the beginning of the footer.
	 * @param c
	 *            Text intended for the middle of the footer.
	 * @param r
	 *            Text intended for the end of the footer.
	 * @param color
	 *            Color of the text.
	 * @param font
	 *            Font to draw the text with.
	 * @exception IllegalArgumentException
	 *                Thrown if the given font or color is <code>null</code>.
	 */
	public PageFootNotes(final String l, final String c, final String r, final Color color, final Font font) {
		super(l, c, r, color, font);

	}

	/**
	 * Tests this PageFootNotes attribute for equality with the passed object.
	 * This attribute is equal to the passed object if and only if the passed
	 * object is an instance of the PageFootNotes class and the same component(s)
	 * of the notes are defined in both objects.
	 * @param object
	 *            Object to test for equality.
	 * @return True if this attribute is equal to <code>object</code>; false
	 *         otherwise.
	 */
	@Override
	public boolean equals(final Object object) {
		// The type check comes first, so PageHeadNotes with the same texts never equals footer
		// notes.
		if (!(object instanceof PageFootNotes))
			return false;

		return super.equals(object);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageFootNotes, the getCategory method returns
	 * PageFooterAttribute.class.
	 */
	@Override
	public final Class getCategory() {
		// Sharing the footer category means storing these notes replaces any other footer
		// attribute in the same set.
		return PageFooterAttribute.class;
	}

	/**
	 * Returns null when the set holds no entry under this key. The set itself must be non-null,
	 * because get is called on it directly.
	 */
	public static String[] getFormattedNotes(final AttributeSet attributes, final PrintParameterHolder params) {
		String[] fmtNotes = null;
		final Object footer = attributes.get(PageFooterAttribute.class);
		if (footer instanceof PageFootNotes) {
			fmtNotes = ((PageFootNotes) footer).getFormattedNotes(params);
		}
		return fmtNotes;
	}

	/**
	 * Returns the name of this printing attribute. For class PageFootNotes, the
	 * the method returns "@page-foot-notes".
	 */
	@Override
	public final String getName() {
		return "@page-foot-notes";
	}

	@Override
	public int getRequiredHeight(final int availWidth, final PrintParameterHolder params) {
		// Adds one unit to the height computed by PageNotesSyntax, so a base of 12 becomes 13.
		// PageHeadNotes adds nothing.
		return super.getRequiredHeight(availWidth, params) + 1;
	}

	public int print(final Graphics2D g, final int width, final int yPos, final int pageIndex, final PrintParameterHolder params) {
		// The index is passed on one higher, so index 0 reaches the notes printing as 1. The
		// trailing true differs from PageHeadNotes, which passes false and the index unchanged.
		return print(g, width, yPos, pageIndex + 1, params, true);
	}
}
