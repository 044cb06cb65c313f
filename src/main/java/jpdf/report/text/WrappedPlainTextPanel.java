/*
 * Draws plain text lines wrapped to the component's width, with left, center, right or justified
 * alignment. The source lines belong to the parent multi-line panel. doLayout measures the width
 * inside the insets, raises it to the minimum break width, and when it differs from the cached
 * layout width, rewrapLines breaks every source line into display lines stored in wrappedLines.
 * Line count and line text are then answered from wrappedLines, and paintText draws a range of
 * those lines against the cached width. Changing the text or the font resets the cached width to
 * -1 and runs layout again, forcing a rewrap.
 */
package jpdf.report.text;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.GlyphVector;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.text.Segment;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabExpander;

import jpdf.printer.text.JustifyTextUtility;
import jpdf.printer.text.PrintTextUtility;
import jpdf.printer.text.WrapTextUtility;
import jpdf.printer.text.WrapTextUtility.LogicalLineInfoHolder;

import priritec.system.utility.StringUtility;
import priritec.system.utility.TextFileUtility;

/**
 * A multi-line "text only" component with wrapped lines.
 */
public class WrappedPlainTextPanel extends MultiLineTextPanel
{
  /**
   * Width used by the last wrap, or -1 when nothing has been wrapped yet or the text or font has
   * changed; doLayout compares it with the current width to skip needless rewraps.
   */
  private int                      layoutWidth       = -1;  
  /**
   * Floor on the wrap width: a narrower component is still wrapped at this width.
   */
  private int                      minimumBreakWidth = 180;  
  private int                      textAlignment     = StyleConstants.ALIGN_LEFT;
  
  /**
   * One entry per display line, each a LogicalLineInfoHolder holding the line's segment, its
   * measured width and whether it ends a source line; only rewrapLines fills it.
   */
  private final ArrayList          wrappedLines;
        
  
  public WrappedPlainTextPanel(String textString, Font font)
  {
    // Uses the font's point size as the line height, with no bottom adjustment.
    this(StringUtility.splitLines(textString), font, font.getSize(), 0);
  }


  public WrappedPlainTextPanel(String textString, Font font, int lineHeight)
  {
    this(StringUtility.splitLines(textString), font, lineHeight, 0);
  }

  
  public WrappedPlainTextPanel(File     textFile, Font font, int lineHeight, int pageBottomAdjustment)
    throws IOException
  {
    this(TextFileUtility.readLinesFromReader(new FileReader(textFile)), font, lineHeight, pageBottomAdjustment);
  }
  
  
  public WrappedPlainTextPanel(String       textString,
                               final Font   font,
                               final int    lineHeight,
                               final int    pageBottomAdjustment)
  {
    this(StringUtility.splitLines(textString), font, lineHeight, pageBottomAdjustment);
  }
  
  public WrappedPlainTextPanel(String[]     lineString,
                               final Font   font,
                               final int    lineHeight,
                               final int    pageBottomAdjustment)
  {
    super(lineString, font, lineHeight, pageBottomAdjustment);
    
    // Sized to the number of source lines as a starting capacity; wrapping can add more entries
    // than that.
    this.wrappedLines = new ArrayList(lineString.length);
  }
  
  
  @Override
  public void doLayout()
  {
    final Insets   insets = getInsets();


    int           textWidth;
    int           layoutWidth;

    
    textWidth = (getWidth() - (insets.left + insets.right));
    
    
    // A zero or negative width means the component has no size yet. Wrapping waits, and wrappedLines
    // keeps its contents, which are empty before the first layout.
    if (textWidth <= 0)
    {
      /*
       * This component is not yet initialized
       */
      
      return;
    }
    
    layoutWidth = getLayoutWidth();
    
    // Example: a panel 150 wide with insets of 10 on each side gives 130, which is raised to 180
    // under the default minimum.
    if (textWidth < getMinimumBreakWidth())
    {
      textWidth = getMinimumBreakWidth();
    }
    
    // Only a change in width triggers a rewrap; another layout at the same width keeps the current
    // wrappedLines.
    if (layoutWidth != textWidth)
    {
      setLayoutWidth(textWidth);
      
      rewrapLines(textWidth);
    } 
  } 


