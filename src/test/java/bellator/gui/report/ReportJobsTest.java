/*
 * Builds each Sample: Report tab report through its own printer or preview dialog and checks the
 * components the printer holds, the values in its tables, or the pages it prints. The helpers at
 * the end turn a Printable into its ReportPrinter's child components, pick out the data tables and
 * total their rows. Preview dialogs are created but never shown, and each test disposes the
 * dialogs it makes. The demo window is opened once for the class so the reports have it in place.
 */
package bellator.gui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static bellator.DemoTestSupport.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.report.ReportPrinter;
import jpdf.report.decoration.ReportDecoration;
import jpdf.report.decoration.StatisticsTable;
import jpdf.report.table.ReportTable;
import jpdf.report.table.SlicedReportTable;

import bellator.gui.report.data.BenefitsData;
import bellator.gui.report.data.Employee;
import bellator.gui.report.data.OrderData;
import bellator.gui.report.energy.EnergyReport;
import bellator.gui.report.energy.EnergySummaryPanel;
import bellator.gui.sample.SampleLibraries;

/**
 * The jobs of the Sample: Report tab, one per report, through the reports' printers and their
 * preview dialogs (built, not shown, with the demo window open).
 */
public class ReportJobsTest {

    @BeforeClass
    public static void openWindow() throws Exception {
        openDemoWindow();
    }

    /** F1: the Fiscal Year combo rebuilds the statement for the chosen year. */
    @Test
    public void fiscalYearComboRebuildsTheIncomeStatement() {
        PreviewPrintableDialog dialog = new IncomeStatementReport().createPreviewDialog();
        // The year combo is looked up with 2007 as an item it must hold.
        JComboBox years = combo(dialog, Integer.valueOf(2007));

        // 2009 is preselected, so the first value read belongs to 2009.
        assertEquals(Integer.valueOf(2009), years.getSelectedItem());
        // Row 10, column 5 of the first data table reads 11.40 for 2009 and 9.12 for 2007, within
        // 0.01.
        assertEquals(11.40f, (Float) dataTables(dialog.getPrintable()).get(0).getValueAt(10, 5), 0.01f);
        years.setSelectedItem(Integer.valueOf(2007));
        assertEquals(9.12f, (Float) dataTables(dialog.getPrintable()).get(0).getValueAt(10, 5), 0.01f);
        dialog.dispose();
    }

    /** F2: each invoice has its totals, and the month totals add them up. */
    @Test
    public void customerOrdersEndWithTheMonthTotals() {
        List<StatisticsTable> totals = new ArrayList<StatisticsTable>();
        for (Component c : components(new CustomerOrderReport().createPrinter())) {
            // Statistics tables of exactly three rows are the totals; decorations with other row
            // counts are skipped.
            if (c instanceof StatisticsTable && ((StatisticsTable) c).getRowCount() == 3) {
                totals.add((StatisticsTable) c);
            }
        }
        // One totals table per invoice of month 5 of 2009, plus one for the month.
        assertEquals(OrderData.createInvoices(5, 2009).length + 1, totals.size());
        float sum = 0;
        for (StatisticsTable t : totals.subList(0, totals.size() - 1)) {
            // Row 2, column 1 is the total cell. All tables but the last are summed.
            sum += (Float) t.getValueAt(2, 1);
        }
        assertEquals(sum, (Float) totals.get(totals.size() - 1).getValueAt(2, 1), 0.01f);
    }

    /** F3: one HTML card per employee, in order, printed on pages with ink. */
    @Test
    public void employeeDetailsShowACardPerEmployee() throws Exception {
        ReportPrinter printer = new EmployeeDetailsReport().createPrinter();
        Employee[] employees = BenefitsData.createEmployees();

        // One component per employee, in the same order as the data.
        assertEquals(employees.length, printer.getComponentCount());
        for (int i = 0; i < employees.length; i++) {
            assertTrue(((JEditorPane) printer.getComponent(i)).getText().contains(employees[i].name));
        }
        // Prints every page as a further check.
        printPages(printer);
    }

    /** F4: the Grid checkbox of the preview takes the label grid away. */
    @Test
    public void gridCheckboxTogglesTheLabelGrid() throws Exception {
        PreviewPrintableDialog dialog = new MailingLabelsReport().createPreviewDialog();
        // Ink on the first page with the grid drawn, used as the baseline.
        int withGrid = ink(printPages(dialog.getPrintable()).get(0));

        button(dialog, "Grid").doClick();
        // Strictly less ink once the click has removed the grid.
        assertTrue(ink(printPages(dialog.getPrintable()).get(0)) < withGrid);
        dialog.dispose();
    }

    /** F5: landscape, best sales per day first, slow sellers on the market over 30 days in yellow. */
    @Test
    public void productSalesAreSortedAndSlowSellersHighlighted() {
        ReportPrinter printer = new ProductSalesReport().createPrinter();
        JTable table = dataTables(printer).get(0);
        int highlighted = 0;

        // The attribute must be in the printer's own set.
        assertEquals(OrientationRequested.LANDSCAPE, printer.getAttributeSet().get(OrientationRequested.class));
        for (int row = 0; row < table.getRowCount(); row++) {
            float rate = (Float) table.getValueAt(row, 6);
            // Column 5 is days on the market and column 6 the sales per day. For example, 45 days
            // at 8.5 is slow, and 45 days at 12 is not.
            boolean slow = (Integer) table.getValueAt(row, 5) > 30 && rate < 10f;
            JLabel cell = new JLabel();
            ((ReportTable) table).customizeCell(row, 6, cell);
            assertEquals(slow, Color.YELLOW.equals(cell.getBackground()));
            // Sales per day never rise from one row to the next.
            assertTrue(row == 0 || rate <= (Float) table.getValueAt(row - 1, 6));
            highlighted += slow ? 1 : 0;
        }
        // Highlighting must be neither empty nor total, so the rule really selects rows.
        assertTrue(highlighted > 0 && highlighted < table.getRowCount());
    }

