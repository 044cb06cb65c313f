package jpdf.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JTable;

import jpdf.ability.Selector;
import jpdf.gui.controller.HighlightSelectionsPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.SetupDialog;
import jpdf.manage.PrintParameterHolder;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.AbstractPrinter;
import jpdf.printer.ComponentListPrinter;
import jpdf.printer.DefaultComponentPrinterBuilder;
import jpdf.printer.DefaultTableColumnResizer;
import jpdf.printer.EditorPanePrinter;
import jpdf.printer.GapPainter;
import jpdf.printer.TableComponentPrinter;
import jpdf.report.decoration.ReportDecoration;
import jpdf.report.table.ReportTable;
import jpdf.report.table.TableSectionOptions;
import jpdf.utility.ComponentDecorationPainter;
import jpdf.utility.PageDecorationPainter;
import jpdf.utility.StringDecorationPainter;
import jpdf.utility.TwinDecorationPainter;

/**
This printer is specialized for reports.
*/
public class ReportPrinter extends ComponentListPrinter
{
//constants:
	//client property key for a component's start new page height
	public static final String START_PAGE_HEIGHT_PROPERTY_KEY = "JPDF_SNPH";
	//client property key for a component's continuation string
	public static final String CONTINUATION_STRING_PROPERTY_KEY =
		"JPDF_ContinuationString";
	/* Marks that no continuation string applies. */
	public static final String CONTINUATION_NONE = "[-none-]";

//private fields:
	private ReportOptions reportOptions;

//sub-classes:
	/** This derived builder adjusts page breaks for html editor panes and sets
		column resizers for tables of table sections. */
	private static class ReportComponentPrinterBuilder
		extends DefaultComponentPrinterBuilder
	{
		/**
		 * Parallel to the component list: section i owns the next getComponentCount() components,
		 * in order.
		 */
		private final AbstractSectionOptions[] sectionOptions;
		private final JComponent[] components;

		private ReportComponentPrinterBuilder(
			AbstractSectionOptions[] the_sectionOptions, JComponent[] the_components)
		{
			super();

			sectionOptions = the_sectionOptions;
			components = the_components;
		}

		public AbstractComponentPrinter buildComponentPrinter(
			JComponent the_component, String the_componentName)
		{
			AbstractComponentPrinter cPrinter =
				super.buildComponentPrinter(the_component, the_componentName);

			//adjust page breaks for html text
			if(cPrinter instanceof EditorPanePrinter) {
        // Page break adjustment applies to HTML content only; other editor pane content is printed
        // as built.
        if(((EditorPanePrinter)cPrinter).isEditorPaneContentHtml()) {
				((EditorPanePrinter)cPrinter).setToAdjustPageBreaks();
        }
			}
			else if(cPrinter instanceof TableComponentPrinter) {
				int sectionIndex = sectionIndexOf(the_component);

				// Only table sections carry column resize weights. A table outside any section, or
				// in another section type, keeps the builder's default resizer.
				if((sectionIndex >= 0) &&
					(sectionOptions[sectionIndex] instanceof TableSectionOptions))
				{
				final float[] resizeWeightAdjustments = ((TableSectionOptions)
					sectionOptions[sectionIndex]).getColumnResizeWeights();

					if(resizeWeightAdjustments != null) {
						((TableComponentPrinter)cPrinter).setColumnResizer(
							new DefaultTableColumnResizer(resizeWeightAdjustments));
					}
				}
			}
			return cPrinter;
		}

		private int indexOfComponent(JComponent the_component)
		{
			for(int i = 0; i < components.length; ++i) {
				// Matches by identity, not equals().
				if(the_component == components[i]) return i;
			}
			return -1;
		}

		/**
		 * Maps a component to its section by summing section sizes. Example: counts 2 and 3 put
		 * components 0-1 in section 0 and 2-4 in section 1, so component 3 gives 1. Returns -1 if
		 * the component is not in the list or lies past the last section.
		 */
		private int sectionIndexOf(JComponent the_component)
		{
			int componentIndex = indexOfComponent(the_component);
			int sumOfComponentCounts = 0;

			//component not found
			if(componentIndex < 0) return -1;

			for(int i = 0; i < sectionOptions.length; ++i) {
				sumOfComponentCounts += sectionOptions[i].getComponentCount();
				if(sumOfComponentCounts > componentIndex) return i;
			}

			return -1;
		}
	}//end of sub-class ReportComponentPrinterBuilder


