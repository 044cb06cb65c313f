package jpdf.manage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.net.InetAddress;
import java.util.Date;

import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.RequestingUserName;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.PageFrame;
import jpdf.printable.AbstractPageContentPrintable;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;
import jpdf.wrap.AbstractPrintableWrapper;
import jpdf.wrap.PageUpPrintableWrapper;

import priritec.gui.constant.Fonts;

/**
 * Cover page listing the print job's title, printer, user name, workstation,
 * date, time and page count.
 */
public class DefaultCoverPagePrintable extends AbstractPageContentPrintable 
{
	// //////////////////////
	// CLASS FIELDS
	// /////////////////
	
	/** the name of this computer */
	public static final String WORKSTATION_NAME; 
	
	static {
				// The host name is looked up once, at class load. Any failure is swallowed and
				// leaves null, which drops the workstation row from every cover page.
				String temp = null;
				try {temp = (InetAddress.getLocalHost().getHostName());}
				catch(Throwable t) {}					
				WORKSTATION_NAME = temp;
	}
	
	/** attributes for the cover page layout */
	private static final AttributeSet coverAttributes = buildCoverAttributes();
	/** stroke of the border to draw around the summary page */
	private static final BasicStroke borderStroke = new BasicStroke(4);
	/** font style for the document title */
	private static final Font titleFont = Fonts.SYSTEM_BOLD_14.deriveFont(32f);
	/** font style for long document titles */
	private static final Font smallTitleFont = Fonts.SYSTEM_BOLD_14.deriveFont(24f);
	/** localization keys for labels of fields in the table */
	private static final String[] labelKeys = new String[] {"printService",
																   	   	   "label.username",
																   	   	   "workstation",
																   	   	   "date",
																   	   	   "time",
																   	   	   "pages"};	
	/** default, non-localized headers */
	private static final String[] defaultLabels = new String[] {"Printer:",
																"User Name:",
																"Workstation:",
																"Date:",
																"Time:",
																"Pages:"};	
	
	// //////////////////////
	// INSTANCE FIELDS
	// /////////////////
	
	/** the values for the labels (<code>null</code> where not known) */
	private final String[] values = new String[labelKeys.length];
	/** the document title */
	private final String title;
	/** the <code>Font</code> for the document title */
	private final Font font;
	
	// //////////////////////
	// CONSTRUCTORS
	// /////////////////
	
	/**
	 * Class constructor.  Sets the attributes for this 
	 * <code>AbstractPageContentPrintable</code>, sets the values for the labels.
	 * 
	 * @param title the document title
	 * @param printerName the name of the print service
	 * @param userName the name of the requesting user
	 * @param attributes the <code>AttributeSet</code> for this 
	 * 					 <code>AbstractPageContentPrintable</code>
	 * @param numPages the number of pages in the printable object
	 * 				   (negative if unknown)
	 * @exception NullPointerException if <code>title == null</code>
	 */
	public DefaultCoverPagePrintable(final String title, 
								  	 final String printerName, 
								  	 final String userName, 
								  	 final AttributeSet attributes,
									 final int numPages) 
	{
		super("Print Job Cover Page", attributes);	
		final Date date = new Date();
		this.title = title;
		// A title longer than 25 characters uses the 24pt font instead of the 32pt one. A null
		// title throws NullPointerException here.
		font = (this.title.length() > 25 ? smallTitleFont : titleFont);
		// Indexes must match labelKeys and defaultLabels: 0 printer, 1 user, 2 workstation, 3
		// date, 4 time, 5 pages.
		values[0] = printerName;
		values[1] = userName;
		values[2] = WORKSTATION_NAME;		
		// Date and time both come from the same Date, so the two rows always agree.
		values[3] = ResourceAdministrator.getDateFormat().format(date);
		values[4] = ResourceAdministrator.getTimeFormat().format(date);
		// A negative page count leaves values[5] null, so the Pages row is omitted.
		if (numPages >= 0) values[5] = Integer.toString(numPages);
	}

	// //////////////////////
	// PUBLIC INSTANCE METHODS
	// /////////////////
	
