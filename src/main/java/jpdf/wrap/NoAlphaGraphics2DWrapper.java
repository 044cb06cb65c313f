package jpdf.wrap;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Transparency;

/**
 * Graphics2D wrapper which converts all transparency
 * colors to their opaque equivalent.
 * <p>
 *
 * Alpha settings on images are still used.
 * <p>
 *
 * By default, replaces the following transparent settings
 * (see <code>DefaultPaintFactory</code> class for more
 * information).
 * <ul>
 * <li><code>setBackground()</code>:  alpha --&gt; opaque version</li>
 * <li><code>setColor()</code>:  alpha --&gt; opaque version</li>
 * <li><code>setPaint()</code>: <code>GradientPaint</code> is replaced
 * by its first color, other <code>java.awt</code> gradient paints by
 * <code>Color.LIGHT_GRAY</code>; transparent colors are made opaque and
 * other transparent paints are set to <code>Color.white</code></li>
 * </ul>
 * Settings can be customized by calling the constructor
 * which accepts a <code>PaintFactory</code>.
 *
 */
public class NoAlphaGraphics2DWrapper extends Graphics2DWrapper {

    protected final PaintFactory PAINT_FACTORY;

    /**
     * Interface for user defined Paint Factory.
     */
    public static interface PaintFactory {

        /**
         * Build a replacement color.
         *
         * @param rgba  the prior alpha color
         * 
         * @return      the replacement non-alpha version
         */
        public Color buildReplacementColor(Color rgba);

        /**
         * Build a replacement paint.
         *
         * @param rgba  the prior alpha paint
         *
         * @return      the replacement non-alpha version
         */
        public Paint buildReplacementPaint(Paint rgba);
    }

    /**
     * Simple Paint Factory which replaces transparency
     * with opaque colors.
     */
    public static class DefaultPaintFactory implements PaintFactory {

        /**
         * Construct a replacement color.
         *
         * @param rgba  the prior alpha color
         *
         * @return      the replacement non-alpha version
         */
        public Color buildReplacementColor(Color rgba) {

            // A null color is passed through unchanged.
            if(rgba == null) {

                return(rgba);

            } else if(rgba.getAlpha() < 255) {

                // Any alpha below 255 is blended toward white, so a partly transparent color
                // becomes the opaque color it would show over a white page.
                return(NoAlphaGraphics2DWrapper.createOpaqueColor(rgba));
            }

            return(rgba);
        }

        /**
         * Construct a replacement paint.
         *
         * @param rgba  the prior alpha paint
         *
         * @return      the replacement non-alpha version
         */
        public Paint buildReplacementPaint(Paint rgba) {

            String paintName = null;
            Paint replacementPaint = null;

            if(rgba == null) {

                return(rgba);
            }

            // start with the original paint
            replacementPaint = rgba;

            // replace gradient paints with a simple color
            paintName = rgba.getClass().getName();
            // A GradientPaint is reduced to its first color. If that color is transparent, the
            // check below still makes it opaque.
            if(rgba instanceof GradientPaint) {

                replacementPaint = ((GradientPaint)replacementPaint).getColor1();

            } else if(paintName.startsWith("java.awt.") &&
                paintName.endsWith("GradientPaint")) {

                   replacementPaint = Color.LIGHT_GRAY;
            }

            // make opaque if transparent
            if(replacementPaint.getTransparency() != Transparency.OPAQUE) {

                if(replacementPaint instanceof Color) {

                    replacementPaint = NoAlphaGraphics2DWrapper.createOpaqueColor(
                        (Color)replacementPaint);

                } else {  // all other cases, use white

                    replacementPaint = Color.white;
                }
            }

            return(replacementPaint);
        }
    }

    /**
     * Create a new instance using the default PaintFactory.
     *
     * @param graphics2D  target Graphics2D
     */
    public NoAlphaGraphics2DWrapper(Graphics2D graphics2D) {

        this(graphics2D, new DefaultPaintFactory());
    }

    /**
     * Create a new instance using the specified PaintFactory
     * instance, or the default if null.
     *
     * @param graphics2D    target Graphics2D
     * @param paintFactory  user-defined PaintFactory
     */
    public NoAlphaGraphics2DWrapper(Graphics2D graphics2D,
                                    PaintFactory paintFactory) {

        super(graphics2D);

        // default paintFactory
        if(paintFactory == null) {

            paintFactory = new DefaultPaintFactory();
        }
        PAINT_FACTORY = paintFactory;
    }

    /* Graphics Methods */
    /**
     * {@inheritDoc}
     */
    @Override
    public Graphics create() {

        // Child graphics share the same factory, so copies apply the same replacement rules.
        return(new NoAlphaGraphics2DWrapper(
            (Graphics2D)TARGET_GRAPHICS.create(), PAINT_FACTORY));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Graphics create(int x, int y, int width, int height) {

        Graphics2D g2d = null;
        g2d = (Graphics2D)TARGET_GRAPHICS.create(x, y, width, height);

        return(new NoAlphaGraphics2DWrapper(g2d, PAINT_FACTORY));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColor(Color color) {

        TARGET_GRAPHICS.setColor(PAINT_FACTORY.buildReplacementColor(color));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBackground(Color color) {

        TARGET_GRAPHICS.setBackground(PAINT_FACTORY.buildReplacementColor(color));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPaint(Paint paint) {

        TARGET_GRAPHICS.setPaint(PAINT_FACTORY.buildReplacementPaint(paint));
    }

    /**
     * Construct a color which is a copy of the specified
     * <code>Color</code> with all traces of transparency
     * removed.
     *
     * @param rgba  the <code>Color</code> to be converted
     * @return      an opaque version of the specified
     *              <code>Color</code>
     */
    public static Color createOpaqueColor(Color rgba) {

        // The color is mixed with white in proportion to its transparency, with each channel
        // truncated to an int. For example, alpha 0 gives m = 1 and white (255, 255, 255), and
        // alpha 255 gives m = 0 and the color unchanged. Channels stay within 0..255 because m
        // stays within 0..1.
        float alpha = 0;
        int red = 0;
        int green = 0;
        int blue = 0;
        float m = 0.0f;
        Color opaqueColor = null;

        alpha = rgba.getAlpha();
        red = rgba.getRed();
        green = rgba.getGreen();
        blue = rgba.getBlue();

        m = 1.0f - (alpha / 255.0f);

        opaqueColor = new Color(red + (int)(m * (255 - red)),
                                green + (int)(m * (255 - green)),
                                blue + (int)(m * (255 - blue)));

        return(opaqueColor);
    }
}
