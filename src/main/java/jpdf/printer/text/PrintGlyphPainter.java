/*
 * Measures, hit-tests and paints a GlyphView's text for printing, using glyph vectors whose
 * positions are shifted to the view's tab stops. Each public method first refreshes the cached
 * font metrics from the view's container. It then asks loadText for the document range it needs,
 * which fills a shared segment and glyph vector, and derives widths, break offsets, caret
 * rectangles or drawing from those glyph positions. The segment and vector are reused only when
 * the requested offset and length match the last load. Drawing either renders the glyph vector or
 * passes the segment to Swing's tabbed-text drawing, as chosen at construction.
 */
package jpdf.printer.text;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.GlyphVector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.GlyphView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

import priritec.system.constant.PlatformConstants;

public class PrintGlyphPainter extends GlyphView.GlyphPainter {
    
    /**
     * Holds the text most recently loaded by any method, so every call overwrites what the
     * previous one left here.
     */
    private final Segment textSegment = new Segment();
    private final boolean drawAsGlyphVector;

    /**
     * The glyph vector laid out for textSegment; it is replaced and returned by each loadText
     * call.
     */
    private GlyphVector glyphVector = null;

    /**
     * Font and metrics cache, refreshed by updateFontMetrics only when the view's font changes.
     */
    private Font font = null;
    private FontMetrics fontMetrics = null;

    /**
     *
     * @param drawAsGlyphVector if true, glyph vectors will be drawn using
     * "drawGlyphVector()". Otherwise, text will be drawn using
     * "drawTabbedText()".
     */
    public PrintGlyphPainter(boolean drawAsGlyphVector) {
        this.drawAsGlyphVector = drawAsGlyphVector;
    }

    @Override
    public float getAscent(GlyphView gv) {
        updateFontMetrics(gv);

        return fontMetrics.getAscent();
    }

    @Override
    public int getBoundedPosition(GlyphView gv, int startOffset, float x,
            float span) {
        // Values are rounded up to whole pixels, so a span of 10.2 becomes 11 while 10.0 stays 10.
        int spanInt = (int)(span + 0.99f);
        int xInt = (int)(x + 0.99f);

        int endOffset = gv.getEndOffset();

        updateFontMetrics(gv);

        glyphVector = loadText(textSegment, gv.getDocument(),
            startOffset, endOffset, font, gv.getTabExpander(), xInt, glyphVector);

        int fitOffset = PrintTextUtility.calculateFitOffset(textSegment,
                glyphVector, spanInt);
        // When only part of the text fits, the offset moves forward by one if a space or tab
        // occurs among the first fitOffset + 1 characters.
        if (fitOffset > 0 && fitOffset < textSegment.count) {
            if (PrintTextUtility.isSpaceCharPresent(textSegment, fitOffset + 1)) {
                fitOffset += 1;
            }
        }

        // The fit offset is relative to the segment, so it is added to the document start; a fit
        // of 7 from offset 40 gives 47.
        return startOffset + fitOffset;
    }

    @Override
    public float getDescent(GlyphView gv) {
        updateFontMetrics(gv);

        return fontMetrics.getDescent();
    }

    @Override
    public float getHeight(GlyphView gv) {
        updateFontMetrics(gv);

        return fontMetrics.getHeight();
    }

    @Override
    public float getSpan(GlyphView gv, int startOffset, int endOffset,
            TabExpander te, float x) {
        int xInt = (int)(x + 0.99f);

        updateFontMetrics(gv);

        glyphVector = loadText(textSegment, gv.getDocument(),
            startOffset, endOffset, font, te, xInt, glyphVector);

        return PrintTextUtility.getLastGlyphEndX(glyphVector);
    }

    @Override
    public Shape modelToView(GlyphView gv, int pos, Position.Bias bias,
            Shape shape) throws BadLocationException {
        TabExpander te = gv.getTabExpander();
        Document document = null;
        int startOffset = gv.getStartOffset();
        int endOffset = gv.getEndOffset();
        int dx = 0;
        int dy = 0;

        updateFontMetrics(gv);

        Rectangle r = (shape instanceof Rectangle) ? (Rectangle)shape :
            shape.getBounds();

        // A position at either end of the view gives a zero-width caret at the shape's right or
        // left edge without measuring any text.
        if (pos == endOffset) {
            return new Rectangle(r.x + r.width, r.y, 0, fontMetrics.getHeight());
        }
        if (pos == startOffset) {
            return new Rectangle(r.x, r.y, 0, fontMetrics.getHeight());
        }
        // For an inner position, the text from the view start up to pos is measured from r.x, and
        // the caret goes at the end of its last glyph.
        if (pos >= startOffset && pos <= endOffset) {
            document = gv.getDocument();

            glyphVector = loadText(textSegment, document, startOffset,
                pos, font, te, r.x, glyphVector);

            int logicalXEnd = PrintTextUtility.getLastGlyphEndX(glyphVector) + dx;

            return new Rectangle(r.x + logicalXEnd, r.y + dy, 0,
                    fontMetrics.getHeight());
        }

        throw new BadLocationException("The given offset does not exist in " +
            "this View.", pos);
    }

