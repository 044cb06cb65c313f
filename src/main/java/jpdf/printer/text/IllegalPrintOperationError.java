/*
 * An Error subclass that passes its message straight to Error.
 */
package jpdf.printer.text;

public class IllegalPrintOperationError extends Error {

    public IllegalPrintOperationError(final String message) {
        super(message);
    }
}
