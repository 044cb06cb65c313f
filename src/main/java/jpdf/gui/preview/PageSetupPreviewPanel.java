/*
 * Draws a scaled thumbnail of the current page setup: the page painted by the superclass's
 * paintScaledPage, plus placeholder marks inside the printable rectangle. Whenever getDisplayImage
 * returns null, paint builds the page image, caches it with setDisplayImage, and draws it at
 * START_POINT, which centerInPanel sets so the scaled page sits centered. updatePageFormat sets an
 * envelope flag from the media size name before the superclass works out the page format.
 * PreviewPageContentDrawer uses that flag to choose title-bar marks for envelopes or ruled text
 * lines otherwise, and a drawer subclass can be passed in to change the marks.
 */
package jpdf.gui.preview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Window;
import java.awt.print.PageFormat;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import jpdf.utility.PrintUtility;

import priritec.system.constant.PlatformConstants;

public class PageSetupPreviewPanel extends AbstractPageImageDisplayPanel {

  //# Private Static Variables
  
  private static boolean repaintPending = true;
  
  //# Protected Instance Variables
  
  protected final Point START_POINT       = new Point();
  
  //# Private Instance Constants
  
  private final PreviewPageContentDrawer contentDrawer;
  
  //# Private Instance Variables
  
  private boolean envelope = false;
  
  //# Constructor

  public PageSetupPreviewPanel() {
    super();
    contentDrawer = new PreviewPageContentDrawer();
  }
  
  // ...........................................................................
  
  public PageSetupPreviewPanel (PreviewPageContentDrawer contentDrawer) {
    super();
    this.contentDrawer = contentDrawer; 
  }
  
  //# Override
  
  protected void centerInPanel() {
    Dimension size   = getSize();
    float     zoom   = getZoomFactor();
    int       width  = (int)(PAGE_FORMAT.getWidth()  * zoom); 
    int       height = (int)(PAGE_FORMAT.getHeight() * zoom);   
    // .........................................................
    START_POINT.x = (size.width  - width)  / 2;
    // Each coordinate is centered and then moved one pixel left or up when it exceeds 1: in a
    // 300-wide panel, a 612-point page at zoom 0.25 is 153 wide, giving (300 - 153) / 2 = 73 and
    // then 72.
    if (START_POINT.x > 1) START_POINT.x--;
    START_POINT.y = (size.height - height) / 2;
    if (START_POINT.y > 1) START_POINT.y--;
  } // centerInPanel

  // ...........................................................................
  
  @Override
  public void paint (Graphics graphics) {
    
    Graphics2D gr2         = null;
    Image      pageImage   = null;
    Window     window      = null;
    
    gr2        = (Graphics2D) graphics;

    pageImage   = getDisplayImage();
    
    // The image is built only when none is cached, so later paints reuse it for as long as it
    // stays set.
    if (pageImage == null) {
      pageImage = createPageImage (gr2);
      setDisplayImage (pageImage);
    }
    
    // The superclass paints first, so the page image is drawn on top of it.
    super.paint (gr2);
    
    gr2.drawImage (pageImage, START_POINT.x, START_POINT.y, this);
   
    // repaint the whole window once
    if (PlatformConstants.isJava16) {
      // This runs only when PlatformConstants.isJava16 is set and the shared flag is still
      // pending; the flag is cleared only after a window is found, so a panel not yet in a window
      // tries again on its next paint.
      if (repaintPending) {
        if ((window=SwingUtilities.windowForComponent(this) )!=null){
          window.repaint();
            repaintPending=false;
        }
      }
    }
  } // paint
    
 
  // ...........................................................................

  @Override
  protected PageFormat updatePageFormat (PrintRequestAttributeSet attSet) {
    // The envelope flag is refreshed before the superclass computes the page format from the same
    // set.
    updateEnvelopeFlag (PrintUtility.getMediaSizeName (attSet));
    return super.updatePageFormat (attSet);
  }
  
  //# Private Methods
  
  private Image createPageImage (Graphics2D graphics) {

    RepaintManager manager       = null;
    Image          pageImage     = null;
    Graphics2D     gr2           = null;
    boolean        doRepaint     = false;
    float          zoom          = getZoomFactor();
    // The image is 7 pixels larger than the scaled page in each direction, and the page is painted
    // at offset 1,1 inside it: a 612 by 792 point page at zoom 0.25 gives 160 by 205.
    int            width         = (int) (PAGE_FORMAT.getWidth()  * zoom) + 7;
    int            height        = (int) (PAGE_FORMAT.getHeight() * zoom) + 7;
    
    pageImage = createDisplayImage (graphics, width, height);
    gr2       = (Graphics2D)pageImage.getGraphics();
    
    manager   = RepaintManager.currentManager (null);

    // Double buffering is switched off only if it was on, and it is restored after drawing only in
    // that case.
    if ( (doRepaint = manager.isDoubleBufferingEnabled()) == true) {
      manager.setDoubleBufferingEnabled (false);
    }
    
    // The whole image is first filled with the panel background, so the area around the page
    // matches the panel.
    gr2.setColor (getBackground());
    gr2.fillRect (0,0,width,height);
    
    paintScaledPage (gr2, 1, 1);
    
    gr2.setColor (Color.BLACK);
    
    // The marks are drawn in black, using the page format, printable rectangle and zoom held by
    // the superclass.
    contentDrawer.drawPageContents (gr2, PAGE_FORMAT, PRINTABLE_RECTANGLE, zoom, isEnvelope());
    
    // Only the image's own graphics context is disposed here; the graphics passed in is left to
    // the caller.
    gr2.dispose();
  
    if (doRepaint) manager.setDoubleBufferingEnabled (true);
    
    return pageImage;
    
  } // createPageImage
    
