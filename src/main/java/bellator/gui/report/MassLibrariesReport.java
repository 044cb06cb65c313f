package bellator.gui.report;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.border.Border;

import jpdf.attribute.PageReportHeader;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.gui.preview2.toolbar.AbstractPreviewToolbarPanel;
import jpdf.report.ReportFactory;
import jpdf.report.ReportOptions;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.TableRowCountTitleBuilder;
import jpdf.report.decoration.TitleOptions;
import jpdf.report.table.GlobalTableCustomizer;
import jpdf.report.table.SegmentedTableSectionOptions;
import jpdf.report.table.TableCustomizer;
import jpdf.report.table.TableSectionOptions;
import jpdf.report.table.data.FilteredTableData;
import jpdf.report.table.data.TableData;
import jpdf.report.table.data.TableDataFilter;
import jpdf.report.table.renderer.BasicReportCellRenderer;
import jpdf.report.table.renderer.OddRowColorizer;

import priritec.gui.component.toolbar.ToolbarPanel;
import priritec.gui.layout.RowLayout;
import priritec.gui.manage.MessageDisplay;

import bellator.gui.sample.SampleLibraries;

/**
 *	Table report of libraries, with a preview toolbar for selecting regions,
 *	sort order and segmenting by region.
 */
public class MassLibrariesReport extends BaseReport {


	// Sample data used to demonstrate report formatting.
	// The first column of each row holds the region.
	private final Object[][] data;
	private final String[] regionNames;

	// GUI components:
	private final RegionSelectPanel regionPanel;
	private final SortOrderPanel sortPanel;
	private final OptionsPanel optionsPanel;
	private PreviewPrintableDialog previewDialog = null;


	////////////////////////////   METHODS   ////////////////////////////

	/**
	 *	Creates new report object without displaying user GUI.
	 */
	public MassLibrariesReport() {
		super("Massachussets Libraries", false);

		// The panels must exist before configureAttributes runs below, because createPageHeader
		// reads sortPanel.getSortOrderLabel().
		data = SampleLibraries.getRows();
		regionNames = SampleLibraries.getRegionNames();
		regionPanel = new RegionSelectPanel();
		sortPanel = new SortOrderPanel();
		optionsPanel = new OptionsPanel();

		// Configure attributes before createPrinter is called:
		configureAttributes(attributes);
	}	 //end ctor


	/** See superclass for details. */
	@Override
	public ReportPrinter createPrinter() {
		// This always prints all rows under the "All Regions" label, whatever boxes are checked.
		// Only the Apply button applies the region filter, and segmenting follows the sort order
		// last applied to the data.
		boolean isSegmenting = sortPanel.getCurrentComparator() instanceof SortOrderPanel.SegmentedComparator;
		return createReportPrinter(new TableData(regionNames, data), "All Regions", isSegmenting );
	}	 //end method


	/** See superclass method. */
	@Override
	protected PreviewPrintableDialog createPreviewDialog() {
		Object nullObj = null;
		// The dialog is kept so the Apply handler can reach it. getPreviewDialog returns null
		// until this runs.
		previewDialog = super.createPreviewDialog();
		previewDialog.getPreviewControlPanel().setToolBarBottomComponent(createToolBar(), true);
		return previewDialog;
	}




	/** See superclass for details. */
	@Override
	protected void configureAttributes(PrintRequestAttributeSet attributes) {
		addTableAttributes(attributes, "Massachussets Libraries", true, 0.35f, false, false, false);
		attributes.add(createPageHeader("All Regions"));
	}




	// Create panel with print controls:
	private ToolbarPanel createToolBar() {
		Object nullObj = null;

		// The cast chooses the ToolbarPanel constructor that takes a Border when passing null.
		ToolbarPanel tPanel = new ToolbarPanel((Border) nullObj);
		tPanel.add(regionPanel);
		tPanel.add(sortPanel);
		tPanel.add(optionsPanel);
		tPanel.add(new ApplyReportCriteriaPanel());

		return tPanel;
	}	 //end method




	private PageReportHeader createPageHeader(String criteriaLabel) {
		String[] leftLabels = {"Date:", "Time:"};
		String[] rightLabels = {"Page:", "Sorted By:"};
		String[] leftValues = {"[-d-]", "[-t-]"};
		// The sort label is read each time a header is built, so the header shows the comparator
		// in effect at that moment.
		String[] rightValues = {"[-p-] of [-n-]", sortPanel.getSortOrderLabel()};

		// Add second line to header text:
		String nullTitle = null;
		String headline = "<HTML><CENTER>Massachussets Libraries<BR><FONT size='-1'>" + criteriaLabel + "</FONT></CENTER></HTML>";
		PageReportHeader headerObj = new PageReportHeader(headline, leftLabels, leftValues, rightLabels, rightValues, 14, 12);

		return headerObj;
	}	 //end method


