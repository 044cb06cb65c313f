package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.attribute.FitToPagesSelected;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.spinner.DeltaSpinner;
import priritec.gui.layout.RowLayout;

/**
 * The <code>FitOrScalePanel</code> presents the user controls:<ul>
 * <li>Fit - expose the amount of pages the document should be scaled to fit</li>
 * <li>Fixed - expose the pre-defined scaling options to use when formatting
 * document pages.</li></ul>
 * Only one of these radio button panels is active at a given time.  The user
 * can make a selection or simply initialize the values to system defaults.
 */
public class FitOrScalePanel extends AbstractRadioButtonPanel {
	/**
	 * The controller panel should be updated immediately or wait for other event 
	 */
	protected final boolean UPDATED_IMMEDIATELY;

	/**
	 * The <code>OneRowLayout</code> class implements the single-row layout
	 * option of this component.
	 */
	public static class OneRowLayout extends FitOrScalePanel {
		/**
		 * Default constructor to create this panel.
		 * 
		 * @param pageSpinnerPanel the pages preset panel
		 * @param scSpinnerPanel the scale parent spinner panel
		 * @param updatedImmediately update setting immediately
		 */
		public OneRowLayout(FitToPagesPanel pageSpinnerPanel, ScaleFactorPanel scSpinnerPanel, boolean updatedImmediately)
		{
			// Without a locale the title is the fixed English text "Size"; the other constructors
			// look it up under the resource key "size".
			this("Size", pageSpinnerPanel, scSpinnerPanel, updatedImmediately);
		}
		
		/**
		 * Default constructor to create this panel.
		 * 
		 * @param locale the locale to display
		 * @param pageSpinnerPanel the pages preset panel
		 * @param scSpinnerPanel the scale parent spinner panel
		 * @param updatedImmediately update setting immediately
		 */
		public OneRowLayout(Locale locale, FitToPagesPanel pageSpinnerPanel, ScaleFactorPanel scSpinnerPanel, boolean updatedImmediately)
		{
			this(ResourceAdministrator.getLocalizedString("size"), pageSpinnerPanel, scSpinnerPanel, updatedImmediately);
		}
		
		/**
		 * Default constructor to create this panel.
		 * 
		 * @param title the panel title
		 * @param pageSpinnerPanel the pages preset panel
		 * @param scSpinnerPanel the scale parent spinner panel
		 * @param updatedImmediately update setting immediately
		 */
		public OneRowLayout(String title, FitToPagesPanel pageSpinnerPanel, ScaleFactorPanel scSpinnerPanel, boolean updatedImmediately)
		{
			// The base constructor attaches click listeners to both panels' labels, so neither
			// panel may be null.
			super(title, pageSpinnerPanel, scSpinnerPanel, updatedImmediately);
			// Both panels must be stored before any button action or initializePrintOptions runs,
			// because updateSpinnerState reads them.
			setFitPanel(pageSpinnerPanel);
			setScalePanel(scSpinnerPanel);

			// Create the panel layout in the center region of the BorderLayout
			initializeBorderLayoutContents(buildButtonLayout(pageSpinnerPanel, scSpinnerPanel), title);
		}

		// Build components into a row format
		private JPanel buildButtonLayout(FitToPagesPanel pageSpinnerPanel, ScaleFactorPanel scSpinnerPanel) {
			// Index 0 is the fit-to button and index 1 is the scale button; every other method
			// relies on this order.
			JRadioButton[] exposedRadioButtons = createFitOrScaleRadioButtons();
			// The two option panels sit side by side: scale first, then fit-to.
			JPanel exposedScaleFactorPanel = new JPanel(new RowLayout(2,21));
			
			// Save 
			setButtonList(exposedRadioButtons);
			
			// Add Scale buttons
			exposedScaleFactorPanel.add(createFitOrScalePanel(exposedRadioButtons[1],scSpinnerPanel));
			
			// Add Page (Fit-To) buttons
			exposedScaleFactorPanel.add(createFitOrScalePanel(exposedRadioButtons[0],pageSpinnerPanel));
			return exposedScaleFactorPanel;
		}
	}

