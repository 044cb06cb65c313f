package jpdf.gui.preview2;

/**
 * Observer interface for zoom factor changes in the preview panel.
 */
public interface ZoomFactorChangeObserver {

  /**
   * Called after the zoom factor changed. The flags tell whether the zoom
   * follows the view width or the whole page.
   */
  void handleZoomFactorChange(float zoomFactor, boolean forFitWidth, boolean forFitPage);

}