	/**
	 * Returns the preview dialog created by createPreviewDialog, or null
	 * if none has been created yet.
	 */
	private PreviewPrintableDialog getPreviewDialog() {
		return previewDialog;
	}






	/**
	 *	Creates report from the given data and criteria label.
	 */
	private ReportPrinter createReportPrinter(TableData tableData, String criteriaLabel, boolean isSegmenting)  {
		ReportOptions options;
		ReportPrinter printer;

		options = new ReportOptions("Massachussets Libraries");
		TableSectionOptions sectionOptions = null;
		// Each rebuild adds a fresh header to the shared attribute set. An attribute set holds one
		// value per category, so this replaces the previous header.
		attributes.add(createPageHeader(criteriaLabel));

		Font titleFont = ReportStandardizer.getDefaultSectionContentFont().deriveFont(Font.BOLD);

		// The segmented comparators sort by region first, keeping each region's rows adjacent for
		// segmenting.
		if (isSegmenting) {
			TitleOptions titleOpts = new TitleOptions(titleFont, 0, 8);

			// The following example labels output based on row count:
			boolean isBeforeComponent = false;
			TableRowCountTitleBuilder titler = new TableRowCountTitleBuilder(isBeforeComponent, "Region Count: ", titleOpts);
			sectionOptions = new SegmentedTableSectionOptions(attributes, tableData, titler, 1);
		} else  {
			TitleOptions titleOpts = new TitleOptions(titleFont, 0, 8);
			TableRowCountTitleBuilder titler = new TableRowCountTitleBuilder(false, "Library Count: ", titleOpts);
			sectionOptions = new TableSectionOptions(attributes, tableData, titler);

			// Omit the continuation text:
			options.setToIncludeContinuationText(false);
		}

		sectionOptions.setTableCustomizer(new MassLibTableCustomizer() );
		sectionOptions.setTableCellCustomizer(new OddRowColorizer());

		// Set wrapping widths for text columns:
		sectionOptions.setColumnToWrap(1, 140);			// municipality column
		sectionOptions.setColumnToWrap(2, 160);			// library column
		sectionOptions.setColumnToWrap(4, 100);

		printer = ReportFactory.createReportPrinter(options, sectionOptions);
		printer.setPageSubheaderPainterToFirstTableHeader(5,0,3, false);
		return printer;
	}  //end method





	/////////////////////    Supporting classes    ////////////////////////////


	/** GUI panel for toolbar. */
	private class ReportToolBarPanel extends JPanel {
		private ReportToolBarPanel() {
			super(new RowLayout());
			setBorder(AbstractPreviewToolbarPanel.DEFAULT_BORDER);
		}
	}  //end inner class ReportToolBarPanel






	/** This derived class illustrates customizing the report header. */
	private static class MassLibTableCustomizer implements TableCustomizer {
		private final BasicReportCellRenderer headerRenderer =
				new GlobalTableCustomizer.DefaultTableHeaderCellRenderer(2, 2);
		private final Dimension intercellSpacing = new Dimension(0,0);


		// Implements TableCustomizer:
		public void customizeTable(JTable reportTable) {
			// One zero value is shared by both shift properties.
			Double zeroDouble = new Double(0);

			// Apply no space betw. cells to improve page content use -
			reportTable.setIntercellSpacing(intercellSpacing);

			// We have introduced another renderer - apply it to the header
			reportTable.getTableHeader().setDefaultRenderer(headerRenderer);

			// No extra cell shift:
			reportTable.putClientProperty("JpdfTableCellShift_X", zeroDouble);
			reportTable.putClientProperty("JpdfTableCellShift_Y", zeroDouble);
		}
	}  //end inner class MassLibTableCustomizer




	private class RegionSelectPanel extends ReportToolBarPanel implements TableDataFilter
	{
		/**
		 * null means no filtering: either every box was checked at the last Apply, or Apply has
		 * not run yet.
		 */
		private String[] selectedRegions = null;

		private final JCheckBox[] regionBoxes = {
			new JCheckBox("Boston", true),
			new JCheckBox("Central", true),
			new JCheckBox("Metrowest", true),
			new JCheckBox("Northeast", true),
			new JCheckBox("Southeastern", true),
			new JCheckBox("Western", true)
		};



		private RegionSelectPanel()
		{
			super();
			addControls();
		}

