/*
 * A PrintGlyphPainter variant that rebuilds its glyph vector from a copy of the document range
 * with a carriage return appended. When txt does not already match the range, loadText reads the
 * range into txt and copies the characters into a static buffer shared by every instance. It then
 * builds and positions the glyphs from that buffer through PrintTextUtility.
 */
package jpdf.printer.text;

import java.awt.Font;
import java.awt.font.GlyphVector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

import priritec.system.constant.PlatformConstants;

public class PrintGlyphForceShapesPainter extends PrintGlyphPainter {

    private static Segment buffer = new Segment(new char[4096], 0, 0);

    public PrintGlyphForceShapesPainter() {
        super(true);
        // Construction fails at once when PlatformConstants.isJava14 is set.
        if (PlatformConstants.isJava14) {
            throw new UnsupportedOperationException("This Glyph Painter cannot be used under Java VM 1.4.");
        }
    }

    @Override
    protected GlyphVector loadText(
            final Segment txt,
            final Document doc, final int p0, final int p1,
            final Font font,
            final TabExpander td,
            final int x,
            GlyphVector gv) {
        final int segmentLength = p1 - p0;

        // When txt's offset equals p0 and its count equals the range length, the incoming gv is
        // returned unchanged.
        if (txt.offset != p0 || txt.count != segmentLength) {
            try {

                doc.getText(p0, segmentLength, txt);

                // One extra slot is needed for the trailing CR.
                if (txt.count >= buffer.array.length) {
                    // The larger array stays in the shared buffer for later calls; for example,
                    // 5000 characters leave a 5010-slot array.
                    buffer.array = new char[txt.count + 10];
                }

                final int offset = txt.offset;
                for (int cPos = 0; cPos < txt.count; cPos++) {
                    buffer.array[cPos] = txt.array[offset + cPos];
                }

                buffer.offset = 0;
                buffer.array[txt.count] = '\r';
                buffer.count = txt.count + 1;

                gv = PrintTextUtility.createGlyphVector(font, buffer, true);
                PrintTextUtility.updateGlyphVectorPositions(buffer, gv, td, x);

            } catch (BadLocationException e) {
                // A BadLocationException becomes a BadRangeError that carries p0 and p1.
                throw new jpdf.printer.text.BadRangeError("Can't get document text.", p0, p1);
            }
        }

        return gv;
    }
}
