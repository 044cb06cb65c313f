package jpdf.printer.text;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;

import jpdf.wrap.Graphics2DWrapper;

import priritec.system.constant.PlatformConstants;

/**
 * This utility class is used for common text operations that will be needed to
 * format, position, and print text contained in a JTextArea.
 */

public final class PrintTextUtility {

    /**
     * A null transform means identity. The last argument turns on fractional metrics in both
     * contexts.
     */
    protected static final FontRenderContext FONT_RENDERER_CONTEXT_ANTIALIAS =
        new FontRenderContext(null, true, true);
    protected static final FontRenderContext FONT_RENDERER_CONTEXT_NO_ANTIALIAS =
        new FontRenderContext(null, false, true);
    /**
     * This is an alias of the anti-aliased context.
     */
    protected static final FontRenderContext FONT_RENDERER_CONTEXT =
        PrintTextUtility.FONT_RENDERER_CONTEXT_ANTIALIAS;

    /**
     * This is static, so it affects every caller in the process. It defaults to true.
     */
    private static boolean glyphVectorFillOnMac = true;

    private PrintTextUtility() {}

    /**
     * Returns 0 when the width is 0 or less, and text.count when the whole vector fits. Otherwise
     * it returns the character index of the glyph before the first glyph that starts beyond the
     * width. With glyphs starting at 0, 7, 14 and 21 and a width of 15, it returns glyph 2's
     * character.
     */
    public static int calculateFitOffset(Segment text, GlyphVector vector,
            int availableWidth) {
        double xGlyphPosition = 0.0f;
        int glyphCount = vector.getNumGlyphs();
        int largestBreakableGlyphIndex = glyphCount - 1;
        int fitOffset = 0;

        if (availableWidth <= 0) {
            return 0;
        }
        else if (availableWidth >= PrintTextUtility.getLastGlyphEndX(vector)) {
            return text.count;
        }

        for (int i = 1; i < glyphCount; i++) {
            xGlyphPosition = vector.getGlyphPosition(i).getX();

            if (xGlyphPosition > availableWidth) {
                largestBreakableGlyphIndex = i - 1;

                break;
            }
        }

        fitOffset = vector.getGlyphCharIndex(largestBreakableGlyphIndex);

        // A following tab is included, because its width depends on the tab stop it expands to.
        if (fitOffset < text.count - 1 && text.array[text.offset + fitOffset +
                1] == '\t') {
            // If the next character is a tab, include it to be "postfix"...
            // then it can get expanded until it "fits" ok to the largest
            // extent.
            fitOffset++;
        }

        return fitOffset;
    }

    /**
     * With allowEndOfTextIndex, this snaps to the nearer glyph start, and ties go to the later
     * glyph. With glyph starts at 0 and 8, posX 3 gives glyph 0 and posX 5 gives glyph 1. Without
     * it, the result is the glyph containing posX.
     */
    public static int calculateTextOffsetAtX(Segment text, GlyphVector vector,
            int posX, boolean allowEndOfTextIndex) {
        double xGlyphPosition = 0.0f;
        double lastGlyphPosition = 0.0f;
        int glyphCount = vector.getNumGlyphs();
        int largestBreakableGlyphIndex = glyphCount - 1;
        int textOffset = 0;

        if (posX <= 0) {
            return 0;
        }
        else if (posX >= PrintTextUtility.getLastGlyphEndX(vector)) {
            return text.count;
        }

        for (int i = 1; i < glyphCount; i++) {
            xGlyphPosition = vector.getGlyphPosition(i).getX();

            if (posX >= lastGlyphPosition && posX < xGlyphPosition) {
                if (allowEndOfTextIndex) {
                    if (posX - lastGlyphPosition < xGlyphPosition - posX) {
                        largestBreakableGlyphIndex = i - 1;
                    }
                    else {
                        largestBreakableGlyphIndex = i;
                    }
                }
                else {
                    largestBreakableGlyphIndex = i - 1;
                }

                break;
            }

            lastGlyphPosition = xGlyphPosition;
        }

        textOffset = vector.getGlyphCharIndex(largestBreakableGlyphIndex);
        return textOffset;
    }

