package jpdf.gui.preview2;

/**
 * Observer interface for page navigation and scroll state changes
 * in the preview panel.
 */
public interface PageNavigationObserver {

  /**
   * Called after a page change.
   */
  void handlePageNavigation(int pageNo, int pageCount);

  /**
   * Called after the page scroll state changed.
   */
  void handleScrollAtTopBottom(boolean atTop, boolean atBottom,
                               int initialPageIndex, int pageCount);

}
