package jpdf.printer.text.html;

import javax.swing.text.Element;
import javax.swing.text.html.BlockView;

/**
 * <code>PrintHtmlBlockView</code> limits the block view's width to the editor
 * kit's available page width for a horizontal fit.
 */
public class PrintHtmlBlockView extends BlockView
{
    /**
     * Retained reference to the editor kit.
     */
    protected final PrintHtmlEditorKit EDITOR_KIT;
    
    /**
     * Creates a view that represents an element in an html document with a
     * view factory possibly returning subviews.
     *
     * @param elem
     *          the element to create a view for
     * @param axis
     *          either this is <code>View.X_AXIS</code> or
     *          <code>View.Y_AXIS</code>
     * @param editorKit
     *          Editor kit providing the available page width
     */
    public PrintHtmlBlockView(Element elem, int axis, PrintHtmlEditorKit editorKit)
    {
        super(elem, axis);
        
        // The width is read from the kit at every span query, so a later setAvailablePageWidth
        // call applies to later queries.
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
        // The kit's width caps both maximum and preferred widths: a preferred width of 800 with
        // 500 available gives 500. While the kit's width is Integer.MAX_VALUE, nothing is capped.
        float span = super.getMaximumSpan(axis);
        if (axis == X_AXIS) {
            int setWidth = EDITOR_KIT.getAvailablePageWidth();
            if (span > setWidth) {
                span = setWidth;
            }
        }

        return span;
    }   // getMaximumSpan()

    /**
     * Returns minimum view span. The minimum span is returned as zero
     * for <tt>X_AXIS</tt>.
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
            // A zero minimum width lets the layout squeeze the block below its content width to
            // fit the page.
            return 0;
        }
        else {
            return super.getMinimumSpan(axis);
        }
    }   // getMinimumSpan()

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
        float span = super.getPreferredSpan(axis);
        if (axis == X_AXIS) {
            int setWidth = EDITOR_KIT.getAvailablePageWidth();
            if (span > setWidth) {
                span = setWidth;
            }
        }

        return span;
    }   // getPreferredSpan()
}
