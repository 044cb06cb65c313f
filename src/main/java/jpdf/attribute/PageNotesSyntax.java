package jpdf.attribute;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.geom.AffineTransform;
import java.awt.print.PrinterGraphics;

import jpdf.manage.PrintParameterHolder;

import priritec.gui.plaf.PlafBase;
import priritec.system.constant.PlatformConstants;

/**
 * Abstract superclass of attributes that represent notes that print
 * on pages of JPDF reports.
 * <P>
 * This attribute simply defines the three logical columns where
 * notes can be printed: "on the left", "centered" and "on the 
 * right".
 * 
 */
public abstract class PageNotesSyntax extends StringArraySyntax 
    implements PageHeaderFooterAttribute {
	
	/**
	 * Constant for the left note column.
	 */
	public static final int LEFT = 0;
	
	/**
	 * Constant for the centered note column.
	 */
	public static final int CENTER = 1;
	
	/**
	 * Constant for the right note column.
	 */
	public static final int RIGHT = 2;

	/**
	 * This is non-null only on Java 1.6, and it is used only when isJava16 is true (see print), so
	 * a null transform is never set.
	 */
	private static final AffineTransform identityTransform;

    private static final long serialVersionUID = 120L;
	
	private static Font defaultFont;
	static {
		// The label font is forced to plain. Instances capture the default font at construction,
		// so later calls to setDefaultNoteFont do not affect existing notes.
		defaultFont = PlafBase.getInstance().getLabelFont();
		if (!defaultFont.isPlain()) {
		    defaultFont = defaultFont.deriveFont(Font.PLAIN);
		}
		identityTransform = PlatformConstants.isJava16 ? new AffineTransform() : null;
	}
	
	/**
	 * Number of points by which left and right page notes are inset.
	 * This default should be good if you use the default note font but
	 * you may need to adjust it.
	 */
	private static int noteXOffsetLeft = 6;
	/**
	 * The negative default lets right notes end 2 points past the page width. This value and the
	 * left inset are static, so changing them affects every notes attribute.
	 */
	private static int noteXOffsetRight = -2;

	
	private Color notesColor = null;
	private Font notesFont = null;

	
	
    /**
     * Constructs black notes in the default note font, which you
     * configure with setDefaultNoteFont(Font).
     * 
     * @param leftNote  Text for the note on the left of the header.
     * @param centerNote  Text for the note on the center.
     * @param rightNote  Text for the note on the right of the page. 
     */
	public PageNotesSyntax(String leftNote, String centerNote, 
	                       String rightNote) {
		this(leftNote, centerNote, rightNote, Color.BLACK, 
		     getDefaultNoteFont());
	}
	
    
    /**
     * Constructs notes of a specified color in the default note font.
     * 
     * @param leftNote  Text for the note on the left of the page.
     * @param centerNote  Text for the note on the center.
     * @param rightNote  Text for the note on the right of the page. 
     * @param notesColor  Color of the text for the notes.
     */
	public PageNotesSyntax(String leftNote, String centerNote, 
	                       String rightNote, Color notesColor) {
		this(leftNote, centerNote, rightNote, notesColor, getDefaultNoteFont());
	}


    /**
     * Constructs notes of a specified color and font. A null note is
     * stored as an empty string.
     * 
     * @param leftNote  Text for the note on the left of the page.
     * @param centerNote  Text for the note on the center.
     * @param rightNote  Text for the note on the right of the page. 
     * @param notesColor  Color of the text for the notes.
     * @param notesFont  Font of the notes (all 3 note columns render 
     *     in the same font).
     */
	public PageNotesSyntax(String leftNote, String centerNote, 
	                       String rightNote, Color notesColor, Font notesFont) {
		// Null notes become empty strings, so print can call length() without null checks.
		super(new String[] {leftNote != null ? leftNote : "", 
                            centerNote != null ? centerNote : "", 
		                    rightNote != null ? rightNote : ""});
		// The color and font are stored as given. equals, hashCode and the height and print
		// methods dereference them, so both are expected to be non-null.
		this.notesColor = notesColor;
		this.notesFont = notesFont;
	}

	/**
	 * Two notes attributes are equal if they have the same color, font
	 * and notes. This method relies on the equals method of the
	 * <CODE>Color</CODE> and <CODE>Font</CODE> classes.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PageNotesSyntax)) {
			return false;
		}
		if (!notesColor.equals(((PageNotesSyntax)obj).getNotesColor())) {
			return false;
		}
		if (!notesFont.equals(((PageNotesSyntax)obj).getNotesFont())) {
			return false;
		}
		// The three note strings are compared by the superclass.
		return super.equals(obj);
	}

   
	/**
     * Return the formatted value for the notes at the specified array index
     * of the three-element array.
     * 
     * @param notesColumn  Zero-based index to the type of note for which 
     *     the formatted value is wanted.
     * @param ppHolder  Print parameter holder prepared for the page that
     *     is currently being printed.
     *          
     * @return Formatted string for the specified type of note of the page
     *    that is currently being printed.
     */
	 public String formatValue(int notesColumn, PrintParameterHolder ppHolder) {
		// The holder must be non-null here, unlike in getFormattedNotes.
		return ppHolder.replaceMarkers(getArrayElementValue(notesColumn));
	}
	 
	
	/**
	 * Return the default note font that is used for notes for which
	 * a font was not specified when the attribute was constructed.
	 * 
	 * @see #setDefaultNoteFont
	 * 
	 * @return Default font.
	 */
	public static Font getDefaultNoteFont() {
		return defaultFont;
	}
	
	
    /**
     * Return the text of the note that prints in the middle of the page,
     * independent of which margin is wider.
     * 
     * @return Center note.
     */
	public String getNoteCenter() {
		return getArrayElementValue(CENTER);
	}
	
	
    /**
     * Return the text of the note that prints on the left of the page.
     * 
     * @return Left note.
     */
	public String getNoteLeft() {
		return getArrayElementValue(LEFT);
	}
	
	
    /**
     * Return the text of the note that prints on the right of the page.
     * 
     * @return Right note.
     */
	public String getNoteRight() {
		return getArrayElementValue(RIGHT);
	}

	
    /**
     * Return the color to use for these report notes.
     * 
     * @return Note text color.
     */
	public Color getNotesColor() {
		return this.notesColor;
	}


    /**
     * Return the font to use for all notes printed on this header
     * or footer.
     * 
     * @return Note-row font.
     */
	public Font getNotesFont() {
		return this.notesFont;
	}

	
    /**
     * Returns the current number of points by which left notes are
     * indented.
     * 
     * @return Offset in points.
     */
	public static int getNoteXOffsetLeft() {
		return noteXOffsetLeft;
	}

	
    /**
     * Returns the current number of points from the right side at which
     * right notes end.
     * 
     * @return Offset in points.
     */
	public static int getNoteXOffsetRight() {
		return noteXOffsetRight;
	}
	
	
    /**
     * Returns the number of vertical points that are needed for
     * printing the notes on the header or footer.
     *     
     * @param maxPrintWidth  Maximum width passed to the print method (not
     *     actually needed).
     * 
     * @return The number of vertical pixels needed to print the notes,
     *    which is the font height of the notes row, or an estimate of it
     *    when there is no active window.
     */
	public int getRequiredHeight(int maxPrintWidth, PrintParameterHolder ppHolder) {
	    Window currWin = null;
        Font reportFont = getNotesFont();
        int noteHeight = 0;
        int fontHeight = 0;
        
        // The active window supplies real font metrics.
        currWin = KeyboardFocusManager.getCurrentKeyboardFocusManager()
                          .getActiveWindow();
        if (currWin != null) {
        	FontMetrics fontMetrics = currWin.getFontMetrics(reportFont);
        	noteHeight = fontMetrics.getHeight();
        } else {
        	// Without an active window the height is estimated as 1.4 times the point size. For
        	// example, 12 pt gives 12 + (int)4.8 = 16.
        	fontHeight = reportFont.getSize();
        	noteHeight = fontHeight + (int) (fontHeight * 0.4f);
        }
        return noteHeight;
	}

	
	/**
	 * The hash code for <CODE>PageNotesSyntax</CODE> 
	 * attributes is the bitwise-OR of the hash code for the <CODE>
	 * StringArraySyntax</CODE> attribute with the hash codes of the
	 * <CODE>Color</CODE> and <CODE>Font</CODE> objects.
	 */
	public int hashCode() {
		// OR-combining the three hash codes means unequal attributes can still share a hash.
		return super.hashCode() | notesColor.hashCode() | notesFont.hashCode();
	}
	

	/**
	 * The notes attribute prints out like this: "[left | center | right]". 
	 */
	public String toString() {
		return "[" + getNoteLeft() + " | " + getNoteCenter() + 
		             " | " + getNoteRight() + "]"; 
	}
	
	
    /**
     * Set the default note font that is used for notes for which
     * a font was not specified when the attribute was constructed.
     * 
     * @param font  Font to use for notes for which you don't specify
     *     a specific note font.
     */
	public static void setDefaultNoteFont(Font font) {
		defaultFont = font;
	}
	
	
    /**
     * Set the number of points by which left notes are indented.
     *     
     * @param leftOffset  Offset from left in points.
     */
	public static void setNoteXOffsetLeft(int leftOffset) {
		noteXOffsetLeft = leftOffset;
	}

	
    /**
     * Set the number of points from the right side at which right notes
     * end.
     *     
     * @param rightOffset  Offset from right in points.
     */
	public static void setNoteXOffsetRight(int rightOffset) {
		noteXOffsetRight = rightOffset;
	}

	
    /**
     * Returns the x-coordinate at which the centered note starts.
     * 
     * @param note  Centered note as a string.
     * @param pageWidthWithMargins  The usable page width, needed to
     *     position the center note in the middle.
     * @param fontMetrics  Font metrics of the font in which the notes
     *     are printed.
     *     
     * @return Starting x coordinate for drawString.
     */
	protected static int computeCenterNoteXPos(String note, int pageWidthWithMargins,
	                                           FontMetrics fontMetrics) {
		// Centers the note within the usable width, e.g. (500 - 100) / 2 = 200. A note wider than
		// the page gets a negative x.
		return (pageWidthWithMargins - fontMetrics.stringWidth(note)) / 2;
	}

	
	protected static int computeLeftNoteXPos(String note, 
	                                         int pageWidthWithMargins,
	                                         FontMetrics fontMetrics) {
		// The left note's start depends only on the static inset, not on the text.
		return getNoteXOffsetLeft();
	}

	
	protected static int computeRightNoteXPos(String note, int pageWidthWithMargins,
	                                          FontMetrics fontMetrics) {
		// The note is right-aligned against the width minus the offset. For width 500, text width
		// 100 and offset -2, x is 402 and the note ends at 502.
		return pageWidthWithMargins - (fontMetrics.stringWidth(note) + getNoteXOffsetRight());
	}
	
	
    /**
     * Return an array with formatted versions of the three notes. Markers
     * are replaced only when a holder is given whose title is not the
     * no-replace marker.
     * 
     * @return The three notes, left, center and right.
     */
	protected String[] getFormattedNotes(PrintParameterHolder ppHolder) {
		String[] formNotes = new String[3];
		// With no holder the notes are returned exactly as stored, with markers intact.
		boolean replaceMarkers = (ppHolder != null);
			
		if (replaceMarkers) {
		    replaceMarkers = !"[[No Replace]]".equals(ppHolder.title);
		}
		if (replaceMarkers) {
			formNotes[LEFT] = ppHolder.replaceMarkers(getArrayElementValue(LEFT));
			formNotes[CENTER] = ppHolder.replaceMarkers(getArrayElementValue(CENTER));
			formNotes[RIGHT] = ppHolder.replaceMarkers(getArrayElementValue(RIGHT));
		} else {
			formNotes[LEFT] = getArrayElementValue(LEFT);
			formNotes[CENTER] = getArrayElementValue(CENTER);
			formNotes[RIGHT] = getArrayElementValue(RIGHT);
		}
		return formNotes;
	}
	
    
    /**
     * Print the note text for the current page.
     * 
     * @param g2d  Graphics context to which to print the notes.
     * @param pageWidthWithMargins  The usable page width which is needed
     *     to position notes on the left, on the right or in the center.
     * @param xOffset  Left edge of the print area of the notes.
     * @param y  The y-coordinate of the top of the print area of the notes,
     *     or of its bottom when <CODE>bottomAlign</CODE> is set.
     * @param bottomAlign  Whether the notes row is printed above the
     *    given "y" location (<CODE>true</CODE>) instead of below it.
     * 
     * @return Height in points of the printed notes row.
     */
	protected int print(Graphics2D g2d, int pageWidthWithMargins, 
	                    int xOffset, int y, 
	                    PrintParameterHolder ppHolder, boolean bottomAlign) {
		AffineTransform originalTransform = null;
		int yOffset = 0;
		String[] notePart = getFormattedNotes(ppHolder);
			
		Font theFont = getNotesFont();
		int noteHeight = 0;
		int baseNoteHeight = 0;
		int fontSize = 0;
		boolean onScreen = true;
        
		// The font is set before the metrics are read so that they describe the notes font. The
		// font and color stay set on the context afterwards.
		g2d.setFont(theFont);
		g2d.setColor(getNotesColor());
		// Only printer graphics on Java 1.6 measure under the identity transform. Every other case
		// counts as on-screen and measures under the current transform.
		onScreen = !(PlatformConstants.isJava16 && g2d instanceof PrinterGraphics);
        if (!onScreen) {
        	originalTransform = g2d.getTransform();
        	g2d.setTransform(identityTransform);
        }
        
		FontMetrics fontMetrics = g2d.getFontMetrics();
		
		noteHeight = fontMetrics.getHeight();
		// Text is drawn on the max-ascent baseline, raised one point for fonts larger than 10.
		baseNoteHeight = fontMetrics.getMaxAscent();
		fontSize = theFont.getSize();
		if (fontSize > 10) {
			baseNoteHeight -= 1;
		}
		if (!onScreen) {
        	g2d.setTransform(originalTransform);
        }
        // With bottomAlign the row ends at y. For example, y 700 with height 14 starts the row at
        // 686.
        y = bottomAlign ? y - noteHeight : y;
    	// Note positions are relative to this translation, which is undone at the end.
    	g2d.translate(xOffset, y);

		// Empty notes are skipped. yOffset holds each note's horizontal start.
		if (notePart[LEFT].length() > 0) {
		    yOffset = computeLeftNoteXPos(notePart[LEFT], 
		                                  pageWidthWithMargins, fontMetrics);
			g2d.drawString(notePart[LEFT], yOffset, baseNoteHeight);
		}
		if (notePart[CENTER].length() > 0) {
		    yOffset = computeCenterNoteXPos(notePart[CENTER], 
		                                    pageWidthWithMargins, fontMetrics);
			g2d.drawString(notePart[CENTER], yOffset, baseNoteHeight);
		}
		if (notePart[RIGHT].length() > 0) {
		    yOffset = computeRightNoteXPos(notePart[RIGHT], 
		                                   pageWidthWithMargins, fontMetrics);
			g2d.drawString(notePart[RIGHT], yOffset, baseNoteHeight);
		}
	
    	g2d.translate(-xOffset, -y);
		// The full row height is returned even when all three notes are empty.
		return noteHeight;
	}
}
