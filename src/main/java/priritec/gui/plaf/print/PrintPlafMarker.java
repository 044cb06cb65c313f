/*
 * An empty package-private class with no fields or methods.
 */
package priritec.gui.plaf.print;

class PrintPlafMarker {
}
