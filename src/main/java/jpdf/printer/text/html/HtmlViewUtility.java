package jpdf.printer.text.html;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.CompositeView;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.BlockView;
import javax.swing.text.html.CSS;

import jpdf.manage.PrintManager;
import jpdf.printer.text.ViewUtility;

/**
 * HtmlViewUtility groups utility algorithms applicable to the HTML views of
 * text components.
 */
public class HtmlViewUtility extends ViewUtility
{
    /**
     * AdjustBreakPreferences holds preferences that control how much empty space
     * is allowed between the candidate break position and the element's view
     * top for the candidate break to be adjusted. The default values can be
     * adjusted without subclassing the AdjustBreakPreferences class. These
     * values can be finetuned to alter computed results.
     */
    public static class AdjustBreakPreferences
    {
        /**
         * Each limit below is the largest distance from pageBottom up to a view's top for which
         * the break may move to that top. With pageBottom 1000, an h1 starting at 900 gives 100,
         * within 144, so the break moves to 900.
         */
        public int maxEmptySpaceFor_H1_Element = 144;
        public int maxEmptySpaceFor_H2_Element = 144;
        public int maxEmptySpaceFor_H3_Element = 108;
        public int maxEmptySpaceFor_Hx_Element = 72;
        public int maxEmptySpaceFor_TABLE_Element = 108;
        public int maxEmptySpaceFor_TR_Element = 72;
        public int maxEmptySpaceFor_DT_Element = 108;
        public int maxEmptySpaceForOtherBlockElement = 36;

        /**
         * When false, the descent stops at the first tr reached, so the views inside a table row
         * are never examined.
         */
        public boolean examine_TR_contents = false;

        public int maxEmptySpaceForTopMargin = 80;

        /**
         * Heading names take precedence over the table flags. h1 to h3 have their own limits and
         * any other heading name gets the Hx limit. A table is checked before a row, and
         * everything else gets the other-block limit. Being protected, this can be overridden to
         * vary the limit.
         */
        protected int computeMaxEmptySpaceForBlockElement(
            int pageStart,
            String elName,
            boolean isHeadingElement,
            boolean isTableElement,
            boolean isTableRowElement,
            boolean isInsideTable)
        {
            int avail = maxEmptySpaceForOtherBlockElement;
            // elName is dereferenced only when isHeadingElement is true, so it may be null
            // otherwise.
            if (isHeadingElement) {
                if (elName.equals("h1")) {
                    avail = maxEmptySpaceFor_H1_Element;
                }
                else if (elName.equals("h2")) {
                    avail = maxEmptySpaceFor_H2_Element;
                }
                else if (elName.equals("h3")) {
                    avail = maxEmptySpaceFor_H3_Element;
                }
                else {
                    avail = maxEmptySpaceFor_Hx_Element;
                }
            }
            else {
                if (isTableElement) {
                    avail = maxEmptySpaceFor_TABLE_Element;
                }
                else if (isTableRowElement) {
                    avail = maxEmptySpaceFor_TR_Element;
                }
            }
            return avail;
        }
    }   // AdjustBreakPreferences

    /**
     * ViewInfo is a private utility data or parameter structure. It represents
     * a {@link javax.swing.text.View View} together with its bounds.
     */
    private static class ViewInfo
    {
        private final View view;
        /**
         * Holds the last child allocation computed during a descent, in the root view's coordinate
         * space; it is still set when view is null.
         */
        private final Rectangle bounds;

        private ViewInfo(
            View theView,
            Rectangle theBounds)
        {
            view = theView;
            bounds = theBounds;
        }
    }   // ViewInfo

    /**
     * Holds only static helpers; no instances are created.
     */
    private HtmlViewUtility()
    {
    }

    /**
     * Adjusts a content area candidate page break.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param pageTop
     *          the vertical location of the top of the content area
     * @param candidateBreak
     *          the candidate page break vertical location
     * @param pageBottom
     *          the vertical location of the bottom of the content area
     * @return
     *          an adjusted page break
     */
    public static int adjustCandidatePageBreak(
        JTextComponent textComponent,
        int pageTop,
        int candidateBreak,
        int pageBottom)
    {
        // A fresh default preferences object is built per call, so no two calls share one.
        return adjustCandidatePageBreak(textComponent, pageTop, candidateBreak, pageBottom,
            new AdjustBreakPreferences());
    }   // adjustCandidatePageBreak()

