package jpdf.printer.text.html;

import javax.swing.text.Element;
import javax.swing.text.html.ImageView;

/**
 * <code>PrintHtmlImageView</code> limits the image view's width to the editor
 * kit's available page width for a horizontal fit. Images are loaded
 * synchronously.
 */
public class PrintHtmlImageView extends ImageView
{
    /**
     * Retained reference to the editor kit.
     */
    protected final PrintHtmlEditorKit EDITOR_KIT;
    
    /**
     * Creates a view that represents an image element in an html document.
     *
     * @param elem
     *          the element to create a view for
     * @param editorKit
     *          Editor kit providing the available page width
     */
    public PrintHtmlImageView(Element elem, PrintHtmlEditorKit editorKit)
    {
        super(elem);
        EDITOR_KIT = editorKit;
        // Loading synchronously makes the image's size known when its spans are first queried, so
        // layout does not wait on a later load.
        setLoadsSynchronously(true);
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
        // The kit's width caps both maximum and preferred widths: an image 900 wide with 600
        // available reports 600. While the kit's width is Integer.MAX_VALUE, nothing is capped.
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
            // A zero minimum width lets the layout narrow the image to fit the page.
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
