package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobPriority;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.spinner.DeltaSpinner;
import priritec.gui.layout.RowLayout;

/**
 * This panel contains a label to the left side of a
 * {@link priritec.gui.component.spinner.DeltaSpinner DeltaSpinner} for
 * the {@code JobPriority} attribute.
 * 
 * <p>
 * The panel observes the selected {@code PrintService} and enables its
 * spinner only when the service supports the {@code JobPriority} category.
 */
public class JobPriorityPanel extends AbstractNumericSpinnerPanel
		implements PrintServiceSelectionObserver {

	/**
	 * Creates an {@code JobPriorityPanel} with the horizontal spinner and the given
	 * {@code boolean state}.
	 * 
	 * @param selected
	 *            {@code true} if the {@code spinnerComponent} should be enabled,
	 *            {@code false} if not
	 * @param position
	 *            the {@code BorderLayout} position to place the
	 *            {@code spinnerComponent}
	 */
	public JobPriorityPanel(boolean selected, String position) {
		// No locale is given, and the heading is the fixed English "Priority".
		this(null, "Priority", selected, position);
	}

	/**
	 * Creates a {@code JobPriorityPanel} with the
	 * horizontal spinner and the given {@code boolean state}. The heading is
	 * localized.
	 * 
	 * @param locale
	 *            the locale of the attribute
	 * @param selected
	 *            {@code true} if the {@code spinnerComponent} should be enabled,
	 *            {@code false} if not
	 * @param position
	 *            the {@code BorderLayout} position to place the
	 *            {@code spinnerComponent}
	 */
	public JobPriorityPanel(Locale locale, boolean selected, String position) {
		// The heading comes from the resource key "label.priority".
		this(locale, ResourceAdministrator.getLocalizedString("label.priority"),
				selected, position);
	}
	
	/**
	 * Creates an {@code JobPriorityPanel} with the given {@code String}
	 * as the {@code heading}, the given {@code boolean state},
	 * and the given {@code BorderLayout} position.
	 * 
	 * @param heading
	 *            heading used to label the spinner
	 * @param selected
	 *            {@code true} if the {@code spinnerComponent} should be enabled,
	 *            {@code false} if not
	 * @param position
	 *            the {@code BorderLayout} position to place the
	 *            {@code spinnerComponent}
	 */
	public JobPriorityPanel(String heading, boolean selected, String position) {
		this(null, heading, selected, position);
	}
	
	/**
	 * Creates an {@code JobPriorityPanel} with the given {@code String}
	 * as the {@code heading}, the given {@code boolean state},
	 * and the given {@code BorderLayout} position for the panel's spinner
	 * component.
	 * 
	 * @param locale
	 *            the locale of the attribute
	 * @param heading
	 *            heading used to label the spinner
	 * @param selected
	 *            {@code true} if the {@code spinnerComponent} should be enabled,
	 *            {@code false} if not
	 * @param position
	 *            the {@code BorderLayout} position to place the
	 *            {@code spinnerComponent}
	 */
	public JobPriorityPanel(Locale locale, String heading, boolean selected, String position) {
		// selected goes to the superclass as the spinner's enabled state. The locale is not used
		// here.
		super(heading, selected);
		initLayout(heading, position);
	}
	
	/**
	 * Initializes this {@code JobPriorityPanel} with the {@code JobPriority}
	 * value from the given {@code PrintInfoHolder}'s attribute set, and
	 * registers this panel as a selection observer of the holder's
	 * {@code PrintServiceSetter}.
	 * 
	 * @param holder
	 *            provides attributes for the input panel to initial display
	 *            values
	 * 
	 * @see jpdf.gui.controller.PrintingPanel#initializePrintOptions(PrintInfoHolder)
	 */
	public void initializePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributeSet = holder.getAttributeSet();
		
		//store panel's reference to integral attribute object
		setPrintInfoHolder(holder);
		
		JobPriority jp = (JobPriority) attributeSet.get(JobPriority.class);
		
		// If no JobPriority is present, the spinner keeps its initial value of 1.
		if (jp != null) {
			DeltaSpinner spinner = getNumericSpinner();
			spinner.setValue(jp.getValue());
		}
		// observe the PrintServiceSetter
		holder.getPrintServiceSetter().addSelectionObserver(this);
	}

	/**
	 * Sets the enabled status of this {@code JobPriorityPanel}'s spinner and
	 * label based on whether the selected print service supports the
	 * {@code JobPriority} attribute category.
	 * 
	 * @param holder
	 *            the {@code PrintInfoHolder} that contains the selected
	 *            {@code PrintService}
	 */
	@Override
	public void selectedPrintService(PrintInfoHolder holder) {
		PrintService ps = holder.getSelectedPrintService();
		
		// Support is checked per category, not per value, so a supporting service enables every
		// value from 1 to 100.
		boolean support = ps.isAttributeCategorySupported(JobPriority.class);
		
		DeltaSpinner spinner = getNumericSpinner();
		
		spinner.setEnabled(support);
		// The label is dimmed together with the spinner so the two always show the same state.
		getSpinnerLabel().setEnabled(support);
	}
	
	/**
	 * Updates the {@code JobPriority} attribute from the spinner value if the
	 * spinner is enabled, otherwise removes the attribute.
	 * 
	 * @param holder
	 *            holds the attribute set to update
	 * 
	 * @return {@code true}
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributeSet = holder.getAttributeSet();
		DeltaSpinner spinner = getNumericSpinner();
		// A disabled spinner means the selected service does not support JobPriority. In that case
		// the attribute is removed rather than sent.
		if (spinner.isEnabled()) {
			// This cast assumes the spinner model holds Integer values, which is how
			// createSpinnerPanel builds it.
			int value = (Integer) spinner.getValue();
			JobPriority jp = new JobPriority(value);
			
			// An equal attribute already in the set is left in place. Only a changed or missing
			// priority is added.
			if (!jp.equals((JobPriority) attributeSet.get(JobPriority.class))) {
				attributeSet.add(jp);
			}
		}
		else {
			attributeSet.remove(JobPriority.class);
		}
		return true;
	}

	private JPanel createSpinnerPanel(String heading) {
		int initialValue = 1;
		int stepSize = 1;
		
		// The bounds 1 to 100 match the range JobPriority accepts. Its constructor throws
		// IllegalArgumentException outside that range, so the spinner value can never fail at line
		// 597.
		DeltaSpinner spinner = createNumericSpinner(initialValue, 1, 100, 
				stepSize);
		JPanel panel = new JPanel(new RowLayout(2, 4));
		panel.add(createSpinnerLabel(heading, spinner));
		panel.add(spinner);
		return panel;
	}

	private void initLayout(String heading, String position) {
		setLayout(new BorderLayout(7, 7));
		add(createSpinnerPanel(heading), position);
	}
}
