package jpdf.gui.container;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.AbstractImmediateUpdateCheckBoxPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractComponentPrinter;

import priritec.gui.layout.ColLayout;

/**
 * The abstract base class for containers specific to printable content.<br>
 */
public abstract class AbstractContentContainerPanel extends AbstractPrintOptionsContainerPanel {

	//-------------------------------------------------------------------------------------------
	// Classes
	//-------------------------------------------------------------------------------------------

	/**
	 * A class which holds various options which control the content of the created GUI.<br>
	 */
	public static class ConstructionOptions {
		/** Whether any changes to the printing parameters will be transferred to the printing parts of jPDF
		  * immediately.
		  */
		public boolean updatedImmediately = false;

		/** Whether the subcomponents should minimize their occupied space rather than maximize it.
		  *  (E.g. the scalable panel might not be set to be as wide as possible.)
		  */
		public boolean toMinimizeHeight = false;

		/** Whether border specific options are to be included. */
		public boolean borderOptionsIncluded = true;

		/** Whether background color setting options are to be included. */
		public boolean useBackgroundOptionIncluded = true;

		/** Whether options for setting the page background color are to be included. */
		public boolean backgroundOnPageOptionIncluded = true;

		/** The minimum scale factor to be supported (if resizable printable). */
		public float minScaleFactor = 0;

		/** The maximum scale factor to be supported (if resizable printable). */
		public float maxScaleFactor = 0;

		/**
		 * Creates a new instance with default settings.
		 */
		public ConstructionOptions() {
		}

		/**
		 * Creates a new instance with default settings.
		 * @param updatedImmediately whether the printing parameters will be updated immediately
		 * @param toMinimizeHeight whether the panels should minimize the occupied space
		 */
		public ConstructionOptions(boolean updatedImmediately, boolean toMinimizeHeight) {
			// The remaining fields keep their defaults: border and background options included,
			// both scale factors 0.
			this.updatedImmediately = updatedImmediately;
			this.toMinimizeHeight = toMinimizeHeight;
		}

		/**
		 * Creates a new instance with default settings.
		 * @param minScaleFactor the minimum scale factor value to set as default
		 * @param maxScaleFactor the maximum scale factor value to set as default
		 * @param updatedImmediately whether the printing parameters will be updated immediately
		 * @param toMinimizeHeight whether the panels should minimize the occupied space
		 */
		public ConstructionOptions(float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
			this.updatedImmediately = updatedImmediately;
			this.toMinimizeHeight = toMinimizeHeight;
			this.minScaleFactor = minScaleFactor;
			this.maxScaleFactor = maxScaleFactor;
		}

		/**
		 * Creates a new instance which handles the transient options of the given component.<br>
		 * @param contentComponent the printable component to take the transient data from
		 * @param minScaleFactor the minimum scaling factor to support, 0 or below if the provided component should not allow scaling
		 * @param maxScaleFactor the maximum scaling factor to support
		 * @param updatedImmediately whether changes to the given component should be transferred immediately to the printing components
		 * @param toMinimizeHeight whether the generate panels should minimize the height they take
		 */
		public ConstructionOptions(JComponent contentComponent, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
			// The scale and update settings are applied first. The component can then only narrow
			// the included options, never the scale range.
			this(minScaleFactor, maxScaleFactor, updatedImmediately, toMinimizeHeight);
			// A null component leaves every option included.
			if (contentComponent != null) {
				// The comparison uses the full ARGB value, so only opaque pure white hides the
				// background options. For example, 250,250,250 or a translucent white still shows
				// them.
				useBackgroundOptionIncluded = contentComponent.getBackground().getRGB() != Color.WHITE.getRGB();
				// For a component, page background options follow the component background rule,
				// since the component has no separate page colour.
				backgroundOnPageOptionIncluded = useBackgroundOptionIncluded;
				borderOptionsIncluded = contentComponent.getBorder() != null;
			}
		}

		/**
		 * Creates a new instance which handles the transient options of the given printer.<br>
		 * @param printer the AbstractComponentPrinter to represent
		 * @param minScaleFactor the minimum scaling factor to support, 0 or below if the provided component should not allow scaling
		 * @param maxScaleFactor the maximum scaling factor to support
		 * @param updatedImmediately whether changes to the given component should be transferred immediately to the printing components
		 * @param toMinimizeHeight whether the generate panels should minimize the height they take
		 */
		public ConstructionOptions(AbstractComponentPrinter printer, float minScaleFactor, float maxScaleFactor, boolean updatedImmediately, boolean toMinimizeHeight) {
			// Unlike the component variant, printer must not be null because it is dereferenced
			// without a check.
			this(minScaleFactor, maxScaleFactor, updatedImmediately, toMinimizeHeight);
			useBackgroundOptionIncluded = printer.getTargetComponentBackgroundColor().getRGB() != whiteRgb;
			// Page background is judged separately from the component background, so either option
			// can be hidden alone.
			backgroundOnPageOptionIncluded = printer.getPageBackgroundColor().getRGB() != whiteRgb;
			borderOptionsIncluded = printer.isBorderControlAllowed();
		}
	}


