package jpdf.report;

import java.awt.Color;

import jpdf.utility.PageDecorationPainter;

/**
The options of a whole report: its title, the continuation text printed at
the top of pages that continue a component, continuous table row numbering and
a page subheader.
*/
public class ReportOptions
{
//constants:
	/** The report's title; it names the print job. */
	public final String REPORT_TITLE;

//private fields:
	private boolean toIncludeContinuationText;
	/** The "[-N-]" marker is replaced by the name of the continued component. */
	private String continuationText = "[-N-] (continued)";
	private Color continuationTextColor = Color.GRAY;
	private boolean toUseContinuousRowNumbers = false;
	private PageDecorationPainter pageSubheaderPainter = null;

//constructors:
	/** The report includes the continuation text. */
	public ReportOptions(String the_reportTitle)
	{
		this(the_reportTitle, true);
	}

	public ReportOptions(String the_reportTitle, boolean the_toIncludeContinuationText)
	{
		REPORT_TITLE = the_reportTitle;
		toIncludeContinuationText = the_toIncludeContinuationText;
	}

//public methods:
	public String getContinuationText()
	{
		return continuationText;
	}

	public Color getContinuationTextColor()
	{
		return continuationTextColor;
	}

	/** Null means the report has no page subheader of its own. */
	public PageDecorationPainter getPageSubheaderPainter()
	{
		return pageSubheaderPainter;
	}

	public boolean isToIncludeContinuationText()
	{
		return toIncludeContinuationText;
	}

	public boolean isToUseContinuousRowNumbers()
	{
		return toUseContinuousRowNumbers;
	}

	public void setContinuationText(String the_continuationText)
	{
		continuationText = the_continuationText;
	}

	public void setContinuationTextColor(Color the_continuationTextColor)
	{
		continuationTextColor = the_continuationTextColor;
	}

	public void setPageSubheaderPainter(PageDecorationPainter the_painter)
	{
		pageSubheaderPainter = the_painter;
	}

	public void setToIncludeContinuationText(boolean the_toInclude)
	{
		toIncludeContinuationText = the_toInclude;
	}

	public void setToUseContinuousRowNumbers(boolean the_toUse)
	{
		toUseContinuousRowNumbers = the_toUse;
	}
}