	/**
	 * The <code>TwoRowLayout</code> class implements the two-row grid layout
	 * option of this component.
	 */
	public static class TwoRowLayout extends FitOrScalePanel {
		/**
		 * Default constructor to create this panel.
		 * 
		 * @param pageSpinnerPanel the pages preset panel
		 * @param scSpinnerPanel the scale parent spinner panel
		 * @param updatedImmediately update setting immediately
		 */
		public TwoRowLayout(FitToPagesPanel pageSpinnerPanel, ScaleFactorPanel scSpinnerPanel, boolean updatedImmediately)
		{
			this("Size", pageSpinnerPanel, scSpinnerPanel, updatedImmediately);
		}
		
		/**
		 * Default constructor to create this panel.
		 * 
		 * @param locale the locale to display
		 * @param pageSpinnerPanel the pages preset panel
		 * @param scSpinnerPanel the scale parent spinner panel
		 * @param updatedImmediately update setting immediately
		 */
		public TwoRowLayout(Locale locale, FitToPagesPanel pageSpinnerPanel, ScaleFactorPanel scSpinnerPanel, boolean updatedImmediately)
		{
			this(ResourceAdministrator.getLocalizedString("size"), pageSpinnerPanel, scSpinnerPanel, updatedImmediately);
		}
		
		/**
		 * Default constructor to create this panel.
		 * 
		 * @param title the panel title
		 * @param pageSpinnerPanel the pages preset panel
		 * @param scSpinnerPanel the scale parent spinner panel
		 * @param updatedImmediately update setting immediately
		 */
		public TwoRowLayout(String title, FitToPagesPanel pageSpinnerPanel, ScaleFactorPanel scSpinnerPanel, boolean updatedImmediately)
		{
			super(title, pageSpinnerPanel, scSpinnerPanel, updatedImmediately);
			setFitPanel(pageSpinnerPanel);
			setScalePanel(scSpinnerPanel);
			
			// Create the panel layout in the center region of the BorderLayout
			initializeBorderLayoutContents(buildButtonLayout(pageSpinnerPanel, scSpinnerPanel), title);
		}
		
		// Build components into a grid-like format
		private JPanel buildButtonLayout(FitToPagesPanel pageSpinnerPanel, ScaleFactorPanel scSpinnerPanel) {
			JRadioButton[] exposedRadioButtons = createFitOrScaleRadioButtons();
			// Two rows in one column with a 7 pixel vertical gap: the scale row on top and the
			// fit-to row below it.
			JPanel exposedScaleFactorPanel = new JPanel(new GridLayout(2,1,0,7));
			
			// Save 
			setButtonList(exposedRadioButtons);
			
			// Add Scale buttons
			exposedScaleFactorPanel.add(createFitOrScalePanel(exposedRadioButtons[1],scSpinnerPanel));
			
			// Add Page (Fit-To) buttons
			exposedScaleFactorPanel.add(createFitOrScalePanel(exposedRadioButtons[0],pageSpinnerPanel));
			return exposedScaleFactorPanel;
		}
	}
	
	/**
	 * The <code>FitOrScalePanel.FitOrScaleSelectionActionListener</code> class implements generic action listener to 
	 * control the when a radio button is selected
	 */
	private class FitOrScaleSelectionActionListener implements ActionListener {
		// When the action occurs, determine if update takes place
		@Override
		public void actionPerformed(ActionEvent ev) {
			// The cast holds because this listener is only registered on the buttons made in
			// createFitOrScaleRadioButtons.
			JRadioButton selected = (JRadioButton)ev.getSource();
			
			// Activate the spinners of the selected option and deactivate the others
			updateSpinnerState(selected == getButtonList()[0]);

			// The preferences are updated immediately to make modification persistent
			if (UPDATED_IMMEDIATELY) {
				// This relies on initializePrintOptions having stored the holder first; until then
				// getPrintInfoHolder returns null.
				updatePrintOptions(getPrintInfoHolder());
			}
		}
	}
		
