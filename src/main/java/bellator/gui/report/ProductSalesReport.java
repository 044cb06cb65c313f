/*
 * Builds a landscape table report of new products from OrderData, with a standard page header and
 * an HTML footer that explains the yellow highlighting. The constructor creates the cell renderers
 * once, and each createPrinter call builds fresh table data and section options that bind those
 * renderers to columns. CellColorlizer highlights a cell in column 6 when column 5 of the same row
 * exceeds 30 and column 6 is below 10.0.
 */
package bellator.gui.report;

import java.awt.Color;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;

import jpdf.attribute.PageHeadHtml;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportOptions;
import jpdf.report.ReportPrinter;
import jpdf.report.table.GlobalTableCustomizer;
import jpdf.report.table.TableSectionOptions;
import jpdf.report.table.data.TableData;
import jpdf.report.table.renderer.FormattedCellRenderer;
import jpdf.report.table.renderer.ReportDataCellRenderer;
import jpdf.report.table.renderer.TableCellCustomizer;

import bellator.gui.report.data.OrderData;

/**
 *  Generates sales report for new products sorted by sales rate per day.
 */
public class ProductSalesReport extends ReportTemplate  {


	////////////////////////////   METHODS   ////////////////////////////

	/** Creates new report object. */
	public ProductSalesReport() {
		super("New Product Sales");

		// Set up cell renderers
		Border renderPadding = BorderFactory.createEmptyBorder(3, 0, 0, 0);
		// All renderers share the same 3-pixel top padding; countRenderer uses currencyFormat and
		// serves columns 2, 4 and 6, while rateRenderer and salesRenderer both use integerFormat
		// and differ only in the third argument (10 versus 20).
		countRenderer = buildNumberRenderer(currencyFormat, renderPadding, 10, 0);
		rateRenderer = buildNumberRenderer(integerFormat, renderPadding, 10, 0);
		salesRenderer = buildNumberRenderer(integerFormat, renderPadding, 20, 0);

		nameRenderer = new ReportDataCellRenderer();
		nameRenderer.setBorder(renderPadding);
	}  //end ctor


	/** See superclass for details. */
	@Override
	public ReportPrinter createPrinter() {
		// A new TableData is built on every call, so each printer gets its own table model from
		// OrderData's column names and rows.
		TableData tableData = new TableData(OrderData.getProductColumnNames(), OrderData.getProductRows());

		ReportOptions options = new ReportOptions(title, false);
		AbstractSectionOptions sectionOptions = createSectionOptions(attributes, tableData);

		ReportPrinter printer = ReportFactory.createReportPrinter(options, sectionOptions);
		return printer;
	}	 //end method




	/** 
	 * See superclass for details.
	 */
	@Override
	protected void configureAttributes(PrintRequestAttributeSet attributes) {
		boolean isLandscape = true;

		addTableAttributes(attributes, title, isLandscape, 0.5f, true, false);

		// Page header and footer:
		PageHeadHtml header = buildHeader(title, "Products introduced within the past 12 months.");
		attributes.add(header);
		// The 30-day and $10.00 thresholds in this footer text must match the checks in
		// CellColorlizer; changing one without the other makes the footer describe the wrong rows.
		addPageFooter(attributes, "<HTML bgcolor='#CCDDDD'>"
				+ "<FONT size='-1'>* Highlighted <B>Sales per Day</B> values identify "
					+ "products which have been available for "
					+ "over 30 days and have a sales rate of less than $10.00 per day.  These products "
					+ "may be considered for either discontinuation or enhanced marketing/promotional "
					+ "efforts.</FONT>"
				+ "</HTML>.", true);
	}


	private AbstractSectionOptions createSectionOptions(PrintRequestAttributeSet attributes, TableData tableData) {
		// Null is passed in place of a title builder, unlike the row-count titles used by
		// MassLibrariesReport.
		TableSectionOptions options = new TableSectionOptions(attributes, tableData, null);
		options.setTableCellCustomizer(new CellColorlizer());
		setColumnRenderers(options);
		return options;
	}	 //end method


	private void setColumnRenderers(TableSectionOptions options) {
		// Column 5 is drawn with salesRenderer, yet CellColorlizer reads it as the day count, and
		// column 6 is drawn with countRenderer but read as the per-day rate.
		options.setColumnRenderer(0, nameRenderer);
		options.setColumnRendererForHtml(1, 400);
		options.setColumnRenderer(2, countRenderer);
		options.setColumnRenderer(3, rateRenderer);
		options.setColumnRenderer(4, countRenderer);
		options.setColumnRenderer(5, salesRenderer);
		options.setColumnRenderer(6, countRenderer);

		// Only column 1 gets a custom header renderer; the other headers keep the default.
		options.setColumnHeaderRenderer(1, new GlobalTableCustomizer.DefaultTableHeaderCellRenderer(2));
	}	 //end method


	/** Cell colorizer which discriminates based on two table columns. */
	private static class CellColorlizer implements TableCellCustomizer {
		private final Color highlightColor = Color.YELLOW;
		/**
		 * The casts below require column 5 to hold Integer and column 6 to hold Float values; any
		 * other type throws ClassCastException during rendering.
		 */
		private final int daysColumn = 5;
		private final int rateColumn = 6;


		// Implements TableCellCustomizer:
		public void customizeTableCell(JTable table, int row, int col, JComponent targetCell) {
			Object nullObj = null;

			// Only interested in per-day rate column:
			if (col != rateColumn) {
				return;
			}

			// Check days column:
			int numDays = ((Integer) table.getValueAt(row, daysColumn)).intValue();
			// Example: 45 days with a rate of 7.50 is highlighted, while exactly 30 days, or 45
			// days at 10.00, is left unchanged because both bounds are exclusive.
			if (numDays <= 30) {
				return;
			}

			// Check rate:
			float dayRate = ((Float) table.getValueAt(row, rateColumn)).floatValue();
			if (dayRate >= 10.0f) {
				return;
			}

			// Highlight the cell:
			targetCell.setBackground(highlightColor);
		}
	}  //end inner class CellColorlizer


	////////////////////////////   FIELDS    ////////////////////////////

	// Report cell renderers:
	private final FormattedCellRenderer rateRenderer;		// number display
	/**
	 * Declared final, so each must be assigned exactly once in the constructor before use.
	 */
	private final FormattedCellRenderer salesRenderer;	// number display
	private final FormattedCellRenderer countRenderer;	// number display
	private final ReportDataCellRenderer nameRenderer;



}  //end of class ProductSalesReport