	/** Attempts to select tables that want to participate in continuous
		numbering. Don't take decorations though even though they might be based
		on JTables (and specifically our ReportTable).  */
	private static class DataTablePrinterSelector implements Selector
	{
		/**
		 * The argument must be an AbstractComponentPrinter, or the cast throws. ReportDecoration
		 * is excluded even when it is a ReportTable.
		 */
		public boolean isSelected(Object the_componentPrinter)
		{
			Component comp =
				((AbstractComponentPrinter)the_componentPrinter).getTargetComponent();

			if((comp instanceof ReportTable) && !(comp instanceof ReportDecoration))
				return true;

			return false;
		}
	}

	/**
	 * Subheader that names the component continued from the previous page. It must sit in a
	 * ReportPrinter whose reportOptions is already set.
	 */
	private class HighLevelContinuationStringPainter
		extends StringDecorationPainter
	{
		private HighLevelContinuationStringPainter()
		{
			super(0, 6, new Font("System", Font.ITALIC, 12));

			setStringText(reportOptions.getContinuationText());
			setStringColor(reportOptions.getContinuationTextColor());
		}

		public int getRequiredHeight(int the_pageWidth,
			PrintParameterHolder the_printParameters)
		{
			// The first page continues nothing, so it takes no height and draws nothing.
			if(the_printParameters.pageNo == 1) return 0;

			// Both sizing and printing refresh the text for the same page, so the measured height
			// matches what is drawn.
			updateContinuationText(the_printParameters.pageNo - 1);

			return super.getRequiredHeight(the_pageWidth, the_printParameters);
		}

		public int print(Graphics2D the_graphics, int the_x, int the_y,
			int the_pageWidth, PrintParameterHolder the_printParameters)
		{
			if(the_printParameters.pageNo == 1) return 0;

			updateContinuationText(the_printParameters.pageNo - 1);

			return super.print(the_graphics, the_x, the_y, the_pageWidth,
				the_printParameters);
		}

		/**
		 * With no page count (-1), the name stays "???" and is put into the text as is.
		 */
		private void updateContinuationText(int the_previousPageNo)
		{
		String name = "???";
		int printerIndex;

			if(getPageCount() != -1) {
				//we have a page count
				printerIndex = getPrinterIndexForPage(the_previousPageNo);
				name = findContinuationString(printerIndex);
			}

			// Identity comparison. This works because findContinuationString returns this exact
			// constant when nothing is found. A null text then suppresses the string.
			if(name == CONTINUATION_NONE) {
				setStringText(null);
				return;
			}

			//set text in option's
			setStringText(AbstractPrinter.replaceNameMarker(
				reportOptions.getContinuationText(), name));
		}

		/**
		 * Walks back from the given printer to the nearest component that has a continuation
		 * string. A string therefore covers every later component until another one is set.
		 */
		private String findContinuationString(int the_printerIndex)
		{
			String name = null;
			int i;

			for(i = the_printerIndex; i >= 0; --i) {
				name = (String)((JComponent)getComponentPrinter(i).getTargetComponent(
					)).getClientProperty(CONTINUATION_STRING_PROPERTY_KEY);
				if(name != null) break;
			}
			if(name == null) name = CONTINUATION_NONE;

			return name;
		}
	}//end of sub-class HighLevelContinuationStringPainter


//constructor:
	/**
	@param the_attributes print request attributes for the printer.
	*/
	ReportPrinter(ReportOptions the_reportOptions,
		AbstractSectionOptions[] the_sectionOptions, JComponent[] the_components,
		int the_pageCount, PrintRequestAttributeSet[] the_attributes)
	{
		super(the_components, the_pageCount, the_reportOptions.REPORT_TITLE,
			the_attributes, buildGapArray(the_components, 0),
			new ReportComponentPrinterBuilder(the_sectionOptions, the_components));

		// Must be assigned before initPrinterSettings, because the continuation painter's
		// constructor reads reportOptions.
		reportOptions = the_reportOptions;

		initPrinterSettings(the_reportOptions, the_sectionOptions, the_components);
	}

//overridden methods:
	/** Invokes the super class method, then hides the highlight selections
		controller unless the dialog is a print or setup dialog.
	@param the_printDialog print dialog to customize.
	*/
	public void customizePrintDialog(AbstractPrintDialog the_printDialog)
	{
		super.customizePrintDialog(the_printDialog);

		// The highlight selections controller stays visible only in print and setup dialogs.
		if(the_printDialog instanceof PrintDialog) return;
		if(the_printDialog instanceof SetupDialog) return;

		the_printDialog.setControllerVisible(HighlightSelectionsPanel.class, false);
	}

//public methods:
	/** You might call this method to add a page subheader to the page.  The new
		subheader printer will be based on the header of the first found JTable.
	@param the_topMargin
	@param the_bottomMargin
	@param the_leftIndent these values are passed to the underlying
		ComponentDecorationPainter.
	@param the_insertFirstInTwin if false then we'll use the component header
		decoration first (as opposed to putting it after the inherited
		decoration).
	*/
	public void setPageSubheaderPainterToFirstTableHeader(int the_topMargin,
		int the_bottomMargin, int the_leftIndent, boolean the_insertFirstInTwin)
	{
		// Only the first JTable's header is used. With no JTable in the list, the subheader
		// painter is left unchanged.
		AbstractComponentPrinter cPrinter;
		JComponent component;
		JTable jTable;
		int componentCount = getComponentCount();

		for(int i = 0; i < componentCount; ++i) {
			cPrinter = getComponentPrinter(i);
			component = (JComponent)cPrinter.getTargetComponent();
			if(!(component instanceof JTable)) continue;

			jTable = (JTable)component;
			ComponentDecorationPainter componentPainter =
				new ComponentDecorationPainter(jTable.getTableHeader(),
				cPrinter.getAttributeSet(), false);

			componentPainter.setLeftIndent(the_leftIndent);
			componentPainter.setTopMargin(the_topMargin);
			componentPainter.setBottomMargin(the_bottomMargin);

			PageDecorationPainter inheridedPainter =
				DECORATION_OPTIONS.pageSubheaderPainter;

			if(inheridedPainter != null) {
				// True puts the inherited subheader above the table header. False puts the table
				// header first.
				if(the_insertFirstInTwin) {
					setPageSubheaderPainter(new TwinDecorationPainter(
						inheridedPainter, componentPainter));
				}
				else setPageSubheaderPainter(new TwinDecorationPainter(componentPainter,
					inheridedPainter));
      }
			else setPageSubheaderPainter(componentPainter);
			break;
		}
	}


//protected method:
	/** Overridden to avoid starting a new page when the next component is a
		footer decoration that fits in the space left on the last page.
	*/
	protected boolean isToStartNewPage(int the_lastComponentIndex)
	{
		// Can only turn a new page into no new page, never the reverse. A next component with no
		// start height (-1) keeps the super decision.
		int theNextIndex = the_lastComponentIndex + 1;
		AbstractComponentPrinter cPrinter;

		int gapHeight = getGapHeight(the_lastComponentIndex);

		boolean toStartNewPage =
			super.isToStartNewPage(the_lastComponentIndex);

		if(!toStartNewPage) return toStartNewPage;

		//get start new page height
		if(getStartNewPageHeight(theNextIndex) == -1) return toStartNewPage;

		cPrinter = getComponentPrinter(theNextIndex);

		JComponent component = (JComponent)cPrinter.getTargetComponent();

		if(component instanceof ReportDecoration) {
			// A footer stays on the current page only if its height is strictly less than the
			// space left below the last component, minus the gap. Example: 100 left, gap 10:
			// height 89 fits, 90 does not.
			if(((ReportDecoration)component).isFooter()) {
				//we have an end page decoration
				if(cPrinter.getTargetComponentPrintSize(
					).height < getComponentPrinter(the_lastComponentIndex
					).getEmptySpaceAtLastPageBottom() - gapHeight)
				{
					toStartNewPage = false;
				}
      }
		}

		return toStartNewPage;
	}

//private methods:
	private void initPrinterSettings(ReportOptions the_reportOptions,
		AbstractSectionOptions[] the_sectionOptions, JComponent[] the_components)
	{
		int i;

		// Must run first, so every component has a start height before the other settings are
		// applied.
		initStartNewPageHeights(the_sectionOptions, the_components);

		for(i = 0; i < the_components.length; ++i) {
			if(the_components[i] instanceof ReportDecoration) {
				//set gap painter for decorations
				GapPainter decorationGs =
					((ReportDecoration)the_components[i]).getGapPainter();

        if(decorationGs != null) {
				setGapPainter(i, decorationGs);
			}
			}
		}

		if(the_reportOptions.isToUseContinuousRowNumbers()) {
			configureForContinuousTableRowNumbering(new DataTablePrinterSelector());
		}

		//set subheader
		PageDecorationPainter pageHeaderPainter =
			the_reportOptions.getPageSubheaderPainter();

    if(pageHeaderPainter != null) {
			setPageSubheaderPainter(pageHeaderPainter);
		}

		// Runs after the subheader is set from the options. initContinuationText reads the
		// options' subheader again and replaces it with a twin that adds the continuation painter.
		if(the_reportOptions.isToIncludeContinuationText()) {
			initContinuationText(the_reportOptions, the_components);
		}
	}