    /**
     * Returns the widest logical line width. An empty array gives 0.
     */
    public static int computeRequiredWidth(Font font, char[][] lines,
            boolean antiAlias) {
        int width = 0;
        int maxWorkingWidth = 0;

        for (char[] aLineArray : lines) {
            width = PrintTextUtility.computeWidth(font, aLineArray, antiAlias);

            if (width > maxWorkingWidth) {
                maxWorkingWidth = width;
            }
        }

        return maxWorkingWidth;
    }

    public static int computeRequiredWidth(Font font, String[] lines,
            boolean antiAlias) {
        int width = 0;
        int maxWorkingWidth = 0;

        for (String aLine : lines) {
            width = PrintTextUtility.computeWidth(font, aLine, antiAlias);

            if (width > maxWorkingWidth) {
                maxWorkingWidth = width;
            }
        }

        return maxWorkingWidth;
    }

    /**
     * Tabs are not expanded here, and the logical width is rounded up.
     */
    public static int computeWidth(Font font, char[] text, boolean antiAlias) {
        FontMetrics fm = null;
        FontRenderContext renderContext = null;

        return getGlyphVectorLogicalWidth(font.createGlyphVector(
            antiAlias ? PrintTextUtility.FONT_RENDERER_CONTEXT_ANTIALIAS :
            PrintTextUtility.FONT_RENDERER_CONTEXT_NO_ANTIALIAS, text));
    }

    public static int computeWidth(Font font, String text, boolean antiAlias) {
        FontMetrics fm = null;
        FontRenderContext renderContext = null;

        return getGlyphVectorLogicalWidth(font.createGlyphVector(
            antiAlias ? PrintTextUtility.FONT_RENDERER_CONTEXT_ANTIALIAS :
            PrintTextUtility.FONT_RENDERER_CONTEXT_NO_ANTIALIAS, text));
    }

    public static GlyphVector createGlyphVector(Font font, char[] text,
            boolean antiAlias) {
        FontMetrics fm = null;
        FontRenderContext renderContext = null;
        GlyphVector vector = font.createGlyphVector(
            antiAlias ? PrintTextUtility.FONT_RENDERER_CONTEXT_ANTIALIAS :
            PrintTextUtility.FONT_RENDERER_CONTEXT_NO_ANTIALIAS, text);

        // Default layout resets glyph positions. Tab shifting must come after this.
        vector.performDefaultLayout();

        return vector;
    }

    public static GlyphVector createGlyphVector(Font font, String text,
             boolean antiAlias) {
        FontMetrics fm = null;
        FontRenderContext renderContext = null;

        GlyphVector vector = font.createGlyphVector(
            antiAlias ? PrintTextUtility.FONT_RENDERER_CONTEXT_ANTIALIAS :
            PrintTextUtility.FONT_RENDERER_CONTEXT_NO_ANTIALIAS, text);
        vector.performDefaultLayout();

        return vector;
    }

    /**
     * Create a Glyph Vector from a given segment, the containing font, and the
     * class flag for use of antialiasing calculations.  The GlyphVector's
     * default layout will be called.
     *
     * @param font
     * @param text
     * @param antiAlias if true, anti-aliasing calculations will be taken into
     * account when creating a glyph vector; if false, anti-aliasing
     * calculations will not be taken into account when creating a glyph vector.
     * @return a GlyphVector instance that represents the entire given Segment.
     */
    public static GlyphVector createGlyphVector(Font font, Segment text,
            boolean antiAlias) {
        FontMetrics fm = null;
        FontRenderContext renderContext = null;

        GlyphVector vector = font.createGlyphVector(
            antiAlias ? PrintTextUtility.FONT_RENDERER_CONTEXT_ANTIALIAS :
            PrintTextUtility.FONT_RENDERER_CONTEXT_NO_ANTIALIAS, text);
        vector.performDefaultLayout();

        return vector;
    }

