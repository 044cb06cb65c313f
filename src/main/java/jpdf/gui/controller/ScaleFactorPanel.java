package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.spinner.DeltaSpinner;
import priritec.gui.layout.ColLayout;
import priritec.gui.layout.RowLayout;

/**
 * A scale factor panel that specifies a percentage scale factor for an 
 * item. The title and format of the panel change based on the layout 
 * requirements.
 * 
 * @see jpdf.attribute.ScaleFactor
 */
public class ScaleFactorPanel extends AbstractNumericSpinnerPanel {

	/* 
	 * Flag indicating whether the step size field is to be included in
	 * the scale factor panel.
	 */
	private static boolean includeStepSizeField = true;
	/* Default step size for the scale factor panel. */
	private static int stepSize = 10;
	
	/**
	 * Constructs a new scale factor panel. This panel is titled <i>Scale</i>.
	 * The spinner for this panel is configured in accordance with the 
	 * <code>min, max, checked, labeled, </code> and <code>vertical</code> 
	 * arguments.
	 * 
	 * @param min		The minimum scale factor (inclusive). 
	 * @param max		The maximum scale factor (inclusive). 
	 * @param checked	The current state of the check box.
	 * @param labeled	Flag indicating whether the panel is labeled.
	 * @param vertical	Flag indicating whether the subcomponents are to be 
	 * 					arranged vertically.
	 * 
	 * precondition:	The minimum scale factor is less than the maximum scale
	 * 					factor. The given scale factor range bounds 1.0.
	 * postcondition:	This panel is constructed with contents that have 
	 * 					been configured as described by the arguments. This 
	 * 					panel's title is <i>Scale</i>.
	 * 					
	 */
	public ScaleFactorPanel(float min, float max, boolean checked, 
			boolean labeled, boolean vertical) {
		this(null, "Scale", min, max, checked, labeled, vertical);
	} /* End ScaleFactorPanel(float, float, boolean, boolean, boolean). */
	
	/**
	 * Constructs a new scale factor panel. This panel is titled with the 
	 * localized "scale" string of <code>ResourceAdministrator</code>. The 
	 * spinner for this panel is configured in accordance with the <code>min, 
	 * max, checked, labeled, </code> and <code>vertical</code> arguments.
	 * 
	 * @param locale	The locale of the panel.
	 * @param min		The minimum scale factor (inclusive). 
	 * @param max		The maximum scale factor (inclusive). 
	 * @param checked	The current state of the check box.
	 * @param labeled	Flag indicating whether the panel is labeled.
	 * @param vertical	Flag indicating whether the subcomponents are to be 
	 * 					arranged vertically.
	 * 
	 * precondition:	The minimum scale factor is less than the maximum
	 * 					scale factor. 1.0 is contained in [min, max].
	 * postcondition:	This panel is constructed with contents that have 
	 * 					been configured as described by the arguments. This 
	 * 					panel's title is the localized "scale" string of 
	 * 					<code>ResourceAdministrator</code>.
	 */
	public ScaleFactorPanel(Locale locale, float min, float max, boolean checked,
			boolean labeled, boolean vertical) {
		this(locale, ResourceAdministrator.getLocalizedString("scale"), 
				min, max, checked, labeled, vertical);
	}
	
	/**
	 * Constructs a new scale factor panel. This panel is titled as specified 
	 * by the <code>title</code> argument. The spinner for this panel is 
	 * configured in accordance with the arguments <code>min, max, checked, 
	 * labeled, </code> and <code>vertical</code>.
	 * 
	 * @param title		The title of the panel.
	 * @param min		The minimum scale factor (inclusive). 
	 * @param max		The maximum scale factor (inclusive). 
	 * @param checked	The current state of the check box.
	 * @param labeled	Flag indicating whether the panel is labeled.
	 * @param vertical	Flag indicating whether the subcomponents are to be 
	 * 					arranged vertically.
	 * 
	 * precondition:	1) <code>title</code> is not null.
	 * 					2) The minimum scale factor is less than the maximum
	 * 						scale factor. 1.0 is contained in [min, max].
	 * postcondition:	This panel is constructed with contents that have 
	 * 					been configured as described by the arguments. 
	 */
	public ScaleFactorPanel(String title, float min, float max, boolean checked,
			boolean labeled, boolean vertical) {
		this(null, title, min, max, checked, labeled, vertical);
	}
	
