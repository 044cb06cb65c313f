/*
 * Configures a plain-text report section from a file, a single string or an array of lines, and
 * builds the panel that draws it. addSectionComponents calls buildSectionTextPanel, which picks a
 * wrapping panel or a non-wrapping multi-line panel from the wrap flag. Both panel constructors
 * read the lines, font, line height, bottom adjustment, color and tab expander from the options at
 * that moment, so every setting must be made before components are built. Wrapping and alignment
 * are coupled: setTextAlignment works only while wrapping is on, and alignment must be LEFT before
 * wrapping can be turned off. Tab stops are either one fixed interval or an explicit list, spaced
 * at least MINIMUM_TAB_STOP_INTERVAL apart.
 */
package jpdf.report.text;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabExpander;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.ReportDecorationBuilder;

import priritec.system.utility.StringUtility;
import priritec.system.utility.TextFileUtility;

public class PlainTextSectionOptions extends AbstractSectionOptions
{

  
  /**
   * Non-wrapping panel: it receives no text alignment, so its lines are drawn without the
   * alignment setting of the options.
   */
  public static class ReportTextPanel extends MultiLineTextPanel
  {
    public ReportTextPanel(PlainTextSectionOptions options)
    {
      super(options.SECTION_TEXT_LINE, options.getSectionFont(),
            options.getLineHeight(), options.getPageBottomAdjustment());

      setName(options.computeContentComponentName(this));
      setForeground(options.getSectionTextColor());
      
      setTabExpander(options.getTabExpander());
    }
  }

  /**
   * Wrapping panel, the only one that receives the alignment from the options.
   */
  public static class ReportWrappedTextPanel extends WrappedPlainTextPanel
  {  
    public ReportWrappedTextPanel(PlainTextSectionOptions options)
    {
      super(options.SECTION_TEXT_LINE, options.getSectionFont(),
            options.getLineHeight(), options.getPageBottomAdjustment());

      setName(options.computeContentComponentName(this));
      setForeground(options.getSectionTextColor());
      
      setTabExpander(options.getTabExpander());
      setTextAlignment(options.getTextAlignment());
    }  
  }  

  /**
   * Puts a tab stop at every multiple of one fixed interval; the constructor refuses intervals
   * below MINIMUM_TAB_STOP_INTERVAL.
   */
  private static class BasicTabExpander implements TabExpander
  {
    private final int interval;
    
    
    private BasicTabExpander(int   interval)
    {
      if (interval < MINIMUM_TAB_STOP_INTERVAL)
      {
        String errorMessage;
        
        errorMessage =
          "Invalid Tab Stop Interval: " + interval + ".  Must " +
          "be at least " + MINIMUM_TAB_STOP_INTERVAL + ". ";
        
        throw new IllegalArgumentException(errorMessage);
      }
      
      this.interval = interval;
    }

    
    public float nextTabStop(float currentX, int tabOffset)
    {
      // Rounds x down to a multiple of the interval and moves one interval further, so a position
      // already on a stop still advances: with interval 40, x 85 gives (2 + 1) * 40 = 120, and x
      // 80 also gives 120.
      return ((int)(currentX / this.interval) + 1) * this.interval;
    }
      
  }
 
  /**
   * Uses an explicit list of tab positions; because every neighbouring difference must be at least
   * MINIMUM_TAB_STOP_INTERVAL, an accepted list is strictly ascending, which nextTabStop relies on
   * when it stops at the first match.
   */
  private static class ListTabExpander implements TabExpander
  {
    private final int[] tabStops;
    
    
    private ListTabExpander(int[]   tabStops)
    {
      for (int i=1; i < tabStops.length; i++)
      {
        final int interval;
        
        interval = (tabStops[i] - tabStops[i - 1]);
      
        if (interval < MINIMUM_TAB_STOP_INTERVAL)
        {
          String errorMessage;
        
          errorMessage =
              "Invalid Tab Stop Interval: " + interval + 
              ".  Must be at least " + MINIMUM_TAB_STOP_INTERVAL + ". ";
        
          throw new IllegalArgumentException(errorMessage);
        }
      }
    
      this.tabStops = tabStops;
    }

    
    /**
     * Returns the first stop strictly right of currentX; at or beyond the last stop currentX
     * itself comes back, so the tab adds no space. With stops {50, 100}, x 60 gives 100 and x 120
     * gives 120.
     */
    public float nextTabStop(float currentX, int tabOffset)
    {
      float result = currentX;
      
      
      for (int i=0; i < this.tabStops.length; i++)
      {
        if (this.tabStops[i] > currentX)
        {
          result = this.tabStops[i];
          
          break;
        }
      }
      
      
      return result;
    }
      
  }


  
  public final static int  MINIMUM_TAB_STOP_INTERVAL = 8;
  
