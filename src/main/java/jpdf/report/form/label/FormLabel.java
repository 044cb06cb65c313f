package jpdf.report.form.label;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import jpdf.printer.swing.PrintLabel;

/**
 * A <CODE>FormLabel</CODE> is a label for forms: a text, an icon or both,
 * in the default form font unless a font is given, at the top of its region.
 * <BR>A background color given to a constructor makes the label opaque.
 *
 * <BR>Sample Code:<CODE>
 * <BR>FormLabel l = new FormLabel("Name:", font, SwingConstants.RIGHT);
 * </CODE>
 *
 * @see  		HtmlFormLabel
 */
public class FormLabel extends PrintLabel
{
	/**
	 * The font of labels constructed without one.
	 */
	private static Font defaultFont = new Font("Sans Serif", Font.PLAIN, 10);

	/**
	 * Added to the width of the preferred size.
	 */
	private int addedPreferredWidth = 0;

	/**
	 * Construct a <CODE>FormLabel</CODE> containing the specified text.
	 * @param text			the text for the label.
	 */
	public FormLabel(String text)
	{
		this(text , SwingConstants.LEFT);
	}
	/**
	 * Construct a <CODE>FormLabel</CODE> containing the specified text.
	 * @param text			the text for the label.
	 * @param horizontalAlignment	LEFT, CENTER , RIGHT justification.
	 */
	public FormLabel(String text , int horizontalAlignment)
	{
		this(text , defaultFont , horizontalAlignment);
	}
	/**
	 * Construct a <CODE>FormLabel</CODE> containing the specified text, and border.
	 * @param text			the text for the label.
	 * @param border		the border for the label.
	 */
	public FormLabel(String text , Border border)
	{
		this(text);
		setBorder(border);
	}
	/**
	 * Construct a <CODE>FormLabel</CODE> containing the specified text and title color.
	 * @param text			the text for the label.
	 * @param color			the color of the text.
	 */
	public FormLabel(String text , Color color)
	{
		this(text);
		setForeground(color);
	}
	/**
	 * Construct a <CODE>FormLabel</CODE> containing the specified text, border, and title color.
	 * @param text			the text for the label.
	 * @param border		the border for the label.
	 * @param color			the color of the text.
	 */
	public FormLabel(String text , Border border , Color color)
	{
		this(text , border);
		setForeground(color);
	}
	/**
	 * Construct a <CODE>FormLabel</CODE> containing the specified text, border, background color and font.
	 * @param text			the text for the label.
	 * @param border		the border for the label.
	 * @param background	the background color of the label.
	 * @param font 			the font for the label.
	 */
	public FormLabel(String text , Border border , Color background , Font font)
	{
		this(text , font , background , SwingConstants.LEFT);
		setBorder(border);
	}
	/**
	 * Construct a <CODE>FormLabel</CODE> containing the specified text and font.
	 * @param text			the text for the label.
	 * @param font 			the font for the label.
	 */
	public FormLabel(String text , Font font)
	{
		this(text , font , SwingConstants.LEFT);
	}
	/**
	 * Construct a <CODE>FormLabel</CODE> containing the specified text and font.
	 * @param text			the text for the label.
	 * @param font 			the font for the label.
	 * @param horizontalAlignment	LEFT, CENTER , RIGHT justification.
	 */
	public FormLabel(String text , Font font , int horizontalAlignment)
	{
		super(text , horizontalAlignment);
		setFont(font);
		setVerticalAlignment(TOP);
	}
	/**
	 * Construct an opaque <CODE>FormLabel</CODE> containing the specified text, font and background color.
	 * @param text			the text for the label.
	 * @param font 			the font for the label.
	 * @param background	the background color of the label.
	 * @param horizontalAlignment	LEFT, CENTER , RIGHT justification.
	 */
	public FormLabel(String text , Font font , Color background , int horizontalAlignment)
	{
		this(text , font , horizontalAlignment);
		setBackground(background);
		setOpaque(true);
	}
	/**
	 * Construct a <CODE>FormLabel</CODE> containing the specified text, preceded by the icon.
	 * @param text			the text for the label.
	 * @param icon			the icon for the label.
	 */
	public FormLabel(String text , Icon icon)
	{
		super(text , icon , SwingConstants.LEFT);
		setFont(defaultFont);
		setVerticalAlignment(TOP);
	}
	/**
	 * Construct a <CODE>FormLabel</CODE> containing only the icon.
	 * @param icon			the icon for the label.
	 */
	public FormLabel(Icon icon)
	{
		super(icon , SwingConstants.LEFT);
		setFont(defaultFont);
		setVerticalAlignment(TOP);
	}
	/**
	 * Set the font of the labels constructed later without a font.
	 * @param font 			the default font.
	 */
	public static void setDefaultFont(Font font)
	{
		defaultFont = font;
	}
	/**
	 * Widen the label's preferred size, e.g. to leave space around its text.
	 * @param width 		the width added; calls add up.
	 */
	public void addToPreferredWidth(int width)
	{
		addedPreferredWidth += width;
	}
	/**
	 * The preferred size, widened by the added width.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension	size = super.getPreferredSize();

		size.width += addedPreferredWidth;
		return size;
	}
}
