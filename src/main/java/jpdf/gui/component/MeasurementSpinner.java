/*
 * A fixed-size spinner over either an int or a float bounded model, chosen by the constructor.
 * isFloatModel records the choice so that float arguments to setMinimum and setValue are turned
 * into the matching Number type before they reach the model.
 */
package jpdf.gui.component;

import java.awt.Dimension;

import priritec.gui.component.spinner.BoundedNumberModel;
import priritec.gui.component.spinner.DeltaSpinner;

public class MeasurementSpinner extends DeltaSpinner {
    private final boolean isFloatModel;

	public MeasurementSpinner(int value, int min, int max, int step) {
		super(value, min, max, step);
		isFloatModel = false;
		init();
	}

	public MeasurementSpinner(float value, float min, float max, float step) {
		super(value, min, max, step);
		isFloatModel = true;
		init();
	}

    public float getMinimum() {
    	Object minVal = ((BoundedNumberModel)getModel()).getMinimum();
    	// A model with no minimum reads as 0.
    	return minVal == null? 0f: ((Number)minVal).floatValue();
    }

    public void setMinimum(float newMin) {
        Number minValue = toNumber(newMin);
        ((BoundedNumberModel)getModel()).setMinimum((Comparable)minValue);
        // if the value is less that the newly-adjusted minimum, then move it to the minimum
        if(((Number)getValue()).floatValue() < minValue.floatValue()) {
        	setValue(minValue);
        }
    }

    public void setValue(float value) {
        setValue(toNumber(value));
    }

	public void setValueToMinimum() {
        Number value = (Number)((BoundedNumberModel)getModel()).getMinimum();
		// With no minimum set, the value falls back to a zero of the model's own type (Float or
		// Integer).
		if(value == null) value = isFloatModel? (Number)Float.valueOf(0): Integer.valueOf(0);
        setValue(value);
	}

    private Number toNumber(float value) {
        Number number = null;
        if(isFloatModel) {
            // round to 3 decimal places
            value = Math.round(value * 1000f) / 1000f;
            number = new Float(value);
        } else {
            // An int model gets a rounded, autoboxed Integer; for example 2.5f becomes 3.
            number = Math.round(value);
        }
        return number;
    }

	private void init() {
		setPreferredSize(new Dimension(60, 26));
	}
}
