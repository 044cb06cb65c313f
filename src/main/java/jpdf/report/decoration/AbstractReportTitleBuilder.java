package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

import jpdf.printer.GapPainter;
import jpdf.printer.swing.PrintLabel;

/**
 * Base of the builders of title decorations: a single line of text shown with its TitleOptions.
 */
public abstract class AbstractReportTitleBuilder extends AbstractReportDecorationBuilder {

    /**
     * The title decoration: the text in the title font and colors, with the title insets.
     */
    private class TitlePanel extends PrintLabel implements ReportDecoration {

        private TitlePanel(String text) {
            super(text, options.getHorizontalAlignment());
            setFont(options.getFont());
            setForeground(options.getForegroundColor());
            // A null background leaves the title transparent.
            setOpaque(options.getBackgroundColor() != null);
            setBackground(options.getBackgroundColor());
            setBorder(new EmptyBorder(options.buildInsets()));
        }

        public int getPrintGapBelow() {
            return getBottomMargin();
        }

        public GapPainter getGapPainter() {
            return getBottomMarginPainter();
        }

        public boolean isHeader() {
            return HEADER_BUILDER;
        }

        public boolean isFooter() {
            return !HEADER_BUILDER;
        }
    }

    private final TitleOptions options;

    /**
     * @param header  true - header, false - footer
     * @param options the look of the title.
     */
    public AbstractReportTitleBuilder(boolean header, TitleOptions options) {
        super(header);
        this.options = options;
    }

    /**
     * @param header              true - header, false - footer
     * @param titleColor          the color of the text.
     * @param titleFont           the font of the text.
     * @param titleInsetTop       the space above the text.
     * @param titleInsetBottom    the space below the text.
     * @param horizontalAlignment LEFT, CENTER or RIGHT of SwingConstants.
     */
    public AbstractReportTitleBuilder(boolean header, Color titleColor, Font titleFont,
            int titleInsetTop, int titleInsetBottom, int horizontalAlignment) {
        this(header, new TitleOptions(titleFont, titleInsetTop, titleInsetBottom));
        options.setForegroundColor(titleColor);
        options.setHorizontalAlignment(horizontalAlignment);
    }

    /**
     * Builds a new title decoration showing the given text.
     */
    protected JComponent buildTitlePanel(String titleText) {
        return new TitlePanel(titleText);
    }
}
