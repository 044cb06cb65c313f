package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A minimum scale factor to be applied when printing.
 */
public class ScaleFactorMin extends FloatSyntax implements 
				PrintRequestAttribute {

    private static final long serialVersionUID = 120L;

    /**
     * Creates a new instance of ScaleFactorMin.
     *
     * @param value The min scale for this scale.
     */
    public ScaleFactorMin(float value) {
        super(value);
    }

    /**
     * The specified object is equal to this object if it is a ScaleFactorMin
     * and the superclass considers it equal. Always returns false if obj is
     * null.
     *
     * @param obj the object to compare to.
     * @return TRUE if equal, FALSE otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // This requires a ScaleFactorMin, so a ScaleFactor or ScaleFactorMax holding the same
        // value is not equal. null also fails this check.
        if (!(obj instanceof ScaleFactorMin)) {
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
        return ScaleFactorMin.class;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@scale-factor-min";
    }

    /**
     * Use this to get the scale factor min or the default on a missing 
     * scale min.
     * 
     * @param attributes The page attributes to check.
     * @param defaultOnMissing The default to use on missing scale min.
     * @return Scale value.
     */
    public static float getScaleFactorMin(final AttributeSet attributes,
			final float defaultOnMissing) {

        ScaleFactorMin scaleFactorMin = null;
	float result = defaultOnMissing;

        // With a null set or no ScaleFactorMin in it, defaultOnMissing comes back unchanged; for
        // example, getScaleFactorMin(null, 0.5f) returns 0.5f.
        if (attributes != null) {
            
            scaleFactorMin = (ScaleFactorMin) 
		attributes.get(ScaleFactorMin.class);            

            if (scaleFactorMin != null) {
                result = scaleFactorMin.getValue();
            }

        }
            
        return result;

    }

}
