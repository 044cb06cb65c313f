/*
 * Builds a printable sales report for one fixed year and quarter. It loads the rows from OrderData
 * and shows them in a sliced table section with bold employee names, formatted amount and
 * commission columns, and a bold "Total:" row. A second section follows, showing a quarter total.
 * createPrinter is the entry point: it fetches the data, has createSectionOptions build both
 * sections around one shared LastColumnsTotalsBuilder, then passes them to ReportFactory.
 * configureAttributes supplies the table attributes and a header whose caption names the quarter.
 * The amount and commission renderers are built once in the constructor and reused for the table
 * columns.
 */
package bellator.gui.report;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableColumnModel;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportOptions;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportStandardizer;
import jpdf.report.border.TwoStrokeBorder;
import jpdf.report.decoration.LastColumnsTotalsBuilder;
import jpdf.report.table.GlobalTableCustomizer;
import jpdf.report.table.SlicedTableSectionOptions;
import jpdf.report.table.TableCustomizer;
import jpdf.report.table.TableSectionOptions;
import jpdf.report.table.data.TableData;
import jpdf.report.table.renderer.BasicReportCellRenderer;
import jpdf.report.table.renderer.FormattedCellRenderer;

import priritec.system.constant.PlatformConstants;

import bellator.gui.report.data.OrderData;

/**
 * An example report organized by employee categories.
 */
public class QuarterlyEmployeeSalesReport extends ReportTemplate {

    // Instance data:

    private final int year = 2009;

    /**
     * Together with year, this value feeds both the data query in createPrinter and the caption in
     * configureAttributes, so the data and the header always name the same period.
     */
    private final int quarter = 1;

    /**
     * These renderers have no padding border and are set on table columns 2 and 3. The bordered,
     * bold renderers used for total rows are built separately per call.
     */
    private final FormattedCellRenderer amountRenderer, commissionRenderer;

    // Public methods:

    public QuarterlyEmployeeSalesReport() {

        super("Quarterly Employee Sales");

        // Initialize:

        amountRenderer = createAmountRenderer(null);
        // The amount column uses the whole-dollar format at a width that depends on the platform.
        // The commission column uses the currency format at a fixed width.
        commissionRenderer = createCommissionRenderer(null);
    }

    @Override
    public ReportPrinter createPrinter() {

        // Create section options:

        AbstractSectionOptions sectionOptions[] = null;
        // The rows must be loaded before createSectionOptions runs, because the table section is
        // built around a TableData made from them.
        Object recordSignature[][] = null;

        // Get the data:

        recordSignature = OrderData.getQuarterlySales(year, quarter);

        // Create the data-dependent section options:

        sectionOptions = createSectionOptions(attributes, recordSignature);

        // Create the report printer:

        ReportOptions opts = new ReportOptions(title, true);
        // The array holds the sliced table section first and the quarter totals section second,
        // exactly as createSectionOptions filled it.
        ReportPrinter printer = ReportFactory.createReportPrinter(
            opts, sectionOptions, 0);

        // Configure page subheaders:

        printer.setPageSubheaderPainterToFirstTableHeader(5, 0, 3, false);

        // Return:

        return printer;
    }

    @Override
    protected void configureAttributes(PrintRequestAttributeSet attributes) {

        // With quarter 1, the caption reads "Quarter 1, " followed by the year field.
        String caption = "Quarter " + quarter + ", " + year;

        addTableAttributes(attributes, title, false, 0.5f, false, false, false);

        // Add header:

        attributes.add(buildHeader(title, caption));
    }

    // Private methods:

