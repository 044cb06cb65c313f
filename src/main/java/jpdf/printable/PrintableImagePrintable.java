package jpdf.printable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * The {@code PrintableImagePrintable} class decorates a
 * {@link java.awt.print.Printable} with the ability to "pre-render" a page to a
 * {@link java.awt.Image} instance, and then draw the pre-rendered image.
 *
 * <p>If the delegate printable does not support the specific page index,
 * then the image is not drawn.</p>
 *
 * <p>The page's original dimensions can be increased by a scale factor, and
 * the image is then scaled back down when drawn.  The scale factor must be
 * between {@code 1.0} and {@code 3.0}.</p>
 *
 * <p>The image is created once and reused for subsequent pages, and is
 * created again when a page's size differs from the cached image.</p>
 */
public class PrintableImagePrintable
    implements Printable {

    /**
     * Stores the intermediate {@link Image} instance.
     */
    private Image image = null;

    /**
     * Stores the {@link Printable} from which to create the intermediate
     * {@code Image} instance.
     */
    private final Printable printable;

    /**
     * Stores the scale factor by which to increase the size of the rendered
     * {@code Image} instance.
     */
    private final float scale;

    /**
     * Constructs a {@code PrintableImagePrintable} instance that
     * delegates to the specified {@link Printable} when rendering the image.
     * The scale factor of the generated {@code Image} is set to "1.0"
     * (i.e. the size is unchanged).
     *
     * @param delegate  The {@code Printable} that is the logical parent of
     *        this class instance.
     */
    public PrintableImagePrintable(Printable delegate)
    {
        this(delegate, 1.0f);
    }

    /**
     * Constructs a {@code PrintableImagePrintable} instance that
     * delegates to the specified {@link Printable} when rendering the image.
     * The specified scale factor of the generated image must be between
     * {@code 1.0} and {@code 3.0}.
     *
     * @param delegate  The {@code Printable} that is the logical parent of
     *        this class instance.
     * @param scaleFactor  The scale factor of the generated {@code Image}.
     *
     * @throws IllegalArgumentException  If the specified scale factor is less
     *         than "1.0" or greater than "3.0".
     */
    public PrintableImagePrintable(Printable delegate, float scaleFactor) {

        final String prefix = "Invalid Scale Factor (";
        final String suffix = ").  Must be between 1,0 and 3.0.";
        String text = null;

        // Both bounds are inclusive; a factor below 1.0 would make the cached image smaller than
        // the page.
        if ((scaleFactor < 1.0f) || (scaleFactor > 3.0f)) {
            text = prefix + scaleFactor + suffix;
            throw new IllegalArgumentException(text);
        }

        printable = delegate;
        scale = scaleFactor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
        throws PrinterException
    {
        Graphics2D graphics2D = (Graphics2D) graphics;
        Graphics2D g2D = null;    // for the cached image
        Image pageImage = getImage();
        Shape pageClip = null;
        float oneOverScale = 1.0f;
        int newWidth = 0;
        int newHeight = 0;
        int result = Printable.NO_SUCH_PAGE;

        // Adding 0.99 rounds fractional sizes up so the image covers the whole page: 595.3 points
        // at scale 2 gives 1190.6, stored as 1191. Fractions under 0.01 are dropped.
        newWidth = (int) ((pageFormat.getWidth() * scale) + 0.99);
        newHeight = (int) ((pageFormat.getHeight() * scale) + 0.99);

        // Create image if one is not yet available or its size does not match the page.

        if ((pageImage == null) || (pageImage.getWidth(null) != newWidth)
            || (pageImage.getHeight(null) != newHeight)) {
            // The image is sized from the current page's format and reused while later pages
            // have the same size.
            pageImage = createPageImage(graphics2D, newWidth,newHeight);
        }

        // Create graphics context of the image and clear the page background
        // to all white.

        g2D = (Graphics2D) pageImage.getGraphics();
        g2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
            RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2D.setColor(Color.WHITE);
        // Because the image is reused, it is cleared to white on each call; otherwise the previous
        // page would show through.
        g2D.fillRect(0, 0, newWidth, newHeight);

        // Scale the area being drawn by the scale factor.

        if (scale != 1.0) {
            // The delegate draws in page units, and the image receives them enlarged by the scale.
            g2D.scale(scale, scale);
        }

        // Set up the drawing area hint.  'Result' flags if the delegate's
        // print command is valid.

        pageClip = graphics2D.getClip();
        // The clip is set after scaling, so the target's clip is read in the delegate's page
        // units.
        g2D.setClip(pageClip);
        try {
            result = printable.print(g2D, pageFormat, pageIndex);
        } finally {
            // The graphics are released even when the delegate throws, and the exception still
            // reaches the caller.
            g2D.dispose();
        }

        // If the delegate is able to draw the page without error, then
        // copy the partially rendered page to the real graphics.

        if (result == Printable.PAGE_EXISTS) {

                // Reverse the scale factor that was applied to the 'Image'
                // and scale the page during the 'drawImage'.

            if (scale != 1.0) {
                oneOverScale = 1.0f / scale;
                // This undoes the enlargement: at scale 2, a 1224 by 1584 image is drawn at 612 by
                // 792. The target keeps this scale after the method returns.
                graphics2D.scale(oneOverScale, oneOverScale);
            }

            // The image is drawn at the origin, so it covers the page from its corner, margins
            // included; transparent pixels show white.
            graphics2D.drawImage(pageImage, 0, 0, Color.WHITE, null);
        }

        return result;
    }

    /**
     * Creates a compatible image with the specified width and height based on
     * the configuration of the <code>GraphicsConfiguration</code> of the
     * underlying <code>Graphics2D</code>, and stores it as the current image.
     */
    private Image createPageImage(Graphics2D graphics2D,
        int width, int height)
    {
        // The image matches the target device's configuration and is kept in the field for later
        // pages.
        image =
            graphics2D.getDeviceConfiguration().createCompatibleImage(width,
                height);

        return image;
    }

    /**
     * Gets a reference to the current {@link Image} instance.
     *
     * @return The {@code Image} instance that is maintained by this class.
     */
    private Image getImage() {

        return image;
    }
}
