/*
 * Builds titled Swing panels that group print-option controllers for general print settings,
 * leaving subclasses to choose which panels to use and where to place them. Each builder adds the
 * controllers' display components to a new panel and returns it without keeping any of it as
 * state. Several builders cast the controllers to concrete panel types, so callers must pass
 * matching controller implementations or a ClassCastException follows. Before placing the print
 * service and properties controllers, the builders adjust their label widths so that the labels
 * line up.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.AbstractPrinterIconSelectionPanel;
import jpdf.gui.controller.PrintPageMultiRangePanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.ColLayout;

/**
 * The abstract base class for containers for general print options.<br>
 */
public abstract class AbstractGeneralContainerPanel extends AbstractPrintOptionsContainerPanel {

	//-------------------------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------------------------

	/**
	 * Creates a new container instance with the given name.<br>
	 * @param name the presentable name of this container
	 * @param printOptionsControllerList the set of PrintOptionsController instances contained in this container
	 */
	public AbstractGeneralContainerPanel(String name, PrintOptionsController[] printOptionsControllerList) {
		super(name, printOptionsControllerList);
	}


	//-------------------------------------------------------------------------------------------
	// PROTECTED/PRIVATE METHODS
	//-------------------------------------------------------------------------------------------

	protected JPanel createPrinterIconsPanel(PrintOptionsController printersController, PrintOptionsController propertiesController, Locale locale) {
		String labelPrinters = null;
		AbstractPrinterIconSelectionPanel printerIconSelectionPanel;
		JPanel printerIconPanel;

		// Called before the display components are added, so the label width is set before the
		// properties component is laid out.
		applyLabelWidth(propertiesController);
		// A null locale selects the fixed English title; any other locale reads the localized
		// resource, and the locale's value itself is not passed on.
		labelPrinters = (locale == null) ? "Print Service" : ResourceAdministrator.getLocalizedString("printService");
		printerIconPanel = new JPanel(new BorderLayout(7, 7));
		printerIconPanel.setBorder(BorderFactory.createTitledBorder(labelPrinters));
		// The printers controller must be an AbstractPrinterIconSelectionPanel, because only that
		// type supplies the scroll pane and the properties button used here.
		printerIconSelectionPanel = (AbstractPrinterIconSelectionPanel) printersController;
		printerIconPanel.add(printerIconSelectionPanel.createContainingScrollPane(), BorderLayout.CENTER);
		printerIconPanel.add(createPropertiesButtonPanel(printersController, propertiesController), BorderLayout.SOUTH);
		return printerIconPanel;
	}

	protected JPanel createPrinterPanel(PrintOptionsController printersController, PrintOptionsController propertyController, Locale locale) {
		JPanel printPanel = new JPanel(new BorderLayout(7, 7));
		String labelService;

		// Widths are matched first so that the chooser above and the properties component below
		// share one label column.
		equalizeLabelWidths(printersController, propertyController);
		labelService = (locale == null) ? "Print Service" : ResourceAdministrator.getLocalizedString("printService");
		printPanel.setBorder(BorderFactory.createTitledBorder(labelService));
		printPanel.add(printersController.getDisplayComponent(), BorderLayout.NORTH);
		printPanel.add(propertyController.getDisplayComponent(), BorderLayout.CENTER);
		return printPanel;
	}

	protected JPanel createRangeCopyOptionsPanel(PrintOptionsController rangeController, PrintOptionsController copiesController, boolean copiesComesAfterRange) {
		BorderLayout layout;
		JPanel rangeCopyOptionsPanel;

		// When true, the copies component sits at the east edge at its preferred width and the
		// range takes the remaining space; when false, a 1x2 grid gives both components equal
		// halves with a 7-pixel gap.
		if (copiesComesAfterRange) {
			layout = new BorderLayout(7, 7);
			rangeCopyOptionsPanel = new JPanel(layout);
			rangeCopyOptionsPanel.add(rangeController.getDisplayComponent(), BorderLayout.CENTER);
			rangeCopyOptionsPanel.add(copiesController.getDisplayComponent(), BorderLayout.EAST);
		} else {
			GridLayout layoutGrid = new GridLayout(1, 2, 7, 0);
			rangeCopyOptionsPanel = new JPanel(layoutGrid);
			rangeCopyOptionsPanel.add(rangeController.getDisplayComponent());
			rangeCopyOptionsPanel.add(copiesController.getDisplayComponent());
		}
		return rangeCopyOptionsPanel;
	}

