/*
 * Paints one page holding a single image at its natural pixel size. The position comes from the
 * base class's alignment, using the page attributes and dpi. The drawing lives in a static helper
 * that checks, through an ImageLoader, that the image has loaded before reading its size. If
 * loading fails, it prints an error message at the aligned start point instead.
 */
package bellator.printable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;

import jpdf.attribute.ContentFrame;
import jpdf.printable.AbstractPageContentPrintable;

import priritec.gui.utility.ImageLoader;

public class ImagePrintable extends AbstractPageContentPrintable
{
   /*----------------------------- member fields -----------------------------*/
   private final Image image;
   /**
    * Each printable owns its own loader.
    */
   private final ImageLoader imageLoader = new ImageLoader();

   /*----------------------------- constructors -----------------------------*/

   public ImagePrintable(final String name, final Image image, final AttributeSet attributes)
   {
      super(name, attributes);
      this.image = image;
   }

   /*********************************************************************************
    * PageContentPrintable Methods
    *********************************************************************************/
   @Override
   protected void paintPageContents(final Graphics2D g2d, final PageFormat format,
         final int page, final AttributeSet attributes, final float dpi)
   {
      // The helper takes the image and loader as arguments and keeps no state of this instance.
      paintPageImage(g2d, attributes, dpi, image, imageLoader);
   }

   /*********************************************************************************
    * Support Methods
    *********************************************************************************/
   protected static void paintPageImage(final Graphics2D g2d, final AttributeSet attributes,
         final float dpi, final Image image, final ImageLoader imageLoader)
   {
      Point startPoint = null;
      int imageWidth = 0;
      int imageHeight = 0;

      // Width and height are read only after the loader reports success. A failed load takes the
      // error branch and draws no image.
      if (imageLoader.loadImage(image))
      {
         imageWidth = image.getWidth(null);
         imageHeight = image.getHeight(null);
         // No scaling is applied; the image is placed and drawn at the size it reports.
         startPoint = computeAlignedContentStartPoint(g2d, imageWidth, imageHeight, attributes,
               dpi);

         g2d.drawImage(image, startPoint.x, startPoint.y, null);

         if (ContentFrame.isToPrintFrame(attributes))
         {
            g2d.setColor(Color.BLACK);
            // The frame sits one pixel outside the image. An image 100 wide at x = 50 covers 50 to
            // 149, and this rectangle spans 49 to 150.
            g2d.drawRect(startPoint.x - 1, startPoint.y - 1, imageWidth + 1, imageHeight + 1);
         }
      }
      else
      {
         final String msg = "Error: Could not load the image.";
         // The message is aligned as zero-size content and drawn with its baseline 20 below that
         // point.
         startPoint = computeAlignedContentStartPoint(g2d, 0, 0, attributes, dpi);
         g2d.drawString(msg, startPoint.x, startPoint.y + 20);
      }
   }

}
