package jpdf.printer.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.GlyphVector;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * <code>PrintWrappedPlainView</code> class is just for internal use when printing text.
 * It's a view that wraps lines to the view width. Fonts and colors used for rendering are retrieved
 * from the associated component. It is implemented to be a multiline view with each
 * child being a line. If a line is too long, it will be broken onto several screen lines.
 * Text can be rendered either with glyph vectors or as segments.
 */
public class PrintWrappedPlainView extends BoxView implements TabExpander {
    /**
     * View of a single document line which may occupy several wrapped screen lines.
     */
    private class WrappedLine extends View {
        /**
         * This holds a count of how many screen lines are needed to represent this line.
         */
        private int cachedLineCount = 0;

        /**
         * One view per line element. Its wrapped screen lines are recomputed from the current view
         * width on every layout, paint and hit test; only their count is kept, in cachedLineCount.
         */
        WrappedLine(Element elem) {
            super(elem);
        }

        /**
         * Gets desired width or height of this line.
         *
         * @param axis the desired axis (View.X_AXIS or View.Y_AXIS).
         * @return the desired width or the desired height.
         */
        @Override
        public float getPreferredSpan(int axis) {
            float width = 0;
            float height = 0;
            switch (axis) {
                case X_AXIS:
                    // getWidth() is the enclosing view's width, so every line wraps to the same
                    // width. Integer.MAX_VALUE means the width has not been set yet, and 100 is
                    // reported instead.
                    float span = getWidth();
                    width = (span == Integer.MAX_VALUE ? 100.0F : span);
                    return width;
                case Y_AXIS:
                    // The count is cached so insertUpdate and removeUpdate can tell whether the
                    // height changed. Example: 3 screen lines with a font height of 14 give 42.
                    cachedLineCount = countLines();
                    height = fontMetrics.getHeight() * cachedLineCount;
                    return height;
                default:
                    throw new IllegalArgumentException("Invalid axis: " + axis);
            }
        }

        /**
         * Renders all wrapped screen lines of this line, painting layered highlights
         * when a selection exists.
         *
         * @param graphics the graphics context.
         * @param bounds the shape to render into.
         */
        @Override
        public void paint(Graphics graphics, Shape bounds) {
            LayeredHighlighter highlighter = null;
            JTextComponent component = (JTextComponent) getContainer();
            Object explicitBackground = null;
            Rectangle alloc = (Rectangle) bounds;
            int lineHeight = fontMetrics.getHeight();
            int textX = alloc.x;
            // textY is a baseline, so the first row starts one ascent below the top and each
            // following row one font height lower.
            int textY = alloc.y + fontMetrics.getAscent();
            int logicalLineEndOffset = -1;

            int line1Start = getStartOffset();
            int line1End = getEndOffset();
            int unwrappedLineStartOffset = line1Start;
            // Highlights are painted only for a non-empty selection and only through a
            // LayeredHighlighter; otherwise every row goes through paintPlain in the text color.
            if (selectionStart != selectionEnd) {
                Highlighter selector = component.getHighlighter();
                if (selector instanceof LayeredHighlighter) {
                    highlighter = (LayeredHighlighter) selector;
                }
            }

            if (highlighter != null) {
                while (unwrappedLineStartOffset < line1End) {
                    int nextLineStartOffset = findNextOffset(unwrappedLineStartOffset, line1End);
                    // On the last screen line the highlight stops one offset short of the element
                    // end, keeping the line's closing newline out of it.
                    int realEndOffset = (nextLineStartOffset == line1End ? nextLineStartOffset - 1 : nextLineStartOffset);
                    highlighter.paintLayeredHighlights(graphics, unwrappedLineStartOffset, realEndOffset, bounds, component, this);
                    paintWithSelection(unwrappedLineStartOffset, nextLineStartOffset, graphics, textX, textY);
                    // If findNextOffset made no progress, jump to the end so the loop terminates.
                    unwrappedLineStartOffset = (nextLineStartOffset == unwrappedLineStartOffset ? line1End : nextLineStartOffset);
                    textY += lineHeight;
                }
            } else {
                while (unwrappedLineStartOffset < line1End) {
                    int nextLineStartOffset = findNextOffset(unwrappedLineStartOffset, line1End);
                    paintPlain(unwrappedLineStartOffset, nextLineStartOffset, graphics, textX, textY);
                    unwrappedLineStartOffset = (nextLineStartOffset == unwrappedLineStartOffset ? line1End : nextLineStartOffset);
                    textY += lineHeight;
                }
            }
        }

