package jpdf.report;

import java.awt.Color;
import java.awt.Font;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.UIManager;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.ContentHeadersOnEveryPage;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.attribute.OffsetTop;
import jpdf.attribute.PageContentFrame;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.TableGridHorizontal;
import jpdf.attribute.TableGridVertical;
import jpdf.attribute.UseBackgroundColor;
import jpdf.report.decoration.TitleOptions;
import jpdf.report.table.GlobalTableCustomizer;
import jpdf.utility.PrintUtility;

/**
This class provides some useful ways of setting up common look see for a report.
<p>
	Margins, scaling, etc. for forms and reports are provided here, as well as
	table attributes, a global table customizer, a default content font and
	title options.
*/
public class ReportStandardizer
{
//nested classes:	
	protected abstract static class AbstractPageOptions
	{
		/** Default false. */
		public boolean landscapePage = false;
		/** Default is to center content on each page.  This property over rides
			the horizontal alignment factor setting. */
		public boolean centerAlignedContent = true;
		/** Default false. */
		public boolean pageContentFrame = false;

		/**
		 * Subclasses add margins in their own units. Alignment and frame settings are read only by
		 * the report attribute methods.
		 */
		public AbstractPageOptions(boolean landscapePage)
		{
			this.landscapePage = landscapePage;
		}
	}

	public static class PageOptionsInches extends AbstractPageOptions
	{
		//constants:
		public final float DEFAULT_MARGIN_WIDTH_INCHES = .5f;
		public final float DEFAULT_TOP_OFFSET_WIDTH_INCHES = 0;

		//public fields
		/** Default 0.5*/
		public float topMarginInInches = DEFAULT_MARGIN_WIDTH_INCHES;
		/** Default 0.5*/
		public float leftMarginInInches = DEFAULT_MARGIN_WIDTH_INCHES;
		/** Default 0.5*/
		public float bottomMarginInInches = DEFAULT_MARGIN_WIDTH_INCHES;
		/** Default 0.5*/
		public float rightMarginInInches = DEFAULT_MARGIN_WIDTH_INCHES;
		/** Default 0.*/
		public float topOffsetInInches = DEFAULT_TOP_OFFSET_WIDTH_INCHES;

		public PageOptionsInches(boolean landscapePage)
		{
			super(landscapePage);
		}

		/** Uses the same margin on all sides. */
		public PageOptionsInches(boolean landscapePage, float allAroundMargin)
		{
			// Delegating leaves topOffsetInInches at its 0 default.
			this(landscapePage, allAroundMargin, allAroundMargin, allAroundMargin,
				allAroundMargin);
		}

		public PageOptionsInches(boolean landscapePage, float topMarginInInches,
			float leftMarginInInches, float bottomMarginInInches,
			float rightMarginInInches)
		{
			super(landscapePage);

			this.topMarginInInches = topMarginInInches;
			this.leftMarginInInches = leftMarginInInches;
			this.bottomMarginInInches = bottomMarginInInches;
			this.rightMarginInInches = rightMarginInInches;
		}
	}//end of class PageOptionsInches


	public static class PageOptionsMillimeters extends AbstractPageOptions
	{
		//constants:
		public final int DEFAULT_MARGIN_WIDTH_MILLIMETERS = 15;
		public final int DEFAULT_TOP_OFFSET_WIDTH_MILLIMETERS = 0;

		//public fields
		/** Default 15*/
		public int topMarginInMillimeters = DEFAULT_MARGIN_WIDTH_MILLIMETERS;
		/** Default 15*/
		public int leftMarginInMillimeters = DEFAULT_MARGIN_WIDTH_MILLIMETERS;
		/** Default 15*/
		public int bottomMarginInMillimeters = DEFAULT_MARGIN_WIDTH_MILLIMETERS;
		/** Default 15*/
		public int rightMarginInMillimeters = DEFAULT_MARGIN_WIDTH_MILLIMETERS;
		/** Default 0.*/
		public int topOffsetInMillimeters = DEFAULT_TOP_OFFSET_WIDTH_MILLIMETERS;

		public PageOptionsMillimeters(boolean landscapePage)
		{
			super(landscapePage);
		}

