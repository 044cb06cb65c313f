package jpdf.report.form.text;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import jpdf.manage.PrintManager;
import jpdf.printer.TextAreaPrinter;
import jpdf.printer.swing.DoNotPrintConfigure;

import priritec.system.utility.TextFileUtility;

/**
 * A FormTextArea is a subclass of a JTextArea that can be used in forms.
 * It supports detecting the "virtual" height of its text content.
 * It also allows a portion of the text to be split into another TextArea.
 * <BR>See <CODE>FormText</CODE> which is generally a more useable version
 * of this utility.
 *
 * @see FormText
 */

public class FormTextArea extends JTextArea implements DoNotPrintConfigure
{

	/**
	  * Constructs a <CODE>FormTextArea</CODE>, using the specified text and font.
	  *
	  * @param text the contents of the component.
	  * @param font the font for the component (e.g., Font.decode("SansSerif-bold-24");).
	  */
	public FormTextArea(String text , Font font)
	{
		// Defaults to no border and black text.
		this(text, font, null , Color.BLACK);
	}
	/**
	  * Constructs a <CODE>FormTextArea</CODE>, using the specified text, border, and font.
	  *
	  * @param text the contents of the component.
	  * @param font the font for the component (e.g., Font.decode("SansSerif-bold-24");).
	  * @param border the border for the component
	  */
	public FormTextArea(String text , Font font , Border border)
	{
		this(text, font, border , Color.BLACK);
	}
	/**
	  * Constructs a <CODE>FormTextArea</CODE>, using the specified text, font, border, and color.
	  *
	  * @param text the contents of the component.
	  * @param font the font for the component (e.g., Font.decode("SansSerif-bold-24");).
	  * @param color the text color for the component
	  * @param border the border for the component.
	  */
	public FormTextArea(String text , Font font , Border border , Color color)
	{
		super(text);
		// Word wrap makes line positions depend on the component width, which the break and sizing
		// methods rely on.
		this.setWrapStyleWord(true);
		this.setLineWrap(true);
		this.setFont(font);
		this.setForeground(color);
		this.setBorder(border);
		// Not opaque, so no background is painted behind the text.
		setOpaque(false);
		TextAreaPrinter.configureForPrinting(this);
	}
	/**
	 * Returns any remaining text which flows below the specified height.
	 * <BR>This method is useful for splitting a <CODE>FormTextArea</CODE> into pages.
	 * When called, all text below the specified height is permanently removed from this <CODE>FormTextArea</CODE>.
	 *
	 * @param breakHeight 			the y above which all remaining portions of this text area is to removed.
	 * @return any text can't fit above breakHeight.
	 */
	public String breakAtHeightAbove(int breakHeight)
	{
		String		remainingText 	= null;
		int			indexAtOrAboveY	= 0; 
		int			indexBelowY		= 0;

		// Nothing is split, and null is returned, when breakHeight is at or below the bottom of
		// the last character.
		if (breakHeight >= getLastCharBottom()) return null;
		// The probe point is one pixel inside the left inset, so it maps to the start of the line
		// containing breakHeight. That line and everything after it are removed.
		Point point = new Point(getInsets().left+1 , breakHeight);
		remainingText = splitTextAt(point);
		return remainingText;
	}
	/**
	 * Returns any remaining text which flows below the specified height.
	 * <BR>This method is useful for splitting a <CODE>FormTextArea</CODE> into pages.
	 * When called, all text below the specified height is permanently removed from this <CODE>FormTextArea</CODE>.
	 *
	 * @param breakHeight 			the y at or below which all remaining portions of this text area is to removed.
	 * @return any text can't fit at or below the breakHeight.
	 */
	public String breakAtHeightBelow(int breakHeight)
	{
		String		remainingText 	= null;
		int			indexAtOrAboveY	= 0; 
		int			indexBelowY		= 0;
		int			modelRectHeight = 0;

		if (breakHeight >= getLastCharBottom()) return null;
		modelRectHeight = getRowHeight();
		// Adding one row height moves the probe to the next line, so the line containing
		// breakHeight stays here.
		Point point = new Point(getInsets().left+1 , breakHeight + modelRectHeight);
		remainingText = splitTextAt(point);
		return remainingText;
	}
	/**
	 * Constructs a <CODE>FormTextArea</CODE>, using the specified text file and font.
	 * @param inFile the input file of the component text.  If the file can't be read,
	 * an error message is returned.  The text of the file can be retrieved
	 * by calling the <CODE>getText()</CODE> method of the returned object.
	 *
	 * @param font 			the font for the component (e.g. Font.decode("SansSerif-bold-24");).
	 */
	public static FormTextArea createInstance(File inFile , Font font)
	{
		FormTextArea	c = null;
		String			text   = null;

		try
		{
		  text = TextFileUtility.readTextFile(inFile);
		}
		catch (Throwable ex2)
		{	
			// A read failure never throws; the file name and the exception text become the
			// content. Throwable is caught, so Errors are included.
			text = "***ERROR -- Could not read file: " + inFile + "\n" + ex2;
		}
		c = new FormTextArea(text , font);
		return c;
	}
	/**
	 * Returns the y-location (in logical units) of the last displayable
	 * text character.<BR>This will be the y bottom of the
	 * last character to be physically painted.
	 * @return the y-location of the bottom of the last displayable character,
	 * or zero if there is no text.
	 */
	public int getLastCharBottom()
	{
		Rectangle	charRectangle	= null;
		int			charIndex	 	= 0;
		int			halfHeight		= 0;
		int			textLength 	= 0;

		// Index of the last character; an empty document gives -1 and returns 0.
		textLength = getDocument().getLength() - 1;								// get last character location
		if (textLength < 0) return 0;
		charIndex = textLength;
		charRectangle = modelRectangle(charIndex);
		// modelToView returns null when the area has no usable size yet, and modelRectangle
		// returns null on a bad index. Both cases fall back to the component height.
		if (charRectangle != null)
			return charRectangle.y+charRectangle.height-1;						// return bottom location
		return getHeight();														// just return bottom of textarea
	}

