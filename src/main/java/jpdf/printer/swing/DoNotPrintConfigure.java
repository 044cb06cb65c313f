package jpdf.printer.swing;

/**
 * Marker interface: components implementing it are already suited for printing, so the print
 * configurators neither configure nor replace them.
 */
public interface DoNotPrintConfigure {
}
