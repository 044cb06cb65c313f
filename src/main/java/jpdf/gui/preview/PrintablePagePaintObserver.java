package jpdf.gui.preview;

import java.awt.print.Printable;

/**
 * Observer of a preview panel that is told when it painted a page of a
 * printable, or failed to.
 */
public interface PrintablePagePaintObserver {

  /**
   * Called after the page was painted.
   */
  void paintedPage(Printable printable, int pageIndex);

  /**
   * Called when the page could not be painted.
   */
  void failedPaintPage(Printable printable, int pageIndex);
}
