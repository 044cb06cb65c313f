package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Used to request that only the selected rows be printed.
 */
public class SelectedRows extends BooleanSyntax implements 
					PrintRequestAttribute {

    public static final SelectedRows TRUE = new SelectedRows(true);
    public static final SelectedRows FALSE = new SelectedRows(false);

    private static final long serialVersionUID = 140L;

    /**
     * Creates a new instance of SelectedRows.
     *
     * @param value If to print selected records.
     */
    private SelectedRows(boolean value) {
        // The constructor is private, so TRUE and FALSE are the only instances created here.
        super(value);
    }

    /**
     * Gets the category used with this class.
     *
     * @return The category class.
     */
    public final Class getCategory() {
        return SelectedRows.class;
    }

    /**
     * Returns the default value.
     *
     * @return The default state of this object.
     */
    public static boolean getDefaultValue() {
        // By default all rows are printed, not only the selected ones.
        return false;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@selected-rows";
    }

    /**
     * Determines if just selected rows should be printed.
     * 
     * @param attributes The set to check.
     * @return True if to print selected rows.
     */
    public static boolean isToPrintSelectedRows(final AttributeSet 
						attributes) {
        return isToPrintSelectedRows(attributes, getDefaultValue());
    }

    /**
     * Determines if just the selected rows are requested, false for all rows
     * are requested.
     *
     * @param attributes The set to check.
     * @param defaultIfMissing The state to use on a missing attribute.
     * @return True if mode set, else defaultIfMissing.
     */
    public static boolean isToPrintSelectedRows(
			final AttributeSet attributes, 
				final boolean defaultIfMissing) {

	SelectedRows attribute = null;
        boolean result = defaultIfMissing;

        // A null set or a missing attribute returns defaultIfMissing.
        if (attributes != null) {

	    attribute = (SelectedRows) attributes.get(SelectedRows.class);

	    if (attribute != null) {
                // Identity comparison is enough because only TRUE and FALSE are ever constructed
                // here.
                result = attribute == SelectedRows.TRUE;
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
