package jpdf.utility;

import java.awt.Graphics2D;

import jpdf.manage.PrintParameterHolder;

/*************************************************************************
*
*  A page decoration painted below the page header, such as a page
*  subheader that repeats a table header on every page.
*/
public interface PageDecorationPainter
{
   /**
    *  Returns the height required to print this decoration.
    *
    *  @param pageWidth   The width available for the decoration.
    *  @param parameters  The parameters of the page being printed.
    */
   public int getRequiredHeight(int pageWidth, PrintParameterHolder parameters);
   
   
   /**
    *  Prints this decoration with its top at the passed y position.
    *
    *  @return the height used by this decoration.
    */
   public int print(Graphics2D g2D, int pageWidth, int x, int y, PrintParameterHolder parameters);
   
}//  end_interface