	/**
	 * Constructs a new scale factor panel. This panel is titled as specified 
	 * by the <code>title</code> argument. The spinner for this panel is 
	 * configured in accordance with the arguments <code>min, max, checked, 
	 * labeled, </code> and <code>vertical</code>.
	 * 
	 * @param locale	The locale of the panel.
	 * @param title		The title of the panel.
	 * @param min		The minimum scale factor (inclusive). 
	 * @param max		The maximum scale factor (inclusive). 
	 * @param checked	The current state of the check box.
	 * @param labeled	Flag indicating whether the panel is labeled.
	 * @param vertical	Flag indicating whether the subcomponents are to be 
	 * 					arranged vertically.
	 * 
	 * precondition:	1) <code>title</code> is not null.
	 * 					2) The minimum scale factor is less than the maximum
	 * 						scale factor. 1.0 is contained in [min, max].
	 * postcondition:	This panel is constructed with contents that have 
	 * 					been configured as described by the arguments. 
	 */
	public ScaleFactorPanel(Locale locale, String title, float min, float max,
			boolean checked, boolean labeled, boolean vertical) {
		super(title, checked);
		String errorMessage = null;
		
		// Equal bounds are rejected as well as reversed ones.
		if (min >= max) {
			errorMessage = "The Minimum Scale Factor (" + min + 
			") must be less than the " + "Maximum Scale Factor (" + max + ").";
			throw new IllegalArgumentException(errorMessage);
		}
		
		/*
		 * Require the bounds to contain 1.0 (e.g. 50% - 105%, 90% - 150%).
		 */
		if (min > 1.0f || max < 1.0f) {
			errorMessage = "The Scale Factor Range (" + min + " - "
				+ max + ") must bound 1.0.";
			throw new IllegalArgumentException(errorMessage);
		}
		
		this.buildLayout(title, min, max, labeled, vertical);
	} /* End ScaleFactorPanel(Locale, String, float, float, boolean, boolean, boolean). */

	/* 
	 * Initializes the spinner value for this scale factor panel.
	 */
	public void initializePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		ScaleFactor scale = null;
		SpinnerNumberModel model = null;
		int min = 0;
		int max = 0;
		this.setPrintInfoHolder(holder);
		
		/* 
		 * The numeric spinner holds percentages instead of scale factors.
		 */
		scale = (ScaleFactor) attributes.get(ScaleFactor.class);
		if (scale != null) {
			// Rounded, like the bounds in createSpinnerPanel.
			this.getNumericSpinner().setValue(Math.round(scale.getValue() * 100.0f));
		}
		
		model = (SpinnerNumberModel) this.getNumericSpinner().getModel();
		min = ((Integer) model.getMinimum()).intValue();
		max = ((Integer) model.getMaximum()).intValue();
		
		// The bounds are published back as factors taken from the rounded spinner limits; limits
		// of 50 and 150 give 0.5 and 1.5. These can differ slightly from the floats passed to the
		// constructor.
		attributes.add(new ScaleFactorMin(min / 100.0f));
		attributes.add(new ScaleFactorMax(max / 100.0f));
		
