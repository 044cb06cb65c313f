package jpdf.printer.text.html;

import java.awt.Container;
import java.awt.Insets;

import javax.swing.text.Element;

/**
 * <code>PrintHtmlHtmlBlockView</code> represents the <code>html</code>
 * element. Whenever its size changes, its layout is invalidated along both
 * axes before the new size is applied.
 */
public class PrintHtmlHtmlBlockView extends PrintHtmlBlockView {
	/**
	 * Last set width of the <code>html</code> element.
	 */
	private float width = -99.0f;

	/**
	 * Last set height of the <code>html</code> element.
	 */
	private float height = -99.0f;

	/**
	 * Creates a view that represents an element in an html document with a
	 * view factory possibly returning subviews.
	 * @param elem
	 *              the element to create a view for
	 * @param axis
	 *              either this is <code>View.X_AXIS</code> or
	 *              <code>View.Y_AXIS</code>
	 * @param editorKit
	 *              Editor kit providing the available page width
	 */
	public PrintHtmlHtmlBlockView(
			Element elem,
			int axis,
			PrintHtmlEditorKit editorKit) {
		super(elem, axis, editorKit);
	}   // PrintHtmlHtmlBlockView()

	public float getPreferredSpan(int axis) {
		// BasicTextUI sizes the views only for a component taller than its insets. A pane never
		// laid out and sized (w, 0), as BorderLayout does before asking for its preferred size,
		// is laid out at its width here, so its height comes from the width alone.
		Container container = getContainer();
		if (axis == Y_AXIS && width < 0 && container != null && container.getWidth() > 0) {
			Insets insets = container.getInsets();
			setSize(container.getWidth() - insets.left - insets.right, Integer.MAX_VALUE);
		}
		return super.getPreferredSpan(axis);
	}   // getPreferredSpan()

	public void setSize(
			float newWidth,
			float newHeight) {
		// A change in either dimension invalidates both axes before the size is applied. At an
		// unchanged size the children that changed since, as after new text is set, are still
		// laid out. The -99 start values make the first call with any other size lay out.
		if (newWidth != width ||
				newHeight != height) {
			layoutChanged(X_AXIS);
			layoutChanged(Y_AXIS);
		}
		super.setSize(newWidth, newHeight);

		width = newWidth;
		height = newHeight;
	}   // setSize()
}