	/**
	 * The <code>FitOrScalePanel.ScaleLabelClickListener</code> class selects the
	 * scale radio button when the label of the scale spinner is clicked
	 */
	private class ScaleLabelClickListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			// doClick fires the action listeners, so a label click also updates the spinners and,
			// when enabled, the stored options, just as a real button click does.
			getButtonList()[1].doClick();
		}
	}

	/**
	 * The <code>FitOrScalePanel.FitLabelClickListener</code> class selects the
	 * fit-to radio button when the label of the fit-to panel is clicked
	 */
	private class FitLabelClickListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			// As with the scale label, doClick is used instead of setSelected so that the
			// listeners run.
			getButtonList()[0].doClick();
		}
	}

	private PrintInfoHolder printInfoHolder = null;
	private FitToPagesPanel fitPanel = null;
	private ScaleFactorPanel scalePanel = null;
	
	/**
	 * Default constructor to create this panel.
	 * 
	 * @param title the panel title
	 * @param fitSpinnerPanel the pages preset panel
	 * @param scaleSpinnerPanel the scale preset panel
	 * @param updatedImmediately update setting immediately
	 */
	private FitOrScalePanel(String title, FitToPagesPanel fitSpinnerPanel, ScaleFactorPanel scaleSpinnerPanel, boolean updatedImmediately) {
		super(title);
		
		// Track initial setting
		UPDATED_IMMEDIATELY = updatedImmediately;
		
		// Add click listener to the scale spinner components
		scaleSpinnerPanel.getSpinnerLabel().addMouseListener(new ScaleLabelClickListener());

		// Add click listener to the page-fit panel
		fitSpinnerPanel.getSpinnerLabel().addMouseListener(new FitLabelClickListener());
	}

	/**
	 * Initialize this item with the values from the print service default values
	 * @param pih the print attribute holder
	 */
	public void initializePrintOptions(final PrintInfoHolder pih) {
		PrintRequestAttributeSet holder = pih.getAttributeSet();
		FitToPagesSelected pqValue = null;
		boolean isFitToSelected = false;
		
		// The holder is stored before the buttons change, so later immediate updates write to this
		// same holder.
		setPrintInfoHolder(pih);
		
		// Initialize the JRadioButton
		pqValue = (FitToPagesSelected)holder.get(FitToPagesSelected.class);
		// When the attribute is absent, the buttons keep their construction default and the
		// spinners are set as for scale mode.
		if (pqValue != null) {
			isFitToSelected = pqValue.getValue();
			getButtonList()[isFitToSelected ? 0 : 1].setSelected(true);
		}
		updateSpinnerState(isFitToSelected);
		
		// Update subclass items
		initializeUpdatableContainer(pih);
	}
	
	/**
	 * Update changes made to this item into the user preferences
	 * @param pih the print attribute holder
	 * @return  'true' the action succeeded
	 * 			'false' the action failed
	 */
	public boolean updatePrintOptions(final PrintInfoHolder pih) {
		// Set the value of the FitTo flag
		pih.getAttributeSet().add(getButtonList()[0].isSelected() ? 
				FitToPagesSelected.TRUE : FitToPagesSelected.FALSE);

		// Update subclass items
		updateUpdatableContainer(pih);
		return true;
	}

	/**
	 * Create the panel for getting the fit-to or scaling option
	 * @param scaleSelection the radio button placed on the left
	 * @param scalePanel the panel placed in the center
	 * @return  the panel containing the option
	 */
	protected JPanel createFitOrScalePanel(JRadioButton scaleSelection, JPanel scalePanel) {
		JPanel wrapperPanel = new JPanel(new BorderLayout());
		// The button goes at WEST so the option panel in CENTER takes the remaining width.
		wrapperPanel.add(scaleSelection, BorderLayout.WEST);
		wrapperPanel.add(scalePanel, BorderLayout.CENTER);
		return wrapperPanel;
	}

	/**
	 * Create the radio buttons for the for getting the page size options
	 * @return  the fit-to and scale radio buttons
	 */
	protected JRadioButton[] createFitOrScaleRadioButtons() {
		ActionListener fitOrScaleSelectionActionListener = new FitOrScaleSelectionActionListener();
		JRadioButton[] preConfiguredRadioButtons = new JRadioButton[2];
		ButtonGroup rbGroup = getButtonGroup();
		// This default sets the initial selection until initializePrintOptions applies the stored
		// value.
		boolean fitToSelected = FitToPagesSelected.getDefaultValue();
		
		// At any moment only one fit or scale selection item can be set
		preConfiguredRadioButtons[0] = new JRadioButton("", fitToSelected);
		preConfiguredRadioButtons[1] = new JRadioButton("", !fitToSelected);
		for (int i = 0; i < preConfiguredRadioButtons.length; i++) {
			// The buttons are unfocusable so that focus goes to the spinners that
			// updateSpinnerState selects.
			preConfiguredRadioButtons[i].setFocusable(false);
			preConfiguredRadioButtons[i].addActionListener(fitOrScaleSelectionActionListener);
			rbGroup.add(preConfiguredRadioButtons[i]);
		}
		
		return preConfiguredRadioButtons;
	}
	
	/**
	 * Return the holder object
	 * @return  the print attribute holder
	 */
	@Override
	protected PrintInfoHolder getPrintInfoHolder() {
		return printInfoHolder;
	}

	/**
	 * Set the fit panel component for easy reference.
	 * @param panel the panel component
	 */
	protected void setFitPanel(final FitToPagesPanel panel) {
		fitPanel = panel;
	}
	
	/**
	 * Set the scale panel component for easy reference.
	 * @param panel the panel component
	 */
	protected void setScalePanel(final ScaleFactorPanel panel) {
		scalePanel = panel;
	}

	// When either the Fit to page or Fix/Scale is selected, then both spinner sections
	// must be updated (activated or deactivated) to ensure the expected behavior
	private void updateSpinnerState(boolean isFitTo) {
		FitToPagesPanel ftPanel = getFitPanel();
		ScaleFactorPanel ssPanel = getScalePanel();
		DeltaSpinner activeSpinner = null;
		DeltaSpinner inactiveSpinner = null;
		
		// A FitToPagesPanel may have only one of its two spinners, so each one is checked for
		// null.
		if (isFitTo) {
			ssPanel.getNumericSpinner().setEnabled(false);
			activeSpinner = ftPanel.getPagesWideSpinner();
			if (activeSpinner != null) {
				activeSpinner.setEnabled(true);
				// inactiveSpinner ends up holding the spinner that receives focus: the pages-wide
				// spinner if present, otherwise the pages-high one.
				inactiveSpinner = activeSpinner;
			}
			activeSpinner = ftPanel.getPagesHighSpinner();
			if (activeSpinner != null) {
				activeSpinner.setEnabled(true);
				if (inactiveSpinner == null) {
					inactiveSpinner = activeSpinner;
				}
			}
		} else {
			activeSpinner = ssPanel.getNumericSpinner();
			// In scale mode the scale spinner receives focus while both page spinners are
			// disabled.
			inactiveSpinner = activeSpinner;
			activeSpinner.setEnabled(true);
			activeSpinner = ftPanel.getPagesWideSpinner();
			if (activeSpinner != null) {
				activeSpinner.setEnabled(false);
			}
			activeSpinner = ftPanel.getPagesHighSpinner();
			if (activeSpinner != null) {
				activeSpinner.setEnabled(false);
			}
		}
		// This is never null in fit-to mode, because the FitToPagesPanel constructor rejects a
		// panel that has neither spinner.
		inactiveSpinner.requestFocus();
	}

	// Support methods on sub classes
	private FitToPagesPanel getFitPanel() {
		return fitPanel;
	}
	private ScaleFactorPanel getScalePanel() {
		return scalePanel;
	}
	private void setPrintInfoHolder(PrintInfoHolder printInfoHolder) {
		this.printInfoHolder = printInfoHolder;
	}
}
