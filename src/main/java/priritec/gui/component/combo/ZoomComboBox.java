package priritec.gui.component.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A ZoomComboBox defines a combo box which allows the user to select a proposed
 * zoom from the drop down list or to enter his own value.  An internal
 * Renderer is used to display the list values as percents.
 */
public class ZoomComboBox extends FloatComboBox {

    /**
     * A PercentageCellRenderer is a Renderer implementation that displays
     * Float values of ZoomComboBox as percent.
     */
    private static class PercentageCellRenderer extends DefaultListCellRenderer {

        /**
         * Format the specified value (as a percentage for instances of Number) for
         * display.
         */
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {
            float percent = 0;
            // The superclass call sets the colors and selection state; the text is then replaced,
            // but only for numbers.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof Number) {
                percent = ((Number) value).floatValue();
                // List values are fractions; for example 0.75 is shown as 75%.
                setText(Integer.toString(Math.round(percent * 100)) + "%");
            }
            return this;
        }
    }

    /**
     * Initializes a newly created ZoomComboBox using the specified restricted
     * supportedValues.
     */
    public ZoomComboBox(float[] supportedValues, String errorTitle) {
        // No range is given here, so the editor accepts any parsed percent that differs from the
        // current value.
        super(supportedValues,
                new PercentageCellRenderer(),
                new PercentageEditor(errorTitle));
    }

    /**
     * Initializes a newly created ZoomComboBox using the specified restricted
     * supportedValues and range minimum and maximum values.
     */
    public ZoomComboBox(float[] supportedValues,
                        float minimum,
                        float maximum,
                        String errorTitle) {
        // The same minimum and maximum go to both the value filter and the editor. The editor
        // throws IllegalArgumentException unless minimum is below maximum.
        super(filterValues(supportedValues, minimum, maximum),
                new PercentageCellRenderer(),
                new PercentageEditor(minimum, maximum, errorTitle));
    }
}
