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

/**
 * The <code>FitFixedOrScalePanel</code> presents the user controls:<ul>
 * <li>Fit - expose the amount of pages the document should be scaled to fit</li>
 * <li>Fixed - expose the pre-defined scaling options to use when formatting
 * document pages.</li></ul>
 * Only one of these radio button panels is active at a given time.  The user
 * can make a selection or simply initialize the values to system defaults.
 */
public class FitFixedOrScalePanel extends AbstractRadioButtonPanel {
	/**
	 * The controller panel should be updated immediately or wait for other event 
	 */
	protected final boolean UPDATED_IMMEDIATELY;

	/**
	 * The <code>TwoRowLayout</code> class implements the two-row grid layout
	 * option of this component.
	 */
	public static class TwoRowLayout extends FitFixedOrScalePanel {
		/**
		 * Default constructor to create this panel.
		 * 
		 * @param displayLabelText the display text
		 * @param scSpinnerPanel the spinner panel
		 * @param updatedImmediately update setting immediately
		 */
		public TwoRowLayout(String displayLabelText, ScaleFactorPanel scSpinnerPanel, boolean updatedImmediately)
		{
			// Without a locale the title is the fixed English text "Size"; the other constructors
			// look it up under the resource key "size".
			this("Size", displayLabelText, scSpinnerPanel, updatedImmediately);
		}
		
		/**
		 * Default constructor to create this panel.
		 * 
		 * @param locale the locale to display
		 * @param fitToLabel the display text
		 * @param scSpinnerPanel the spinner panel
		 * @param updatedImmediately update setting immediately
		 */
		public TwoRowLayout(Locale locale, String fitToLabel, ScaleFactorPanel scSpinnerPanel, boolean updatedImmediately)
		{
			this(ResourceAdministrator.getLocalizedString("size"), fitToLabel, scSpinnerPanel, updatedImmediately);
		}
		
		/**
		 * Default constructor to create this panel.
		 * 
		 * @param title the panel title
		 * @param fitToLabel the display text
		 * @param scSpinnerPanel the spinner panel
		 * @param updatedImmediately update setting immediately
		 */
		public TwoRowLayout(String title, String fitToLabel, ScaleFactorPanel scSpinnerPanel, boolean updatedImmediately)
		{
			// The base constructor attaches the click listener to scSpinnerPanel's label, so
			// scSpinnerPanel must not be null.
			super(title, scSpinnerPanel, updatedImmediately);
			// The scale panel must be stored before any button action or initializePrintOptions
			// runs, because updateSpinnerState reads it through getScalePanel.
			setScalePanel(scSpinnerPanel);
			
			// Create the panel layout in the center region of the BorderLayout
			initializeBorderLayoutContents(buildButtonLayout(fitToLabel, scSpinnerPanel), title);
		}
		
		// Build components into a grid-like format
		private JPanel buildButtonLayout(String fitToLabel, ScaleFactorPanel scSpinnerPanel) {
			// Index 0 is the fit-to button and index 1 is the scale button; every other method
			// relies on this order.
			JRadioButton[] exposedRadioButtons = createFitOrScaleRadioButtons(fitToLabel);
			// Two rows in one column with a 7 pixel vertical gap: the scale row on top and the
			// fit-to button below it.
			JPanel exposedScaleFactorPanel = new JPanel(new GridLayout(2,1,0,7));
			
			// Save 
			setButtonList(exposedRadioButtons);
			
			// Add Scale buttons
			exposedScaleFactorPanel.add(createScalePanel(exposedRadioButtons[1],scSpinnerPanel));
			// The fit-to button carries its own label text, so it is added directly rather than
			// wrapped with a spinner panel.
			exposedScaleFactorPanel.add(exposedRadioButtons[0]);
			return exposedScaleFactorPanel;
		}
	}

	/**
	 * The <code>FitFixedOrScalePanel.FitOrScaleSelectionActionListener</code> class implements generic action listener to 
	 * control the when a radio button is selected
	 */
	private class FitOrScaleSelectionActionListener implements ActionListener {
		// When the action occurs, determine if update takes place
		@Override
		public void actionPerformed(ActionEvent ev) {
			// The cast holds because this listener is only registered on the buttons made in
			// createFitOrScaleRadioButtons.
			JRadioButton selected = (JRadioButton)ev.getSource();
			
			// When Fit to page is selected, deactivate the scale factor spinner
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
	 * The <code>FitFixedOrScalePanel.ScaleLabelClickListener</code> class selects the
	 * scale radio button when the label of the scale spinner is clicked
	 */
	private class ScaleLabelClickListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			// doClick fires the action listeners, so clicking the label also updates the spinner
			// state and, when enabled, the stored options. Calling setSelected alone would do
			// neither.
			getButtonList()[1].doClick();
		}
	}
	