    private AbstractSectionOptions[] createSectionOptions(
        PrintRequestAttributeSet attributes, Object[][] recordSignature) {

        // Create table definition:

        AbstractSectionOptions sectionOptions[] = null;
        // Returns a two-element array: the table section at index 0 and the quarter totals section
        // at index 1. Both share one totals builder and one bold font.
        TableSectionOptions tableSectionOptions = null;
        BasicReportCellRenderer nameRenderer = null;
        TableData data = null;
        LastColumnsTotalsBuilder totalsBuilder = null;
        String columnNames[] = null;
        int paddingPoints = 1;
        Font f = null;

        // Get table:

        columnNames = OrderData.getColumnNames();
        // Renderers are set below by column index (0 for names, 2 for amounts, 3 for commissions).
        // Those indexes refer to positions in OrderData's column names, so reordering those names
        // means updating the indexes.
        data = new TableData(columnNames, recordSignature);

        // Create totals builder:

        f = ReportStandardizer.getDefaultSectionContentFont().deriveFont(Font.BOLD);
        // The bold variant of the default content font is used both for the totals row and for the
        // employee name column, so names and totals share one weight.
        totalsBuilder = createTotalsBuilder(f);

        // Create employee name column renderer:

        nameRenderer = new BasicReportCellRenderer();
        nameRenderer.setFont(f);

        // Init table section options:

        tableSectionOptions = new SlicedTableSectionOptions(
            attributes, data, totalsBuilder, paddingPoints);
        tableSectionOptions.setTableBottomMargin(1);
        // The customizer replaces header renderers on each JTable this section builds; see
        // EmployeeSalesTableCustomizer.
        tableSectionOptions.setTableCustomizer(
            new EmployeeSalesTableCustomizer());
        tableSectionOptions.setColumnRenderer(0, nameRenderer);
        tableSectionOptions.setColumnRenderer(2, amountRenderer);
        tableSectionOptions.setColumnRenderer(3, commissionRenderer);

        // Add options to sections:

        sectionOptions = new AbstractSectionOptions[2];
        // The same totalsBuilder instance goes to both sections. QuarterTotalsSectionOptions
        // builds its quarter total from the builder the table section was given, so both must keep
        // receiving this one object.
        sectionOptions[0] = tableSectionOptions;
        sectionOptions[1] = new QuarterTotalsSectionOptions(
            totalsBuilder, attributes);

        // Return:

        return sectionOptions;
    }

    /**
     * Builds the per-table "Total:" row. The label and amount renderers both carry a matte border
     * that is two units thick on the top edge only, drawing a black rule above the totals.
     */
    private LastColumnsTotalsBuilder createTotalsBuilder(Font f) {

        // Create totals builder:

        BasicReportCellRenderer labelRenderer = null;
        // This local shadows the amountRenderer field and is used only for the bordered, bold
        // total cells.
        FormattedCellRenderer amountRenderer = null;
        LastColumnsTotalsBuilder totalsBuilder = null;
        MatteBorder etched = null;

        // Create etched border:

        etched = BorderFactory.createMatteBorder(2, 0, 0, 0, Color.BLACK);

        // Create renderers:

        labelRenderer = createBasicRenderer(f, etched);
        amountRenderer = createFormattedRenderer(f, etched);

        // Create totals builder:
        totalsBuilder = new LastColumnsTotalsBuilder(
            false, "Total:", labelRenderer, amountRenderer, 2, 20);
        totalsBuilder.setBottomMargin(4);

        // Return:

        return totalsBuilder;
    }

    /**
     * Starts from createAmountRenderer with the given border as padding, so total cells use the
     * whole-dollar format and the platform width. It then sets the font and centers the cell
     * vertically. createTotalsBuilder and QuarterTotalsSectionOptions both call it, each with its
     * own font and border.
     */
    private FormattedCellRenderer createFormattedRenderer(
        Font f, Border etched) {

        FormattedCellRenderer amountRenderer = null;

        // Get amount renderer:

        amountRenderer = createAmountRenderer(etched);
        amountRenderer.setCellFont(f);
        amountRenderer.setVerticalAlignment(SwingConstants.CENTER);

        // Return:

        return amountRenderer;
    }

