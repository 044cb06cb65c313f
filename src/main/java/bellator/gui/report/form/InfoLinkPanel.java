/*
 * Builds a one-page invoice form from an Invoice by placing each section at absolute rectangles
 * while a running y coordinate moves down the page. Each helper builds one section: the logo, the
 * customer and order HTML boxes, the item and totals tables, the payment panel and the divider
 * lines. The helpers share the fonts, colors, stroke and borders that the static initializer
 * creates once. The totals table is placed from the item table's computed size, so the item table
 * has to be built and added first.
 */
package bellator.gui.report.form;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.border.AbstractBorder;

import jpdf.report.border.PrintableTitledBorder;
import jpdf.report.border.RoundedStrokeBorder;
import jpdf.report.form.DoubleDividerPanel;
import jpdf.report.form.FixedFormPanel;
import jpdf.report.form.TablePanel;
import jpdf.report.form.TopLevelFormPanel;
import jpdf.report.form.icon.RadioButtonOffIcon;
import jpdf.report.form.label.FormLabel;
import jpdf.report.form.label.HtmlFormLabel;

import priritec.system.utility.StringUtility;

import bellator.DemoApplication;
import bellator.gui.report.BaseReport;
import bellator.gui.report.ReportTemplate;
import bellator.gui.report.data.Customer;
import bellator.gui.report.data.Invoice;

/** An example that shows how to use multiple label
 *  components to show information that is kept
 *  in a data structure.
 */

public class InfoLinkPanel extends TopLevelFormPanel {
  /**
   * A 0.6 stroke used for the grid lines of both the item table and the totals table.
   */
  private static final Stroke thinStroke;
  private static final Color lightGray, navy, lightCyan;
  private static final Font baseFont, boldFont, titleFont, smallFont;
  /**
   * Both borders are compound borders with a 3-pixel left inset. The square line border frames the
   * office-use box, and the rounded one is the base of every titled section border.
   */
  private static final AbstractBorder boxBorder, roundedBorder;

  static {
    thinStroke = new BasicStroke(0.6f);
    lightGray = new Color(222, 222, 222);
    navy = new Color(0, 0, 128);
    lightCyan = new Color(195, 255, 255);
    baseFont = new Font("Sans Serif", Font.PLAIN, 11);
    boldFont = baseFont.deriveFont(Font.BOLD);
    titleFont = baseFont.deriveFont(Font.BOLD, 13.0f);
    smallFont = baseFont.deriveFont(10.0f);

    boxBorder = BorderFactory.createCompoundBorder
      (BorderFactory.createLineBorder(Color.BLACK),
       BorderFactory.createEmptyBorder(0, 3, 0, 0));

    roundedBorder = BorderFactory.createCompoundBorder
      (new RoundedStrokeBorder(20),
       BorderFactory.createEmptyBorder(0, 3, 0, 0));
        
    // Runs when the class is first loaded, before any instance builds labels, so FormLabels
    // created without an explicit font use baseFont.
    FormLabel.setDefaultFont(baseFont);
  }

  public InfoLinkPanel(Invoice invoice) {
    super(540, 710, 25);
    // The whole layout is built once, during construction; nothing rebuilds it when the invoice
    // changes later.
    buildContent(invoice);
  }

  /**
   * Lays the customer fields out as a borderless HTML table with bold right-aligned captions and
   * value cells aligned to the top. Name and company share one cell, which is run through
   * BaseReport.htmlNonBreaking.
   */
  private HtmlFormLabel customerLabel(Customer customer) {
    String htmlText = "<TABLE cellpadding='0' cellspacing='0'>" +
                      "<TR>" +
                        "<TD align='right'><B>Name:&nbsp;</B></TD>" +
                        "<TD valign='top'>";

    // customer.company must not be null, because trim() is called on it directly.
    String company = customer.company.trim();
    String nameCompany = BaseReport.htmlNonBreaking
                         (customer.getFullName() +
                          "&nbsp;&nbsp;&nbsp;<B>Company:&nbsp;</B>" + company);

    htmlText = htmlText + nameCompany +
                        "</TD>" +
                      "</TR>" +
                      "<TR>" +
                        "<TD align='right'><B>Address: </B></TD>" +
                        "<TD valign='top'>" + customer.street + " " + 
                                              customer.addressLine2 +
                                              "&nbsp;&nbsp;&nbsp;</TD>" +
                      "</TR>" +
                      "<TR>" +
                        "<TD align='right'><B>City: </B></TD>" +
                        "<TD valign='top'>" + customer.city + 
                                              "&nbsp;&nbsp;&nbsp;" +
                                              "<B>State: </B>" + 
                                              customer.state +
                                              "&nbsp;&nbsp;&nbsp;" +
                                              "<B>ZIP:   </B>" + 
                                              customer.zipCode + "</TD>" +
                      "</TR>" +
                      "<TR>" +
                        "<TD align='right'><B>Phone: </B></TD>" +
                        "<TD>" + customer.phone + "</TD>" +
                      "</TR>" +
                    "</TABLE>";

    // The rounded titled border from titledBorder frames this box with the heading "Customer".
    return new HtmlFormLabel(htmlText, titledBorder("Customer"));
  }

