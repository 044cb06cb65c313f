/*
 * Shows one fiscal year's consolidated income statement as a single table section with an italic
 * caption. It uses a custom preview dialog whose toolbar holds a fiscal year combo box in place of
 * the page navigation and page layout toolbars. The default printer is for 2009; choosing another
 * year builds a new printer with buildFiscalYearPrinter and hands it to the open dialog's control
 * panel. The combo box listener reaches that dialog through the outer previewDialog field, set in
 * createPreviewDialog, and each rebuild adds a new header to the shared attributes set. Two static
 * customizers style the table by fixed row indexes, which must match the row order of the income
 * statement data.
 */
package bellator.gui.report;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.gui.preview2.toolbar.AbstractPreviewToolbarPanel;
import jpdf.gui.preview2.toolbar.PageLayoutToolbarPanel;
import jpdf.gui.preview2.toolbar.PageNavigationToolbarPanel;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.AbstractStatisticsTableBuilder;
import jpdf.report.decoration.TitleOptions;
import jpdf.report.table.TableCustomizer;
import jpdf.report.table.TableSectionOptions;
import jpdf.report.table.data.TableData;
import jpdf.report.table.renderer.EmptyCellRenderer;
import jpdf.report.table.renderer.FormattedCellRenderer;
import jpdf.report.table.renderer.TableCellCustomizer;

import bellator.gui.DemoDriverFrame;
import bellator.gui.report.data.IncomeStatementData;

public class IncomeStatementReport extends ReportTemplate {
    /**
     * One renderer instance serves all five value columns, formatting amounts with exactly two
     * decimals.
     */
    private final FormattedCellRenderer columnRenderer;

    /**
     * Inner rather than static, so its listener can reach the outer report's preview dialog and
     * printer builder.
     */
    private class FiscalYearSelectionPanel extends JPanel implements ActionListener {
        private FiscalYearSelectionPanel() {
            buildControls();
        }

        /**
         * Works only after createPreviewDialog has stored the dialog. The event source must be the
         * fiscal year combo box, whose items are Integers.
         */
        public void actionPerformed(final ActionEvent event) {
            final ReportPreviewDialog dialog = getPreviewDialog();
            final Integer fiscalYear = (Integer) (((JComboBox) event.getSource()).getSelectedItem());
            dialog.setWaitCursor();
            final ReportPrinter printer = buildFiscalYearPrinter(fiscalYear.intValue());
            // Swaps the new printer into the dialog already open instead of opening another one.
            dialog.getPreviewControlPanel().setPrintable(printer);
            dialog.setDefaultCursor();
        }

        private void buildControls() {
            // Years offered in the combo box; index 2 preselects 2009, matching the default
            // printer.
            final Integer[] fiscalYears = new Integer[] {new Integer(2007),
                                                         new Integer(2008),
                                                         new Integer(2009)
            };

            final JComboBox jCmbFiscalYear = new JComboBox(fiscalYears);
            jCmbFiscalYear.setSelectedIndex(2);
            // The listener is added after the preselection, so setting the initial index does not
            // rebuild the printer.
            jCmbFiscalYear.addActionListener(this);
            jCmbFiscalYear.setOpaque(false);
            // Uses the preview toolbar's border and stays non-opaque so the toolbar background
            // shows through.
            setBorder(AbstractPreviewToolbarPanel.DEFAULT_BORDER);
            setOpaque(false);

            add(createLabel("Fiscal Year:"));
            add(jCmbFiscalYear);
        }
    }

    private class ReportPreviewDialog extends PreviewPrintableDialog {
        private ReportPreviewDialog(final DemoDriverFrame frame, final ReportPrinter printer) {
            // The third argument is the flag BaseReport passes from includesPageToolbar, so the
            // page toolbar is left out here.
            super(frame, printer, false, true);
            // The fiscal year panel is added to the control panel's toolbar once, when the dialog
            // is built.
            getPreviewControlPanel().addToolBarComponent(new FiscalYearSelectionPanel(),
                                                         false,
                                                         0
            );
        }

        @Override
        protected PageNavigationToolbarPanel createPageNavigationToolBar(final PreviewPrintableControlPanel controlPanel) {
            return null;
        }

