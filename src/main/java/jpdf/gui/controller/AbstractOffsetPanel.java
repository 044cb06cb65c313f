package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jpdf.gui.component.MeasurementSpinner;

/**
 * A component for displaying an interactive spinner that can be
 * used to update some offset setting in the print preview.
 */
public abstract class AbstractOffsetPanel extends AbstractMeasurementSpinnerPanel
{
protected final int OFFSET_UNITS;
/**
 * Constructs an <tt>AbstractOffsetPanel</tt>, which is the superclass
 * for all <tt>AbstractPrintOptionsControllerPanels</tt> that manage
 * spinner component for the interactive setting of some offset value.
 * <p>This class should not be instantiated directly, but should be
 * extended and used instead.
 *
 * @param title             The title of this panel, allowing the default TitledBorder
 *                          layout to be employed.
 * @param inches            If true, the spinner uses inches (0 to 10 in steps of 0.1);
 *                          otherwise it uses whole units (0 to 1000 in steps of 5).
 * @param labelAbove        If true, the label will be placed in a location above
 *                          and centered horizontally within the <tt>OffsetPanel</tt>.
 *                          Otherwise, the label will be placed to the left of the
 *                          spinner in the same row.
 * @param updatedImmediately If true, then the PrintOptionsGUIManager will be notified each
 *                           time the spinner's value has been changed.
 *
 * @see PrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel#AbstractPrintOptionsControllerPanel(java.lang.String)
 * @see MeasurementSpinner
 */
public AbstractOffsetPanel(String title, boolean inches, boolean labelAbove, boolean updatedImmediately)
{
super(title, updatedImmediately);

// This uses the same flag that picks the spinner range below. Changing one without the other
// mismatches the offset units and the spinner values.
OFFSET_UNITS = (inches == true) ? 25400 : 1000;

layoutComponents(title, inches, labelAbove);

return;
}
/**
 * If this panel's layout is a FlowLayout, its contents are centered.
 * Otherwise, the layout is left unchanged.
 */
public void centerAlignment()
{
// Only the single-row layout is affected. The label-above form uses BorderLayout and is left as it
// is.
LayoutManager object = getLayout();

if(object instanceof FlowLayout)
{
((FlowLayout)object).setAlignment(FlowLayout.CENTER);
}

return;
}
/**
 * Creates the visual spinner component and its label.
 */
private void layoutComponents(String title, boolean inches, boolean labelAbove)
{
JLabel panelLabel = null;
JPanel panel = null;
MeasurementSpinner spinner = null;

// In inches the range is 0 to 10 in steps of 0.1, as floats. Otherwise it is 0 to 1000 in steps of
// 5, as ints.
spinner = (inches == true) ? createMeasurementSpinner(0.0f, 0.0f, 10.0f, .1f) : createMeasurementSpinner(0, 0, 1000, 5);

if(labelAbove == true)
{
setLayout(new BorderLayout());
// The label above shows the title exactly as given.
panelLabel = createSpinnerLabel(title, spinner, false);
panelLabel.setHorizontalAlignment(SwingConstants.CENTER);
panelLabel.setVerticalAlignment(SwingConstants.BOTTOM);
add(panelLabel, BorderLayout.NORTH);

panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
panel.add(spinner);
add(panel, BorderLayout.CENTER);
}
else
{
setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
// ": " is appended by hand, with no check for an existing colon. So "Top:" would show as "Top:: ".
add(createSpinnerLabel(title + ": ", spinner, false));
add(spinner);
}

return;
}
}
