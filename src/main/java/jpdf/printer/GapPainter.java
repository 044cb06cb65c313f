package jpdf.printer;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * Paints the contents of the gap that an {@link AbstractComponentListPrinter} leaves below one of its
 * components.
 */
public interface GapPainter
{
    /**
     * Returns whether the gap below a component is also painted when that component ends its page.
     */
    boolean isToPaintAtPageBottom();

    /**
     * Paints the gap below the component printed by the printer at <code>printerIndex</code>.
     *
     * @param list          the list printer that owns the gap
     * @param printerIndex  index of the component printer above the gap
     * @param g             graphics of the page
     * @param pageFormat    page format of the page
     * @param yDiff         vertical page position of the top of the gap
     */
    void paintGapContents(AbstractComponentListPrinter list, int printerIndex, Graphics2D g, PageFormat pageFormat,
            int yDiff);
}