        @Override
        protected PageLayoutToolbarPanel createPageLayoutToolBar(final PreviewPrintableControlPanel controlPanel) {
            return null;
        }
    }

    /**
     * Null until createPreviewDialog runs; read by the fiscal year listener.
     */
    private ReportPreviewDialog previewDialog = null;


// CONSTRUCTORS ---------------------------------------------------------------

    public IncomeStatementReport() {
        super("Consolidated Income Statement");
        // No border, digit width 22 and cell width padding 20; centsFormat renders 1234.5 as
        // $1,234.50.
        columnRenderer = buildNumberRenderer(centsFormat,
                                             null,
                                             22,
                                             20
                                            );
    }


// ABSTRACT METHOD IMPLEMENTATION ---------------------------------------------

    /**
     * Creates a printer for Fiscal Year 2009.
     *
     * @return the printer to print Fiscal Year 2009
     */
    @Override
    public ReportPrinter createPrinter() {
        // 2009 is the year the combo box preselects.
        return buildFiscalYearPrinter(2009);
    }


// OVERRIDDEN METHODS ---------------------------------------------------------

    /**
     * Creates a new <code>IncomeStatementReport.ReportPreviewDialog</code> for this report.
     * <p><strong>Note:</strong> The returned <code>ReportPreviewDialog</code> will contain neither
     * the print layout tab nor the page navigation and page layout toolbars.</p>
     */
    @Override
    protected PreviewPrintableDialog createPreviewDialog() {
        // Replaces the base method rather than calling it, so the includesPageToolbar and
        // includesPrintLayoutTab hooks are not read. The wait cursor set here is reset by
        // showPreview.
        final ReportPrinter defaultPrinter = createPrinter();
        final DemoDriverFrame driverFrame = DemoDriverFrame.getInstance();
        driverFrame.setWaitCursor();
        // Kept in a field so the fiscal year listener can update this dialog.
        previewDialog = new ReportPreviewDialog(driverFrame,
                                                defaultPrinter
                                               );
        previewDialog.getDialogFactory().setToIncludePrintLayoutTab(false);
        return previewDialog;
    }

    /**
     * Runs during construction, before columnRenderer is assigned, and adds no header;
     * buildFiscalYearPrinter adds the year-specific header later.
     */
    @Override
    protected void configureAttributes(final PrintRequestAttributeSet attributeSet) {
        // The values passed to the constructor are adjusted below: centered content replaces the
        // false flag, and separate top margin and top offset values are set.
        final ReportStandardizer.PageOptionsInches options = new ReportStandardizer.PageOptionsInches(false, 0.5f);
        options.topMarginInInches = 0.3f;
        options.topOffsetInInches = 0.4f;
        options.centerAlignedContent = true;
        options.pageContentFrame =false;
        ReportStandardizer.addReportAttributes(attributeSet, title, options);
        // Column headers on; row numbers and both kinds of grid lines off.
        final ReportStandardizer.TableOptions tableOptions = new ReportStandardizer.TableOptions();
        tableOptions.colHeaders = true;
        tableOptions.rowNumbers = false;
        tableOptions.verticalGridLines = false;
        tableOptions.horizontalGridLines = false;
        ReportStandardizer.addReportTableAttributes(attributeSet, tableOptions);
    }

    /**
     * Builds a single table section from the year's rows, with a TitleBuilder under the table that
     * adds the italic note that values are in millions.
     */
    private AbstractSectionOptions[] buildSections(final PrintRequestAttributeSet attributes,
                                                   final Object[][] tableData,
                                                   final int fiscalYear) {
        final TableSectionOptions[] options = new TableSectionOptions[1];
        final String[] tableTitle = null;
        final TitleOptions titleOptions = null;
        final String[] caption = null;
        final String[] headers = IncomeStatementData.getIncomeStatementHeaders();
        final int captionLineSpacing = 3;
        final TableData data = new TableData(headers, tableData);
        final TitleOptions captionOptions = new TitleOptions(new Font("Sans Serif", Font.ITALIC, 10), 15, 0);
        final AbstractStatisticsTableBuilder captionBuilder = new AbstractStatisticsTableBuilder.TitleBuilder(false,
                                                                               "* All values in millions of dollars.",
                                                                               captionOptions,
                                                                               captionLineSpacing
                                                                              );
        options[0] = new TableSectionOptions(attributes,
                                             data,
                                             captionBuilder);
        options[0].setTableBottomMargin(1);
        // Gives the content a name such as 2008 Income Statement.
        options[0].setContentName(fiscalYear + " Income Statement");
        // Row heights, the hidden first header, bold rows and shading all come from the two static
        // customizers.
        options[0].setTableCustomizer(new IncomeStmtTableCustomizer());
        options[0].setTableCellCustomizer(new IncomeStmtTableCellCustomizer());
        applyColumnRenderers(options[0]);
        return options;
    }

