package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * A scale factor to be applied when printing.
 */
public class ScaleFactor extends FloatSyntax implements PrintRequestAttribute {

    private static final long serialVersionUID = 120L;

    /**
     * Creates a new instance of ScaleFactor.
     *
     * @param value Value of this scale.
     */
    public ScaleFactor(float value) {
        super(value);
    }

    /**
     * The specified object is equal to this object if it is a ScaleFactor and
     * the superclass considers it equal. Always returns false if obj is null.
     *
     * @param obj the object to compare to.
     * @return TRUE if equal, FALSE otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // This requires a ScaleFactor, so a ScaleFactorMin or ScaleFactorMax holding the same
        // value is not equal. null also fails this check.
        if (!(obj instanceof ScaleFactor)) {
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
        return ScaleFactor.class;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@scale-factor";
    }

    /**
     * Use this to get the scale factor or the default on a missing scale.
     * 
     * @param attributes The page attributes to check.
     * @param defaultOnMissing The default to use on missing scale.
     * @return Scale value.
     */
    public static float getScaleFactor(final AttributeSet attributes,
					final float defaultOnMissing) {

        ScaleFactor scaleFactor = null;
	float result = defaultOnMissing;

        // With a null set or no ScaleFactor in it, defaultOnMissing comes back unchanged; for
        // example, getScaleFactor(null, 1.0f) returns 1.0f.
        if (attributes != null) {
            
		scaleFactor = (ScaleFactor) attributes.get(ScaleFactor.class);            

	        if (scaleFactor != null) {
        	    result = scaleFactor.getValue();
	        }

        }
            
        return result;

    }

}
