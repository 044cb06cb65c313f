package jpdf.report.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.font.GlyphVector;

import javax.swing.border.AbstractBorder;

import jpdf.printer.text.PrintTextUtility;

/**
 * A Title Border that can be printed to a PDF.
 *
 */
public class PrintableTitledBorder extends AbstractBorder {

    /**
     * The border that will be drawn inside this one.
     */
    private final AbstractBorder innerBorder;

    /**
     * The title's GlyphVector
     */
    private final GlyphVector titleGlyphs;

    /**
     * The title's color.
     */
    private final Color titleColor;

    /**
     * This Border's and its title's font size.
     */
    private final int fontSize;

    /**
     * The amount that the title needs to be offset so that it stays on the
     * top of the border withOUT being clipped.
     */
    private final int titleOffset;

    /**
     * The width of the title.
     */
    private final int titleWidth;

    /**
     * Creates a new PrintableTitledBorder with the given inner border and
     * title.
     *
     * @param title       the text that will be used as this Border's title.
     * @param innerBorder the inner Border.
     * @param titleFont   the title's Font.
     * @param titleColor  the title's color.
     */
    public PrintableTitledBorder(String title, AbstractBorder innerBorder, Font titleFont, Color titleColor) {
        this.innerBorder = innerBorder;
        this.titleGlyphs = PrintTextUtility.createGlyphVector(titleFont, title, true);
        this.titleColor = titleColor;

        fontSize = titleFont.getSize();
        // Half the font size, rounded to nearest: size 12 gives 6, size 11 gives 6.
        titleOffset = (int) (fontSize / 2f + .5f);

        titleWidth = PrintTextUtility.getGlyphVectorVisibleWidth(titleGlyphs);

    }

    /**
     * Paints the title on part of the border.
     *
     * @param c      {@inheritDoc}
     * @param g      {@inheritDoc}
     * @param x      {@inheritDoc}
     * @param y      {@inheritDoc}
     * @param width  {@inheritDoc}
     * @param height {@inheritDoc}
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color origColor = g.getColor();
        // Moving the inner border down by titleOffset centres its top line on the title text.
        // Shrinking the height by the same amount keeps its bottom edge at y + height.
        int tempY = y + titleOffset, tempHeight = height - titleOffset;

        // Draw the inner border.
        innerBorder.paintBorder(c, g, x, tempY, width, tempHeight);

        // Draw the title.
        x += 15;
        // Returns tempY to the top of the area. The title box is drawn 15 units in from the left
        // edge.
        tempY -= titleOffset;

        g.setColor(Color.WHITE);
        // The white box hides the inner border's top line behind the title. It is 10 units wider
        // than the text to leave 5 units of padding on each side.
        g.fillRect(x, tempY, titleWidth + 10, fontSize + 1);

        x += 5;
        // Baseline for the glyphs, fontSize - 2 below the top of the box.
        tempY += (fontSize - 2);

        g.setColor(titleColor);
        PrintTextUtility.drawGlyphVector(titleGlyphs, x, tempY, g);
        // Restores the caller's color so later painting on this Graphics is unaffected.
        g.setColor(origColor);
    }

    /**
     * Returns the insets of this PrintableTitledBorder.
     *
     * @param c {@inheritDoc}
     * @return the insets.
     */
    @Override
    public Insets getBorderInsets(Component c) {
        Insets insets = innerBorder.getBorderInsets(c);
        // The top inset is always fontSize + 4, whatever the inner border's own top inset is. The
        // other three sides come from the inner border.
        insets.top = fontSize + 4;
        return insets;
    }

    /**
     * Populates <code>insets</code> with this PrintableTitledBorder's insets
     * and returns it.
     *
     * @param c      {@inheritDoc}
     * @param insets {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets = innerBorder.getBorderInsets(c, insets);
        // The same rule as the single-argument overload, applied to the caller's Insets.
        insets.top = fontSize + 4;
        return insets;
    }

}
