/*
 * Builds the "Content" tab of a print options dialog for text components. Option controllers are
 * created in fixed array slots, handed to the AbstractContentContainerPanel constructor, and then
 * arranged on screen by applyLayout. ExtendedConstructionOptions holds the choices that decide
 * which controllers exist, and the same options object drives both creation and layout, so the
 * slots used in one must match the other. There are two creation paths: a plain one with built-in
 * English labels and a localized one that takes a Locale. The createInstance factories choose
 * between them by whether the locale is null.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.assembly.OffsetsAssemblyPanel;
import jpdf.gui.controller.BackgroundColorOnPagePanel;
import jpdf.gui.controller.ContentBorderPanel;
import jpdf.gui.controller.ContentFramePanel;
import jpdf.gui.controller.FitFixedOrScalePanel;
import jpdf.gui.controller.HighlightSelectionsPanel;
import jpdf.gui.controller.PageContentFramePanel;
import jpdf.gui.controller.PageFramePanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.controller.UseBackgroundColorPanel;
import jpdf.gui.controller.WrapToFitPagePanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.TextAreaPrinter;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.FullHeightRowLayout;

/**
 * Slot layout shared by both factories and by applyLayout: 0 page frame, 1 scale factor, 2
 * offsets, 3 wrap to fit page, 4 use background color, 5 background on page, 6 content frame, 7
 * highlight selections, 8 page content frame, 9 content border, 10 fit-one-page-wide scale panel.
 * Changing an index means changing both factories, buildOptionsPanel and applyLayout together.
 */
public class ContentTextContainerPanel extends AbstractContentContainerPanel {
	/**
	 * Adds one switch to the inherited construction options: whether the fit-to-one-page-wide
	 * choice is offered. When a printer or text component is given, the switch is derived from it.
	 */
	public static class ExtendedConstructionOptions extends AbstractContentContainerPanel.ConstructionOptions {
		/**
		 * Stays false unless a constructor below sets it. So the first constructor and any source
		 * that is not a JTextArea never offer the fit-width panel, and slot 10 then holds null.
		 */
		public boolean scaleToFitWidthIncluded = false;
		//-----------------------------------------------------------------------------------------
		public ExtendedConstructionOptions(float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
			super(minScaleFactor, maxScaleFactor, updatedImmediately, toMinimizeHeight);
		} //public ExtendedConstructionOptions(float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight)
		//-----------------------------------------------------------------------------------------
		public ExtendedConstructionOptions(AbstractTextComponentPrinter printer, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
			super(printer, minScaleFactor, maxScaleFactor, updatedImmediately, toMinimizeHeight);
			// Only a TextAreaPrinter is asked; any other AbstractTextComponentPrinter subclass
			// leaves the field false.
			if(printer instanceof TextAreaPrinter) {
				TextAreaPrinter tap = (TextAreaPrinter)printer;
				scaleToFitWidthIncluded = tap.isFitWidthScalingAllowed();
			} //if(printer instanceof TextAreaPrinter)
		} //public ExtendedConstructionOptions(AbstractTextComponentPrinter printer, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight)
		//-----------------------------------------------------------------------------------------
		public ExtendedConstructionOptions(JTextComponent jtc, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
			super(jtc, minScaleFactor, maxScaleFactor, updatedImmediately, toMinimizeHeight);
			// A raw component follows the same rule: a JTextArea is checked through the static
			// TextAreaPrinter helper, and any other JTextComponent leaves fit width off.
			if(jtc instanceof JTextArea) {
				scaleToFitWidthIncluded = TextAreaPrinter.isFitWidthScalingAllowed((JTextArea)jtc);
			} //if(jtc instanceof JTextArea)
		} //public ExtendedConstructionOptions(JTextComponent jtc, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight)
	} //public static class ExtendedConstructionOptions

