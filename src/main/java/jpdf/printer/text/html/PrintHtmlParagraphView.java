package jpdf.printer.text.html;

import javax.swing.text.Element;
import javax.swing.text.html.ParagraphView;

/**
 * <code>PrintHtmlParagraphView</code> limits the paragraph view's width to
 * the editor kit's available page width for a horizontal fit.
 */
public class PrintHtmlParagraphView extends ParagraphView
{
    /**
     * Retained reference to the editor kit.
     */
    protected final PrintHtmlEditorKit EDITOR_KIT;

    /**
     * Creates a view that represents a paragraph element in an html document.
     *
     * @param elem
     *          the element to create a view for
     * @param editorKit
     *          Editor kit providing the available page width
     */
    public PrintHtmlParagraphView(Element elem, PrintHtmlEditorKit editorKit)
    {
        super(elem);
        EDITOR_KIT = editorKit;
    }

    /**
     * Returns maximum view span. Along <tt>X_AXIS</tt> the maximum span is
     * limited to the editor kit's available page width.
     *
     * @param axis
     *          either this is <code>View.X_AXIS</code> or
     *          <code>View.Y_AXIS</code>
     *
     * @return
     *          view's maximum span
     */
    public float getMaximumSpan(int axis)
    {
        return limitToPageWidth(axis, super.getMaximumSpan(axis));
    }   // getMaximumSpan()

    /**
     * Returns preferred view span. Along <tt>X_AXIS</tt> the preferred span
     * is limited to the editor kit's available page width.
     *
     * @param axis
     *          either this is <code>View.X_AXIS</code> or
     *          <code>View.Y_AXIS</code>
     *
     * @return
     *          view's preferred span
     */
    public float getPreferredSpan(int axis)
    {
        return limitToPageWidth(axis, super.getPreferredSpan(axis));
    }   // getPreferredSpan()

    private float limitToPageWidth(int axis, float span)
    {
        if (axis == X_AXIS && span > EDITOR_KIT.getAvailablePageWidth()) {
            span = EDITOR_KIT.getAvailablePageWidth();
        }
        return span;
    }   // limitToPageWidth()
}