        /**
         * Provides a mapping from the document model coordinate space
         * to the coordinate space of the view mapped to it.
         *
         * @param position the position to convert.
         * @param bounds   bounding box of view.
         * @param bias     either Position.Bias.Forward or Position.Bias.Backward
         *                 depending how the position for the view will be used.
         * @return the bounding box of the given position.
         * @throws javax.swing.text.BadLocationException if the given position does not represent a valid location
         * in the associated document.
         */
        @Override
        public Shape modelToView(int position, Shape bounds, Position.Bias bias) throws BadLocationException {
            Rectangle alloc = bounds.getBounds();
            int viewStartOffset = getStartOffset();
            int viewEndOffset = getEndOffset();
            int offset = viewStartOffset;
            int nextOffset = 0;
            int startX = alloc.x;
            // With a backward bias the position is tested as position - 1, clamped to the line
            // start. An offset lying exactly on a wrap point then maps to the end of the earlier
            // row rather than to the start of the next one.
            int floorBias = (bias == Position.Bias.Forward ? position : Math.max(viewStartOffset, position - 1));
            alloc.height = fontMetrics.getHeight();
            // The returned rectangle is one pixel wide and one font height tall; y moves down one
            // row for every screen line passed.
            alloc.width = 1;
            while (offset < viewEndOffset) {
                nextOffset = findNextOffset(offset, viewEndOffset);
                if (position >= offset && floorBias < nextOffset) {
                    glyphVector = PrintTextUtility.loadText(segment, document, offset, position, font, PrintWrappedPlainView.this, startX, glyphVector, antialiased);
                    alloc.x += PrintTextUtility.getLastGlyphEndX(glyphVector);
                    return alloc;
                }
                // A position equal to the element end on the final row is placed after the row's
                // last character, or at the row start when nothing precedes it.
                if (nextOffset == viewEndOffset && position == viewEndOffset) {
                    if (position > offset) {
                        glyphVector = PrintTextUtility.loadText(segment, document, offset, position, font, PrintWrappedPlainView.this, startX, glyphVector, antialiased);
                        alloc.x += PrintTextUtility.getLastGlyphEndX(glyphVector);
                    }
                    return alloc;
                }
                offset = (nextOffset == offset ? viewEndOffset : nextOffset);
                alloc.y += alloc.height;
            }

            // Reached when no row contains the position.
            throw new BadLocationException("The given offset does not exist in this View.", position);

        }

