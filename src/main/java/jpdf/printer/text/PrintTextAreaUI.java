/*
 * A text-area UI that builds a PrintWrappedPlainView for every element, using the wrap and
 * word-break flags given at construction; word breaking defaults to true.
 */
package jpdf.printer.text;

import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Element;
import javax.swing.text.View;

public class PrintTextAreaUI extends BasicTextAreaUI {
    
    private final boolean wrapLines;
    private final boolean breakWords;
    
    public PrintTextAreaUI(boolean wrapLines) {
        this(wrapLines, true);
    }
    
    public PrintTextAreaUI(boolean wrapLines, boolean breakWords) {
        this.wrapLines = wrapLines;
        this.breakWords = breakWords;
    }
    
    @Override
    public View create(Element elem) {
        return new PrintWrappedPlainView(elem, wrapLines, breakWords);
    }
    
}
