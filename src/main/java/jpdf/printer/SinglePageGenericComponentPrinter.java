package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintManager;
import jpdf.utility.AttributeSetFactory;

/**
 *<p>
 *  This class displays a component as a single print page.<br>
 *  Only a single page of the <b>component</b> will be printed, even if the
 *  width or height of the <b>component</b> exceeds the size of the page to be
 *  printed. The onyl scaling provided by this printer is width and/or height
 *  scaling to make a too large component fit onto a single page.<br>
 *  As a result, this printer cannot be used for printing a single JTable
 *  spanning several pages comprising several columns and rows. It can be used
 *  for printing a single JTable by embedding the JTable in a JScrollPane.<br>
 *  For the printing of multi-page documents such as JTables containing 
 *  more data then can be displayed on a single page-like region, use the
 *  PrintManager.<br>
 *  Using this printer, <b>this</b> will never be Pageable.
 * </p>
 * @see jpdf.printer.GenericComponentPrinter
 */
public class SinglePageGenericComponentPrinter extends GenericComponentPrinter {

  /** Creates a new instance of SinglePageGenericComponentPrinter. */
  public SinglePageGenericComponentPrinter(Component component, String title) {
    super(component, title);
  }
  
  /** Creates a new instance of SinglePageGenericComponentPrinter. */
  public SinglePageGenericComponentPrinter(Component component, String title, 
                                           AttributeSet attrSet) {
    super(component, title, attrSet);
  }
  
  /**
   * Utility function to print a single component to a printer. The <b>component</b> 
   * must be painted completely on the component, i.e. no part of the layout of the
   * <b>component<b> may be relegated to the paint method of a subcomponent of
   * <b>component</b>.<br>
   * Using this method, only a single page of the <b>component</b> will be printed,
   * even if the width of the <b>component</b> exceeds the size of a page to be 
   * printed. The only scaling provided by this method is width (and height) scaling
   * to make a too large component fit onto a single page.<br>
   * As a result, this method cannot be used for printing a single JTable spanning
   * several pages comprising several columns and rows. It might nevertheless be used 
   * for printing a single JTable by embedding the JTable in a JScrollPane.
   * @param component the Component to be displayed
   * @param title the String title of the print document
   */
  public static void printComponent(Component component, String title) {
    printComponent(
      component, title, AttributeSetFactory.buildFromDefaultAttributeSet(true), 
      PrintCustomizationFacade.isStatusDisplayedByDefault(), false
    );
  }

  /**
   * Utility function to print a single component to a printer. The <b>component</b> 
   * must be painted completely on the component, i.e. no part of the layout of the
   * <b>component<b> may be relegated to the paint method of a subcomponent of
   * <b>component</b>.<br>
   * Using this method, only a single page of the <b>component</b> will be printed,
   * even if the width of the <b>component</b> exceeds the size of a page to be 
   * printed. The only scaling provided by this method is width (and height) scaling
   * to make a too large component fit onto a single page.<br>
   * As a result, this method cannot be used for printing a single JTable spanning
   * several pages comprising several columns and rows. It might nevertheless be used 
   * for printing a single JTable by embedding the JTable in a JScrollPane.<br>
   * For the printing of multi-page documents such as JTables containing more data
   * then can be shown on a single page use the JPDF PrintUtilities and PrintManager.
   * @param component the Component to be displayed
   * @param attrSet the non-<b>null</b> PrintRequestAttributeSet to be used
   */
  public static void printComponent(Component component, 
                                    PrintRequestAttributeSet attrSet) {
    printComponent(
      component, getTitleForComponent(component), attrSet,
      PrintCustomizationFacade.isStatusDisplayedByDefault(), false
    );
  }

  /**
   * Utility function to print a single component to a printer. The <b>component</b> 
   * must be painted completely on the component, i.e. no part of the layout of the
   * <b>component<b> may be relegated to the paint method of a subcomponent of
   * <b>component</b>.<br>
   * Using this method, only a single page of the <b>component</b> will be printed,
   * even if the width of the <b>component</b> exceeds the size of a page to be 
   * printed. The only scaling provided by this method is width (and height) scaling
   * to make a too large component fit onto a single page.<br>
   * As a result, this method cannot be used for printing a single JTable spanning
   * several pages comprising several columns and rows. It might nevertheless be used 
   * for printing a single JTable by embedding the JTable in a JScrollPane.<br>
   * For the printing of multi-page documents such as JTables containing more data
   * then can be shown on a single page use the JPDF PrintUtilities and PrintManager.
   * @param component the Component to be displayed
   * @param title the String title of the print document
   * @param attrSet the non-<b>null</b> PrintRequestAttributeSet to be used
   */
  public static void printComponent(Component component, String title,
                                    PrintRequestAttributeSet attrSet) {
    printComponent(
      component, title, attrSet, 
      PrintCustomizationFacade.isStatusDisplayedByDefault(), false
    );
  }

