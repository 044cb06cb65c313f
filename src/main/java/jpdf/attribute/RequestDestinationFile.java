package jpdf.attribute;

import java.net.URI;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.URISyntax;

/**
 * Requests that the output go to the file given by a URI.
 */
public final class RequestDestinationFile extends URISyntax implements 
						PrintRequestAttribute {

    private static final long serialVersionUID = 120L;

    /**
     * Creates a new instance of RequestDestinationFile
     *
     * @param uri The URI of the destination file.
     */
    public RequestDestinationFile(URI uri) {
        super(uri);
    }

    /**
     * The specified object is equal to this object if it is a
     * RequestDestinationFile and the superclass considers it equal. Always
     * returns false if obj is null.
     *
     * @param obj the object to compare to.
     * @return TRUE if equal, FALSE otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so null never reaches super.equals. Any
        // RequestDestinationFile passes this check, and the rest of the comparison is left to
        // URISyntax.
        if (!(obj instanceof RequestDestinationFile)) {
            return false;
        }
        return super.equals(obj);
    }

    /**
     * Gets the category used with this class.
     *
     * @return The category class.
     */
    public final Class getCategory() {
        return RequestDestinationFile.class;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@request-destination-file";
    }
}