    /**
     * Create a Glyph Vector from a given segment, the containing font, tab
     * expander object, and the class flag for use of antialiasing calculations.
     * The GlyphVector's default layout will be called.
     *
     * @param font
     * @param text
     * @param tabExpander the TabExpander object to use to expand any
     * encountered tabs in the text.
     * @param antiAlias if true, anti-aliasing calculations will be taken into
     * account when creating a glyph vector; if false, anti-aliasing
     * calculations will not be taken into account when creating a glyph vector.
     * @return a GlyphVector instance that represents the entire given Segment.
     */
    public static GlyphVector createGlyphVector(Font font, Segment text,
            TabExpander tabExpander, boolean antiAlias) {
        FontMetrics fm = null;
        FontRenderContext renderContext = null;

        GlyphVector vector = font.createGlyphVector(
            antiAlias ? PrintTextUtility.FONT_RENDERER_CONTEXT_ANTIALIAS :
            PrintTextUtility.FONT_RENDERER_CONTEXT_NO_ANTIALIAS, text);
        vector.performDefaultLayout();

        // Tabs are expanded from x 0, and only when an expander is given.
        if (tabExpander != null) {
            PrintTextUtility.updateGlyphVectorPositions(text, vector, tabExpander);
        }

        return vector;
    }

    public static int drawGlyphVector(GlyphVector vector, int x, int y,
            Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // On macOS with a PathGraphics target, the outline is filled instead. Translating back
        // restores the transform for later drawing.
        if (PrintTextUtility.shouldFillOutlineOnMac(g2)) {
            g2.translate(x, y);
            g2.fill(vector.getOutline());
            g2.translate(-x, -y);
        }
        else {
            g2.drawGlyphVector(vector, x, y);
        }

        // Returns the x just after the last glyph, rounded up.
        return x + PrintTextUtility.getLastGlyphEndX(vector);
    }

    public static int drawSegment(Segment text, GlyphVector vector, int x,
            int y, Graphics g, TabExpander tabExpander, int startOffset) {
        // drawTabbedText lays the text out again with the Graphics font. The vector is used only
        // for the returned end x.
        Utilities.drawTabbedText(text, x, y, g, tabExpander, startOffset);

        return x + PrintTextUtility.getLastGlyphEndX(vector);
    }

    /**
     * Returns 0 for one character or less, and count - 1 when everything fits. Otherwise it
     * returns the last space or tab at or before the last character that fits. For "ab cd" cut at
     * 'd', that is 2. With no space or tab, it backs off one character, which can give -1.
     */
    public static int findBreakIndex(Segment text, GlyphVector vector,
            int availableWidth) {
        double xGlyphPosition = 0.0f;
        int glyphCount = vector.getNumGlyphs();
        int textBreakCharIndex = -1;
        boolean spaceOrTabFound = false;

        if (text.count <= 1) {
            return 0;
        }
        else if ((double)PrintTextUtility.getLastGlyphEndX(vector) <=
                availableWidth) {
            return text.count - 1;
        }

        for (int i = 1; i < glyphCount; i++) {
            xGlyphPosition = vector.getGlyphPosition(i).getX();

            if (xGlyphPosition > availableWidth) {
                textBreakCharIndex = vector.getGlyphCharIndex(i - 1);

                break;
            }
        }

        if (textBreakCharIndex < 0) {
            // No glyph started beyond the width, so the second-to-last character is used.
            textBreakCharIndex = text.count - 2; // 1 less, and not 0-based
        }

        // Now, look for a space character
        for (int j = text.offset + textBreakCharIndex; j >= text.offset; j--) {
            if (text.array[j] == ' ' || text.array[j] == '\t') {
                textBreakCharIndex = j - text.offset;

                spaceOrTabFound = true;
                break;
            }
        }

        if (!spaceOrTabFound) {
            // If no spaces or tabs found, then back the buffer off by 1 char.
            textBreakCharIndex--;
        }

        return textBreakCharIndex;
    }