		/** Uses the same margin on all sides. */
		public PageOptionsMillimeters(boolean landscapePage, int allAroundMargin)
		{
			// Delegating leaves topOffsetInMillimeters at its 0 default.
			this(landscapePage, allAroundMargin, allAroundMargin, allAroundMargin,
				allAroundMargin);
		}

		public PageOptionsMillimeters(boolean landscapePage,
			int topMarginInMillimeters, int leftMarginInMillimeters,
			int bottomMarginInMillimeters, int rightMarginInMillimeters)
		{
			super(landscapePage);

			this.topMarginInMillimeters = topMarginInMillimeters;
			this.leftMarginInMillimeters = leftMarginInMillimeters;
			this.bottomMarginInMillimeters = bottomMarginInMillimeters;
			this.rightMarginInMillimeters = rightMarginInMillimeters;
		}
	}//end of class PageOptionsMillimeters


	/** Use this as a way to change the standard way table are presented. */
	public static class TableOptions
	{
		/** Add column headers on each page of table, default is true.*/
		public boolean colHeaders = true;
		/** Add row headers with index number, default is false.*/
		public boolean rowNumbers = false;
		/** Allow horizontal grid lines separating rows, default true.*/
		public boolean horizontalGridLines = true;
		/** Allow vertical grid lines separating columns, default true.*/
		public boolean verticalGridLines = true;
		/** Does table fit to page width, default is false.*/
		public boolean sizeToFitPageWidth = false;

		/** Constructor using the default values. */
		public TableOptions()
		{
		}

		/** Constructor:
			@param horizontalGridLines false suppresses horizontal row separators.
			@param verticalGridLines false suppresses vertical line separators.
		*/
		public TableOptions(boolean horizontalGridLines, boolean verticalGridLines)
		{
			this.horizontalGridLines = horizontalGridLines;
			this.verticalGridLines = verticalGridLines;
		}
	}//end of class TableOptions




//constants:
	public static final Font DEFAULT_SECTION_TITLE_FONT =
		new Font("Sans Serif", Font.BOLD, 16);
	public static final Font DEFAULT_SUBSECTION_TITLE_FONT =
		new Font("Sans Serif", Font.BOLD, 12);

//private fields:
	private static final TitleOptions sectionHeaderTitleOptions =
		new TitleOptions(DEFAULT_SECTION_TITLE_FONT, 10, 5);
	private static final TitleOptions sectionFooterTitleOptions =
		new TitleOptions(DEFAULT_SECTION_TITLE_FONT, 5, 5);
	private static final TitleOptions subsectionHeaderTitleOptions =
		new TitleOptions(DEFAULT_SUBSECTION_TITLE_FONT, 5, 5);
	private static final TitleOptions subsectionFooterTitleOptions =
		new TitleOptions(DEFAULT_SUBSECTION_TITLE_FONT, 1, 1);

	private static Font defaultSectionContentFont =
		new Font("Sans Serif", Font.PLAIN, 10);

	private static GlobalTableCustomizer globalTableCustomizer =
		new GlobalTableCustomizer();


//constructor:
	private ReportStandardizer()
	{
	}

//public methods:
	////////////////////////////////////////////////////////////////
	//
	//FORMS
	//
	public static void addFormAttributes(PrintRequestAttributeSet the_attributes,
		String the_printDocTitle, PageOptionsInches the_pageOptionsInches)
	{
		PageOptionsInches opts = the_pageOptionsInches;

		// The form path ignores centerAlignedContent and pageContentFrame. Forms are always left
		// aligned (factor 0) at a fixed scale of 1.0, without fit to pages.
		PrintUtility.updateAttributeSet(opts.landscapePage, opts.topMarginInInches,
			opts.leftMarginInInches, opts.bottomMarginInInches,
			opts.rightMarginInInches, the_attributes, false);

		// A zero or negative offset removes any earlier OffsetTop, so a reused attribute set drops
		// a stale offset.
		if(opts.topOffsetInInches > 0)
			the_attributes.add(new OffsetTop(opts.topOffsetInInches, true));
		else the_attributes.remove(OffsetTop.class);

		addCommonAttributes(the_attributes, the_printDocTitle);
	}

