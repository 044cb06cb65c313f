package jpdf.printer.text.html;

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

	public void setSize(
			float newWidth,
			float newHeight) {
		// A change in either dimension invalidates both axes before the size is applied. An
		// unchanged size skips the superclass call entirely. The -99 start values make the first
		// call with any other size lay out.
		if (newWidth != width ||
				newHeight != height) {
			layoutChanged(X_AXIS);
			layoutChanged(Y_AXIS);
			super.setSize(newWidth, newHeight);
		}

		width = newWidth;
		height = newHeight;
	}   // setSize()
}
