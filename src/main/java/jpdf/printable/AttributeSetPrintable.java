package jpdf.printable;

import java.awt.print.Printable;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A {@link Printable} that prints according to its own print attribute set.
 */
public interface AttributeSetPrintable
    extends Printable {

    /**
     * Gets the print attributes this {@code Printable} prints with.
     *
     * @return  The print attribute set of this {@code Printable}.
     */
    PrintRequestAttributeSet getAttributeSet();

    /**
     * Sets the print attributes this {@code Printable} prints with.
     *
     * @param attributeSet  The new print attribute set.
     */
    void setAttributeSet(PrintRequestAttributeSet attributeSet);
}
