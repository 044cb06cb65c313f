package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A maximum scale factor to be applied when printing.
 */
public class ScaleFactorMax extends FloatSyntax implements 
				PrintRequestAttribute {

    private static final long serialVersionUID = 120L;

    /**
     * Creates a new instance of ScaleFactorMax.
     *
     * @param value Max scale value for this scale.
     */
    public ScaleFactorMax(float value) {
        super(value);
    }

    /**
     * The specified object is equal to this object if it is a ScaleFactorMax
     * and the superclass considers it equal. Always returns false if obj is
     * null.
     *
     * @param obj the object to compare to.
     * @return TRUE if equal, FALSE otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // This requires a ScaleFactorMax, so a ScaleFactor or ScaleFactorMin holding the same
        // value is not equal. null also fails this check.
        if (!(obj instanceof ScaleFactorMax)) {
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
        return ScaleFactorMax.class;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@scale-factor-max";
    }

    /**
     * Use this to get the scale factor max or the default on a missing 
     * scale max.
     * 
     * @param attributes The page attributes to check.
     * @param defaultOnMissing The default to use on missing scale max.
     * @return Scale value.
     */
    public static float getScaleFactorMax(final AttributeSet attributes,
			final float defaultOnMissing) {

        ScaleFactorMax scaleFactorMax = null;
	float result = defaultOnMissing;

        // With a null set or no ScaleFactorMax in it, defaultOnMissing comes back unchanged; for
        // example, getScaleFactorMax(null, 2.0f) returns 2.0f.
        if (attributes != null) {
            
            scaleFactorMax = (ScaleFactorMax) 
		attributes.get(ScaleFactorMax.class);            

            if (scaleFactorMax != null) {
                result = scaleFactorMax.getValue();
            }

        }
            
        return result;

    }

}