	protected JPanel createRangeCopyOptionsPanel(PrintOptionsController rangeController, PrintOptionsController copiesController, PrintOptionsController duplexController, boolean copiesComesAfterRange) {
		FlowLayout flowlayout = new FlowLayout(FlowLayout.LEFT, 7, 2);
		BorderLayout layout;
		GridLayout layoutGrid;
		// The duplex component is wrapped in a left-aligned flow panel, so it keeps its preferred
		// size instead of stretching beneath the range controls.
		JPanel duplexPanel = new JPanel(flowlayout), rangeCopyOptionsPanel;

		duplexPanel.add(duplexController.getDisplayComponent());
		// The chosen branch decides the required range type: true needs a PrintPageMultiRangePanel
		// and false needs a PrintPageRangePanel. In both cases the duplex panel is attached below
		// the range before the range's display component is added.
		if (copiesComesAfterRange) {
			layout = new BorderLayout(7, 7);
			rangeCopyOptionsPanel = new JPanel(layout);
			((PrintPageMultiRangePanel) rangeController).addComponentBelow(duplexPanel);
			rangeCopyOptionsPanel.add(rangeController.getDisplayComponent(), BorderLayout.CENTER);
			rangeCopyOptionsPanel.add(copiesController.getDisplayComponent(), BorderLayout.EAST);
		} else {
			layoutGrid = new GridLayout(1, 2, 7, 0);
			rangeCopyOptionsPanel = new JPanel(layoutGrid);
			((PrintPageRangePanel) rangeController).addComponentBelow(duplexPanel);
			rangeCopyOptionsPanel.add(rangeController.getDisplayComponent());
			rangeCopyOptionsPanel.add(copiesController.getDisplayComponent());
		}
		return rangeCopyOptionsPanel;
	}

	private JPanel createPropertiesButtonPanel(PrintOptionsController printersController, PrintOptionsController propertiesController) {
		AbstractPrinterIconSelectionPanel printerIconSelectionPanel = (AbstractPrinterIconSelectionPanel) printersController;
		JPanel buttonPanel, contentButtonPanel;
		JButton propertyButton;

		buttonPanel = new JPanel(new BorderLayout(7, 0));
		buttonPanel.add(propertiesController.getDisplayComponent(), BorderLayout.CENTER);
		propertyButton = printerIconSelectionPanel.getPropertiesButton();
		// If the selection panel has no properties button, the method returns just the properties
		// component, with nothing at the east edge.
		if (propertyButton != null) {
			contentButtonPanel = new JPanel(new ColLayout(1, 7));
			contentButtonPanel.add(propertyButton);
			buttonPanel.add(contentButtonPanel, BorderLayout.EAST);
		}
		return buttonPanel;
	}

	private void applyLabelWidth(PrintOptionsController propertiesController) {
		int w = 0;
		AbstractPrintOptionsPanel propertiesPanel;

		propertiesPanel = (AbstractPrintOptionsPanel) propertiesController;
		w = propertiesPanel.getLabelPreferredWidth();
		propertiesPanel.setLabelPreferredWidth(w);
	}

	/**
	 * For example, preferred widths of 80 and 120 both become 120, so the two label columns line
	 * up.
	 */
	private static void equalizeLabelWidths(PrintOptionsController printChooserController, PrintOptionsController propertiesController) {
		int w = 0, w2 = 0;
		AbstractPrintOptionsPanel printServiceChooserPanel, propertiesPanel;

		// the common width is the largest preferred width, but never below zero
		printServiceChooserPanel = (AbstractPrintOptionsPanel) printChooserController;
		w2 = printServiceChooserPanel.getLabelPreferredWidth();
		if (w2 > w) w = w2;
		propertiesPanel = (AbstractPrintOptionsPanel) propertiesController;
		w2 = propertiesPanel.getLabelPreferredWidth();
		if (w2 > w) w = w2;
		// Both panels are set after both widths are read, so the first setter cannot change the
		// value read for the second panel.
		printServiceChooserPanel.setLabelPreferredWidth(w);
		propertiesPanel.setLabelPreferredWidth(w);
	}

}

/* ----- End of AbstractGeneralContainerPanel.java ----- */
