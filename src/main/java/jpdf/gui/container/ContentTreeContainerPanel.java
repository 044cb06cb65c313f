/*
 * Builds the "Content" tab of a print options dialog for a JTree. Static factories create ten
 * option controllers in fixed array slots, the AbstractContentContainerPanel constructor receives
 * them, and applyLayout then places them. Unlike the text variant, there is no fit-width choice,
 * and a tree expansion controller gets an area of its own. The base ConstructionOptions decides
 * which optional controllers exist and whether the layout is compact, and that same object must
 * reach both the factory and applyLayout. The createInstance factories take the localized path
 * when a locale is given and the plain English one when it is null.
 */
package jpdf.gui.container;

import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTree;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.assembly.OffsetsAssemblyPanel;
import jpdf.gui.controller.BackgroundColorOnPagePanel;
import jpdf.gui.controller.ContentBorderPanel;
import jpdf.gui.controller.ContentFramePanel;
import jpdf.gui.controller.HighlightSelectionsPanel;
import jpdf.gui.controller.PageContentFramePanel;
import jpdf.gui.controller.PageFramePanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.controller.TreeExpansionPanel;
import jpdf.gui.controller.UseBackgroundColorPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.TreeComponentPrinter;

import priritec.gui.layout.FullHeightRowLayout;
import priritec.gui.layout.QuadrantLayout;

//======================================================================
public class ContentTreeContainerPanel extends AbstractContentContainerPanel {

