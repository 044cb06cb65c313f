package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * Instructs the print job to ask for a file destination.
 */
public class RequestFileDestination extends BooleanSyntax implements 
					PrintRequestAttribute {

    public static final RequestFileDestination TRUE = new 
		RequestFileDestination(true);
    public static final RequestFileDestination FALSE = new 
		RequestFileDestination(false);
    private static final long serialVersionUID = 120L;

    /**
     * Creates a new instance of RequestFileDestination.
     *
     * @param value If to ask for a file destination.
     */
    private RequestFileDestination(boolean value) {
        // The constructor is private, so TRUE and FALSE are the only instances created here and
        // can be compared by identity.
        super(value);
    }

    /**
     * Gets the category used with this class.
     *
     * @return The category class.
     */
    public final Class getCategory() {
        return RequestFileDestination.class;
    }

    /**
     * Returns the default value.
     *
     * @return The default state of this object.
     */
    public static boolean getDefaultValue() {
        // No file destination is asked for unless the attribute says so.
        return false;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@request-file-destination";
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