    /**
     * Builds the label renderer for a total row. Horizontal alignment is set to RIGHT after
     * construction, so the label text sits against the amount cells to its right, and the given
     * border is applied through setEmptyBorder.
     */
    private BasicReportCellRenderer createBasicRenderer(
        Font f, Border etched) {

        BasicReportCellRenderer labelRenderer = null;

        // Get label renderer:

        labelRenderer = new BasicReportCellRenderer(
            SwingConstants.CENTER);
        labelRenderer.setFont(f);
        labelRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        labelRenderer.setEmptyBorder(etched);

        // Return:

        return labelRenderer;
    }

    private FormattedCellRenderer createCommissionRenderer(Border padding) {

        // The commission width is fixed at 16, while the amount width is 20 or 25. Both renderers
        // share an indent of 18.
        int width = 16, indent = 18;

        return buildNumberRenderer(currencyFormat, padding, indent, width);
    }

    private FormattedCellRenderer createAmountRenderer(Border padding) {

        // On Linux the amount column gets a width of 25 instead of 20.
        int width = PlatformConstants.isLinux ? 25 : 20, indent = 18;

        return buildNumberRenderer(wholeDollarFormat, padding, indent, width);
    }

    // Inner classes:

    /**
     *  Defines the customization employed by all tables:
     */
    private static class EmployeeSalesTableCustomizer implements TableCustomizer {

        // Instance data:

        private final BasicReportCellRenderer headerCellRenderer =
            new GlobalTableCustomizer.DefaultTableHeaderCellRenderer(2, 2);

        /**
         * Both header renderers are single shared instances. Columns 0 and 1 get
         * headerCellRenderer explicitly, and every other column falls back to this one through the
         * header's default renderer.
         */
        private final BasicReportCellRenderer defaultHeaderRenderer =
            new GlobalTableCustomizer.DefaultTableHeaderCellRenderer(0, 2);

        // Public methods:

        public void customizeTable(JTable table) {

            // Declare:

            TableColumnModel columnModel = null;

            // Get column model:

            columnModel = table.getColumnModel();

            // Header renderer for the first two columns:

            columnModel.getColumn(0).setHeaderRenderer(headerCellRenderer);
            // Expects the table to have at least two columns, since columns 0 and 1 are fetched by
            // index.
            columnModel.getColumn(1).setHeaderRenderer(headerCellRenderer);

            // Default renderer for all other column headers:

            table.getTableHeader().setDefaultRenderer(defaultHeaderRenderer);
        }
    }

    /**
     * This class is non-static so it can call the outer createBasicRenderer and
     * createFormattedRenderer. It keeps the totals builder shared with the table section.
     */
    private class QuarterTotalsSectionOptions extends AbstractSectionOptions {

        // Instance data:

        private final LastColumnsTotalsBuilder totalsBuilder;

        // Constructor:

        private QuarterTotalsSectionOptions(LastColumnsTotalsBuilder totalsBuilder,
            PrintRequestAttributeSet attributes) {

            super(attributes);

            this.totalsBuilder = totalsBuilder;
        }

        /**
         * Builds bold subsection-title renderers with a two-stroke border of 2. It asks the shared
         * builder for a running totals table labelled "Quarter Total:", then returns the result of
         * the inherited overload that adds that table to the list.
         */
        @Override
        public int addSectionComponents(ArrayList added) {

            // Declare:

            FormattedCellRenderer amountRenderer = null;
            BasicReportCellRenderer labelRenderer = null;
            Font f = null;
            TwoStrokeBorder thick = null;
            int verticalInset = 24;

            // Get fonts:

            f = ReportStandardizer.DEFAULT_SUBSECTION_TITLE_FONT;

            // Create renderers:

            thick = new TwoStrokeBorder(2);
            labelRenderer = createBasicRenderer(f, thick);
            amountRenderer = createFormattedRenderer(f, thick);

            // Build totals table and return:

            return addSectionComponents(added, totalsBuilder.buildRunningTotalsTable(
                "Quarter Total:", labelRenderer,
                amountRenderer, verticalInset));
        }
    }
}
