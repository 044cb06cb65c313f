package jpdf.printer.text;

import java.awt.Font;
import java.awt.font.GlyphVector;
import java.util.ArrayList;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

/**
 * Utility class that breaks text into wrapped lines of a given width.
 */
public final class WrapTextUtility {
    public static class LogicalLineInfoHolder {
        public Segment logicalLineSegment;
        public int lineWidth;
        public boolean lastLogicalLine;

        {
            logicalLineSegment = new Segment();
            lineWidth = 0;
            lastLogicalLine = false;
        }

        public LogicalLineInfoHolder() {
        }

        /**
         * Constructs <code>LogicalLineInfoHolder</code> instance.
         *
         * @param buffer    Whole text.
         * @param offset    Start offset of the line in the text.
         * @param breakInfo Break offset and line width.
         */
        private LogicalLineInfoHolder(char[] buffer, int offset, int[] breakInfo) {
            // count includes the break character itself. Example: offset 10 and break offset 19
            // give count 10.
            logicalLineSegment.array = buffer;
            if (buffer.length == 0) {
                // empty text is a single empty last line
                logicalLineSegment.offset = 0;
                logicalLineSegment.count = 0;
                lineWidth = 0;
                lastLogicalLine = true;
            } else {
                logicalLineSegment.offset = offset;
                logicalLineSegment.count = Math.min(breakInfo[0] + 1, buffer.length) - offset;
                lineWidth = breakInfo[1];
                // The line is last when its segment reaches the final character of the buffer.
                lastLogicalLine = logicalLineSegment.offset + logicalLineSegment.count - 1 >= buffer.length - 1;
            }
        }
    }

    private WrapTextUtility() {
    }

    /**
     * Breaks the text into lines fitting the given width until all characters are placed.
     * Spaces at the start of each following line are skipped.
     *
     * @param font         Font to measure text which will be wrapped.
     * @param buffer       Text to be broken into multiple lines.
     * @param tabExpander  Custom tab expander view implementation.
     * @param width        Current component width.
     * @param lineHolders  List for storing <code>LogicalLineInfoHolder</code> instances.
     * @param antialiasing Is text tried to be rendered to use antialiasing.
     */
    public static void breakString(Font font, char[] buffer, TabExpander tabExpander, int width, ArrayList lineHolders, boolean antialiasing) {
        GlyphVector vector = null;
        int[] breakInfo = null;
        int offsetDelta = 0;
        Segment text = new Segment(buffer, 0, buffer.length);
        // Each pass measures the whole remaining text, records one line ending at the break
        // offset, and stops once the break reaches the last character. An empty buffer yields a
        // single empty last line.
        while (true) {
            vector = PrintTextUtility.createGlyphVector(font, text, tabExpander, antialiasing);
            breakInfo = getBreakOffsetAndLineWidth(text, vector, width);
            lineHolders.add(new LogicalLineInfoHolder(buffer, text.offset, breakInfo));
            if (breakInfo[0] >= buffer.length - 1) {
                break;
            }
            text.offset = breakInfo[0] + 1; // there can appear several spaces on the start
            text.count = buffer.length - text.offset;
            offsetDelta = 0;
            // Only ' ' is skipped, not tabs. If only spaces remain, count drops to 0, the next
            // break offset equals buffer.length, and the loop ends.
            for (int index = 0; index < text.count; index++) {
                if (text.array[text.offset + index] != ' ') {
                    break;
                } else {
                    offsetDelta++;
                }
            }
            text.offset += offsetDelta;
            text.count -= offsetDelta;

        }
    }

    /**
     * Returns the offset in the segment's array at which the text can be broken.
     *
     * @param segment Segment with unwrapped text information for this line.
     * @param vector  Glyph vector of the segment text.
     * @param width   Desired width for our glyph vector.
     * @return Offset of the breaking character in the segment's array.
     */
    public static int findBreakOffset(Segment segment, GlyphVector vector, int width) {
        int offset = 0;
        // Converts the segment-relative index into an index in the array.
        offset = PrintTextUtility.findBreakIndex(segment, vector, width) + segment.offset;
        return offset;
    }

    /**
     * Returns the break offset and the width of the line up to that offset,
     * not counting trailing whitespace.
     *
     * @param segment Segment with unwrapped text information for this line.
     * @param vector  Glyph vector of the segment text.
     * @param width   Desired width for our glyph vector.
     * @return Array holding the break offset at index 0 and the line width at index 1.
     */
    public static int[] getBreakOffsetAndLineWidth(Segment segment, GlyphVector vector, int width) {
        int[] result = new int[2];
        int breakOffset = 0;
        int visibleWidth = 0;
        int offset = 0;
        // Empty text breaks at its own offset with zero width.
        if (segment.count == 0) {
            result[0] = segment.offset;
            result[1] = 0;
            return result;
        }
        result[0] = findBreakOffset(segment, vector, width);
        // The returned break offset keeps trailing spaces and tabs in the line; only the width
        // leaves them out. Example: a break at 11, with spaces at 10 and 11, is measured to the
        // end of character 9.
        breakOffset = result[0];
        // try to search for whitespace backwards
        for (int i = breakOffset; i >= segment.offset; i--) {
            if (segment.array[i] == ' ' ||
                    segment.array[i] == '\t') {
                breakOffset--;
            } else {
                break;
            }
        }
        offset = breakOffset - segment.offset;
        // When the last visible character is the segment's last, the vector's whole visible width
        // is used; otherwise the width ends at that character's last glyph.
        if (offset < 0) {
            result[1] = 0;
        } else if (offset >= segment.count - 1) {
            result[1] = PrintTextUtility.getGlyphVectorVisibleWidth(vector);
        } else {
            result[1] = PrintTextUtility.getGlyphEndX(vector, PrintTextUtility.getLastGlyphIndexForChar(vector, offset));
        }
        return result;
    }
}
