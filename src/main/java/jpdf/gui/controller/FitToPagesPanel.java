package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.attribute.FitToPages;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.spinner.DeltaSpinner;

/**
 * The <code>FitToPagesPanel</code> presents the user with controls to set a
 * positive integer number that represents a fit-to-paper scale mode.  The user
 * can make a value selection or simply initialize the entries to system
 * defaults.
 */
public class FitToPagesPanel extends AbstractPrintOptionsControllerPanel {
	/**
	 * Every page spinner gets this fixed size of 45 by 25 pixels.
	 */
	private final Dimension spinnerSize = new Dimension(45, 25);
	private PrintInfoHolder printInfoHolder = null;
	private DeltaSpinner pagesWideSpinner = null;
	private DeltaSpinner pagesHighSpinner = null;
	private JLabel spinnerLabel = null;
	
	/**
	 * Default constructor to create this panel.
	 * 
	 * @param updatedImmediately update setting immediately
	 */
	public FitToPagesPanel(boolean updatedImmediately) {
		// A null locale selects the fixed English " Wide" and " High" spinner labels in
		// buildFitPanel.
		this(null, "Fit To Pages", updatedImmediately, true, true);
	}
	
	/**
	 * Default constructor to create this panel.
	 * 
	 * @param updatedImmediately update setting immediately
	 */
	public FitToPagesPanel(boolean updatedImmediately, boolean setFitWide, boolean setFitHigh) {
		this(null, "Fit To Pages", updatedImmediately, setFitWide, setFitHigh);
	}
	
	/**
	 * Default constructor to create this panel.
	 * 
	 * @param locale the optional locale to use
	 * @param updatedImmediately update setting immediately
	 */
	public FitToPagesPanel(Locale locale, boolean updatedImmediately) {
		this(locale, ResourceAdministrator.getLocalizedString("fitPages"), updatedImmediately, true, true);
	}

	/**
	 * Default constructor to create this panel.
	 * 
	 * @param locale the optional locale to use
	 * @param updatedImmediately update setting immediately
	 * @param setFitWide is a wide fit to be set
	 * @param setFitHigh is a high fit to be set
	 */
	public FitToPagesPanel(Locale locale, boolean updatedImmediately, boolean setFitWide, boolean setFitHigh) {
		this(locale, ResourceAdministrator.getLocalizedString("fitPages"), updatedImmediately, setFitWide, setFitHigh);
	}

	/**
	 * Default constructor to create this panel.
	 * 
	 * @param locale the optional locale to use
	 * @param title the panel title
	 * @param updatedImmediately update setting immediately
	 */
	public FitToPagesPanel(Locale locale, String title, boolean updatedImmediately) {
		this(locale, title, updatedImmediately, true, true);
	}

	/**
	 * Default constructor to create this panel.
	 * 
	 * @param locale the optional locale to use
	 * @param title the panel title
	 * @param updatedImmediately update setting immediately
	 * @param setFitWide is a wide fit to be set
	 * @param setFitHigh is a high fit to be set
	 */
	public FitToPagesPanel(Locale locale, String title, boolean updatedImmediately, boolean setFitWide, boolean setFitHigh) {
		super(title);
		
		// At least one spinner must exist. FitOrScalePanel focuses one of them, and
		// updatePrintOptions reads from them.
		if (!setFitWide && !setFitHigh) {
			throw new IllegalArgumentException("Either Fit Wide and/or Fit High must be included.");
		}
		
		layoutComponents(locale, title, updatedImmediately, setFitWide, setFitHigh, BorderLayout.CENTER);
	}

	/**
	 * Initialize this item with the values from the print service printer with the selected default printer
	 * @param printInfoHolder the print attribute holder
	 */
	public void initializePrintOptions(final PrintInfoHolder printInfoHolder) {
		PrintRequestAttributeSet holder = printInfoHolder.getAttributeSet();
		DeltaSpinner exposedPagesWideSpinner = null;
		DeltaSpinner exposedPagesHighSpinner = null;
		
		setPrintInfoHolder(printInfoHolder);
		
		// Initialize the pagesWideSpinner and pagesHighSpinner
		FitToPages ftpValue = (FitToPages)holder.get(FitToPages.class);
		// When the attribute is absent, the spinners keep their initial values. A spinner that was
		// not created is skipped.
		if (ftpValue != null) {
			exposedPagesWideSpinner = getPagesWideSpinner();
			if (exposedPagesWideSpinner != null) {
				exposedPagesWideSpinner.setValue(ftpValue.getWidth());
			}
			exposedPagesHighSpinner = getPagesHighSpinner();
			if (exposedPagesHighSpinner != null) {
				exposedPagesHighSpinner.setValue(ftpValue.getHeight());
			}
		}
		
		// Update subclass items
		initializeUpdatableContainer(printInfoHolder);
	}

