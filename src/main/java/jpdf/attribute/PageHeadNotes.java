package jpdf.attribute;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.print.attribute.AttributeSet;

import jpdf.manage.PrintParameterHolder;

/**
 * Specifies miscellaneous notes for placement at the three locations of the
 * header area.
 *
 */
public class PageHeadNotes extends PageNotesSyntax implements PageHeaderAttribute {

	/**
	 * Changing this serial version makes stored header notes unreadable.
	 */
	private static final long serialVersionUID = 120L;

	/**
	 * Constructs a new header-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates. Pass <code>null</code> to omit a note.
	 *
	 * @param l
	 *          Text intended for the beginning of the header.
	 * @param c
	 *          Text intended for the middle of the header.
	 * @param r
	 *          Text intended for the end of the header.
	 */
	public PageHeadNotes(final String l, final String c, final String r) {
		super(l, c, r);

	}

	/**
	 * Constructs a new header-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates. <code>null</code> is not permitted for the color. Pass
	 * <code>null</code> to omit a note.
	 *
	 * @param l
	 *          Text intended for the beginning of the header.
	 * @param c
	 *          Text intended for the middle of the header.
	 * @param r
	 *          Text intended for the end of the header.
	 * @param color
	 *          Color of the text.
	 */
	public PageHeadNotes(final String l, final String c, final String r, final Color color) {
		super(l, c, r, color);

	}

	/**
	 * Constructs a new header-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates. Pass <code>null</code> to omit a note.
	 *
	 * @param l
	 *            Text intended for the beginning of the header.
	 * @param c
	 *            Text intended for the middle of the header.
	 * @param r
	 *            Text intended for the end of the header.
	 * @param fontSize
	 *            Point-size of the text.
	 * @exception IllegalArgumentException
	 *                Thrown if the given font-size is not greater than 1.
	 */
	public PageHeadNotes(final String l, final String c, final String r, final float fontSize) {
		// deriveFont(float) keeps the face and style of the default note font and changes only the
		// size. The color is fixed to black.
		super(l, c, r, Color.BLACK, getDefaultNoteFont().deriveFont(fontSize));

	}

	/**
	 * Constructs a new header-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates. <code>null</code> is not permitted for the color. Pass
	 * <code>null</code> to omit a note.
	 *
	 * @param l
	 *            Text intended for the beginning of the header.
	 * @param c
	 *            Text intended for the middle of the header.
	 * @param r
	 *            Text intended for the end of the header.
	 * @param color
	 *            Color of the text.
	 * @param fontSize
	 *            Point-size of the text.
	 * @exception IllegalArgumentException
	 *                Thrown if the given color is <code>null</code> or the
	 *                font-size is not greater than 1.
	 */
	public PageHeadNotes(final String l, final String c, final String r, final Color color, final float fontSize) {
		// As above, but the caller's color replaces black.
		super(l, c, r, color, getDefaultNoteFont().deriveFont(fontSize));

	}

	/**
	 * Constructs a new header-notes attribute with the three lines of text
	 * defined for the left-justified, centered and right-justified
	 * x-coordinates. <code>null</code> is not permitted for the color or font.
	 * <p>
	 * Pass <code>null</code> to omit a note.
	 *
	 * @param l
	 *            Text intended for the beginning of the header.
	 * @param c
	 *            Text intended for the middle of the header.
	 * @param r
	 *            Text intended for the end of the header.
	 * @param color
	 *            Color of the text.
	 * @param font
	 *            Font to draw the text with.
	 * @exception IllegalArgumentException
	 *                Thrown if the given font or color is <code>null</code>.
	 */
	public PageHeadNotes(final String l, final String c, final String r, final Color color, final Font font) {
		super(l, c, r, color, font);

	}

	/**
	 * Tests this PageHeadNotes attribute for equality with the passed object.
	 * This attribute is equal to the passed object if and only if the passed
	 * object is an instance of the PageHeadNotes class and the same component(s)
	 * of the notes are defined in both objects.
	 * @param object
	 *            Object to test for equality.
	 * @return True if this attribute is equal to <code>object</code>; false
	 *         otherwise.
	 */
	@Override
	public boolean equals(final Object object) {
		// The type check comes first, so PageFootNotes with the same texts never equal header
		// notes.
		if (!(object instanceof PageHeadNotes))
			return false;

		return super.equals(object);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageHeadNotes, the getCategory method returns
	 * PageHeaderAttribute.class.
	 */
	@Override
	public final Class getCategory() {
		// Sharing the header category makes these notes replace any other header attribute stored
		// in the same set.
		return PageHeaderAttribute.class;
	}

	/**
	 * Returns null when the set has no entry under this key. The set must be non-null, because get
	 * is called on it directly.
	 */
	public static String[] getFormattedNotes(final AttributeSet attributes, final PrintParameterHolder params) {
		String[] fmtNotes = null;
		final Object headAttr = attributes.get(PageHeaderAttribute.class);
		final PageHeadNotes headNotes = headAttr instanceof PageHeadNotes ? (PageHeadNotes) headAttr : null;
		if (headNotes != null) {
			fmtNotes = headNotes.getFormattedNotes(params);
		}
		return fmtNotes;
	}

	/**
	 * Returns the name of this printing attribute. For class PageHeadNotes, the
	 * the method returns "@page-head-notes".
	 */
	@Override
	public final String getName() {
		// getRequiredHeight is not overridden here, so header notes use the base height, unlike
		// footer notes, which add one.
		return "@page-head-notes";
	}

	/**
	 * Prints the notes in the header area.
	 *
	 * @param g
	 *            Graphics to draw on.
	 * @param width
	 *            Maximum width of the header.
	 * @param yPos
	 *            Y-coordinate of the header.
	 * @param pageIndex
	 *            Value passed on to the notes printing.
	 * @param params
	 *            Parameters specifying the current printing state.
	 *
	 * @return Height of all lines printed.
	 */
	public int print(final Graphics2D g, final int width, final int yPos, final int pageIndex, final PrintParameterHolder params) {
		// The index is passed on unchanged with false. PageFootNotes instead adds one to the index
		// and passes true.
		return print(g, width, yPos, pageIndex, params, false);
	}
}
