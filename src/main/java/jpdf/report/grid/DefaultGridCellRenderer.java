package jpdf.report.grid;

import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

import jpdf.report.ReportStandardizer;

/**
 * A Grid Cell Renderer for labels: the value's text, which may be HTML, from the top-left corner
 * of the cell. The background is transparent.
 */
public class DefaultGridCellRenderer extends JLabel
                                     implements GridCellRenderer {

    /**
     * The space kept between the cell's edges and its content.
     */
    public static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(4, 4, 4, 4);

    public DefaultGridCellRenderer() {
        setVerticalAlignment(TOP);
        setHorizontalAlignment(LEFT);
        setBorder(DEFAULT_BORDER);
        setOpaque(false);
        setFont(ReportStandardizer.getDefaultSectionContentFont());
    }
    public void paintCell(Graphics2D g){
        paint(g);
    }
    public void setCellValue(Object value, int rowIndex, int columnIndex){
        // A null value shows as empty text.
        setText((value==null) ? "" : value.toString());
    }
}