        /**
         * Provides a mapping from the view coordinate space to the logical
         * coordinate space of the model.
         *
         * @param horizontalCoordinate the X coordinate of the location.
         * @param verticalCoordinate   the Y coordinate of the location.
         * @param bounds               bounding box of view.
         * @param biases               when method completes, this can hold the bias
         *                             of the returned position.
         * @return the location within the model that best represents the
         * given point of view.
         */
        @Override
        public int viewToModel(float horizontalCoordinate, float verticalCoordinate, Shape bounds, Position.Bias[] biases) {
            Rectangle alloc = (Rectangle) bounds;
            int viewStartOffset = getStartOffset();
            int viewEndOffset = getEndOffset();
            int offset = viewStartOffset;
            int nextOffset = 0;
            int startX = (int) horizontalCoordinate;
            int startY = (int) verticalCoordinate;

            // Points above the allocation map to the first offset; points below it map to the last
            // offset before the element end.
            if (startY < alloc.y) {
                return viewStartOffset;
            } else if (startY > alloc.y + alloc.height) {
                return viewEndOffset - 1;
            }

            alloc.height = fontMetrics.getHeight();

            while (offset < viewEndOffset) {
                nextOffset = findNextOffset(offset, viewEndOffset);
                if (startY >= alloc.y && startY < alloc.y + alloc.height) {
                    // A point left of the row gives the row's first offset, and a point right of
                    // it gives the start of the next row.
                    if (startX < alloc.x) {
                        return offset;
                    } else if (startX > alloc.x + alloc.width) {
                        return nextOffset;
                    }
                    glyphVector = PrintTextUtility.loadText(segment, document, offset, viewEndOffset, font, PrintWrappedPlainView.this, 0, glyphVector, antialiased);
                    // The hit index is measured from the row's left edge and clamped so the result
                    // never passes the last offset before the element end.
                    return Math.min(offset + PrintTextUtility.calculateTextOffsetAtX(segment, glyphVector, startX - alloc.x, true), viewEndOffset-1);
                }
                offset = (nextOffset == offset ? viewEndOffset : nextOffset);
                alloc.y += alloc.height;

            }
            return getEndOffset() - 1;
        }

        /**
         * Update the view to reflect an insert from the document.
         *
         * @param changeEvent the modification descriptor.
         * @param bounds      the bounds of the view.
         * @param factory     the view factory.
         */
        @Override
        public void insertUpdate(DocumentEvent changeEvent, Shape bounds, ViewFactory factory) {
            int newLineCount = countLines();
            // An edit inside a line can only change its height, so the parent is asked to
            // re-layout along Y only.
            if (newLineCount != cachedLineCount) {
                // The view has changed size, so cause the parent to re-layout.
                cachedLineCount = newLineCount;
                PrintWrappedPlainView.this.preferenceChanged(this, false, true);
            }
        }

        /**
         * Update the view to reflect a remove from the document.
         *
         * @param changeEvent the modification descriptor.
         * @param bounds      the bounds of the view.
         * @param factory     the view factory.
         */
        @Override
        public void removeUpdate(DocumentEvent changeEvent, Shape bounds, ViewFactory factory) {
            int newLineCount = countLines();
            if (cachedLineCount != newLineCount) {
                cachedLineCount = newLineCount;
                PrintWrappedPlainView.this.preferenceChanged(this, false, true);
            }
        }

        /**
         * Finds the start offset of the next screen line, beginning at the given offset.
         * The break position is found from the current view width.
         *
         * @param startOffset - unwrapped line start offset from which we'll search.
         * @param endOffset   - unwrapped line end offset in which we'll search.
         * @return the offset of next line next to the breaking position.
         */
        private int findNextOffset(int startOffset, int endOffset) {
            int breakPoint = 0;
            int textWidth = 0;
            int textLength = endOffset - startOffset;
            // The break is computed against the enclosing view's width, measured from the first
            // character of the range.
            int width = getWidth();
            if (textLength < 1) {
                breakPoint = endOffset;
            } else {
                glyphVector = PrintTextUtility.loadText(segment, document, startOffset, endOffset, font, PrintWrappedPlainView.this, 0, glyphVector, antialiased);
                breakPoint = PrintTextUtility.findBreakIndex(segment, glyphVector, width);
            }
            if (breakPoint >= documentLength) {
                breakPoint = documentLength + 1;
            }
            // breakPoint is the index of the last character that fits, so one past it is where the
            // next row starts. Example: start 10 and breakPoint 4 give 15, leaving offsets 10 to
            // 14 on this row.
            return startOffset + breakPoint + 1;
        }

        /**
         * Counts the number of screen lines required to render
         * the portion of the document that this View represents, accounting for wrapping.
         *
         * @return the number of lines necessary to render this portion of the document.
         */
        private int countLines() {
            int lineCount = 0;
            int start = getStartOffset();
            int end = getEndOffset();
            while (start < end) {
                int line = findNextOffset(start, end);
                // Guards against a zero-length step so the loop always ends.
                if (line == start) {
                    start = end;
                } else {
                    start = line;
                }
                lineCount++;
            }
            return lineCount;
        }

