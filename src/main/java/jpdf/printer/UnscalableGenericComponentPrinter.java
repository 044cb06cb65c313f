/*
 * Prints an AWT component at a fixed scale of 1 by overriding the scaling hooks of
 * GenericComponentPrinter: computeScaleFactor records 1 as a fixed factor in the holder and
 * returns it, and prepareScalableGraphics returns the graphics it is given.
 */
package jpdf.printer;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;

import jpdf.ability.Unscalable;

/**
 * Represents <code>java.awt.Component</code> instances
 * that are printed at a fixed scale factor of 1.
 **/
public class UnscalableGenericComponentPrinter
        extends GenericComponentPrinter
        implements Unscalable {

    /**
     * The job name comes from the component itself through getTitleForComponent.
     */
    public UnscalableGenericComponentPrinter(Component tr) {
        super(tr, getTitleForComponent(tr));
    }

    public UnscalableGenericComponentPrinter(Component tr, String jobName,
            int orientation) {
        super(tr, jobName, orientation);
    }

    public UnscalableGenericComponentPrinter(Component tr, String jobName,
            int orientation, AttributeSet asuite) {
        super(tr, jobName, orientation, asuite);
    }

    /**
     * Returns 0: fit scaling is not supported.
     **/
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

    /**
     * Returning the same Graphics2D leaves its transform exactly as the caller set it.
     */
    @Override
    protected Graphics2D prepareScalableGraphics(Graphics2D g2d) {
        return g2d;  // Unmodified.
    }
}