		/**
		 * Examples: {"Boston"} gives "Boston Region", 3 of 6 gives "Selected Regions", and null or
		 * all 6 gives "All Regions". An empty selection never reaches here, because
		 * buildFilteredData rejects it first.
		 */
		private String describeSelection() {
			String[] selections = getSelectedRegions();
			String output;

			if (selections == null)
				output = "All Regions";
			else if (selections.length == 1)
				output = selections[0] + " Region";
			else if (selections.length < regionBoxes.length)
				output = "Selected Regions";
			else
				output = "All Regions";

			return output;
		}	 //end method



		/** @see jpdf.report.table.data.TableDataFilter */
		public boolean isRowAccepted(Object[][] tableRows, int rowIndex) {
			// This local shadows the field. It is non-null here, since FilteredTableData is only
			// built for a non-null selection. Region cells must equal the checkbox labels exactly,
			// including case.
			String[] selectedRegions = this.getSelectedRegions();
			boolean isAccepted = false;

			// This demo assumes the region is in the first column:
			for (int ix = 0; ix < selectedRegions.length; ix++) {
				if (tableRows[rowIndex][0].equals(selectedRegions[ix]))
				{
					isAccepted = true;
					break;
				}
			}  //end for
			return isAccepted;
		}	 //end method



		/**
		 * Returns null when all boxes are checked, an empty array when none are, and otherwise the
		 * checked labels in box order. Example: Boston and Western give {"Boston", "Western"}. The
		 * result is also stored for describeSelection and isRowAccepted.
		 */
		private String[] updateSelectedRegions() {
			String[] selected = null;
			int numSelected = 0;
			int ix;

			// Count selections
			for (int iter = 0; iter < regionBoxes.length; iter++)
				if (regionBoxes[iter].isSelected())
					numSelected++;

			if (numSelected < regionBoxes.length)
			{
				selected = new String[numSelected];
				int jIndex = 0;
				for (int iter = 0; iter < regionBoxes.length; iter++) {
					if (regionBoxes[iter].isSelected()) {
						selected[jIndex] = regionBoxes[iter].getText();
						jIndex++;
						// All checked boxes have been collected, so the rest need not be scanned.
						if (jIndex >= numSelected)
							break;
					}
				}  //end for
			}	 //end if

			this.selectedRegions = selected;
			return selectedRegions;
		}	 //end method



		// Returns the region selections from the last update
		private String[] getSelectedRegions() {
			return this.selectedRegions;
		}	 //end method




		private void addControls() {
			this.add(BaseReport.createLabel(" Regions: "));

			for (int ix = 0; ix < regionBoxes.length; ix++)
				this.add(regionBoxes[ix]);
		}	 //end method
	}  //end inner class RegionSelectPanel





	private class SortOrderPanel extends ReportToolBarPanel {
		/**
		 * Rows are Object[]; the key is the column's toString, compared ignoring case. A null cell
		 * throws.
		 */
		private class NotSegmentedComparator implements Comparator {
			final int columnIndex;

			private NotSegmentedComparator(int columnIndex) {
				this.columnIndex = columnIndex;
			}	 //end ctor

			public int compare(Object o1, Object o2) {
				String id1 = getSortKey( (Object[]) o1);
				String id2 = getSortKey( (Object[]) o2);
				return id1.compareToIgnoreCase(id2);
			}	 //end method

			protected String getSortKey(Object[] row) {
				return row[columnIndex].toString();
			}	 //end method
		}	 //end inner class NotSegmentedComparator


		private class SegmentedComparator extends NotSegmentedComparator {

			private SegmentedComparator(int columnIndex)  {
				super(columnIndex);
			}	 //end method

			@Override
			protected String getSortKey(Object[] row) {
				// Region and column value are joined with no separator. Example: "Boston" +
				// "Cambridge" gives "BostonCambridge".
				return row[0].toString() + row[this.columnIndex].toString();
			}
		}	 //end inner class SegmentedComparator


		private final JRadioButton municipalityButton = new JRadioButton("Municipality", true);
		private final JRadioButton libraryButton = new JRadioButton("Library", false);

		private final Comparator segmentedMunicipalityComparator = new SegmentedComparator(1);
		private final Comparator segmentedLibraryComparator = new SegmentedComparator(2);
		private final Comparator municipalityComparator = new NotSegmentedComparator(1);
		private final Comparator libraryComparator = new NotSegmentedComparator(2);
		/**
		 * The initial order is taken as already in effect; it matches the default buttons
		 * (Municipality selected, segmenting on). So with unchanged defaults the first Apply does
		 * not sort.
		 */
		private Comparator currentComparator = this.segmentedMunicipalityComparator;



		private SortOrderPanel() {
			super();
			addControls();
		}	 //end method