	public static void addFormAttributes(PrintRequestAttributeSet the_attributes,
		String the_printDocTitle, PageOptionsMillimeters the_pageOptionsMillimeters)
	{
		PageOptionsMillimeters opts = the_pageOptionsMillimeters;

		PrintUtility.updateAttributeSet(opts.landscapePage,
			opts.topMarginInMillimeters, opts.leftMarginInMillimeters,
			opts.bottomMarginInMillimeters, opts.rightMarginInMillimeters,
			the_attributes, false);

		// The OffsetTop flag is false on the millimeter path and true on the inch path.
		if(opts.topOffsetInMillimeters > 0)
			the_attributes.add(new OffsetTop(opts.topOffsetInMillimeters, false));
		else the_attributes.remove(OffsetTop.class);

		addCommonAttributes(the_attributes, the_printDocTitle);
	}


	////////////////////////////////////////////////////////////////
	//
	//SECTIONS
	//
	/** Adds simple (common) attribute's to fill an attribute set.
	@param the_printDocTitle often but not always put in a header.
	@param the_pageOptionsInches page options in inches.
	*/
	public static void addReportAttributes(PrintRequestAttributeSet the_attributes,
		String the_printDocTitle, PageOptionsInches the_pageOptionsInches)
	{
		PageOptionsInches opts = the_pageOptionsInches;

		PrintUtility.updateAttributeSet(opts.landscapePage, opts.topMarginInInches,
			opts.leftMarginInInches, opts.bottomMarginInInches,
			opts.rightMarginInInches, the_attributes, false);

		if(opts.topOffsetInInches > 0)
			the_attributes.add(new OffsetTop(opts.topOffsetInInches, true));
		else the_attributes.remove(OffsetTop.class);

		// Reports fit to pages and never scale above 1. Horizontal alignment is 0.5 when centered,
		// else 0.
		addReportCommonAttributes(the_attributes, the_printDocTitle,
			opts.centerAlignedContent, opts.pageContentFrame);
	}

	/** Adds simple (common) attribute's to fill the supplied attribute set.
	@param the_printDocTitle often but not always put in a header.
	@param the_pageOptionsMillimeters page options in millimeters.
	*/
	public static void addReportAttributes(PrintRequestAttributeSet the_attributes,
		String the_printDocTitle, PageOptionsMillimeters the_pageOptionsMillimeters)
	{
		PageOptionsMillimeters opts = the_pageOptionsMillimeters;

		PrintUtility.updateAttributeSet(opts.landscapePage,
			opts.topMarginInMillimeters, opts.leftMarginInMillimeters,
			opts.bottomMarginInMillimeters, opts.rightMarginInMillimeters,
			the_attributes, false);

		if(opts.topOffsetInMillimeters > 0)
			the_attributes.add(new OffsetTop(opts.topOffsetInMillimeters, false));
		else the_attributes.remove(OffsetTop.class);

		addReportCommonAttributes(the_attributes, the_printDocTitle,
			opts.centerAlignedContent, opts.pageContentFrame);
	}

	public static void addReportTableAttributes(
		PrintRequestAttributeSet the_attributes, TableOptions the_tableOptions)
	{
		// Each option adds an explicit TRUE or FALSE value. Because add replaces the value of the
		// same attribute category, a reused set is fully overwritten. Content headers on every
		// page are always on.
		TableOptions tblOpts = the_tableOptions;

		the_attributes.add(ContentHeadersOnEveryPage.TRUE);
		the_attributes.add((tblOpts.colHeaders ?
			ColumnHeaders.TRUE : ColumnHeaders.FALSE));
		the_attributes.add((tblOpts.rowNumbers ?
			RowHeaders.TRUE : RowHeaders.FALSE));
		the_attributes.add((tblOpts.horizontalGridLines ?
			TableGridHorizontal.TRUE : TableGridHorizontal.FALSE));
		the_attributes.add((tblOpts.verticalGridLines ?
			TableGridVertical.TRUE : TableGridVertical.FALSE));
		the_attributes.add((tblOpts.sizeToFitPageWidth ?
			SizeToFitPageWidth.TRUE : SizeToFitPageWidth.FALSE));
	}

	public static Font getDefaultSectionContentFont()
	{
		return defaultSectionContentFont;
	}

	/** Use this method to edit global table setting's. */
	public static GlobalTableCustomizer getGlobalTableCustomizer()
	{
		return globalTableCustomizer;
	}

