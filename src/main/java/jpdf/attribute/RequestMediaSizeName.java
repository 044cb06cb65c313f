package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.utility.PrintUtility;

/**
 * Requests a paper size by name.
 */
public class RequestMediaSizeName implements PrintRequestAttribute {

    private static final long serialVersionUID = 120L;
    private final MediaSizeName mediaSizeName;

    /**
     * Creates a new instance of RequestMediaSizeName.
     *
     * @param mediaSizeName New name of the media size request.
     */
    public RequestMediaSizeName(MediaSizeName mediaSizeName) {

        // Rejecting null here lets hashCode and toString use the name without checks.
        if (mediaSizeName == null) {
            throw new IllegalArgumentException("The Request Media Size Name cannot " +
		"be null.");
        }

        this.mediaSizeName = mediaSizeName;

    }

    /**
     * Gets the category used by the request.
     *
     * @return The category used by the media size.
     */
    public final Class getCategory() {
        return RequestMediaSizeName.class;
    }

    /**
     * Gets the media size defined by this object.
     *
     * @return Media size to use.
     */
    public MediaSize getMediaSize() {
        return getMediaSize(mediaSizeName);
    }

    /**
     * Gets the media size for the given name, or the default media size if
     * the name has none.
     *
     * @param mediaSizeName Name of the media size to get.
     * @return Media size to use.
     */
    public static MediaSize getMediaSize(MediaSizeName mediaSizeName) {

        // A name with no standard dimensions falls back to PrintUtility.DEFAULT_MEDIA_SIZE instead
        // of passing on the null from the lookup.
        MediaSize ms = MediaSize.getMediaSizeForName(mediaSizeName);

        if (ms == null) { // will be null for custom media
            ms = PrintUtility.DEFAULT_MEDIA_SIZE;
        }

        return ms;

    }

    /**
     * Gets the media size name defined by this object.
     *
     * @return Media size name to use.
     */
    public MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@request-media-size-name";
    }

    /**
     * Gets the hash code of the media size name.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        return mediaSizeName.hashCode();
    }

    /**
     * Converts to string.
     *
     * @return This object in string form.
     */
    @Override
    public String toString() {

        String s = mediaSizeName.toString();

        // The size part comes from getMediaSize, so a custom name prints the dimensions of the
        // default size.
        s += " " + getMediaSize().toString(MediaSize.INCH, "inches");

        return s;

    }

}
