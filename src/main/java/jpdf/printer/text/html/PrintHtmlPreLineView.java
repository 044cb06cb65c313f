package jpdf.printer.text.html;

import java.awt.FontMetrics;

import javax.swing.text.Element;
import javax.swing.text.html.ParagraphView;

/**
 * <code>PrintHtmlPreLineView</code> represents a line of preformatted text:
 * the line is never wrapped, and tabs are expanded to every eighth
 * character position.
 */
public class PrintHtmlPreLineView extends ParagraphView
{
    /**
     * Number of character positions between two tab stops.
     */
    private static final int CHARS_PER_TAB = 8;

    /**
     * Creates a view that represents a preformatted line element in an html
     * document.
     *
     * @param elem
     *          the element to create a view for
     */
    public PrintHtmlPreLineView(Element elem)
    {
        super(elem);
    }

    /**
     * An empty preformatted line still takes up its line height.
     *
     * @return
     *          always <code>true</code>
     */
    public boolean isVisible()
    {
        return true;
    }   // isVisible()

    /**
     * Returns minimum view span. Along <tt>X_AXIS</tt> it is the preferred
     * span, as the line cannot be broken.
     *
     * @param axis
     *          either this is <code>View.X_AXIS</code> or
     *          <code>View.Y_AXIS</code>
     *
     * @return
     *          view's minimum span
     */
    public float getMinimumSpan(int axis)
    {
        if (axis == X_AXIS) {
            return getPreferredSpan(axis);
        }
        return super.getMinimumSpan(axis);
    }   // getMinimumSpan()

    /**
     * Returns the next tab stop after <code>x</code>, counted from the
     * start of the line in widths of the character 'm'.
     *
     * @param x
     *          the current position
     * @param tabOffset
     *          the document offset of the tab
     * @return
     *          the position of the next tab stop
     */
    public float nextTabStop(float x, int tabOffset)
    {
        FontMetrics metrics = getContainer().getFontMetrics(getContainer().getFont());
        float tabWidth = metrics.charWidth('m') * CHARS_PER_TAB;
        float base = getTabBase();

        return base + (((int)((x - base) / tabWidth)) + 1) * tabWidth;
    }   // nextTabStop()

    /**
     * Lays the line out without a width limit, so it is never wrapped.
     *
     * @param width
     *          the width given to the view, ignored
     * @param height
     *          the height given to the view
     */
    protected void layout(int width, int height)
    {
        super.layout(Integer.MAX_VALUE - 1, height);
    }   // layout()
}