	/**
	 * Update changes made to this item into the user preferences
	 * @param printInfoHolder the print attribute holder
	 * @return  'true' the action succeeded
	 * 			'false' the action failed
	 */
	public boolean updatePrintOptions(final PrintInfoHolder printInfoHolder) {
		PrintRequestAttributeSet holder = printInfoHolder.getAttributeSet();
		DeltaSpinner exposedPagesWideSpinner = null;
		DeltaSpinner exposedPagesHighSpinner = null;
		FitToPages ftpValue = null;
		// Fallbacks: a missing wide spinner takes the stored width, or 1 if nothing is stored.
		int newPagesWideValue = 1;
		int newPagesHighValue = 1;
		
		// Set the new value for the page Count attribute
		ftpValue = (FitToPages)holder.get(FitToPages.class);
		exposedPagesWideSpinner = getPagesWideSpinner();
		if (exposedPagesWideSpinner != null) {
			newPagesWideValue = (Integer)exposedPagesWideSpinner.getValue();
		} else if (ftpValue != null) {
			newPagesWideValue = ftpValue.getWidth();
		} 
		exposedPagesHighSpinner = getPagesHighSpinner();
		if (exposedPagesHighSpinner != null) {
			newPagesHighValue = (Integer)exposedPagesHighSpinner.getValue();
		} else if (ftpValue != null) {
			newPagesHighValue = ftpValue.getHeight();
		} else {
			// With no high spinner and no stored attribute, the height becomes 999. For example, a
			// wide-only panel set to 2 stores FitToPages(2, 999).
			newPagesHighValue = 999;
		}
		// A new attribute is added only when none is stored or isEqualSize reports a different
		// size, so an unchanged size leaves the stored instance in place.
		if (ftpValue == null || !ftpValue.isEqualSize(newPagesWideValue, newPagesHighValue)) {
			holder.add(new FitToPages(newPagesWideValue, newPagesHighValue));
		}

		// Update subclass items
		updateUpdatableContainer(printInfoHolder);
		// This always reports success.
		return true;
	}

	/**
	 * Return the pages-high selector spinner.
	 * 
	 * @return  the page count spinner
	 */
	protected DeltaSpinner getPagesHighSpinner() {
		return pagesHighSpinner;
	}
	
	/**
	 * Return the pages-wide selector spinner.
	 * 
	 * @return  the page count spinner
	 */
	protected DeltaSpinner getPagesWideSpinner() {
		return pagesWideSpinner;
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
	 * Return the title label of the spinners, used to react to a mouse click
	 * @return  the spinner label
	 */
	protected JLabel getSpinnerLabel() {
		return spinnerLabel;
	}

	// Create the page wide selector spinner.
	private DeltaSpinner createPagesWideSpinner(boolean updatedImmediately) {
		// The spinner is kept in a field so the getters return it; the field stays null when this
		// spinner is not requested.
		pagesWideSpinner = createNumericSpinner(1,1,99,1,updatedImmediately, spinnerSize);
		return pagesWideSpinner;
	}

	// Create the page high selector spinner.
	private DeltaSpinner createPagesHighSpinner(boolean updatedImmediately) {
		pagesHighSpinner = createNumericSpinner(1,1,99,1,updatedImmediately, spinnerSize);
		return pagesHighSpinner;
	}

	// Create the title label shown before the spinners.
	private JLabel createSpinnerLabel(String title) {
		// The label is always created and kept, so FitOrScalePanel can attach its click listener
		// to it.
		spinnerLabel = new JLabel(title + ": ");
		return spinnerLabel;
	}

	private JPanel buildFitPanel(Locale locale, String title, boolean updatedImmediately, boolean setFitWide, boolean setFitHigh) {
		JPanel fitToPagesWidePanel = null;
		
		// Create the panel holding the title label, the spinners and their labels
		fitToPagesWidePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		String fitPageWideLabel = null;
		String fitPageHighLabel = null;
		JLabel fitPagesWideLabelComponent = null;
		JLabel fitPagesHighLabelComponent = null;
		DeltaSpinner widePagesSpinner = null;
		DeltaSpinner highPagesSpinner = null;
		
		// Create the labels to appear next to the spinner componenets
		if (locale == null) {
			// The trailing spaces separate the wide label from the high spinner that follows it.
			fitPageWideLabel = " Wide   ";
			fitPageHighLabel = " High";
		} else {
			fitPageWideLabel = " " + ResourceAdministrator.getLocalizedString("wide") + "   ";		
			fitPageHighLabel = " " + ResourceAdministrator.getLocalizedString("high");		
		}
		
		// Layout components on the top section of the panel
		fitToPagesWidePanel.add(createSpinnerLabel(title));
		if (setFitWide) {
			widePagesSpinner = createPagesWideSpinner(updatedImmediately);
			fitPagesWideLabelComponent = new JLabel(fitPageWideLabel);
			fitToPagesWidePanel.add(widePagesSpinner);
			fitToPagesWidePanel.add(fitPagesWideLabelComponent);
			// Associate the label with the spinner's text component
			fitPagesWideLabelComponent.setLabelFor(widePagesSpinner.getTextField());
		}
		if (setFitHigh) {
			highPagesSpinner = createPagesHighSpinner(updatedImmediately);
			fitPagesHighLabelComponent = new JLabel(fitPageHighLabel);
			fitToPagesWidePanel.add(highPagesSpinner);
			fitToPagesWidePanel.add(fitPagesHighLabelComponent);
			// Associate the label with the spinner's text component
			fitPagesHighLabelComponent.setLabelFor(highPagesSpinner.getTextField());
		}
		
		return fitToPagesWidePanel;
	}
	
	private void layoutComponents(Locale locale, String title, boolean updatedImmediately, boolean setFitWide, boolean setFitHigh, String constraints) {
		//  Initialized sub-components
		JPanel fitToPagesPanel = null;
		
		// Setup the main panel
		setLayout(new BorderLayout(7,7));

		// Create sub-panels
		fitToPagesPanel = buildFitPanel(locale, title, updatedImmediately, setFitWide, setFitHigh);
		add(fitToPagesPanel, constraints);
	}
	
	private void setPrintInfoHolder(PrintInfoHolder printInfoHolder) {
		this.printInfoHolder = printInfoHolder;
	}
}