        /**
         * Paints a portion of a line with selected and unselected text colors.
         *
         * @param startOffset The starting document location to paint from.
         * @param endOffset The ending document location to paint to.
         * @param g The Graphics context to render on.
         * @param x The location in the given Graphics to start drawing at.
         * @param y The location in the given Graphics to start drawing at.
         * @throws BadRangeError Can't render line.
         */
        private void paintWithSelection(int startOffset, int endOffset, Graphics g, int x, int y) {
            try {
                // A line element can end one past the document length, so the range is clamped to
                // keep paintText inside the document.
                endOffset = Math.min(documentLength, endOffset);
                if (selectionStart == selectionEnd) {
                    paintText(g, textColor, x, y, startOffset, endOffset);
                } else {
                    // There are four cases: the row lies wholly within the selection; the
                    // selection begins in the row and ends in it or beyond; the selection only
                    // ends in the row; or the row is untouched. Each paintText call returns the x
                    // at which the next color run starts.
                    if (startOffset >= selectionStart && startOffset <= selectionEnd
                            && endOffset >= selectionStart && endOffset <= selectionEnd) {
                        paintText(g, selectedTextColor, x, y, startOffset, endOffset);
                    } else if (selectionStart >= startOffset && selectionStart <= endOffset) {
                        if (selectionEnd >= startOffset && selectionEnd <= endOffset) {
                            int selectionStartX = paintText(g, textColor, x, y, startOffset, selectionStart);
                            int selectionEndX = paintText(g, selectedTextColor, selectionStartX, y, selectionStart, selectionEnd);
                            paintText(g, textColor, selectionEndX, y, selectionEnd, endOffset);
                        } else {
                            int selectionStartX = paintText(g, textColor, x, y, startOffset, selectionStart);
                            paintText(g, selectedTextColor, selectionStartX, y, selectionStart, endOffset);
                        }
                    } else if (selectionEnd >= startOffset && selectionEnd <= endOffset) {
                        int selectionEndX = paintText(g, selectedTextColor, x, y, startOffset, selectionEnd);
                        paintText(g, textColor, selectionEndX, y, selectionEnd, endOffset);
                    } else {
                        paintText(g, textColor, x, y, startOffset, endOffset);
                    }
                }
            } catch (BadLocationException e) {
                // paint cannot throw a checked exception, so a bad range is rethrown as
                // BadRangeError.
                throw new BadRangeError("Can't render line.", startOffset, endOffset);
            }
        }

        /**
         * Paints a portion of a line with the text color.
         *
         * @param startOffset The starting document location to paint from.
         * @param endOffset The ending document location to paint to.
         * @param g  The Graphics context to render on.
         * @param x  The location in the given Graphics to start drawing at.
         * @param y  The location in the given Graphics to start drawing at.
         * @throws BadRangeError Can't render line.
         */
        private void paintPlain(int startOffset, int endOffset, Graphics g, int x, int y) {
            try {
                endOffset = Math.min(documentLength, endOffset);
                paintText(g, textColor, x, y, startOffset, endOffset);
            } catch (BadLocationException e) {
                throw new BadRangeError("Can't render line.", startOffset, endOffset);
            }
        }
    }

    /**
     * segment and glyphVector are scratch buffers shared by every line view. Each loadText call
     * overwrites them, and its result is stored back into glyphVector so it can be reused.
     */
    private final Segment segment;
    private final Document document;
    private final boolean antialiased;
    private final boolean useGlyphVector;
    private final int tabSizeChars;
    private GlyphVector glyphVector;
    private Font font;
    private FontMetrics fontMetrics;
    private Color textColor;
    private Color selectedTextColor;
    private boolean initialized;
    private float tabWidth;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Cached so painting can clamp ranges without querying the document. It is updated on insert
     * and set to 0 on remove.
     */
    private int documentLength;