  /**
   * Utility function to print a single component to a printer. The <b>component</b> 
   * must be painted completely on the component, i.e. no part of the layout of the
   * <b>component<b> may be relegated to the paint method of a subcomponent of
   * <b>component</b>.<br>
   * Using this method, only a single page of the <b>component</b> will be printed,
   * even if the width of the <b>component</b> exceeds the size of a page to be 
   * printed. The only scaling provided by this method is width (and height) scaling
   * to make a too large component fit onto a single page.<br>
   * As a result, this method cannot be used for printing a single JTable spanning
   * several pages comprising several columns and rows. It might nevertheless be used 
   * for printing a single JTable by embedding the JTable in a JScrollPane.<br>
   * For the printing of multi-page documents such as JTables containing more data
   * then can be shown on a single page use the JPDF PrintUtilities and PrintManager.
   * @param component the Component to be displayed
   * @param title the String title of the print document
   * @param attrSet the non-<b>null</b> PrintRequestAttributeSet to be used
   * @param displayStatus <b>true</b> to display the status dialog
   * @param displayContentFrame <b>true</b> to display the content frame in the preview
   */
  public static void printComponent(Component component, String title, 
                                    PrintRequestAttributeSet attrSet, 
                                    boolean displayStatus, 
                                    boolean displayContentFrame) {
    Printable printable = null;
    // A component that is itself Printable is printed directly; title is not used on this path and
    // the single-page layout below does not apply.
    if (component instanceof Printable) {
      printable = (Printable) component;
      PrintManager.printPrintable(
        printable, attrSet, null, null, false, displayStatus, displayContentFrame
      );
    } else {
      SinglePageGenericComponentPrinter cp = 
        new SinglePageGenericComponentPrinter(component, title);
      // With a null attrSet the printer keeps the attribute set it was built with instead of
      // having it cleared.
      if (attrSet != null) {
        cp.setAttributeSet(attrSet);
      }

      PrintManager.printPrintable(
        cp, attrSet, null, null, false, displayStatus, displayContentFrame
      );
    }
  }



  /********************************* Print Logic ****************************/

  /**	
   * Lays out the content as a single page, i.e. a page grid of 1 x 1.
   */
  @Override
  protected void computePageGridSize(PageFormat format, AttributeSet attrSet,
                                     Dimension result) {
    // Forcing a 1 x 1 grid puts the whole component on one page; anything larger than the page is
    // only scaled down, never split.
    result.width = 1;
    result.height = 1;
  }
	
  /**
   * Draws the component as a bitmap image onto the page.
   * @param g2d the non-<b>null</b> graphics context to be used for painting.
   * @param imageView contains the portion of the component image to be rendered
   * @param componentImageWidth the width of the component as scaled by the
   *                            imagePageWidthScale and the pageWidthScale
   * @param componentImageHeight the height of the component as scaled by the
   *                             imagePageHeightScale and the pageHeightScale
   * @param componentScale the component scale for a full resolution version of
   *                       the component
   * @param pageGridSize the grid size this content has been laid out to
   * @param imagePageWidthScale the image scale for pixelation proof scaling
   * @param imagePageHeightScale the image scale for pixelation proof scaling
   * @param drawContentFrame not used by this printer
   */
  @Override
  protected void drawComponentImage(Graphics2D g2d, Rectangle imageView, 
          int componentImageWidth, int componentImageHeight, 
          float componentScale, Dimension pageGridSize, int renderedPageNumber, 
          int originalPageNumber, float imagePageWidthScale, 
          float imagePageHeightScale, boolean drawContentFrame) {
    Image printImage = null;
    float printImageScale = getPrintImageScale();
    int contentFrameStrokeWidth = 0;
    int imageAdjustmentOffset = 0;

    // Refreshes EXTRA_SPACE for this call; it is overwritten on every draw or paint, so its value
    // must be read right after this call.
    computeExtraSpace(imageView, componentImageWidth, componentImageHeight);

    // Compute the scaled offset for drawing the bitmap
    int xOffset = -(int) (EXTRA_SPACE.width * imagePageWidthScale);
    // The extra space is the part of the page view left over beside the component. Example: view
    // width 500, component image width 400, imagePageWidthScale 0.5 gives EXTRA_SPACE.width 100
    // and xOffset -50.
    int yOffset = -(int) (EXTRA_SPACE.height * imagePageHeightScale);

    // Create component image
    printImage = createComponentImage(
                   g2d, componentScale, 0, 0, 0, 0, imageView.width,
                   imageView.height, isToPrintContentFrame()
                 );

    // move to the left as if we were printing a single component
    g2d.translate(-xOffset, -yOffset);
    // move to the component's origin
    g2d.translate(imageView.x, imageView.y);

    // scale the image down to the size of the page
    if (printImageScale != 1.0) {
      // The image was rendered printImageScale times larger than needed; scaling by its inverse
      // after the translations shrinks only the image, not the offsets. Example: printImageScale 2
      // draws a 1000-pixel-wide image at 500 units.
      float scaleFactor = 1 / printImageScale;
      g2d.scale(scaleFactor, scaleFactor);
    }

    // draw the bitmap
    g2d.drawImage(printImage, 0, 0, null);
  }