    /**
     * Adjusts a content area candidate page break.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param pageTop
     *          the vertical location of the top of the content area
     * @param candidateBreak
     *          the candidate page break vertical location
     * @param pageBottom
     *          the vertical location of the bottom of the content area
     * @param preferences
     *          <code>AdjustBreakPreferences</code> containing user preferences
     *          which affect how the candidate break is handled
     * @return
     *          an adjusted page break
     */
    public static int adjustCandidatePageBreak(
        JTextComponent textComponent,
        int pageTop,
        int candidateBreak,
        int pageBottom,
        AdjustBreakPreferences preferences)
    {
        Rectangle viewArea = new Rectangle();
        View childView = null,
            view;
        int offset,
            index = 0,
            orgCandidateBreak = candidateBreak,
            pageLength;
        int start,
            end;
        String viewName = null;
        boolean headingPresent,
            tablePresent,
            isTableView,
            isTableRow = false,
            insideTable = false;

        // The component's UI must be a BasicTextUI. Any other UI throws here, outside both try
        // blocks.
        BasicTextUI basicTextUI = (BasicTextUI)textComponent.getUI();
        View boxView = basicTextUI.getRootView(textComponent);
        view = boxView;
        // The descent follows the views that contain the last line ending at or above the
        // candidate, walking down from the root one level per iteration.
        offset = findLineStartAbove(textComponent, candidateBreak);
        while (index >= 0) {
            // Backward bias looks up the character before offset, so an offset on a view boundary
            // resolves to the view above it. A negative index means a leaf view or an offset
            // outside this view.
            index = view.getViewIndex(offset, Position.Bias.Backward);
            if (index < 0) {
                break;
            }
            childView = view.getView(index);
            viewName = childView.getElement().getName();
            // Each allocation is computed from the allocation found one level up, starting from an
            // empty rectangle at the origin, so y values are in the root view's space.
            viewArea = (Rectangle)view.getChildAllocation(index, viewArea);

            // A center view is looked through to its first child, so the tests below apply to the
            // centered content. The cast relies on the center view being composite.
            if (viewName.equals("center") && ((CompositeView)childView)
                .getViewCount() > 0) {
                childView = ((CompositeView)childView).getView(0);
                viewName = childView.getElement().getName();
            }

            // Any two-letter name starting with 'h' counts as a heading, including "hr".
            headingPresent = (viewName.length() == 2 && viewName.charAt(0) == 'h') ? true
                : false;
            tablePresent = viewName.equals("table");
            // The view class is matched by name, so nested classes whose names begin with the same
            // text, such as the row and cell views of the HTML table view, match too.
            isTableView = (childView.getClass().getName()
                .indexOf("swing.text.html.TableView") >= 0) ? true : false;
            if (
              headingPresent ||
              isTableView ||
              childView instanceof BlockView) {
                start = viewArea.y;
                // end is the last pixel row inside the view: y 100 with height 50 gives 149.
                end = start + viewArea.height - 1;
                isTableRow = viewName.equals("tr");
                try {
                    // For a view ending inside the page, the html view breaks at pageBottom, and a
                    // whole table or row breaks at its last pixel row. Either case ends the
                    // search.
                    if (end > 0 && end <= pageBottom) {
                        if (viewName.equals("html")) {
                            candidateBreak = pageBottom;
                            break;  // while (index >= 0)
                        }
                        if (tablePresent || isTableRow) {
                            candidateBreak = end;
                            break;  // while (index >= 0)
                        }
                    }

                    // The limit is recomputed at each level because the name and flags change as
                    // the descent goes deeper.
                    pageLength = preferences.computeMaxEmptySpaceForBlockElement(
                        pageTop, viewName, headingPresent, tablePresent,
                        isTableRow, insideTable);

                    if (!isTableView) {
                        Rectangle rect;
                        int textTop = 0;
                        // This is the top of the view's first text line; a null rectangle leaves
                        // textTop at 0.
                        rect = textComponent.modelToView(childView.getStartOffset());
                        if (rect != null) {
                            textTop = rect.y;
                        }
                        // Text starting below the original candidate means nothing at this level
                        // qualifies, and the break stays unchanged.
                        if (textTop > orgCandidateBreak) {
                            break; // while (index >= 0)
                        }
                        else if (textTop == orgCandidateBreak) {
                            candidateBreak = orgCandidateBreak - 2;
                            break; // while (index >= 0)
                        }
                    }

                    // A view at top 0 is never chosen. The break moves to the view's top only when
                    // the gap to pageBottom fits the limit. With pageBottom 1000, a plain block at
                    // 970 gives 30, within the default 36, so the break becomes 970; a block at
                    // 950 (gap 50) lets the descent go deeper.
                    if (start > 0) {
                        if (start > orgCandidateBreak) {
                            break; // while (index >= 0)
                        }
                        else if (pageBottom - start <= pageLength) {
                            // Candidate is within the allowed distance of the
                            // current view, adjust it.
                            candidateBreak = start;
                            // A table break is placed 2 pixels above the table's top.
                            if (tablePresent) {
                                candidateBreak -= 2;
                            }

                            // When breaking at a definition, move its preceding
                            // definition term, top margin included, along with it.
                            View dtView = viewName.equals("dd") ? childView
                                : findAncestorView(childView, "dd");
                            if (dtView != null) {
                                View siblingView = getPrecedingSiblingView(dtView);
                                // The term's top is taken with its top margin included. The break
                                // follows it only if that top is not below the original candidate
                                // and fits the dt limit: pageBottom 1000 with a term at 900 gives
                                // 100, within 108.
                                start = getViewTopBreak(textComponent, siblingView, true);
                                if (
                                  start <= orgCandidateBreak &&
                                  pageBottom - start <= preferences.maxEmptySpaceFor_DT_Element) {
                                    // childView now names the term, so the following and preceding
                                    // lookups below start from it.
                                    childView = siblingView;
                                    candidateBreak = start;
                                }
                            }

                            break;  // while (index >= 0)
                        }
                    }
                }
                catch (Throwable ex) {
                    PrintManager.handleException(ex, false);
                    return orgCandidateBreak;
                }
            }

            if (isTableRow && !preferences.examine_TR_contents) {
                break;
            }

            // The next iteration searches inside this view. Once a table has been passed,
            // insideTable stays true for the rest of the descent.
            view = childView;
            if (tablePresent) {
                insideTable = true;
            }
        }

        try {
            /**
             * If the view following the current candidate is a table whose top
             * lies just above the candidate page break, move the break to the
             * table's top.
             */
            ViewInfo viewInfo = findFollowingViewInfo(boxView, childView);
            if (
              viewInfo != null &&
              viewInfo.view != null &&
              viewInfo.bounds.y < candidateBreak &&
              viewInfo.view.getElement().getName().equals("table")) {
                // Only a table whose top is less than 30 pixels above the break pulls the break
                // up. A table at 985 with a break at 1000 moves the break to 985.
                if (candidateBreak - viewInfo.bounds.y < 30) {
                    candidateBreak = viewInfo.bounds.y;
                }
            }
            /**
             * If the view prior to the current candidate is a heading (h1, h2
             * h3 etc.) view, check if the heading's top is just reaching into
             * the current page and adjust the candidate page break.
             */
            if (!viewName.equals("content")) {
                viewInfo = null;
                viewInfo = findPrecedingViewInfo(boxView, childView);
                if (viewInfo != null && viewInfo.view != null) {
                    viewName = viewInfo.view.getElement().getName();
                    headingPresent = (viewName.length() == 2 && viewName.charAt(0) == 'h')
                        ? true : false;
                    if (headingPresent) {
                        pageLength = preferences.computeMaxEmptySpaceForBlockElement(
                            pageTop, viewName, true, false, false, false);
                        // Strictly less than here, unlike the block test in the loop. With
                        // pageBottom 1000, an h2 at 860 gives 140, below 144, so the break moves
                        // to 860; a gap equal to the limit leaves it.
                        if (pageBottom - viewInfo.bounds.y < pageLength) {
                            candidateBreak = viewInfo.bounds.y;
                        }
                    }
                }
            }
        }
        catch (Throwable ex) {
            // A failure here keeps the break computed by the loop, not the original candidate.
            PrintManager.handleException(ex, false);
        }

        return candidateBreak;
    }   // adjustCandidatePageBreak()

