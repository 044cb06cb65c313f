package jpdf.report.decoration;

import jpdf.ability.PrintGapGettable;
import jpdf.printer.GapPainter;

/**
 * A component that decorates report content: a header printed before it or a footer printed after
 * it. The gap below it is its bottom margin.
 */
public interface ReportDecoration extends PrintGapGettable {

    /**
     * Returns the painter that fills the gap below this decoration, or null for none.
     */
    GapPainter getGapPainter();

    boolean isFooter();

    boolean isHeader();
}