  /**
   * Stacks the company HTML at 36pt above a 20pt address block, adds the logo image as the label
   * icon, then sets a 0.5 scale factor on the whole label.
   */
  private HtmlFormLabel logoLabel() {
    String topHtmlText    = ReportTemplate.buildCompanyHtml("36pt", false);
    String bottomHtmlText = "<FONT style='FONT-SIZE: 20pt; '>" + 
      "123 Sample Street, Exampletown XX, 00000<BR>" + 
      "Phone: 555-010-0100</FONT>";

    String htmlText = topHtmlText + "<BR>" + bottomHtmlText;

    HtmlFormLabel logo = new HtmlFormLabel(htmlText);
    Icon icon = new ImageIcon(
          DemoApplication.getResourceUrl("acme/Acme_logo.jpeg"));
    logo.setIcon(icon);
    logo.setFont(smallFont);
    logo.setScaleFactor(0.5f);

    return logo;
  }

  private HtmlFormLabel orderLabel(Invoice invoice) {
    // Uses a fixed US locale, so the date text does not depend on the machine's default locale.
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, 
                                               Locale.US);

    String strDate = df.format(invoice.orderDate);

    // The Rep and FOB value cells hold only &nbsp; so those rows still render with height while
    // empty.
    String htmlText = "<TABLE cellpadding='0' cellspacing='0'>" +
        "<TR>" + 
          "<TD align='right'><B>Date: </B>   </TD><TD>" + strDate + 
            "</TD>" + 
        "</TR>" +
        "<TR>" +
          "<TD align='right'><B>Order No: </B></TD><TD>" + invoice.orderNumber + 
            "</TD>" + 
          "</TR>" +
        "<TR>" +
          "<TD align='right'><B>Rep: </B></TD><TD>&nbsp;</TD>" + 
        "</TR>" +
        "<TR>" +
          "<TD align='right'><B>FOB: </B></TD><TD>&nbsp;</TD>" + 
        "</TR>" +
      "</TABLE>";

