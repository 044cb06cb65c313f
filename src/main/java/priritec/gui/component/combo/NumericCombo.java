package priritec.gui.component.combo;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import priritec.gui.manage.BasicOptionPaneManager;

/**
 * A NumericCombo instance is an Editor implementation for use with ComboBox components
 */
public class NumericCombo extends ComboEditor {

    /**
     * Selects whole-number display in formatValue; parsing still accepts decimals.
     */
    private final boolean integerValues;
    /**
     * Null until a valid value is set. While it is null, the unchanged-value check in isValid
     * always passes.
     */
    private Float currentValue = null;
    private String errorTitle = null;
    private String rangeMessage = null;
    /**
     * minValue and maxValue are read only when this is true, and setRange is the only place that
     * sets it.
     */
    private boolean ranged = false;
    private float minValue = 0;
    private float maxValue = 0;

    /**
     * Creates a non-ranged numeric editor instance using the nameable title for
     * error message dialogs if out of bounds occurs.
     */
    public NumericCombo(int columns, String title, boolean useInts) {
        super(columns);
        integerValues = useInts;
        // The dialog title and the range message both come from the same title; for example "Zoom"
        // gives the title "Invalid Zoom".
        if (title != null) {
            setErrorTitle("Invalid " + title);
            setRangeMessage("The " + title + " must be between <min> and <max>.");
        }
    }

    /**
     * Creates a ranged numeric editor instance using the nameable title for error
     * message dialogs if out of bounds occurs.
     */
    public NumericCombo(int columns,
                        float minValue,
                        float maxValue,
                        String title,
                        boolean useInts) {
        super(columns);
        // Checked before any field is set. setRange repeats this check with a message that leaves
        // out the title.
        if (minValue >= maxValue) {
            String message = "Invalid " + title + " Combo Box range: " +
                    Float.toString(minValue) + " - " +
                    Float.toString(maxValue);
            throw new IllegalArgumentException(message);
        }
        integerValues = useInts;
        if (title != null) {
            setErrorTitle("Invalid " + title);
            setRangeMessage("The " + title + " must be between <min> and <max>.");
        }
        setRange(minValue, maxValue);
    }

    /**
     * Retrieve the title for error message dialogs.
     */
    public String getErrorTitle() {
        return errorTitle;
    }

    /**
     * Retrieve the current text, parse it and return its value.
     */
    public Object getItem() {
        Float value = null;
        float numericValue = 0;
        try {
            // Parse the text as a number.  If an exception occurs, reset the combo value.
            numericValue = parseValue(getEditor().getText());
            // A failed parse returns the last valid value, which may be null, and puts its text
            // back in the field.
            value = new Float(numericValue);
        } catch (NumberFormatException e) {
            value = restoreValue();
        }
        return value;
    }

    /**
     * Get the Message for ranged value warnings.
     */
    public String getRangeMessage() {
        return rangeMessage;
    }

    /**
     * Set the title for error message dialogs.
     */
    public void setErrorTitle(String title) {
        errorTitle = title;
    }

    /**
     * Sets the text to match the object's value.
     */
    public void setItem(Object value) {
        float numericValue = 0;
        // Non-Float values, including null, are ignored and leave the text unchanged.
        if (value instanceof Float) {
            numericValue = ((Float) value).floatValue();
            // If valid, then format the value and update the state variables.
            if (isValid(numericValue)) {
                getEditor().setText(formatValue(numericValue));
                setCurrentValue((Float) value);
            }
        }
    }

    /**
     * Define the message for out of range values; {@code <min>} and {@code <max>}
     * are replaced by the range bounds.
     */
    public void setRangeMessage(String message) {
        rangeMessage = message;
    }

    /**
     * Clear the editor value to blank.
     */
    protected void clearValue() {
        // Clears both the text and the stored value, so the next isValid call accepts any in-range
        // value as a change.
        getEditor().setText("");
        setCurrentValue((Float) null);
    }