	/**
	 * Computes the number of pages that will be printed for the 
	 * <code>printable</code> object supplied according to the specified 
	 * <code>PrintRequestAttributeSet</code>.
	 * 
	 * @param printable the <code>Printable</code> or <code>Pageable</code>
	 * 					object for which to compute the actual page count
	 * @param attributes the <code>PrintRequestAttributeSet</code> to use
	 * 					 in determining the actual page count
	 * @return the page count based on the specified print attributes,
	 * 		   or -1 if the page count is unknown
	 */
	public static int computePageCount(final Object printable, 
			   						   final PrintRequestAttributeSet attributes)
	{	
		int rawNumPages = 0;
		int docPages = -1;
		int numPages = -1;
		// Any object that is neither Printable nor Pageable gives -1.
		if (printable instanceof Printable) 
		{
			rawNumPages = PrintUtility.computePrintablePageCount((Printable)printable);
			docPages = rawNumPages;
		}
		else if (printable instanceof Pageable) 
		{
			rawNumPages = ((Pageable)printable).getNumberOfPages();
			// An unknown Pageable count leaves docPages at -1, so the result is -1.
			if (rawNumPages != Pageable.UNKNOWN_NUMBER_OF_PAGES) docPages = rawNumPages;
		}			
		// A document with zero pages returns 0 directly without consulting the attributes. Only a
		// positive count is adjusted for the request attributes and page-up wrapping.
		if (docPages > 0) 
		{
			numPages = PrintUtility.computePrintPageCount(attributes, 
					   									  docPages,
														  isPageUpWrapped(printable));
		}
		else if (docPages == 0) numPages = 0;	
		return numPages;
	}	
	
	/**
	 * Paints the cover page's title, rows and border to the supplied 
	 * <code>Graphics2D</code>.
	 * 
	 * @param g the <code>Graphics2D</code> object to which the cover page 
	 * 		    is painted
	 * @param pageFormat the size and orientation of the page
	 * @param pageIndex the zero-based index of the page to be drawn
	 * @param attributes the attributes used to align the contents
	 * @param scale the scale used to align the contents
	 */
	@Override
	protected void paintPageContents(final Graphics2D g, 							 
									 final PageFormat pageFormat, 
									 final int pageIndex,
									 final AttributeSet attributes,
									 final float scale)
	{
		final String[] labels = localizeLabels();
		String titleDisplay = title;
		int width = 0;
		int height = 0;
		final Point cursor = new Point();		
		int ascent = 0;
		int descent = 0;
		int titleWidth = 0;
		int maxTextWidth = 0;
		int maxPrintableWidth = 0;
		int rows = 0;
		g.setFont(font);		
		final FontMetrics fontMetrics = g.getFontMetrics();
		ascent = fontMetrics.getAscent();
		descent = fontMetrics.getDescent();
		titleWidth = fontMetrics.stringWidth(titleDisplay);
		final String[] strings = appendValues(labels);
		// determine width necessary for rows and necessary height
		maxTextWidth = measureMaxRowWidth(g, labels, strings) + 20;
		rows = countNonNull(strings);
		// The imageable width is truncated to whole units, and 20 is reserved for the margins.
		maxPrintableWidth = ((int)pageFormat.getImageableWidth()) - 20;
		width = titleWidth + 20;
		// The title line is followed by 20 per row and 20 of padding. For example, ascent 30,
		// descent 8 and 6 rows give 30+8+120+20 = 178.
		height = ascent + descent + 20*rows + 20;
		// For example, a 200-wide title gives 220, which is raised to the 360 minimum. The box is
		// then capped at the printable width.
		if (width < 360) width = 360;
		if (width > maxPrintableWidth) width = maxPrintableWidth;
		// Wider row text widens the box, but never past the printable width.
		if (maxTextWidth > width)
		{
			width = maxTextWidth;
			if (width > maxPrintableWidth) width = maxPrintableWidth;
		}		
		final Point top = computeAlignedContentStartPoint(g,
				 										  width,
				 										  height,
				 										  attributes,
				 										  scale);
		// The title is centred when it fits. It is only truncated when the box was capped at the
		// printable width.
		if (width > titleWidth) cursor.x = (top.x + (width - titleWidth)/2);
		else
		{
			cursor.x = (top.x + 10);
			titleDisplay = truncateToWidth(titleDisplay, 
										   fontMetrics,
										   width - 20);
		}
		// The title baseline sits one ascent below the box top, so the glyphs start at the top
		// edge.
		cursor.y = top.y + ascent;
		
		// ///////////////////////////////////////
		// DRAW CONTENTS
		// ////////////////////////		
	
		// draw title
		g.setColor(Color.BLUE);
		g.drawString(titleDisplay, cursor.x, cursor.y);
		g.setColor(Color.BLACK);		
		// draw divider
		cursor.x = (top.x + 10);
		// The divider sits at the title's descent line. drawRows then steps 20 below it for each
		// row.
		cursor.y +=	descent;
		g.drawLine(top.x, cursor.y, top.x + width, cursor.y);
		// draw rows
		drawRows(g, cursor, labels, strings);		
		// draw border
		g.setStroke(borderStroke);		
		// The border is drawn last with the 4-unit stroke, and that stroke stays set on g
		// afterwards.
		g.drawRoundRect(top.x, top.y, width, height, 8, 8);
	}
	
	// //////////////////////
	// OTHER INSTANCE METHODS
	// /////////////////
		