	/* initialize continuation text */
	private void initContinuationText(ReportOptions the_reportOptions,
		JComponent[] the_components)
	{
		// True as soon as any component has a continuation string. Without one, no continuation
		// subheader is added, though printers still get the text.
		boolean containsJViewport = false;
		int i;

		for(i = 0; i < the_components.length; ++i) {
			if(the_components[i].getClientProperty(
				CONTINUATION_STRING_PROPERTY_KEY) != null)
			{
				containsJViewport = true;
				break;
			}
		}

		if(containsJViewport) {
			PageDecorationPainter pageHeaderPainter =
				the_reportOptions.getPageSubheaderPainter();

			if(pageHeaderPainter == null) {
				setPageSubheaderPainter(new HighLevelContinuationStringPainter());
			}
			else {
				setPageSubheaderPainter(new TwinDecorationPainter(
					pageHeaderPainter, new HighLevelContinuationStringPainter()));
			}
		}

		//set continuation text
		String continuationText =  the_reportOptions.getContinuationText();
		Color continuationTextColor = the_reportOptions.getContinuationTextColor();

		for(i = 0; i < the_components.length; ++i) {
			JComponent component = the_components[i];

			// Decorations never get continuation text.
			if(component instanceof ReportDecoration) continue;

			getComponentPrinter(i).setContinuationText(continuationText,
				continuationTextColor);
		}
	}//end of method initContinuationText


