/*
 * Turns a fixed HTML string into a report header or footer component. Each
 * buildDecorationComponent call creates a new pane that renders the HTML with the builder's
 * current default font, border and background. The pages and table arguments are ignored, so every
 * built decoration looks the same until a setter changes the builder.
 */
package jpdf.report.decoration;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.border.Border;

import jpdf.printer.GapPainter;
import jpdf.report.ReportStandardizer;

import priritec.gui.component.html.SynchronousHtmlPane;

/**
 * Report Decoration that displays HTML.
 *
 */
public class HtmlDecorationBuilder extends AbstractReportDecorationBuilder {
    /**
     * Reads the outer builder's fields when it is constructed, so setter calls affect only panes
     * built afterwards. The gap below comes from the builder's bottom margin and margin painter,
     * and header or footer placement comes from the builder's header flag.
     */
    private class HtmlDecorationEditorPane extends SynchronousHtmlPane implements ReportDecoration {

        private HtmlDecorationEditorPane() {
            super(HtmlDecorationBuilder.this.html, HtmlDecorationBuilder.this.getDefaultFont());
            applyStyle();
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

        /**
         * A null background leaves the pane transparent, and a null border leaves the pane's
         * existing border in place.
         */
        private void applyStyle() {
            Border border = getDecorationBorder();
            if (getBackgroundColor() == null) {
                setOpaque(false);
            } else {
                setOpaque(true);
                setBackground(getBackgroundColor());
            }

            if (border != null) {
                setBorder(border);
            }
        }
    }

    private final String html;
    private Border decorationBorder = null;
    private Font defaultFont = ReportStandardizer.getDefaultSectionContentFont();

    public HtmlDecorationBuilder(boolean header, String html) {
        super(header);
        this.html = html;
    }

    public JComponent buildDecorationComponent(ArrayList pages, JComponent table) {
        return new HtmlDecorationEditorPane();
    }

    public Border getDecorationBorder() {
        return decorationBorder;
    }

    public Font getDefaultFont() {
        return defaultFont;
    }

    public void setDecorationBorder(Border decorationBorder) {
        this.decorationBorder = decorationBorder;
    }

    public void setDefaultFont(Font defaultFont) {
        this.defaultFont = defaultFont;
    }
}
