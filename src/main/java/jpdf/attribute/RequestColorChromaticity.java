package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Requests whether color chromaticity is to be used.
 */
public class RequestColorChromaticity extends BooleanSyntax implements
             PrintRequestAttribute {

    public static final RequestColorChromaticity TRUE = new 
		RequestColorChromaticity(true);
    public static final RequestColorChromaticity FALSE = new 
		RequestColorChromaticity(false);

    private static final long serialVersionUID = 120L;

    /**
     * Creates a new instance of RequestColorChromaticity
     *
     * @param value If color chromaticity is requested.
     */
    private RequestColorChromaticity(boolean value) {
        super(value);
    }

    /**
     * Gets the category used with this class.
     *
     * @return The category class.
     */
    public final Class getCategory() {
        return RequestColorChromaticity.class;
    }

    /**
     * Returns the default value.
     *
     * @return The default state of this object.
     */
    public static boolean getDefaultValue() {
        // This value is used when the attribute is missing from the set or the set is null.
        return false;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@request-color-chromaticity";
    }

    /**
     * Determines if color and chromaticity are requested.  If not set, then
     * the default value is used.
     * 
     * @param attributes The set to check.
     * @return True if to use color and chromaticity.
     */
    public static boolean isColorChromaticityRequested(final AttributeSet 
						attributes) {
        return isColorChromaticityRequested(attributes, getDefaultValue());
    }

    /**
     * Determines if color and chromaticity are requested. If the attribute is
     * not present the boolean supplied will be returned.
     *
     * @param attributes The set to check.
     * @param defaultIfMissing The state to use on a missing attribute.
     * @return True if requested, else defaultIfMissing.
     */
    public static boolean isColorChromaticityRequested(final AttributeSet 
		attributes, final boolean defaultIfMissing) {

        RequestColorChromaticity attribute = null;
        boolean result = defaultIfMissing;

        // A null set returns defaultIfMissing rather than throwing.
        if (attributes != null) {

		attribute = (RequestColorChromaticity) 
			attributes.get(RequestColorChromaticity.class);

		if (attribute != null) {
                	// Identity comparison works because the private constructor only ever creates
                	// TRUE and FALSE. When the attribute is present, it decides the result
                	// regardless of defaultIfMissing.
                	result = attribute == RequestColorChromaticity.TRUE;
		}

        }

        return result;
        
    }

    @Override
    protected BooleanSyntax getFalseInstance() {
        return FALSE;
    }

    @Override
    protected BooleanSyntax getTrueInstance() {
        return TRUE;
    }

}