	//=========================================================================================
	public ContentTreeContainerPanel(AbstractContentContainerPanel.ConstructionOptions constructionOptions) {
		// Plain path with a fixed English title.
		this("Content", constructionOptions);
	} //public ContentTreeContainerPanel(AbstractContentContainerPanel.ConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	public ContentTreeContainerPanel(Locale locale, AbstractContentContainerPanel.ConstructionOptions constructionOptions) {
		// The controllers are built in a static call inside super, because no instance method may
		// run before the superclass constructor finishes.
		super(ResourceAdministrator.getLocalizedString("content"), createLocalizedControllers(locale, constructionOptions), "Tree");
		applyLayout(locale, constructionOptions);
	} //public ContentTreeContainerPanel(Locale locale, AbstractContentContainerPanel.ConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	public ContentTreeContainerPanel(String title, AbstractContentContainerPanel.ConstructionOptions constructionOptions) {
		super(title, createControllers(constructionOptions), "Tree");
		applyLayout(null, constructionOptions);
	} //public ContentTreeContainerPanel(String title, AbstractContentContainerPanel.ConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	private static PrintOptionsController[] createControllers(AbstractContentContainerPanel.ConstructionOptions constructionOptions) {
		//Slots 4, 5 and 9 stay null unless their options are included
		PrintOptionsController[] result = new PrintOptionsController[10];
		// Slot layout: 0 page frame, 1 scale factor, 2 offsets, 3 highlight selections, 4 use
		// background color, 5 background on page, 6 tree expansion, 7 content frame, 8 page
		// content frame, 9 content border. These indices differ from the text panel, where slot 3
		// is wrap and slot 6 is content frame, so code copied between the two must be re-indexed.
		result[0] = new PageFramePanel(constructionOptions.updatedImmediately);
		result[7] = new ContentFramePanel(constructionOptions.updatedImmediately);
		result[8] = new PageContentFramePanel(constructionOptions.updatedImmediately);
		// The scale controller is not wrapped in another panel here; applyLayout hands it to
		// createScalePanel.
		result[1] = new ScaleFactorPanel(constructionOptions.minScaleFactor, constructionOptions.maxScaleFactor, constructionOptions.updatedImmediately, true, constructionOptions.toMinimizeHeight);
		result[2] = new OffsetsAssemblyPanel.DiamondLayout(constructionOptions.updatedImmediately, 1, true);
		result[3] = new HighlightSelectionsPanel(constructionOptions.updatedImmediately);
		result[6] = new TreeExpansionPanel(constructionOptions.updatedImmediately);
		// Each optional slot is read later only under the same flag, which keeps buildOptionsPanel
		// from touching a null slot.
		if(constructionOptions.useBackgroundOptionIncluded) {
			result[4] = new UseBackgroundColorPanel(constructionOptions.updatedImmediately);
		}
		if(constructionOptions.backgroundOnPageOptionIncluded) {
			result[5] = new BackgroundColorOnPagePanel(constructionOptions.updatedImmediately);
		}
		if(constructionOptions.borderOptionsIncluded) {
			result[9] = new ContentBorderPanel(constructionOptions.updatedImmediately);
		}
		return result;
	} //private static PrintOptionsController[] createControllers(AbstractContentContainerPanel.ConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	private static PrintOptionsController[] createLocalizedControllers(Locale locale, AbstractContentContainerPanel.ConstructionOptions constructionOptions) {
		// Same slots as createControllers, with each controller built for the locale.
		PrintOptionsController[] result = new PrintOptionsController[10];
		result[0] = new PageFramePanel(locale, constructionOptions.updatedImmediately);
		result[7] = new ContentFramePanel(locale, constructionOptions.updatedImmediately);
		result[8] = new PageContentFramePanel(locale, constructionOptions.updatedImmediately);
		result[1] = new ScaleFactorPanel(locale, constructionOptions.minScaleFactor, constructionOptions.maxScaleFactor, constructionOptions.updatedImmediately, true, constructionOptions.toMinimizeHeight);
		result[2] = new OffsetsAssemblyPanel.DiamondLayout(locale, constructionOptions.updatedImmediately, 1, true);
		result[3] = new HighlightSelectionsPanel(locale, constructionOptions.updatedImmediately);
		result[6] = new TreeExpansionPanel(locale, constructionOptions.updatedImmediately);
		if(constructionOptions.useBackgroundOptionIncluded) {
			result[4] = new UseBackgroundColorPanel(locale, constructionOptions.updatedImmediately);
		}
		if(constructionOptions.backgroundOnPageOptionIncluded) {
			result[5] = new BackgroundColorOnPagePanel(locale, constructionOptions.updatedImmediately);
		}
		if(constructionOptions.borderOptionsIncluded) {
			result[9] = new ContentBorderPanel(locale, constructionOptions.updatedImmediately);
		}
		return result;
	} //private static PrintOptionsController[] createLocalizedControllers(Locale locale, AbstractContentContainerPanel.ConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	private JPanel buildOptionsPanel(Locale locale, PrintOptionsController[] panels, AbstractContentContainerPanel.ConstructionOptions constructionOptions) {
		// Adds slots 0, 8, 7 and 3 in that order, then whichever of 4, 5 and 9 their flags admit.
		// With every flag off, four controls remain.
		JPanel result = createOptionsPanel(locale);
		result.add(panels[0].getDisplayComponent());
		result.add(panels[8].getDisplayComponent());
		result.add(panels[7].getDisplayComponent());
		result.add(panels[3].getDisplayComponent());
		if(constructionOptions.useBackgroundOptionIncluded) {
			result.add(panels[4].getDisplayComponent());
		}
		if(constructionOptions.backgroundOnPageOptionIncluded) {
			result.add(panels[5].getDisplayComponent());
		}
		if(constructionOptions.borderOptionsIncluded) {
			result.add(panels[9].getDisplayComponent());
		}
		return result;
	} //private JPanel buildOptionsPanel(Locale locale, PrintOptionsController[] panels, AbstractContentContainerPanel.ConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	private void applyLayout(Locale locale, AbstractContentContainerPanel.ConstructionOptions constructionOptions) {
		// Read back from the superclass; the indices used assume the factory slot layout.
		PrintOptionsController[] panels = getPrintOptionsControllerList();
		setBorder(EMPTY_BORDER);
		if(constructionOptions.toMinimizeHeight) {
			// Compact form: four blocks are added in the order scale, offsets, tree expansion,
			// options.
			setLayout(new FullHeightRowLayout(2, 7));
			add(createScalePanel(panels[1], locale));
			add(panels[2].getDisplayComponent());
			add(panels[6].getDisplayComponent());
			add(buildOptionsPanel(locale, panels, constructionOptions));
		} else {
			// Quadrant placement: scale at top left, tree expansion at top right, offsets at
			// bottom left and options at bottom right, each named by its position key.
			setLayout(new QuadrantLayout(7, 7));
			add(buildOptionsPanel(locale, panels, constructionOptions), "SE");
			add(panels[2].getDisplayComponent(), "SW");
			add(createScalePanel(panels[1], locale), "NW");
			add(panels[6].getDisplayComponent(), "NE");
		} //if(constructionOptions.toMinimizeHeight)
	} //private void applyLayout(Locale locale, AbstractContentContainerPanel.ConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	public static ContentTreeContainerPanel createInstance(JTree jtree, Locale locale, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
		AbstractContentContainerPanel.ConstructionOptions constructionOptions = null;
		ContentTreeContainerPanel result = null;
		// The base class derives the options from the tree component. A null locale selects the
		// plain constructor and its English title.
		constructionOptions = new AbstractContentContainerPanel.ConstructionOptions(jtree, minScaleFactor, maxScaleFactor, updatedImmediately, toMinimizeHeight);
		if(locale == null) {
			result = new ContentTreeContainerPanel(constructionOptions);
		} else {
			result = new ContentTreeContainerPanel(locale, constructionOptions);
		}
		return result;
	} //public static ContentTreeContainerPanel createInstance(JTree jtree, Locale locale, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight)
	/**
	 * Printer-based factory with the same branch on locale; the options come from the printer
	 * rather than from a JTree.
	 */
	public static ContentTreeContainerPanel createInstance(TreeComponentPrinter printer, Locale locale, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
		AbstractContentContainerPanel.ConstructionOptions constructionOptions = null;
		ContentTreeContainerPanel result = null;
		constructionOptions = new AbstractContentContainerPanel.ConstructionOptions(printer, minScaleFactor, maxScaleFactor, updatedImmediately, toMinimizeHeight);
		if(locale == null) {
			result = new ContentTreeContainerPanel(constructionOptions);
		} else {
			result = new ContentTreeContainerPanel(locale, constructionOptions);
		}
		return result;
	} //public static ContentTreeContainerPanel createInstance(TreeComponentPrinter printer, Locale locale, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight)
} //public class ContentTreeContainerPanel extends AbstractContentContainerPanel
