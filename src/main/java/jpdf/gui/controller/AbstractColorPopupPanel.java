package jpdf.gui.controller;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import priritec.gui.component.popup.ColorChooserPopup;
import priritec.gui.layout.RowLayout;

/**
 * Superclass for all PrintOptionsControllerPanels that provide user access
 * to color settings (e.g., foreground color, table border color, etc.) by
 * employing a ColorChooserPopup.
 *
 * @see priritec.gui.component.popup.ColorChooserPopup
 */
public abstract class AbstractColorPopupPanel extends AbstractColorPanel
{
/**
 * A shortcut reference to the color choose popup component so that a
 * new popup panel doesn't need to created each time it is requested.
 *
 * @see #getColorPopupPanel
 */
private ColorChooserPopup colorPopupPanel = null;
/**
 * Constructs an <tt>AbstractColorPopupPanel</tt>, which is the
 * superclass for all <tt>AbstractPrintOptionsControllerPanels</tt>
 * that manage the interactive setting of colors using a
 * <tt>ColorChooserPopup</tt>.
 * <p>This class should not be instantiated directly, but should be
 * extended and used instead.
 *
 * @param title         The panel title, which is also used as the setting label.
 * @param updateOnClose If true, then a change in the ColorChooserPopup
 *                      will trigger an immediate update in the appearance
 *                      of the print preview.
 * @param foreColor     The initial color selection.
 *
 * @see PrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel#AbstractPrintOptionsControllerPanel(java.lang.String)
 * @see ColorChooserPopup
 */
public AbstractColorPopupPanel(String title, boolean updateOnClose, Color foreColor)
{
super(title);

// The single-color form passes a null list, so the popup uses its own default choices. The -1
// column count is then never used.
layoutComponents(title, updateOnClose, null, foreColor, -1);

return;
}
/**
 * Constructs an <tt>AbstractColorPopupPanel</tt>, which is the
 * superclass for all <tt>AbstractPrintOptionsControllerPanels</tt>
 * that manage the interactive setting of colors using a
 * <tt>ColorChooserPopup</tt>.
 * <p>This class should not be instantiated directly, but should be
 * extended and used instead.
 *
 * @param title                 The panel title, which is also used as the setting label.
 * @param updateOnClose         If true, then a change in the ColorChooserPopup
 *                              will trigger an immediate update in the appearance
 *                              of the print preview.
 * @param foregroundColorList   The list of choices from which the user can select
 *                              a color.
 * @param foregroundColorIndex  The index location of the initial color selection.
 * @param colorGridLayoutColumns The number of columns into which the foreground color
 *                               list should be arranged.
 *
 * @see PrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel#AbstractPrintOptionsControllerPanel(java.lang.String)
 * @see ColorChooserPopup
 */
public AbstractColorPopupPanel(String title, boolean updateOnClose, Color[] foregroundColorList,
     int foregroundColorIndex, int colorGridLayoutColumns)
{
super(title);

// The initial color is looked up by index before any layout happens. A null list throws
// NullPointerException, and an index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
layoutComponents(title, updateOnClose, foregroundColorList, foregroundColorList[foregroundColorIndex],
     colorGridLayoutColumns);

return;
}
/**
 * Registers an <tt>ActionListener</tt> to be notified each time a color
 * is selected from the popup.
 *
 * @param listener the <tt>ActionListener</tt> of the class wishing to receive
 *                 notification of color selection actions.
 */
public void addActionListener(ActionListener listener)
{
// The popup is created by layoutComponents, which both constructors call. Listeners added here
// reach that same popup instance.
getColorPopupPanel().addActionListener(listener);

return;
}
/**
 * @return  A <tt>ColorChooserPopup</tt> using the default foreground
 *          color list.
 */
public static ColorChooserPopup createForegroundColorPopupPanel()
{
// This is static and builds a new popup on every call. The popup shows the default list in one
// column, with the default color selected.
return(new ColorChooserPopup(DEFAULT_FOREGROUND_COLOR_LIST, 1, DEFAULT_FOREGROUND_COLOR_INDEX));
}
/**
 * @return The currently selected color within the popup color choose.
 */
public Color getSelectedColor()
{
return(getColorPopupPanel().getSelectedColor());
}
/**
 * @return A reference to the <tt>ColorChooserPopup</tt> used to
 *         interactively select a color.
 */
protected ColorChooserPopup getColorPopupPanel()
{
return(colorPopupPanel);
}
/**
 * Creates the color popup, selects the initial color and, if requested,
 * registers an immediate update listener.
 */
private ColorChooserPopup createColorPopupPanel(boolean updateOnClose, Color[] foregroundColorList,
     Color foregroundColor, int colorGridLayoutColumns)
{
if(foregroundColorList != null)
{
// The popup starts at the default index whatever list is supplied. The requested color is applied
// right after by setSelectedColor.
colorPopupPanel = new ColorChooserPopup(foregroundColorList, colorGridLayoutColumns,
     DEFAULT_FOREGROUND_COLOR_INDEX);
}
else
{
colorPopupPanel = new ColorChooserPopup();
}
// The color is selected after the popup has its list, so it overrides the default index from
// either branch above.
colorPopupPanel.setSelectedColor(foregroundColor, true);
// Without updateOnClose, picking a color only changes the popup's state. The preview refreshes
// only through listeners added later with addActionListener.
if(updateOnClose == true)
{
colorPopupPanel.addActionListener(new AbstractPrintOptionsControllerPanel.ImmediateUpdateActionListener());
}

return(colorPopupPanel);
}
/**
 * Constructs the layout for this ControllerPanel:
 * <pre>
 *         ***********************
 *         * Label | Color Popup *
 *         ***********************
 * </pre>
 *
 * @see #add(java.awt.Component)
 */
private void layoutComponents(String title, boolean updateOnClose, Color[] foregroundColorList,
     Color foregroundColor, int colorGridLayoutColumns)
{
setLayout(new RowLayout(SwingConstants.LEFT, 3));
// The label text is always the title followed by a colon.
add(new JLabel(title + ":"));
// The popup is stored in the field as it is built. getColorPopupPanel returns null only if called
// before this line runs.
add(createColorPopupPanel(updateOnClose, foregroundColorList, foregroundColor, colorGridLayoutColumns));

return;
}
}
