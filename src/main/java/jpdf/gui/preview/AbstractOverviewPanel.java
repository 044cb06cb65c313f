package jpdf.gui.preview;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.Printable;
import java.util.Locale;

import javax.swing.SwingUtilities;

import jpdf.manage.ResourceAdministrator;

/**
 * Base of the panels that show a range of pages side by side in a grid of
 * page cells. The range is a single page, a part of one grid row or a run of
 * whole rows; subclasses lay out the grid and paint the pages.
 * <p>
 * Pages lie 7 pixels in from the edge of the overview image and 9 pixels
 * apart. A large overview is rendered after the first paint, which shows a
 * message until the image is ready.
 */
public abstract class AbstractOverviewPanel extends AbstractPageImageDisplayPanel {

  /**
   * The last page index that marks a range open to the end of the document.
   */
  private static final int OPEN_RANGE_END = 9999;

  private final String pleaseWaitMessage;
  private int firstPageIndex = 0;
  private int lastPageIndex = OPEN_RANGE_END;
  private boolean pleaseWaitMessageDisplayed = false;

  protected AbstractOverviewPanel (Locale locale) {
    pleaseWaitMessage = (locale == null) ? "Please wait..." : ResourceAdministrator.getLocalizedString("pleaseWait", "Please wait...");
  }

  /**
   * Returns the requested column count, or 0 when the columns follow the panel's width.
   */
  public abstract int getFixedColumnCount ();

  /**
   * Requests a column count; 0 or less lets the columns follow the panel's width.
   *
   * @return whether the requested count is used
   */
  public abstract boolean requestFixedColumnCount (int columnCount);

  /**
   * Records a column count without laying the pages out anew.
   */
  public abstract void setRequestedFixedColumnCount (int columnCount);

  public boolean isSinglePageDisplay () {
    return firstPageIndex == lastPageIndex;
  }

  /**
   * Paints the overview image, which is rendered after a first paint that shows a message.
   */
  @Override
  public void paint (Graphics graphics) {
    Image image = getDisplayImage();

    if (!isReadyToPaint()) {
      return;
    }

    super.paint(graphics);

    if (!isToPaintImage()) {
      return;
    }

    if (image == null) {
      if (!pleaseWaitMessageDisplayed) {
        pleaseWaitMessageDisplayed = true;
        SwingUtilities.invokeLater(new Runnable() {
          public void run () {
            Graphics2D g2d = (Graphics2D) getGraphics();

            if (g2d != null) {
              setDisplayImage(createOverviewImage(g2d));
              g2d.dispose();
            }
            pleaseWaitMessageDisplayed = false;
            repaint();
          }
        });
      }
      graphics.drawString(pleaseWaitMessage, 10, 20);
      return;
    }

    graphics.drawImage(image, 0, 0, this);
  }

  /**
   * Computes the grid of the whole document: width is the column count, height the row count.
   */
  protected abstract Dimension computeFullLayoutSize ();

  /**
   * Returns the grid of the whole document, as computed last.
   */
  protected abstract Dimension getFullLayoutSize ();

  /**
   * Returns the page count of the whole document.
   */
  protected abstract int getFullPageCount ();

  /**
   * Adapts the layout to a new size of the container.
   *
   * @return whether the layout changed
   */
  protected abstract boolean handleContainerResize ();

  /**
   * Paints one page into an overview image of the given size.
   */
  protected abstract void paintOverviewPageImage (Graphics2D g2d, int imageWidth, int imageHeight, int pageIndex);

  /**
   * Paints the pages of the index range, row by row, into an overview image of the given size.
   */
  protected abstract void paintOverviewPageRangeImage (Graphics2D g2d, int imageWidth, int imageHeight,
      int firstPageIndex, int lastPageIndex);

  /**
   * Paints the pages of the index range, which lie in one row, into an overview image of the
   * given size.
   */
  protected abstract void paintOverviewPageRowImage (Graphics2D g2d, int imageWidth, int imageHeight,
      int firstPageIndex, int lastPageIndex);

  /**
   * The space of the cells at zoom factor 1, in points; viewSize gives the columns and rows.
   */
  protected Dimension computeOverviewPagesSize (Dimension viewSize) {
    return new Dimension((int) PAGE_FORMAT.getWidth() * viewSize.width, (int) PAGE_FORMAT.getHeight() * viewSize.height);
  }

  /**
   * The overview image: 7 pixels of edge, the scaled cells and 9 pixels between cells.
   */
  @Override
  protected Dimension computeContentSize (float zoomFactor) {
    Dimension cells = computeLayoutSize();
    Dimension pages = computePagesSize(cells);

    return new Dimension((int) (pages.width * zoomFactor) + 14 + 9 * (cells.width - 1),
                         (int) (pages.height * zoomFactor) + 14 + 9 * (cells.height - 1));
  }

