package jpdf.report.decoration;

import java.awt.Color;

import jpdf.printer.GapPainter;

/**
 * Base of the decoration builders: whether the built decorations are headers or footers, their
 * background color and the margin below them.
 */
public abstract class AbstractReportDecorationBuilder implements ReportDecorationBuilder {

    /**
     * True when the built decorations are headers, false for footers.
     */
    public final boolean HEADER_BUILDER;

    /**
     * Null leaves the decorations transparent.
     */
    private Color backgroundColor = null;
    private int bottomMargin = 0;

    public AbstractReportDecorationBuilder(boolean header) {
        HEADER_BUILDER = header;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The height, in points, of the gap below the built decorations.
     */
    public int getBottomMargin() {
        return bottomMargin;
    }

    /**
     * The painter of the gap below the built decorations: none, the gap stays empty.
     */
    public GapPainter getBottomMarginPainter() {
        return null;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
