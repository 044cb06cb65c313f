package bellator.gui.report;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportOptions;
import jpdf.report.ReportPrinter;
import jpdf.report.text.HtmlSectionOptions;

import bellator.gui.report.data.BenefitsData;
import bellator.gui.report.data.Employee;

/**
 *	This report illustrates generation of HTML-based reports.
 */
public class EmployeeDetailsReport extends ReportTemplate {


	////////////////////////////   METHODS   ////////////////////////////

	/** Constructs new report object. */
	public EmployeeDetailsReport()  {
		super("Employee Details");
	}	 //end ctor




	/** See superclass for details. */
	@Override
	public ReportPrinter createPrinter() {

		// Employees are created anew each time a printer is built.
		Employee[] rows = BenefitsData.createEmployees();
		AbstractSectionOptions[] sectionOptions = createSections(attributes, rows);
	
		ReportPrinter printer = ReportFactory.createReportPrinter(
				new ReportOptions(title, false), sectionOptions, 0);

		return printer;
	}	 //end method


	/** See superclass for details. */
	@Override
	protected void configureAttributes(PrintRequestAttributeSet attributes) {
		// Set the page attributes first
		addPageAttributes(attributes, title, false, 0.4f);

		// Include the header
		attributes.add(buildHeader(title, null));
	}




	private AbstractSectionOptions[] createSections(PrintRequestAttributeSet attributes, Employee[] rows) {

		// One HTML section per employee, in array order. An empty array yields no sections.
		HtmlSectionOptions[] sections = new HtmlSectionOptions[rows.length];

		for (int ix = 0; ix < sections.length; ix++) {
			sections[ix] = new HtmlSectionOptions(attributes, rows[ix].toHtml());
			// The same start-new-page height is applied to every section.
			sections[ix].setSectionStartNewPageHeight(-91);
		}  //end for
	
		return sections;
	}	 //end method



}  //end of class EmployeeDetailsReport