  // ...........................................................................

 private boolean isEnvelope() {
    return envelope;
  }
  
  // ...........................................................................

 private void updateEnvelopeFlag (MediaSizeName name) {
   // True when the media name's text contains ENVELOPE in any letter case, as iso-c5-envelope
   // does; a null name, or na-letter, gives false.
   envelope = (name != null && name.toString()
                                   .toUpperCase()
                                   .indexOf("ENVELOPE") >= 0);
 }
  
  // ...........................................................................

  //# Public Inner Classes
  
  public static class PreviewPageContentDrawer {
    
    /**
     * Protected and not final, so a subclass passed to the second constructor can replace the
     * marks.
     */
    protected void drawPageContents (Graphics2D  gr2, 
                                     PageFormat  pageFormat, 
                                     Rectangle   printableRect, 
                                     float       zoom, 
                                     boolean     envelope) {
      if (envelope) {
        drawTitleBarStyle (gr2, pageFormat, printableRect, zoom);
      }
      else {
        drawTextLines (gr2, pageFormat, printableRect, zoom);
      }
    } // drawPageContents
    
    // .........................................................................
    
    private void drawTitleBarStyle (Graphics2D  gr2, 
                                    PageFormat  pageFormat, 
                                    Rectangle   pr, 
                                    float       zoom) {
      
      Shape clip     = gr2.getClip();
      // Positions are the printable rectangle scaled by zoom and shifted 2 pixels; the four short
      // top lines are 20 pixels long and 2 pixels apart, with the last one starting 15 pixels in.
      int   startX   = (int)(pr.x * zoom) + 2;
      int   startY   = (int)(pr.y * zoom) + 2;
      int   width    = (int)(pr.width  * zoom);
      int   height   = (int)(pr.height * zoom);
      // Holds the scaled page width, which is used below as the x position of the corner box.
      int   pageH    = (int)(pageFormat.getWidth()  * zoom);

      int   middleX  = 0;
      int   middleY  = 0;
      int   endX     = startX + 20;
      int   lineWidth= 0;
      int   rightY   = 0;
      int   leftY    = 0;
     
      middleY = startY + height / 2;
      gr2.setColor(Color.BLACK);
      gr2.drawLine(startX, startY,     endX, startY);
      gr2.drawLine(startX, startY += 2,endX, startY);
      gr2.drawLine(startX, startY += 2,endX, startY);
      gr2.drawLine(startX+15, startY += 2,endX,startY);
      // The centered block is 60 pixels wide if that fits; otherwise it is width - 10, or the full
      // width when that is negative: width 40 gives 30, and width 5 gives 5.
      lineWidth=60;
      if (lineWidth>width)
      {
	      lineWidth=width-10;
	      if (lineWidth<0)
	      	lineWidth=width;
      }
      // leftY and rightY are x positions that center the block within the printable width; its
      // lines start at the middle row and step down 3 pixels each.
      leftY=(width-lineWidth)/2+startX;
      rightY=leftY+lineWidth;
      gr2.drawLine(leftY,middleY,     rightY,middleY);
      middleY += 3;
      gr2.drawLine(leftY,middleY, rightY,middleY);
      middleY += 3;
      gr2.drawLine(leftY,middleY, rightY,  middleY);
      middleY += 3;
      // The last line covers only the rightmost 20 pixels when the block is wider than 20,
      // otherwise the whole block.
      if (lineWidth>20)
	      gr2.drawLine(leftY+lineWidth-20,middleY,rightY,middleY);
      else
	      gr2.drawLine(leftY,         middleY,rightY,middleY);

      // small crossed box in the top right corner of the page
      gr2.setClip(null);
      // The clip is cleared so the box can lie outside the printable area, 14 pixels in from the
      // page's right edge and 3 from the top; the saved clip is restored afterwards.
      middleX = pageH - 14;
      gr2.setColor(Color.LIGHT_GRAY);
      gr2.fillRect(middleX, 3, 10, 11);
      gr2.setColor(Color.DARK_GRAY);
      gr2.drawLine(middleX + 3, 6, middleX + 8, 11);
      gr2.drawLine(middleX + 3,11, middleX + 8,  6);
      gr2.drawRect(middleX, 3, 10, 11);
      gr2.setClip(clip);
   
    } // drawTitleBarStyle
    
    // .........................................................................
    
    private void drawTextLines (Graphics2D  gr2, 
                                PageFormat  pageFormat, 
                                Rectangle   pr, 
                                float       zoom) {
      
      // The offset here is 1 pixel rather than 2, and endX and endY are the last pixels inside the
      // scaled printable rectangle.
      int startX = (int)(pr.x      * zoom) + 1,
          startY = (int)(pr.y      * zoom) + 1,
          width  = (int)(pr.width  * zoom),
          height = (int)(pr.height * zoom),
          endX   = startX + width  - 1, 
          endY   = startY + height - 1; 
     
      // Each pass draws a line indented 4 pixels, two full lines and a 20-pixel stub, 4 pixels
      // apart, then moves on 6 more, so each group takes 18 pixels: a rectangle 36 high gets
      // groups at offsets 0 and 18.
      while (startY < endY) {
        gr2.drawLine (startX + 4, startY, endX, startY);
        startY+= 4;
        gr2.drawLine (startX, startY, endX, startY);
        startY+= 4;
        gr2.drawLine (startX, startY, endX, startY);
        startY+= 4;

        gr2.drawLine (startX, startY, startX+20, startY);
        startY+=1+4+1;
      }
     
    } // drawTextLines
    
    // .........................................................................
  
  } // PreviewPageContentDrawer 
  
} // PageSetupPreviewPanel
