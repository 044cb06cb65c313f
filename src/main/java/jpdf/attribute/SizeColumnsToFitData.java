package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Used to specify that columns should be resized proportionally to the data
 * stored within them.
 */
public class SizeColumnsToFitData extends BooleanSyntax implements 
					PrintRequestAttribute {

    public static final SizeColumnsToFitData TRUE = new 
		SizeColumnsToFitData(true);
    public static final SizeColumnsToFitData FALSE = new 
		SizeColumnsToFitData(false);

    private static final long serialVersionUID = 151L;

    /**
     * Creates a new instance of SizeColumnsToFitData.
     *
     * @param value If to size the columns to fit the data.
     */
    private SizeColumnsToFitData(boolean value) {
        // The constructor is private, so TRUE and FALSE are the only instances created here.
        super(value);
    }

    /**
     * Gets the category used with this class.
     *
     * @return The category class.
     */
    public final Class getCategory() {
        return SizeColumnsToFitData.class;
    }

    /**
     * Returns the default to use on size to fit.
     *
     * @return The default state of this object.
     */
    public static boolean getDefaultValue() {
        // By default the column widths are not derived from the data.
        return false;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@size-columns-to-fit-data";
    }

    /**
     * Determines if sizing columns to fit the data is requested.
     * 
     * @param attributes The set to check.
     * @return True if to size to fit data.
     */
    public static boolean isToSizeToFitData(final AttributeSet attributes
						    ) {
        return isToSizeToFitData(attributes, getDefaultValue());
    }

    /**
     * Determines if sizing to fit the data is requested.
     *
     * @param attributes The set to check.
     * @param defaultIfMissing The state to use on a missing attribute.
     * @return True if mode set, else defaultIfMissing.
     */
    public static boolean isToSizeToFitData(
		final AttributeSet attributes, final boolean defaultIfMissing) {

	SizeColumnsToFitData attribute = null;
        boolean result = defaultIfMissing;

        // A null set or a missing attribute returns defaultIfMissing.
        if (attributes != null) {

	    attribute = (SizeColumnsToFitData) 
		attributes.get(SizeColumnsToFitData.class);

	    if (attribute != null) {
                // Identity comparison is enough because only TRUE and FALSE are ever constructed
                // here.
                result = attribute == SizeColumnsToFitData.TRUE;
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
