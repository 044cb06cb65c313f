package jpdf.gui.preview2;

/**
 * Observer interface for page layout changes in the preview panel.
 */
public interface PageLayoutObserver {

  /**
   * Called after the page layout changed.
   */
  void handlePageLayoutChange(PageLayout pageLayout);

}
