package jpdf.printer;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Resizes the columns of a table to a given total width, as the {@link TableComponentPrinter} needs when
 * a table is sized to fit the page width.  The width to add or take away is shared among the columns in
 * proportion to their resize weights.
 */
public class DefaultTableColumnResizer
{
    private final float[] resizeWeights;
    private final int resizeColumn;

    /**
     * Constructs a resizer with a resize weight per column, in view order.
     *
     * @throws IllegalArgumentException if the weights are not valid, see {@link #validateResizeWeights}
     */
    public DefaultTableColumnResizer(float[] resizeWeights)
    {
        validateResizeWeights(resizeWeights);
        this.resizeWeights = resizeWeights.clone();
        resizeColumn = -1;
    }

    /**
     * Constructs a resizer that gives the whole width change to one column.
     *
     * @param resizeColumn view index of the column that is resized
     */
    public DefaultTableColumnResizer(int resizeColumn)
    {
        if (resizeColumn < 0)
            throw new IllegalArgumentException("Invalid Resize Column: " + resizeColumn);
        this.resizeWeights = null;
        this.resizeColumn = resizeColumn;
    }

    /**
     * Checks resize weights: none may be negative and at least one must be positive.
     *
     * @throws IllegalArgumentException if the weights are not valid
     */
    public static void validateResizeWeights(float[] resizeWeights)
    {
        float sum = 0;

        if (resizeWeights == null || resizeWeights.length == 0)
            throw new IllegalArgumentException("Resize Weights must be given.");
        for (int i = 0; i < resizeWeights.length; i++)
        {
            if (resizeWeights[i] < 0)
                throw new IllegalArgumentException("Invalid Resize Weight (" + resizeWeights[i] + ") for column " + i
                        + ".  Must be zero or greater.");
            sum += resizeWeights[i];
        }
        if (sum <= 0)
            throw new IllegalArgumentException("At least one Resize Weight must be greater than zero.");
    }

    /**
     * Resizes the columns of <code>table</code> so that their widths add up to <code>width</code>.  No
     * column becomes narrower than its minimum width, so the total may stay above <code>width</code>.
     */
    public void resizeColumns(JTable table, int width)
    {
        final TableColumnModel columns = table.getColumnModel();
        final int count = columns.getColumnCount();
        final float[] weights = new float[count];
        float weightSum = 0;
        int delta = width - columns.getTotalColumnWidth();
        int lastWeighted = -1;
        int share;
        TableColumn column;

        for (int i = 0; i < count; i++)
        {
            if (resizeWeights == null)
                weights[i] = i == resizeColumn ? 1 : 0;
            else if (i < resizeWeights.length)
                weights[i] = resizeWeights[i];
            weightSum += weights[i];
            if (weights[i] > 0)
                lastWeighted = i;
        }
        if (lastWeighted < 0)
            return;

        // Example: 100 more pixels with weights 1 and 3 widen the columns by 25 and 75; the last weighted
        // column takes what rounding leaves.
        final int total = delta;
        for (int i = 0; i <= lastWeighted; i++)
        {
            if (weights[i] == 0)
                continue;
            column = columns.getColumn(i);
            share = i == lastWeighted
                    ? delta
                    : (int) (total * weights[i] / weightSum);
            share = Math.max(share, column.getMinWidth() - column.getWidth());
            column.setPreferredWidth(column.getWidth() + share);
            column.setWidth(column.getWidth() + share);
            delta -= share;
        }
    }
}