    return new HtmlFormLabel(htmlText, titledBorder("Order"));
  }

  /**
   * Builds a two-row grid: row 0 holds four bold header labels and row 1 holds one HTML label with
   * every item. Each item row is read as index 0 quantity, 1 item number, 2 description, 3 unit
   * price and 4 extended price. Indexes 3 and 4 must be Float or the casts throw.
   */
  private TablePanel itemTable(Invoice invoice) {
    NumberFormat nf = BaseReport.currencyFormat;
    StringBuffer buff = new StringBuffer(512), buff2 = new StringBuffer(128);
    String htmlText = null,
           hdrsHtml[]   = { "Qty", "Description (Item No.)",
                            "Unit Price", "TOTAL" },
           desc         = null, unitPriceHtml = null, extHtml = null;

    // The nested HTML cells reuse these widths (42+340+72+72 = 526), so the item columns line up
    // under the grid's header columns. Row 1 has a fixed height of 300 whatever the number of
    // items.
    int[]    cellWidths = new int[] { 42, 340, 72, 72 },
             cellHeights = new int[] { 18, 300 };
    TablePanel table = new TablePanel(cellWidths, cellHeights); 
    table.setGridLineStroke(thinStroke);

    for(int i = 0; i < hdrsHtml.length; i++) {
      FormLabel flb = new FormLabel(hdrsHtml[i], boldFont, 0);
      table.addInCell(flb, i, 0);
    }

    buff.append("<TABLE cellpadding='0' cellspacing='0'>");
    
    for(int i = 0; i < invoice.items.length; i++) {
      // buff2 is reused for every item, so it is cleared before the next description is appended.
      buff2.setLength(0);
      buff2.append(invoice.items[i][2]);
      
      // HTML collapses raw newlines, so they are turned into <BR> to keep multi-line descriptions
      // on separate lines.
      StringUtility.replaceAllIn(buff2, "\n", "<BR>");
      desc = buff2.toString() + 
              "<TT> (" + invoice.items[i][1] + ")</TT>";

      unitPriceHtml = nf.format(((Float)invoice.items[i][3]).floatValue());
      extHtml       = nf.format(((Float)invoice.items[i][4]).floatValue());

      htmlText = "<TR valign='top'>" +
                   "<TD align='center' width='" + cellWidths[0] + "'>" +
                     invoice.items[i][0] +
                   "</TD>" +
                   "<TD align='left'   width='" + cellWidths[1] + "' " +
                       "style='PADDING-LEFT: 4px; PADDING-BOTTOM: 4px;'>" +
                     desc +
                   "</TD>" +
                   "<TD align='right'  width='" + cellWidths[2] + "'>" +
                     unitPriceHtml +
                     "&nbsp;" +
                   "</TD>" +
                   "<TD align='right'  width='" + cellWidths[3] + "'>" +
                     extHtml +
                     "&nbsp" +
                   "</TD>" +
                 "</TR>";

      buff.append(htmlText);
    }

    buff.append("</TABLE>");

    // All item rows go into grid row 1 as a single label, so the grid draws no lines between
    // individual items.
    table.addInRow(new HtmlFormLabel(buff.toString()), 1);
    table.setBackgroundColorRow(lightGray, 0);
    // Column 3 is the TOTAL column, so only its body cell is tinted, while the whole header row
    // stays light gray.
    table.setBackgroundColorCell(lightCyan, 3, 1);

    return(table);
  }

  /**
   * Fills five rows of two columns: subtotal, shipping, state tax, other taxes and total. For
   * example, items summing to 200 give shipping 50, state tax 10 (5%), other 0 and a total of 260.
   */
  private TablePanel totalsTable(Invoice invoice) {
    NumberFormat nf = BaseReport.currencyFormat;

    // subtotal, shipping, state taxes, other taxes and total
    float[] totals = new float[5];
    final String labels[] = { "SubTotal: ",
                              "Shipping & Handling: ",
                              "State Taxes: ",
                              "Other Taxes: ", 
                              "TOTAL: " };
    
    int[] cellWidths  = { 130, 72 }, cellHeights = { 18, 18, 18, 18, 18 };
    TablePanel table  = new TablePanel(cellWidths, cellHeights); 
    table.setGridLineStroke(thinStroke);

    // The subtotal is the sum of each item's extended price at index 4.
    for(int i = 0; i < invoice.items.length; i++)
      totals[0] += ((Float)invoice.items[i][4]).floatValue();

    // dummy for demo only 
    totals[1] = 50.00f;
    totals[2] = totals[0] * 0.05f;
    totals[3] = 0.0f;

    // Only indexes 0 to 3 are summed, so the total never adds itself.
    for(int j = 0; j < 4; j++)
      totals[4] += totals[j];

    for(int k = 0; k < labels.length; k++) {
      FormLabel lab = new FormLabel(labels[k], boldFont, 4);
      table.addInCell(lab, 0, k);

      // An amount cell is filled only when its value is positive, so the zero "Other Taxes" row,
      // and any zero or negative value, shows a caption with an empty amount cell.
      if(totals[k] > 0) {
        lab = new FormLabel(nf.format(totals[k]) + " ", 4);
        table.addInCell(lab, 1, k);
      }
    }

    table.setBackgroundColorCol(lightCyan, 1);
    table.addGridRange(1, 0, 1, 4);

    return(table);
  }

  /**
   * Places labels at fixed rectangles on a 16-pixel pitch starting at y 18. The three payment
   * choices sit indented 20 pixels, and the bold Name, CC# and Expires captions sit at x 0 with y
   * 66, 82 and 98. One radio icon instance is shared by the three choice labels.
   */
  private FixedFormPanel paymentPanel() {
    FixedFormPanel pModel = new FixedFormPanel
                              (titledBorder("Payment Details")); 
    Rectangle region      = null; // where to put component
    RadioButtonOffIcon rbIcon = null;

    rbIcon = new RadioButtonOffIcon();

    region = new Rectangle(20, 18, 111, 16);
    pModel.add(new FormLabel("Paypal", rbIcon), region);

    region = new Rectangle(20, 18 + 16, 111, 16);
    pModel.add(new FormLabel("Check", rbIcon), region);

    region = new Rectangle(20, 18 + 16 + 16, 111, 16);
    pModel.add(new FormLabel("Credit Card", rbIcon), region);

    region = new Rectangle(0, 18 + 16 + 16 + 16, 70, 16);
    pModel.add(new FormLabel("Name: ", boldFont, 4),
               region);

    region = new Rectangle(0, 18 + 16 + 16 + 16 + 16, 70, 16);
    pModel.add(new FormLabel("CC#: ", boldFont, 4),
               region);

    region = new Rectangle(0, 18 + 16 + 16 + 16 + 16 + 16, 70, 16);
    pModel.add(new FormLabel("Expires: ", boldFont, 4),
               region);

    return pModel;
  }

  /**
   * A new divider is built on each call because a Swing component can have only one parent, and
   * the form adds two dividers.
   */
  private static DoubleDividerPanel dividerLine() {
    DoubleDividerPanel dividerPanel = 
                       new DoubleDividerPanel(2.0f, 4.0f, 4, 8);
    dividerPanel.setFirstLineColor(navy);
    dividerPanel.setSecondLineColor(Color.BLUE);

    return(dividerPanel);
  }

  /**
   * Every titled box wraps the same shared roundedBorder and uses titleFont in navy.
   */
  private static AbstractBorder titledBorder(String title) {
    return new PrintableTitledBorder(title, roundedBorder, titleFont, navy);
  }

  /**
   * y tracks the top of the next row. The header items are placed at 45 and 55, the customer and
   * order boxes at 75 with a height of 85, and the item table at 175. The customer box is
   * FORM_WIDTH-170 wide, and the order box starts 10 pixels after it and is 160 wide, so it ends
   * exactly at FORM_WIDTH.
   */
  private void buildContent(Invoice invoice) {
    Rectangle region = null; // where to put component
    int x = 0, y = 0, 
                      width = 0, height = 0;

    // First row is the logo label with the invoice number label
    addFullWidth(logoLabel(), 1, 55);

    HtmlFormLabel infoLinkLabel =
                  new HtmlFormLabel("<B>Invoice No:&nbsp;<TT>" + 
                                    "<FONT color='red'>12345</FONT>" +
                                    "</TT></B>", 4);
    region = new Rectangle(FORM_WIDTH - 300, 5, 290, 70);
    add(infoLinkLabel, region);

    y = 45;

    // Invoice title in italics on a white background
    HtmlFormLabel invoiceLabel =
                  new HtmlFormLabel("<FONT size='+1' " +
                                    "style='BACKGROUND-COLOR: #FFFFFF;'>" +
                                    "<I>&nbsp;INVOICE&nbsp;</I>" +
                                    "</FONT>");

    region = new Rectangle(FORM_WIDTH - 150, y, 280, 50);
    add(invoiceLabel, region);

    y += 10;
    region = new Rectangle(0, y, FORM_WIDTH, 15);
    add(dividerLine(), region);

    // Second row is a combo of the Customer label
    // and the order label.
    
    height = 85;
    y += 20;
    width = FORM_WIDTH - 170;

    add(customerLabel(invoice.customer), 
        new Rectangle(0, y, width, height));

    add(orderLabel(invoice), 
        new Rectangle(width + 10, y, 160, height));

    // Third row is the order items table
    y += height + 15;
    TablePanel itemTable = itemTable(invoice);

    int tableWidth = itemTable.getTotalRequiredWidth() + 1;
    int tableHeight = itemTable.getTotalRequiredHeight() + 1;
    Rectangle tableRegion = new Rectangle(6, y, 
                                          tableWidth, tableHeight);
    add(itemTable, tableRegion);
    // y moves to the table's required height minus one. The table region is that height plus one,
    // so the totals table overlaps the item table's bottom by two pixels and their border lines
    // merge.
    y += (itemTable.getTotalRequiredHeight() - 1);

    // totals table, right-aligned under the items table
    TablePanel totalsTable = totalsTable(invoice); 
    int totalsWidth   = totalsTable.getTotalRequiredWidth() + 1;
    int totalsHeight  = totalsTable.getTotalRequiredHeight() + 1;
    // Right-aligns the totals table to the item table's right edge by subtracting its width from
    // that edge.
    int totalsX = tableRegion.x + tableRegion.width - totalsWidth;
    int totalsY = y;

    add(totalsTable, new Rectangle(totalsX, totalsY, 
                                   totalsWidth, totalsHeight));

    // Fourth row is the payment details panel
    y += 15;
    region = new Rectangle(0, y, 280, 125);
    add(paymentPanel(), region);

    // office use box
    final int officeWidth  = 200;
    final int officeHeight = 50; 
    // The office box is placed from the bottom-right corner (FORM_WIDTH-208, FORM_HEIGHT-85), not
    // from the running y, so it stays fixed however tall the rows above are.
    x      = FORM_WIDTH - officeWidth - 8;
    y      = FORM_HEIGHT - officeHeight - 35;

    add(new FormLabel("Office Use Only", 
                      boxBorder, lightGray, smallFont),
        new Rectangle(x, y, officeWidth, officeHeight));

    // The bottom divider and the thank-you line are also anchored to FORM_HEIGHT, at 30 and 18
    // pixels above the bottom.
    y = FORM_HEIGHT - 30;
    addFullWidth(dividerLine(), y, 15);

    // last row - thank you for coming and buying something
    y += 12;
    addFullWidth(new HtmlFormLabel("<FONT color='blue'><B><I>" + 
                                   "Thank you for your purchase!" +
                                   "</I></B></FONT>",
                                   0),
                 y, 25);
  }
}
