package jpdf.wrap;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageObserver;

import priritec.gui.utility.ImageLoadWaiter;
import priritec.system.utility.ColorUtility;
import priritec.system.utility.ImageFilterUtility;
import priritec.system.utility.SystemUtility;

/**
 * Graphics2D wrapper which converts all colors and images
 * to their grayscale equivalent.
 *
 */
public class GrayscaleGraphics2DWrapper extends Graphics2DWrapper {

    /**
     * One filter instance serves every image converted through this wrapper and through no other
     * wrapper, since create() builds a new wrapper with its own filter.
     */
    private final ImageFilter grayscaleFilter =
        new ImageFilterUtility.GrayscaleColorFilter();

    /**
     * Create a new instance.
     *
     * @param graphics2D  target Graphics2D
     */
    public GrayscaleGraphics2DWrapper(Graphics2D graphics2D) {

        super(graphics2D);
    }

    /* Graphics Methods */
    /**
     * {@inheritDoc}
     */
    @Override
    public Graphics create() {

        // The child Graphics is wrapped again so that drawing done through copies is also
        // converted to grayscale.
        return(new GrayscaleGraphics2DWrapper(
            (Graphics2D)TARGET_GRAPHICS.create()));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Graphics create(int x, int y, int width, int height) {

        Graphics2D g2d = null;
        g2d = (Graphics2D)TARGET_GRAPHICS.create(x, y, width, height);

        return(new GrayscaleGraphics2DWrapper(g2d));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {

        // Each call builds a new filtered image and waits for it (at least 300 ms, see
        // waitForImageToLoad), so repeated draws of one image pay this cost every time.
        return(TARGET_GRAPHICS.drawImage(createGrayscaleImage(img),
            x, y, observer));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImage(Image img, int x, int y,
                             int width, int height, ImageObserver observer) {

        return(TARGET_GRAPHICS.drawImage(createGrayscaleImage(img),
            x, y, width, height, observer));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImage(Image img, int x, int y,
                             Color color, ImageObserver observer) {
        return(TARGET_GRAPHICS.drawImage(createGrayscaleImage(img),
            x, y, color, observer));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImage(Image img, int x, int y,
                             int width, int height, Color color,
                             ImageObserver observer) {

        return(TARGET_GRAPHICS.drawImage(createGrayscaleImage(img),
            x, y, width, height, color, observer));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImage(Image image, int destX1, int destY1,
                             int destX2, int destY2,
                             int sourceX1, int sourceY1,
                             int sourceX2, int sourceY2, ImageObserver observer) {

        return(TARGET_GRAPHICS.drawImage(createGrayscaleImage(image),
            destX1, destY1, destX2, destY2,
            sourceX1, sourceY1, sourceX2, sourceY2,
            observer));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImage(Image image, int destX1, int destY1,
                             int destX2, int destY2,
                             int sourceX1, int sourceY1,
                             int sourceX2, int sourceY2, Color color,
                             ImageObserver observer) {

        return(TARGET_GRAPHICS.drawImage(createGrayscaleImage(image),
            destX1, destY1, destX2, destY2,
            sourceX1, sourceY1, sourceX2, sourceY2,
            color, observer));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setColor(Color color) {

        TARGET_GRAPHICS.setColor(createGrayscaleColor(color));
    }
    /*
       Later Graphics2D Methods
     */
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImage(Image image, AffineTransform xform,
                             ImageObserver observer) {

        return(TARGET_GRAPHICS.drawImage(createGrayscaleImage(image),
            xform, observer));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(BufferedImage bufferedImage, BufferedImageOp op,
                          int x, int y) {

        // The op is applied to the grayscale copy, so it works on gray pixels rather than the
        // original colors.
        TARGET_GRAPHICS.drawImage(createGrayscaleBufferedImage(bufferedImage),
                                  op, x, y);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setBackground(Color color) {

        TARGET_GRAPHICS.setBackground(createGrayscaleColor(color));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setPaint(Paint paint) {

        // Only GradientPaint, TexturePaint and Color are converted. Any other Paint reaches the
        // target unchanged and keeps its colors.
        if(paint instanceof GradientPaint) {

            paint = createGrayscaleGradientPaint((GradientPaint)paint);

        } if(paint instanceof TexturePaint) {

            paint = createGrayscaleTexturePaint((TexturePaint)paint);

        } else if(paint instanceof Color) {

            paint = createGrayscaleColor((Color)paint);
        }

        TARGET_GRAPHICS.setPaint(paint);
    }

    /**
     * Construct a grayscale <code>BufferedImage</code>
     * from the specified image.
     *
     * @param bufferedImage  color <code>BufferedImage</code>
     * @return               grayscale <code>BufferedImage</code>
     */
    protected BufferedImage createGrayscaleBufferedImage(
        BufferedImage bufferedImage) {

        BufferedImage grayImage = null;
        Image image = null;
        Graphics g = null;
        int width, height;

        // A TYPE_BYTE_GRAY image is returned as the same instance, not a copy, and nothing waits
        // on it.
        if(bufferedImage.getType() == BufferedImage.TYPE_BYTE_GRAY) {

            grayImage = bufferedImage;

        // Images which are not already grayscale
        } else {

            width = bufferedImage.getWidth();
            height = bufferedImage.getHeight();

            // Create new BufferedImage type
            if(bufferedImage.getColorModel().hasAlpha()) {

                grayImage = new BufferedImage(width, height,
                                              BufferedImage.TYPE_INT_ARGB);

                // Create grayscale image and paint to new
                // BufferedImage
                image = createGrayscaleImage((Image)bufferedImage);
                g = grayImage.getGraphics();
                g.drawImage(image, 0, 0, width, height, null);
                g.dispose();

            // Images without transparency
            } else {

                grayImage = new BufferedImage(width, height,
                                              BufferedImage.TYPE_BYTE_GRAY);

                // Paint original BufferedImage to new BufferedImage
                g = grayImage.getGraphics();
                // For opaque images, drawing into a TYPE_BYTE_GRAY raster does the gray
                // conversion, and the filter is not used.
                g.drawImage(bufferedImage, 0, 0, width, height, null);
                g.dispose();
            }

            // A BufferedImage reports its width at once, so only the two fixed sleeps apply here.
            waitForImageToLoad(grayImage);
        }

        return(grayImage);
    }
    /**
     * Construct a grayscale color.
     *
     * @param rgbColor  RGB color to convert to grayscale
     * @return          grayscale color equivalent of the RGB color
     */
    protected Color createGrayscaleColor(Color rgbColor) {

        return(ColorUtility.toGrayscale(rgbColor));
    }
    /**
     * Construct a grayscale <code>GradientPaint</code> by converting
     * the original left and right colors to the gradient to
     * their grayscale colors and then creating a new
     * <code>GradientPaint</code> using these new colors.
     *
     * @param rgbGradientPaint  original <code>GradientPaint</code>
     * @return                  grayscale <code>GradientPaint</code>
     */
    protected GradientPaint createGrayscaleGradientPaint(
        GradientPaint rgbGradientPaint) {

        Color grayColor1 = createGrayscaleColor(rgbGradientPaint.getColor1());
        Color grayColor2 = createGrayscaleColor(rgbGradientPaint.getColor2());

        // Both end points and the cyclic flag are kept, so only the colors change.
        return(new GradientPaint(rgbGradientPaint.getPoint1(), grayColor1,
            rgbGradientPaint.getPoint2(), grayColor2,
            rgbGradientPaint.isCyclic()));
    }
    /**
     * Construct a grayscale image.
     *
     * @param image  original image which may contain color
     * @return       grayscale image
     */
    protected Image createGrayscaleImage(Image image) {

        FilteredImageSource filteredSource = null;
        Image grayImage = null;

        filteredSource = new FilteredImageSource(image.getSource(),
                                                 grayscaleFilter);
        // Toolkit images built from a FilteredImageSource are produced asynchronously. Drawing one
        // before its pixels exist can draw nothing, which is why the wait follows.
        grayImage = Toolkit.getDefaultToolkit().createImage(filteredSource);

        waitForImageToLoad(grayImage);

        return(grayImage);
    }
    /**
     * Construct a grayscale <code>TexturePaint</code> by converting
     * the original <code>BufferedImage</code> to a grayscale
     * <code>BufferedImage</code> and then creating a new
     * <code>TexturePaint</code> using it.
     *
     * @param rgbTexturePaint  original <code>TexturePaint</code>
     * @return                 grayscale <code>TexturePaint</code> copy of the
     *                         specified original <code>TexturePaint</code>
     */
    protected TexturePaint createGrayscaleTexturePaint(
        TexturePaint rgbTexturePaint) {

        BufferedImage grayImage = null;
        BufferedImage unscaledRgbTexture = null;

        unscaledRgbTexture = rgbTexturePaint.getImage();
        grayImage = createGrayscaleBufferedImage(unscaledRgbTexture);

        // The original anchor rectangle is kept, so tile size and placement are unchanged.
        return(new TexturePaint(grayImage, rgbTexturePaint.getAnchorRect()));
    }
    /**
     * Sleep before asking image if it has loaded.  Check
     * progress of loading and if still loading, use an
     * <code>ImageLoadWaiter</code> before returning, to
     * allow the image to finish loading.
     *
     * @param image  the <code>Image</code> to wait for
     */
    protected void waitForImageToLoad(Image image) {

        // wait a bit to see if image is currently loading
        SystemUtility.sleepMillis(100);

        // get current loading status
        if(image.getWidth(null) < 0) {

            // wait the allowed time period
            new ImageLoadWaiter().waitForLoad(image, 10);
        }

        // wait a bit more to ensure image loads
        SystemUtility.sleepMillis(200);
    }
}