	private PrintInfoHolder printInfoHolder = null;
	private ScaleFactorPanel scalePanel = null;
	
	/**
	 * Default constructor to create this panel.
	 * 
	 * @param title the panel title
	 * @param scaleSpinnerPanel the scale preset panel
	 * @param updatedImmediately update setting immediately
	 */
	private FitFixedOrScalePanel(String title, ScaleFactorPanel scaleSpinnerPanel, boolean updatedImmediately) {
		super(title);
		
		// Track initial setting
		UPDATED_IMMEDIATELY = updatedImmediately;
		
		// Add click listener to the scale spinner components
		scaleSpinnerPanel.getSpinnerLabel().addMouseListener(new ScaleLabelClickListener());
	}

	/**
	 * Initialize this item with the values from the print service default values
	 * @param pih the print attribute holder
	 */
	@Override
	public void initializePrintOptions(final PrintInfoHolder pih) {
		// The holder is stored before the buttons change, so later immediate updates write to this
		// same holder.
		PrintRequestAttributeSet holder = pih.getAttributeSet();
		FitToPagesSelected pqValue = null;
		boolean isFitToSelected = false;
		
		setPrintInfoHolder(pih);
		
		// Initialize the JRadioButton
		pqValue = (FitToPagesSelected)holder.get(FitToPagesSelected.class);
		// When the attribute is absent, the buttons keep their construction default and the
		// spinner is set as for scale mode.
		if (pqValue != null) {
			isFitToSelected = pqValue.getValue();
			// Selecting one button through the shared ButtonGroup clears the other.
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
	 * Create the panel for getting the scaling option
	 * @param scaleSelection the radio button placed on the left
	 * @param scalePanel the panel placed in the center
	 * @return  the panel containing the scale factor options
	 */
	protected JPanel createScalePanel(JRadioButton scaleSelection, JPanel scalePanel) {
		JPanel wrapperPanel = new JPanel(new BorderLayout());
		// The button goes at WEST so the panel in CENTER takes the remaining width.
		wrapperPanel.add(scaleSelection, BorderLayout.WEST);
		wrapperPanel.add(scalePanel, BorderLayout.CENTER);
		return wrapperPanel;
	}

	/**
	 * Create the radio buttons for the for getting the page size options
	 * @param fitToLabel the label of the fit-to radio button
	 */
	protected JRadioButton[] createFitOrScaleRadioButtons(String fitToLabel) {
		ActionListener fitOrScaleSelectionActionListener = new FitOrScaleSelectionActionListener();
		JRadioButton[] preConfiguredRadioButtons = new JRadioButton[2];
		ButtonGroup rbGroup = getButtonGroup();
		// This default sets the initial selection until initializePrintOptions applies the stored
		// value.
		boolean fitToSelected = FitToPagesSelected.getDefaultValue();
		
		// The label to the button is 'fit to' : '${w} pages wide by ${h} pages high'
		preConfiguredRadioButtons[0] = new JRadioButton(fitToLabel, fitToSelected);
		
		// The label to the button is 'scale to' : '${s}% of actual size'
		preConfiguredRadioButtons[1] = new JRadioButton("", !fitToSelected);
		// Only the scale button is unfocusable, so focus moves on to its spinner; the fit-to
		// button stays focusable because it carries the label.
		preConfiguredRadioButtons[1].setFocusable(false);
		
		// At any moment only one fit or scale selection item can be set
		for (int i = 0; i < preConfiguredRadioButtons.length; i++) {
			preConfiguredRadioButtons[i].addActionListener(fitOrScaleSelectionActionListener);
			// The shared group lets only one of the two buttons be selected at a time.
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
	 * Set the scale panel component for easy reference.
	 * @param panel the panel component
	 */
	protected void setScalePanel(ScaleFactorPanel panel) {
		scalePanel = panel;
	}

	// When Fit to page is selected, deactivate the scale factor spinner
	private void updateSpinnerState(boolean isFitTo) {
		// This needs setScalePanel to have run first, otherwise getScalePanel returns null.
		DeltaSpinner scaleSpinner = getScalePanel().getNumericSpinner();
		
		// When Fit to page is selected, deactivate the scale factor spinner
		if (isFitTo) {
			scaleSpinner.setEnabled(false);
		} else {
			scaleSpinner.setEnabled(true);
			// Focus is requested only when the spinner is enabled, so the user can type a scale at
			// once.
			scaleSpinner.requestFocus();
		}
	}

	// Support methods on sub classes
	private ScaleFactorPanel getScalePanel() {
		return scalePanel;
	}
	private void setPrintInfoHolder(PrintInfoHolder printInfoHolder) {
		this.printInfoHolder = printInfoHolder;
	}
}
