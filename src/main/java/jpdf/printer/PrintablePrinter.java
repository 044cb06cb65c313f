package jpdf.printer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintManager;
import jpdf.utility.PrintUtility;

/**
 * Generic printer class to print any printable object.  This class is an implementation of the wrapper design pattern
 * for any object implementing {@link Printable} interface.
 */
public class PrintablePrinter extends AbstractPrinter
{
    private final Printable printable;

    /**
     * Constructs a printable printer to print <code>printable</code> with the specified print title.
     *
     * @param printable   target object to be printed
     * @param jobName     name of print job
     * @throws IllegalArgumentException Thrown if <code>printable</code> is an instance of {@link AbstractPrinter}.
     */
    public PrintablePrinter(Printable printable, String jobName)
    {
        super(jobName);
        if (printable instanceof AbstractPrinter)
            throw new IllegalArgumentException("A PrintablePrinter cannot be used to print an AbstractPrinter.");
        this.printable = printable;
    }

    /**
     * Constructs a printable printer to print {@link Printable} with the specified attribute set and print title.
     *
     * @param printable   target object to be printed
     * @param jobName     name of print job
     * @param attributeSet       attribute set used on initialization
     * @throws IllegalArgumentException Thrown if <code>printable</code> is an instance of {@link AbstractPrinter}.
     */
    public PrintablePrinter(Printable printable, String jobName, AttributeSet attributeSet)
    {
        super(jobName, attributeSet);
        if (printable instanceof AbstractPrinter)
            throw new IllegalArgumentException("A PrintablePrinter cannot be used to print an AbstractPrinter.");
        this.printable = printable;
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
    {
        final PrintCustomizer customizer = getPrintCustomizer();
        Graphics2D g2 = (Graphics2D) g;
        int res;
        final PrintRequestAttributeSet attributeSet = getAttributeSet();
        Paper savedPaper;
        Rectangle clip;

        // Saved before the page format is changed below and restored after the wrapped printable
        // returns, so the caller's PageFormat keeps its paper for the next page.
        savedPaper = pageFormat.getPaper();
        // A cancelled job ends by reporting no such page, before any page decoration is drawn.
        if (PrintManager.isPrintJobCancelled())
            return NO_SUCH_PAGE;

        prepareForPrinting(pageFormat, attributeSet);

        if (customizer != null)
            g2 = customizer.customizePrint(g2, pageFormat, pageIndex, this, attributeSet, PRINT_PARAM_HOLDER);

        // Print the page decorations
        printPageDecorations(g2, pageFormat, pageIndex, getDisplayPageCount(), 1.f);

        // Shrink the clip by one pixel on each side and use it as the imageable area of the page format
        clip = g2.getClipBounds();

        // Example: a clip at (72, 72) sized 468 x 648 becomes (73, 73) sized 466 x 646.
        clip.x += 1;
        clip.y += 1;
        clip.width -= 2;
        clip.height -= 2;
        PrintUtility.updatePageFormat(clip, pageFormat);

        try
        {
            // The wrapped printable gets the Graphics returned by the customizer, if any,
            // together with the narrowed page format.
            res = printable.print(g2, pageFormat, pageIndex);
        }
        catch (PrinterException e)
        {
            // A failing page is reported and counted as missing, which ends the job.
            PrintManager.handleException(e);
            res = NO_SUCH_PAGE;
        }
        pageFormat.setPaper(savedPaper);

        return res;
    }
}
