package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * Appearance settings for a report title. The defaults are white background, black text, zero
 * insets and LEFT alignment. The font is required when the object is built.
 */
public class TitleOptions implements Cloneable
{
    /**
     * The color of the title's background.
     */
    private Color backgroundColor = Color.WHITE;

    /**
     * The color of the title's text.
     */
    private Color foregroundColor = Color.BLACK;

    /**
     * The Font to use to configure the Graphics object to print the title with.
     */
    private Font font = null;

    /**
     * The space above the title.
     */
    private int topInset = 0;

    /**
     * The space below the title.
     */
    private int bottomInset = 0;

    /**
     * The alignment for the text.  This must be one of: SwingConstants.LEFT,
     * SwingConstants.CENTER, SwingConstants.RIGHT.  The default value is
     * SwingConstants.LEFT.
     */
    private int horizontalAlignment = javax.swing.SwingConstants.LEFT;

    /**
     * Constructor.
     *
     * @param font The Font to use to configure the Graphics object to print the title with.
     * @param topInset the space above the first line of the title.
     * @param bottomInset the space below the last line of the title.
     */
    public TitleOptions(Font font, int topInset, int bottomInset)
    {
        this(font, topInset, bottomInset, false);
    }

    /**
     * Constructor.
     *
     * @param font The Font to use to configure the Graphics object to print the title with.
     * @param topInset the space above the first line of the title.
     * @param bottomInset the space below the last line of the title.
     * @param centered true indicates the text should be centered.
     */
    public TitleOptions(Font font,
                        int topInset,
                        int bottomInset,
                        boolean centered)
    {
        if (font == null)
            throw new IllegalArgumentException("The Font cannot be NULL.");

        this.font = font;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
        // The boolean can only select CENTER or LEFT. RIGHT has to be set afterwards through
        // setHorizontalAlignment.
        setCentered(centered);
    }

    public Insets buildInsets()
    {
        return TitleOptions.buildInsets(getTopInset(), getBottomInset());
    }

    public static Insets buildInsets(int topInset, int bottomInset)
    {
        // The left inset is always 1 and the right inset always 0, whatever the arguments.
        Insets insets = new Insets(topInset, 1,
                bottomInset, 0);

        return insets;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares the Color and Font instances. Neither class has mutators,
        // and the setters here replace the references, so changing one copy does not affect the
        // other.
        return super.clone();
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    public int getBottomInset()
    {
        return bottomInset;
    }

    public Font getFont()
    {
        return font;
    }

    public Color getForegroundColor()
    {
        return foregroundColor;
    }

    public int getHorizontalAlignment()
    {
        return horizontalAlignment;
    }

    public int getTopInset()
    {
        return topInset;
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public void setBottomInset(int bottomInset)
    {
        this.bottomInset = bottomInset;
    }

    public void setCentered(boolean val)
    {
        // Passing false sets LEFT, which also overwrites an earlier RIGHT alignment.
        setHorizontalAlignment(val ? javax.swing.SwingConstants.CENTER : javax.swing.SwingConstants.LEFT);
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    /**
     * Replaces the font with one of the same face and the given size.
     *
     * @param newFontSize the new point size.
     *
     * @see java.awt.Font#deriveFont(float)
     */
    public void setFontSize(int newFontSize)
    {
        // Keeps the current font's family and style. An int size of 12 becomes 12.0f points.
        this.font = font.deriveFont((float)newFontSize);
    }

    public void setForegroundColor(Color foregroundColor)
    {
        this.foregroundColor = foregroundColor;
    }

    public void setHorizontalAlignment(int horizontalAlignment)
    {
        if ((horizontalAlignment != javax.swing.SwingConstants.LEFT)   &&
            (horizontalAlignment != javax.swing.SwingConstants.CENTER) &&
            (horizontalAlignment != javax.swing.SwingConstants.RIGHT))
        {
            throw new IllegalArgumentException(
            "The Horizontal Alignment must be one of: " +
            "SwingConstants.LEFT, SwingConstants.CENTER, or " +
            "SwingConstants.RIGHT");
        }

        this.horizontalAlignment = horizontalAlignment;
    }

    public void setTopInset(int topInset)
    {
        this.topInset = topInset;
    }
}
