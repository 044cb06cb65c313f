/*
 * Configures a styled-text report section from a file, a plain string or a ready StyledDocument,
 * and builds a JTextPane for it. Each constructor stores its input in one of text and document and
 * sets the other to null; a file is read whole into a string and follows the string path.
 * addSectionComponents builds the pane through buildSectionTextPane and passes it to the inherited
 * two-argument addSectionComponents. The pane copies font and color from the options when it is
 * constructed, so they must be set first.
 */
package jpdf.report.text;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.ReportDecorationBuilder;

import priritec.system.utility.TextFileUtility;

public class StyledTextSectionOptions extends AbstractSectionOptions
{
  
  /**
   * Loads the string with setText when text is non-null and otherwise installs the stored
   * document; the font and color come from the options at that moment.
   */
  protected static class ReportTextPane extends JTextPane
  {  
    public ReportTextPane(StyledTextSectionOptions styledTextSectionOptions)
    {
      if (styledTextSectionOptions.text != null)
      {
        setText(styledTextSectionOptions.text);
      }
      else
      {
        setStyledDocument(styledTextSectionOptions.document);
      }
      
      // Copied here at construction, so calling the setters after the pane is built does not
      // change an existing pane.
      setFont(styledTextSectionOptions.getSectionFont());
      setForeground(styledTextSectionOptions.getSectionTextColor());

      // Non-opaque, so the pane paints no background of its own and the page underneath stays
      // visible.
      setOpaque(false);
    
      setName(styledTextSectionOptions.computeContentComponentName(this));
    }  
  }
  
  /**
   * Exactly one of these is set to null by each constructor, and the pane checks text first to
   * pick its content.
   */
  private final StyledDocument document;
  private final String         text;

  private       Font           sectionFont      = ReportStandardizer.getDefaultSectionContentFont();
  private       Color          sectionTextColor = Color.BLACK;
 

  public StyledTextSectionOptions(PrintRequestAttributeSet attributeSet, String documentTitle, File textFile)
    throws Exception
  {
    // The whole file is read by its path into one string and then handled exactly like text passed
    // as a String.
    this(attributeSet, documentTitle, TextFileUtility.readTextFileByName(textFile.getPath()));
  }

  
  public StyledTextSectionOptions(PrintRequestAttributeSet attributeSet, String documentTitle, String        sectionText)
  {
    super(attributeSet, documentTitle);

    this.text     = sectionText;
    this.document = null;
  }
  
  /**
   * Takes a document that already carries its own styles; the pane uses that document instead of
   * creating one from text.
   */
  public StyledTextSectionOptions(PrintRequestAttributeSet attributeSet, String documentTitle, StyledDocument sectionText)
  {
    super(attributeSet, documentTitle);

    this.document = sectionText;
    this.text     = null;
  }
  

  public StyledTextSectionOptions(PrintRequestAttributeSet  attributeSet,
                                  ReportDecorationBuilder    headerBuilder,
                                  ReportDecorationBuilder    footerBuilder,
                                  File                      textFile)
    throws Exception
  {
    this(attributeSet, headerBuilder, footerBuilder, TextFileUtility.readTextFileByName(textFile.getPath()));
  }

  
  public StyledTextSectionOptions(PrintRequestAttributeSet  attributeSet,
                                  ReportDecorationBuilder    headerBuilder,
                                  ReportDecorationBuilder    footerBuilder,
                                  String                    sectionText)
  {
    super(attributeSet, headerBuilder, footerBuilder);

    this.text     = sectionText;
    this.document = null;
  }
  
  public StyledTextSectionOptions(PrintRequestAttributeSet  attributeSet,
                                  ReportDecorationBuilder    headerBuilder,
                                  ReportDecorationBuilder    footerBuilder,
                                  StyledDocument            sectionText)
  {
    super(attributeSet, headerBuilder, footerBuilder);

    this.document = sectionText;
    this.text     = null;
  }
  
  
  @Override
  public int addSectionComponents(ArrayList sectionComponentList)
  {
    // The pane is created anew on every call, so each call reflects the current font and color.
    return (addSectionComponents(sectionComponentList, buildSectionTextPane()));
  }

  public Font getSectionFont()
  {
    return this.sectionFont;
  }

  
  public Color getSectionTextColor()
  {
    return this.sectionTextColor;
  }


  public void setSectionFont(Font sectionFont)
  {
    this.sectionFont = sectionFont;
  }


  public void setSectionTextColor(Color sectionTextColor)
  {
    this.sectionTextColor = sectionTextColor;
  }


  protected ReportTextPane buildSectionTextPane()
  {
    return new ReportTextPane(this);
  }
  
 
  
}
