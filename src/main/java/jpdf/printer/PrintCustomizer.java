package jpdf.printer;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;

import jpdf.manage.PrintParameterHolder;

/**
 * Hook that a printer calls before it prints a page, so the page or its graphics can be customized.
 *
 * @see AbstractPrinter#setPrintCustomizer(PrintCustomizer)
 */
public interface PrintCustomizer
{
    /**
     * Called before the page at <code>pageIndex</code> is printed.
     *
     * @return the graphics the printer goes on with: <code>graphics</code> itself or a wrapper of it
     */
    Graphics2D customizePrint(Graphics2D graphics, PageFormat pageFormat, int pageIndex, AbstractPrinter printer,
            AttributeSet attributes, PrintParameterHolder parameterHolder);
}