    /**
     * Glyph x plus advance, rounded up. A negative index gives 0, so an empty vector has an end of
     * 0.
     */
    public static int getGlyphEndX(GlyphVector vector, int index) {
        int endX = 0;

        if (index >= 0) {
            // Glyph position plus its advance
            endX = (int)(vector.getGlyphPosition(index).getX() +
                vector.getGlyphMetrics(index).getAdvance() + 0.99f);
        }

        return endX;
    }

    public static int getLastGlyphEndX(GlyphVector vector) {
        return PrintTextUtility.getGlyphEndX(vector, vector.getNumGlyphs() - 1);
    }

    /**
     * Returns the last glyph mapped to the character. It throws when the index is below 0 or past
     * the last glyph's character, and returns -1 when no later character is found.
     */
    public static int getLastGlyphIndexForChar(GlyphVector vector,
            int textCharIndex) {
        FontRenderContext frc = null;
        int lastGlyphIndex = vector.getNumGlyphs() - 1;
        int vectorLastCharIndex = vector.getGlyphCharIndex(lastGlyphIndex);
        int returnedGlyphIndex = -1;

        if (textCharIndex < 0) {
            throw new IllegalArgumentException("Invalid Char Index (" +
                textCharIndex + ") - cannot be less than zero.");
        }
        else if (textCharIndex > vectorLastCharIndex) {
            throw new IllegalArgumentException("Invalid Char Index (" +
                textCharIndex + ") - cannot be greater than the last glyph " +
                "char index (" + vectorLastCharIndex + ").");
        }

        if (vectorLastCharIndex == textCharIndex) {
            return lastGlyphIndex;
        }

        for (int i = textCharIndex; i <= lastGlyphIndex; i++) {
            if (vector.getGlyphCharIndex(i) > textCharIndex) {
                returnedGlyphIndex = i - 1;
                break;
            }
        }

        return returnedGlyphIndex;
    }

    public static int getGlyphVectorLogicalWidth(GlyphVector vector) {
        return (int)(vector.getLogicalBounds().getWidth() + 0.99f);
    }

    /**
     * Visual bounds can be empty, so a negative width is clamped to 0.
     */
    public static int getGlyphVectorVisibleWidth(GlyphVector vector) {
        int width = (int)(vector.getVisualBounds().getWidth() + 0.99f);

        if (width < 0) {
            width = 0;
        }

        return width;
    }

    /**
     * Checks the first endIndex characters, clamped to count. An endIndex of 3 checks characters
     * 0, 1 and 2.
     */
    public static boolean isSpaceCharPresent(Segment text, int endIndex) {
        int startIndex = 0;
        boolean spaceCharPresent = false;

        if (endIndex >= text.count) {
            // If end index is beyond the last char, then assume last char will
            // be the end.
            endIndex = text.count;
        }

        startIndex = text.offset;
        endIndex += text.offset - 1;

        for (int i = startIndex; i <= endIndex; i++) {
            if (text.array[i] == ' ' || text.array[i] == '\t') {
                spaceCharPresent = true;

                break;
            }
        }

        return spaceCharPresent;
    }

    public static boolean isToUseGlyphVectorFillOnMac() {
        return PrintTextUtility.glyphVectorFillOnMac;
    }

    /**
     * Returns the given glyph vector unchanged when the segment already has this offset and
     * length. Callers must therefore pass back the vector from their previous call.
     */
    public static GlyphVector loadText(Segment textSegment, Document document,
            int startOffset, int endOffset, Font font, TabExpander te, int x,
            GlyphVector glyphVector, boolean antiAlias) {
        int length = endOffset - startOffset;

        // Check for reuse; if what we're requesting is there, then don't
        // bother loading again.
        if (textSegment.offset != startOffset || textSegment.count != length) {
            try {
                document.getText(startOffset, length, textSegment);
                glyphVector = PrintTextUtility.createGlyphVector(font,
                    textSegment, antiAlias);

                // Update to account for tabs.
                PrintTextUtility.updateGlyphVectorPositions(textSegment,
                    glyphVector, te, x);
            }
            catch (BadLocationException badLocationEx) {
                throw new BadRangeError("Can't get document text.",
                    startOffset, endOffset);
            }
        }

        return glyphVector;
    }