    /** F6: a slice per employee, each headed by the name, then the quarter total of all sales. */
    @Test
    public void quarterlySalesAreSlicedByEmployee() {
        List<Component> components = components(new QuarterlyEmployeeSalesReport().createPrinter());
        Employee[] employees = BenefitsData.createEmployees();
        List<SlicedReportTable> slices = new ArrayList<SlicedReportTable>();
        for (Component c : components) {
            if (c instanceof SlicedReportTable) {
                slices.add((SlicedReportTable) c);
            }
        }
        float sales = 0;
        // Column 2 of quarter 1 of 2009 holds each sale amount. Their sum is the expected quarter
        // total.
        for (Object[] row : OrderData.getQuarterlySales(2009, 1)) {
            sales += (Float) row[2];
        }

        assertEquals(employees.length, slices.size());
        for (int i = 0; i < employees.length; i++) {
            // Row 0, column 0 of each slice holds the employee's name, in employee order.
            assertEquals(employees[i].name, slices.get(i).getValueAt(0, 0));
        }
        // The last component is taken as the quarter table.
        JTable quarter = (JTable) components.get(components.size() - 1);
        // A tolerance of 1 allows for rounding across many float additions.
        assertEquals(sales, (Float) quarter.getValueAt(0, 1), 1f);
    }

    /**
     * F7: Apply shows the ticked regions only; with none ticked it says "Invalid Region Selection"
     * and keeps the report.
     */
    @Test
    public void applyFiltersRegionsAndRejectsAnEmptySelection() throws Exception {
        // Final so the anonymous Runnable can reach it.
        final PreviewPrintableDialog dialog = new MassLibrariesReport().createPreviewDialog();
        int boston = 0;
        for (Object[] row : SampleLibraries.getRows()) {
            // Column 0 holds the region. Counting "Boston" rows gives the expected count after
            // filtering.
            boston += "Boston".equals(row[0]) ? 1 : 0;
        }
        for (String region : new String[] {"Central", "Metrowest", "Northeast", "Southeastern", "Western"}) {
            // Unticks every region but Boston, assuming all start ticked.
            button(dialog, region).doClick();
        }
        button(dialog, "Apply").doClick();
        assertEquals(boston, rowCount(dialog.getPrintable()));

        // Unticks Boston too, leaving no region selected.
        button(dialog, "Boston").doClick();
        // Kept so the rejected Apply can be shown to leave this same printable in place.
        final Printable bostonOnly = dialog.getPrintable();
        // Posted because Apply opens the error dialog, which the test thread must find while Apply
        // is still pending.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button(dialog, "Apply").doClick();
            }
        });
        JDialog error = waitForDialog("Invalid Region Selection");
        // Exactly one label with that exact text.
        assertEquals(1, labels(error, "You must select at least one Region.").size());
        error.dispose();
        // Waits for events already queued, so Apply's handler has finished before the printable is
        // compared.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertSame(bostonOnly, dialog.getPrintable());
        dialog.dispose();
    }

    /** F8: the summary form, the price news and the energy use table read from its CSV file. */
    @Test
    public void energyReportPrintsSummaryNewsAndUseTable() throws Exception {
        ReportPrinter printer = new EnergyReport().createPrinter();

        // Component 0 is the summary form and component 1 the news pane.
        assertTrue(printer.getComponent(0) instanceof EnergySummaryPanel);
        assertTrue(((JEditorPane) printer.getComponent(1)).getText().contains("Energy Price News"));
        assertTrue(rowCount(printer) > 10);
        // The CSV's number columns are read as numbers.
        JTable use = dataTables(printer).get(dataTables(printer).size() - 1);
        // The last row's column 4 must hold the Float 24.65; the cast fails if the value is not a
        // Float.
        assertEquals(24.65f, (Float) use.getValueAt(use.getRowCount() - 1, 4), 0.001f);
        printPages(printer);
    }

    // ---------------------------------------------------------------------------------------------

    private static List<Component> components(Printable printable) {
        // The cast throws for any Printable that is not a ReportPrinter. Children come back in
        // their index order.
        ReportPrinter printer = (ReportPrinter) printable;
        List<Component> components = new ArrayList<Component>();
        for (int i = 0; i < printer.getComponentCount(); i++) {
            components.add(printer.getComponent(i));
        }
        return components;
    }

    /** The tables of the report's data, without the decorations. */
    private static List<JTable> dataTables(Printable printable) {
        List<JTable> tables = new ArrayList<JTable>();
        for (Component c : components(printable)) {
            // Decorations are dropped even when they are also report tables.
            if (c instanceof ReportTable && !(c instanceof ReportDecoration)) {
                tables.add((JTable) c);
            }
        }
        return tables;
    }

    /**
     * Sums rows over every data table, so a report split into several tables is counted as a
     * whole.
     */
    private static int rowCount(Printable printable) {
        int rows = 0;
        for (JTable table : dataTables(printable)) {
            rows += table.getRowCount();
        }
        return rows;
    }

    /**
     * Only exact text matches count, so a label with null text never matches.
     */
    private static List<JLabel> labels(Container container, String text) {
        List<JLabel> labels = new ArrayList<JLabel>();
        for (JLabel label : findAll(container, JLabel.class)) {
            if (text.equals(label.getText())) {
                labels.add(label);
            }
        }
        return labels;
    }
}
