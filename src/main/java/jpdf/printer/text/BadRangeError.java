/*
 * An Error whose message ends with the range, as in "msg [Start: 3,   End: 9]".
 */
package jpdf.printer.text;

public class BadRangeError extends Error {

    public BadRangeError(final String message, final int start, final int end) {
        super(message + " [Start: " + start + ",   End: " + end + "]");
    }
}
