package jpdf.report.table.renderer;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Colors a whole row from the value in one column of that row; cells left of
 * firstColoredColumnIndex are skipped.
 */
public class ColumnValueRowColorizer implements TableCellCustomizer {
    private final HashMap colorsByValue;
    private final boolean stringKeys;
    private final int valueColumn;
    private int firstColoredColumnIndex = 0;

    public ColumnValueRowColorizer(Object[] values, Color[] colors,
            int valueColumn) {
        if (values.length != colors.length) {
            String message = "The number of Values (" + values.length
                    + ") and Colors (" + colors.length
                    + ") must be the same.";

            throw new IllegalArgumentException(message);
        }

        // True only when the runtime array type is String[]; an Object[] that holds strings still
        // uses raw-value lookup.
        stringKeys = (values instanceof String[]);
        this.valueColumn = valueColumn;
        colorsByValue = new HashMap(values.length);

        for (int i = 0; i < values.length; i++) {
            if (colors[i] == null) {
                throw new IllegalArgumentException(
                        "The Colors array cannot contain NULL values.");
            }

            // Duplicate values keep the last color given. A null value is allowed as a key.
            colorsByValue.put(values[i], colors[i]);
        }
    }

    public void customizeTableCell(JTable table, int row, int column,
            JComponent component) {
        Color color = null;
        Object value = null;

        // If the column is not one of the columns to colorize then don't bother
        // processing it.
        if (column < getFirstColoredColumnIndex()) {
            return;
        }

        value = table.getValueAt(row, valueColumn);

        // With string keys a cell is matched by its toString(), so an Integer 5 matches "5".
        if (stringKeys) {
            if (value != null) {
                color = (Color) colorsByValue.get(value.toString());
            } else {
                // A null cell matches only a null entry in values.
                color = (Color) colorsByValue.get(null);
            }
        } else {
            color = (Color) colorsByValue.get(value);
        }

        // modify if a color is given
        if (color != null) {
            // With no match, the background is left as earlier steps set it.
            component.setBackground(color);
        }
    }

    public int getFirstColoredColumnIndex() {
        return firstColoredColumnIndex;
    }

    /**
     * Sets the first column's index that should be colored. For example, if the
     * first column is 0, its index would be 0. If the second column was the
     * starting point for coloring, the parameter's value would be 1. Any column
     * to the right of the first colored column specified will be colored.
     * 
     * @param firstColoredColumnIndex
     *            Index of the first colored column.
     */
    public void setFirstColoredColumnIndex(int firstColoredColumnIndex) {
        this.firstColoredColumnIndex = firstColoredColumnIndex;
    }
}
