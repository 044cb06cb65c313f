package jpdf.gui.preview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import jpdf.manage.PrintManager;
import jpdf.printable.PageCountPrintable;
import jpdf.utility.PrintUtility;

import priritec.gui.ability.WaitCursorable;

/**
 * Base of the panels that show page images: it keeps the page format and
 * printable area of the shown page, the zoom factor, the display options and
 * the cached display image, and paints scaled pages.
 * <p>
 * A page image is drawn 6 pixels from the panel's edge and is 7 pixels
 * larger than the scaled page, which leaves room for its shadow.
 */
public abstract class AbstractPageImageDisplayPanel extends JPanel {

  /**
   * A printable with one empty page, shown while there is nothing to view.
   */
  public static class NothingPrintable implements PageCountPrintable {

    public int computePageCount (PageFormat pageFormat) {
      return 1;
    }

    public int getPageCount () {
      return 1;
    }

    public int print (Graphics graphics, PageFormat pageFormat, int pageIndex) {
      return (pageIndex == 0) ? PAGE_EXISTS : NO_SUCH_PAGE;
    }
  }

  /**
   * The color of the unprinted margins when they are highlighted.
   */
  private static final Color MARGIN_COLOR = new Color(225, 225, 225);

  /**
   * The page format of the shown page.
   */
  protected final PageFormat PAGE_FORMAT = new PageFormat();

  /**
   * The printable area of the shown page, in points.
   */
  protected final Rectangle PRINTABLE_RECTANGLE = new Rectangle();

  private Image displayImage = null;
  private float zoomFactor = 1.0f;
  private boolean toPaintImage = true;
  private boolean readyToPaint = false;
  private boolean highlightingMargins = false;
  private boolean toUseGrayScaleImages = false;
  private boolean toUseFractionalMetrics = true;

  protected AbstractPageImageDisplayPanel () {
    updatePrintableRectangle(PAGE_FORMAT, PRINTABLE_RECTANGLE);
  }

