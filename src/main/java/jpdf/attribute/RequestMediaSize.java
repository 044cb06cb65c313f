package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.standard.MediaSize;

/**
 * Requests a paper size.
 */
public class RequestMediaSize implements PrintRequestAttribute {

    private static final long serialVersionUID = 120L;
    private final MediaSize mediaSize;

    /**
     * Creates a new instance of RequestMediaSize.
     *
     * @param mediaSize New media size request.
     */
    public RequestMediaSize(MediaSize mediaSize) {
        // hashCode and toString call methods on mediaSize, so it must not be null.
        this.mediaSize = mediaSize;
    }

    /**
     * Gets the category used by the request.
     *
     * @return The category used by the media size.
     */
    public final Class getCategory() {
        return RequestMediaSize.class;
    }

    /**
     * Gets the media size defined by this object.
     *
     * @return Media size to use.
     */
    public MediaSize getMediaSize() {
        return mediaSize;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@request-media-size";
    }

    /**
     * Gets the hash code of the media size.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        return mediaSize.hashCode();
    }

    /**
     * Converts to string.
     *
     * @return This object in string form.
     */
    @Override
    public String toString() {
        // The dimensions are given in inches, with "inches" as the unit label, whatever unit the
        // size was defined in.
        return this.mediaSize.toString(MediaSize.INCH, "inches");
    }

}