  public int getMinimumBreakWidth()
  {
    return this.minimumBreakWidth;
  }


  @Override
  public int getRequiredTextWidth()
  {
    final int  layoutWidth;
    
    
    layoutWidth = getLayoutWidth();
    
    // Before the first wrap the parent's width is used; afterwards the wrap width, which is never
    // below the minimum break width.
    if (layoutWidth < 0)
    {
      return (super.getRequiredTextWidth());
    }
    
    return (layoutWidth);
  } 
  

  @Override
  public int getLineCount()
  {
    // Counts display lines after wrapping, so it stays 0 until doLayout has wrapped at a positive
    // width.
    return (this.wrappedLines.size());
  }
  
  
  @Override
  public String getLineString(int lineIndex)
  {
    // The index refers to display lines, not source lines.
    return (getLogicalLineSegment(lineIndex).toString());
  }


  public int getTextAlignment()
  {
    return this.textAlignment;
  }

  
  /**
   * Sets the minimum width at which lines are broken, in "points".
   * Values below 72 are raised to 72.
   * @param minimumWidth The new minimum width.
   */  
  public void setMinimumBreakWidth(int  minimumWidth)
  {
    if (minimumWidth < 72)
    {
      minimumWidth = 72;
    }
    
    // No layout is triggered here; the new floor takes effect the next time doLayout runs.
    this.minimumBreakWidth = minimumWidth;
  }

  
  @Override
  public void setText(String textString)
  {
    super.setText(textString);
    
    // Resetting to -1 makes the following doLayout see a width change and rewrap the new text;
    // while the component has no width, wrappedLines keeps its old display lines until a later
    // layout.
    setLayoutWidth(-1);
    
    doLayout();
  }



  public void setTextAlignment(int alignment)
  {
    String  message = null;
    
    
    if ( (alignment != StyleConstants.ALIGN_CENTER) &&
         (alignment != StyleConstants.ALIGN_JUSTIFIED) &&
         (alignment != StyleConstants.ALIGN_LEFT) &&
         (alignment != StyleConstants.ALIGN_RIGHT) )
    {
      message = 
        "Invalid Alignment value (" + alignment + 
        ").  Must be equal to one of " +
        "the constants defined in " + StyleConstants.class.getName() + '.';

      throw new IllegalArgumentException(message);
    }
    
    // Unlike the options class, this setter does not check wrapping; it only stores the value,
    // which paintText reads on the next paint.
    this.textAlignment = alignment;
  }


  @Override
  public boolean setTextFont(Font textFont, boolean repaintFlag)
  {
    if ( super.setTextFont(textFont, repaintFlag) == false)
    {
      /*
       * No change has occurred
       */
      
      return (false);
    }
    
    // Line breaks depend on glyph widths, so a real font change discards the cached width and
    // rewraps at once.
    setLayoutWidth(-1);
    
    doLayout();
    
    return (true);
  }