	/**
	 * Returns the <code>AttributeSet</code> to be used only by
	 * the default, built-in cover page generator.
	 */
	private static AttributeSet buildCoverAttributes()
	{
		// Built once and shared by every default cover page, instead of using the request
		// attributes.
		final AttributeSet newSet = AttributeSetFactory.buildNew(false,
				 												 null,
				 												 .3f);
		newSet.add(new AlignmentFactorVertical(.25f));
		newSet.add(new AlignmentFactorHorizontal(.5f)); 
		newSet.add(PageFrame.TRUE);	
		return newSet;
	}
	
	/**
	 * Appends each non-<code>null</code> value, separated by a space, to the 
	 * label in the same index of the array of field labels.
	 * 
	 * @param labels the array of labels to be appended
	 * @return the array of labels with the values appended (<code>null</code>
	 * 		   where no value is known)
	 */
	private String[] appendValues(final String[] labels)
	{
		final String[] newLabels = new String[labels.length];
		for (int i = 0; i < labels.length; i++) 
		{
			// A row whose value is null stays null. It is then neither counted, measured nor
			// drawn.
			if (values[i] != null) newLabels[i] = (labels[i] + " " + values[i]);
		}
		return newLabels;
	}
	
	/**
	 * Attempts to retrieve the localized field labels for the table from 
	 * <code>ResourceAdministrator</code>.  If anything is thrown, the 
	 * default label is used.
	 * 
	 * @return the corresponding localized label for each value
	 */
	private String[] localizeLabels()
	{
		final String[] labels = new String[labelKeys.length];
		String temp = null;
		for (int i = 0; i < labels.length; i++)
		{
			try 
			{
				// Keys starting with "label." are used as returned. Other keys get ":" appended,
				// so "printService" becomes its localized text plus ":".
				if (!(labelKeys[i].startsWith("label.")))
				{
					temp = ResourceAdministrator.getLocalizedString(labelKeys[i]);
					labels[i] = (temp + ":");
				}
				else labels[i] = ResourceAdministrator.getLocalizedString(labelKeys[i]);
			}
			catch (Throwable t) {labels[i] = defaultLabels[i];}
		}
		return labels;
	}
	
	/**
	 * Returns the maximum width of any non-<code>null</code> text element when 
	 * printed using <code>Fonts.SYSTEM_BOLD_14</code>.
	 * 
	 * @param g the <code>Graphics2D</code> object for the current page
	 * @param array the <code>String</code> array from which to determine the
	 * 				width of the widest element
	 * @return the maximum width, or -1 if all elements are <code>null</code>
	 */
	private int measureMaxWidth(final Graphics2D g, 
								final String[] array)
	{
		// This measures in SYSTEM_BOLD_14 regardless of g's current font, matching the font
		// drawRows uses.
		final FontMetrics fontMetrics = g.getFontMetrics(Fonts.SYSTEM_BOLD_14);
		int width = -1;
		int currentWidth = -1;
		String temp = null;
		for (int i = 0; i < array.length; i++)
		{
			temp = array[i];
			if (temp == null) continue;
			currentWidth = fontMetrics.stringWidth(temp);
			if (currentWidth > width) width = currentWidth;
		}
		return width;
	}
	
	/**
	 * Returns the maximum width of any non-<code>null</code> row, including
	 * the shift that aligns its label with the widest label.
	 */
	private int measureMaxRowWidth(final Graphics2D g,
								   final String[] labels,
								   final String[] strings)
	{
		final FontMetrics fontMetrics = g.getFontMetrics(Fonts.SYSTEM_BOLD_14);
		final int labelLeft = measureMaxWidth(g, labels);
		int width = -1;
		for (int i = 0; i < strings.length; i++)
		{
			if (strings[i] == null) continue;
			width = Math.max(width, labelLeft - fontMetrics.stringWidth(labels[i])
									+ fontMetrics.stringWidth(strings[i]));
		}
		return width;
	}
	
	/**
	 * Counts the number of the non-<code>null</code> labels.
	 * 
	 * @param labels the array of label strings
	 * @return the number of the non-<code>null</code> labels
	 */
	private int countNonNull(final String[] labels)
	{
		int rows = 0;
		for (int i = 0; i < labels.length; i++)
		{
			if (labels[i] != null) rows++;
		}
		return rows;
	}
		
	/**
	 * Determines whether the <code>printable</code> object supplied has been 
	 * wrapped in a <code>PageUpPrintableWrapper</code>.
	 * 
	 * @param printable the <code>Printable</code> or <code>Pageable</code>
	 * 					object for which to compute the actual page count
	 * @return <code>true</code> if <code>printable</code> was wrapped by a 
	 * 		   <code>PageUpPrintableWrapper</code>, and <code>false</code>
	 * 	       otherwise
	 */
	private static boolean isPageUpWrapped(Object printable)
	{
		// This walks the whole wrapper chain, so a PageUpPrintableWrapper at any depth counts.
		while (printable instanceof AbstractPrintableWrapper)
		{
			if (printable instanceof PageUpPrintableWrapper) return true;
			printable = ((AbstractPrintableWrapper)printable).getTargetPrintable(); 
		}
		return false;
	}
	
