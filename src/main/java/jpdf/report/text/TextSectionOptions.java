/*
 * Configures a plain-text report section shown in a JTextArea, built from a file read whole or
 * from a string. addSectionComponents builds the area through buildSectionTextArea and passes it
 * to the inherited two-argument addSectionComponents. The area copies the wrap flag, font and
 * color at construction, so these must be set before components are built. With wrapping on, lines
 * break at word boundaries; with it off, the area is marked by a client property instead.
 */
package jpdf.report.text;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JTextArea;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.ReportDecorationBuilder;

import priritec.system.utility.TextFileUtility;

public class TextSectionOptions extends AbstractSectionOptions
{
  
  protected static class ReportTextArea extends JTextArea
  {  
    public ReportTextArea(TextSectionOptions textSectionOptions)
    {
      super(textSectionOptions.SECTION_TEXT);
      
      // Swing's word-wrap mode breaks long lines between words where possible rather than in the
      // middle of a word.
      if (textSectionOptions.isToWrapText())
      {
        setLineWrap(true);
        setWrapStyleWord(true);
      }
      else
      {
        // Only unwrapped areas carry the JPDF_NoFitWidthScale client property set to TRUE, so code
        // reading that key can tell them apart from wrapped ones.
        putClientProperty("JPDF_NoFitWidthScale", Boolean.TRUE);
      }
      
      setFont(textSectionOptions.getSectionFont());
      setForeground(textSectionOptions.getSectionTextColor());

      
      setName(textSectionOptions.computeContentComponentName(this));
    }  
  }  

  /**
   * The whole section as one string; newlines in it become line breaks in the area.
   */
  public final String SECTION_TEXT;
  
  
  private      Font      sectionFont      = ReportStandardizer.getDefaultSectionContentFont();
  private      Color     sectionTextColor = Color.BLACK;
  /**
   * Read only when the area is built; unlike the plain-text options there is no alignment to
   * conflict with.
   */
  private      boolean   toWrapText       = true;
   
  
  public TextSectionOptions(PrintRequestAttributeSet attributeSet, String documentTitle, File textFile)
    throws Exception
  {
    this(attributeSet, documentTitle, TextFileUtility.readTextFileByName(textFile.getPath()));
  }

  
  public TextSectionOptions(PrintRequestAttributeSet attributeSet, String documentTitle, String sectionText)
  {
    super(attributeSet, documentTitle);

    this.SECTION_TEXT = sectionText;
  } 
  

  public TextSectionOptions(PrintRequestAttributeSet  attributeSet,
                            ReportDecorationBuilder    headerBuilder,
                            ReportDecorationBuilder    footerBuilder,
                            File                      textFile)
    throws Exception
  {
    // The file is read whole by its path before the superclass constructor runs, so a read failure
    // leaves no object behind.
    this(attributeSet, headerBuilder, footerBuilder, TextFileUtility.readTextFileByName(textFile.getPath()));
  }

  
  public TextSectionOptions(PrintRequestAttributeSet  attributeSet,
                            ReportDecorationBuilder    headerBuilder,
                            ReportDecorationBuilder    footerBuilder,
                            String                    sectionText)
  {
    super(attributeSet, headerBuilder, footerBuilder);

    this.SECTION_TEXT = sectionText;
  }
  
  
  @Override
  public int addSectionComponents(ArrayList sectionComponentList)
  {
    // A new area is built on every call from the current settings.
    return (addSectionComponents(sectionComponentList, buildSectionTextArea()));
  }

  public Font getSectionFont()
  {
    return this.sectionFont;
  }

  
  public Color getSectionTextColor()
  {
    return this.sectionTextColor;
  }


  public boolean isToWrapText()
  {
    return this.toWrapText;
  }


  public void setSectionFont(Font sectionFont)
  {
    this.sectionFont = sectionFont;
  }


  public void setSectionTextColor(Color sectionTextColor)
  {
    this.sectionTextColor = sectionTextColor;
  }


  public void setToWrapText(boolean toWrapText)
  {
    this.toWrapText = toWrapText;
  }


  protected ReportTextArea buildSectionTextArea()
  {
    return new ReportTextArea(this);
  }
  
 
  
}
