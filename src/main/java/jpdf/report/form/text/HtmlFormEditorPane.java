package jpdf.report.form.text;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.border.Border;

import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.EditorPanePrinter;
import jpdf.printer.swing.DoNotPrintConfigure;

import priritec.gui.component.html.SynchronousHtmlPane;

/**
 * A <CODE>jpdf.report.form.text.HtmlFormEditorPane</CODE> is a subclass of a <CODE>priritec.gui.component.html.SynchronousHtmlPane</CODE>
 * that can be used in forms.
 * <BR>See <CODE>SynchronousHtmlPane</CODE> which is a more useable version
 * of this utility.
 *
 * @see SynchronousHtmlPane
 */
public class HtmlFormEditorPane extends SynchronousHtmlPane implements DoNotPrintConfigure
{
	  /**
	   * Constructs a <CODE>HtmlFormEditorPane</CODE> using the specified text and font.
	   *
	   * @param inText 			text to display within the panel.
	   * @param font 			the font for the panel (e.g., Font.decode("SansSerif-bold-24");).
	   */
	public HtmlFormEditorPane(String inText , Font font)
	{
		this(inText , font , null);
	}
	  /**
	   * Constructs a <CODE>HtmlFormEditorPane</CODE> using the specified text and font.
	   *
	   * @param inText 			text to display within the panel.
	   * @param font 			the font for the panel (e.g., Font.decode("SansSerif-bold-24");).
	   * @param border 			the border for the panel
	   */
	public HtmlFormEditorPane(String inText , Font font , Border border)
	{
		// The text and font go to super first; border, transparency and print setup are applied
		// afterwards in configureAsForm.
		super(inText , font);
		configureAsForm(border);
	}
	/*
	 *
	 *  Constructs a <CODE>HtmlFormEditorPane</CODE> to display the specified URL.
	 *
	 *  @param inURL 			the URL of the page to display.
	 *  @param font 			the font for the panel (e.g., Font.decode("SansSerif-bold-24");).
	 */
	private HtmlFormEditorPane(URL inURL , Font font)
	throws IOException
	{
		super(inURL , font);
		configureAsForm((Border) null);
	}
	/**
	 * Constructs a <CODE>HtmlFormEditorPane</CODE>, from the specified file and font.
	 *
	 * @param inFile 			the input file of the component text.  If the file can't be opened,
	 * an error message is displayed.
	 * @param font 			the font for the panel (e.g. Font.decode("SansSerif-bold-24");).
	 */
	public static HtmlFormEditorPane createInstance(File inFile , Font font)
	{
		HtmlFormEditorPane	c    = null;
		String	page   = null;
		String	text   = null;

		try
		{
			// Only the file-to-URL conversion failure is caught here. Load failures are handled
			// inside createInstance(URL).
			c = createInstance(inFile.toURL() , font);
		}
		catch (MalformedURLException ex2)
		{	
			// The error is shown as a red HTML heading naming the file, with the exception text in
			// teletype below it.
			page = "<H2><FONT color='red'>***ERROR -- Could not open File: " + inFile + "</FONT></H2><BR><TT>" + ex2 + "</TT>";
			c = new HtmlFormEditorPane (page , font); 
		}
		return c;
	}
	/**
	 * Constructs a <CODE>HtmlFormEditorPane</CODE>, from the specified URL and font.
	 * If the page can't be opened, an error message is displayed.
	 *
	 * @param page 			the URL of the page to display.
	 * @param font 			the font for the panel (e.g., Font.decode("SansSerif-bold-24");).
	 */
	public static HtmlFormEditorPane createInstance(URL page , Font font)
	{
		HtmlFormEditorPane	c    = null;
		String	text 	= null;

		try
		{
			c = new HtmlFormEditorPane(page , font);
		}
		catch (Throwable ex2)
		{	
			text = "<H2><FONT color='red'>***ERROR -- Could not open URL: " + page + "</FONT></H2><BR><TT>" + ex2 + "</TT>";
			c = new HtmlFormEditorPane (text , font);
		}
		return c;
	}

	/**
	 * Size the height of the <CODE>HtmlFormEditorPane</CODE> to its text contents at the
	 * specified width.
	 * @param width the width to which the <CODE>HtmlFormEditorPane</CODE> text is to be sized.
	 * @return the "virtual" height required to display all the text in a pane of the specified width.
	 */
	public int sizeToWidth(int width)
	{
		int		actualHeight = 0;

		// A scale of 1.0 sizes the pane at its unscaled font.
		actualHeight = AbstractTextComponentPrinter.sizeComponentToWidth(this , getInsets() , width , 1.0f);															
		return actualHeight;
	}
	/**
	 * Configures this <CODE>HtmlFormEditorPane</CODE> as a print clone.
	 * @param border 			the border for the panel
	 */
	private void configureAsForm(Border border)
	{
		setBorder(border);
		setOpaque(false);
		// Every instance is marked with the JpdfPrintClone client property set to TRUE.
		putClientProperty("JpdfPrintClone" , Boolean.TRUE);
		EditorPanePrinter.configureForPrinting(this,false);
	}
}
