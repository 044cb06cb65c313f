package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Used as a request or as an attribute to specify if row headers are to print
 * or not.
 */
public class RowHeaders extends BooleanSyntax implements 
				PrintRequestAttribute {

    public static final RowHeaders TRUE = new RowHeaders(true);
    public static final RowHeaders FALSE = new RowHeaders(false);

    private static final long serialVersionUID = 140L;

    /**
     * Creates a new instance of RowHeaders.
     *
     * @param value If to include the row headers.
     */
    private RowHeaders(boolean value) {
        // The constructor is private, so TRUE and FALSE are the only instances created here.
        super(value);
    }

    /**
     * Gets the category used with this class.
     *
     * @return The category class.
     */
    public final Class getCategory() {
        return RowHeaders.class;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@row-headers";
    }

    /**
     * Determines if a row headers should be included.
     * 
     * @param attributes The set to check.
     * @return True if to print the row headers.
     */
    public static boolean isToInclude(final AttributeSet 
						attributes) {
        // getDefaultValue is not declared in this class, so the inherited one supplies the
        // default.
        return isToInclude(attributes, getDefaultValue());
    }

    /**
     * Determines if row headers should be included. If the attribute is not
     * present the boolean supplied will be returned.
     *
     * @param attributes The set to check.
     * @param defaultIfMissing The state to use on a missing attribute.
     * @return True if to include, else defaultIfMissing.
     */
    public static boolean isToInclude(final AttributeSet attributes, 
				final boolean defaultIfMissing) {

	RowHeaders attribute = null;
        boolean result = defaultIfMissing;

        // A null set or a missing attribute returns defaultIfMissing.
        if (attributes != null) {

	    attribute = (RowHeaders) attributes.get(RowHeaders.class);

	    if (attribute != null) {
                // Identity comparison is enough because only TRUE and FALSE are ever constructed
                // here.
                result = attribute == RowHeaders.TRUE;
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
