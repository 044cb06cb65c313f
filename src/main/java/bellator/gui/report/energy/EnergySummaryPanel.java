/*
 * Lays out the first report page as a fixed-position form. An introductory HTML paragraph spans
 * the full 545-pixel width, and a summary panel sits below it. The summary panel holds a short
 * commentary on the left and a 7-column, 13-row table on the right, filled from
 * EnergyFinancialData. Each category gets one revenue row and one income row, showing quarter
 * amounts, year amounts and the percent change of each pair. Bold totals computed by the data
 * object follow, and all fonts and strokes come from EnergyReport.
 */
package bellator.gui.report.energy;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.SwingConstants;

import jpdf.report.form.FixedFormPanel;
import jpdf.report.form.FormPanel;
import jpdf.report.form.TablePanel;
import jpdf.report.form.label.FormLabel;
import jpdf.report.form.text.HtmlFormEditorPane;

public class EnergySummaryPanel extends FixedFormPanel
{
  /**
   * Whole numbers with US grouping, e.g. 18246 prints as 18,246.
   */
  public static final NumberFormat AMOUNT_FORMAT= NumberFormat.getIntegerInstance(Locale.US);
  /**
   * Once the static block below sets one fraction digit both ways, 0.18954 prints as 19.0%.
   */
  public static final NumberFormat PERCENT_FORMAT= NumberFormat.getPercentInstance(Locale.US);

  static {
    PERCENT_FORMAT.setMinimumFractionDigits(1);
    PERCENT_FORMAT.setMaximumFractionDigits(1);
  }

  public static final BasicStroke LINE_STROKE_1= EnergyReport.thinStroke;
  public static final BasicStroke LINE_STROKE_2= EnergyReport.thickStroke;

  public static final Font DEFAULT_FONT= EnergyReport.defaultFont;
  public static final Font TABLE_FONT= EnergyReport.tableFont;
  public static final Font TABLE_FONT_BOLD= EnergyReport.tableFontBold;

  /**
   * Width in pixels used for the intro text, the summary panel and this panel's own preferred
   * width; the commentary column gets whatever the table leaves of it.
   */
  public static final int FORM_WIDTH= 545;
  public static final int TABLE_ROW_HEIGHT= 13;

  public EnergySummaryPanel(EnergyFinancialData data)
  {
    buildLayout(data);
  }

  //--- TABLE BUILDER METHODS ------------------------------------------------

  private void addRow(TablePanel table, int rowIndex, Insets insets, int q05Amount,
      int q06Amount, int ytd05Amount, int ytd06Amount)
  {
    FormLabel label= null;
    float value= 0;
    // Fills columns 1 to 6 of one row; column 0 holds the label, which the caller adds. Each
    // percent cell is computed from the pair shown beside it, so revenue 2448 and 2912 put 19.0%
    // in column 3.
    table.addInCell(plainLabel(formatAmount(q05Amount)), 1, rowIndex, insets);
    table.addInCell(plainLabel(formatAmount(q06Amount)), 2, rowIndex, insets);
    table.addInCell(plainLabel(formatPercent(EnergyFinancialData
        .percentChange(q05Amount, q06Amount))), 3, rowIndex, insets);
    table.addInCell(plainLabel(formatAmount(ytd05Amount)), 4, rowIndex, insets);
    table.addInCell(plainLabel(formatAmount(ytd06Amount)), 5, rowIndex, insets);
    table.addInCell(plainLabel(formatPercent(EnergyFinancialData
        .percentChange(ytd05Amount, ytd06Amount))), 6, rowIndex, insets);
  }

  private void addBoldRow(TablePanel table, int rowIndex, Insets insets, int q05Amount,
      int q06Amount, int ytd05Amount, int ytd06Amount)
  {
    FormLabel label= null;
    float value= 0;
    // Same cell layout as addRow but in the bold font, used for the two total rows.
    table.addInCell(boldLabel(formatAmount(q05Amount)), 1, rowIndex, insets);
    table.addInCell(boldLabel(formatAmount(q06Amount)), 2, rowIndex, insets);
    table.addInCell(boldLabel(formatPercent(EnergyFinancialData
        .percentChange(q05Amount, q06Amount))), 3, rowIndex, insets);
    table.addInCell(boldLabel(formatAmount(ytd05Amount)), 4, rowIndex, insets);
    table.addInCell(boldLabel(formatAmount(ytd06Amount)), 5, rowIndex, insets);
    table.addInCell(boldLabel(formatPercent(EnergyFinancialData
        .percentChange(ytd05Amount, ytd06Amount))), 6, rowIndex, insets);
  }