	public static TitleOptions getSectionFooterTitleOptions()
	{
		return sectionFooterTitleOptions;
	}

	public static TitleOptions getSectionHeaderTitleOptions()
	{
		return sectionHeaderTitleOptions;
	}

	public static TitleOptions getSubsectionFooterTitleOptions()
	{
		return subsectionFooterTitleOptions;
	}

	public static TitleOptions getSubsectionHeaderTitleOptions()
	{
		return subsectionHeaderTitleOptions;
	}

	public static Color getStandardTableHeaderBackgroundColor()
	{
		// Follows the current look and feel. It is null if the key is not defined there.
		return UIManager.getColor("TableHeader.background");
	}

	/** Sets the background color of all standard title options.
	*/
	public static void setAllTitleBackgroundColors(Color the_backgroundColor)
	{
		sectionHeaderTitleOptions.setBackgroundColor(the_backgroundColor);
		sectionFooterTitleOptions.setBackgroundColor(the_backgroundColor);
		subsectionHeaderTitleOptions.setBackgroundColor(the_backgroundColor);
		subsectionFooterTitleOptions.setBackgroundColor(the_backgroundColor);
	}

	/** Sets the foreground color of all standard title options.
	*/
	public static void setAllTitleForegroundColors(Color the_foregroundColor)
	{
		sectionHeaderTitleOptions.setForegroundColor(the_foregroundColor);
		sectionFooterTitleOptions.setForegroundColor(the_foregroundColor);
		subsectionHeaderTitleOptions.setForegroundColor(the_foregroundColor);
		subsectionFooterTitleOptions.setForegroundColor(the_foregroundColor);
	}

	/** Sets the default section content font.  The global table customizer's
		font is updated too if it still is the previous default.
	*/
	public static void setDefaultSectionContentFont(Font the_standardContentFont)
	{
		GlobalTableCustomizer customizer = getGlobalTableCustomizer();

		// Identity comparison: the customizer follows the new default only while it still holds
		// the old default Font instance. A font set on the customizer is kept. The check must come
		// before the default is replaced.
		if(customizer.getTableFont() == defaultSectionContentFont)
			customizer.setTableFont(the_standardContentFont);

		defaultSectionContentFont = the_standardContentFont;
	}

	public static void setGlobalTableCustomizer(GlobalTableCustomizer the_general)
	{
		// The new customizer's font is not changed. Later calls to setDefaultSectionContentFont
		// compare against this customizer.
		globalTableCustomizer = the_general;
	}

//private methods:
	private static void addJobAttributes(PrintRequestAttributeSet the_attributes,
		String the_printDocTitle)
	{
		// A null locale makes JobName use the default locale.
		the_attributes.add(new JobName(the_printDocTitle, null));
		the_attributes.add(UseBackgroundColor.TRUE);
		the_attributes.add(BackgroundColorOnPage.FALSE);
		the_attributes.add(HeaderFooterDateFormat.MEDIUM);
		the_attributes.add(HeaderFooterTimeFormat.SHORT);
	}

	private static void addCommonAttributes(
		PrintRequestAttributeSet the_attributes, String the_printDocTitle)
	{
		addJobAttributes(the_attributes, the_printDocTitle);

		// Forms are left aligned. A page option's centerAlignedContent has no effect here.
		the_attributes.add(new AlignmentFactorHorizontal(0));
		the_attributes.add(FitToPagesSelected.FALSE);
		the_attributes.add(new ScaleFactor(1.0f));
	}

	private static void addReportCommonAttributes(
		PrintRequestAttributeSet the_attributes, String the_printDocTitle,
		boolean the_centerAlign, boolean the_pageContentFrame)
	{
		// centerAlign takes precedence over any alignment factor already in the set, because this
		// value replaces it.
		float horizontalAlignment = (the_centerAlign ? .5f : 0);

		addJobAttributes(the_attributes, the_printDocTitle);

		the_attributes.add(the_pageContentFrame ?
			PageContentFrame.TRUE : PageContentFrame.FALSE);
		the_attributes.add(new AlignmentFactorHorizontal(horizontalAlignment));
		the_attributes.add(FitToPagesSelected.TRUE);
		the_attributes.add(new ScaleFactorMax(1));
	}

}
