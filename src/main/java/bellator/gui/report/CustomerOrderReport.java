/*
 * Prints the order details for one fixed month, May 2009. Each invoice becomes a table section
 * headed by a gray, bordered HTML block of its details and followed by a bold Subtotal, Tax and
 * Total table; a final section shows the totals for the whole month. One CustOrderStatsBuilder is
 * shared by all invoice sections: each time it builds an invoice's totals table, it also adds that
 * invoice's amounts to running sums. The trailing MonthStatsSectionOptions reads those sums when
 * its own components are built, so they include only invoices decorated before then. createPrinter
 * builds fresh data, sections and builder on every call.
 */
package bellator.gui.report;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.AbstractStatisticsTableBuilder;
import jpdf.report.decoration.HtmlDecorationBuilder;
import jpdf.report.decoration.StatisticsTable;
import jpdf.report.decoration.TitleOptions;
import jpdf.report.table.TableSectionOptions;
import jpdf.report.table.data.TableData;
import jpdf.report.table.renderer.FormattedCellRenderer;

import bellator.gui.report.data.Invoice;
import bellator.gui.report.data.OrderData;

public class CustomerOrderReport extends ReportTemplate {

// CONSTRUCTORS ---------------------------------------------------------------

    public CustomerOrderReport() {
        // configureAttributes uses only title and the constant monthLabel, not the renderers
        // assigned below.
        super("Customer Order Details");
        // Renders column 0 with integer grouping and digit width 14.
        numberRenderer = FormattedCellRenderer.buildNumberFormatInstance(integerFormat, 14);
        // Unit prices and line amounts get separate renderers so that only the amount column,
        // column 4, gets the extra padding of 22.
        unitPriceRenderer = FormattedCellRenderer.buildNumberFormatInstance(currencyFormat, 5);
        moneyRenderer = FormattedCellRenderer.buildNumberFormatInstance(currencyFormat, 5);
        moneyRenderer.setCellWidthPadding(22);
    }


// ABSTRACT METHOD IMPLEMENTATION ---------------------------------------------

    @Override
    public ReportPrinter createPrinter() {
        // Each call makes a new CustOrderStatsBuilder through buildSections, so the month sums
        // start from zero rather than adding to an earlier preview's totals.
        Invoice[] inventoryItems = null;
        final int day = 0;
        int month = this.month;
        int year = this.year;
        // Invoices are generated for month 5 of 2009, the same period named by monthLabel.
        inventoryItems = OrderData.createInvoices(month, year);
        final AbstractSectionOptions[] sections = buildSections(attributes, inventoryItems);
        return ReportFactory.createReportPrinter(title, sections, 0);
    }

    @Override
    protected void configureAttributes(final PrintRequestAttributeSet attributeSet) {
        // Content not centered, 0.5 inch top margin, vertical grid lines on and horizontal off;
        // column headers are turned on by the six-argument overload.
        addTableAttributes(attributeSet, title, false, 0.5f, true, false);
        // The page header pairs the report title with the month label.
        attributeSet.add(buildHeader(title, monthLabel));
    }

// PRIVATE STATIC INNER CLASSES -----------------------------------------------

    private static class MonthStatsSectionOptions extends AbstractSectionOptions {

// PRIVATE FIELDS -------------------------------------------------------------

        private final CustOrderStatsBuilder builder;

// CONSTRUCTORS ---------------------------------------------------------------

        private MonthStatsSectionOptions(final CustOrderStatsBuilder builder,
                                         final PrintRequestAttributeSet attributes) {
            // Shares the report's attribute set, so this section prints with the same page and
            // table settings.
            super(attributes);
            this.builder = builder;
            setSectionHeaderBuilder(buildHeaderBuilder());
        }


// ABSTRACT METHOD IMPLEMENTATION ---------------------------------------------

        @Override
        public int addSectionComponents(final ArrayList container) {
            // Totals are taken at the moment this section's components are built, from whatever
            // the shared builder has accumulated so far.
            return addSectionComponents(container, builder.buildTotals());
        }


// PRIVATE METHODS ------------------------------------------------------------