    @Override
    public void paint(GlyphView gv, Graphics g, Shape shape, int startOffset,
            int endOffset) {
        TabExpander te = gv.getTabExpander();
        Document document = gv.getDocument();
        int viewStartOffset = gv.getStartOffset();
        int dx = 0;
        int dy = 0;

        updateFontMetrics(gv);

        Rectangle r = (shape instanceof Rectangle) ? (Rectangle)shape :
            shape.getBounds();

        int paintX = r.x;

        // When painting starts inside the view, the preceding text is measured from r.x to find
        // where to start. This replaces the cached segment, so the next load reads the document
        // again.
        if (viewStartOffset != startOffset) {
            glyphVector = loadText(textSegment, document, viewStartOffset,
                startOffset, font, te, r.x, glyphVector);

            paintX += PrintTextUtility.getLastGlyphEndX(glyphVector);
        }

        // The baseline is the line height less the descent; a height of 15 and a descent of 3 put
        // it at r.y + 12.
        int paintY = r.y + fontMetrics.getHeight() - fontMetrics.getDescent();
        int chunkX = paintX;

        glyphVector = loadText(textSegment, document, startOffset, endOffset,
            font, te, chunkX, glyphVector);

        // The view's font is set on the Graphics so that both drawing paths render in the same
        // font that was used for measuring.
        g.setFont(gv.getFont());

        if (drawAsGlyphVector) {
            PrintTextUtility.drawGlyphVector(glyphVector, chunkX, paintY, g);
        }
        else {
            PrintTextUtility.drawSegment(textSegment, glyphVector, chunkX,
                paintY + dy, g, te, startOffset);
        }
    }

    @Override
    public int viewToModel(GlyphView gv, float x, float y, Shape shape,
            Position.Bias[] biasReturn) {
        TabExpander te = gv.getTabExpander();
        Document document = null;
        int startOffset = gv.getStartOffset();
        int endOffset = gv.getEndOffset();
        int dx = 0;
        int xInt = (int)(x + 0.99f);
        int dy = 0;

        updateFontMetrics(gv);

        Rectangle r = (shape instanceof Rectangle) ? (Rectangle)shape :
            shape.getBounds();

        int chunkX = (int)(r.x + 0.99f);

        document = gv.getDocument();

        glyphVector = loadText(textSegment, document, startOffset, endOffset,
            font, te, chunkX, glyphVector);

        // The hit x is converted to be relative to the rounded left edge of the shape, and with
        // the end-of-text flag it snaps to the nearer glyph boundary.
        int actX = xInt - chunkX + dx;
        int textOffset = PrintTextUtility.calculateTextOffsetAtX(textSegment,
                glyphVector, actX, true);

        int modelPos = startOffset + textOffset;

        // A hit past the last glyph would land on the view's end offset, so it is pulled back onto
        // the last character; in a view of 10 to 20 it returns 19.
        if (modelPos == endOffset) {
            modelPos--;
        }

        return modelPos;
    }

    protected GlyphVector loadText(Segment textSegment, Document document,
            int startOffset, int endOffset, Font font, TabExpander te, int x,
            GlyphVector glyphVector) {
        // An anti-aliased render context is used unless PlatformConstants.isJava15 is true.
        return PrintTextUtility.loadText(textSegment, document, startOffset,
            endOffset, font, te, x, glyphVector, !PlatformConstants.isJava15);
    }

    private void updateFontMetrics(GlyphView gv) {
        Component c = null;
        Font viewFont = gv.getFont();

        if (!viewFont.equals(font)) {
            c = gv.getContainer();

            // Without a container the cache is left as it was, and callers still read fontMetrics
            // afterwards.
            if (c != null) {
                fontMetrics = c.getFontMetrics(viewFont);
                font = viewFont;
            }
        }
    }

}