  /**
   * startLineIndex and endLineIndex are inclusive display-line indices; y begins at the text start
   * y plus one lineHeight for each line before the range, so start y 12, line height 14 and
   * startLineIndex 3 give 12 + 42 = 54.
   */
  @Override
  protected void paintText(Graphics2D  graphics,
                           int         startLineIndex,
                           int         endLineIndex)
  {
    final Font                         font;
    final int                          fontSize;
    TabExpander                        tabExpander;
    FontMetrics                        fontMetrics;
    Insets                             insets;
    boolean                            isAntialiasEngaged;
    int                                textAlignment;
    int                                textStartX;    
    int                                textStartY;
    int                                textWidth;
    int                                lineHeight;
    int                                y;
    
    
    font          = getFont();
    fontSize      = font.getSize();
    
    tabExpander        = getTabExpander();
    fontMetrics        = graphics.getFontMetrics(font);
    insets             = getInsets();
    isAntialiasEngaged = isAntialiasing();
    
    textAlignment = getTextAlignment();
    
    textStartX         = computeTextStartX(insets, fontMetrics);
    textStartY         = computeTextStartY(insets, fontMetrics);

    // Alignment is computed against the cached wrap width, not the component's current width.
    textWidth          = getLayoutWidth();
    
    lineHeight         = getLineHeight();
    
    y                  = (textStartY + (startLineIndex * lineHeight));
    
    // Each alignment has its own loop, and each loop skips lines with a measured width of 0 or
    // less; the loop still advances y, so a skipped line keeps its vertical space.
    if (textAlignment == StyleConstants.ALIGN_LEFT)
    {
      for (int i=startLineIndex; i <= endLineIndex; i++, y += lineHeight)
      {
        final Segment    logicalLineText;
        final GlyphVector glyphVector;
        final LogicalLineInfoHolder logicalLineInfo;

       
        logicalLineInfo = (LogicalLineInfoHolder)this.wrappedLines.get(i);          
        
        if (logicalLineInfo.lineWidth <= 0)
        {
          continue;
        }
        
        logicalLineText = logicalLineInfo.logicalLineSegment;
        
        glyphVector =
          PrintTextUtility.createGlyphVector(font, 
                                             logicalLineText,
                                             tabExpander, 
                                             isAntialiasEngaged);
        
  
        // Left-aligned lines all start at textStartX.
        PrintTextUtility.drawGlyphVector(glyphVector, textStartX, y, graphics);
      }
    }
    else
    if (textAlignment == StyleConstants.ALIGN_CENTER)
    {
      for (int i=startLineIndex; i <= endLineIndex; i ++, y += lineHeight)
      {
        final Segment    logicalLineText;
        final GlyphVector glyphVector;
        int              x;
        final LogicalLineInfoHolder logicalLineInfo;

        
        logicalLineInfo = (LogicalLineInfoHolder)this.wrappedLines.get(i);          
        
        if (logicalLineInfo.lineWidth <= 0)
        {
          continue;
        }
        
        logicalLineText = logicalLineInfo.logicalLineSegment;

        /*
         * Build GlyphVector from the Line Segment
         */
        
        glyphVector =
          PrintTextUtility.createGlyphVector(font,
                                             logicalLineText,
                                             tabExpander, 
                                             isAntialiasEngaged);
        
        
        /*
         * Compute Starting x Value for Centered Text
         */
        
        x = computeCenteredX(i, insets.left, logicalLineInfo.lineWidth, textWidth);
      
        // The centered start x comes from computeCenteredX, using the line's measured width and
        // the wrap width.
        PrintTextUtility.drawGlyphVector(glyphVector, x, y, graphics);
      }
    }
    else
    if (textAlignment == StyleConstants.ALIGN_RIGHT)
    {
      /*
       * The text will be right-aligned
       */
      
      for (int i = startLineIndex; i <= endLineIndex; i++, y += lineHeight)
      {
        final Segment    logicalLineText;
        final GlyphVector glyphVector;
        int              x;
        final LogicalLineInfoHolder logicalLineInfo;
        
        
        logicalLineInfo = (LogicalLineInfoHolder)this.wrappedLines.get(i);          
        
        if (logicalLineInfo.lineWidth <= 0)
        {
          continue;
        }
        
        logicalLineText = logicalLineInfo.logicalLineSegment;

        
        /*
         * Build GlyphVector from the Line Segment
         */
        
        glyphVector =
          PrintTextUtility.createGlyphVector(font, logicalLineText,
                                             tabExpander, isAntialiasEngaged);
        
        
        /*
         * Compute Starting x value for Right-aligned text
         */
        x = computeRightX(i, insets.left, logicalLineInfo.lineWidth, textWidth);
      
        // The start x comes from computeRightX, so the line ends at the right edge of the wrap
        // width.
        PrintTextUtility.drawGlyphVector(glyphVector, x, y, graphics);
      }
    }  
    else
    {
      /*
       * Justify the Text
       */
      
      for (int i=startLineIndex; i <= endLineIndex; i ++, y += lineHeight)
      {
        final LogicalLineInfoHolder logicalLineInfo;
        
        
        logicalLineInfo = (LogicalLineInfoHolder)this.wrappedLines.get(i);          
        
        if (logicalLineInfo.lineWidth <= 0)
        {
          continue;
        }
        
        
        final Segment    logicalLineText;
        final GlyphVector glyphVector;
        
        
        logicalLineText = logicalLineInfo.logicalLineSegment;

        
        /*
         * Build GlyphVector from the Line Segment
         */
        
        glyphVector =
          PrintTextUtility.createGlyphVector(font, logicalLineText, tabExpander, isAntialiasEngaged);
        
        
        /*
         * Justify the Line unless it is the last logical line 
         * or has 10 characters or fewer (such lines stay 
         * left-aligned).
         */
        if ((logicalLineInfo.lastLogicalLine == false) && (logicalLineInfo.logicalLineSegment.count > 10))
        {
          // The glyph vector is passed to JustifyTextUtility before drawing at textStartX, so
          // justified lines start where left-aligned lines do.
          JustifyTextUtility.justifyGlyphVector(logicalLineInfo.logicalLineSegment, 
                                                glyphVector, 
                                                textWidth, 
                                                fontSize);
        }
        
  
        PrintTextUtility.drawGlyphVector(glyphVector, textStartX, y, graphics);
      }      
    }
  }  


