/*
 * Renders a data cell after optionally passing the value through a java.text.Format. It then
 * overrides font, foreground and background with any values set on this renderer. Number factory
 * methods build right-aligned renderers with a right margin, given either directly or as a minimum
 * enforced on a supplied border. The preferred width can be widened by a fixed padding.
 */
package jpdf.report.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class FormattedCellRenderer extends ReportDataCellRenderer {
    private Format cellFormat = null;
    private Font cellFont = null;
    private Color cellBackgroundColor = null;
    private Color cellForegroundColor = null;
    /**
     * Extra pixels added to the preferred width; zero or a negative value leaves the width
     * unchanged.
     */
    private int cellWidthPadding = 0;

    public FormattedCellRenderer() {
        super();
    }

    public FormattedCellRenderer(Format format) {
        super();
        setCellFormat(format);
    }

    public FormattedCellRenderer(Format format, int alignment) {
        super();
        setCellFormat(format);
        setHorizontalAlignment(alignment);
    }

    /**
     * Only the right margin comes from horizontalPadding; the other sides keep MARGIN_WIDTH, so
     * padding 5 gives insets 1, 1, 1, 5.
     */
    public static FormattedCellRenderer buildNumberFormatInstance(
            NumberFormat numberFormat, int horizontalPadding) {
        Border border = null;
        FormattedCellRenderer renderer = new FormattedCellRenderer(
                numberFormat, SwingConstants.RIGHT);

        border = BorderFactory.createEmptyBorder(BasicReportCellRenderer.MARGIN_WIDTH,
                BasicReportCellRenderer.MARGIN_WIDTH,
                BasicReportCellRenderer.MARGIN_WIDTH, horizontalPadding);

        renderer.setBorder(border);
        
        return (renderer);
    }

    /**
     * Unlike the padding variant, this keeps the supplied border and only grows it so its right
     * inset is at least mimimumRightInset.
     */
    public static FormattedCellRenderer buildNumberFormatInstance(
            NumberFormat numberFormat, Border border, int mimimumRightInset) {
        Border candidateBorder = null;
        FormattedCellRenderer renderer = new FormattedCellRenderer(
                numberFormat, SwingConstants.RIGHT);

        // Insets are measured against the newly built renderer, so this call must come after
        // construction.
        candidateBorder = renderer.withMinimumRightInset(border,
                mimimumRightInset);

        renderer.setBorder(candidateBorder);
        
        return (renderer);
    }

    public Color getCellBackgroundColor() {
        return (cellBackgroundColor);
    }

    public Font getCellFont() {
        return (cellFont);
    }

    public Color getCellForegroundColor() {
        return (cellForegroundColor);
    }

    public Format getCellFormat() {
        return (cellFormat);
    }

    public int getCellWidthPadding() {
        return (cellWidthPadding);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        
        if (cellWidthPadding > 0) {
            // With padding 10 and a measured width of 40, the reported width is 50.
            size.width += cellWidthPadding;
        }
        
        return (size);
    }

    /**
     * Formats the value with the cell format, if one is set, before rendering.
     * 
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = null;

        // Formatting runs before the superclass call so the formatted string is what becomes the
        // text; a null value skips formatting and ends up as empty text.
        if (cellFormat != null) {
            // Format value
            if (value != null) {
                // A value the format cannot handle, such as a String given to a NumberFormat,
                // throws; the error is swallowed and the raw value is shown unformatted.
                try {
                    value = cellFormat.format(value);
                } catch (Throwable t) {
                    // Ignore
                }
            }
        }

        component = super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);

        // These overrides run after the superclass has copied the table's font and colours and
        // applied any CustomizableCellTable customization, so a non-null setting wins over both.
        if (cellFont != null) {
            component.setFont(cellFont);
        }

        if (cellForegroundColor != null) {
            component.setForeground(cellForegroundColor);
        }

        if (cellBackgroundColor != null) {
            component.setBackground(cellBackgroundColor);
        }

        return (component);
    }

    public void setCellBackgroundColor(Color color) {
        this.cellBackgroundColor = color;
    }

    public void setCellFont(Font font) {
        this.cellFont = font;
    }

    public void setCellForegroundColor(Color color) {
        this.cellForegroundColor = color;
    }

    public void setCellFormat(Format format) {
        this.cellFormat = format;
    }

    public void setCellWidthPadding(int padding) {
        this.cellWidthPadding = padding;
    }

    /**
     * Returns a border with at least <code>minimumRightInset</code>. If the
     * incoming border's right inset is already that big or larger, the
     * original border is returned. Otherwise, an empty border with the
     * additional difference is added to the original.
     * 
     * @param border
     * @param minimumRightInset
     * @return New border
     */
    private Border withMinimumRightInset(Border border, int minimumRightInset) {
        int actualRightInset = 0;
        Border returnValue = null;

        // A right inset of 2 with a minimum of 6 wraps the border with an extra empty right inset
        // of 4, for 6 in total.
        actualRightInset = border.getBorderInsets(this).right;

        if (actualRightInset >= minimumRightInset) {
            returnValue = border;
        } else {
            returnValue = BorderFactory
                    .createCompoundBorder(
                            border,
                            BorderFactory.createEmptyBorder(0, 0, 0,
                                    minimumRightInset - actualRightInset));
        }

        return (returnValue);
    }
}
