/*
 * Prints a JTable at a fixed scale of 1. computeScaleFactor marks the holder as fixed at 1 and
 * returns 1 regardless of page format or attributes. getFitScalingSupportCode returns 0, the code
 * the generic unscalable printer documents as meaning fit scaling is not supported.
 */
package jpdf.printer;

import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JTable;

import jpdf.ability.Unscalable;

/**
 * Represents <code>javax.swing.JTable</code>
 * (and derivative) instances
 * that are printed at a fixed scale factor of 1.
 *
 * @see <code>jpdf.ability.Unscalable</code>
 **/
public class UnscalableTableComponentPrinter
        extends TableComponentPrinter
        implements Unscalable {
    public UnscalableTableComponentPrinter(JTable table, String jobName) {
        super(table, jobName);
    }

    public UnscalableTableComponentPrinter(JTable table, String jobName,
            boolean hasHeader, boolean hasFooter) {
        super(table, jobName, hasHeader, hasFooter);
    }

    @Override
    public int getFitScalingSupportCode() {
        return 0;
    }

    @Override
    protected float computeScaleFactor(PageFormat pf, AttributeSet asuite,
            ScaleFactorInfoHolder holder) {
        holder.setToFixedScaleFactor(1.0f);
        return 1.0f;
    }
}