  private int computeCenteredX(int          index,
                               int          x, 
                               int          lineWidth, 
                               int          textWidth)
  {
    if (lineWidth < textWidth)
    {
      x = (int)(x + (textWidth - lineWidth) / 2.0F);
    }

    return (x);
  }


  private int computeRightX(int          index,
                            int          x, 
                            int          lineWidth, 
                            int          textWidth)
  {
    if (lineWidth < textWidth)
    {
      x += (textWidth - lineWidth);
    }

    return (x);
  }


  /**
   * Breaks each source line against textWidth using the current font, tab expander and antialias
   * setting, and adds its display lines to wrappedLines in source order.
   */
  private void rewrapLines(int textWidth)
  {
    final Font         font       = getFont();
    final TabExpander  tabExpander    = getTabExpander();
    final boolean      isAntialiasEngaged   = isAntialiasing();    


    final int lineCount;

    
    // super.getLineCount is needed here because this class's own getLineCount returns the wrapped
    // count, which is the list being rebuilt.
    lineCount = super.getLineCount();


    // wrappedLines is cleared first because each breakString call adds the pieces of one source line to
    // it.
    this.wrappedLines.clear();
    
    for (int i=0; i < lineCount; i++)
    {
      WrapTextUtility.breakString(font, 
                                  getLineChars(i), 
                                  tabExpander, 
                                  textWidth, 
                                  this.wrappedLines, isAntialiasEngaged);
    } 
  }

  
  private Segment getLogicalLineSegment(int lineIndex)
  {
    final LogicalLineInfoHolder result;
    
    result = (LogicalLineInfoHolder)this.wrappedLines.get(lineIndex);
    
    return result.logicalLineSegment;
  }  
  
  
  private int getLayoutWidth()
  {
    return layoutWidth;
  }


  /**
   * The parameter holds the wrap width, not one line's width; -1 marks the wrap as stale.
   */
  private void setLayoutWidth(int lineWidth)
  {
    this.layoutWidth = lineWidth;
   }
 
}
