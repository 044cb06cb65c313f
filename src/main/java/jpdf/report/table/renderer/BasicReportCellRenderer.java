/*
 * Renders a table cell by turning the value into the component's text and returning the same
 * instance for every cell, so one object is reused and reconfigured on each call. The constructors
 * set alignment, opacity, colours, font and a border. They take defaults or the values from title
 * options. The border setters either wrap a given border or copy only its insets into an empty
 * border.
 */
package jpdf.report.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import jpdf.printer.swing.PrintCellRenderer;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.TitleOptions;

public class BasicReportCellRenderer extends PrintCellRenderer implements
        TableCellRenderer, Serializable, SwingConstants {
    /**
     * Inset in pixels on every side of DEFAULT_BORDER, also used by FormattedCellRenderer for its
     * top, left and bottom margins.
     */
    public static final int MARGIN_WIDTH = 1;
    public static final Border DEFAULT_BORDER = BorderFactory
            .createEmptyBorder(MARGIN_WIDTH, MARGIN_WIDTH, MARGIN_WIDTH,
                    MARGIN_WIDTH);

    public BasicReportCellRenderer() {
        this(TOP);
    }

    public BasicReportCellRenderer(int verticalAlignment) {
        setVerticalAlignment(verticalAlignment);
        setOpaque(true);
        setBackground(Color.WHITE);

        setBorder(DEFAULT_BORDER);
        setFont(ReportStandardizer.getDefaultSectionContentFont());
    }

    public BasicReportCellRenderer(TitleOptions options, int verticalAlignment) {
        setVerticalAlignment(verticalAlignment);
        setHorizontalAlignment(options.getHorizontalAlignment());
        setFont(options.getFont());
        setBackground(options.getBackgroundColor());
        setForeground(options.getForegroundColor());
        setOpaque(true);
        // Only the options' insets are kept, as an empty border, so title cells get padding but no
        // drawn line.
        setEmptyBorder(options.buildInsets());
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {
        // Table, selection, focus, row and column are ignored here; subclasses apply per-cell
        // styling after calling this.
        setValue(value);
        return this;
    }

    public void setCellValueBorder(Border border) {
        setBorder(new CellValueBorder(border));
    }

    public void setEmptyBorder(Border border) {
        // Copies only the border's insets, as measured against this component; the border's own
        // painting is dropped.
        setEmptyBorder(border.getBorderInsets(this));
    }

    public void setEmptyBorder(Insets insets) {
        setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left,
                insets.bottom, insets.right));
    }

    protected void setValue(Object value) {
        // A null value shows as empty text rather than the word null.
        setText((value == null) ? "" : value.toString());
    }
}
