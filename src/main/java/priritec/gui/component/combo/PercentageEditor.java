package priritec.gui.component.combo;

/**
 * A PercentageEditor for use with ComboBox components.
 */
public class PercentageEditor extends NumericCombo {

    /**
     * Create a new PercentageEditor instance without an error title.
     */
    public PercentageEditor() {
        // Four columns fit a value such as 400%. Integer formatting is requested, but formatValue
        // is overridden here.
        super(4, null, true);
    }

    /**
     * Create a new PercentageEditor instance using the specified error title.
     */
    public PercentageEditor(String title) {
        super(4, title, true);
    }

    /**
     * Create a new PercentageEditor instance with a range using the specified error title.
     */
    public PercentageEditor(float min, float max, String title) {
        super(4, min, max, title, true);
    }

    /**
     * Format the value as a percentage representation.
     */
    protected String formatValue(float percent) {
        // Values are stored as fractions; for example 1.25 is shown as 125%.
        return Math.round(percent * 100) + "%";
    }

    /**
     * Check whether the percent value is not the current value and is within the accepted range (if defined).
     */
    protected boolean isValid(float percent) {
        Float value = getCurrentValue();
        String rangeMessage = null;
        boolean isValid = true;
        float minimum = 0;
        float maximum = 0;
        // If range exists, then check if the value is determined within the range.
        if (isRanged()) {
            minimum = getMinValue();
            maximum = getMaxValue();
            // If out of bounds, prepare the error rangeMessage and the status flag.
            if (percent < minimum || percent > maximum) {
                if (rangeMessage == null) rangeMessage = getRangeMessage();
                // Update both the min & max placeholders.
                rangeMessage = rangeMessage.replaceAll("<min>", Integer.toString((int) (minimum * 100)));
                rangeMessage = rangeMessage.replaceAll("<max>", Integer.toString((int) (maximum * 100)));
                showRangeError(rangeMessage);
                isValid = false;
            }
        }
        // Check for a changed value if the percent is within range.
        if (isValid && value != null) isValid = percent != value.floatValue();
        return isValid;
    }

    /**
     * Parses the value into a percent value, taking into account the
     * trailing '%' symbol if present.
     */
    protected float parseValue(String percent) throws NumberFormatException {
        int p = 0;
        float value = 0;
        // Strip any trailing '%' symbol.
        percent = percent.trim();
        p = percent.length() - 1;
        // An empty string skips the strip and then fails in parseFloat with a
        // NumberFormatException.
        if (p >= 0 && percent.charAt(p) == '%') percent = percent.substring(0, p);
        // Input is read as whole percents; for example "12.6%" rounds to 13 and returns 0.13.
        value = Float.parseFloat(percent);
        // Round to a whole percent and convert to a fraction.
        return Math.round(value) / 100F;
    }
}
