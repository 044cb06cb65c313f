package jpdf.gui.controller;

import javax.swing.JCheckBox;

import jpdf.gui.PrintInfoHolder;

/**
 * Superclass for all PrintOptionsControllerPanels that need to
 * administer at least one CheckBox that will trigger an update
 * via a PrintOptionsGUIManager.
 *
 * @see javax.swing.JCheckBox
 */
public abstract class AbstractImmediateUpdateCheckBoxPanel extends AbstractPrintOptionsControllerPanel
{
/**
 * The reference to the <i>PrintInforHolder</i> needed for various
 * update operations.
 *
 * @see #getPrintInfoHolder
 * @see #setPrintInfoHolder
 */
private PrintInfoHolder printInfoHolder = null;
/**
 * The CheckBoxes administered by this panel.
 */
private JCheckBox[] checkBoxes = null;
/**
 * Constructs an <tt>AbstractImmediateUpdateCheckBoxPanel</tt>, which is the superclass
 * for all <tt>AbstractPrintOptionsControllerPanels</tt> that need to administer at least
 * one CheckBox that will trigger an update via a PrintOptionsGUIManager.
 * <p>This class should not be instantiated directly, but should be extended and used
 * instead.
 * <p>This class merely arranges for the creation of the desired CheckBox(s) - no
 * arrangement of these into specific layouts is accomplished.
 *
 * @param titleLabel         The title of this panel, allowing the default TitledBorder
 *                           layout to be employed.
 */
public AbstractImmediateUpdateCheckBoxPanel(String titleLabel)
{
// This is the single-checkbox form, so index 0 is the only valid slot.
this(titleLabel, 1);

return;
}
/**
 * Constructs an <tt>AbstractImmediateUpdateCheckBoxPanel</tt>, which is the superclass
 * for all <tt>AbstractPrintOptionsControllerPanels</tt> that need to administer at least
 * one CheckBox that will trigger an update via a PrintOptionsGUIManager.
 * <p>This class should not be instantiated directly, but should be extended and used
 * instead.
 * <p>This class merely arranges for the creation of the desired CheckBox(s) - no
 * arrangement of these into specific layouts is accomplished.
 *
 * @param titleLabel         The title of this panel, allowing the default TitledBorder
 *                           layout to be employed.
 * @param controlCheckBoxes  The number of CheckBoxes that will be administered by this
 *                           panel.
 */
public AbstractImmediateUpdateCheckBoxPanel(String titleLabel, int controlCheckBoxes)
{
super(titleLabel);

// Every slot stays null until createControlCheckBox fills it. The getters and setCheckBoxText
// throw NullPointerException for an empty slot. A negative count throws
// NegativeArraySizeException.
checkBoxes = new JCheckBox[controlCheckBoxes];

return;
}
/**
 * @return A reference to the first CheckBox employed by this panel.
 *
 * @see #createControlCheckBox
 */
public JCheckBox getControlCheckBox()
{
// This throws ArrayIndexOutOfBoundsException if the panel was built with a count of zero.
return(checkBoxes[0]);
}
/**
 * @return A reference to the desired CheckBox employed by this panel.
 *
 * @see #createControlCheckBox
 */
public JCheckBox getControlCheckBox(int checkBoxIndex)
{
return(checkBoxes[checkBoxIndex]);
}
/**
 * @return The count of the CheckBoxes administered by this panel.
 *
 * @see #createControlCheckBox
 */
public int getControlCheckBoxCount()
{
// This is the number of slots, not the number of checkboxes actually created.
return(checkBoxes.length);
}
/**
 * Sets the text of the first CheckBox.
 *
 * @param checkBoxText  The text for the CheckBox.
 */
public void setCheckBoxText(String checkBoxText)
{
// Setting text before slot 0 has been created throws NullPointerException.
getControlCheckBox().setText(checkBoxText);

return;
}
/**
 * Sets the text of the desired CheckBox.
 *
 * @param checkBoxText  The text for the CheckBox.
 * @param checkBoxIndex The index location of the desired CheckBox.
 */
public void setCheckBoxText(String checkBoxText, int checkBoxIndex)
{
getControlCheckBox(checkBoxIndex).setText(checkBoxText);

return;
}
/**
 * @param text          The text for the CheckBox.
 * @param updateOnPress If true, the user's use of the CheckBox will trigger a subsequent
 *                      notification to the PrintOptionsGUIManager.
 * @param selectedState The CheckBox's initial state.
 *
 * @see #createControlCheckBox(java.lang.String, boolean, boolean, int)
 */
protected JCheckBox createControlCheckBox(String text, boolean updateOnPress, boolean selectedState)
{
return(createControlCheckBox(text, updateOnPress, selectedState, 0));
}
/**
 * @param text          The text for the CheckBox.
 * @param updateOnPress If true, the user's use of the CheckBox will trigger a subsequent
 *                      notification to the PrintOptionsGUIManager.
 * @param selectedState The CheckBox's initial state.
 * @param checkBoxIndex The index location of the desired CheckBox.
 *
 * @see #createControlCheckBox(java.lang.String, boolean, boolean)
 */
protected JCheckBox createControlCheckBox(String text, boolean updateOnPress, boolean selectedState,
     int checkBoxIndex)
{
// Calling this again for the same index replaces the stored checkbox. The earlier one keeps its
// listener and stays in any container it was added to.
checkBoxes[checkBoxIndex] = new JCheckBox(text);
if(updateOnPress == true)
{
// Each checkbox gets its own listener instance.
checkBoxes[checkBoxIndex].addActionListener(new AbstractPrintOptionsControllerPanel.ImmediateUpdateActionListener());
}
// JCheckBox.setSelected fires no ActionEvent, so applying the initial state never triggers an
// update, even though the listener is already attached.
checkBoxes[checkBoxIndex].setSelected(selectedState);

return(checkBoxes[checkBoxIndex]);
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
 * Sets this <tt>AbstractImmediateUpdateCheckBoxPanel</tt>'s reference to the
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
