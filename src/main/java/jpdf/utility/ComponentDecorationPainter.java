package jpdf.utility;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.FloatSyntax;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.manage.PrintParameterHolder;
import jpdf.printer.CloneableGenericComponentPrinter;

/*************************************************************************
*
*  This class paints a Component as a page decoration.
*
*  This class is a generic way of decorating a page.
*/
public class ComponentDecorationPainter extends CloneableGenericComponentPrinter
                                       implements PageDecorationPainter
{
   
   /**
    *  An empty instance of a @PrintRequestAttributeSet, used when
    *  this class is constructed without attributes.
    */
   private final static PrintRequestAttributeSet defaultAttributeSet;
   
   /**
    * A single empty set is shared by every painter constructed without attributes.
    */
   static
   { defaultAttributeSet = createDefaultAttributeSet(); }
   
   
   //////   Members   /////////////////////////////////////////////
   
   
   private final boolean fitToWidth;
   /**
    * The content's preferred size at construction, placed at the origin.
    */
   private final Rectangle pageRectangle;
   /**
    * Kept exactly as the component returned it. A component that reuses its returned Dimension, as
    * MultiLineTextPanel does, changes this value on later getPreferredSize calls; otherwise later
    * size changes are not seen.
    */
   private final Dimension contentSize;
   /**
    * Always a single page, one by one.
    */
   private final Dimension PAGE_GRID_SIZE = new Dimension(1,1);
   
   
   //
   //  Adjustments
   //
   private int leftIndent = 0;
   /**
    * The top and bottom margins position the decoration and also count toward getRequiredHeight.
    */
   private int topMargin = 0;
   private int bottomMargin = 0;
   
   
   ////////////////////////////////////////////////////////////////
   
   
   /**
    *  Construct this painter for the pass @JComponent with an
    *  empty attribute set.
    */
   public ComponentDecorationPainter(JComponent component,
    								  boolean fitToWidth)
   { this(component, defaultAttributeSet, fitToWidth); }
   
   
   /**
    *  Construct this painter for the pass @JComponent with the
    *  pass @PrintRequestAttributeSet instance.
    */
   public ComponentDecorationPainter(JComponent component,
    								PrintRequestAttributeSet mergeAttributes,
    								boolean fitToWidth)
   {
      super(component, "Page Decoration", 1, false, true);
      this.contentSize = component.getPreferredSize();
      this.pageRectangle = new Rectangle(0, 0, contentSize.width, contentSize.height); 
      this.fitToWidth = fitToWidth;
      
      this.setAttributeSet(mergeAttributes);
      this.setToPrintPageDecorations(false);
   }
   
   
   /******************** Methods Implementing PageDecorationPainter *****************/
   
   
   /**
    *  Returns the amount of @Paper to reserve (when calculating how much
    *  of the printable area of the @Paper this component is required
    *  for painting).
    */
   public int getBottomMargin()
   { return this.bottomMargin; }
   
   
   /**
    *  Returns the left-hand side indent in 'points', used for calculating where
    *  the will be painted on the @Paper instance.
    */
   public int getLeftIndent()
   { return this.leftIndent; }
   
   
   /**
    *  Returns the height required to print this decoration: the
    *  component's preferred height plus the top and bottom margins.
    */
   public int getRequiredHeight(int paperWidth, PrintParameterHolder parameters)
   { return (contentSize.height + this.getTopMargin() + this.getBottomMargin()); }
   
   
   /**
    *  Returns the y offset, in 'points', used for calculating
    *  where this will be painted within and on the @Paper instance.
    */
   public int getTopMargin()
   { return this.topMargin; }
   
   
   
   /**********************************************************************
    *  Prints the component into the Graphics2D translation position.
    *
    *  @return the required height of this decoration.
    */
   public int print(Graphics2D g2D, int pageWidth, int x, int y, PrintParameterHolder parameters)
   {
      //
      //  Save the current transform and clip rect form the pass Graphics2D
      //  so that they may be restored after printing this component.
      //
      AffineTransform originalTransformation = g2D.getTransform();
      PrintRequestAttributeSet mergeSet = this.getAttributeSet();
      
      JComponent component = (JComponent)TARGET_COMPONENT;
      
      //
      //  Save the current clip rectangle for restoring after printing
      //  the component has possibly modified the clip rectangle.
      //
      Rectangle originalClip = g2D.getClipBounds();
      
      float originRotationFactor = 0F;
      float originLeftRightFactor = 0F;
      float scaleFactor = 1F;
      float alignment = AlignmentFactorHorizontal.getAlignmentFactor(mergeSet);
      
      // Content printed narrower than the width (after any fit scaling or resizing) is shifted
      // right by the unused width times the alignment factor. Example: width 500, unscaled
      // content 300, alignment 0.5 shifts by 100. The translation that
      // follows reads the left offset in 25400 units per inch and multiplies it by 72 to get
      // points, rounded, so 0.25 inch gives 18. The vertical translation is y plus the
      // top margin.
      float scaledWidth = fitToWidth ? pageWidth : contentSize.width * this.computeFitWidthScaleFactor(component, mergeSet, pageWidth);
      if((alignment > 0F) && (scaledWidth < pageWidth))
      { x += (int)((pageWidth - scaledWidth) * alignment); };
      
      //
      //   Calculate the new translate to position this component at a
      //   very specified (in page coordinates) location.
      //
      g2D.translate(x + (int)((OffsetLeft.getOffset(mergeSet, 
    		  												  25400, 
    		  												  0F) * 72F) + 0.5F)
                        + getLeftIndent(),
    		  		y + getTopMargin());
      
      // With fitToWidth the component is resized and the scale stays 1. Otherwise the scale
      // depends on whether fit-to-page is selected and on its limits.
      if(fitToWidth)
      { sizeToWidth(component, pageWidth); }
      else
      { scaleFactor = this.computeFitWidthScaleFactor(component, mergeSet, pageWidth); };
      
      //
      //  Paint the component within the page rectangle.
      //
      paintComponent(g2D, 
    		  		 pageRectangle,
                     contentSize.width,
                     contentSize.height,
                     scaleFactor,
                     PAGE_GRID_SIZE,
                     0,
                     0,
                     alignment,
                     originLeftRightFactor,
                     false);
      
      //
      //  Restore the pass @Graphics2D - it may have been modified by calling methods.
      //
      g2D.setTransform(originalTransformation);
      // Restoring the transform and clip keeps this decoration's translation and clipping from
      // affecting the rest of the page.
      g2D.setClip(originalClip);
      
      // The reported height is the unscaled preferred height plus the margins, whatever scale was
      // used.
      return getRequiredHeight(pageWidth, parameters);
   }
   
   
   /**
    *  Sets the amount of @Paper to reserve (when calculating how much
    *  of the printable area of the @Paper this component is required
    *  for painting).
    */
   public void setBottomMargin(int pointSize)
   { this.bottomMargin = pointSize; }
   
   
   /**
    *  Sets the left-hand side indent in @Points, used for calculating where
    *  the will be painted on the @Paper instance.
    */
   public void setLeftIndent(int pointSize)
   { this.leftIndent = pointSize; }
   
   
   /**
    *  Sets the top inset in @Points, used for calculating which
    *  location on the @Paper to start painting.
    */
   public void setTopMargin(int pointSize)
   { this.topMargin = pointSize; }
   
   
   //////   Internal Logic (non-overriden methods)   //////////////
   
   /**
    *  Creates and returns the default @AttributeSet instance which
    *  is an empty set.
    */
   private static PrintRequestAttributeSet createDefaultAttributeSet()
   {
      return new HashPrintRequestAttributeSet();
   }
   
   
   /**************************************************************
    *  Scale the component so that it would fit in the pass width.
    *
    *  @Note:  The minimum and maximum scale factors are taken from the
    *          Attribute Set (if available).
    *
    *  @return   The scale factor, or 1 if fit to page is not selected.
    */
   private float computeFitWidthScaleFactor(JComponent component, AttributeSet mergeSet, int width)
   {
      float scaleX = 1F;
      FloatSyntax latestAddedFloat = null;
      // These defaults apply when the set holds no ScaleFactorMin or ScaleFactorMax.
      float min = 0.01F;
      float max = 99F;
      
      //
      //  Without fit to page selected no scaling is done.
      //
      if(!FitToPagesSelected.isFitSelected(mergeSet))
      { return scaleX; };
      
      //
      //  Compute the scale on the x axis that fits the content into the width.
      //
      scaleX = ((float)width) / contentSize.width;
      
      //
      //  Assign this page the minimum scale if such a scale was specified
      //  and is larger than this computed scale.
      //
      latestAddedFloat = (ScaleFactorMin)mergeSet.get(ScaleFactorMin.class);
      // Example for the computed scale: width 400 and content width 800 give 0.5. A content width
      // of 0 gives infinity, which the maximum then caps.
      if(latestAddedFloat != null)
      { min = latestAddedFloat.getValue(); };
      
      
      //
      //   Assign this page the maximum scale if such a scale was specified
      //   and is smaller than 'scaleX'.
      //
      latestAddedFloat = (ScaleFactorMax)mergeSet.get(ScaleFactorMax.class);
      if(latestAddedFloat != null)
      { max = latestAddedFloat.getValue(); };
      
      //
      //  Constrain the scale if necessary.
      //
      if(scaleX < min)
      { scaleX = min; }
      else if(scaleX > max)
      { scaleX = max; };
      
      // The minimum is checked first, so when the minimum is above the maximum, a small scale ends
      // at the minimum.
      return scaleX;
   }
   
}//  end_class
