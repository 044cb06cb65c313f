package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.assembly.PrinterSelectionAssemblyPanel;
import jpdf.gui.controller.CopySpecificationPanel;
import jpdf.gui.controller.PrintPageMultiRangePanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.manage.ResourceAdministrator;

//======================================================================
public class General_1_ContainerPanel extends AbstractGeneralContainerPanel {

	//=========================================================================================
	public General_1_ContainerPanel(boolean rangeSelectionsEnabled) {
		// The fixed English title goes with the unlocalized controllers.
		this("General", rangeSelectionsEnabled);
	} //public General_1_ContainerPanel(boolean rangeSelectionsEnabled)
	//-----------------------------------------------------------------------------------------
	public General_1_ContainerPanel(Locale locale, boolean rangeSelectionsEnabled) {
		super(ResourceAdministrator.getLocalizedString("tab.general"), createControllers(locale, rangeSelectionsEnabled));
		applyLayout(rangeSelectionsEnabled);
	} //public General_1_ContainerPanel(Locale locale, boolean rangeSelectionsEnabled)
	//-----------------------------------------------------------------------------------------
	public General_1_ContainerPanel(String title, boolean rangeSelectionsEnabled) {
		super(title, createControllers(null, rangeSelectionsEnabled));
		applyLayout(rangeSelectionsEnabled);
	} //public General_1_ContainerPanel(String title, boolean rangeSelectionsEnabled)
	//-----------------------------------------------------------------------------------------
	private static PrintOptionsController[] createControllers(Locale locale, boolean rangeSelectionsEnabled) {
		// Three fixed slots: printer selection, page range and copies. A null locale selects the
		// unlocalized controllers.
		PrintOptionsController[] result = new PrintOptionsController[3];
		result[0] = (locale == null) ? new PrinterSelectionAssemblyPanel(true) : new PrinterSelectionAssemblyPanel(locale, true);
		if(rangeSelectionsEnabled) {
			result[1] = (locale == null) ? new PrintPageMultiRangePanel() : new PrintPageMultiRangePanel(locale);
		} else {
			result[1] = (locale == null) ? new PrintPageRangePanel() : new PrintPageRangePanel(locale);
		}
		result[2] = (locale == null) ? new CopySpecificationPanel.TitledLayout(true) : new CopySpecificationPanel.TitledLayout(locale, true);
		return result;
	} //private static PrintOptionsController[] createControllers(Locale locale, boolean rangeSelectionsEnabled)
	//-----------------------------------------------------------------------------------------
	private void applyLayout(boolean rangeSelectionsEnabled) {
		PrintOptionsController[] panels = getPrintOptionsControllerList();
		setLayout(new BorderLayout(7, 7));
		setBorder(EMPTY_BORDER);
		add(panels[0].getDisplayComponent(), BorderLayout.NORTH);
		// The multi-range panel is the wider one, so copies then go beside it rather than in an
		// equal grid cell.
		add(createRangeCopyOptionsPanel(panels[1], panels[2], rangeSelectionsEnabled), BorderLayout.CENTER);
	} //private void applyLayout(boolean rangeSelectionsEnabled)
} //public class General_1_ContainerPanel extends AbstractGeneralContainerPanel
