package jpdf.report.table.renderer;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import jpdf.report.table.CustomizableCellTable;
import jpdf.report.text.WrappedPlainTextPanel;

public class WrappedTextCellRenderer extends WrappedPlainTextPanel implements WrappedRenderer {
    public WrappedTextCellRenderer(Font font) {
        // The placeholder text is replaced on every render call.
        super("Empty", font);

        // To match other text renderers, use the same border insets.
        setBorder(ReportDataCellRenderer.DEFAULT_BORDER);

        setOpaque(true);
        setAntialiasing(false); 
        setMinimumBreakWidth(0); // Incorporate all text into output
    }

    @Override
    public int getRequiredTextHeight() {
        // Reports 2 pixels more than the panel computes.
        return super.getRequiredTextHeight() + 2;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        TableColumnModel columnModel = table.getColumnModel();
        int columnWidth = 0;

        // The cast needs String or null values; any other type throws ClassCastException.
        setText((String) value);
        setTextFont(table.getFont(), true);

        setBackground(table.getBackground());
        setForeground(table.getForeground());

        // Text width is the column less the intercell spacing and 2. For example, a 100-pixel
        // column with spacing 1 gives 97.
        columnWidth = columnModel.getColumn(column).getWidth()
                - table.getIntercellSpacing().width - 2;

        // Set the size back to the client, so that it can calculate
        // the needed size to render this renderer.
        setSize(columnWidth, 10121);

        // Runs after the table colors are applied so the customization can override them.
        if (table instanceof CustomizableCellTable) {
            ((CustomizableCellTable) table).customizeCell(row, column, this);
        }

        return (this);
    }

    /**
     * Intentionally a no-op.
     * 
     * @see javax.swing.JComponent#invalidate()
     */
    @Override
    public void invalidate() {
    }

    /**
     * Intentionally a no-op.
     * 
     * @see java.awt.Component#repaint(long, int, int, int, int)
     */
    @Override
    public void repaint(long tm, int x, int y, int width, int height) {
    }

    /**
     * Intentionally a no-op.
     * 
     * @see javax.swing.JComponent#repaint(java.awt.Rectangle)
     */
    @Override
    public void repaint(Rectangle r) {
    }

    /**
     * Intentionally a no-op.
     * 
     * @see java.awt.Component#repaint()
     */
    @Override
    public void repaint() {
    }

    /**
     * Intentionally a no-op.
     * 
     * @see java.awt.Component#revalidate()
     */
    @Override
    public void revalidate() {
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Layout is done here directly because validate, invalidate and revalidate are no-ops and
        // would never trigger it.
        doLayout();
    }

    /**
     * Implements a no-op version.
     *
     * @see java.awt.Component#validate()
     */
    @Override
    public void validate() {
     // Do nothing on purpose.
    }
}