        private AbstractStatisticsTableBuilder buildHeaderBuilder() {
            // Cloning keeps the right alignment and zero bottom inset set below from changing the
            // standard section header options used elsewhere. If cloning is unsupported, the
            // exception is ignored and the shared object itself is changed.
            TitleOptions options = ReportStandardizer.getSectionHeaderTitleOptions();
            try {
                options = (TitleOptions) options.clone();
            } catch (CloneNotSupportedException ignore) {
            }
            final TitleOptions finalOptions = options;
            finalOptions.setHorizontalAlignment(SwingConstants.RIGHT);
            finalOptions.setBottomInset(0);
            final String[] title = null;
            return new AbstractStatisticsTableBuilder.TitleBuilder(true, "Month Totals", finalOptions, 3);
        }
    }

    /**
     * Builds each invoice's totals table from its amount column and keeps running month sums
     * across every table it decorates.
     */
    private static class CustOrderStatsBuilder extends AbstractStatisticsTableBuilder {

// PRIVATES FIELDS ------------------------------------------------------------

        private JTable table = null;
        /**
         * Running sums over all invoices decorated so far; the table field holds the last
         * decorated table, which serves as the template for the month totals.
         */
        private float subtotal = 0.0f;
        private float tax = 0.0f;
        private float total = 0.0f;

// ABSTRACT METHOD IMPLEMENTATION ---------------------------------------------

        public JComponent buildDecorationComponent(final ArrayList container, final JComponent sourceComponent) {
            // The source component must be a JTable; any other component throws
            // ClassCastException.
            JTable table = (JTable) sourceComponent;
            TableCellRenderer renderer = null;
            final int row = 0;
            Float subtotal = null;
            Float tax = null;
            Float total = null;
            // Column 4 is the column given moneyRenderer.
            subtotal = StatisticsTable.computeColumnTotal(table, 4);
            // Tax is computed per invoice, so the month tax is the sum of the rounded invoice
            // taxes. Two invoices of 10.10 each get 0.51 tax apiece, 1.02 in all, whereas taxing
            // 20.20 at once would give 1.01.
            tax = new Float(computeTax(subtotal.floatValue()));
            total = new Float(subtotal.floatValue() + tax.floatValue());
            this.table = table;
            // The Float values are unboxed and added to the month sums before this invoice's table
            // is returned.
            this.subtotal += subtotal;
            this.tax += tax;
            this.total += total;
            return buildTotalsTable(table, subtotal, tax, total);
        }

// PRIVATE METHODS ------------------------------------------------------------

        private StatisticsTable buildTotals() {
            // Uses the last decorated table as the template; before any invoice has been
            // decorated, that table is null and all sums are zero.
            return buildTotalsTable(table,
                                    new Float(subtotal),
                                    new Float(tax),
                                    new Float(total)
                                   );
        }

        private StatisticsTable buildTotalsTable(final JTable table,
                                                 Float subtotal,
                                                 Float tax,
                                                 Float total) {
            // Three rows, one each for Subtotal, Tax and Total.
            StatisticsTable statTable = buildStatisticsTable(table,
                                                             3,
                                                             new int[] {0, -1});
            // A two-pixel black line on the top edge only separates the totals from the table
            // above.
            final Border topMatteBorder = BorderFactory.createMatteBorder(2,
                                                                          0,
                                                                          0,
                                                                          0,
                                                                          Color.BLACK
                                                                   );
            statTable.setBorder(topMatteBorder);
            final Font boldFont = statTable.getFont().deriveFont(Font.BOLD);
            statTable.setFont(boldFont);
            // Labels in column 0 are right-aligned so they sit next to the values in column 1,
            // which use the currency format.
            statTable.setColumnAlignment(0, SwingConstants.RIGHT);
            final FormattedCellRenderer cellRenderer = FormattedCellRenderer.buildNumberFormatInstance(currencyFormat,
                                                                                               5
                                                                                              );
            statTable.setColumnRenderer(1, cellRenderer);
            statTable.setCellValue(0, 0, "Subtotal:");
            statTable.setCellValue(0, 1, subtotal);
            statTable.setCellValue(1,0, "Tax:");
            statTable.setCellValue(1,1, tax);
            statTable.setCellValue(2,0, "Total:");
            statTable.setCellValue(2,1, total);
            return statTable;
        }

