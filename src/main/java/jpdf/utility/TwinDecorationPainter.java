package jpdf.utility;

import java.awt.Graphics2D;

import jpdf.manage.PrintParameterHolder;

/*************************************************************************
*
*  This class combines two page decorations: the second one is painted
*  directly below the first one.
*/
public class TwinDecorationPainter implements PageDecorationPainter
{
   
   private final PageDecorationPainter topPainter;
   private final PageDecorationPainter bottomPainter;
   
   
   /**
    *  Construct this painter for the two decorations, top one first.
    */
   public TwinDecorationPainter(PageDecorationPainter topPainter,
                                PageDecorationPainter bottomPainter)
   {
      this.topPainter = topPainter;
      this.bottomPainter = bottomPainter;
   }
   
   
   /******************** Methods Implementing PageDecorationPainter *****************/
   
   
   /**
    *  Returns the sum of the heights of both decorations.
    */
   public int getRequiredHeight(int pageWidth, PrintParameterHolder parameters)
   {
      return (topPainter.getRequiredHeight(pageWidth, parameters)
              + bottomPainter.getRequiredHeight(pageWidth, parameters));
   }
   
   
   /**
    *  Prints the top decoration, then the bottom one where the top one ended.
    *
    *  @return the height used by both decorations.
    */
   public int print(Graphics2D g2D, int pageWidth, int x, int y, PrintParameterHolder parameters)
   {
      int height = topPainter.print(g2D, pageWidth, x, y, parameters);
      
      return (height + bottomPainter.print(g2D, pageWidth, x, y + height, parameters));
   }
   
}//  end_class
