package jpdf.gui;

import javax.swing.JComponent;

/**
 * A part of a print dialog that shows some print options and transfers them between its display
 * and the attribute set of a {@link PrintInfoHolder}. Containers hold lists of controllers and
 * hand each call on to them.
 */
public interface PrintOptionsController {

	/**
	 * @return the component that displays this controller's options
	 */
	JComponent getDisplayComponent();

	/**
	 * @return the presentable name of this controller, used as its tab title
	 */
	String getName();

	/**
	 * Shows the options found in the holder's attribute set, filling in defaults of the selected
	 * print service where the set has none.
	 * @param holder the dialog's print information
	 */
	void initializePrintOptions(PrintInfoHolder holder);

	/**
	 * Writes the options chosen by the user into the holder's attribute set.
	 * @param holder the dialog's print information
	 * @return whether the options were valid and have been written
	 * @throws InputDataException if an input value is missing or invalid
	 */
	boolean updatePrintOptions(PrintInfoHolder holder) throws InputDataException;
}
