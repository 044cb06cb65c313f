package jpdf.printable;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.ContentAlignable;
import jpdf.attribute.ScaleFactor;
import jpdf.printer.AbstractPrinter;

/**
 * The {@code AbstractPageContentPrintable} class adapts the {@code print} method
 * in the {@link Printable} interface to dispatch to the "common"
 * {@link java.awt.Graphics2D}-based printing method that is declared by this class.
 *
 * <p>This class always returns a page count of "1" and prints only the page
 * whose index equals the print page index.</p>
 */
public abstract class AbstractPageContentPrintable
    extends AbstractPrinter
    implements ContentAlignable {

    /**
     * Stores the page number that is to be (can be) printed.
     */
    private int printPageIndex = 0;

    /**
     * Constructs an {@code AbstractPageContentPrintable} instance
     * with the specified job name.
     *
     * @param jobName  The user-specified job name of the page to be printed.
     */
    public AbstractPageContentPrintable(String jobName) {

        super(jobName);
    }

    /**
     * Constructs an {@code AbstractPageContentPrintable} instance
     * with the specified jobName and print attributes.
     *
     * @param jobName  The user-specified job name of the page to be printed.
     * @param attributeSet  An {@code AttributeSet} containing the
     *        specific attributes to be used when printing this
     *        printable.
     */
    public AbstractPageContentPrintable(String jobName,
        AttributeSet attributeSet)
    {
        super(jobName, attributeSet);
    }

    /**
     * Constructs an {@code AbstractPageContentPrintable} instance
     * with the specified job name.
     *
     * @param jobName  The user-specified job name of the page to be printed.
     * @param totalCount  The page count to display.
     * @param pageIndex  The index of the page to print.
     */
    public AbstractPageContentPrintable(String jobName,  int totalCount,
        int pageIndex)
    {
        super(jobName);
        // The display count is only handed to the page decorations; getPageCount() still reports
        // one page.
        setDisplayPageCount(totalCount);
        // Only this index prints; any other index passed to print() yields NO_SUCH_PAGE.
        setPrintPageIndex(pageIndex);
    }

    /**
     * Constructs an {@code AbstractPageContentPrintable} instance
     * with the specified jobName and print attributes.
     *
     * @param jobName  The user-specified job name of the page to be printed.
     * @param attributeSet  An {@code AttributeSet} containing the
     *        specific attributes to be used when printing this
     *        printable.
     * @param totalCount  The page count to display.
     * @param pageIndex  The index of the page to print.
     */
    public AbstractPageContentPrintable(String jobName,
        AttributeSet attributeSet, int totalCount, int pageIndex)
    {
        super(jobName, attributeSet);
        setDisplayPageCount(totalCount);
        setPrintPageIndex(pageIndex);
    }

    /**
     * Always returns a page count of "1".
     */
    @Override
    public int getPageCount() {

        // Each instance renders exactly one page, whatever page count is displayed.
        return 1;
    }

    /**
     * Gets the {@code Printable}'s current page index.
     *
     * @return  The {@code Printable}'s current page index.
     */
    public int getPrintPageIndex() {

        return printPageIndex;
    }

    /**
     * {@inheritDoc}
     *
     * <p>By default, the {@code Printable} can be horizontally aligned.</p>
     */
    public boolean isHorizontallyAlignable() {

        return true;
    }

    /**
     * {@inheritDoc}
     *
     * <p>By default, the {@code Printable} can be vertically aligned.</p>
     */
    public boolean isVerticallyAlignable() {

        return true;
    }

    /**
     * {@inheritDoc}
     */
    public int print(Graphics graphics, PageFormat pageFormat,
        int pageIndex)
    {
        PrintRequestAttributeSet attributeSet = null;
        Graphics2D g2D = (Graphics2D) graphics;
        float scaleFactor = 0;

        attributeSet = getAttributeSet();
        // 1f is passed as the default for when the attributes give no scale factor.
        scaleFactor = ScaleFactor.getScaleFactor(attributeSet, 1f);

        // Only the page at the print page index is printed.

        if (pageIndex != getPrintPageIndex()) {
            // The index is checked before any drawing, so a rejected index leaves the graphics
            // untouched.
            return Printable.NO_SUCH_PAGE;  // method exit
        }

        prepareForPrinting(pageFormat, attributeSet);

        // The page decorations are drawn before the page contents.

        printPageDecorations(g2D, pageFormat, pageIndex, getDisplayPageCount(),
            scaleFactor);
        // Decorations are drawn first in untranslated, unscaled page coordinates. The translation
        // then puts the contents' origin at the imageable corner. The int casts drop fractions, so
        // an imageable X of 72.5 moves by 72.
        g2D.translate((int)pageFormat.getImageableX(),
            (int)pageFormat.getImageableY());
        // Scaling after translating keeps the imageable offset unscaled, so the contents grow from
        // the imageable corner.
        if (scaleFactor != 1f) {
            g2D.scale(scaleFactor, scaleFactor);
        }
        // The translation and scale stay on the caller's graphics after this returns.
        paintPageContents(g2D, pageFormat, pageIndex, attributeSet,
            scaleFactor);

        return Printable.PAGE_EXISTS;
    }

    /**
     * Sets the {@code Printable}'s current page index.
     *
     * @param pageIndex  The {@code Printable}'s current page index.
     */
    public void setPrintPageIndex(int pageIndex) {

        printPageIndex = pageIndex;
    }

    /**
     * Prints the content of the page.  Any and all javadoc's from the
     * {@link java.awt.print.Printable#print(Graphics, PageFormat, int)} method's
     * documentation apply equally here.
     *
     * <p><b>NOTE:</b>  Unlike the {@code print} method, this method has no
     * return value.</p>
     *
     * @param graphics2D  The graphics context in which to paint.
     * @param pageFormat  The size and orientation of the page being drawn.
     * @param pageIndex  The zero based index of the page to be drawn.
     * @param attributeSet  The user's print attributes.
     * @param scaleFactor  The scale factor applied to the graphics context.
     */
    protected abstract void paintPageContents(Graphics2D graphics2D,
        PageFormat pageFormat, int pageIndex, AttributeSet attributeSet,
        float scaleFactor);
}
