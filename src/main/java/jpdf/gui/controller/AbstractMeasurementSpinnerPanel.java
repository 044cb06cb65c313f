package jpdf.gui.controller;

import javax.swing.JLabel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.component.MeasurementSpinner;

/**
 * A component for displaying an interactive spinner that can be
 * used to update some measurement setting in the print preview.
 */
public abstract class AbstractMeasurementSpinnerPanel extends AbstractPrintOptionsControllerPanel
{
/**
 * This is fixed at construction and decides which spinner class createMeasurementSpinner builds.
 */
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
 * @see #createMeasurementSpinner
 * @see #getMeasurementSpinner
 */
private MeasurementSpinner measurementSpinner = null;
/**
 * A reference to the visual label used to clearly annotate the
 * spinner component.
 *
 * @see #getSpinnerLabel
 */
private JLabel spinnerLabel = null;
/**
 * A subclass of <tt>MeasurementSpinner</tt> that will trigger a change
 * in main application's PrintOptionsGUIManager each time the value
 * of the spinner is changed.
 *
 * @see MeasurementSpinner
 */
private class ImmediateUpdateMeasurementSpinner extends MeasurementSpinner
{
/**
 * Creates an <tt>ImmediateUpdateMeasurementSpinner</tt> subclass of MeasurementSpinner.
 *
 * @param value
 * @param minimum
 * @param maximum
 * @param delta
 */
private ImmediateUpdateMeasurementSpinner(int value, int minimum, int maximum, int delta)
{
super(value, minimum, maximum, delta);
}
/**
 * Creates an <tt>ImmediateUpdateMeasurementSpinner</tt> subclass of MeasurementSpinner.
 *
 * @param value
 * @param minimum
 * @param maximum
 * @param delta
 */
private ImmediateUpdateMeasurementSpinner(float value, float minimum, float maximum, float delta)
{
super(value, minimum, maximum, delta);
}
/**
 * Overridden to trigger a call to the main application's PrintOptionsGUIManager each
 * time the value of the spinner is changed.
 */
public void setValue(Object value)
{
// Only a value that differs is stored and reported, so setting the current value again causes no
// extra preview update. A null value throws NullPointerException here.
if(value.equals(getValue()) == false)
{
super.setValue(value);
// The update comes after super.setValue so that the print options read the new value.
updatePrintOptions();
}

return;
}
}
/**
 * Constructs an <tt>AbstractMeasurementSpinnerPanel</tt>, which is the superclass
 * for all <tt>AbstractPrintOptionsControllerPanels</tt> that manage spinner component
 * for the interactive setting of some measurement value.
 * <p>This class should not be instantiated directly, but should be extended and used
 * instead.
 *
 * @param titleLabel        The title of this panel, allowing the default TitledBorder
 *                          layout to be employed.
 * @param updatedImmediately If true, then the PrintOptionsGUIManager will be notified each
 *                           time the spinner's value has been changed.
 *
 * @see PrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel#AbstractPrintOptionsControllerPanel(java.lang.String)
 * @see MeasurementSpinner
 */
public AbstractMeasurementSpinnerPanel(String titleLabel, boolean updatedImmediately)
{
super(titleLabel);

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
 *
 * @see MeasurementSpinner#MeasurementSpinner(int, int, int, int)
 */
protected MeasurementSpinner createMeasurementSpinner(int initialValue, int minimumValue, int maximumValue, int delta)
{
// Both overloads store the new spinner in the field, replacing any earlier one.
// getMeasurementSpinner returns null until one of them has run.
if(UPDATED_IMMEDIATELY == true)
{
measurementSpinner = new ImmediateUpdateMeasurementSpinner(initialValue, minimumValue, maximumValue, delta);
}
else
{
measurementSpinner = new MeasurementSpinner(initialValue, minimumValue, maximumValue, delta);
}

return(measurementSpinner);
}
/**
 * Creates the JSpinner that will be used to permit user selection of an value.
 *
 * @param initialValue The value for initialization of the spinner.
 * @param minimumValue The minimum value that can be selected using the spinner.
 * @param maximumValue The maximum value that can be selected using the spinner.
 * @param delta        The step-size by which the selected value will change with
 *                     each spinner arrow button click.
 *
 * @see MeasurementSpinner#MeasurementSpinner(float, float, float, float)
 */
protected MeasurementSpinner createMeasurementSpinner(float initialValue, float minimumValue, float maximumValue, float delta)
{
if(UPDATED_IMMEDIATELY == true)
{
measurementSpinner = new ImmediateUpdateMeasurementSpinner(initialValue, minimumValue, maximumValue, delta);
}
else
{
measurementSpinner = new MeasurementSpinner(initialValue, minimumValue, maximumValue, delta);
}

return(measurementSpinner);
}
/**
 * Creates a visual label, ending with a colon, for the spinner control.
 *
 * @see #createSpinnerLabel(java.lang.String, MeasurementSpinner, boolean)
 */
protected JLabel createSpinnerLabel(String spinnerLabel, MeasurementSpinner measurementSpinner)
{
return(createSpinnerLabel(spinnerLabel, measurementSpinner, true));
}
/**
 * Creates a visual label to be placed adjacent to the spinner control.
 *
 * @param spinnerLabel       The text to be used as the spinner label.
 * @param measurementSpinner The spinner for which the visual label will be placed.
 * @param addColon           If true, then a colon will be addeded to the end of the spinner label if
 *                           it doesn't already have one.
 *
 * @see #getSpinnerLabel
 */
protected JLabel createSpinnerLabel(String spinnerLabel, MeasurementSpinner measurementSpinner, boolean addColon)
{
// For example, "Top" becomes "Top:" and "Top:" is left unchanged. When addColon is true, empty or
// all-blank text throws StringIndexOutOfBoundsException.
if((addColon == true) && (spinnerLabel.trim().charAt(spinnerLabel.trim().length() - 1) != ':'))
{
spinnerLabel += ':';
}
this.spinnerLabel = new JLabel(spinnerLabel);
// The label is tied to the spinner's editor component, not to the spinner itself.
this.spinnerLabel.setLabelFor(measurementSpinner.getTextField());

return(this.spinnerLabel);
}
/**
 * @return A reference to the interactive spinner component.
 *
 * @see #createMeasurementSpinner
 */
protected MeasurementSpinner getMeasurementSpinner()
{
return(measurementSpinner);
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
 * Sets this <tt>AbstractMeasurementSpinnerPanel</tt>'s reference to the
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