  private TablePanel buildSummaryTable(EnergyFinancialData data)
  {
    Insets insetsDefault= new Insets(2, 2, 2, 2);
    Insets headerInsets= new Insets(2, 0, 0, 0);
    Insets footerInsets= null;
    Insets notesInsets= null;
    Insets textLabelInsets= null;
    Insets columnHeaderInsets= null;
    // Column 0 is the label column; the other six hold Q305, Q306, change, 2005, 2006, change.
    // Rows are fixed: 0 title, 1 column headers, 2 Revenue heading, 3-5 revenue categories, 6
    // revenue total, 7 Income heading, 8-10 income categories, 11 income total, 12 notes.
    int[] columnWidths= {125, 35, 35, 35, 35, 35, 35};
    int[] rowHeights= {25, 23, 15, 13,13,13,13, 15, 13,13,13,13, 50};
    FormLabel label= null;
    String text= null;
    int rowIndex= 0;
    int rowCount= rowHeights.length;
    int lastRow= rowCount - 1;
    int colCount= columnWidths.length;
    int lastColumn= colCount - 1;

    TablePanel table= new TablePanel(columnWidths, rowHeights);
    // Background rows follow that fixed grid: title row, column-header row and the two heading
    // rows 2 and 7.
    table.setBackgroundColorRow(EnergyReport.headerBackground, 0);
    table.setBackgroundColorRow(EnergyReport.rowBackground, 1);
    table.setBackgroundColorRow(EnergyReport.sectionBackground, 2);
    table.setBackgroundColorRow(EnergyReport.sectionBackground, 7);
    table.setGridLineColor(EnergyReport.gridColor);
    // Light grid lines span rows 2 to 11 across all columns; the black calls that follow add
    // heavier lines at the header rows and at the notes row.
    table.addGridRange( 0,2, lastColumn,lastRow-1 );
    table.addGridRangeHorizontal( 0,1, lastColumn,2, Color.BLACK, LINE_STROKE_2 );
    table.addGridRangeHorizontal( 0,lastRow, lastColumn,lastRow, Color.BLACK, LINE_STROKE_2 );
    table.addGridRangeVertical( 1,1, lastColumn,1, Color.BLACK, LINE_STROKE_2 );
    table.addOutlineTable( Color.BLACK, LINE_STROKE_1 );

    // title
    text= "<TABLE><TR valign='top'><TD width='40'><B>Table 1.</B></TD>";
    text+= "<TD><B>Revenue and Net Income Summaries for Independent Energy Companies.</B> (Million Dollars)</TD></TR></TABLE>";
    table.addInRow(new HtmlFormEditorPane(text, TABLE_FONT), rowIndex++);

    // column headers
    label= centeredLabel("<BR>Companies");
    table.addInCell(label, 0, rowIndex, headerInsets);
    label= centeredLabel("<BR>Q305");
    table.addInCell(label, 1, rowIndex, headerInsets);
    label= centeredLabel("<BR>Q306");
    table.addInCell(label, 2, rowIndex, headerInsets);
    label= centeredLabel("Percent<BR>Change");
    table.addInCell(label, 3, rowIndex, headerInsets);
    label= centeredLabel("<BR>2005");
    table.addInCell(label, 4, rowIndex, headerInsets);
    label= centeredLabel("<BR>2006");
    table.addInCell(label, 5, rowIndex, headerInsets);
    label= centeredLabel("Percent<BR>Change");
    // The final increment leaves rowIndex at 2, the base the four heading labels below are offset
    // from (2, 6, 7 and 11).
    table.addInCell(label, 6, rowIndex++, headerInsets);

    // section header 1
    table.addInCell(new FormLabel("Revenue", TABLE_FONT_BOLD), 0, rowIndex, insetsDefault);

    // section header 2
    table.addInCell(new FormLabel("Total Revenue (" + data.totalCompanyCount() + ")", TABLE_FONT_BOLD), 0, rowIndex+4, insetsDefault);

    // section header 3
    table.addInCell(new FormLabel("Income", TABLE_FONT_BOLD), 0, rowIndex+5, insetsDefault);

    // section header 4
    table.addInCell(new FormLabel("Total Income (" + data.totalCompanyCount() + ")", TABLE_FONT_BOLD), 0, rowIndex+9, insetsDefault);

    // The loop relies on exactly three categories: revenue rows are 3+idx and income rows 8+idx,
    // so a fourth category would land on total rows 6 and 11.
    for(int idx= 0; idx < data.categories.length; idx++)
    {
      rowIndex= 3 + idx;
      text= data.categories[idx].describe();
      if( idx == 0 )
      {
        // Only the first category carries the footnote mark "a", which the notes row explains.
        // HTML drops the leading space that describe() adds, so &nbsp; keeps the indent.
        String superscript= "<HTML>&nbsp;"+text+"<SUP>a</SUP></HTML>";
        table.addInCell(new FormLabel(superscript, TABLE_FONT), 0, rowIndex);
      }
      else
      {
        table.addInCell(new FormLabel(text, TABLE_FONT), 0, rowIndex, insetsDefault);
      }

      addRow(table, rowIndex, insetsDefault, data.categories[idx].revenue.quarter2005,
          data.categories[idx].revenue.quarter2006,
          data.categories[idx].revenue.year2005,
          data.categories[idx].revenue.year2006);

      // Moves from the revenue row to the matching income row five rows below.
      rowIndex+= 5;
      table.addInCell(new FormLabel(data.categories[idx].describe(), TABLE_FONT), 0, rowIndex, insetsDefault);

      addRow(table, rowIndex, insetsDefault, data.categories[idx].income.quarter2005,
          data.categories[idx].income.quarter2006,
          data.categories[idx].income.year2005,
          data.categories[idx].income.year2006);
    }

    // Totals go in fixed rows 6 and 11 and sum every category; total income, for example, is 3340
    // in Q305 against 5660 in Q306, shown as 69.5%.
    addBoldRow(table, 6, insetsDefault, data.totalRevenueQuarter2005(),
        data.totalRevenueQuarter2006(),
        data.totalRevenueYear2005(),
        data.totalRevenueYear2006());

    addBoldRow(table, 11, insetsDefault, data.totalIncomeQuarter2005(),
        data.totalIncomeQuarter2006(),
        data.totalIncomeYear2005(),
        data.totalIncomeYear2006());

    // Goes in lastRow, 12, and explains the superscript a placed on the first revenue category.
    text= "<SUP>a</SUP>The number of companies reporting revenue and net income is in parentheses.<BR>";
    text+= "<TABLE cellpadding='0' cellspacing='0'><TR valign='top'><TD align='right' width='40'><B>Notes: </B></TD><TD>The net income data have been adjusted to exclude the effects of unusual items such as accounting changes.</TD></TR>";
    text+= "<TR valign='top'><TD align='right'><B>Sources: </B></TD><TD>Compiled from companies' quarterly reports to stockholders.</TD></TR></TABLE>";
    table.addInRow(new HtmlFormEditorPane(text, TABLE_FONT), lastRow, insetsDefault);

    return table;
  }

