package jpdf.report.form;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;

import javax.swing.border.Border;

import jpdf.report.form.painter.VerticalTextPainter;

/**
 * Panel that shows one text string through a VerticalTextPainter. It takes no child components,
 * and its preferred size follows the painter unless one has been set.
 */
public class VerticalTextPanel extends FormPanel
{
    // ==========================================
    // constant variables
    // ==========================================
    private final VerticalTextPainter painter;

    // ==========================================
    // Constructors
    // ==========================================

    /**
     * Use default preferred size measurements and default painter configuration
     * options.
     *
     * @param text the text String to display.
     * @param font the display Font of the text.
     * @param color the display Color for the text.
     * @param downward the text direction flag passed to the painter; true paints top to bottom.
     */
    public VerticalTextPanel(final String text,
                             final Font font,
                             final Color color,
                             final boolean downward)
    {
        super(null);
        // All four constructors build the painter the same way; they differ only in what is handed
        // to FormPanel.
        painter = new VerticalTextPainter(text, font, color, 1, 1, downward);
    }

    /**
     * Use default preferred size measurements and default painter configuration
     * options.
     *
     * @param text the text String to display.
     * @param font the display Font of the text.
     * @param color the display Color for the text.
     * @param downward the text direction flag passed to the painter; true paints top to bottom.
     */
    public VerticalTextPanel(final String text,
                             final Font font,
                             final Color color,
                             final boolean downward,
                             final Border border)
    {
        // The border is handed to FormPanel; its insets then enter the measured preferred size and
        // shift the painted text.
        super(null, border);
        painter = new VerticalTextPainter(text, font, color, 1, 1, downward);
    }

    /**
     * Use default preferred size measurements and default painter configuration
     * options.
     *
     * @param text the text String to display.
     * @param font the display Font of the text.
     * @param color the display Color for the text.
     * @param downward the text direction flag passed to the painter; true paints top to bottom.
     */
    public VerticalTextPanel(final String text,
                             final Font font,
                             final Color color,
                             final boolean downward,
                             final Color backGround)
    {
        // The background color is handed to FormPanel, which paints before the text.
        super(null, backGround);
        painter = new VerticalTextPainter(text, font, color, 1, 1, downward);
    }

    /**
     * Use default preferred size measurements and default painter configuration
     * options.
     *
     * @param text the text String to display.
     * @param font the display Font of the text.
     * @param color the display Color for the text.
     * @param downward the text direction flag passed to the painter; true paints top to bottom.
     */
    public VerticalTextPanel(final String text,
                             final Font font,
                             final Color color,
                             final boolean downward,
                             final Border border,
                             final Color backGround)
    {
        super(null, border, backGround);
        painter = new VerticalTextPainter(text, font, color, 1, 1, downward);
    }


    // ==========================================
    // public methods
    // ==========================================

    /**
     * Returns the preferred size if one was set, else the painter's text size
     * plus the insets and a 2 pixel margin.
     *
     * @return the preferred size.
     */
    public Dimension getPreferredSize()
    {
        Dimension dim;

        // An explicitly set preferred size always wins over the measured text.
        if (isPreferredSizeSet()) return super.getPreferredSize();
        else
        {
            dim = new Dimension();

            Insets gap = getInsets();

            // This is recomputed on every call, so a changed border is reflected. Example: a
            // painter 12 wide and 80 high with 1-pixel insets on every side gives 16 by 84.
            dim.height = (painter.getHeight() + gap.top + gap.bottom + 2);
            dim.width = (painter.getWidth() + gap.left + gap.right + 2);

            return dim;
        }
    }

    // ==========================================
    // protected methods
    // ==========================================

    /**
     * Adds are not allowed on this class
     *
     * throws IllegalComponentStateException
     */
    protected void addImpl(Component comp, Object constraints, int index)
    {
        // Every Container.add overload ends up in addImpl, so any add fails here and the panel
        // never has children.
        throw new IllegalComponentStateException(
                "Components cannot be added to this panel.");
    }

    protected void paintComponent(final Graphics graphics)
    {
        Graphics2D target = (Graphics2D) graphics;
        Insets gap = getInsets();

        // paint the panel itself first
        super.paintComponent(target);

        // The painter draws from its own origin, so shifting by the insets keeps the text inside
        // the border.
        target.translate(gap.left, gap.top);
        painter.paint(target);
        // Undo the shift so anything painted afterwards with this Graphics starts at the panel's
        // origin again.
        target.translate(-gap.left, -gap.top);
    }
}