    {
        segment = new Segment();
        glyphVector = null;
        font = null;
        fontMetrics = null;
        textColor = null;
        selectedTextColor = null;
        initialized = false;
        tabWidth = 0;
        selectionStart = 0;
        selectionEnd = 0;
    }

    /**
     * Constructs a new <code>PrintWrappedPlainView</code> instance.
     *
     * @param element The element to create the view for.
     * @param useGlyphVector Whether text is drawn as a glyph vector instead of a segment.
     * @param antialiased Whether text is laid out for antialiased rendering.
     */
    public PrintWrappedPlainView(Element element, boolean useGlyphVector, boolean antialiased) {
        // Children are stacked along Y, one per line element.
        super(element, View.Y_AXIS);
        document = getDocument();
        documentLength = document.getLength();
        // The tab size is read once here; later changes to the document property are not seen.
        tabSizeChars = getTabSize(document);
        this.useGlyphVector = useGlyphVector;
        this.antialiased = antialiased;
    }

    /**
     * Throws an IllegalPrintOperationError, because change events are not expected when printing.
     *
     * @throws IllegalPrintOperationError Always.
     */
    @Override
    public void changedUpdate(DocumentEvent changeEvent, Shape bounds, ViewFactory factory) {
        throw new IllegalPrintOperationError("The changedUpdate() method should not be called when printing.");
    }

    /**
     * Reloads the line views and updates the cached document length.
     *
     * @param changeEvent The change information from the associated document.
     * @param bounds The current allocation of the view.
     * @param factory The factory to use to rebuild if the view has children.
     * @see javax.swing.text.View#insertUpdate(javax.swing.event.DocumentEvent changeEvent, java.awt.Shape bounds, javax.swing.text.ViewFactory factory)
     */
    @Override
    public void insertUpdate(DocumentEvent changeEvent, Shape bounds, ViewFactory factory) {
        // The factory is ignored; loadChildren builds WrappedLine views directly.
        removeAll();
        loadChildren(null);
        documentLength = changeEvent.getDocument().getLength();
    }

    /**
     * Removes all line views and resets the cached document length.
     *
     * @param changeEvent The change information from the associated document.
     * @param bounds The current allocation of the view.
     * @param factory The factory to use to rebuild if the view has children.
     * @see javax.swing.text.View#removeUpdate(javax.swing.event.DocumentEvent changeEvent, java.awt.Shape alloc, javax.swing.text.ViewFactory factory)
     */
    @Override
    public void removeUpdate(DocumentEvent changeEvent, Shape bounds, ViewFactory factory) {
        // After this there are no line views, and any range painted is clamped to 0.
        removeAll();
        documentLength = 0;
    }

    /**
     * Determines the next tab stop after a given x position.
     *
     * @param x The current x position in pixels.
     * @param tabOffset Position within the text stream that the tab occurred at.
     * @return The coordinate of the next tab stop.
     */
    @Override
    public float nextTabStop(float x, int tabOffset) {
        int tabStop = 0;
        // A zero tab width, before font metrics are loaded or with a tab size of 0, leaves x
        // unchanged.
        if (tabWidth == 0) {
            return x;
        }
        // Returns the next multiple of tabWidth strictly after x. Example: tabWidth 56 and x 60
        // give 112; x exactly 56 also gives 112.
        return tabWidth * ((int) (x / tabWidth) + 1);
    }

    /**
     * Renders the wrapped lines of text, representing the entire underlying text model.
     *
     * @param graphics the graphics context.
     * @param bounds the shape to render into.
     */
    @Override
    public void paint(Graphics graphics, Shape bounds) {
        // Selection and colors must be refreshed before the children paint, since the line views
        // read them.
        updateSelection((Rectangle) bounds);
        graphics.setFont(font);
        super.paint(graphics, bounds);
    }

    /**
     * Calls the superclass method, then on first call gets the font metrics
     * from the hosting component.
     *
     * @param parent The new parent.
     */
    @Override
    public void setParent(View parent) {
        super.setParent(parent);
        // Font metrics come from the container, which is reachable only once a parent is set. They
        // are loaded on the first call only, so a later font change is not picked up.
        if (!initialized) {
            updateFontMetrics();
            initialized = true;
        }
    }