	private void initStartNewPageHeights(
		AbstractSectionOptions[] the_sectionOptions, JComponent[] the_components)
	{
		// componentIndex runs across all sections in order. sectionFirstIndex is the index of the
		// current section's first component. Example: counts 2 and 3 give first indices 0 and 2.
		int numberOfSectionComponents, i, j, componentIndex, sectionFirstIndex = 0;
		AbstractSectionOptions sectionOptions;

		//the printer defaults to use this if the first printer for the section is not
		// set
		setStartNewPageHeight(72);

		componentIndex = 0;

		for(i = 0; i < the_sectionOptions.length; ++i) {
			sectionOptions = the_sectionOptions[i];
			numberOfSectionComponents = sectionOptions.getComponentCount();
			sectionFirstIndex = componentIndex;

			initStartNewPageHeight(sectionOptions, the_components, componentIndex,
				sectionFirstIndex);

			++componentIndex;

			for(j = 1; j < numberOfSectionComponents; ++j) {
				initStartNewPageHeight(sectionOptions, the_components, componentIndex,
					sectionFirstIndex);
				++componentIndex;
			}
		}
	}


	private void initStartNewPageHeight(AbstractSectionOptions the_sectionOptions,
		JComponent[] the_components, int the_componentIndex, int the_sectionFirstIndex)
	{
		int height;
		JComponent component = the_components[the_componentIndex];

		Object clientPropertyHeight = component.getClientProperty(
			START_PAGE_HEIGHT_PROPERTY_KEY);

		//if not set use the section setting
		if(clientPropertyHeight instanceof Integer)
			height = ((Integer)clientPropertyHeight).intValue();
		else {
			height = the_sectionOptions.getStartNewPageHeight(the_components,
				the_componentIndex, the_sectionFirstIndex);
		}

		setStartNewPageHeight(the_componentIndex, height);
	}
}
