package jpdf.utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

import jpdf.manage.PrintParameterHolder;

/*************************************************************************
*
*  This class paints a line of text as a page decoration.
*
*  A <code>null</code> text paints nothing and requires no height.
*/
public class StringDecorationPainter implements PageDecorationPainter
{
   
   //////   Members   /////////////////////////////////////////////
   
   
   private final int topMargin;
   private final int bottomMargin;
   private final Font stringFont;
   
   private String stringText = null;
   private Color stringColor = Color.BLACK;
   
   
   ////////////////////////////////////////////////////////////////
   
   
   /**
    *  Construct this painter with the space (in points) to leave above
    *  and below the text, and the font of the text.
    */
   public StringDecorationPainter(int topMargin, int bottomMargin, Font font)
   {
      this.topMargin = topMargin;
      this.bottomMargin = bottomMargin;
      this.stringFont = font;
   }
   
   
   /******************** Methods Implementing PageDecorationPainter *****************/
   
   
   /**
    *  Returns the height of a line in the font plus the top and bottom
    *  margins, or 0 when there is no text.
    */
   public int getRequiredHeight(int pageWidth, PrintParameterHolder parameters)
   {
      if(stringText == null)
      { return 0; };
      
      return (topMargin + getLineHeight() + bottomMargin);
   }
   
   
   /**
    *  Draws the text, left-aligned at x, below the top margin.
    *
    *  @return the required height of this decoration.
    */
   public int print(Graphics2D g2D, int pageWidth, int x, int y, PrintParameterHolder parameters)
   {
      if(stringText == null)
      { return 0; };
      
      Font originalFont = g2D.getFont();
      Color originalColor = g2D.getColor();
      
      g2D.setFont(stringFont);
      g2D.setColor(stringColor);
      g2D.drawString(stringText, x, y + topMargin + g2D.getFontMetrics().getAscent());
      //
      //  Restore the pass @Graphics2D.
      //
      g2D.setFont(originalFont);
      g2D.setColor(originalColor);
      
      return getRequiredHeight(pageWidth, parameters);
   }
   
   
   /**
    *  Sets the color of the text.
    */
   public void setStringColor(Color color)
   { this.stringColor = color; }
   
   
   /**
    *  Sets the text, or <code>null</code> to paint nothing.
    */
   public void setStringText(String text)
   { this.stringText = text; }
   
   
   //////   Internal Logic   //////////////
   
   
   private int getLineHeight()
   {
      // The printer's graphics is not known before printing, so the height is measured with a
      // plain font render context, rounded up to whole points.
      return (int)Math.ceil(stringFont.getLineMetrics(stringText, new FontRenderContext(null, false, false)).getHeight());
   }
   
}//  end_class