	//-------------------------------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------------------------------

	static final int whiteRgb = Color.WHITE.getRGB();


	//-------------------------------------------------------------------------------------------
	// Variables
	//-------------------------------------------------------------------------------------------

	private final String contentType;


	//-------------------------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------------------------

	/**
	 * Creates a new container instance with the given name.<br>
	 * @param name the presentable name of this container
	 * @param printOptionsControllerList the set of PrintOptionsController instances contained in this container
	 */
	public AbstractContentContainerPanel(String name, PrintOptionsController[] printOptionsControllerList) {
		// Containers built without a content type report "Other".
		this(name, printOptionsControllerList, "Other");
	}

	/**
	 * Creates a new container instance with the given name.<br>
	 * @param name the presentable name of this container
	 * @param printOptionsControllerList the set of PrintOptionsController instances contained in this container
	 * @param contentType the content type this container is to process
	 */
	public AbstractContentContainerPanel(String name, PrintOptionsController[] printOptionsControllerList, String contentType) {
		super(name, printOptionsControllerList);
		this.contentType = contentType;
	}


	//-------------------------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------------------------

	/**
	 * Returns the content type this container operates on.<br>
	 * @return the content type this container operates on
	 */
	public String getContentType() {
		return contentType;
	}


	//-------------------------------------------------------------------------------------------
	// PROTECTED/PRIVATE METHODS
	//-------------------------------------------------------------------------------------------

	protected JPanel createOptionsPanel(Locale locale) {
		return createOptionsPanel(new ColLayout(1), locale);
	}

	protected JPanel createOptionsPanel(LayoutManager lm, Locale locale) {
		JPanel panel = new JPanel(lm);
		// A null locale means no resource lookup; the fixed English label is used.
		String labelOptions = (locale == null) ? "Options" : ResourceAdministrator.getLocalizedString("options");
		panel.setBorder(BorderFactory.createTitledBorder(labelOptions));
		return panel;
	}

	protected JPanel createScalePanel(PrintOptionsController scaleController, Locale locale) {
		// 7 px horizontal and 0 px vertical gaps, left-aligned.
		JPanel scalePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
		String labelSize = (locale == null) ? "Size" : ResourceAdministrator.getLocalizedString("size");
		scalePanel.setBorder(BorderFactory.createTitledBorder(labelSize));
		scalePanel.add(scaleController.getDisplayComponent());
		return scalePanel;
	}

	protected JPanel createSizePanel(PrintOptionsController scaleController, PrintOptionsController pageSizeController, Locale locale) {
		JPanel sizePanel = new JPanel(new ColLayout(1, 7));
		String labelSize = (locale == null) ? "Size" : ResourceAdministrator.getLocalizedString("size");
		sizePanel.setBorder(BorderFactory.createTitledBorder(labelSize));
		// The scale control comes first, then the page size control.
		sizePanel.add(scaleController.getDisplayComponent());
		sizePanel.add(pageSizeController.getDisplayComponent());
		return sizePanel;
	}

	/**
	 * Only direct children that are AbstractImmediateUpdateCheckBoxPanel are handled; nested
	 * panels are not searched. Each control checkbox's existing border is replaced. margins must
	 * not be null.
	 */
	protected void setOptionCheckboxMargins(JPanel parentPanel, Insets margins) {
		final Component[] comps;
		AbstractImmediateUpdateCheckBoxPanel updateCheckboxPanel;
		Border borderCheckBox = null;
		int i = 0, countCb = 0;

		// One empty border instance is shared by all the checkboxes, top/left/bottom/right taken
		// from margins.
		borderCheckBox = BorderFactory.createEmptyBorder(margins.top, margins.left, margins.bottom, margins.right);
		comps = parentPanel.getComponents();
		for (i = 0; i < comps.length; i++) {
			if (comps[i] instanceof AbstractImmediateUpdateCheckBoxPanel) {
				updateCheckboxPanel = (AbstractImmediateUpdateCheckBoxPanel) comps[i];
				countCb = updateCheckboxPanel.getControlCheckBoxCount();
				for (int j = 0; j < countCb; j++) {
					updateCheckboxPanel.getControlCheckBox(j).setBorder(borderCheckBox);
				}
			}
		}
	}

}

/* ----- End of AbstractContentContainerPanel.java ----- */
