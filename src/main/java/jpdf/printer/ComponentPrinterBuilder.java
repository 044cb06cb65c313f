package jpdf.printer;

import javax.swing.JComponent;

/**
 * Builds the component printer that prints one component of a {@link ComponentListPrinter}.  A component
 * that implements it builds its own printer.
 */
public interface ComponentPrinterBuilder
{
    /**
     * Builds the printer for <code>component</code>.
     *
     * @param component     the component to print
     * @param componentName the title for the printer
     */
    AbstractComponentPrinter buildComponentPrinter(JComponent component, String componentName);
}
