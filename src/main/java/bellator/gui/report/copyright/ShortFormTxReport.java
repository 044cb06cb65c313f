package bellator.gui.report.copyright;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ComponentSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportStandardizer;

import bellator.gui.report.form.ReportFormBase;

public class ShortFormTxReport extends ReportFormBase
{
	public ShortFormTxReport()
	{	super("Short Form TX");
	}
	
	@Override
	public ReportPrinter createReportPrinter()
	{	CopyrightData data = new CopyrightData();
		
		AbstractSectionOptions[] sections = new AbstractSectionOptions[2];
		// The array order sets the section order, so the form comes before its instructions.
		sections[0] = new ComponentSectionOptions(sectionScale, new CopyrightFormPanel(data));
		sections[1] = new ComponentSectionOptions(sectionScale, new CopyrightInstructionsForm());
		return ReportFactory.createReportPrinter(pageFormat, sections, 0);
	}
	
	@Override
	protected void configurePrintAttributes(PrintRequestAttributeSet attrs)
	{	// set up printer area based on paper size
		// An identity test against ISO_A4. When no Media attribute is set, get returns null and
		// the non-A4 margins apply: A4 gets 0.5 top and 0.3 bottom, and anything else gets 0.3 and
		// 0.4.
		boolean inchesA4 = (attrs.get(Media.class) == MediaSizeName.ISO_A4);
		float minTopMargin = (inchesA4 ? 0.5f : 0.3f);
		float minBottomMargin = (inchesA4 ? 0.3f : 0.4f);
		ReportStandardizer.PageOptionsInches pOpts = new ReportStandardizer.PageOptionsInches(false, minTopMargin, minBottomMargin, 0.25f, 0.3f);
		ReportStandardizer.addFormAttributes(attrs, pageFormat, pOpts);
	}
}