  /**
   * Paints a scaled version of the component directly on the page's graphics
   * context.
   * @param g2d the non-<b>null</b> graphics context to be used for painting.
   * @param imageView contains the portion of the component image to be rendered
   * @param componentImageWidth the width of the component as scaled by the
   *                            imagePageWidthScale and the pageWidthScale
   * @param componentImageHeight the height of the component as scaled by the
   *                             imagePageHeightScale and the pageHeightScale
   * @param componentScale the component scale for a full resolution version of
   *                       the component
   * @param pageGridSize the grid size this content has been laid out to
   * @param imagePageWidthScale the image scale for pixelation proof scaling
   * @param imagePageHeightScale the image scale for pixelation proof scaling
   * @param drawContentFrame a boolean flag indicating whether the content frame
   *                         is to be drawn.
   */
  @Override
  protected void paintComponent(Graphics2D g2d, Rectangle imageView, 
          int componentImageWidth, int componentImageHeight, 
          float componentScale, Dimension pageGridSize, int renderedPageNumber, 
          int originalPageNumber, float imagePageWidthScale, 
          float imagePageHeightScale, boolean drawContentFrame) {
	  
    computeExtraSpace(imageView, componentImageWidth, componentImageHeight);

    // Compute the scaled offset for drawing the grids
    int xOffset = imageView.x + (int) (EXTRA_SPACE.width * imagePageWidthScale);
    // With a zero scale the extra-space term above is 0, and the offset is moved by exactly one
    // unit instead.
    if (imagePageWidthScale == 0) xOffset++;
    int yOffset = imageView.y + (int) (EXTRA_SPACE.height * imagePageHeightScale);
    if (imagePageHeightScale == 0) yOffset++;

    // Clipping happens in page coordinates, before the translation and scaling, so the clip is
    // exactly the scaled component area at the computed offset.
    g2d.clipRect(xOffset, yOffset, componentImageWidth, componentImageHeight);
    g2d.translate(xOffset, yOffset);
    if (componentScale != 1.0f) {
      // Scaling after the translation keeps the component's origin at the offset while its content
      // is scaled about that point.
      g2d.scale(componentScale, componentScale);
    }

    this.paintTargetComponent(g2d);
    
      if (drawContentFrame) {
    	  // The frame is drawn after scaling, so it is in the component's own coordinates and
    	  // scales with it.
    	  this.drawContentFrame(g2d, Color.BLACK);
      }
  }

	private void computeExtraSpace(Rectangle imageView, int componentImageWidth, int componentImageHeight) {
		// A component larger than the view would give a negative value; it is clamped to 0 so it
		// never shifts the content left or up. Example: view 300, component 350 gives 0, not -50.
		EXTRA_SPACE.width = imageView.width - componentImageWidth;
		if (EXTRA_SPACE.width < 0) EXTRA_SPACE.width = 0;
    
		EXTRA_SPACE.height = imageView.height - componentImageHeight;
		if (EXTRA_SPACE.height < 0) EXTRA_SPACE.height = 0;
	}
}