    /**
     * Returns the vertical location of the view associated with an element. If
     * multiple views are associated with a single element, an arbitrary view
     * is selected.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param elementName
     *          the view element name
     * @param elementText
     *          plain text segment of the view
     * @return
     *          the vertical location in pixels of the view's top; otherwise -1
     */
    public static int computeElementViewTopBreak(
        JTextComponent textComponent,
        String elementName,
        String elementText)
    {
        View view = null;
        // -1 covers both no matching view and an unmappable location; 0 is a valid result for a
        // view at the document start.
        int start = -1;

        view = findView(textComponent, elementName, elementText);
        if (view == null) {
            return -1;
        }
        try {
            start = getViewTopBreak(textComponent, view, false);
        }
        catch (BadLocationException ex) {
            start = -1;
        }
        return start;
    }   // computeElementViewTopBreak()

    /**
     * Returns vertical locations of all views associated with an element. They
     * are returned starting from the top of the text area.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param elementName
     *          the element name whose associated views are to be found
     * @return
     *          an array of integers representing vertical locations in pixels;
     *          the array is empty if no matching views are found
     */
    public static int[] computeElementViewTopBreaks(
        JTextComponent textComponent,
        String elementName)
    {
        View boxView = textComponent.getUI().getRootView(textComponent);
        Vector vector = new Vector();

        // The name is lowercased and trimmed before the case-sensitive comparison with view
        // element names; findView only trims.
        collectBreaks(textComponent, boxView, elementName.toLowerCase().trim(), vector);

        int[] ints = new int[vector.size()];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = ((Integer)vector.elementAt(i)).intValue();
        }

