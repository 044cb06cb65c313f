package jpdf.manage;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import jpdf.printable.AttributeSetPrintable;
import jpdf.utility.PrintUtility;
import jpdf.wrap.AbstractPrintableWrapper;

/**
 * Wraps an existing Printable and pages for printing a Cover Page and defers
 * printing to the target Printable (wrapped) for the remaining pages.
 */
class CoverPagePrintableWrapper extends AbstractPrintableWrapper implements Pageable {


  private PrintRequestAttributeSet printAttributeSet;
  private PageFormat coverPageFormat;
  private PageFormat pageFormat;
  private Printable coverPagePrintable;
  /**
   * Zero-based index at which the cover page prints; target pages follow it, shifted up by one.
   */
  private int coverPageIndex;


  /**
   * Constructor.
   */
  public CoverPagePrintableWrapper(Printable coverPagePrintable, Printable targetPagePrintable, PrintRequestAttributeSet printAttributeSet) {

    super(targetPagePrintable);
    this.coverPagePrintable = coverPagePrintable;

    this.pageFormat = PrintUtility.createPageFormat(printAttributeSet);
    this.printAttributeSet = offsetPageRanges(printAttributeSet);

    if (this.coverPagePrintable instanceof AttributeSetPrintable) {
      this.coverPageFormat = PrintUtility.createPageFormat(((AttributeSetPrintable) this.coverPagePrintable).getAttributeSet());
    } else {
      this.coverPageFormat = new PageFormat();
    }
    // Relies on offsetPageRanges returning the very same object when there is nothing to shift.
    if (this.printAttributeSet == printAttributeSet) {
      //
      // They're the same, so there was no PageRanges attribute.
      //
      this.coverPageIndex = 0;
    } else {
      this.coverPageIndex = getFirstPageIndex(this.printAttributeSet);
    }
  }


  /**
   * The number of pages is unknown.
   */
  public int getNumberOfPages() {
    return Pageable.UNKNOWN_NUMBER_OF_PAGES;
  }

  public PageFormat getPageFormat(int pageIndex) {
    if (pageIndex == this.coverPageIndex) {
      return this.coverPageFormat;
    } else {
      return this.pageFormat;
    }
  }

  /**
   * Every page goes through this wrapper, which dispatches on the page index in print().
   */
  public Printable getPrintable(int pageIndex) {
    return this;
  }


  public PrintRequestAttributeSet getPrintAttributeSet() {
    return this.printAttributeSet;
  }


  /**
   * Either processes the cover page or delegates calls to the target.
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

    String errMsg = null;
    int rc = Printable.NO_SUCH_PAGE;

    try {
      if (pageIndex == this.coverPageIndex) {
        // The cover printable is always asked for its own page 0.
        rc = this.coverPagePrintable.print(g, pageFormat, 0);
        //
        // For now we assume that there is a cover page.
        //
        if (rc == Printable.NO_SUCH_PAGE) {
          errMsg = "The Cover Page Printable was not able to print the Cover Page (Page Index " + coverPageIndex + ").";
          throw new PrinterException(errMsg);
        }
      } else {
        //
        // Defer to the target.
        //
        rc = this.TARGET_PRINTABLE.print(g, pageFormat, pageIndex - 1);
      }
    } catch (PrinterException e) {
      PrintManager.handleException(e);
      rc = Printable.NO_SUCH_PAGE;
    }
    return rc;
  }


  /**
   * Add one to the page number for each of the page ranges.
   */
  private PrintRequestAttributeSet offsetPageRanges(PrintRequestAttributeSet printAttributeSet) {

    PageRanges ranges = (PageRanges) printAttributeSet.get(PageRanges.class);
    PrintRequestAttributeSet newPrintAttributeSet = null;
    int[][] members = (int[][]) null;

    if (ranges == null) {
      return printAttributeSet;
    }
    members = ranges.getMembers();

    if (members.length == 0) {
      return printAttributeSet;
    }
    //
    // Bump up the one-based range numbers by one
    //
    for (int i = 0; i < members.length; i++) {
      members[i][0] = members[i][0] + 1;
      members[i][1] = members[i][1] + 1;
    }
    //
    // Subtract one from the first one, so that the range starts
    // on the Cover Page's page number.
    //
    members[0][0] = members[0][0] - 1;

    newPrintAttributeSet = new HashPrintRequestAttributeSet(printAttributeSet);
    newPrintAttributeSet.add(new PageRanges(members));
    return newPrintAttributeSet;
  }


  private int getFirstPageIndex(PrintRequestAttributeSet printAttributeSet) {
    //
    // The PageRanges are one based; return the first page as a zero-based index.
    //
    PageRanges ranges = (PageRanges) printAttributeSet.get(PageRanges.class);
    // next(-1) returns the lowest page in the ranges, for example 2 for "2-4,6", which gives index
    // 1.
    return ranges.next(-1) - 1;
  }

}
