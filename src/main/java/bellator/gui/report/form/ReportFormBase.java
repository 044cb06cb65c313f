package bellator.gui.report.form;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.attribute.PageFooterOnFirst2LastPages;
import jpdf.attribute.PageHeaderOnFirst2LastPages;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ComponentSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportStandardizer;

import bellator.gui.report.BaseReport;

/** Base of the sample forms: a report whose sections are
 *  form pages, printed one page per section.
 */

public abstract class ReportFormBase extends BaseReport {
  /** The attributes each form page section is printed with. */
  protected final PrintRequestAttributeSet sectionScale;
  /** The title of the form, used for the report and its pages. */
  protected final String pageFormat;

  public ReportFormBase(String title) {
    // The attributes are configured here, once the fields above are
    // set, because the subclasses' configuration reads them.
    super(title, false);

    sectionScale = attributes;
    pageFormat   = title;
    configurePrintAttributes(attributes);

    // A form page fills the page itself, without a page header or
    // footer.
    attributes.add(PageHeaderOnFirst2LastPages.NO_PAGES);
    attributes.add(PageFooterOnFirst2LastPages.NO_PAGES);
  }

  @Override
  public ReportPrinter createPrinter() {
    return(createReportPrinter());
  }

  /**
   * Builds the report printer with one section for each page returned
   * by createFormPages.
   */
  public ReportPrinter createReportPrinter() {
    JComponent pages[] = createFormPages();
    AbstractSectionOptions sections[] = 
                           new AbstractSectionOptions[pages.length];

    for(int i = 0; i < pages.length; i++)
      sections[i] = new ComponentSectionOptions(sectionScale, pages[i]);

    return(ReportFactory.createReportPrinter(pageFormat, sections, 0));
  }

  /**
   * Returns the pages of the form; forms that build their printer
   * themselves have none here.
   */
  protected JComponent[] createFormPages() {
    return(new JComponent[0]);
  }

  @Override
  protected void configureAttributes(PrintRequestAttributeSet attributeSet) {
    configurePrintAttributes(attributeSet);
  }

  /**
   * Adds the form attributes with margins that leave room for the
   * 540 x 710 point form pages on both letter and A4 paper.
   */
  protected void configurePrintAttributes(PrintRequestAttributeSet attrs) {
    ReportStandardizer.addFormAttributes
      (attrs, pageFormat, 
       new ReportStandardizer.PageOptionsInches(false, 0.4f, 0.3f, 0.25f, 0.25f));
  }
}
