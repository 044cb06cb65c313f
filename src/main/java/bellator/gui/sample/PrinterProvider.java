/*
 * Lets a view supply its own navigable printable on request.
 */
package bellator.gui.sample;

import jpdf.printable.FullyNavigableAttributeSetPrintable;

public interface PrinterProvider {
	public FullyNavigableAttributeSetPrintable buildPrinter();
}
