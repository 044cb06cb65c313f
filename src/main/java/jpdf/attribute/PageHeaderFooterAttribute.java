package jpdf.attribute;

import java.awt.Graphics2D;

import javax.print.attribute.PrintRequestAttribute;

import jpdf.manage.PrintParameterHolder;

/**
 * Common interface of the page header and page footer attributes, which
 * print themselves above or below the content of each page.
 */
public interface PageHeaderFooterAttribute extends PrintRequestAttribute {

	/**
	 * Computes the height this header or footer needs on a page.
	 * 
	 * @param pageWidth  The width available on the page, margins excluded.
	 * @param pageHolder  The parameters of the page to be printed.
	 * @return The required height in points.
	 */
	public int getRequiredHeight(int pageWidth, PrintParameterHolder pageHolder);

	/**
	 * Prints this header or footer.
	 * 
	 * @param g2d  The graphics of the page.
	 * @param pageWidth  The width available on the page, margins excluded.
	 * @param x  The left edge of the header or footer.
	 * @param y  The top edge of the header or footer.
	 * @param pageHolder  The parameters of the page to be printed.
	 * @return The height actually printed, in points.
	 */
	public int print(Graphics2D g2d, int pageWidth, int x, int y,
	                 PrintParameterHolder pageHolder);
}