    /**
     * Each call adds a header for the chosen year to the shared attribute set. Under the
     * AttributeSet contract, the new header replaces an earlier one of the same category, so
     * switching to 2008 shows Fiscal Year 2008.
     */
    private ReportPrinter buildFiscalYearPrinter(final int fiscalYear) {
        Object[][] tableData = null;
        final AbstractSectionOptions[] children = null;
        final String incrementText = "Fiscal Year " + fiscalYear;
        attributes.add(buildHeader(title, incrementText));
        tableData = IncomeStatementData.createIncomeStatement(fiscalYear);
        final AbstractSectionOptions[] sections = buildSections(attributes, tableData, fiscalYear);
        return ReportFactory.createReportPrinter(title, sections, 0);
    }

    private void applyColumnRenderers(final TableSectionOptions options) {
        // Columns 1 through 5 get the cents renderer; column 0 keeps default rendering.
        for (int colIndex = 1; colIndex < 6; colIndex++) {
            options.setColumnRenderer(colIndex, columnRenderer);
        }
    }

    private ReportPreviewDialog getPreviewDialog() {
        return previewDialog;
    }


// STATIC INNER CLASSES--------------------------------------------------------

    public static class IncomeStmtTableCellCustomizer implements TableCellCustomizer {

// PRIVATE FIELDS -------------------------------------------------------------

        private final Font boldFont;

// CONSTRUCTOR ----------------------------------------------------------------

        public IncomeStmtTableCellCustomizer() {
            // Derived once per customizer from the standard section content font.
            boldFont = ReportStandardizer.getDefaultSectionContentFont().deriveFont(Font.BOLD);
        }

// INTERFACE IMPLEMENTATION ---------------------------------------------------
        public void customizeTableCell(final JTable tableToBeCustomized,
                                       final int row,
                                       final int column,
                                       final JComponent renderer) {
            // Fixed rows 2, 5, 8 and 10 are bold; in row 10, every cell except column 0 also gets
            // the gray background. These indexes rely on the row order of IncomeStatementData.
            if (row == 2 || row == 5 || row == 8 || row == 10) {
                renderer.setFont(boldFont);

                if (row == 10 && column > 0) {
                    renderer.setBackground(BaseReport.grayBackground);
                }
            }
        }
    }


    /**
     * Applied to the statement table through setTableCustomizer in buildSections.
     */
    public static class IncomeStmtTableCustomizer implements TableCustomizer {
        /**
         * Hides the header of the first column and enlarges the heights of selected rows.
         *
         * @param tableToBeCustomized the <code>JTable</code> to customize
         */
        public void customizeTable(final JTable tableToBeCustomized) {
            // The empty renderer is given the header's preferred height but a width of 1, so the
            // first column's header cell shows nothing.
            final TableColumn column = tableToBeCustomized.getColumnModel().getColumn(0);
            final TableCellRenderer renderer = null;
            final Dimension size = tableToBeCustomized.getTableHeader().getPreferredSize();
            size.width = 1;
            column.setHeaderRenderer(new EmptyCellRenderer(size));
            // Rows 1, 2, 4, 5, 7 and 9 become 25 pixels high; other rows keep the table's default
            // height.
            tableToBeCustomized.setRowHeight(1, 25);
            tableToBeCustomized.setRowHeight(2, 25);
            tableToBeCustomized.setRowHeight(4, 25);
            tableToBeCustomized.setRowHeight(5, 25);
            tableToBeCustomized.setRowHeight(7, 25);
            tableToBeCustomized.setRowHeight(9, 25);
        }
    }
}
