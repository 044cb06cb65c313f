/*
 * Holds the HTML content of one report section, either as a markup string or as a URL, and turns
 * it into a read-only, transparent HTML pane when the section's components are requested.
 * addSectionComponents builds the pane through buildSectionEditorPane, which uses the string when
 * one was given and otherwise loads the URL. It then hands the pane to the inherited two-argument
 * addSectionComponents. The default font is read when the pane is constructed, so setDefaultFont
 * must be called before components are built.
 */
package jpdf.report.text;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintManager;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;
import priritec.gui.component.html.SynchronousHtmlPane;

public class HtmlSectionOptions
  extends AbstractSectionOptions
{
  /**
   * Each constructor stores its input in one of these two fields and sets the other to null;
   * buildSectionEditorPane takes the text whenever it is non-null and otherwise falls back to the
   * URL.
   */
  public final String  SECTION_HTML_TEXT;
  public final URL     SECTION_HTML_URL;  

  /**
   * Applies the section's default font at construction and turns off editing and opacity, so the
   * pane shows static content over the page; its name comes from the owning options.
   */
  protected static class ReportHtmlEditorPane
    extends SynchronousHtmlPane
  {
  
    public ReportHtmlEditorPane(HtmlSectionOptions htmlSectionOptions, String text)
    {
      super(text, htmlSectionOptions.getDefaultFont());
      
      setEditable(false);
      setOpaque(false);
      setName(htmlSectionOptions.computeContentComponentName(this));
    }
       
    public ReportHtmlEditorPane(HtmlSectionOptions htmlSectionOptions, URL htmlUrl)
      throws IOException
    {
      super(htmlUrl, htmlSectionOptions.getDefaultFont());
      
      setEditable(false);
      setOpaque(false);
      setName(htmlSectionOptions.computeContentComponentName(this));
    }
    
  }
  
  /**
   * Read only inside the pane constructors, so changing it after a pane exists does not affect
   * that pane.
   */
  private     Font  defaultFont    = ReportStandardizer.getDefaultSectionContentFont();


  
  public HtmlSectionOptions(PrintRequestAttributeSet attributeSet, URL htmlURL)
    throws Exception
  {
    super(attributeSet);
    
    this.SECTION_HTML_URL = htmlURL;
    this.SECTION_HTML_TEXT = null;
  }

     
  public HtmlSectionOptions(PrintRequestAttributeSet printAttributes, String htmlText)
  {
    super(printAttributes);

    this.SECTION_HTML_URL = null;
    this.SECTION_HTML_TEXT = htmlText;
  }
  

  @Override
  public int addSectionComponents(ArrayList sectionComponentList)
  {
    ReportHtmlEditorPane textPane = null;

    /*
     * Create the HTML Text Pane
     */
    
    textPane = buildSectionEditorPane();
    
    // A null pane means the URL could not be read; the section then adds nothing and returns 0
    // instead of passing null to the inherited method.
    if (textPane != null)
    {
      return (addSectionComponents(sectionComponentList, textPane));
    }
    else
    {
      return (0);
    }
    
  }  
  
  
  public Font getDefaultFont()
  {
    return this.defaultFont;
  }

  
  public void setDefaultFont(Font defaultFont)
  {
    this.defaultFont = defaultFont;
  }


  protected ReportHtmlEditorPane buildSectionEditorPane()
  {
    ReportHtmlEditorPane result = null;
    

    if (this.SECTION_HTML_TEXT != null)
    {
      /*
       * Build HTML Text Pane from String
       */
      
      result = new ReportHtmlEditorPane(this, this.SECTION_HTML_TEXT);
    }
    else
    {
      /*
       * Build HTML Text Pane from URL.
       */
      
      try
      {
        result = new ReportHtmlEditorPane(this, this.SECTION_HTML_URL);
      }
      catch (IOException e)
      {
        // The failure is passed to PrintManager.handleException and result stays null, which
        // addSectionComponents turns into an empty section.
        PrintManager.handleException(e);
      }
    }
    
    return (result);
  }
  

}