    public static void setToUseGlyphVectorFillOnMac(boolean useGlyphFill) {
        PrintTextUtility.glyphVectorFillOnMac = useGlyphFill;
    }

    /**
     * Moves every glyph horizontally by amount, keeping y.
     */
    public static void shiftGlyphVectorPositions(GlyphVector glyphVector,
            int amount) {
        Point2D glyphPosition = null;
        int glyphCount = glyphVector.getNumGlyphs();

        for (int i = 0; i < glyphCount; i++) {
            glyphPosition = glyphVector.getGlyphPosition(i);
            glyphPosition.setLocation(glyphPosition.getX() + amount, glyphPosition.getY());
            glyphVector.setGlyphPosition(i, glyphPosition);
        }
    }

    /**
     * For the given text and GlyphVector objects, iterate over the segment and
     * adjust any tab characters accordingly by calling the given Tab Expander
     * object's nextTabStop() method.
     *
     * @param text
     * @param glyphVector
     * @param tabExpander
     */
    public static void updateGlyphVectorPositions(Segment text,
            GlyphVector glyphVector, TabExpander tabExpander) {
        PrintTextUtility.updateGlyphVectorPositions(text, glyphVector,
            tabExpander, 0);
    }

    /**
     * For the given text and GlyphVector objects, iterate over the segment and
     * adjust any tab characters accordingly by calling the given Tab Expander
     * object's nextTabStop() method.
     *
     * @param text
     * @param glyphVector
     * @param tabExpander
     * @param beginX
     */
    public static void updateGlyphVectorPositions(Segment text,
            GlyphVector glyphVector, TabExpander tabExpander, int beginX) {
        Point2D glyphPosition = null;
        double glyphX = 0.0f;
        double glyphAdvance = 0.0f;
        float nextTabStopX = 0.0f;
        int glyphCount = glyphVector.getNumGlyphs();
        int iOffset = 0;
        int iStartOffset = 0;
        int charIndex = 0;

        if (tabExpander == null) {
            return;
        }

        for (int i = 0; i < text.count; i++) {
            iOffset = text.offset + i;

            if (text.array[iOffset] == '\t') {
                // We found a tab.  Find the glyph index
                for (int g = iStartOffset; g < glyphCount; g++) {
                    charIndex = glyphVector.getGlyphCharIndex(g);
                    if (charIndex == i) {
                        iStartOffset = g;
                        break;
                    }
                }

                glyphX = glyphVector.getGlyphPosition(iStartOffset).getX();
                // The tab expander gets the absolute x and the segment-based offset of the tab.
                nextTabStopX = tabExpander.nextTabStop((float)(beginX + glyphX),
                    text.offset + charIndex);
                glyphAdvance = nextTabStopX - beginX - glyphX;

                for (int j = iStartOffset; j < glyphCount; j++) {
                    glyphPosition = glyphVector.getGlyphPosition(j);
                    glyphPosition.setLocation(glyphPosition.getX() + glyphAdvance,
                            glyphPosition.getY());
                    glyphVector.setGlyphPosition(j, glyphPosition);
                }
            }
        }
    }

    private static boolean shouldFillOutlineOnMac(Graphics2D g2) {
        Class targetClass = null;

        if (!PlatformConstants.isMacOsX) {
            // Not mac
            return false;
        }

        if (!PrintTextUtility.isToUseGlyphVectorFillOnMac()) {
            // Flag for whether GlyphVector.getOutline() should be used to
            // generate and fill glyphs when the
            // rendering class is a PathGraphics.
            return false;
        }

        // A wrapper is looked through to the class it ultimately draws to.
        if (g2 instanceof Graphics2DWrapper) {
            targetClass = ((Graphics2DWrapper)g2).getRootTargetGraphicsClass();
        }
        else {
            targetClass = g2.getClass();
        }

        // Matches a class name containing PathGraphics after its first character, such as a
        // package-qualified name.
        return (targetClass.getName().indexOf("PathGraphics") > 0);
    }

}
