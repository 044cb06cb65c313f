package bellator.gui.report;

import java.awt.Font;
import java.net.URL;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.PageHeadHtml;
import jpdf.report.ReportStandardizer;

import priritec.system.constant.PlatformConstants;

import bellator.DemoApplication;

/**
 * This is intended to provide a base class for the other demo reports and to
 * apply a standardized "look" to all these reports, at least for the header and
 * footer.
 */
public abstract class ReportTemplate extends BaseReport {

	
	////////////////////////////   FIELDS    ////////////////////////////

	/** Serif font to use for all reports. */
	private final static String fontFamily;


	static {
		// We want Poor Richard - see if it's available on this platform
		String[] fontsToTry = {
			"Poor Richard"
		};
		String family = null;

		// new Font never fails for an unknown name; it falls back to another family, so the
		// resolved family is compared with the requested name to see whether the font is really
		// installed.
		for (int ix = 0; ix < fontsToTry.length; ix++) {
			Font testFont = new Font(fontsToTry[ix], Font.PLAIN, 12);
			if (testFont.getFamily(Locale.US).equalsIgnoreCase(fontsToTry[ix])) {
				family = fontsToTry[ix];
				break;
			}
		}  //end for

		// No requested font was found. The logical "Serif" name is always accepted by
		// java.awt.Font.
		if (family == null)
			family = "Serif";  //fall back to java.awt.Font logical font mapping
		fontFamily = family;
	}  //end static


	////////////////////////////   METHODS   ////////////////////////////


	/**
	 * @param reportTitle  title of the this report - used in formatting page
	 * header
	 */
	public ReportTemplate(String reportTitle) {
		super(reportTitle);
	}	 //end ctor


	/**
	 * @param reportTitle  title of the this report - used in formatting page
	 *		header
	 */
	public ReportTemplate(String reportTitle, boolean useClassLevelFont) {
		super(reportTitle, useClassLevelFont);
	}	 //end ctor


	/**
	 * Returns the company name in serif font with pale red color, for printing
	 * in the report header.
	 * @param fontSize specifies font size within FONT tag
	 * @param linefeed true if <BR> should be inserted someplace in the string
	 */
	public static String buildCompanyHtml(String fontSize, boolean linefeed) {
		String name = "Acme&nbsp;Lab";

		// With linefeed the name is split over two lines, "Acme Lab" and "Supplies"; otherwise a
		// non-breaking space keeps it on one line.
		if (linefeed)
			name += "<BR>Supplies";
		else
			name += "&nbsp;Supplies";

		// Example: "24pt" takes the CSS branch, as in buildHeader, while "+1" or "3" goes into the
		// FONT size attribute.
		String html;
		//if the font size has px or pt units, we must use CSS - otherwise, we can use the FONT size attribute

		if ((fontSize.indexOf("px") < 0)  &&  (fontSize.indexOf("pt") < 0))
			html = "<B><FONT size='" + fontSize + "' face='" + fontFamily + "' color='#AA0000'>" + name + "</FONT></B>";
		else
			html = "<B><FONT face='" + fontFamily + "' color='#AA0000' style='FONT-SIZE: " + fontSize + "; '>" + name + "</FONT></B>";

		return html;
	}	 //end method


	/**
	 * Adds the standard report attributes with a reduced top margin.
	 */
	@Override
	protected void addPageAttributes(PrintRequestAttributeSet attributes, String reportTitle, boolean isLandscape, float margin) {
		ReportStandardizer.PageOptionsInches inchOptions = new ReportStandardizer.PageOptionsInches(isLandscape, margin);
		// Only the top margin is overridden; the other margins keep the value derived from margin.
		// It must be set before addReportAttributes reads the options.
		inchOptions.topMarginInInches = 0.3f;
		ReportStandardizer.addReportAttributes(attributes, reportTitle, inchOptions);
	}	 //end method


	/**
	 *	Creates standard page header for all the reports.
	 */
	protected static PageHeadHtml buildHeader(String reportTitle, String subTitle) {
		URL logoLocation = DemoApplication.getResourceUrl("acme/Acme_logo.jpeg");

		//header

		// Hypertext placeholders indicate date, time, page number, etc.
		String infoTable = "<TABLE cellpadding='0' cellspacing='0' width='100%' style='margin-top: 0px;'>"
				+ "<TR><TD> <FONT style='FONT-FAMILY: Sans Serif; FONT-SIZE: 18pt; '>" + "[-d-]" + "</FONT></TD> </TR>\n"
				+ "<TR><TD> <FONT style='FONT-FAMILY: Sans Serif; FONT-SIZE: 18pt; '>" + "[-t-]" + "</FONT></TD> </TR>\n"
				+ "<TR><TD> <FONT style='FONT-FAMILY: Sans Serif; FONT-SIZE: 18pt; '>" + "Page [-p-]&nbsp;of&nbsp;[-n-]"
				+ "</FONT></TD> "
				+ "</TR>\n"
				+ "</TABLE>\n";

		// A null subTitle drops the second title line entirely. reportTitle and subTitle are
		// inserted as raw HTML, so markup in them is rendered.
		String headerHtml = "<HTML style=''><BODY>"
				+ "<TABLE cellpadding='0' cellspacing='0' width='100%'"
				+ " style='margin-top: 0px;'>"
				
				+ "<TR valign='top'><TD width='160' align='left'><CENTER><FONT size='2px'><IMG SRC='"
					+ logoLocation + "'><BR></FONT>"
					+ buildCompanyHtml("24pt", true) 
					+ "</CENTER>"
					+ "</TD>\n"

				+ "<TD width='" + 2 + "'> " + "&nbsp;" + "</TD>\n"
				// Following results in setting max column width for the report title
				+ (PlatformConstants.isJava14 ? "<TD width='70%' valign='bottom'> " : "<TD valign='bottom'> ")
				+ "<FONT style='FONT-FAMILY: Sans Serif; FONT-SIZE: 44pt; '>" + reportTitle + "</FONT>"
				+ (subTitle == null ? "" : "<BR><FONT style='FONT-FAMILY: Sans Serif; FONT-SIZE: 30pt; '>" + subTitle + "</FONT>")
				+ "</TD>\n"
				+ "<TD width='115' valign='middle'> "
				+ infoTable
				+ "</TD>\n"
				+ "</TR>"
				+ "</TABLE> "
				+ "</BODY>"
				+ "</HTML>";

		PageHeadHtml header = new PageHeadHtml(headerHtml, 1.0f/2);

		return header;
	}	 //end method




}  //end of class ReportTemplate
