package jpdf.gui.controller;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import priritec.gui.component.select.ColorSelectionGridPanel;
import priritec.gui.layout.RowLayout;

/**
 * Superclass for all PrintOptionsControllerPanels that provide user access
 * to color settings (e.g., foreground color, table border color, etc.) by
 * employing a ColorSelectionGridPanel.
 *
 * @see ColorSelectionGridPanel
 */
public abstract class AbstractColorSelectionPanel extends AbstractColorPanel
{
/**
 * A shortcut reference to the color selection panel so that a
 * new panel doesn't need to created each time it is requested.
 *
 * @see #getColorSelectionPanel
 */
private ColorSelectionGridPanel colorSelectionPanel = null;
/**
 * Constructs an <tt>AbstractColorSelectionPanel</tt>, which is
 * the superclass for all <tt>AbstractPrintOptionsControllerPanels</tt>
 * that manage the interactive setting of fore- or back-ground colors
 * using a <tt>ColorSelectionGridPanel</tt>.
 * <p>This class should not be instantiated directly, but should be
 * extended and used instead.
 *
 * @param title                 The panel title, which is also used as the setting label.
 * @param updateOnClose         If true, then a change in the ColorSelectionGridPanel
 *                              will trigger an immediate update in the appearance
 *                              of the print preview.
 * @param keyboardNavigation    If true, then the color selection panel will be
 *                              configured as a keyboard navigation component.
 *
 * @see PrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel#AbstractPrintOptionsControllerPanel(java.lang.String)
 * @see ColorSelectionGridPanel
 */
public AbstractColorSelectionPanel(String title, boolean updateOnClose, boolean keyboardNavigation)
{
super(title);

layoutComponents(title, updateOnClose, keyboardNavigation);

return;
}
/**
 * @param selectionObserver An observer that will be informed each time a selection has been made.
 * @param keyboardNavigation If true, then the keyboard navigation features will be enabled.
 */
protected static ColorSelectionGridPanel createForegroundColorSelectionPanel(
     ColorSelectionGridPanel.ColorSelectionObserver selectionObserver, boolean keyboardNavigation)
{
// The column count equals the list length, so all default colors sit in a single row. With the
// current list that is seven columns.
return(createForegroundColorSelectionPanel(selectionObserver, keyboardNavigation,
     DEFAULT_FOREGROUND_COLOR_LIST.length));
}
/**
 * @param selectionObserver An observer that will be informed each time a selection has been made.
 * @param keyboardNavigation If true, then the keyboard navigation features will be enabled.
 * @param columnCount The number of columns into which the colors will be arranged.
 */
protected static ColorSelectionGridPanel createForegroundColorSelectionPanel(
     ColorSelectionGridPanel.ColorSelectionObserver selectionObserver, boolean keyboardNavigation, int columnCount)
{
ColorSelectionGridPanel selectionPanel = null;
// The grid always uses the default list and starts on the default color. Callers can only change
// the observer, the navigation flag and the column count.
Color selectionColor = DEFAULT_FOREGROUND_COLOR_LIST[DEFAULT_FOREGROUND_COLOR_INDEX];

selectionPanel = new ColorSelectionGridPanel(selectionObserver, DEFAULT_FOREGROUND_COLOR_LIST, columnCount,
     selectionColor, false, false);
// Enabling keyboard navigation also adds a 2-pixel empty border on every side. Such a grid is
// therefore 4 pixels wider and taller than one without it.
if(keyboardNavigation == true)
{
selectionPanel.enableKeyboardNavigation();
selectionPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
}

return(selectionPanel);
}
/**
 * @return A reference to the <tt>ColorSelectionGridPanel</tt> used to
 *         interactively select a color.
 */
protected ColorSelectionGridPanel getColorSelectionPanel()
{
return(colorSelectionPanel);
}
/**
 * Creates the color selection panel, observed for immediate updates if requested.
 */
private ColorSelectionGridPanel createColorSelectionPanel(boolean updateOnClose,
     boolean keyboardNavigation)
{
ImmediateUpdateColorSelectionObserver selectionObserver = null;

// When updateOnClose is false, the observer stays null and is passed on as null. Selections are
// then not reported through this panel.
if(updateOnClose == true)
{
selectionObserver = new ImmediateUpdateColorSelectionObserver();
}
// The grid is stored in the field and also returned. getColorSelectionPanel gives null only before
// layoutComponents has run.
colorSelectionPanel = createForegroundColorSelectionPanel(selectionObserver, keyboardNavigation);

return(colorSelectionPanel);
}
/**
 * Constructs the layout for this ControllerPanel:
 * <pre>
 *         ***********************
 *         * Label | Chooser     *
 *         ***********************
 * </pre>
 *
 * @see #add(java.awt.Component)
 */
private void layoutComponents(String title, boolean updateOnClose, boolean keyboardNavigation)
{
setLayout(new RowLayout(SwingConstants.LEFT, 3));
// The label text is always the title followed by a colon.
add(new JLabel(title + ":"));
add(createColorSelectionPanel(updateOnClose, keyboardNavigation));

return;
}
}
