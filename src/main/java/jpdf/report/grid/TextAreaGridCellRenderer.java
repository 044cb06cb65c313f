/*
 * A word-wrapping JTextArea with a transparent background, the default grid border and the section
 * font, used as a grid cell: setCellValue loads a value's text, then paintCell paints it onto the
 * given canvas.
 */
package jpdf.report.grid;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JTextArea;

import jpdf.printer.TextAreaPrinter;
import jpdf.report.ReportStandardizer;

/**
 * A Grid Cell Renderer for JTextAreas.
 * The background is transparent.
 * The font and border are suitable for printing.
 */
public class TextAreaGridCellRenderer extends JTextArea
                                      implements GridCellRenderer{

    public TextAreaGridCellRenderer(){
        setLineWrap(true);
        setWrapStyleWord(true);
        setBorder(DefaultGridCellRenderer.DEFAULT_BORDER);
        setOpaque(false);
        setFont(ReportStandardizer.getDefaultSectionContentFont());
        setText("ABC");
        TextAreaPrinter.configureForPrinting(this);
    }
    /**
     * These layout and repaint overrides do nothing, so the text changes made for each cell queue
     * no Swing layout or repaint work.
     */
    public void invalidate(){}
    public void paintCell(Graphics2D g){
        paint(g);
    }
    public void repaint(long i, int j, int k, int l, int i1){}
    public void repaint(Rectangle rectangle){}
    public void repaint(){}
    public void revalidate(){}
    public void setCellValue(Object value, int rowIndex, int columnIndex){
        // A null value leaves the cell blank rather than printing "null".
        setText((value==null) ? "" : value.toString());
    }
    public void validate(){}
}