  /**
   * Sets the rectangle to the printable area of the page format.
   */
  public static void updatePrintableRectangle (PageFormat pageFormat, Rectangle rectangle) {
    rectangle.setBounds((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(),
                        (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
  }

  /**
   * Sets the rendering hints for painting a page; antialiasing and fractional metrics when
   * asked, for zoomed pages.
   */
  protected static void applyRenderingHints (Graphics2D g2d, boolean isToAntialias) {
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        isToAntialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        isToAntialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
        isToAntialias ? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
  }

  /**
   * Moves the graphics origin to (x, y) and paints there the scaled blank page with its shadow
   * and outline. Highlighted margins are shaded, so the printable area stands out white. The
   * graphics keeps the translation and is clipped to the page, so the page contents can be
   * printed next.
   */
  protected static void paintMargins (Graphics2D g2d, PageFormat pageFormat, float scale,
      Rectangle printableRectangle, boolean isToHighlightMargins, int x, int y) {
    int width = (int) (pageFormat.getWidth() * scale);
    int height = (int) (pageFormat.getHeight() * scale);

    g2d.translate(x, y);
    g2d.setColor(Color.GRAY);
    g2d.fillRect(3, 3, width, height);
    g2d.setColor(isToHighlightMargins ? MARGIN_COLOR : Color.WHITE);
    g2d.fillRect(0, 0, width, height);

    if (isToHighlightMargins) {
      g2d.setColor(Color.WHITE);
      g2d.fillRect((int) (printableRectangle.x * scale), (int) (printableRectangle.y * scale),
                   (int) (printableRectangle.width * scale), (int) (printableRectangle.height * scale));
    }

    g2d.setColor(Color.BLACK);
    g2d.drawRect(0, 0, width - 1, height - 1);
    g2d.clipRect(0, 0, width, height);
  }

  /**
   * Allows painting from now on.
   */
  public void completeInitialization () {
    readyToPaint = true;
    repaint();
  }

  /**
   * Lets the panel take the size of its container again, as it does when it fits its page to
   * the container.
   */
  public void configureToTrackContainerSize () {
    setPreferredSize(null);
    revalidate();
  }

  public float getZoomFactor () {
    return zoomFactor;
  }

  public boolean isHighlightingMargins () {
    return highlightingMargins;
  }

  public boolean isToUseFractionalMetrics () {
    return toUseFractionalMetrics;
  }

  public boolean isToUseGrayScaleImages () {
    return toUseGrayScaleImages;
  }

  public void setHighlightingMargins (boolean isHighlightingMargins) {
    highlightingMargins = isHighlightingMargins;
    refreshDisplay();
  }

  public void setToUseFractionalMetrics (boolean isToUseFractionalMetrics) {
    toUseFractionalMetrics = isToUseFractionalMetrics;
    refreshDisplay();
  }

  public void setToUseGrayScaleImages (boolean isToUseGrayScaleImages) {
    toUseGrayScaleImages = isToUseGrayScaleImages;
    refreshDisplay();
  }

  /**
   * Sets the zoom factor; the page image is rendered anew at the next paint.
   */
  public void setZoomFactor (float zoomFactor) {
    this.zoomFactor = zoomFactor;
    setDisplayImage(null);
  }

  /**
   * Sets the zoom factor and, if asked, makes the panel as large as the zoomed content, so that
   * a scroll pane scrolls it.
   */
  public void setZoomFactorResize (float zoomFactor, boolean isToResize) {
    setZoomFactor(zoomFactor);

    if (isToResize) {
      setPreferredSize(computeContentSize(zoomFactor));
      revalidate();
    }
    repaint();
  }

  /**
   * Zooms the content to fill the visible area of the panel, within the zoom factors given
   * in either order, and lets the panel follow its container's size.
   *
   * @return the zoom factor set
   */
  public float setZoomFactorToFit (float boundZoomFactor, float otherBoundZoomFactor) {
    Dimension available = (getParent() instanceof JViewport) ? getParent().getSize() : getSize();
    Dimension unscaled = computeUnscaledContentSize();
    Dimension fixed = computeContentSize(0f);
    float zoom = Math.min((available.width - fixed.width) / (float) Math.max(1, unscaled.width),
                          (available.height - fixed.height) / (float) Math.max(1, unscaled.height));

    zoom = Math.max(zoom, Math.min(boundZoomFactor, otherBoundZoomFactor));
    zoom = Math.min(zoom, Math.max(boundZoomFactor, otherBoundZoomFactor));

    setZoomFactor(zoom);
    configureToTrackContainerSize();
    repaint();

    return zoom;
  }

  /**
   * The size of the content at the given zoom factor: the scaled content plus the space around
   * it, which does not scale.
   */
  protected Dimension computeContentSize (float zoomFactor) {
    Dimension unscaled = computeUnscaledContentSize();

    return new Dimension((int) (unscaled.width * zoomFactor) + 13, (int) (unscaled.height * zoomFactor) + 13);
  }

  /**
   * The size of the content at zoom factor 1, in points: the page.
   */
  protected Dimension computeUnscaledContentSize () {
    return new Dimension((int) PAGE_FORMAT.getWidth(), (int) PAGE_FORMAT.getHeight());
  }

  /**
   * Creates an image for the display, in gray scale if the panel shows gray scale images.
   */
  protected Image createDisplayImage (Graphics2D g2d, int width, int height) {
    width = Math.max(1, width);
    height = Math.max(1, height);

    if (isToUseGrayScaleImages()) {
      return new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
    }

    return g2d.getDeviceConfiguration().createCompatibleImage(width, height);
  }

  /**
   * Shows the wait cursor on the window of the panel.
   *
   * @return the window, whose setDefaultCursor ends the wait, or null if it shows no cursor
   */
  protected WaitCursorable displayWaitCursor () {
    Window window = SwingUtilities.getWindowAncestor(this);

    if (window instanceof WaitCursorable) {
      ((WaitCursorable) window).setWaitCursor();
      return (WaitCursorable) window;
    }

    return null;
  }

  protected Image getDisplayImage () {
    return displayImage;
  }

  /**
   * Reports a failure of the previewed material after the current paint.
   */
  protected void handlePreviewException (final Throwable throwable) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run () {
        PrintManager.handleException(throwable);
      }
    });
  }

  protected boolean isReadyToPaint () {
    return readyToPaint;
  }

  protected boolean isToPaintImage () {
    return toPaintImage;
  }

  /**
   * Paints the blank shown page at (x, y), scaled by the zoom factor, and leaves the graphics
   * translated to it.
   */
  protected void paintScaledPage (Graphics2D g2d, int x, int y) {
    paintMargins(g2d, PAGE_FORMAT, getZoomFactor(), PRINTABLE_RECTANGLE, isHighlightingMargins(), x, y);
  }

  /**
   * Drops the display image, so that the next paint renders it anew.
   */
  protected void refreshDisplay () {
    setDisplayImage(null);
    repaint();
  }

  protected void setDisplayImage (Image image) {
    displayImage = image;
  }

  /**
   * Takes the page format of the shown page, without refreshing the display.
   */
  protected void setPageFormat (PageFormat pageFormat) {
    PrintUtility.updatePageFormat(pageFormat, PAGE_FORMAT);
    updatePrintableRectangle(PAGE_FORMAT, PRINTABLE_RECTANGLE);
  }

  protected void setToPaintImage (boolean isToPaintImage) {
    toPaintImage = isToPaintImage;
  }

  /**
   * Takes the page format of the shown page and refreshes the display.
   *
   * @return the page format of the panel
   */
  protected PageFormat updatePageFormat (PageFormat pageFormat) {
    setPageFormat(pageFormat);
    refreshDisplay();
    return PAGE_FORMAT;
  }

  /**
   * Takes the page format that the attributes describe and refreshes the display.
   *
   * @return the page format of the panel
   */
  protected PageFormat updatePageFormat (PrintRequestAttributeSet attributeSet) {
    PrintUtility.updatePageFormat(attributeSet, PAGE_FORMAT);
    updatePrintableRectangle(PAGE_FORMAT, PRINTABLE_RECTANGLE);
    refreshDisplay();
    return PAGE_FORMAT;
  }
}
