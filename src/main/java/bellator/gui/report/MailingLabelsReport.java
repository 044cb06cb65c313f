/*
 * Prints customer addresses as mailing labels through a single grid section, with each label cell
 * 3.8 by 2.0 inches and holding one customer's HTML address. createPrinter stores the grid options
 * in a field so that the preview's Grid check box can toggle the grid decoration on them and
 * refresh the display. The page attributes are standard form attributes, and the page toolbar and
 * print layout tab are turned off through the base class hooks.
 */
package bellator.gui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.border.Border;

import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportStandardizer;
import jpdf.report.grid.GridSectionOptions;

import bellator.gui.report.data.Customer;
import bellator.gui.report.data.OrderData;

/**
 * Creates mailing labels laid out in a grid of two columns and five rows per page.
 *
 */
public class MailingLabelsReport extends BaseReport {

// INNER CLASSES --------------------------------------------------------------

    private class ShowGridCheckBox extends JCheckBox implements ActionListener {

// PRIVATE FIELDS -------------------------------------------------------------

        private final PreviewPrintableDialog previewDialog;

// CONSTRUCTOR ----------------------------------------------------------------

        protected ShowGridCheckBox(final PreviewPrintableDialog previewPrintableDialog) {
            // Labeled Grid and initially selected.
            super("Grid",true);
            previewDialog = previewPrintableDialog;
            addActionListener(this);
        }

// ACTION LISTENER IMPLEMENTATION ---------------------------------------------

        /**
         * Toggle grid visibilty.
         */
        public void actionPerformed(final ActionEvent e) {
            // Acts on the grid options stored by the most recent createPrinter call, then redraws
            // the preview.
            final boolean isVisible = isSelected();
            getGridOptions().setPreviewDecorationVisible(isVisible);
            previewDialog.getPreviewControlPanel().updateDisplay();
        }
    }

// PRIVATE FIELDS -------------------------------------------------------------

    private GridSectionOptions gridOptions = null;

// CONSTRUCTOR ----------------------------------------------------------------

    public MailingLabelsReport() {
        super("Mailing Labels");
    }

// ABSTRACT METHOD IMPLEMENTATION ---------------------------------------------

    @Override
    public ReportPrinter createPrinter() {
        String[] customerAddresses = null;
        Object[][] tableData = null;
        final AbstractSectionOptions[] options = null;
        final int startIndex = 16;
        final int binSize = 7;
        final int startMonth = 7;
        final int startYear = 2008;
        final Customer[] customers = OrderData.createCustomers(startIndex, binSize, startYear);
        customerAddresses = new String[customers.length];
        // Each customer's HTML becomes the content of one label cell.
        for (int i=0; i < customers.length; i++) {
            customerAddresses[i] = customers[i].toHtml();
        }
        final int labelColCount = 2;
        final int labelRowCount = 5;
        final float labelWidth = 3.8f;
        final float labelHeight = 2.0f;
        // Ten labels fill a page, so 23 customers would take three pages, with three labels on the
        // last.
        GridSectionOptions gridOptions = new GridSectionOptions(attributes,
                                                                customerAddresses,
                                                                labelColCount,
                                                                labelRowCount,
                                                                labelWidth,
                                                                labelHeight
                                                               );
        // The cell renderer must be a JLabel. The empty border moves each address 62 pixels down
        // and 10 to the right within its cell, and the font is the standard content font at 12
        // points.
        JLabel labelRenderer = (JLabel) gridOptions.getGridCellRenderer();
        final Border labelBorder = BorderFactory.createEmptyBorder(62, 10, 0, 0);
        labelRenderer.setBorder(labelBorder);
        labelRenderer.setFont(ReportStandardizer.getDefaultSectionContentFont().deriveFont(12f));
        // Stored before returning, so the check box changes the same options the new printer uses.
        setGridOptions(gridOptions);
        return ReportFactory.createReportPrinter(title, gridOptions);
    }

    /**
     * Overridden to add a checkbox toggling the visibility of the label grid.
     *
     * @return the <code>PreviewPrintableDialog</code> displaying this report.
     */
    @Override
    protected PreviewPrintableDialog createPreviewDialog() {
        PreviewPrintableDialog dialog = null;
        // super calls createPrinter, so gridOptions is set before the check box can be used.
        dialog = super.createPreviewDialog();
        dialog.getPreviewControlPanel().addToolBarComponent(new ShowGridCheckBox(dialog));
        return dialog;
    }

    /**
     * Runs inside BaseReport's constructor and reads only title.
     */
    @Override
    protected void configureAttributes(final PrintRequestAttributeSet attributeSet) {
        Object unused2 = null;
        final ReportStandardizer.PageOptionsInches options =
                new ReportStandardizer.PageOptionsInches(false, 0.4f, 0.25f, 0.25f, 0.25f);
        // Uses form attributes rather than the report and table attributes that the other reports
        // add.
        ReportStandardizer.addFormAttributes(attributeSet, title, options);
    }

    /**
     * Both hooks return false, so BaseReport.createPreviewDialog leaves out the page toolbar and
     * the print layout tab.
     */
    @Override
    protected boolean includesPageToolbar() {
        return false;
    }

    @Override
    protected boolean includesPrintLayoutTab() {
        return false;
    }

// UTILITY METHODS ------------------------------------------------------------

    private GridSectionOptions getGridOptions() {
        return gridOptions;
    }

    private void setGridOptions(final GridSectionOptions gridOptions) {
        this.gridOptions = gridOptions;
    }
}
