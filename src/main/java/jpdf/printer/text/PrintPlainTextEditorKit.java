/*
 * A styled editor kit that is its own view factory, so every element becomes a
 * PrintWrappedPlainView built with the kit's line-wrapping and word-breaking flags; the
 * one-argument constructor turns word breaking on.
 */
package jpdf.printer.text;

import javax.swing.text.Element;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class PrintPlainTextEditorKit extends StyledEditorKit implements ViewFactory,
        PrintEditorKit {
    
    private final boolean wrapLines;
    private final boolean breakWords;

    public PrintPlainTextEditorKit(boolean wrapLines) {
        this(wrapLines, true);
    }

    public PrintPlainTextEditorKit(boolean wrapLines, boolean breakWords) {
        this.wrapLines = wrapLines;
        this.breakWords = breakWords;
    }

    public View create(Element element) {
        return new PrintWrappedPlainView(element, wrapLines, breakWords);
    }
    
    @Override
    public ViewFactory getViewFactory() {
        return this;
    }
}