    /**
     * Sets the current size of the view.
     *
     * @param width  the width.
     * @param height the height.
     */
    @Override
    public void setSize(float width, float height) {
        // Wrap points depend on the width, so a width change invalidates both preferred spans
        // before the new size is applied.
        if ((int) width != getWidth()) {
            preferenceChanged(null, true, true);
        }
        super.setSize(width, height);
    }

    /**
     * Creates a wrapped line view for each line element and adds them to the child list.
     *
     * @param factory Not used.
     */
    @Override
    protected void loadChildren(ViewFactory factory) {
        View line = null;
        Element elem = getElement();
        int n = elem.getElementCount();
        if (n > 0) {
            WrappedLine[] added = new WrappedLine[n];
            for (int i = 0; i < n; i++) {
                added[i] = new WrappedLine(elem.getElement(i));
            }
            // replace(0, 0, ...) inserts at the front without removing any existing child. An
            // element with no children adds nothing.
            replace(0, 0, added);
        }
    }

    /**
     * Fetches the tab size of the document.
     *
     * @param document The associated document for the view.
     * @return Number of characters per tab, 8 if the property is not set.
     */
    private static int getTabSize(Document document) {
        Integer intervals = (Integer) document.getProperty("tabSize");
        // A missing property falls back to 8 characters.
        int tabSize = (intervals != null) ? intervals.intValue() : 8;
        return tabSize;
    }

    /**
     * Loads text into the glyph vector and renders a portion of a line
     * using the current font and the given color.
     *
     * @param g The Graphics context to render on.
     * @param c Text color.
     * @param x The location in the given Graphics to start drawing at.
     * @param y The location in the given Graphics to start drawing at.
     * @param start The starting document location to paint.
     * @param end The ending document location to paint.
     * @return The location at which rendering of the next chunk of text should start.
     * @throws BadLocationException If the range is not valid in the document.
     */
    private int paintText(Graphics g, Color c, int x, int y, int start, int end) throws BadLocationException {
        int width = 0;
        // The start x is passed so that tabs expand to stops relative to where this run is drawn.
        glyphVector = PrintTextUtility.loadText(segment, document, start, end, font, this, x, glyphVector, antialiased);
        g.setColor(c);
        if (useGlyphVector) {
            width = PrintTextUtility.drawGlyphVector(glyphVector, x, y, g);
        } else {
            width = PrintTextUtility.drawSegment(segment, glyphVector, x, y, g, this, start);
        }
        return width;
    }

    /**
     * Updates and caches all font dependant variables.
     */
    private void updateFontMetrics() {
        Component container = getContainer();
        font = container.getFont();
        fontMetrics = container.getFontMetrics(font);
        // The tab width is tabSizeChars times the width of "m", measured with the antialiased
        // render context regardless of the antialiased flag. Example: 8 characters with an "m" of
        // 7 pixels give 56.
        tabWidth = (float) (tabSizeChars * font.getStringBounds("m", PrintTextUtility.FONT_RENDERER_CONTEXT_ANTIALIAS).getWidth());
    }

    /**
     * Updates selection offsets and caches the text colors of the component.
     *
     * @param bounds Bounds of this view.
     */
    private void updateSelection(Rectangle bounds) {
        JTextComponent component = (JTextComponent) getContainer();
        // Without a visible selection, start and end are both 0, which the line views treat as no
        // selection; selectedTextColor keeps its previous value.
        if (component.getCaret().isSelectionVisible()) {
            selectionStart = component.getSelectionStart();
            selectionEnd = component.getSelectionEnd();
            selectedTextColor = component.getSelectedTextColor();
        } else {
            selectionStart = 0;
            selectionEnd = 0;
        }
        // A disabled component paints with its disabled text color.
        textColor = component.isEnabled() ? component.getForeground() : component.getDisabledTextColor();
    }
}
