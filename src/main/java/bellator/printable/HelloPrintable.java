/*
 * Paints one page showing the text "Hello Printer" in red at 32 points. It measures the text with
 * the graphics context's font metrics and pads the width. The base class then places the padded
 * box according to the page's attributes and dpi. When the ContentFrame attribute asks for it, a
 * frame is drawn around the box.
 */
package bellator.printable;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;

import jpdf.attribute.ContentFrame;
import jpdf.printable.AbstractPageContentPrintable;

import priritec.gui.constant.Fonts;

public class HelloPrintable extends AbstractPageContentPrintable
{
   /*----------------------------- constants -------------------------------*/
   static private final Font titleFont = Fonts.SYSTEM_BOLD_14.deriveFont(32f);

   /*----------------------------- constructors -----------------------------*/

   public HelloPrintable(final AttributeSet attributes)
   {
      super("Hello", attributes);
   }

   /*********************************************************************************
    * PageContentPrintable Methods
    *********************************************************************************/
   @Override
   protected void paintPageContents(final Graphics2D g2d, final PageFormat format,
         final int page, final AttributeSet attributes, final float dpi)
   {
      FontMetrics fontMetrics = null;
      Point startPoint = null;
      String title = "Hello Printer";
      int stringWidth = 0;
      int stringHeight = 0;
      int stringAscent = 0;

      fontMetrics = g2d.getFontMetrics(titleFont);
      // The box is 20 wider than the text so the text can sit 10 in from each side. A text 180
      // wide gives a box from x to x + 200, with the text from x + 10 to x + 190.
      stringWidth = fontMetrics.stringWidth(title) + 20;
      stringHeight = fontMetrics.getHeight();
      stringAscent = fontMetrics.getAscent();
      // Alignment is computed for the padded box rather than the bare text, so the frame is what
      // gets aligned.
      startPoint = computeAlignedContentStartPoint(g2d, stringWidth, stringHeight, attributes, dpi);

      g2d.setColor(Color.RED);
      g2d.setFont(titleFont);

      // drawString takes a baseline, so adding the ascent puts the top of the text at
      // startPoint.y.
      g2d.drawString(title, startPoint.x + 10, startPoint.y + stringAscent);

      if (ContentFrame.isToPrintFrame(attributes))
      {
         // The frame reuses the red set above and matches the measured box exactly.
         g2d.drawRect(startPoint.x, startPoint.y, stringWidth, stringHeight);
      }
   }

}