        return ints;
    }   // computeElementViewTopBreaks()

    /**
     * Returns vertical locations of all views associated with an element whose
     * plain text conforms to a given regular expression. They are returned
     * starting from the top of the text area.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param elementName
     *          the element name whose associated views are to be found
     * @param textPattern
     *          view's plain text represented as a regular expression
     * @return
     *          an array of integers representing vertical locations in pixels;
     *          the array is empty if no matching views are found
     */
    public static int[] computeElementViewTopBreaks(
        JTextComponent textComponent,
        String elementName,
        String textPattern)
    {
        Pattern p;
        View boxView = textComponent.getUI().getRootView(textComponent);
        Vector vector = new Vector();

        // An invalid expression throws PatternSyntaxException to the caller before any view is
        // examined.
        p = Pattern.compile(textPattern);
        collectMatchingBreaks(
            textComponent, boxView, elementName.toLowerCase().trim(), p, vector);

        int[] ints = new int[vector.size()];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = ((Integer)vector.elementAt(i)).intValue();
        }

        return ints;
    }   // computeElementViewTopBreaks()

    /**
     * Returns the first view associated with a specified element. The view's
     * plain text is found to match a specified string.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param elementName
     *          the view element name
     * @param elementText
     *          plain text segment of the view
     * @return
     *          the matching <code>javax.swing.text.View</code> or
     *          <code>null</code> if no match is found
     */
    public static View findView(
        JTextComponent textComponent,
        String elementName,
        String elementText)
    {
        View boxView = textComponent.getUI().getRootView(textComponent);
        return findViewByNameAndText(boxView, elementName.trim(), elementText);
    }   // findView()

    /**
     * Returns the vertical location of the bottom of the inner
     * <code>body</code> element view.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @return
     *          the vertical location in pixels of the view's bottom; otherwise
     *          -1
     */
    public static int getBodyViewBottom(JTextComponent textComponent)
    {
        BasicTextUI basicTextUI = (BasicTextUI)textComponent.getUI();
        View boxView = basicTextUI.getRootView(textComponent);
        View bodyView;
        int viewCount,
            bottom = 0;

        Rectangle viewArea = null;
        // The root's first child is taken as the body and must be composite. The bottom is
        // measured against an empty allocation and is one past the last pixel row: y 900 with
        // height 40 gives 940. 0 means no children and -1 no allocation.
        bodyView = boxView.getView(0);
        viewCount = ((CompositeView)bodyView).getViewCount();
        if (viewCount > 0) {
            viewArea = (Rectangle)bodyView
                .getChildAllocation(viewCount - 1, new Rectangle());
            if (viewArea == null) {
                bottom = -1;
            }
            else {
                bottom = viewArea.y + viewArea.height;
            }
        }

        return bottom;
    }   // getBodyViewBottom()

    /**
     * Checks if a table view intersects a point on the vertical located
     * <code>verticalLocation</code> pixels from the text area top.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param verticalLocation
     *          the vertical location in pixels from the text area top
     * @return
     *          <code>true</code> if a <code>table</code> view contains the
     *          <code>verticalLocation</code> point; <code>false</code>
     *          otherwise
     */
    public static boolean isTablePresent(
        JTextComponent textComponent,
        int verticalLocation)
    {
        BasicTextUI basicTextUI = (BasicTextUI)textComponent.getUI();
        View boxView = basicTextUI.getRootView(textComponent);
        View view,
            childView = boxView;
        int offset,
            index = 0;
        String viewName = null;
        boolean retVal = false;

        // Follows the views containing the character before the offset at the component's
        // horizontal center at that height. Returns true on the first table view on that path,
        // false if none.
        offset = modelOffsetAtY(textComponent, verticalLocation);
        while (index >= 0) {
            index = childView.getViewIndex(offset, Position.Bias.Backward);
            if (index < 0) {
                break;
            }
            view = childView.getView(index);
            viewName = view.getElement().getName();

            retVal = viewName.equals("table");
            if (retVal) {
                break;
            }

            childView = view;
        }

        return retVal;
    }   // isTablePresent()

    /**
     * Recursively collects vertical locations of all views associated with
     * {@code elementName}.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param containerView
     *          <code>javax.swing.text.View</code> which contains
     *          <code>elementName</code> views
     * @param elementName
     *          view element name
     * @param collection
     *          collection to place results in
     */
    private static void collectBreaks(
        JTextComponent textComponent,
        View containerView,
        String elementName,
        Vector collection)
    {
        String containerViewName = containerView.getElement().getName();
        View view;
        int viewCount,
            start;

        // A matching view ends the recursion for its subtree, so nested views of the same name are
        // not reported separately. A location that cannot be mapped is dropped.
        if (containerViewName.equals(elementName)) {
            try {
                start = getViewTopBreak(textComponent, containerView, false);
                collection.add(new Integer(start));
            }
            catch (BadLocationException ex) {
                // Continue
            }
            return;
        }

        viewCount = containerView.getViewCount();
        // Children are visited in order, depth first, so results come out in document order.
        // Content views are leaf text runs and are skipped.
        for (int i = 0; i < viewCount; i++) {
            view = containerView.getView(i);
            containerViewName = view.getElement().getName();
            if (containerViewName.equals("content")) {
                continue;
            }
            collectBreaks(textComponent, view, elementName, collection);
        }
    }   // collectBreaks()

    /**
     * Recursively collects vertical locations of all views associated with
     * {@code elementName} whose plain text matches a {@code java.util.regex}
     * regular expression pattern.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param containerView
     *          <code>javax.swing.text.View</code> which contains
     *          <code>elementName</code> views
     * @param elementName
     *          view element name
     * @param p
     *          regular expression the view's plain text has to match
     * @param collection
     *          collection to place results in
     */
    private static void collectMatchingBreaks(
        JTextComponent textComponent,
        View containerView,
        String elementName,
        Pattern p,
        Vector collection)
    {
        String containerViewName = containerView.getElement().getName();
        View view;
        int viewCount,
            start;

        // Unlike collectBreaks, a name match whose text fails the pattern still has its children
        // searched, so a nested view of the same name can match. matches() requires the whole
        // trimmed text to match.
        if (containerViewName.equals(elementName)) {
            try {
                if (p.matcher(getViewText(containerView).trim()).matches()) {
                    start = getViewTopBreak(textComponent, containerView, false);
                    collection.add(new Integer(start));
                    return;
                }
            }
            catch (BadLocationException ex) {
                // Continue
            }
        }

        viewCount = containerView.getViewCount();
        for (int i = 0; i < viewCount; i++) {
            view = containerView.getView(i);
            containerViewName = view.getElement().getName();
            if (containerViewName.equals("content")) {
                continue;
            }
            collectMatchingBreaks(textComponent, view, elementName, p,
                collection);
        }
    }   // collectMatchingBreaks()

    /**
     * Returns vertical location of the view's top.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> whose views
     *          need to be examined
     * @param view
     *          the <code>javax.swing.text.View</code> whose top vertical
     *          location is returned; the view could be of HTML
     *          <code>&lt;p&gt;, &lt;h1&gt;, &lt;h2&gt; &lt;h3&gt;
     *          &lt;h4&gt; &lt;h5&gt; &lt;h6&gt; &lt;dt&gt; &lt;li&gt;
     *          &lt;center&gt; &lt;dl&gt; &lt;dd&gt; &lt;div&gt;
     *          &lt;blockquote&gt; &lt;pre&gt; &lt;form&gt;</code> elements
     * @param includeTopMargin
     *          <code>true</code> to include the view's top margin above the
     *          returned location; <code>false</code> to leave it out
     * @return
     *          the vertical location in pixels of the view's top; 0 if the
     *          view starts at the beginning of the document
     * @throws BadLocationException
     *          if the given position does not represent a valid location in the
     *          associated document
     */
    private static int getViewTopBreak(
        JTextComponent textComponent,
        View view,
        boolean includeTopMargin) throws BadLocationException
    {
        int start = 0;

        Rectangle rect = null;
        // A view starting at offset 0 gives 0 with no spacing subtracted. Otherwise the top is the
        // first text line's y minus the spacing above it: text at 240 with padding-top 10 and
        // margin-top 12 included gives 218.
        int startOffset = view.getStartOffset();
        if (startOffset > 0) {
            rect = textComponent.modelToView(startOffset);
            start = rect.y - getTopSpacing(view, includeTopMargin);
        }

        return start;
    }   // getViewTopBreak()

    /**
     * Returns the total vertical spacing at the top of the view. The spacing is
     * obtained by adding the padding and border top attribute values of the
     * view, optionally its margin top value, and the padding, border and
     * margin top values of its chain of first child views.
     * Any text contained inside the view is ignored.
     *
     * @param view
     *          the <code>javax.swing.text.View</code> whose top vertical
     *          spacing is returned; the view could be of HTML <code>&lt;p&gt;,
     *          &lt;h1&gt;, &lt;h2&gt; &lt;h3&gt; &lt;h4&gt; &lt;h5&gt;
     *          &lt;h6&gt; &lt;dt&gt; &lt;li&gt; &lt;center&gt; &lt;dl&gt;
     *          &lt;dd&gt; &lt;div&gt; &lt;blockquote&gt; &lt;pre&gt; &lt;form&gt;
     *          </code> elements
     * @param includeTopMargin
     *          <code>true</code> to add the view's top margin;
     *          <code>false</code> to add 4 pixels to a non-zero top border
     *          instead
     * @return
     *          the vertical spacing at the main composite view top; otherwise
     *          0 if no top vertical spacing is present
     */
    private static int getTopSpacing(
        View view,
        boolean includeTopMargin)
    {
        float spacing = 0.0f,
            value = 0.0f;
        AttributeSet attrs = view.getAttributes();
        Object cssValue = null;

        cssValue = attrs.getAttribute(CSS.Attribute.PADDING_TOP);
        if (cssValue != null) {
            value = parsePixels(cssValue);
            spacing += value;
        }

        cssValue = attrs.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
        if (cssValue != null) {
            value = parsePixels(cssValue);
            if (value > 0) {
                spacing += value;

                // Without the margin, a non-zero top border adds 4 extra pixels. The first-child
                // chain below never gets this extra.
                if (!includeTopMargin) {
                    spacing += 4;
                }
            }
        }

        if (includeTopMargin) {
            cssValue = attrs.getAttribute(CSS.Attribute.MARGIN_TOP);
            if (cssValue != null) {
                value = parsePixels(cssValue);
                spacing += value;
            }
        }

        /**
         * Walk down the chain of first child views of composite views and add
         * their top spacing.
         */
        View childView;
        // Descends through first children only. Their border and margin are always added, whatever
        // includeTopMargin says.
        while (view instanceof CompositeView) {
            if (((CompositeView)view).getViewCount() == 0) {
                break;
            }
            childView = ((CompositeView)view).getView(0);
            attrs = childView.getAttributes();

            cssValue = attrs.getAttribute(CSS.Attribute.PADDING_TOP);
            if (cssValue != null) {
                value = parsePixels(cssValue);
                spacing += value;
            }

            cssValue = attrs.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
            if (cssValue != null) {
                value = parsePixels(cssValue);
                spacing += value;
            }

            cssValue = attrs.getAttribute(CSS.Attribute.MARGIN_TOP);
            if (cssValue != null) {
                value = parsePixels(cssValue);
                spacing += value;
            }

            view = childView;
        }

        // Fractions are truncated toward zero: 12.75 becomes 12.
        return (int)spacing;
    }   // getTopSpacing()

    /**
     * Returns the first view associated with {@code elementName} and whose
     * plain text matches {@code elementText}.
     *
     * @param view
     *          the <code>javax.swing.text.View</code> whose subviews will be
     *          examined; the provided view is examined first
     * @param elementName
     *          view element name
     * @param elementText
     *          plain text associated with the view, compared with the
     *          view's trimmed plain text
     * @return
     *          the view if matching one is found; <code>null</code> otherwise
     */
    private static View findViewByNameAndText(
        View view,
        String elementName,
        String elementText)
    {
        View cview,
            retView = null;
        String itemText = null;
        String viewName;
        int viewCount;

        viewName = view.getElement().getName();
        if (viewName.equals(elementName)) {
            try {
                itemText = getViewText(view).trim();
                // elementText must be non-null. It is compared exactly with the view text, and
                // only the view text is trimmed.
                if (elementText.equals(itemText)) {
                    return view;
                }
            }
            catch (BadLocationException ex) {
            }
        }

        // A name match with different text still searches its children; the first match in
        // document order wins.
        viewCount = view.getViewCount();
        for (int i = 0; i < viewCount; i++) {
            cview = view.getView(i);
            viewName = cview.getElement().getName();
            if (viewName.equals("content")) {
                // Content views are not searched
                continue;
            }
            retView = findViewByNameAndText(cview, elementName, elementText);
            if (retView != null) {
                return retView;
            }
        }

        return retView;
    }   // findViewByNameAndText()

    /**
     * Returns offset in the document which corresponds to the horizontal
     * center and the vertical {@code y} pixels from the top of the text
     * component.
     *
     * @param textComponent
     *              the <code>javax.swing.text.JTextComponent</code> whose views
     *              need to be examined
     * @param y
     *              vertical location in pixels measured from the top of the
     *              text component
     * @return
     *              the offset of the text position at the horizontal center
     *              of the area inside the insets and Y pixels down from the
     *              text component's top
     */
    private static int modelOffsetAtY(
        JTextComponent textComponent,
        int y)
    {
        Insets i = textComponent.getInsets();
        // x is the middle of the area inside the insets: width 600 with insets 20 left and 40
        // right gives x 290.
        int x = i.left + (textComponent.getWidth() - (i.left + i.right)) / 2;
        return textComponent.viewToModel(new Point(x, y));
    }   // modelOffsetAtY()

    /**
     * Starting at the document offset located at the text component center
     * {@code HC} vertical pixels below {@code candidateBreak}, steps back
     * to the first offset whose line ends at or above {@code candidateBreak}.
     *
     * @param textComponent
     *          the <code>javax.swing.text.JTextComponent</code> to examine
     * @param candidateBreak
     *          vertical location in pixels measured from the top of the text
     *          component;
     *          the location would be used as a page break if deemed suitable
     *          during its adjustment
     * @return
     *          the document offset identified; on error the offset reached
     *          so far is returned
     */
    private static int findLineStartAbove(
        JTextComponent textComponent,
        int candidateBreak)
    {
        Rectangle rect = null;
        // Establish an offset within some top block that overlaps the
        // candidateBreak.
        int offset = 0,
            HC = 20;
        // Starting HC pixels below the candidate puts the search on or past the line that crosses
        // it. The loop then steps back one character at a time, so cost grows with the characters
        // passed.
        offset = modelOffsetAtY(textComponent, candidateBreak + HC);
        try {
            /**
             * Step back until the line bottom is at or above the
             * candidateBreak.
             */
            while (offset > 0) {
                rect = textComponent.modelToView(offset);
                // The line bottom is inclusive: a line at y 480 with height 20 ends at 499, at or
                // above a candidate of 500. Offset 0 ends the loop without this check.
                if (rect.y + rect.height - 1 <= candidateBreak) {
                    break;
                }
                --offset;
            }
        }
        catch (BadLocationException ex) {
            // On a bad location, the offset reached so far is returned.
            PrintManager.handleException(ex);
        }
        return offset;
    }   // findLineStartAbove()

    /**
     * Returns the view of element type {@code tagName} that the provided
     * {@code view} is contained in or null if no such ancestor exists.
     *
     * @param view
     *          the <code>javax.swing.text.View</code> to be examined
     * @param tagName
     *          the name of the ancestor to find
     * @return
     *          the first ancestor of the specified type
     */
    private static View findAncestorView(
        View view,
        String tagName)
    {
        View parentView = null,
            retVal = null;

        // The search starts at the parent, so the view itself is never returned even when its name
        // matches. The nearest matching ancestor wins.
        parentView = view.getParent();
        while (parentView != null) {
            if (parentView.getElement().getName().equals(tagName)) {
                retVal = parentView;
                break;
            }
            parentView = parentView.getParent();
        }

        return retVal;
    }   // findAncestorView()

    /**
     * Parses a CSS pixel length into a float quantity.
     *
     * @param cssValue
     *          a CSS pixel length in the format <code>npx</code>, where
     *          {@code n} represents the number and {@code px} represents
     *          pixels
     * @return
     *          the number {@code n}; 0 if the parsing of the {@code npx} string
     *          fails
     */
    private static float parsePixels(Object cssValue)
    {
        float retValue = 0.0f;
        String s = cssValue.toString();

        // Only a trailing "px" is stripped. "12px" and "12" give 12, while other units such as
        // "12pt" fail to parse and give 0.
        if (s.endsWith("px")) {
            s = s.substring(0, s.length() - 2);
        }
        try {
            retValue = Float.valueOf(s).floatValue();
        }
        catch (NumberFormatException ex) {
            // Keep retValue 0
        }

        return retValue;
    }   // parsePixels()

    /**
     * Locates the view that follows the provided {@code searchStart} view by
     * descending from {@code containerView}, which is typically the root
     * view, towards the offset just past the end of {@code searchStart}.
     * The first view met that starts at or after that point is returned; if
     * the descent ends in an <code>img</code> view, that view is returned.
     *
     * @param containerView
     *          the view under which to find the view that follows
     *          {@code searchStart}
     * @param searchStart
     *          the view to search after
     * @return
     *          the following view, or <code>null</code> if none was found,
     *          together with the last child allocation examined
     */
    private static ViewInfo findFollowingViewInfo(
        View containerView,
        View searchStart)
    {
        View view = containerView,
            retoffsetView = null;

        // getEndOffset is already exclusive and the Backward bias below subtracts one, so the
        // lookup lands on the first character after searchStart: a view ending at 50 is looked up
        // at 50.
        int endOffset = searchStart.getEndOffset() + 1,
            index = 0;

        Rectangle viewBounds = new Rectangle();

        // Always returns a ViewInfo. Past the container's end, its view is null and its bounds an
        // empty rectangle.
        if (endOffset < containerView.getEndOffset()) {

            while (index >= 0) {
                index = view.getViewIndex(endOffset, Position.Bias.Backward);
                if (index < 0) {
                    if (view.getElement().getName().equals("img")) {
                        // The descent ended in an image view, return it
                        retoffsetView = view;
                    }
                    break;
                }
                viewBounds = (Rectangle)view.getChildAllocation(index, viewBounds);
                View childView = view.getView(index);

                // Stop at the first view starting at or after the end of
                // searchStart
                if (childView.getStartOffset() >= endOffset - 1) {
                    retoffsetView = childView;
                    break;
                }
                view = childView;
            }
        }

        return new ViewInfo(retoffsetView, viewBounds);
    }   // findFollowingViewInfo()

    /**
     * Locates the view that precedes the provided {@code searchStart} view by
     * descending from {@code containerView}, which is typically the root
     * view, towards the offset just before the start of {@code searchStart}.
     * The first view met that ends right before {@code searchStart} is
     * returned; if the descent ends in an <code>img</code> view, that view is
     * returned.
     *
     * @param containerView
     *          the view under which to find the view that precedes
     *          {@code searchStart}
     * @param searchStart
     *          the view to search before
     * @return
     *          the preceding view, or <code>null</code> if none was found,
     *          together with the last child allocation examined
     */
    private static ViewInfo findPrecedingViewInfo(
        View containerView,
        View searchStart)
    {
        View view = containerView,
            retoffsetView = null;

        int startOffset = 0,
            endOffset = 0,
            index = 0;

        Rectangle viewBounds = new Rectangle();

        startOffset = searchStart.getStartOffset();
        // With the Backward bias, the lookup lands two characters before searchStart. A child
        // ending between there and searchStart's start qualifies: start 100 looks up 98 and
        // accepts ends 98 to 100.
        endOffset = startOffset - 1;
        // Always returns a ViewInfo; its view is null when nothing qualifies.
        if (endOffset < containerView.getEndOffset()) {

            while (index >= 0) {
                index = view.getViewIndex(endOffset, Position.Bias.Backward);
                if (index < 0) {
                    if (view.getElement().getName().equals("img")) {
                        // The descent ended in an image view, return it
                        retoffsetView = view;
                    }
                    break;
                }
                viewBounds = (Rectangle)view.getChildAllocation(index, viewBounds);
                View childView = view.getView(index);

                // Stop at the first view ending right before searchStart
                int endViewOffset = childView.getEndOffset();
                if (
                  endViewOffset >= endOffset - 1 &&
                  endViewOffset <= startOffset) {
                    retoffsetView = childView;
                    break;
                }
                view = childView;
            }
        }

        return new ViewInfo(retoffsetView, viewBounds);
    }   // findPrecedingViewInfo()
}
