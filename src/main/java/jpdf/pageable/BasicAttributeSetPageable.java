package jpdf.pageable;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.Titled;
import jpdf.manage.PrintManager;
import jpdf.printable.AttributeSetPrintable;
import jpdf.printable.PageCountPrintable;
import jpdf.utility.PrintUtility;

/**
 * The basic {@link AttributeSetListPageable}: the pages of its printables,
 * one after another.  A printable prints with its own attribute set if it is
 * an {@link AttributeSetPrintable}, otherwise with the default attributes,
 * and prints one page unless it is a {@link PageCountPrintable}.
 */
public class BasicAttributeSetPageable
    implements AttributeSetListPageable, Titled {

    /**
     * Prints the pages of one printable of this {@code Pageable}, translating
     * the page index of the {@code Pageable} to the page index of the printable.
     */
    private class PagePrintable
        implements Printable {

        private final int printableIndex;

        private PagePrintable(int printableIndex) {

            this.printableIndex = printableIndex;
        }

        public int print(Graphics graphics, PageFormat pageFormat,
            int pageIndex) throws PrinterException
        {
            return printables[printableIndex].print(graphics, pageFormat,
                pageIndex - getFirstPageIndex(this));
        }
    }

    private final String title;

    private final Printable[] printables;

    /**
     * The page printables answered by {@code getPrintable}, one per printable.
     */
    private final PagePrintable[] pagePrintables;

    /**
     * The index of the first page of each printable, plus the page count at
     * the end; {@code null} until the pages are laid out.
     */
    private int[] firstPageIndexes = null;

    /**
     * Constructs a {@code BasicAttributeSetPageable} of the specified printables.
     *
     * @param title  The title, used as the job name.
     * @param printables  The printables, in page order.
     */
    public BasicAttributeSetPageable(String title, Printable[] printables) {

        this.title = title;
        this.printables = printables;
        pagePrintables = new PagePrintable[printables.length];
        for (int i = 0; i < printables.length; i++) {
            pagePrintables[i] = new PagePrintable(i);
        }
    }

    /**
     * Builds one attribute set for each page format: a copy of the default
     * print attributes with the media size, orientation and printable area of
     * the page format.
     *
     * @param pageFormats  The page formats.
     * @return  The attribute sets, at the index of their page format.
     */
    public static PrintRequestAttributeSet[] buildAttributeSetList(
        PageFormat[] pageFormats)
    {
        PrintRequestAttributeSet[] attributeSets =
            buildIndependentAttributeSetList(pageFormats.length);

        for (int i = 0; i < pageFormats.length; i++) {
            PrintUtility.updateAttributeSet(pageFormats[i], attributeSets[i], false);
        }
        return attributeSets;
    }

    /**
     * Builds the specified number of attribute sets, each a copy of the default
     * print attributes, so that a change to one changes no other.
     *
     * @param count  The number of attribute sets.
     * @return  The attribute sets.
     */
    public static PrintRequestAttributeSet[] buildIndependentAttributeSetList(
        int count)
    {
        PrintRequestAttributeSet[] attributeSets = new PrintRequestAttributeSet[count];

        for (int i = 0; i < count; i++) {
            attributeSets[i] = new HashPrintRequestAttributeSet(
                PrintManager.getDefaultPrintAttributes());
        }
        return attributeSets;
    }

    /**
     * {@inheritDoc}
     */
    public int getFirstPageIndex(Printable printable) {

        return getPageIndexes()[indexOf(printable)];
    }

    /**
     * {@inheritDoc}
     */
    public int getLastPageIndex(Printable printable) {

        return getPageIndexes()[indexOf(printable) + 1] - 1;
    }

    /**
     * {@inheritDoc}
     */
    public int getNumberOfPages() {

        return getPageIndexes()[printables.length];
    }

    /**
     * {@inheritDoc}
     */
    public PrintRequestAttributeSet getPageAttributeSet(int pageIndex) {

        return getAttributeSet(printableIndexOfPage(pageIndex));
    }

    /**
     * {@inheritDoc}
     */
    public PageFormat getPageFormat(int pageIndex) {

        return PrintUtility.createPageFormat(getPageAttributeSet(pageIndex));
    }

    /**
     * {@inheritDoc}
     */
    public Printable getPrintable(int pageIndex) {

        return pagePrintables[printableIndexOfPage(pageIndex)];
    }

    /**
     * {@inheritDoc}
     */
    public String getTitle() {

        return title;
    }

    /**
     * {@inheritDoc}
     */
    public void updatedPageAttributeSet(PrintRequestAttributeSet attributeSet) {

        // A changed page format can change the page counts.
        firstPageIndexes = null;
    }

    private PrintRequestAttributeSet getAttributeSet(int printableIndex) {

        if (printables[printableIndex] instanceof AttributeSetPrintable) {
            return ((AttributeSetPrintable) printables[printableIndex]).getAttributeSet();
        }
        return PrintManager.getDefaultPrintAttributes();
    }

    /**
     * Lays out the pages, if not yet done, and answers the first page indexes.
     */
    private int[] getPageIndexes() {

        int pageCount = 0;
        PageCountPrintable printable = null;

        if (firstPageIndexes == null) {
            firstPageIndexes = new int[printables.length + 1];
            for (int i = 0; i < printables.length; i++) {
                firstPageIndexes[i] = pageCount;
                pageCount++;
                if (printables[i] instanceof PageCountPrintable) {
                    printable = (PageCountPrintable) printables[i];
                    printable.computePageCount(
                        PrintUtility.createPageFormat(getAttributeSet(i)));
                    // An unknown count (-1) is taken as one page.
                    pageCount += Math.max(printable.getPageCount(), 1) - 1;
                }
            }
            firstPageIndexes[printables.length] = pageCount;
        }
        return firstPageIndexes;
    }

    /**
     * Answers the index of the printable, given as a page printable or as
     * one of the printables of this {@code Pageable}.
     */
    private int indexOf(Printable printable) {

        for (int i = 0; i < printables.length; i++) {
            if (printable == pagePrintables[i] || printable == printables[i]) {
                return i;
            }
        }
        throw new IllegalArgumentException("The Printable is not part of this Pageable: " + printable);
    }

    /**
     * Answers the index of the printable that prints the page.
     */
    private int printableIndexOfPage(int pageIndex) {

        int[] pageIndexes = getPageIndexes();

        if (pageIndex < 0 || pageIndex >= pageIndexes[printables.length]) {
            throw new IndexOutOfBoundsException("Page index " + pageIndex + " is out of range.");
        }
        int i = 0;
        while (pageIndex >= pageIndexes[i + 1]) {
            i++;
        }
        return i;
    }
}