  private FormLabel centeredLabel(String s)
  {
    // The HTML wrapper lets <BR> split header text over two lines; a leading <BR> puts one-word
    // headers on the second line, level with the word Change.
    return new FormLabel("<HTML><CENTER>" + s + "</CENTER></HTML>", TABLE_FONT_BOLD,
        SwingConstants.CENTER);
  }

  private FormLabel plainLabel(String s)
  {
    // Right alignment keeps the digits lined up down each column.
    return new FormLabel(s, TABLE_FONT, SwingConstants.RIGHT);
  }

  private FormLabel boldLabel(String s)
  {
    return new FormLabel(s, TABLE_FONT_BOLD, SwingConstants.RIGHT);
  }


  //--- ENCLOSING PANEL BUILDER METHODS --------------------------------------

  private FormPanel buildSummaryPanel(EnergyFinancialData data)
  {
    int textSpace= 8;
    String text= null;
    HtmlFormEditorPane copyPanel= null;
    int copyPanelHeight= 0;

    TablePanel table= buildSummaryTable(data);
    // A horizontal gap of textSpace-2, i.e. 6 pixels, between the commentary and the table.
    FormPanel panel= new FormPanel(new BorderLayout(textSpace-2, 0));

    // provide a summary of the information in the table
    text= "The information is compiled from companies' quarterly reports and press releases. ";
    text+= "Earnings for the 42 independent energy companies included in this report grew 70 percent ";
    text+= "in the third quarter of 2006 (Q306) over earnings in the third quarter of 2005 (Q305) (see Table 1). ";
    text+= "Both independent oil and natural gas producers and oil field service companies posted ";
    text+= "significant increases in earnings over the year-ago quarter, while refiner/marketers had ";
    text+= "modest growth in earnings. Year-to-date growth for both revenue and earnings mirrored the ";
    text+= "growth in third quarter totals, for all three types of independent energy companies.";
    copyPanel= new HtmlFormEditorPane(text, DEFAULT_FONT);
    // The commentary width is whatever FORM_WIDTH leaves after the table and the 8-pixel
    // textSpace; a table needing 335 pixels, its column-width sum, leaves 545-343 = 202.
    // sizeToWidth returns the height for that width, which becomes the preferred height so the
    // WEST slot keeps exactly this size.
    copyPanelHeight= copyPanel.sizeToWidth(FORM_WIDTH - (textSpace + table.getTotalRequiredWidth()));
    copyPanel.setPreferredSize(new Dimension(
        FORM_WIDTH - (textSpace + table.getTotalRequiredWidth()), copyPanelHeight));

    panel.add(copyPanel, BorderLayout.WEST);
    panel.add(table, BorderLayout.CENTER);

    return panel;
  }



