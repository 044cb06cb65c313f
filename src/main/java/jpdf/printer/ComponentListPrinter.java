package jpdf.printer;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

/**
 * Prints a list of components one below the other, each through a component printer built by a
 * {@link ComponentPrinterBuilder}.  The attribute set of the primary component decides the page format
 * and the page decorations.
 */
public class ComponentListPrinter extends AbstractComponentListPrinter
{
    /**
     * Constructs a list printer with the same gap below every component.
     *
     * @param components    the components, in print order
     * @param primaryIndex  index of the primary component
     * @param title         title of the printer, used as job name
     * @param attributeSets attribute set of each component
     * @param gapHeight     gap below each component
     */
    public ComponentListPrinter(JComponent[] components, int primaryIndex, String title,
            PrintRequestAttributeSet[] attributeSets, int gapHeight)
    {
        this(components, primaryIndex, title, attributeSets, buildGapArray(gapHeight, components.length),
                new DefaultComponentPrinterBuilder());
    }

    /**
     * Constructs a list printer whose component printers are built by <code>builder</code>.
     *
     * @param gapHeights gap below each component
     */
    public ComponentListPrinter(JComponent[] components, int primaryIndex, String title,
            PrintRequestAttributeSet[] attributeSets, int[] gapHeights, ComponentPrinterBuilder builder)
    {
        super(buildPrinters(components, title, builder), attributeSets, title, gapHeights, primaryIndex);
    }

    /**
     * Builds a printer per component; a component without a name is printed under the list's title.
     */
    private static AbstractComponentPrinter[] buildPrinters(JComponent[] components, String title,
            ComponentPrinterBuilder builder)
    {
        final AbstractComponentPrinter[] printers = new AbstractComponentPrinter[components.length];

        for (int i = 0; i < components.length; i++)
            printers[i] = builder.buildComponentPrinter(components[i], components[i].getName() == null
                    ? title
                    : components[i].getName());
        return printers;
    }
}
