package jpdf.printer;

/**
 * Options for printing a component through an image of it: the image is rendered this many times larger
 * than the page area it covers, for a sharper result.
 *
 * @see AbstractComponentPrinter#setPrintWithImageOptions(PrintWithImageOptions)
 */
public class PrintWithImageOptions
{
    private final float imageScaleFactor;

    /**
     * @param imageScaleFactor resolution of the image relative to the page resolution, e.g. 2
     */
    public PrintWithImageOptions(float imageScaleFactor)
    {
        this.imageScaleFactor = imageScaleFactor;
    }

    public float getImageScaleFactor()
    {
        return imageScaleFactor;
    }
}
