/*
 * Builds the "General" tab of a print dialog: printer selection across the top and, below it, one
 * combined block for page range, copies and odd/even pages. The static factories fill four
 * controller slots (0 printer, 1 page range, 2 copies, 3 odd/even), which the superclass receives
 * and applyLayout later reads by index. rangeSelectionsEnabled goes to both steps: it chooses the
 * multi-range controller over the single-range one, and it tells createRangeCopyOptionsPanel which
 * kind it holds.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.assembly.PrinterSelectionAssemblyPanel;
import jpdf.gui.controller.CopySpecificationPanel;
import jpdf.gui.controller.PrintPageMultiRangePanel;
import jpdf.gui.controller.PrintPageOddEvenPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.manage.ResourceAdministrator;

//======================================================================
public class General_2_ContainerPanel extends AbstractGeneralContainerPanel {

	//=========================================================================================
	public General_2_ContainerPanel(boolean titledCopySettings, boolean rangeSelectionsEnabled) {
		// Plain path: a fixed English title and no locale.
		this("General", titledCopySettings, rangeSelectionsEnabled);
	} //public General_2_ContainerPanel(boolean titledCopySettings, boolean rangeSelectionsEnabled)
	//-----------------------------------------------------------------------------------------
	public General_2_ContainerPanel(Locale locale, boolean titledCopySettings, boolean rangeSelectionsEnabled) {
		// The controllers come from a static factory inside super, because instance methods cannot
		// run before the superclass constructor.
		super(ResourceAdministrator.getLocalizedString("tab.general"), createLocalizedControllers(locale, titledCopySettings, rangeSelectionsEnabled));
		applyLayout(locale, rangeSelectionsEnabled);
	} //public General_2_ContainerPanel(Locale locale, boolean titledCopySettings, boolean rangeSelectionsEnabled)
	//-----------------------------------------------------------------------------------------
	public General_2_ContainerPanel(String title, boolean titledCopySettings, boolean rangeSelectionsEnabled) {
		super(title, createControllers(titledCopySettings, rangeSelectionsEnabled));
		applyLayout(null, rangeSelectionsEnabled);
	} //public General_2_ContainerPanel(String title, boolean titledCopySettings, boolean rangeSelectionsEnabled)
	//-----------------------------------------------------------------------------------------
	private static PrintOptionsController[] createControllers(boolean titledCopySettings, boolean rangeSelectionsEnabled) {
		PrintOptionsController[] result = new PrintOptionsController[4];
		result[0] = new PrinterSelectionAssemblyPanel(true);
		// Slot 1 holds one of two controller types depending on this flag, and the layout step
		// receives the same flag.
		if(rangeSelectionsEnabled) {
			result[1] = new PrintPageMultiRangePanel();
		} else {
			result[1] = new PrintPageRangePanel();
		}
		result[2] = new CopySpecificationPanel.TitledLayout(titledCopySettings);
		result[3] = new PrintPageOddEvenPanel();
		return result;
	} //private static PrintOptionsController[] createControllers(boolean titledCopySettings, boolean rangeSelectionsEnabled)
	//-----------------------------------------------------------------------------------------
	private static PrintOptionsController[] createLocalizedControllers(Locale locale, boolean titledCopySettings, boolean rangeSelectionsEnabled) {
		// Same slots as createControllers, with each controller built for the locale.
		PrintOptionsController[] result = new PrintOptionsController[4];
		result[0] = new PrinterSelectionAssemblyPanel(locale, true);
		if(rangeSelectionsEnabled) {
			result[1] = new PrintPageMultiRangePanel(locale);
		} else {
			result[1] = new PrintPageRangePanel(locale);
		}
		result[2] = new CopySpecificationPanel.TitledLayout(locale, titledCopySettings);
		result[3] = new PrintPageOddEvenPanel(locale);
		return result;
	} //private static PrintOptionsController[] createLocalizedControllers(Locale locale, boolean titledCopySettings, boolean rangeSelectionsEnabled)
	//-----------------------------------------------------------------------------------------
	private void applyLayout(Locale locale, boolean rangeSelectionsEnabled) {
		PrintOptionsController[] panels = getPrintOptionsControllerList();
		setLayout(new BorderLayout(7, 7));
		setBorder(EMPTY_BORDER);
		// In NORTH, the printer selection keeps its preferred height, while the CENTER block below
		// takes any extra space.
		add(panels[0].getDisplayComponent(), BorderLayout.NORTH);
		// createRangeCopyOptionsPanel merges slots 1, 2 and 3 into one component.
		add(createRangeCopyOptionsPanel(panels[1], panels[2], panels[3], rangeSelectionsEnabled), BorderLayout.CENTER);
	} //private void applyLayout(Locale locale, boolean rangeSelectionsEnabled)
} //public class General_2_ContainerPanel extends AbstractGeneralContainerPanel
