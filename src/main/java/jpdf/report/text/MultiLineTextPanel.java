package jpdf.report.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.font.GlyphVector;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

import jpdf.ability.PageBreakAdjuster;
import jpdf.printer.swing.DoNotPrintConfigure;
import jpdf.printer.text.PrintTextUtility;

import priritec.system.utility.StringUtility;
import priritec.system.utility.TextFileUtility;

/**
*  This class is a simple, fast and efficient label that can display
*  large amounts of text.  This component is 100% opaque.
*
*  This class offers printing enhancements including not allowing
*  a page break to be inserted in the middle of a line.
*/
class MultiLineTextPanel extends JPanel implements PageBreakAdjuster, DoNotPrintConfigure
{
   
   /**
    * One char array per line, indexed by row. Painting, width measurement and getLineChars all use
    * these arrays directly, without copying.
    */
   private char[][] lines;
   private Font textFont;
   private int requiredTextWidth;
   private int lineHeight;
   /**
    * Its magnitude must stay below the line height, and both the constructor and setLineHeight
    * enforce this. A line height of 12 allows adjustments from -11 to 11.
    */
   private final int pageBottomAdjustment;
   /**
    * getPreferredSize refills and returns this same instance on every call, so callers must not
    * keep or modify it.
    */
   private final Dimension preferredSize = new Dimension();
   private TabExpander tabExpander;
   private boolean antialiasing = true;
   
   /***************************************************************
    *
    *  Construct this Object with the lines read from the specified
    *  "File".
    */
   public MultiLineTextPanel(File inputFile, Font textFont, int lineHeight, int pageBottomAdjustment) throws IOException
   {
      this(TextFileUtility.readCharLines(new FileReader(inputFile)),
           textFont,
           lineHeight,
           pageBottomAdjustment);
   }
   
   
   /***************************************************************
    *
    *  Construct this Object with the lines of the specified text.
    */
   public MultiLineTextPanel(String text, Font textFont, int lineHeight, int pageBottomAdjustment)
   {
      this(StringUtility.splitLinesToChars(text),
           textFont,
           lineHeight,
           pageBottomAdjustment);
   }
   
   
   /**
    *  Construct this Object with the specified list of Strings,
    *  one String per line.
    */
   public MultiLineTextPanel(String[] lines,
                             Font textFont,
                             int lineHeight,
                             int pageBottomAdjustment)
   {
      this(convertToCharArrays(lines),
           textFont,
           lineHeight,
           pageBottomAdjustment);
   }
   
   
   /**
    *  Construct this Object with the specified lines of chars.
    *
    *  @throws IllegalArgumentException if the lines or the font are
    *          @NULL, the line height is not greater than 4 or the page
    *          bottom adjustment is not less than the line height.
    */
   public MultiLineTextPanel(char[][] lines,
                             Font textFont,
                             int lineHeight,
                             int pageBottomAdjustment)
   {
      if(lines == null)
      { 
         throw new IllegalArgumentException("The Line Char Array array cannot be NULL.");
      };
      
      if(textFont == null)
      {
         throw new IllegalArgumentException("The Text Font cannot be NULL.");
      };
      
      if(lineHeight <= 4)
      { 
         throw new IllegalArgumentException("The Line Height must be greater than 4.");
      }
      else if(Math.abs(pageBottomAdjustment) >= lineHeight)
      {
         String msg = ("The Page Bottom Adjustment ("+pageBottomAdjustment+") must ")+
                      ("be less than the Line Height ("+lineHeight+").");
         throw new IllegalArgumentException(msg);
      };
      
      // Assigned before setLineHeight runs, because that method checks the height against this
      // value.
      this.pageBottomAdjustment = pageBottomAdjustment;
      
      // The lines must be stored first, since setTextFont returns false and does nothing while
      // lines is null.
      setLines(lines, textFont);
      // textFont is still null here, so the equals check fails and the font is applied. Passing
      // false keeps the font size from replacing the given line height.
      setTextFont(textFont, false);
      
      this.setLineHeight(lineHeight);
      this.setForeground(Color.BLACK);
      this.setBackground(Color.WHITE);
   }
   
   
   