  /**
   * Source lines, one element per line as read from the file or split from the string, handed
   * unchanged to whichever panel is built.
   */
  public final String[]    SECTION_TEXT_LINE;
  
  /**
   * Null until setTabStops is called; each panel receives whatever expander is current when it is
   * built.
   */
  private       TabExpander  tabExpander      = null;
  private       Font         sectionFont      = ReportStandardizer.getDefaultSectionContentFont();
  private       Color        sectionTextColor = Color.BLACK;
  private       boolean      toWrapText       = true;
  /**
   * A negative value means no explicit height, and getLineHeight then measures the section font
   * with the default toolkit.
   */
  private       int          lineHeight       = -1;
  private       int          pageBottomAdjustment = 0;
  /**
   * Applied only by the wrapping panel.
   */
  private       int          textAlignment    = StyleConstants.ALIGN_LEFT;
    
  
  public PlainTextSectionOptions(PrintRequestAttributeSet attributeSet, String documentTitle, File textFile)
    throws IOException
  {
    // The file is read into lines before any other constructor runs, so a read failure raises
    // IOException and no options object is created.
    this(attributeSet, documentTitle, TextFileUtility.readLinesFromReader(new FileReader(textFile)));
  }

  
  public PlainTextSectionOptions(PrintRequestAttributeSet attributeSet, String documentTitle, String sectionText)
  {
    this(attributeSet, documentTitle, StringUtility.splitLines(sectionText));
  }  

  
  /**
   * The title-based constructors end here after turning their input into lines; the header/footer
   * constructors end at the matching constructor below.
   */
  public PlainTextSectionOptions(PrintRequestAttributeSet attributeSet, String documentTitle, String[] sectionLine)
  {
    super(attributeSet, documentTitle);
   
    this.SECTION_TEXT_LINE = sectionLine;
  } 
  
  public PlainTextSectionOptions(PrintRequestAttributeSet  attributeSet,
                                 ReportDecorationBuilder   headerBuilder,
                                 ReportDecorationBuilder   footerBuilder,
                                 File                      textFile)
    throws IOException
  {
    this(attributeSet, headerBuilder, footerBuilder, TextFileUtility.readLinesFromReader(new FileReader(textFile)));
  }

  
  public PlainTextSectionOptions(PrintRequestAttributeSet  attributeSet,
                                 ReportDecorationBuilder   headerBuilder,
                                 ReportDecorationBuilder   footerBuilder,
                                 String                    sectionText)
  {
    this(attributeSet, headerBuilder, footerBuilder, StringUtility.splitLines(sectionText));
  }  
  
  public PlainTextSectionOptions(PrintRequestAttributeSet  attributeSet,
                                 ReportDecorationBuilder   headerBuilder,
                                 ReportDecorationBuilder   footerBuilder,
                                 String[]                  sectionLine)
  {
    super(attributeSet, headerBuilder, footerBuilder);
   
    this.SECTION_TEXT_LINE = sectionLine;
  } 

  
  @Override
  public int addSectionComponents(ArrayList sectionComponentList)
  {
    return (addSectionComponents(sectionComponentList, buildSectionTextPanel()));
  }

  /**
   * Starts from the effective height, so with no explicit height the delta is added to the font's
   * measured height. Example: font height 14 and delta -2 store and return 12. A sum of 4 or less
   * is rejected by setLineHeight and leaves the old value in place.
   */
  public int addToLineHeight(int heightDelta)
  {
    int   result;
    
    
    result = (getLineHeight() + heightDelta);
    setLineHeight(result);
    
    return (result);
  }
  
  public int getLineHeight()
  {
    // Measured again on every call while no height is set, so a later setSectionFont changes the
    // result.
    if (this.lineHeight < 0)
    {
      return (Toolkit.getDefaultToolkit().getFontMetrics(getSectionFont()).getHeight());
    }
    else
    {
      return (this.lineHeight);
    }

  }
  
  
  public int getPageBottomAdjustment()
  {
    return this.pageBottomAdjustment;
  }


  
  public Font getSectionFont()
  {
    return this.sectionFont;
  }

  
  public Color getSectionTextColor()
  {
    return this.sectionTextColor;
  }


