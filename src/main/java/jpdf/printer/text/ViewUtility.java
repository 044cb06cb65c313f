package jpdf.printer.text;

import java.awt.Rectangle;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * ViewUtility groups utility algorithms applicable to the views of text
 * components.
 */
public class ViewUtility
{
    /**
     * Holds only static helpers; subclasses add more.
     */
    protected ViewUtility()
    {
    }

    /**
     * Finds the character whose view reaches lowest among the characters
     * from <code>startOffset</code> to <code>endOffset</code>, both included.
     * Offsets below 0 are not examined; for an empty range the start
     * offset, raised to 0, is returned.
     *
     * @param textComponent
     *          the text component whose characters are examined
     * @param startOffset
     *          the first offset to examine
     * @param endOffset
     *          the last offset to examine
     * @return
     *          the offset of the character with the lowest view bottom
     * @throws BadLocationException
     *          if an offset lies beyond the document
     */
    public static int getLowestBottomCharOffset(
        JTextComponent textComponent,
        int startOffset,
        int endOffset) throws BadLocationException
    {
        int lowestOffset = Math.max(startOffset, 0);
        int lowestBottom = -1;
        Rectangle area;

        for (int offset = lowestOffset; offset <= endOffset; offset++) {
            area = textComponent.modelToView(offset);
            // Equal bottoms keep the earlier character.
            if (area != null && area.y + area.height > lowestBottom) {
                lowestBottom = area.y + area.height;
                lowestOffset = offset;
            }
        }
        return lowestOffset;
    }   // getLowestBottomCharOffset()

    /**
     * Returns the sibling view before <code>view</code> in its parent, or
     * <code>null</code> for a first child or a view without parent.
     *
     * @param view
     *          the view whose preceding sibling is wanted
     * @return
     *          the preceding sibling view or <code>null</code>
     */
    public static View getPrecedingSiblingView(View view)
    {
        View parent = view.getParent();

        if (parent != null) {
            for (int i = 1; i < parent.getViewCount(); i++) {
                if (parent.getView(i) == view) {
                    return parent.getView(i - 1);
                }
            }
        }
        return null;
    }   // getPrecedingSiblingView()

    /**
     * Returns the document text that <code>view</code> represents.
     *
     * @param view
     *          the view whose text is wanted
     * @return
     *          the text from the view's start offset to its end offset
     * @throws BadLocationException
     *          if the view's range lies outside its document
     */
    public static String getViewText(View view) throws BadLocationException
    {
        int start = view.getStartOffset();

        // The end offset of the last element lies one past the document end.
        int end = Math.min(view.getEndOffset(), view.getDocument().getLength());

        return view.getDocument().getText(start, Math.max(end - start, 0));
    }   // getViewText()
}
