package jpdf.report.form.text;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.InputStream;

import javax.swing.border.Border;

import jpdf.printer.swing.DoNotPrintConfigure;
import jpdf.report.text.WrappedPlainTextPanel;

import priritec.system.utility.TextFileUtility;

/**
 * A <CODE>FormWrappedTextPanel</CODE> is a subclass of a <CODE>jpdf.report.text.WrappedPlainTextPanel</CODE>
 * that can be used in forms.  It supports detecting the "virtual" height of its text content after it
 * has been broken into lines so it will fit within the specified width.
 * <BR>See <CODE>WrappedPlainTextPanel</CODE> which is generally a more useable version
 * of this utility.
 *
 * @see WrappedPlainTextPanel
 */


public class FormWrappedTextPanel extends WrappedPlainTextPanel implements DoNotPrintConfigure
{
	/**
	  * Constructs a <CODE>FormWrappedTextPanel</CODE> using the specified text and font.
	  *
	  * @param inText 			text to display left justified within the panel.
	  * @param font 			the font for the panel (e.g., Font.decode("SansSerif-bold-24");).
	  */
	public FormWrappedTextPanel(String inText , Font font)
	{
		// The font's point size is passed as the line height; for example, a 12-point font gives
		// a lineHeight of 12.
		this(inText , font , null , Color.BLACK , font.getSize());
	}
	/**
	  * Constructs a <CODE>FormWrappedTextPanel</CODE> using the specified text and font.
	  *
	  * @param inText 			the text contents of the component to display left justified.
	  * @param font 			the font for the panel (e.g., Font.decode("SansSerif-bold-24");).
	  * @param lineHeight		the height of each line, in points.
	  */
	public FormWrappedTextPanel(String inText , Font font , int lineHeight)
	{
		this(inText , font , null , Color.BLACK , lineHeight);
	}
	/**
	  * Constructs a <CODE>FormWrappedTextPanel</CODE> using the specified text and font.
	  *
	  * @param inText 			the text contents of the component to display left justified.
	  * @param font 			the font for the panel (e.g., Font.decode("SansSerif-bold-24");).
	  * @param border 			the border for the panel
	  * @param color 			the color for the panel (e.g., Color.BLACK);).
	  * @param lineHeight		the height of each line, in points.
	  */
	public FormWrappedTextPanel(String inText , Font font , Border border , Color color , int lineHeight)
	{
		// super receives the text, font and line height. Border and colour are applied afterwards, on
		// the constructed panel.
		super(inText , font , lineHeight);
		this.setMinimumBreakWidth(0);
		this.setForeground(color);
		this.setBorder(border);
		// Not opaque, so no background is painted behind the text.
		setOpaque(false);
	}
	/**
	 * Constructs a <CODE>FormWrappedTextPanel</CODE>, from the specified text file and font.
	 *
	 * @param inFile 			the input file of the component text.  If the file can't be read,
	 * an error message is used as the text.  The text of the file can be retrieved
	 * by calling the <CODE>getText()</CODE> method of the returned object.
	 * @param font 			the font for the panel (e.g. Font.decode("SansSerif-bold-24");).
	 */
	public static FormWrappedTextPanel createInstance(File inFile , Font font)
	{
		FormWrappedTextPanel	c 			= null;
		String					text 	= null;

		try
		{
		  // Read failures never throw. Throwable is caught, and the file name plus the exception
		  // text become the panel's text.
		  text = TextFileUtility.readTextFile(inFile);
		}
		catch (Throwable ex2)
		{	
			text = "***ERROR -- Could not read file: " + inFile + "\n" + ex2;
		}
		c = new FormWrappedTextPanel(text , font);
		return c;
	}
	/**
	 * Constructs a <CODE>FormWrappedTextPanel</CODE>, from the specified text file and font.
	 *
	 * @param inFile 			the input file of the component text.  If the file can't be read,
	 * an error message is used as the text.  The text of the file can be retrieved
	 * by calling the <CODE>getText()</CODE> method of the returned object.
	 * @param font 			the font for the panel (e.g. Font.decode("SansSerif-bold-24");).
	 * @param lineHeight		the height of each line, in points.
	 */
	public static FormWrappedTextPanel createInstance(File inFile , Font font , int lineHeight)
	{
		FormWrappedTextPanel	c 		= null;
		String					text 	= null;

		try
		{
		  // Same fallback as above: an unreadable file yields an error message as the text, not an
		  // exception.
		  text = TextFileUtility.readTextFile(inFile);
		}
		catch (Throwable ex2)
		{	
			text = "***ERROR -- Could not read file: " + inFile + "\n" + ex2;
		}
		c = new FormWrappedTextPanel(text , font , lineHeight);
		return c;
	}
	/**
	 * Constructs a <CODE>FormWrappedTextPanel</CODE>, from the specified <CODE>InputStream</CODE> and font.
	 *
	 * @param istream			the InputStream containing the component's text.  If the stream can't be read,
	 * an error message is used as the text.  The text of the InputStream can be retrieved
	 * by calling the <CODE>getText()</CODE> method of the returned object.
	 * @param linesPerPage		not used.
	 * @param font 			the font for the panel (e.g. Font.decode("SansSerif-bold-24");).
	 */
	public static FormWrappedTextPanel createInstance(InputStream istream , int linesPerPage, Font font)
	{
		FormWrappedTextPanel	c 		= null;
		String					text 	= null;

		try
		{
		  // linesPerPage is accepted but never read here.
		  text = TextFileUtility.readStream(istream , 256 , true);
		}
		catch (Throwable ex2)
		{	
			// The message shows the stream's toString value, not any of its contents, followed by
			// the exception.
			text = "***ERROR -- Could not read input: " + istream + "\n" + ex2;
		}
		c = new FormWrappedTextPanel(text , font);
		return c;
	}
	/**
	 * Constructs a <CODE>FormWrappedTextPanel</CODE>, from the specified <CODE>InputStream</CODE> and font.
	 *
	 * @param istream			the InputStream containing the component's text.  If the stream can't be read,
	 * an error message is used as the text.  The text of the InputStream can be retrieved
	 * by calling the <CODE>getText()</CODE> method of the returned object.
	 * @param font 			the font for the panel (e.g. Font.decode("SansSerif-bold-24");).
	 * @param lineHeight		the height of each line, in points.
	 */
	public static FormWrappedTextPanel createInstance(InputStream istream , Font font , int lineHeight)
	{
		FormWrappedTextPanel	c 		= null;
		String					text 	= null;

		try
		{
		  // Any failure while reading turns into error text, so this method never throws for a bad
		  // stream.
		  text = TextFileUtility.readStream(istream , 256 , true);
		}
		catch (Throwable ex2)
		{	
			text = "***ERROR -- Could not read input: " + istream + "\n" + ex2;
		}
		c = new FormWrappedTextPanel(text , font , lineHeight);
		return c;
	}
}
