/*
 * Defines the energy report and shares its fonts, colors and strokes with the other report pieces.
 * createPrinter builds a fresh EnergyFinancialData and passes it to a summary panel. It then adds
 * an HTML price-news section and the energy-use table section to the report printer.
 * configureAttributes adds table attributes and an HTML page head with a logo and title.
 * headingHtml and createSectionHeader give sections a common bold 12pt heading.
 */
package bellator.gui.report.energy;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.PageHeadHtml;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ComponentSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;
import jpdf.report.decoration.HtmlDecorationBuilder;
import jpdf.report.text.HtmlSectionOptions;

import bellator.DemoApplication;
import bellator.gui.report.BaseReport;

public class EnergyReport extends BaseReport
{
  public static final BasicStroke thinStroke= new BasicStroke(1);
  public static final BasicStroke thickStroke= new BasicStroke(2,
      BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
  public static final Font defaultFont= new Font("Sans Serif", Font.PLAIN, 10);
  public static final Font tableFont= new Font("Sans Serif", Font.PLAIN, 8);
  /**
   * Bold variant of the 8pt table font, used for totals, column headers and section labels.
   */
  public static final Font tableFontBold= tableFont.deriveFont(Font.BOLD);
  public static final java.awt.Color headerBackground= new Color(206,239,255);
  public static final java.awt.Color rowBackground= new Color(156,203,255);
  public static final java.awt.Color sectionBackground= new Color(173,199,231);
  public static final java.awt.Color gridColor= Color.LIGHT_GRAY;

  public EnergyReport()
  {
    super("2006 Q3 Energy Report");
  }

  @Override
  public ReportPrinter createPrinter()
  {
    // A new data object is built on every call, so each printer works from its own instance of the
    // figures.
    EnergyFinancialData data= new EnergyFinancialData();
    AbstractSectionOptions[] sections= new AbstractSectionOptions[3];
    // attributes and title are inherited, and the same attribute set is handed to all three
    // sections.
    sections[0]= new ComponentSectionOptions(attributes, new EnergySummaryPanel(data));
    sections[1]= createPriceNewsSection(attributes);
    sections[2]= new EnergyUseSection(attributes);

    return ReportFactory.createReportPrinter(title, sections, 0);
  }

  @Override
  protected boolean includesPageToolbar()
  {
    return false;
  }

  public static String headingHtml(String s)
  {
    // s is inserted as raw HTML, so any markup in it is rendered rather than shown as text.
    return "<DIV style='margin-top: 5px; margin-bottom: 5px; FONT-SIZE: 12pt; '><B>"+s+"</B></DIV>";
  }

  public static HtmlDecorationBuilder createSectionHeader(String s)
  {
    HtmlDecorationBuilder header= null;

    header= new HtmlDecorationBuilder(true, headingHtml(s));
    // The default font applies to the header's HTML, which itself only sets size and weight.
    header.setDefaultFont(defaultFont);

    return header;
  }

  @Override
  protected void configureAttributes(PrintRequestAttributeSet attributes)
  {
    addTableAttributes(attributes, title, false, 0.4f, true, true);
    attributes.add(createPageHead());
  }

  private AbstractSectionOptions createPriceNewsSection(PrintRequestAttributeSet atts)
  {
    String html= null;
    HtmlSectionOptions options= null;

    // The heading is prepended to the body text, so both reach a single HtmlSectionOptions as one
    // HTML string.
    html= EnergyReport.headingHtml("Energy Price News");
    html+= "<B>The crude oil price of Q306 increased by more than one-tenth relative to the prices ";
    html+= "of a year ago while the price of natural gas fell more than one-fourth.</B> The U.S. ";
    html+= "refiner average acquisition cost of imported crude oil increased 12 percent relative to a year ago, ";
    html+= "from $56.69 per barrel in Q305 to $63.68 per barrel in Q306. This was the seventeenth ";
    html+= "consecutive quarter in which crude oil prices increased relative to their year-earlier ";
    html+= "levels, after six consecutive quarters of falling or unchanged crude oil prices ";
    html+= "(relative to a year earlier).";
    html+= "<P>";
    html+= "The average U.S. natural gas wellhead price fell 26 percent between Q305 and Q306 from $7.89 ";
    html+= "per thousand cubic feet to $5.82. This price decline ended a streak of nine consecutive ";
    html+= "quarters in which natural gas prices increased or were unchanged relative to their ";
    html+= "year-earlier levels.";

    options= new HtmlSectionOptions(atts, html);
    options.setContentName("Energy Price News");
    options.setDefaultFont(defaultFont);

    return options;
  }

  private PageHeadHtml createPageHead()
  {
    PageHeadHtml pageHead= null;
    URL imageUrl= null;
    String html= null;

    imageUrl= DemoApplication.getResourceUrl("energy/EnergyLogo.gif");
    // The URL's string form goes straight into the SRC attribute, so the logo loads from wherever
    // DemoApplication located the resource.
    html= "<HTML><IMG SRC='"+imageUrl+"'><BR>";
    html+= "<FONT face='Sans Serif' style='FONT-SIZE: 28pt; '><B>";
    html+= "Quarterly Energy Report, Third Quarter 2006";
    html+= "</B></FONT></HTML>";
    pageHead= new PageHeadHtml(html, 0.5f);

    return pageHead;
  }
}
