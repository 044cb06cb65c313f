package jpdf.report;

import java.awt.Color;

import jpdf.utility.PageDecorationPainter;

/**
The options of a whole report: its title and whether the continuation text is
printed at the top of pages that continue a component.  Table rows are
numbered per table, and the report has no page subheader of its own.
*/
public class ReportOptions
{
//constants:
	/** The report's title; it names the print job. */
	public final String REPORT_TITLE;

//private fields:
	private boolean toIncludeContinuationText;
	/** The "[-N-]" marker is replaced by the name of the continued component. */
	private final String continuationText = "[-N-] (continued)";
	private final Color continuationTextColor = Color.GRAY;
	private final boolean toUseContinuousRowNumbers = false;
	private final PageDecorationPainter pageSubheaderPainter = null;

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

	public void setToIncludeContinuationText(boolean the_toInclude)
	{
		toIncludeContinuationText = the_toInclude;
	}
}
