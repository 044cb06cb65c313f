package jpdf.report.form;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * A divider of two horizontal lines across the panel's width, each with its
 * own width and color.
 */
public class DoubleDividerPanel extends FormPanel
{
    // ==========================================
    // constant variables
    // ==========================================

    private final BasicStroke firstStroke;
    private final BasicStroke secondStroke;
    private final int firstLineY;
    private final int lineSpacing;

    // ==========================================
    // variables
    // ==========================================

    private Color firstLineColor = Color.BLACK;
    private Color secondLineColor = Color.BLACK;

    // ==========================================
    // Constructors
    // ==========================================

    /**
     * @param firstLineWidth the width of the upper line.
     * @param secondLineWidth the width of the lower line.
     * @param firstLineY the distance from the top to the upper line.
     * @param lineSpacing the distance from the upper line to the lower one.
     */
    public DoubleDividerPanel(final float firstLineWidth,
                              final float secondLineWidth,
                              final int firstLineY,
                              final int lineSpacing)
    {
        super(null);

        firstStroke = new BasicStroke(firstLineWidth);
        secondStroke = new BasicStroke(secondLineWidth);
        this.firstLineY = firstLineY;
        this.lineSpacing = lineSpacing;
    }

    // ==========================================
    // public methods
    // ==========================================

    public void setFirstLineColor(final Color color)
    {
        firstLineColor = color;
    }

    public void setSecondLineColor(final Color color)
    {
        secondLineColor = color;
    }

    // ==========================================
    // protected methods
    // ==========================================

    protected void paintComponent(final Graphics graphics)
    {
        super.paintComponent(graphics);

        final Graphics2D g2D = (Graphics2D) graphics.create();
        final int width = getWidth();
        final int secondLineY = firstLineY + lineSpacing;

        g2D.setColor(firstLineColor);
        g2D.setStroke(firstStroke);
        g2D.drawLine(0, firstLineY, width, firstLineY);
        g2D.setColor(secondLineColor);
        g2D.setStroke(secondStroke);
        g2D.drawLine(0, secondLineY, width, secondLineY);
        g2D.dispose();
    }

// End of DoubleDividerPanel ==================================================
}