   /*********************************************************************
    *
    *  This method honors both underestimated (too high) and overestimated
    *  (too low) candidate page break offsets and adjusts them to prevent
    *  text elements from crossing page boundaries.
    */
   public int adjustCandidatePageBreakOffset(int topMargin, int pageBreakOffsetRelativeToPageTop, float scaleFactor, int pageBottomMargin)
   {
      float fractionalOffset = 0F;
      float originalOffset = 0F;
      float adjustedLineHeight = 0F;
      float adjustedTopOffset = 0F;
      int lineCount = 0;
      
      Insets insets = this.getInsets();
      float adjustedTopMargin = (float)insets.top * scaleFactor;
      adjustedLineHeight = (float)this.getLineHeight() * scaleFactor;
      // The candidate offset is taken as already scaled. Only the top inset is scaled before it is
      // subtracted.
      adjustedTopOffset = (float)pageBreakOffsetRelativeToPageTop;
      adjustedTopOffset -= adjustedTopMargin;
      
      //  Part of a line that lies below the last whole line.
      lineCount = (int)(adjustedTopOffset / adjustedLineHeight);
      // This is what is left of the offset past the start of the last whole line, in scaled units.
      // Example: scale 0.5, line height 12 (6 scaled), top inset 2 (1 scaled), offset 100. Then 99
      // / 6 gives 16 whole lines and a remainder of 3.
      fractionalOffset = adjustedTopOffset - ((float)lineCount * adjustedLineHeight);
      
      //  Back to unscaled units, corrected by the page bottom adjustment.
      originalOffset = (fractionalOffset / scaleFactor) - this.pageBottomAdjustment + 0.5F;
   		
      // Continuing the example with an adjustment of 2: 3 / 0.5 - 2 + 0.5 = 4.5, returned as 4.
      // The int cast truncates toward zero, so adding 0.5 rounds to nearest only for non-negative
      // values. A scaleFactor of zero makes the divisions non-finite.
      return (int)originalOffset;
   }
   
   
   /*******************************************************************
    *
    *  Returns an instance of a multi array of chars from the pass
    *  array of @String's where each single dimension array of chars
    *  represents each discrete @String.
    */
   public static char[][] convertToCharArrays(String[] lines)
   {
      // A null array or a null element throws NullPointerException. An empty array yields zero
      // lines.
      char[][] chars = new char[lines.length][];
      
      for(int i=0; i<lines.length; i++)
      { 
         chars[i] = lines[i].toCharArray();
      };
      
      return chars;
   }
   
   
   /**********************************************************************
    *  Returns the line count.
    *
    *  Note:  The huge text content of this component is not held in a Swing
    *         Document Object.
    */
   public int getLineCount()
   { return this.lines.length; }
   
   
   /**********************************************************************
    *  Returns the line height in pixels that is used for painting and
    *  printing.
    */
   public int getLineHeight()
   { return lineHeight; }
   
   
   /**********************************************************************
    *  Returns all characters in the internally stored line.
    */
   public String getLineString(int lineNumber)
   {
      // An out-of-range line number throws ArrayIndexOutOfBoundsException. The returned String is
      // a copy of the line.
      char[] lineChars = this.lines[lineNumber];
      return new String(lineChars);
   }
   
   
   /*********************************************************************
    *  Overrides <code>getPreferredSize</code> to return the size
    *  based on the total number of lines, the text width and insets.
    *
    *  Note:  The returned Dimension instance is reused.
    */
   @Override
   public Dimension getPreferredSize()
   {
      Insets insets = this.getInsets();
      
      preferredSize.width = insets.left + insets.right + getRequiredTextWidth();
      preferredSize.height = insets.top + insets.bottom + getRequiredTextHeight();
      
      return preferredSize;
   }
   
   
   /**********************************************************************
    *  Returns the exact height this component would be if sized
    *  properly for the entire text content.
    */
   public int getRequiredTextHeight()
   {
      // Two pixels are added beyond the lines. For example, 10 lines of height 14 need 142, and no
      // text at all still needs 2.
      int requiredTextHeight = ( (this.getLineHeight() * this.getLineCount()) + 2);
      return requiredTextHeight;
   }
   
   
   /**********************************************************************
    *  Returns the width of this component would be if sized appropriately
    *  for all the text (not word wrapped.)
    */
   public int getRequiredTextWidth()
   { return requiredTextWidth; }
   
   
   /*********************************************************************
    *  Get the <code>TabExpander</code> that will be used by the
    *  text label.
    */
   public TabExpander getTabExpander()
   { return tabExpander; }
   
   
   /**********************************************************************
    *  Returns the font that is used to paint and print text.
    *
    *  Note:  Once a text font is set, 'setFont(...)' is rejected;
    *         call 'setTextFont(...)' to change the font.
    */
   public Font getTextFont()
   { return textFont; }
   
   
   /**********************************************************************
    *  Returns whether text is painted with antialiasing.
    */
   public boolean isAntialiasing()
   { return this.antialiasing; }
   
   
   /**********************************************************************
    *  Always returns @TRUE.
    */
   @Override
   public boolean isOpaque()
   { return true; }
   
   
   /*********************************************************************
    *   Set whether or not to paint text with antialiasing on.
    *   Default is <code>true</code>.  This property
    *   is only used for text painting.
    *
    *   @param toUse    use antialiasing if <code>true</code> or not 
    *                   otherwise
    */
   public void setAntialiasing(boolean toUse)
   { this.antialiasing = toUse; }
   
   
   /**********************************************************************
    *  Rejects font changes once a text font is set.
    */
   @Override
   public void setFont(Font font)
   {
      // Once a text font exists, any call here throws; setTextFont gets past this by calling
      // super.setFont directly. While textFont is still null, fonts pass through, including fonts
      // set while the superclass is being constructed.
      if(this.getTextFont() != null)
      {
         throw new RuntimeException("Use setTextFont(...) instead.");
      };
      
      super.setFont(font);
   }
   
   
   /*********************************************************************
    *  Sets the height in pixels of each line to paint.
    *  Changing this value will cause the preferred size to change.
    */
   public void setLineHeight(int lineHeight)
   {
      // Same rules as the constructor. The new height takes effect on the next paint and the next
      // getPreferredSize call.
      if(lineHeight <= 4)
      { 
         throw new IllegalArgumentException("The Line Height must be greater than 4.");
      }
      else if(Math.abs(pageBottomAdjustment) >= lineHeight)
      {
         String msg = "The Line Height must be greater then the Page Bottom Adjustment ("+pageBottomAdjustment+").";
         throw new IllegalArgumentException(msg);
      };
   	   
      this.lineHeight = lineHeight;
   }
   
   
   /*********************************************************************
    *  Set the <code>TabExpander</code> to use for processing tabs.
    */
   public void setTabExpander(TabExpander expander)
   { this.tabExpander = expander; }
   
   
   /**********************************************************************
    *  Replaces the text with the lines of the specified String.
    */
   public void setText(String text)
   {
      // The new lines are measured with the current text font.
      char[][] lines = StringUtility.splitLinesToChars(text);
      setLines(lines, getTextFont());
   }
   
   
   /**********************************************************************
    *  Sets the font that is used to paint and print text.
    *
    *  @return @TRUE  if the pass @Font is set as the text font.  The
    *           required text width is immediately computed.
    *
    *           @FALSE if the internally stored text is a @NULL Object
    *          or the pass @Font is the same (equals(Object) returns
    *          @TRUE) as the current font.
    *
    *          Note:  If the pass 'adjustLineHeight' is @TRUE the line
    *                 height is set to the size of the font.
    */
   public boolean setTextFont(Font font, boolean adjustLineHeight)
   {
      // A null font throws NullPointerException at the equals check. An equal font leaves the
      // stored width as it is.
      if(this.lines == null)
      { return false; }
      else if(font.equals(this.textFont))
      { return false; };
      
      //  Set the instance variables.
      super.setFont(font);
      // From here on, setFont rejects every call.
      this.textFont = font;
      
      // setLineHeight throws here if the font size is 4 or less, or is not above the adjustment's
      // magnitude. By then the font has already been switched.
      if(adjustLineHeight)
      { this.setLineHeight(font.getSize()); }
      
      //
      //  Compute the required width with the new text Font.
      //
      this.requiredTextWidth = PrintTextUtility.computeRequiredWidth(font,
                                  this.lines,
                                  this.isAntialiasing());
      
      return true;
   }
   
   
   //////   Internal Logic (overriden methods)   ///////////////////
   