  public int getTextAlignment()
  {
    return this.textAlignment;
  }


  public boolean isToWrapText()
  {
    return this.toWrapText;
  }


  public void setLineHeight(int lineHeight)
  {
    // Because negatives are refused too, the automatic font-based height cannot be restored once
    // an explicit height has been stored.
    if (lineHeight <= 4)
    {
      String message;
      
      message = "The Line Height must be greater than 4.";
      
      throw new IllegalArgumentException(message);
    }
    
    this.lineHeight = lineHeight;
  }


  public void setPageBottomAdjustment(int bottomAdjustment)
  {
    // No range check: any int, including negatives, is passed to the panel constructors.
    this.pageBottomAdjustment = bottomAdjustment;
  }


  public void setSectionFont(Font sectionFont)
  {
    this.sectionFont = sectionFont;
  }

  
  public void setSectionTextColor(Color sectionTextColor)
  {
    this.sectionTextColor = sectionTextColor; 
  }

  
  public void setTabStops(int tabStops)
  {
    // The interval is checked inside the BasicTabExpander constructor; if it throws, the previous
    // expander stays in place.
    setTabExpander(new BasicTabExpander(tabStops));
  }

  
  public void setTabStops(int[] tabStops)
  {
    // Each neighbouring gap is checked before the expander is installed; a gap below 8 throws and
    // keeps the previous expander.
    setTabExpander(new ListTabExpander(tabStops));
  }

  
  public void setToWrapText(boolean toWrapText)
  {
    // Turning wrapping off is refused while any alignment other than LEFT is set, because the
    // non-wrapping panel applies no alignment.
    if ( (toWrapText == false) && (getTextAlignment() != StyleConstants.ALIGN_LEFT) )
    {
      String message;
      
      message =
        "The text must be wrapped for the currently specified alignment: " + getTextAlignmentName() + ".  " +
        "The alignment must be set to LEFT before Wrap Text can be set to FALSE.";
      
      throw new IllegalArgumentException(message);
    }

    this.toWrapText = toWrapText;
  }


  public void setTextAlignment(int alignment)
  {
    String message = null;
    
    
    // The value check comes first, so an invalid constant is reported as such even while wrapping
    // is off.
    if ( (alignment != StyleConstants.ALIGN_CENTER) &&
         (alignment != StyleConstants.ALIGN_JUSTIFIED) &&
         (alignment != StyleConstants.ALIGN_LEFT) &&
         (alignment != StyleConstants.ALIGN_RIGHT) )
    {
      message = 
        "Invalid Alignment value (" + alignment + ").  Must be equal to one of " +
        "the constants defined in " + StyleConstants.class.getName() + '.';

      throw new IllegalArgumentException(message);
    }
    else
    if (isToWrapText() == false)
    {
      // A valid alignment is still refused for unwrapped text, since only the wrapping panel uses
      // it.
      throw new IllegalArgumentException("The Text Alignemnt cannot be set for unwrapped text.");
    }

    this.textAlignment = alignment;
  }


  protected JPanel buildSectionTextPanel()
  {
    if (isToWrapText())
    {
      return new ReportWrappedTextPanel(this);
    }
    else
    {
      return new ReportTextPanel(this);
    }
  }
  
  
  /**
   * Supplies the readable alignment label for the wrap error message in setToWrapText.
   */
  private String getTextAlignmentName()
  {
    final String result;
    final int textAlignment;
    
    
    switch (textAlignment = getTextAlignment())
    {
      case StyleConstants.ALIGN_CENTER:
        result = "Center";
        break;
    
      case StyleConstants.ALIGN_JUSTIFIED:
        result = "Justify";
        break;
        
      case StyleConstants.ALIGN_LEFT:
        result = "Left";
        break;
        
      case StyleConstants.ALIGN_RIGHT:
        result = "Right";
        break;
      
      default:
        result = "???";
    }
    
    
    return result;
  }


  private TabExpander getTabExpander()
  {
    return tabExpander;
  }


  private void setTabExpander(TabExpander tabExpander)
  {
    this.tabExpander = tabExpander;
  }

}
