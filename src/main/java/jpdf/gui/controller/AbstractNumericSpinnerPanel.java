package jpdf.gui.controller;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jpdf.gui.PrintInfoHolder;

import priritec.gui.component.spinner.DeltaSpinner;

/**
 * A component for displaying an interactive spinner that can be
 * used to update some numeric setting in the print preview.
 */
public abstract class AbstractNumericSpinnerPanel extends AbstractPrintOptionsControllerPanel
{
protected final boolean UPDATED_IMMEDIATELY;
/**
 * The reference to the <i>PrintInforHolder</i> needed for various
 * update operations.
 *
 * @see #getPrintInfoHolder
 * @see #setPrintInfoHolder
 */
private PrintInfoHolder printInfoHolder = null;
/**
 * A reference to the interative numeric spinner component.
 *
 * @see #createNumericSpinner
 * @see #getNumericSpinner
 */
private DeltaSpinner numericSpinner = null;
/**
 * A reference to the visual label used to clearly annotate the
 * spinner component.
 *
 * @see #getSpinnerLabel
 */
private JLabel spinnerLabel = null;
/**
 * Constructs an <tt>AbstractNumericSpinnerPanel</tt>, which is the superclass
 * for all <tt>AbstractPrintOptionsControllerPanels</tt> that manage spinner component
 * for the interactive setting of some numeric value.
 * <p>This class should not be instantiated directly, but should be extended and used
 * instead.
 *
 * @param title             The title of this panel, allowing the default TitledBorder
 *                          layout to be employed.
 * @param updatedImmediately If true, then the PrintOptionsGUIManager will be notified each
 *                           time the spinner's value has been changed.
 *
 * @see PrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel#AbstractPrintOptionsControllerPanel(java.lang.String)
 * @see DeltaSpinner
 */
public AbstractNumericSpinnerPanel(String title, boolean updatedImmediately)
{
super(title);

UPDATED_IMMEDIATELY = updatedImmediately;

return;
}
/**
 * Creates the JSpinner that will be used to permit user selection of an value.
 *
 * @param initialValue The value for initialization of the spinner.
 * @param minimumValue The minimum value that can be selected using the spinner.
 * @param maximumValue The maximum value that can be selected using the spinner.
 * @param delta        The step-size by which the selected value will change with
 *                     each spinner arrow button click.
 */
protected DeltaSpinner createNumericSpinner(int initialValue, int minimumValue, int maximumValue, int delta)
{
// Both overloads pass the panel's update flag and a fixed 50 by 25 size. They store the result,
// replacing any earlier spinner.
numericSpinner = createNumericSpinner(initialValue, minimumValue, maximumValue, delta,
     UPDATED_IMMEDIATELY, new Dimension(50, 25));

return(numericSpinner);
}
/**
 * Creates the JSpinner that will be used to permit user selection of an value.
 *
 * @param initialValue The value for initialization of the spinner.
 * @param minimumValue The minimum value that can be selected using the spinner.
 * @param maximumValue The maximum value that can be selected using the spinner.
 * @param delta        The step-size by which the selected value will change with
 *                     each spinner arrow button click.
 */
protected DeltaSpinner createNumericSpinner(float initialValue, float minimumValue, float maximumValue, float delta)
{
numericSpinner = createNumericSpinner(initialValue, minimumValue, maximumValue, delta,
     UPDATED_IMMEDIATELY, new Dimension(50, 25));

return(numericSpinner);
}
/**
 * Creates a right-aligned visual label, ending with a colon, to be placed
 * adjacent to the spinner control.
 *
 * @param spinnerText The text to be used as the spinner label.
 * @param numericSpinner         The spinner for which the visual label will be placed.
 */
protected JLabel createSpinnerLabel(String spinnerText, DeltaSpinner numericSpinner)
{
// For example, "Copies" becomes "Copies:" and "Copies:" is left unchanged. Unlike the measurement
// panel, there is no option to skip the colon. Blank text throws StringIndexOutOfBoundsException.
int spinnerTextLength = spinnerText.trim().length();

if(spinnerText.trim().charAt(spinnerTextLength - 1) != ':')
{
spinnerText += ':';
}
this.spinnerLabel = new JLabel(spinnerText);
this.spinnerLabel.setLabelFor(numericSpinner.getTextField());
// The text is right-aligned so it sits next to a spinner placed to its right.
this.spinnerLabel.setHorizontalAlignment(SwingConstants.RIGHT);

return(this.spinnerLabel);
}
/**
 * @return A reference to the interactive spinner component.
 *
 * @see #createNumericSpinner
 */
protected DeltaSpinner getNumericSpinner()
{
// This returns null until createNumericSpinner has run.
return(numericSpinner);
}
/**
 * @return A reference to the <i>PrintInforHolder</i> needed for various
 *         update operations.
 *
 * @see #setPrintInfoHolder
 */
protected PrintInfoHolder getPrintInfoHolder()
{
return(printInfoHolder);
}
/**
 * @return A reference to the label that has been place adjacent to the
 *         spinner component.
 *
 * @see #createSpinnerLabel
 */
protected JLabel getSpinnerLabel()
{
return(spinnerLabel);
}
/**
 * Sets this <tt>AbstractNumericSpinnerPanel</tt>'s reference to the
 * <i>PrintInforHolder</i> needed for various update operations.
 *
 * @see #getPrintInfoHolder
 */
protected void setPrintInfoHolder(PrintInfoHolder printInfoHolder)
{
this.printInfoHolder = printInfoHolder;

return;
}
}
