/*
 * Builds an icon-based variant of the "General" tab. A printer chooser that shows printer icons
 * fills the center, and the page range, copies and odd/even controls sit in one block along the
 * bottom. The static factories fill four slots (0 icon printer selection, 1 page range, 2 copies,
 * 3 odd/even), which the superclass stores and applyLayout reads by index.
 * setPrinterIconColCountToFit reaches the chooser by casting slot 0, which works because both
 * factories put a PrinterIconSelectionAssemblyPanel there. rangeSelectionsEnabled picks the
 * multi-range or single-range controller and is also passed to the layout helper, so the two stay
 * in step.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.PrintService;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.assembly.PrinterIconSelectionAssemblyPanel;
import jpdf.gui.controller.CopySpecificationPanel;
import jpdf.gui.controller.PrintPageMultiRangePanel;
import jpdf.gui.controller.PrintPageOddEvenPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.manage.ResourceAdministrator;

//======================================================================
public class General_2i_ContainerPanel extends AbstractGeneralContainerPanel {

	//=========================================================================================
	public General_2i_ContainerPanel(PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded) {
		// Plain path with a fixed English title; every other argument passes through unchanged.
		this("General", currentPrintService, titledCopySettings, rangeSelectionsEnabled, printerIconColCount, minPrinterIconCount, flavorMimeTypeSelectionIncluded);
	} //public General_2i_ContainerPanel(PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded)
	//-----------------------------------------------------------------------------------------
	public General_2i_ContainerPanel(Locale locale, PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded) {
		// The controllers are made by a static call within super, since Java forbids instance
		// calls before the superclass constructor returns; the locale reaches every controller.
		super(ResourceAdministrator.getLocalizedString("tab.general"), createLocalizedControllers(locale, currentPrintService, titledCopySettings, rangeSelectionsEnabled, printerIconColCount, minPrinterIconCount, flavorMimeTypeSelectionIncluded));
		applyLayout(locale, rangeSelectionsEnabled);
	} //public General_2i_ContainerPanel(Locale locale, PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded)
	//-----------------------------------------------------------------------------------------
	public General_2i_ContainerPanel(String title, PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded) {
		super(title, createControllers(currentPrintService, titledCopySettings, rangeSelectionsEnabled, printerIconColCount, minPrinterIconCount, flavorMimeTypeSelectionIncluded));
		applyLayout(null, rangeSelectionsEnabled);
	} //public General_2i_ContainerPanel(String title, PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded)
	//-----------------------------------------------------------------------------------------
	public void setPrinterIconColCountToFit() {
		((PrinterIconSelectionAssemblyPanel)getPrintOptionsControllerList()[0]).setPrinterIconColCountToFit();
	} //public void setPrinterIconColCountToFit() 
	//-----------------------------------------------------------------------------------------
	private static PrintOptionsController[] createControllers(PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded) {
		PrintOptionsController[] result = new PrintOptionsController[4];
		// Slot 0 must stay a PrinterIconSelectionAssemblyPanel, because
		// setPrinterIconColCountToFit casts it to that type and would throw ClassCastException
		// otherwise. The current print service, icon column count, minimum icon count and MIME
		// type flag go only to this controller.
		result[0] = new PrinterIconSelectionAssemblyPanel(currentPrintService, printerIconColCount, minPrinterIconCount, flavorMimeTypeSelectionIncluded, true);
		// Chooses the multi-range or single-range controller; applyLayout gets the same flag for
		// createRangeCopyOptionsPanel.
		if(rangeSelectionsEnabled) {
			result[1] = new PrintPageMultiRangePanel();
		} else {
			result[1] = new PrintPageRangePanel();
		}
		result[2] = new CopySpecificationPanel.TitledLayout(titledCopySettings);
		result[3] = new PrintPageOddEvenPanel();
		return result;
	} //private static PrintOptionsController[] createControllers(PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded)
	//-----------------------------------------------------------------------------------------
	private static PrintOptionsController[] createLocalizedControllers(Locale locale, PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded) {
		PrintOptionsController[] result = new PrintOptionsController[4];
		// Same slot layout as createControllers, with the locale added to each constructor.
		result[0] = new PrinterIconSelectionAssemblyPanel(locale, currentPrintService, printerIconColCount, minPrinterIconCount, flavorMimeTypeSelectionIncluded, true);
		if(rangeSelectionsEnabled) {
			result[1] = new PrintPageMultiRangePanel(locale);
		} else {
			result[1] = new PrintPageRangePanel(locale);
		}
		result[2] = new CopySpecificationPanel.TitledLayout(locale, titledCopySettings);
		result[3] = new PrintPageOddEvenPanel(locale);
		return result;
	} //private static PrintOptionsController[] createLocalizedControllers(Locale locale, PrintService currentPrintService, boolean titledCopySettings, boolean rangeSelectionsEnabled, int printerIconColCount, int minPrinterIconCount, boolean flavorMimeTypeSelectionIncluded)
	//-----------------------------------------------------------------------------------------
	private void applyLayout(Locale locale, boolean rangeSelectionsEnabled) {
		PrintOptionsController[] panels = getPrintOptionsControllerList();
		setLayout(new BorderLayout(7, 7));
		setBorder(EMPTY_BORDER);
		// The printer icons take the CENTER area, so they receive whatever extra space
		// BorderLayout hands out. The range and copy block at SOUTH keeps its preferred height.
		add(panels[0].getDisplayComponent(), BorderLayout.CENTER);
		// createRangeCopyOptionsPanel combines slots 1, 2 and 3 into the single bottom block.
		add(createRangeCopyOptionsPanel(panels[1], panels[2], panels[3], rangeSelectionsEnabled), BorderLayout.SOUTH);
	} //private void applyLayout(Locale locale, boolean rangeSelectionsEnabled)
} //public class General_2i_ContainerPanel extends AbstractGeneralContainerPanel