	//=========================================================================================
	public ContentTextContainerPanel(ExtendedConstructionOptions constructionOptions) {
		// Unlocalized path: a fixed English title and controllers built without a Locale.
		this("Content", constructionOptions);
	} //public ContentTextContainerPanel(ExtendedConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	public ContentTextContainerPanel(Locale locale, ExtendedConstructionOptions constructionOptions) {
		// The controllers are made by a static method inside the super call, because Java runs no
		// instance method before the superclass constructor returns; applyLayout then arranges
		// them. The title lookup here takes only a key, not the locale argument.
		super(ResourceAdministrator.getLocalizedString("content"), createLocalizedControllers(locale, constructionOptions), "Text");
		applyLayout(locale, constructionOptions);
	} //public ContentTextContainerPanel(Locale locale, ExtendedConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	public ContentTextContainerPanel(String title, ExtendedConstructionOptions constructionOptions) {
		// The locale reaches applyLayout as null, and applyLayout forwards it to
		// createOptionsPanel and createScalePanel.
		super(title, createControllers(constructionOptions), "Text");
		applyLayout(null, constructionOptions);
	} //public ContentTextContainerPanel(String title, ExtendedConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	private static PrintOptionsController[] createControllers(ExtendedConstructionOptions constructionOptions) {
		//Slots 4, 5, 9 and 10 stay null unless their options are included
		PrintOptionsController[] result = new PrintOptionsController[11];
		// Remains null when fit width is excluded. It is still stored into slot 10, but
		// applyLayout reads slot 10 only when scaleToFitWidthIncluded is true.
		FitFixedOrScalePanel.TwoRowLayout textScalePanel = null;
		String scaleLabel = "Fit To 1 Page Wide";
		// This one ScaleFactorPanel instance goes into slot 1 and is also passed into the
		// fit-width panel, so both slots share a single scale controller rather than two
		// independent ones.
		ScaleFactorPanel sfc = new ScaleFactorPanel(constructionOptions.minScaleFactor, constructionOptions.maxScaleFactor, constructionOptions.updatedImmediately, true, constructionOptions.toMinimizeHeight);
		if(constructionOptions.scaleToFitWidthIncluded) {
			textScalePanel = new FitFixedOrScalePanel.TwoRowLayout(scaleLabel, sfc, constructionOptions.updatedImmediately);
		}
		// Slots are filled out of index order; only the index matters, since buildOptionsPanel and
		// applyLayout address controllers by index.
		result[0] = new PageFramePanel(constructionOptions.updatedImmediately);
		result[6] = new ContentFramePanel(constructionOptions.updatedImmediately);
		result[8] = new PageContentFramePanel(constructionOptions.updatedImmediately);
		result[10] = textScalePanel;
		result[1] = sfc;
		result[2] = new OffsetsAssemblyPanel.DiamondLayout(constructionOptions.updatedImmediately, 1, true);
		result[3] = new WrapToFitPagePanel(constructionOptions.updatedImmediately);
		result[7] = new HighlightSelectionsPanel(constructionOptions.updatedImmediately);
		// Each optional slot is guarded by the same flag that buildOptionsPanel tests before
		// reading it; a mismatch would call getDisplayComponent on null.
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
	} //private static PrintOptionsController[] createControllers(ExtendedConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	private static PrintOptionsController[] createLocalizedControllers(Locale locale, ExtendedConstructionOptions constructionOptions) {
		// Mirrors createControllers slot for slot. It passes the locale to every controller and
		// takes the fit-width label from the resource bundle instead of the fixed English text.
		PrintOptionsController[] result = new PrintOptionsController[11];
		FitFixedOrScalePanel.TwoRowLayout textScalePanel = null;
		String scaleLabel = ResourceAdministrator.getLocalizedString("fitOnePageWide");
		ScaleFactorPanel sfc = new ScaleFactorPanel(locale, constructionOptions.minScaleFactor, constructionOptions.maxScaleFactor, constructionOptions.updatedImmediately, true, constructionOptions.toMinimizeHeight);
		if(constructionOptions.scaleToFitWidthIncluded) {
			textScalePanel = new FitFixedOrScalePanel.TwoRowLayout(locale, scaleLabel, sfc, constructionOptions.updatedImmediately);
		}
		result[0] = new PageFramePanel(locale, constructionOptions.updatedImmediately);
		result[6] = new ContentFramePanel(locale, constructionOptions.updatedImmediately);
		result[8] = new PageContentFramePanel(locale, constructionOptions.updatedImmediately);
		result[10] = textScalePanel;
		result[1] = sfc;
		result[2] = new OffsetsAssemblyPanel.DiamondLayout(locale, constructionOptions.updatedImmediately, 1, true);
		result[3] = new WrapToFitPagePanel(locale, constructionOptions.updatedImmediately);
		result[7] = new HighlightSelectionsPanel(locale, constructionOptions.updatedImmediately);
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
	} //private static PrintOptionsController[] createLocalizedControllers(Locale locale, ExtendedConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	private JPanel buildOptionsPanel(Locale locale, PrintOptionsController[] panels, ExtendedConstructionOptions constructionOptions) {
		// Builds the side panel of frame, highlight, wrap, background and border controls. Example
		// with toMinimizeHeight and all three optional flags on: additionalCount stays 0, the left
		// column gets slots 0, 8, 6, 7 and the right column gets 3, 4, 5, 9, four each. With
		// useBackgroundOptionIncluded off and the other two on, additionalCount is 1: the left
		// column gets 0, 8, 6 and the right column gets 7, 3, 5, 9.
		JPanel result = null;
		JPanel panel = null;
		int additionalCount = 0;
		if(constructionOptions.toMinimizeHeight) {
			// Never exceeds 1, even when both background options are off; it only marks that the
			// right column lost at least one entry.
			if(!constructionOptions.useBackgroundOptionIncluded || !constructionOptions.backgroundOnPageOptionIncluded) {
				additionalCount += 1;
			}
			// Uses the BorderLayout variant of createOptionsPanel so the two columns can be placed
			// as CENTER and EAST.
			result = createOptionsPanel(new BorderLayout(), locale);
			panel = new JPanel(new ColLayout(1));
			panel.add(panels[0].getDisplayComponent());
			panel.add(panels[8].getDisplayComponent());
			panel.add(panels[6].getDisplayComponent());
			if(additionalCount == 0) { //Both background options shown: highlight panel goes in the left column
				panel.add(panels[7].getDisplayComponent());
			}
			result.add(panel, BorderLayout.CENTER);
			panel = new JPanel(new ColLayout(1));
			if(additionalCount == 1) { //Otherwise it goes in the right column
				panel.add(panels[7].getDisplayComponent());
			}
			panel.add(panels[3].getDisplayComponent());
			if(constructionOptions.useBackgroundOptionIncluded) {
				panel.add(panels[4].getDisplayComponent());
			}
			if(constructionOptions.backgroundOnPageOptionIncluded) {
				panel.add(panels[5].getDisplayComponent());
			}
			if(constructionOptions.borderOptionsIncluded) {
				panel.add(panels[9].getDisplayComponent());
			}
			result.add(panel, BorderLayout.EAST);
		} else { //if(constructionOptions.toMinimizeHeight)
			// Non-minimized case: a single options panel takes every control in one sequence, with
			// the highlight control always after the three frame controls.
			result = createOptionsPanel(locale);
			result.add(panels[0].getDisplayComponent());
			result.add(panels[8].getDisplayComponent());
			result.add(panels[6].getDisplayComponent());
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
		} //if(constructionOptions.toMinimizeHeight) ... else
		return result;
	} //private JPanel buildOptionsPanel(Locale locale, PrintOptionsController[] panels, ExtendedConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	private void applyLayout(Locale locale, ExtendedConstructionOptions constructionOptions) {
		// Read back from the superclass; the indices below assume the slot layout built by the
		// factory that was passed to super.
		PrintOptionsController[] panels = getPrintOptionsControllerList();
		JPanel mainPanel = null;
		setBorder(EMPTY_BORDER);
		// In both forms, the fit-width panel from slot 10 replaces the plain scale panel built
		// from slot 1 when scaleToFitWidthIncluded is set. The offsets controller in slot 2 gets
		// its own area, and buildOptionsPanel supplies the rest.
		if(constructionOptions.toMinimizeHeight) {
			// Compact form: three components are added in sequence, namely the scale control, the
			// offsets and the options panel.
			setLayout(new FullHeightRowLayout(2, 7));
			if(constructionOptions.scaleToFitWidthIncluded) {
				add(panels[10].getDisplayComponent());
			} else {
				add(createScalePanel(panels[1], locale));
			}
			add(panels[2].getDisplayComponent());
			add(buildOptionsPanel(locale, panels, constructionOptions));
		} else {
			// Tall form: the scale control spans the top, and a nested panel below holds the
			// offsets in its center and the options panel to the east.
			setLayout(new BorderLayout(7, 7));
			if(constructionOptions.scaleToFitWidthIncluded) {
				add(panels[10].getDisplayComponent(), BorderLayout.NORTH);
			} else {
				add(createScalePanel(panels[1], locale), BorderLayout.NORTH);
			}
			mainPanel = new JPanel(new BorderLayout(7, 7));
			mainPanel.add(panels[2].getDisplayComponent(), BorderLayout.CENTER);
			mainPanel.add(buildOptionsPanel(locale, panels, constructionOptions), BorderLayout.EAST);
			add(mainPanel, BorderLayout.CENTER);
		} //if(constructionOptions.toMinimizeHeight)
	} //private void applyLayout(Locale locale, ExtendedConstructionOptions constructionOptions)
	//-----------------------------------------------------------------------------------------
	public static ContentTextContainerPanel createInstance(JTextComponent jtc, Locale locale, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
		ExtendedConstructionOptions constructionOptions = null;
		ContentTextContainerPanel result = null;
		// Derives the options, including scaleToFitWidthIncluded, from the text component. A null
		// locale selects the plain constructor with its English title; any other locale selects
		// the localized one.
		constructionOptions = new ExtendedConstructionOptions(jtc, minScaleFactor, maxScaleFactor, updatedImmediately, toMinimizeHeight);
		if(locale == null) {
			result = new ContentTextContainerPanel(constructionOptions);
		} else {
			result = new ContentTextContainerPanel(locale, constructionOptions);
		}
		return result;
	} //public static ContentTextContainerPanel createInstance(JTextComponent jtc, Locale locale, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight)
	//-----------------------------------------------------------------------------------------
	public static ContentTextContainerPanel createInstance(AbstractTextComponentPrinter printer, Locale locale, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
		ExtendedConstructionOptions constructionOptions = null;
		ContentTextContainerPanel result = null;
		// Like the component-based factory, except that the printer decides fit width, so only a
		// TextAreaPrinter can enable it.
		constructionOptions = new ExtendedConstructionOptions(printer, minScaleFactor, maxScaleFactor, updatedImmediately, toMinimizeHeight);
		if(locale == null) {
			result = new ContentTextContainerPanel(constructionOptions);
		} else {
			result = new ContentTextContainerPanel(locale, constructionOptions);
		}
		return result;
	} //public static ContentTextContainerPanel createInstance(AbstractTextComponentPrinter printer, Locale locale, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight)
} //public class ContentTextContainerPanel extends AbstractContentContainerPanel