   /*******************************************************************
    *
    *   Overridden to reject children.  This is a simple Swing JComponent
    *   and does not allow children Swing Components.
    */
   @Override
   protected void addImpl(Component comp, Object constraints, int index)
   {
      // Every Container.add variant ends in addImpl, so any attempt to add a child throws.
      UnsupportedOperationException uox = null;
      uox = new UnsupportedOperationException("Components cannot be added to this panel.");
      
      throw uox;
   }
   
   
   //////   Internal Logic (non-overriden methods)   ///////////////
   
   
   /**********************************************************************
    *  Returns the x position where each line starts.
    */
   protected int computeTextStartX(Insets insets, FontMetrics metrics)
   {
      // Every line starts at the left inset. Subclasses can override this to start lines
      // elsewhere.
      int xStart = insets.left;
      
      return xStart;
   }
   
   
   /**********************************************************************
    *  Returns the baseline y position of the first line.
    */
   protected int computeTextStartY(Insets insets, FontMetrics metrics)
   {
      // The first baseline is the top inset plus the ascent plus the leading, e.g. 2 + 11 + 1 =
      // 14.
      int yStart = insets.top + metrics.getAscent();
      yStart += metrics.getLeading();
      
      return yStart;
   }
   
   
   /*********************************************************************
    *  Paints only the lines that intersect the clip bounds.
    */
   @Override
   protected void paintComponent(Graphics g)
   {
      Rectangle clipRect = g.getClipBounds();
      int lastRow = this.getLineCount() - 1;
      int startRow = 0;
      int rowPadding = 0;
      int lineHeight = this.getLineHeight();
      
      //
      //  Clear the background with this component's background color.
      //
      super.paintComponent(g);
      
      //
      //  Compute the starting and stopping row to paint.  The clip also
      //  account for how much space will be given a partially scrolled
      //  row.
      //
      if(clipRect.y > 0)
      {
         // This is the row under the clip top, stepped back by one so that a partly visible row
         // above it is painted too.
         startRow = clipRect.y / lineHeight;
         
         if(startRow > 0)
         { startRow--; };
      };
      
      //
      //  Extend the stop row past the visible rows so that partially
      //  scrolled rows are painted, but not past the last row.
      //
      int stopRow = startRow + (clipRect.height / lineHeight) + 2;
      
      // With no lines, lastRow is -1. When the clip lies below the text, startRow exceeds stopRow.
      // In both cases paintText draws nothing.
      if(stopRow > lastRow)
      { stopRow = lastRow; };
      
      //  Set the painting color
      g.setColor(this.getForeground());
      
      // Swing paints with a Graphics2D, and the glyph vector drawing needs one.
      paintText((Graphics2D)g, startRow, stopRow);
   }
   
   
   /**********************************************************************
    *  Paints the lines from the starting row to the stopping row, both
    *  inclusive.
    */
   protected void paintText(Graphics2D g2D, int startRow, int stopRow)
   {
      TabExpander expander = this.getTabExpander();
      
      // getFont matches the text font, because setTextFont passes the same font to super.setFont.
      Font textFont = this.getFont();
      FontMetrics metrics = g2D.getFontMetrics(textFont);
      // One Segment is reused for every row. fillSegment points it at the stored array, so no line
      // is copied.
      Segment segText = new Segment();
      Insets insets = this.getInsets();
      boolean antialias = this.isAntialiasing();
      
      int charPosX = this.computeTextStartX(insets, metrics);
      int charPosY = this.computeTextStartY(insets, metrics);
      int lineHeight = this.getLineHeight();
      
      //  Adjust the starting Y position
      //  based on the starting line to be painted.
      charPosY += (startRow * lineHeight);
      
      //  Paint starting inclusive line to the ending inclusive line.
      for(int row=startRow; row<=stopRow; row++)
      {
         this.fillSegment(row, segText);
         
         GlyphVector vector;
         vector = PrintTextUtility.createGlyphVector(textFont,
                     segText,
                     expander,
                     antialias); 
         
         PrintTextUtility.drawGlyphVector(vector, charPosX, charPosY, g2D);                                             
         
         charPosY += lineHeight;                                                                                          
      }; /* end-for */
   }
   
   
   //////   Internal Logic (operation methods)    //////////////////
   
   /*********************************************************************
    *   Need to access the document chars without generating garbage.
    */
   char[] getLineChars(int row)
   { return this.lines[row]; }
   
   
   /**********************************************************************
    *   Copy the current line into the pass Segment object.
    */
   private void fillSegment(int row, Segment segText)
   {
      // The Segment wraps the whole line from offset 0, and nothing is copied.
      segText.array = this.lines[row];
      segText.offset = 0;
      segText.count = this.lines[row].length;
   }
   
   
   /**********************************************************************
    *  Stores the lines and computes the required text width with the
    *  specified font.
    */
   private void setLines(char[][] lines, Font textFont)
   {
      // The caller's array is stored as given. The width is measured once here and is not measured
      // again if the array's contents change later.
      this.lines = lines;
   	   
      //
      //  Compute the required width with the new text Font.
      //
      this.requiredTextWidth = PrintTextUtility.computeRequiredWidth(textFont, this.lines, this.isAntialiasing());
   }
   
   
}//  end_class
