package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.attribute.DateTimeFormatSyntax;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.constant.Fonts;

/**
 * Superclass for all PrintOptionsControllerPanels that manage the
 * date/time format selection via a set of radio buttons, together
 * with a label showing an example of the selected format.
 *
 * @see AbstractRadioButtonPanel
 */
public abstract class AbstractDateTimeFormatPanel extends AbstractRadioButtonPanel
{
/**
 * This is an inner class, not a static one, so it can call getButtonIndex, getDateTimeFormat and
 * updatePrintOptions on the enclosing panel. One instance is shared by all four buttons.
 */
private class RadioButtonActionListener implements ActionListener
{
private final boolean UPDATED_IMMEDIATELY;
private RadioButtonActionListener(boolean updatedImmediately)
{
UPDATED_IMMEDIATELY = updatedImmediately;
}
public void actionPerformed(ActionEvent event)
{
int dateTimeFormat = 0;
int dateTimeStyle = 0;
DateFormat dateTimeFormatter;
JRadioButton radioButton = (JRadioButton)event.getSource();

// The button's index is used as a format code, which DateTimeFormatSyntax turns into a DateFormat
// style. The buttons are added to the group in the order short, medium, long, full.
dateTimeFormat = getButtonIndex(radioButton);
dateTimeStyle = DateTimeFormatSyntax.getDateTimeStyle(dateTimeFormat);

dateTimeFormatter = getDateTimeFormat(dateTimeStyle);
// The sample label is refreshed on every click, even when the print options are not updated.
updateDisplayLabel(dateTimeFormatter);

if(UPDATED_IMMEDIATELY == true)
{
updatePrintOptions();
}

return;
}
}
/**
 * Used for display example date string.
 *
 * @see #updateDisplayLabel
 */
private final Date currentDate = new Date();
/**
 * A display label showing an example of the currently selected date format.
 *
 * @see #createDisplayLabel()
 * @see #getDisplayLabel()
 */
private JLabel displayLabel = null;
/**
 * @param locale             If null, English button labels are used; otherwise
 *                           the labels are localized.
 * @param title              The title of this panel, which is also used as the settring label.
 * @param updateOnClick      Will update the print preview content each time a date/time format radio button
 *                           has been selected.
 * @param horizontalLayout   If true, the example label is placed beside the row of
 *                           radio buttons.  Otherwise, the example label is placed
 *                           below the radio buttons.
 */
public AbstractDateTimeFormatPanel(Locale locale, String title, boolean updateOnClick,
     boolean horizontalLayout)
{
super(title);

// This runs inside the superclass constructor, and createDisplayLabel calls the abstract
// getDateTimeFormat. Subclass implementations must therefore work before the subclass's own fields
// are initialized.
initializeBorderLayoutContents(createLayoutPanel(locale, updateOnClick, horizontalLayout), title);

return;
}
/**
 * Provides the DateFormat needed to produce the desired date string.
 *
 * @param dateTimeStyle A valid style indicator from within java.text.DateFormat
 *                      such as DateFormat.SHORT, DateFormat.MEDIUM, etc.
 */
protected abstract DateFormat getDateTimeFormat(int dateTimeStyle);
/**
 * Displays an example of the date format produced by the given DateFormat.
 *
 * @param dateFormat The DateFormat instance used to produce a sample string.
 */
protected void updateDisplayLabel(DateFormat dateFormat)
{
// The sample always formats the moment the panel was created, not the current time. Only the style
// of the text changes between clicks.
getDisplayLabel().setText(dateFormat.format(currentDate));

return;
}
/**
 * @param locale             If null, English button labels are used; otherwise
 *                           the labels are localized.
 * @param updateOnClick      Will update the print preview content each time a date/time format radio button
 *                           has been selected.
 * @param horizontalLayout   If true, the example label is placed beside the row of
 *                           radio buttons.  Otherwise, the example label is placed
 *                           below the radio buttons.
 */
private JPanel createLayoutPanel(Locale locale, boolean updateOnClick, boolean horizontalLayout)
{
JRadioButton[] radioButtons = null;
JPanel dateFormatButtonsPanel = null;
JPanel dateFormatPanel = null;
JPanel layoutPanel = null;

dateFormatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));

radioButtons = createRadioButtons(locale, updateOnClick);
dateFormatButtonsPanel = createRowRadioButtonsPanel(radioButtons);

dateFormatPanel.add(createDisplayLabel());

if(horizontalLayout == true)
{
layoutPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
layoutPanel.add(dateFormatButtonsPanel);
layoutPanel.add(dateFormatPanel);
}
else
{
layoutPanel = new JPanel(new BorderLayout());
layoutPanel.add(dateFormatButtonsPanel, BorderLayout.NORTH);
layoutPanel.add(dateFormatPanel, BorderLayout.CENTER);
}

return(layoutPanel);
}
/**
 * Creates the short, medium, long and full radio buttons, with medium selected.
 *
 * @param locale             If null, English button labels are used; otherwise
 *                           the labels are localized.
 * @param updateOnClick      Will update the print preview content each time a date/time format radio button
 *                           has been selected.
 *
 * @see jpdf.attribute.DateTimeFormatSyntax
 */
private JRadioButton[] createRadioButtons(Locale locale, boolean updateOnClick)
{
RadioButtonActionListener radioButtonActionListener = new RadioButtonActionListener(updateOnClick);
JRadioButton[] radioButtons = new JRadioButton[4];
ButtonGroup buttonGroup = getButtonGroup();
String label = null;

// A null locale gives fixed English labels. Otherwise each label is looked up from the resources
// by its dateFormat key.
if(locale == null)
{
radioButtons[0] = new JRadioButton("Short");
radioButtons[1] = new JRadioButton("Medium");
radioButtons[2] = new JRadioButton("Long");
radioButtons[3] = new JRadioButton("Full");
}
else
{
label = ResourceAdministrator.getLocalizedString("dateFormat.short");
radioButtons[0] = new JRadioButton(label);
label = ResourceAdministrator.getLocalizedString("dateFormat.medium");
radioButtons[1] = new JRadioButton(label);
label = ResourceAdministrator.getLocalizedString("dateFormat.long");
radioButtons[2] = new JRadioButton(label);
label = ResourceAdministrator.getLocalizedString("dateFormat.full");
radioButtons[3] = new JRadioButton(label);
}

for(int i = 0; i < radioButtons.length; i++)
{
buttonGroup.add(radioButtons[i]);
radioButtons[i].addActionListener(radioButtonActionListener);
}
// Medium is preselected to match the MEDIUM style used for the first sample in createDisplayLabel.
// JRadioButton.setSelected fires no ActionEvent, so this triggers no update.
radioButtons[1].setSelected(true);

return(radioButtons);
}
/**
 * @return A display label showing an example of the currently selected date format.
 *
 * @see #createDisplayLabel()
 * @see #getDisplayLabel()
 */
private JLabel createDisplayLabel()
{
// The "???" text is replaced straight away by the MEDIUM sample below.
displayLabel = new JLabel("???");
displayLabel.setForeground(Color.BLUE);
displayLabel.setFont(Fonts.MONOSPACED_PLAIN_12);

updateDisplayLabel(getDateTimeFormat(DateFormat.MEDIUM));

return(displayLabel);
}
/**
 * @return A display label showing an example of the currently selected date format.
 *
 * @see #createDisplayLabel()
 * @see #getDisplayLabel()
 */
private JLabel getDisplayLabel()
{
return(displayLabel);
}
}