		this.initializeUpdatableContainer(holder);
	} /* End initializePrintOptions(PrintInfoHolder). */
	
	/**
	 * Indicates whether the step size field is set to be included in the 
	 * scale factor panel. If the step size field is set to be included,
	 * then new panels will display the field; otherwise, new panels will
	 * not display the field.
	 * 
	 * precondition:	None
	 * 
	 * postcondition	<code>true</code> is returned if this step size
	 * 					field is set to be included; otherwise, 
	 * 					<code>false</code> is returned.
	 */
	public static boolean isToIncludeStepSizeField() {
		return includeStepSizeField;
	}

	/* 
	 * Sets the scale factor value specified by this panel to the current
	 * spinner value. If the updated value differs from the original scale
	 * factor value then the print attribute <code>ScaleFactor</code> is
	 * replaced with the updated value.
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		ScaleFactor scaleFactor = null;
		DeltaSpinner spinner = this.getNumericSpinner();
		float newValue = 0.0f;
		int newStepSize = 0;
		
		/* Take the floating point value from the integer percentage. */
		newValue = ((Integer) spinner.getValue()).intValue() / 100.0f;
		scaleFactor = (ScaleFactor) attributes.get(ScaleFactor.class);
		
		// Exact float comparison. A value rounded on initialization to a whole percentage, such
		// as 0.755, differs and is replaced by the rounded factor.
		if (scaleFactor == null || scaleFactor.getValue() != newValue ) {
			attributes.add(new ScaleFactor(newValue));
		}
		/*
		 * Remember the spinner's step size for newly constructed panels.
		 */
		newStepSize = (int) spinner.getStepSize();
		ScaleFactorPanel.setStepSize(newStepSize);
		this.updateUpdatableContainer(holder);
		
		return true;
	} /* End updatePrintOptions(PrintInfoHolder). */
	
	/**
	 * Sets the flag <code>include</code> so that newly constructed scale
	 * factor panels will <b>NOT</b> have the step size field included if 
	 * <code>include</code> is <code>false</code>. 
	 * 
	 * precondition:	None
	 * postcondition:	If <code>include</code> is <code>false</code> then
	 * 					newly constructed scale factor panels will not display 
	 * 					the step size field.
	 */
	public static void setToIncludeStepSizeField(boolean include) {
		includeStepSizeField = include;
	}
	
	private JLabel createRangeLabel(float min, float max) {
		// The label rounds the bounds in the same way as the spinner.
		return new JLabel(" (" + Math.round(min * 100.0f) + 
				"% - " + Math.round(max * 100.0f) + "%)");
	}
	
	private JPanel createSpinnerPanel(String title, float min, float max) {
		JPanel spinnerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		DeltaSpinner spinner = null;
		int step = ScaleFactorPanel.getStepSize();
		
		// The initial value is 100 %, i.e. a scale of 1.0; the constructor checks guarantee it
		// lies within the bounds.
		spinner = this.createNumericSpinner(100, Math.round(100 * min), 
				Math.round(100 * max), step);
		
		spinnerPanel.add(this.createSpinnerLabel(title + ": ", spinner));
		if (ScaleFactorPanel.isToIncludeStepSizeField()) {
			spinnerPanel.add(spinner.createDeltaPanel(2));
		} else {
			spinnerPanel.add(spinner);
		}
		spinnerPanel.add(new JLabel(" %"));
		
		return spinnerPanel;
	}
	
	/*
	 * Returns the step size for this class.
	 */
	private static int getStepSize() {
		return ScaleFactorPanel.stepSize;
	}
	
	private void buildLayout(String title, float min, float max, 
			boolean labeled, boolean vertical) {
		
		// The vertical flag applies only when labeled; an unlabeled panel always uses a RowLayout.
		if (labeled && vertical) {
			this.setLayout(new ColLayout(1, 0, 7));
		} else {
			this.setLayout(new RowLayout(2, 7));
		}
		this.add(this.createSpinnerPanel(title, min, max));
		
		if (labeled) {
			this.add(this.createRangeLabel(min, max));
		}
	} /* End buildLayout(String, float, float, boolean, boolean). */
	
	/*
	 * Sets the static scale factor panel step size to <code>step
	 * </code>.
	 */
	private static void setStepSize(int step) {
		ScaleFactorPanel.stepSize = step;
	}
} /* End ScaleFactorPanel class. */
