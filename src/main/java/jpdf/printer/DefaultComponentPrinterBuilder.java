package jpdf.printer;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;

/**
 * Builds the component printers of a {@link ComponentListPrinter}.  The components of a list are print
 * copies already, so they are printed themselves, configured for printing, not cloned again.  A component
 * that is a {@link ComponentPrinterBuilder} builds its own printer.
 */
public class DefaultComponentPrinterBuilder implements ComponentPrinterBuilder
{
    public DefaultComponentPrinterBuilder()
    {
    }

    public AbstractComponentPrinter buildComponentPrinter(JComponent component, String componentName)
    {
        // JTextPane extends JEditorPane, so it is tested first.
        if (component instanceof ComponentPrinterBuilder)
            return ((ComponentPrinterBuilder) component).buildComponentPrinter(component, componentName);
        if (component instanceof JTable)
            return new TableComponentPrinter((JTable) component, componentName, false, true);
        if (component instanceof JTree)
            return new TreeComponentPrinter((JTree) component, componentName, false);
        if (component instanceof JTextArea)
            return new TextAreaPrinter((JTextArea) component, componentName, false, true);
        if (component instanceof JTextPane)
            return new TextPanePrinter((JTextPane) component, componentName, false, true);
        if (component instanceof JEditorPane)
            return new EditorPanePrinter((JEditorPane) component, componentName, false, true);
        return new CloneableGenericComponentPrinter(component, componentName, GenericComponentPrinter.DONT_USE_IMAGE,
                false, true);
    }
}
