package jpdf.gui.controller;

import jpdf.gui.component.PrintParameterMarkerToolBarPanel;

/**
 * A header or footer input controller whose text inputs accept the print parameter markers of a
 * marker tool bar, which inserts into the input that last had the focus.
 */
public interface HeaderFooterInputController
{
	/**
	 * Registers the tool bar's focus listener on the controller's text inputs.
	 * @param parameterMarkerPanel the marker tool bar
	 */
	public void addInputFocusListener(PrintParameterMarkerToolBarPanel parameterMarkerPanel);
}