	/**
	 * Size the height of the <CODE>FormTextArea</CODE> to its text contents at the
	 * specified text width.
	 * @param width the width to which the <CODE>FormTextArea</CODE> text is to be sized.
	 * @return the "virtual" height required to display all the text in a text area of the specified width.
	 */
	public int sizeToWidth(int width)
	{
		int				actualHeight = 0;

		// A scale of 1.0 sizes the component at its unscaled font.
		actualHeight = TextAreaPrinter.sizeComponentToWidth(this , getInsets() , width , 1.0f);															
		return actualHeight;
	}
	/**
	 * Vertically split the text in this JTextArea at the point
	 * specified by the argument.<BR>
	 * The return text is removed from this JTextArea.
	 *
	 * @param breakPoint a point at which the text is to be vertically split.
	 * @return the text from the breakPoint on, or null if nothing is split off.
	 */
	private String splitTextAt(Point breakPoint)
	{
		String			remainingText	= null;
		Document		doc				= null;
		int				textLength 		= 0;
		int				indexAtOrAboveY	= 0; 

		doc				= getDocument();
		textLength 		= doc.getLength();
		indexAtOrAboveY	= viewToModel(breakPoint);					// get the splitting index
		// An index at or past the last character splits nothing, and the method returns null.
		if (indexAtOrAboveY < textLength-1)
		{
			try
			{
				// The remainder must be copied before setText replaces the document contents.
				remainingText 	= getText(indexAtOrAboveY,textLength - indexAtOrAboveY);	// get remaining text
				setText(getText(0,indexAtOrAboveY));			// truncate this text area
			}
			catch (BadLocationException ex2)
			{	
				// Errors are passed to PrintManager rather than thrown to the caller.
				PrintManager.handleException(ex2);
			}
		}
		return remainingText;
	}
	private Rectangle modelRectangle(int charIndex)
	{
		Rectangle 	modelRectangle = null;

		try
		{
			modelRectangle = modelToView(charIndex);
		}
		catch (BadLocationException ex2)
		{	
			PrintManager.handleException(ex2);
		}
		return modelRectangle;
	}
}