  @Override
  protected Dimension computeUnscaledContentSize () {
    return computePagesSize(computeLayoutSize());
  }

  /**
   * Renders the shown page range into a new image the size of the content.
   */
  protected Image createOverviewImage (Graphics2D g2d) {
    Dimension size = computeContentSize(getZoomFactor());
    Image image = createDisplayImage(g2d, size.width, size.height);
    Graphics2D imageGraphics = (Graphics2D) image.getGraphics();
    Dimension layout = getFullLayoutSize();
    int first = firstPageIndex;
    int last = lastPageIndex;

    imageGraphics.setColor(getBackground());
    imageGraphics.fillRect(0, 0, size.width, size.height);

    if (first >= 0) {
      if (first == last) {
        paintOverviewPageImage(imageGraphics, size.width, size.height, first);
      }
      else if (last != OPEN_RANGE_END && first / layout.width == last / layout.width) {
        paintOverviewPageRowImage(imageGraphics, size.width, size.height, first, last);
      }
      else {
        paintOverviewPageRangeImage(imageGraphics, size.width, size.height, first, last);
      }
    }

    imageGraphics.dispose();
    return image;
  }

  protected int getFirstPageIndex () {
    return firstPageIndex;
  }

  protected int getLastPageIndex () {
    return lastPageIndex;
  }

  /**
   * Whether the panel shows a message while its image is being rendered.
   */
  protected boolean isPleaseWaitMessageDisplayed () {
    return pleaseWaitMessageDisplayed;
  }

  /**
   * Returns the graphics to paint the printable's pages on in an overview image: the
   * printable's own preview graphics if it makes one, with the panel's rendering hints.
   */
  protected Graphics2D prepareImageGraphics (Graphics2D g2d, Printable printable, int imageWidth, int imageHeight) {
    if (printable instanceof PreviewGraphicsCustomizer) {
      g2d = ((PreviewGraphicsCustomizer) printable).customizePreviewGraphics(g2d);
    }

    applyRenderingHints(g2d, isToUseFractionalMetrics());
    return g2d;
  }

  /**
   * Sets the shown page range, 0-based; -1 to -1 shows nothing.
   */
  protected void setPageIndexRange (int firstPageIndex, int lastPageIndex) {
    this.firstPageIndex = firstPageIndex;
    this.lastPageIndex = lastPageIndex;
  }

  /**
   * Shows the page range at the zoom factor, at full size in a scrolled view.
   *
   * @return whether the range changed
   */
  protected boolean setPageIndexRange (int firstPageIndex, int lastPageIndex, float zoomFactor) {
    boolean changed = setPageIndexRangeChanged(firstPageIndex, lastPageIndex);

    setZoomFactorResize(zoomFactor, true);
    refreshDisplay();
    return changed;
  }

  /**
   * Shows the page range zoomed to fit the view, within the zoom factors given.
   *
   * @return whether the range changed
   */
  protected boolean setPageIndexRange (int firstPageIndex, int lastPageIndex, float minimumZoomFactor,
      float maximumZoomFactor) {
    boolean changed = setPageIndexRangeChanged(firstPageIndex, lastPageIndex);

    setZoomFactorToFit(minimumZoomFactor, maximumZoomFactor);
    refreshDisplay();
    return changed;
  }

  /**
   * The columns and rows of the cells the shown range takes: one cell, part of a row, or whole
   * rows of the document's grid.
   */
  protected Dimension computeLayoutSize () {
    Dimension layout = getFullLayoutSize();
    int columns = Math.max(1, layout.width);
    int last = (lastPageIndex == OPEN_RANGE_END) ? getFullPageCount() - 1 : lastPageIndex;
    int first = Math.max(0, firstPageIndex);

    if (last < first) {
      return new Dimension(1, 1);
    }
    if (first / columns == last / columns) {
      return new Dimension(last - first + 1, 1);
    }
    return new Dimension(columns, last / columns - first / columns + 1);
  }

  /**
   * The space of the cells at zoom factor 1. A range still open to the end has no last page to
   * measure, so its cells take the size of the page format.
   */
  private Dimension computePagesSize (Dimension cells) {
    if (lastPageIndex == OPEN_RANGE_END) {
      return new Dimension((int) PAGE_FORMAT.getWidth() * cells.width, (int) PAGE_FORMAT.getHeight() * cells.height);
    }
    return computeOverviewPagesSize(cells);
  }

  private boolean setPageIndexRangeChanged (int firstPageIndex, int lastPageIndex) {
    boolean changed = (firstPageIndex != this.firstPageIndex) || (lastPageIndex != this.lastPageIndex);

    setPageIndexRange(firstPageIndex, lastPageIndex);
    return changed;
  }
}