        /**
         * Multiplying by 5 gives the tax in cents; rounding and dividing by 100 turns it back into
         * dollars. For example, 123.45 gives 617.25, which rounds to 617 and is returned as 6.17.
         */
        private static float computeTax(final float subtotal) {
            // 5% tax, rounded to whole cents
            return Math.round(subtotal * 5.0f) / 100f;
        }
    }

// PRIVATE FIELDS -------------------------------------------------------------

    private final FormattedCellRenderer numberRenderer;
    private final FormattedCellRenderer unitPriceRenderer;
    private final FormattedCellRenderer moneyRenderer;
    /**
     * The header text must be kept in step with month and year, which select the data; nothing in
     * the code ties them together. As constant variables, all three are inlined and hold their
     * values even in code run during superclass construction.
     */
    private final String monthLabel = "May 2009";
    private final int year = 2009;
    private final int month = 5;

//  PRIVATE  METHODS -----------------------------------------------------------

    private AbstractSectionOptions[] buildSections(final PrintRequestAttributeSet attributes,
                                                   final Invoice[] inventoryItems) {
        // One slot per invoice plus one trailing slot for the month totals; with no invoices, the
        // array holds only that last section.
        final AbstractSectionOptions[] options = new AbstractSectionOptions[inventoryItems.length + 1];
        HtmlDecorationBuilder htmlBuilder = null;
        // One border instance is reused by every invoice header.
        final Border border = BorderFactory.createLineBorder(Color.BLACK);
        final String[] tableTitle = null;
        final String[] headers = OrderData.getOrderHeaders();
        CustOrderStatsBuilder statTableBuilder = null;
        // A single builder is given to every invoice section so it can total across invoices.
        statTableBuilder = new CustOrderStatsBuilder();
        statTableBuilder.setBottomMargin(12);
        for (int i=0; i < inventoryItems.length; i++) {
            final TableData data = new TableData(headers, inventoryItems[i].getItems());
            final TableSectionOptions ourBuilder = new TableSectionOptions(attributes,
                                                                           data,
                                                                           statTableBuilder);
            ourBuilder.setTableBottomMargin(1);
            // Names the section content after the invoice's order number.
            ourBuilder.setContentName("Order No: " + inventoryItems[i].orderNumber);
            applyColumnRenderers(ourBuilder);
            // The header block shows the invoice's HTML on the gray background inside the black
            // line border.
            htmlBuilder = new HtmlDecorationBuilder(true, inventoryItems[i].toHtml());
            htmlBuilder.setBottomMargin(1);
            htmlBuilder.setBackgroundColor(grayBackground);
            htmlBuilder.setDecorationBorder(border);
            ourBuilder.setSectionHeaderBuilder(htmlBuilder);
            options[i] = ourBuilder;
         }
        // Placed last in the array, after all invoice sections.
        options[inventoryItems.length] = new MonthStatsSectionOptions(statTableBuilder, attributes);
        return options;
    }

    /**
     * Column 4 here must stay the amount column that CustOrderStatsBuilder totals. Column 2 wraps
     * at width 280, and column 1 keeps default rendering.
     */
    private void applyColumnRenderers(final TableSectionOptions options) {
        options.setColumnRenderer(0, numberRenderer);
        int width = 280;
        options.setColumnToWrap(2, width);
        options.setColumnRenderer(3, unitPriceRenderer);
        options.setColumnRenderer(4, moneyRenderer);
    }
}