  //--- UTILITY METHODS ------------------------------------------------------

  private static String formatAmount(int value)
  {
    return AMOUNT_FORMAT.format(value);
  }

  private static String formatPercent(float value)
  {
    return PERCENT_FORMAT.format(value);
  }


  //--- INITIAL LAYOUT METHOD ------------------------------------------------

  private void buildLayout(EnergyFinancialData data)
  {
    String text= null;
    FormPanel summaryPanel= null;
    HtmlFormEditorPane copyPanel= null;
    Rectangle bounds= null;
    Dimension prefSize= null;
    int availableHeight= 0;
    int copyPanelHeight= 0;
    int summaryTop= 0;
    int pageMargin= 0;
    int pageWidth= 0;

    // initial text
    text= EnergyReport.headingHtml("Financial News for Independent Energy Companies");
    text+= "The \"Financial News for Independent Energy Companies\" is issued several ";
    text+= "weeks after the close of each quarter to report recent trends in the financial ";
    text+= "performance of independent energy companies, which are typically smaller than ";
    text+= "the majors and do not have integrated production/refining operations.";
    copyPanel= new HtmlFormEditorPane(text, DEFAULT_FONT);
    // Height comes from wrapping the intro text at the full form width.
    copyPanelHeight= copyPanel.sizeToWidth(FORM_WIDTH);
    // pageMargin stays 0, so the intro sits at the panel's top-left corner.
    bounds= new Rectangle(pageMargin, pageMargin, FORM_WIDTH, copyPanelHeight);
    add(copyPanel, bounds);

    // summary panel
    summaryPanel= buildSummaryPanel(data);
    // The summary starts 8 pixels below the intro and gets 5 pixels beyond its preferred height.
    summaryTop= bounds.y + bounds.height + 8;
    bounds= new Rectangle(pageMargin, summaryTop, FORM_WIDTH,
        summaryPanel.getPreferredSize().height + 5);
    add(summaryPanel, bounds);
    // Height comes from the placed children, but the width is forced to FORM_WIDTH to match the
    // width used for layout above.
    prefSize= this.getPreferredSize();
    prefSize.width= FORM_WIDTH;
    setPreferredSize(prefSize);
  }
}