	/**
	 * Draws the non-<code>null</code> rows to the <code>Graphics2D</code> object 
	 * supplied in <code>Fonts.SYSTEM_BOLD_14</code>, each one 20 units below the 
	 * previous, aligned so that the labels end at the same position.
	 * 
	 * @param g the <code>Graphics2D</code> object for the current page
	 * @param cursor the <code>Point</code> at which to draw the outer, top,
	 * 				 left corner of the table
	 * @param labels the array of localized label strings
	 * @param strings the array of labels with their values appended 
	 */
	private void drawRows(final Graphics2D g, 
						  final Point cursor,
						  final String[] labels,
						  final String[] strings)
	{
		final int[] widths = new int[labels.length];
		int labelLeft = 0;
		g.setFont(Fonts.SYSTEM_BOLD_14);
		final FontMetrics fontMetrics = g.getFontMetrics();
		for (int i = 0; i < labels.length; i++) 
		{
			// Hidden rows' labels are measured too, so the alignment column is the widest label
			// overall.
			widths[i] = fontMetrics.stringWidth(labels[i]);
			if (widths[i] > labelLeft) labelLeft = widths[i];
		}
		for (int i = 0; i < labels.length; i++) 
		{
			if (strings[i] != null)
			{
				// y is advanced before drawing, so the first row's baseline is 20 below the
				// divider.
				cursor.y += 20;
				// Each row is shifted right by the gap to the widest label, so the labels end at
				// one column. For example, with labels 60 and 80 wide, the 60-wide one starts 20
				// further right.
				g.drawString(strings[i], cursor.x + (labelLeft - widths[i]), cursor.y);
			}
		}
	}
	
	/** 
	 * Truncates the supplied <code>String</code> to the preferred width with 
	 * a trailing ellipsis.
	 * 
	 * @param s the <code>String</code> for which truncation is to be determined
	 * @param fontMetrics the <code>FontMetrics</code> of the font with which 
	 * 					  <code>s</code> is to be drawn
	 * @param prefWidth the preferred width of the truncated <code>String</code>
	 * @return <code>s</code>, truncated to fit in the specified preferred width
	 * 		   with a trailing ellipsis
	 */
	private String truncateToWidth(final String s, 
								   final FontMetrics fontMetrics, 
								   final int prefWidth)
	{
		int valueWidth = 0;
		String displayValue = s;
		int charWidth = -1;
		final char[] chars = s.toCharArray();
		// Widths are summed one character at a time. At the first overflow, the text keeps the
		// characters before index n-2 and adds "...". For example, an overflow at n=10 keeps 8
		// characters.
		for (int n = 0; n < chars.length; n++)
		{
			charWidth = fontMetrics.charWidth(chars[n]);
			valueWidth += charWidth;
			if (valueWidth > prefWidth) 
			{
				displayValue = (s.substring(0, n - 2) + "...");
				break;
			}							
		}
		return displayValue;
	}	
	
	/**
	 * Builds the default cover page for a job, pairing the job's page count with the shared cover
	 * layout.
	 */
	public static class Factory implements CoverPagePrintableFactory
	{
		// //////////////////////
		// INSTANCE METHOD
		// /////////////////

		/**
		 * Builds the cover page <code>Printable</code> to print the standard 
		 * cover page for an outstanding print job.
		 * 
		 * @param jobName the name identifying this document
		 * @param documentSource the <code>Printable</code> or <code>Pageable</code>
		 * 						 object to print
		 * @param attributes the print settings data
		 * @param printService the print service to be invoked 
		 * 					   (must be non-<code>null</code>)
		 * @return the <code>Printable</code> serving as this print job's cover
		 * 		   page
		 */
		public Printable buildCoverPagePrintable(final String jobName,
												 final Object documentSource,
												 final PrintRequestAttributeSet attributes,
												 final PrintService printService)
		{
			String userName = null;			
			int pageCount = -1;			
			final RequestingUserName temp = 
						         	(RequestingUserName)attributes.get(RequestingUserName.class);
			// A RequestingUserName attribute wins. Otherwise the system user.name is used, or
			// "???" if that is unset.
			if (temp != null) userName = temp.getValue();	
			else userName = System.getProperty("user.name", "???");
			// -1 here omits the Pages row from the cover page.
			pageCount = computePageCount(documentSource, attributes);
			return new DefaultCoverPagePrintable(jobName,		            	  
								              	 printService.getName(),
								              	 userName,
								              	 coverAttributes,
								              	 pageCount);	
		}
	}
}
