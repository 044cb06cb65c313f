package jpdf.gui.preview;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.RepaintManager;

import priritec.gui.ability.WaitCursorable;

/**
 * The <CODE>PrintablePreviewPanel</CODE> class is used to display a {@link java.awt.print.Printable} that has a
 * number of pages. It displays one page at a time.
 */
public class PrintablePreviewPanel extends AbstractPageImageDisplayPanel {

  /**
   * The object to notify when painting a page.
   */
  private PrintablePagePaintObserver pagePaintObserver = null;

  /**
   * The <CODE>Printable</CODE> to preview.
   */
  private Printable previewPrintable = null;

  /**
   * The page number of the current page.
   */
  private int printablePageIndex = -1;

  /**
   * Creates a printable preview panel. A non-null {@link java.awt.print.Printable} is passed
   * into the constructor to be displayed.
   *
   * @param printable The non-null printable to be displayed.
   */
  public PrintablePreviewPanel (Printable printable) {
    // Starts at the first page. The wait cursor, painting flag and refresh in setPreviewPrintable
    // also run during construction.
    this.setPreviewPrintable(printable, 0);
  }
  // end PrintablePreviewPanel(Printable)

  /**
   * Creates a printable preview panel. No {@link java.awt.print.Printable} is set
   * specifically; an empty printable is displayed instead.
   */
  public PrintablePreviewPanel () {
    // Installs a NothingPrintable, so getPreviewPrintable never returns null after construction.
    this.setNothingPrintable();
  }
  // end PrintablePreviewPanel()

  /**
   * Renders a zoomed image for the printable of the specified page.
   *
   * @param printable The non-null printable to display.
   * @param pageFormat The non-null page format to use.
   * @param printablePageIndex The page index of the page to render.
   * @param zoomFactor The zoom factor to apply.
   * @return The auto-allocated buffered image, or null if not available.
   * @throws Throwable if there is a problem rendering the image.
   */
  public static BufferedImage createPageImage (Printable printable, PageFormat pageFormat, int printablePageIndex, float zoomFactor) throws Throwable {
    BufferedImage image = null;
    Graphics2D g2d = null;

    float scale = zoomFactor;
    Rectangle printRectangle = new Rectangle();
    int result = 0;

    // Unlike renderPage, this static path uses the caller's page format and a fresh rectangle
    // rather than the shared PAGE_FORMAT and PRINTABLE_RECTANGLE.
    updatePrintableRectangle(pageFormat, printRectangle);
    // The pixel size is the scaled page, truncated, plus 7. For example, zoom 1.5 on a 612-wide
    // page gives (int) 918.0 + 7 = 925.
    int width = (int) (scale * pageFormat.getWidth()) + 7;
    int height = (int) (scale * pageFormat.getHeight()) + 7;
    // Always a colour image here. Gray scale is only used by the panel's own rendering.
    image = createBufferedImage(width, height, false);
    g2d = (Graphics2D) image.getGraphics();

    // Uses a white background, no margin highlighting and fractional metrics, whatever the panel
    // settings are. Exceptions from the printable reach the caller, unlike in renderPage.
    result = printPage(g2d, printable, pageFormat, printRectangle, Color.WHITE, false, true, printablePageIndex, scale, width, height);
    // A page past the end yields null rather than a blank image.
    if (result == Printable.NO_SUCH_PAGE) {
      image = null;
    }
    g2d.dispose();
    return image;
  }
  // end createPageImage(Printable, PageFormat, int, float)

  /**
   * Displays the current image.
   *
   * @param graphics The graphics context to use.
   */
  @Override
  public void paint (Graphics graphics) {
    PrintablePagePaintObserver paintObserver = this.getPagePaintObserver();
    WaitCursorable cursor_ability = null;

    Graphics2D g2d = (Graphics2D) graphics;
    Image image = this.getDisplayImage();
    boolean isToPaintImage = this.isToPaintImage();
    boolean isFailed = false;

    int topOffset = 6;
    int leftOffset = 6;

    // Nothing is drawn, not even the background, until the panel reports that it is ready.
    if (!isReadyToPaint()) {
      return;
    }

    // Renders lazily, and only when no cached image exists and painting is still requested, so
    // later repaints reuse the cached image.
    if ((image == null) && isToPaintImage) {
      cursor_ability = this.displayWaitCursor();

      image = this.renderDisplayImage(g2d);
      if (image != null) {
        this.setDisplayImage(image);
      }
      else {
        // Painting is switched off after a failed render so later repaints do not retry it.
        // Setting a new printable turns it back on.
        isToPaintImage = false;
        this.setToPaintImage(isToPaintImage);
        isFailed = true;
      }
    }
    // end if

    super.paint(g2d);

    // Drawn after super.paint so the page lies on top of the background, 6 pixels in from the
    // top-left corner.
    if (isToPaintImage) {
      g2d.drawImage(image, leftOffset, topOffset, this);
    }
    // end if

    if (paintObserver != null) {
      // A failed render reports only the failure. A successful paint reports the page. Nothing is
      // reported while painting is off.
      if (isFailed) {
        paintObserver.failedPaintPage(this.getPreviewPrintable(), this.getPrintablePageIndex());
      }
      else if (isToPaintImage) {
        paintObserver.paintedPage(this.getPreviewPrintable(), this.getPrintablePageIndex());
      }
    }
    // end if

    if (cursor_ability != null) {
      // Resets only a wait cursor shown by this paint call.
      cursor_ability.setDefaultCursor();
    }
    // end if
  }
  // end paint(Graphics)

