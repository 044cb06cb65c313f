package jpdf.attribute;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PrinterGraphics;
import java.io.Serializable;

import jpdf.manage.PrintParameterHolder;

/**
 * Horizontal line printed as part of a page header or page footer.
 *
 */
public abstract class PageLineSyntax implements PageHeaderFooterAttribute, 
                                                Serializable, 
                                                Cloneable {
		
    private Color color = null;
    private transient BasicStroke stroke;
    
    private int width = 0;
    private int leftOffset = 0;
    private int rightOffset = 0;
		
	
    
    /**
     * Constructs a line with the specified color and width with no inset
     * from the left or right.
     * 
     * @param lineColor  Color of the line.
     * @param lineWidth  Width of the line in points, a point is a pixel in
     *     the default unit with 72 pixels per inch.
     * 
     * @throws IllegalArgumentException  Width must be positive
     */
	public PageLineSyntax(Color lineColor, int lineWidth) {
		this(lineColor, lineWidth, 0, 0);
	}
	
	
    /**
     * Constructs a line with the specified color and width with a specified
     * offset from the left and from the right.
     * 
     * @param lineColor  Color of the line.
     * @param lineWidth  Width of the line in points, a point is a pixel in
     *     the default unit with 72 pixels per inch.
     * @param lineLeftOffset  Number of points from the left margin to the
     *     actual start of the line.
     * @param lineRightOffset  Number of points from the right margin where
     *     the line actually ends.
     * 
     * @throws IllegalArgumentException  Color cannot be null, width must be
     *     positive and offsets must not be negative.
     */
	public PageLineSyntax(Color lineColor, int lineWidth, 
	                      int lineLeftOffset, int lineRightOffset) {
		// The color is required, the width must be at least 1, and the offsets must not be
		// negative.
		if (lineColor == null) {
			throw new IllegalArgumentException("The Line Color must be specified.");
		}
		if (lineWidth < 1) {
			throw new IllegalArgumentException("Invalid Line Width: " + lineWidth + 
			                       " Must be greater then zero.");
		}
		if (lineLeftOffset < 0) {
			throw new IllegalArgumentException("Invalid Left Offset: " + lineLeftOffset + 
			                       " Negative not allowed.");
		}
		if (lineRightOffset < 0) {
			throw new IllegalArgumentException("Invalid Right Offset: " + lineRightOffset + 
			                       " Negative not allowed.");
		}
		color = lineColor;
		width = lineWidth;
		leftOffset = lineLeftOffset;
		rightOffset = lineRightOffset;

		// Butt caps end the line exactly at its endpoints instead of extending it by half the
		// stroke width.
		stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, 
	                             BasicStroke.JOIN_BEVEL);
	}
    
    
	/**
	 * Overrides the superclass method to provide equality test for
	 * page line attributes. This method relies on the equals method
	 * of the <CODE>Color</CODE> class. Two page-line attributes are
	 * equal if they have the same color and width.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PageLineSyntax)) {
			return false;
		}
		if (!color.equals(((PageLineSyntax)obj).getLineColor())) {
			return false;
		}
		if (width != ((PageLineSyntax)obj).getLineWidth()) {
			return false;
		}
		return true;
	}
		
	
    /**
     * Returns the color of the line.
     * 
     * @return Line color.
     */
	public Color getLineColor() {
		return color;
	}
	
	
    /**
     * Returns the number of points from the left margin before the line
     * actually starts.
     * 
     * @return  Left margin offset in points.
     */
	public int getLineLeftOffset() {
		return leftOffset;
	}
	
	
    /**
     * Returns the number of points from the right before the line
     * actually ends.
     * 
     * @return Right-margin offset in points.
     */
	public int getLineRightOffset() {
		return rightOffset;
	}
	
	
    /**
     * Returns the current width of the line in points, a point is a pixel in
     * the default unit with 72 pixels per inch.
     * 
     * @return Line width.
     */
	public int getLineWidth() {
		return width;
	}
	
	
    /**
     * Returns the number of vertical points needed to print our header 
     * line or footer line.
     *     
     * @param maxPrintWidth  Maximum width passed to the print method.
     * 
     * @return The number of vertical points needed to print the line, this
     *    is just its line width.
     */
	public int getRequiredHeight(int maxPrintWidth, PrintParameterHolder ppHolder) {
		return getLineWidth();
	}
	
	
	/**
	 * The hash code for <CODE>PageLineSyntax</CODE> attributes is the
	 * bitwise-OR of the hash code of the <CODE>Color</CODE> object with
	 * the line width, matching the fields compared by equals.
	 */
	public int hashCode() {
        return color.hashCode() | width;
    }
	
	
	/**
	 * The to-string for a <CODE>PageLineSyntax</CODE> object is just the
	 * number of points in line width.
	 */
	public String toString() {
		return "" + getLineWidth();
	}
	
	
	/**
	 * The parameter width is the available page width and shadows the line-width field.
	 * getLineWidth() is used for the line itself.
	 */
	int paintLine(Graphics2D g2d, int width, int horzOffset, 
	              int vertOffset, boolean aboveFooter) {
		boolean onScreen = !(g2d instanceof PrinterGraphics);
		// The band the line occupies is its line width.
		int lineTopHeight = getRequiredHeight(width, null);
		int yOffset = 0;
		
		// Below a header the line is moved down by half its width. Above a footer it is moved up
		// by the width, then down by half. For width 3 that is +1 and -2 respectively, using
		// integer halves.
		vertOffset += aboveFooter ? -lineTopHeight + 
		                        (int)(getLineWidth()/2 + 0.5f) : 
		                        getLineWidth()/2;
		g2d.translate(horzOffset, vertOffset);
		// The line spans from 2 + left offset to 3 + page width - right offset. For width 500 with
		// offsets 10 and 5 that is 12 to 498.
		int leftX = 2 + getLineLeftOffset();
		int rightX = 2 + width + 1 - getLineRightOffset();
	    // On screen, as opposed to printer graphics, the whole line is shifted one point down and
	    // one point right.
	    if (onScreen) {
	        yOffset++;
	        leftX++;
	        rightX++;
	    }
	    g2d.setColor(getLineColor());
	    if (stroke == null) {
	        stroke = new BasicStroke(getLineWidth(), BasicStroke.CAP_BUTT, 
	                                 BasicStroke.JOIN_BEVEL);
	    }
	    g2d.setStroke(stroke);
	    g2d.drawLine(leftX, yOffset, rightX, yOffset);
		
	    // The translation is undone, but the color and stroke set above stay on the context.
	    g2d.translate(-horzOffset, -vertOffset);
		// Returns the line width whether the line was drawn above a footer or below a header.
		return lineTopHeight;
	}
}
