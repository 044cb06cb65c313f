package jpdf.gui.preview2;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.utility.PrintUtility;

/**
 * A printable without pages. It stands in for a missing printable, so the
 * preview shows its empty display component instead of pages.
 */
class NothingPrintable implements FullyNavigableAttributeSetPrintable {

    private PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();

    NothingPrintable() {
        PrintUtility.addDefaultPageFormatAttributes(attributeSet);
    }

    public int computePageCount(PageFormat pageFormat) {
        return 0;
    }

    public PrintRequestAttributeSet getAttributeSet() {
        return attributeSet;
    }

    public int getPageCount() {
        return 0;
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        return NO_SUCH_PAGE;
    }

    public void setAttributeSet(PrintRequestAttributeSet attributeSet) {
        this.attributeSet = attributeSet;
    }
}