    /**
     * Display the range error dialog.
     */
    protected void showRangeError(String message) {
        // The dialog's parent is the editor's window, which is null if the editor is not inside a
        // window yet.
        BasicOptionPaneManager.displayMessageDialog(SwingUtilities.getWindowAncestor(getEditor()),
                getErrorTitle(),
                message,
                JOptionPane.ERROR_MESSAGE,
                true);
    }

    /**
     * Format the value for display.  The default formatter is the Float.toString(float)
     * method.  This method can be subclassed for different formatting.
     */
    protected String formatValue(float value) {
        String formatted = null;
        if (integerValues) {
            // Math.round rounds halves upward; for example 2.5 is shown as 3 and -2.5 as -2.
            formatted = Integer.toString(Math.round(value));
        } else {
            formatted = Float.toString(value);
        }
        return formatted;
    }

    /**
     * Retrieve the numeric range maximum.
     */
    protected float getMaxValue() {
        return maxValue;
    }

    /**
     * Retrieve the numeric range minimum.
     */
    protected float getMinValue() {
        return minValue;
    }

    /**
     * Return the current numeric value.
     */
    protected Float getCurrentValue() {
        return currentValue;
    }

    /**
     * Check if the numeric value has a range of allowed values
     * associated with it.
     */
    protected boolean isRanged() {
        return ranged;
    }

    /**
     * Check whether the value is not the current value and is within the accepted range (if defined).
     */
    protected boolean isValid(float numValue) {
        Float currentValue = getCurrentValue();
        String message = null;
        boolean valid = true;
        float min = 0;
        float max = 0;
        // If range exists, then check if the value is determined within the range.
        if (isRanged()) {
            min = getMinValue();
            max = getMaxValue();
            // If out of bounds, prepare the error message and the status flag.
            if (numValue < min || numValue > max) {
                // The bounds are inserted in Float.toString form; for example 0.5 and 4.0 give
                // "between 0.5 and 4.0".
                message = (getRangeMessage() != null ? getRangeMessage()
                        : "The value must be between <min> and <max>.").
                        replaceAll("<min>", Float.toString(min)).
                        replaceAll("<max>", Float.toString(max));
                showRangeError(message);
                valid = false;
            }
        }
        // Check for a changed value if the value is within range.
        if (valid && currentValue != null) valid = numValue != currentValue.floatValue();
        return valid;
    }

    /**
     * Parse the value as a floating point value.
     * The default parser is the Float.parseFloat(String) method.
     * This method can be subclassed for different parsing.
     */
    protected float parseValue(String stringValue) throws NumberFormatException {
        return Float.parseFloat(stringValue);
    }

    /**
     * Ranged values are established by this NumericCombo.
     */
    protected void setRange(float minValue, float maxValue) {
        String message = null;
        // Equal bounds are rejected too, so the range always has a positive width.
        if (minValue >= maxValue) {
            message = "Invalid Numeric Combo Box range: " + Float.toString(minValue)
                    + " - " + Float.toString(maxValue);
            throw new IllegalArgumentException(message);
        } else {
            ranged = true;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
    }

    /**
     * Checks whether the editor text may be committed.  If the value change is invalid
     * (the editor text is not properly parseable) the old value is restored and false is
     * returned to prevent the ActionEvent from propagating.
     */
    protected boolean shouldCommit() {
        float numValue = 0;
        boolean valid = false;
        try {
            // Unparseable text, out-of-range values and unchanged values all block the commit and
            // restore the last formatted value. Only the out-of-range case shows a dialog.
            numValue = parseValue(getEditor().getText());
            valid = isValid(numValue);
        } catch (NumberFormatException e) {
            valid = false;
        }
        if (!valid) restoreValue();
        return valid;
    }

    /**
     * Reset the text to the current combo box value.
     */
    private Float restoreValue() {
        JTextField editor = getEditor();
        Float value = getCurrentValue();
        // When there is no current value, the field is left empty.
        if (value != null) editor.setText(formatValue(value.floatValue()));
        else editor.setText("");
        return value;
    }

    /**
     * Set the current value.
     */
    private void setCurrentValue(Float value) {
        this.currentValue = value;
    }
}