		private void applySortOrder()
		{
			Comparator newComparator = selectComparator();

			// Comparators are compared by identity, so data is re-sorted only when the choice
			// changes. Arrays.sort reorders the shared data array in place, which createPrinter
			// also reads.
			if (this.getCurrentComparator() != newComparator) {
				Arrays.sort(data, newComparator);
				setCurrentComparator(newComparator);
			}
		}	 //end method



		private String getSortOrderLabel() {
			Comparator comparator = this.getCurrentComparator();
			String output;

			if ((comparator == this.segmentedMunicipalityComparator) || (comparator == municipalityComparator))
				output = this.municipalityButton.getText();
			else
				output = this.libraryButton.getText();

			return output;
		}	 //end method



		private Comparator getCurrentComparator() {
			return currentComparator;
		}

		private void setCurrentComparator(Comparator currentComparator) {
			this.currentComparator = currentComparator;
		}



		private Comparator selectComparator() {
			Comparator output = null;

			// The sort depends on the options panel, since segmenting needs region-first ordering.
			if (optionsPanel.isSegmentByRegion())
			{
				if (municipalityButton.isSelected())
					output = segmentedMunicipalityComparator;
				else
					output = this.segmentedLibraryComparator;
			}
			else {
				if (municipalityButton.isSelected())
					output = municipalityComparator;
				else
					output = libraryComparator;
			}
			return output;
		}	 //end method



		private void addControls() {
			ButtonGroup buttons = new ButtonGroup();

			this.add(BaseReport.createLabel(" Sort Order: "));
			this.add(municipalityButton);
			buttons.add(municipalityButton);
			this.add(libraryButton);
			buttons.add(libraryButton);
		}	 //end method
	}  //end inner class SortOrderPanel






	private class OptionsPanel extends ReportToolBarPanel {
		/**
		 * Checked by default to match the initial segmented comparator.
		 */
		private final JCheckBox segmentByRegionBox = new JCheckBox("Segment by region", true);


		private OptionsPanel() {
			super();
			addControls();
		}	 //end method



		private boolean isSegmentByRegion() {
			return this.segmentByRegionBox.isSelected();
		}	 //end method



		private void addControls() {
			this.add(BaseReport.createLabel(" Options: "));
			this.add(this.segmentByRegionBox);
		}	 //end method
	}  //end inner class OptionsPanel





	private class ApplyReportCriteriaPanel extends ReportToolBarPanel implements ActionListener {
		private ApplyReportCriteriaPanel() {
			super();
			addApplyButton();
		}	 //end ctor


		/** 
		 *	Invoked when a report change should be applied.
		 */
		public void actionPerformed(ActionEvent evt) {
			// This panel exists only in the toolbar built by createPreviewDialog, so the dialog is
			// set by the time Apply is pressed.
			PreviewPrintableDialog dialog = getPreviewDialog();
			dialog.setWaitCursor();

			// Sorting runs before filtering, so the filtered view follows the new order.
			sortPanel.applySortOrder();

			// Apply table filter to table data:
			TableData filteredData = this.buildFilteredData();
			// An empty region selection was rejected. The cursor is restored before returning
			// early.
			if (filteredData == null) {
				dialog.setDefaultCursor();
				return;
			}

			// Must follow buildFilteredData, which refreshed the selection this label is built
			// from.
			String criteriaLabel = regionPanel.describeSelection();
			ReportPrinter printer = createReportPrinter(filteredData, criteriaLabel, optionsPanel.isSegmentByRegion());
			
			dialog.getPreviewControlPanel().setPrintable(printer);

			dialog.setDefaultCursor();
		}	 //end method



		/**
		 * Applies the current filter criteria for table data filtering.
		 * @return table filtered according to current settings, or null if error occurs
		 */
		private TableData buildFilteredData()  {
			TableData filteredData = null;

			String[] selectedRegions = regionPanel.updateSelectedRegions();
			if (selectedRegions != null) {
				if (selectedRegions.length == 0) {
					MessageDisplay.showMessage("Invalid Region Selection", "You must select at least one Region.");
					return null;
				}

				// regionPanel acts as the row filter, using the selection just stored.
				filteredData = new FilteredTableData(regionNames, data, regionPanel);
			} else
				filteredData = new TableData(regionNames, data);

			return filteredData;
		}  //end method


		/** Creates the button that applies the report criteria. */
		private void addApplyButton() {
			JButton printButton = new JButton("Apply");
			printButton.addActionListener(this);
			this.add(printButton);
		}  //end method
	}  //end inner class ApplyReportCriteriaPanel


}	 //end of class MassLibrariesReport