  /**
   * Returns the page paint observer that is a target for when pages have been
   * painted.
   *
   * @return The null or non-null page paint observer.
   */
  protected PrintablePagePaintObserver getPagePaintObserver () {
    return this.pagePaintObserver;
  }
  // end getPagePaintObserver()

  /**
   * Return the <CODE>Printable</CODE> to preview.
   *
   * @return The <CODE>Printable</CODE> to preview.
   */
  protected Printable getPreviewPrintable () {
    return this.previewPrintable;
  }
  // end getPreviewPrintable()

  /**
   * Return the number of the current page.
   *
   * @return The page index on the <CODE>Printable</CODE> of the current page.
   */
  protected int getPrintablePageIndex () {
    return this.printablePageIndex;
  }
  // end getPrintablePageIndex()

  /**
   * Sets the preview to nothing.
   */
  protected void setNothingPrintable () {
    this.setPreviewPrintable(new AbstractPageImageDisplayPanel.NothingPrintable(), 0);
  }
  // end setNothingPrintable()

  /**
   * Sets the page paint observer that is a target for when pages have been
   * painted.
   * 
   * @param observer The null or non-null page paint observer.
   */
  protected void setPagePaintObserver (PrintablePagePaintObserver observer) {
    this.pagePaintObserver = observer;
  }
  // end setPagePaintObserver(PrintablePagePaintObserver)

  /**
   * Sets the <CODE>Printable</CODE> to preview and the page index of the current page.
   *
   * @param printable
   * The <CODE>Printable</CODE> object to preview.
   * @param printablePageIndex
   * The page index ranging from zero of the <CODE>Printable</CODE> to
   * render.
   */
  protected void setPreviewPrintable (Printable printable, int printablePageIndex) {
    this.displayWaitCursor();
    this.previewPrintable = printable;
    this.setPrintablePageIndex(printablePageIndex);
    // Re-enables painting, which a failed render may have switched off, so the new page is
    // rendered on the next paint.
    this.setToPaintImage(true);
    this.refreshDisplay();
  }
  // end setPreviewPrintable(Printable, int)

  /**
   * Renders the specified page number of the {@link #setPreviewPrintable set
   * printable} into a {@link BufferedImage buffered image}.
   *
   * @param printablePageIndex The page index ranging from zero.
   * @return The buffered image or null if page doesn't exist.
   */
  BufferedImage renderPage (int printablePageIndex) {
    BufferedImage image = null;
    Graphics2D g2d = null;

    PageFormat pageFormat = PAGE_FORMAT;
    float scale = this.getZoomFactor();
    Rectangle printRectangle = PRINTABLE_RECTANGLE;
    int width = 0;
    int height = 0;
    int result = 0;

    // An index of -1 marks that there is no current page, so nothing is rendered.
    if (printablePageIndex == -1) {
      return null;
    }

    width = (int) (scale * pageFormat.getWidth()) + 7;
    height = (int) (scale * pageFormat.getHeight()) + 7;

    // Gray scale follows the panel setting here, unlike in createPageImage.
    image = createBufferedImage(width, height, this.isToUseGrayScaleImages());
    g2d = (Graphics2D) image.getGraphics();

    try {
      result = printPage(g2d, this.getPreviewPrintable(), pageFormat, printRectangle, this.getBackground(), this.isHighlightingMargins(), this.isToUseFractionalMetrics(), printablePageIndex, scale, width, height);
    }
    catch (Throwable t) {
      result = Printable.NO_SUCH_PAGE;
      // On any failure the panel falls back to the empty printable at page 0 before the error is
      // reported.
      this.setNothingPrintable();
      this.handlePreviewException(t);
    }

    if (result == Printable.NO_SUCH_PAGE) {
      image = null;
    }
    g2d.dispose();
    return image;
  }
  // end renderPage(int)

  /**
   * Creates a buffered image for the specified pixel dimensions.
   *
   * @param pixel_width The pixel width.
   * @param pixel_height The pixel height.
   * @param isToUseGrayScale Indicates whether to render to a buffered image that use a gray scale color model.
   * @return created image.
   */
  private static BufferedImage createBufferedImage (int pixel_width, int pixel_height, boolean isToUseGrayScale) {
    // Used as the image type whenever gray scale is not requested.
    final int bufferedImageType = 0x00000001;

    // A gray scale color model drops any color information.
    int image_type = isToUseGrayScale ? BufferedImage.TYPE_BYTE_GRAY : bufferedImageType;
    return new BufferedImage(pixel_width, pixel_height, image_type);
  }
  // end createBufferedImage(int, int, boolean)

