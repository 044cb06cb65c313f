package jpdf.gui;

import java.awt.print.Printable;

/**
 * A controller that shows a printable, such as a preview panel in a print dialog.
 */
public interface PrintableViewer {

	/**
	 * @return the printable shown
	 */
	Printable getPrintable();

	/**
	 * @param printable the printable to show
	 */
	void setPrintable(Printable printable);
}