  /**
   * Renders the whole page as an image.
   *
   * @param g2d The non-null graphics context to use.
   * @return The auto-allocated image, or null if not available.
   */
  private Image renderDisplayImage (Graphics2D g2d) {
    Image image = null;
    PageFormat pageFormat = PAGE_FORMAT;
    Rectangle printRectangle = PRINTABLE_RECTANGLE;
    float scale = this.getZoomFactor();
    int currentPage = this.getPrintablePageIndex();
    int result = 0;
    int width = 0;
    int height = 0;

    // An index of -1 means there is no current page to render.
    if (currentPage == -1) {
      return null;
    }

    width = (int) (scale * pageFormat.getWidth()) + 7;
    height = (int) (scale * pageFormat.getHeight()) + 7;

    // Rendering goes through the display image's own graphics, which is disposed below, so the
    // graphics passed in from paint keeps its state.
    image = this.createDisplayImage(g2d, width, height);
    Graphics2D graphics = (Graphics2D) image.getGraphics();
    try {
      result = printPage(graphics, this.getPreviewPrintable(), pageFormat, printRectangle, this.getBackground(), this.isHighlightingMargins(), this.isToUseFractionalMetrics(), currentPage, scale, width, height);
    }
    catch (Throwable t) {
      result = Printable.NO_SUCH_PAGE;
      // Falls back to the empty printable before reporting, as renderPage does.
      this.setNothingPrintable();
      this.handlePreviewException(t);
    }

    if (result == Printable.NO_SUCH_PAGE) {
      image = null;
    }
    graphics.dispose();
    return image;
  }
  // end renderDisplayImage(Graphics2D)

  /**
   * Renders a printable scaled for the specified page index.
   *
   * @param g2d
   * The non-null graphics context to use.
   * @param printable
   * The non-null printable to render.
   * @param pageFormat
   * The non-null page format to use.
   * @param printRectangle
   * The coordinates of the printable area.
   * @param background
   * The non-null background color to use.
   * @param isToHighlightMargins
   * <CODE>true</CODE> if the margins should be highlighted.
   * @param isToAntialias
   * <CODE>true</CODE> if fractional metrics are to be used for rendering.
   * @param pageIndex
   * The zero-based page index number.
   * @param scale
   * The scale factor.
   * @param width
   * The width of the print area on the display.
   * @param height
   * The height of the print area on the display.
   * @return The printable result, which is one of the following values:
   * <CODE>Printable.PAGE_EXISTS</CODE>,
   * <CODE>Printable.NO_SUCH_PAGE</CODE>.
   * @throws Throwable if there was a problem printing.
   * @see java.awt.print.Printable#print(Graphics, PageFormat, int)
   * @see java.awt.print.PageFormat
   */
  private static int printPage (Graphics2D g2d, Printable printable, PageFormat pageFormat, Rectangle printRectangle, Color background, boolean isToHighlightMargins, boolean isToAntialias, int pageIndex, float scale, int width, int height) throws Throwable {
    int result = Printable.NO_SUCH_PAGE;

    RepaintManager currentManager;
    boolean isDoubleBuffered;

    // Double buffering is turned off for the print call and turned back on afterwards only if it
    // was on before, so a disabled setting stays disabled.
    currentManager = RepaintManager.currentManager(null);
    isDoubleBuffered = currentManager.isDoubleBufferingEnabled();
    if (isDoubleBuffered) {
      currentManager.setDoubleBufferingEnabled(false);
    }
    // end if

    try {
      g2d.setColor(background);
      // The background and margins are drawn in unscaled pixel coordinates. The scale applied below
      // affects only the printable.
      g2d.fillRect(0, 0, width, height);

      paintMargins(g2d, pageFormat, scale, printRectangle, isToHighlightMargins, 1, 1);

      g2d.setColor(Color.BLACK);
      // Scaling first lets the printable draw in page units. For example, at 2.0 a 72-unit line
      // covers 144 pixels.
      g2d.scale(scale, scale);
      // A printable that customizes its preview may return a different graphics object. Rendering
      // hints and printing use that returned object.
      if (printable instanceof PreviewGraphicsCustomizer) {
        PreviewGraphicsCustomizer customizer;

        customizer = (PreviewGraphicsCustomizer) printable;
        g2d = customizer.customizePreviewGraphics(g2d);
      }
      applyRenderingHints(g2d, isToAntialias);

      result = printable.print(g2d, pageFormat, pageIndex);
    }
    finally {
      if (isDoubleBuffered) {
        currentManager.setDoubleBufferingEnabled(true);
      }
    }
    return result;
  }
  // end printPage(Graphics2D, Printable, PageFormat, Rectangle, Color, boolean, boolean, int, float, int, int)

  /**
   * Sets the page number of the current page for the {@link #getPreviewPrintable current
   * printable}.
   *
   * @param printablePageIdentifier
   * The zero-based page number of the <CODE>Printable</CODE> to
   * print
   */
  private void setPrintablePageIndex (int printablePageIdentifier) {
    // There is no range check. A value of -1 makes renderPage and renderDisplayImage render
    // nothing.
    this.printablePageIndex = printablePageIdentifier;
  }
  // end setPrintablePageIndex(int)
}
