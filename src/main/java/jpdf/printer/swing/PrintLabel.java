/*
 * A JLabel for printing with a 10-point plain Sans Serif font, the shared PrintLabelUI and its own
 * HTML rendering. updateHTMLView turns HTML text into a LabelHtmlView built from a lazily made
 * PrintHtmlEditorKit, with a BODY style rule taken from the label's font, color, alignment and
 * insets, and stores it as the "html" client property. setBounds keeps the kit's available page
 * width and that view's size in step with the label's width.
 */
package jpdf.printer.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.StringReader;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;

import jpdf.manage.PrintManager;
import jpdf.printer.text.html.PrintHtmlEditorKit;

import priritec.gui.component.html.SynchronousHtmlPane;

/**
 * A JLabel that is easier for the PrintManager to work with, and
 * which can be more efficiently printed.
 *
 */
public class PrintLabel extends JLabel implements DoNotPrintConfigure {

  private PrintHtmlEditorKit editorKit = null;
  private LabelHtmlView htmlView = null;

  public PrintLabel(){
    super();
    // Each constructor ends by setting this same font.
    setFont(new Font("Sans Serif", Font.PLAIN, 10));
  }

  public PrintLabel(final String text) {
      super(text);
      setFont(new Font("Sans Serif", Font.PLAIN, 10));
  }

  public PrintLabel(final String text, final int horizontalAlignment) {
      super(text, horizontalAlignment);
      setFont(new Font("Sans Serif", Font.PLAIN, 10));
  }

  public PrintLabel(final String text, final Icon icon, final int horizontalAlignment) {
      super(text, icon, horizontalAlignment);
      setFont(new Font("Sans Serif", Font.PLAIN, 10));
  }

  public PrintLabel(final Icon icon, final int horizontalAlignment) {
      super(icon, horizontalAlignment);
      setFont(new Font("Sans Serif", Font.PLAIN, 10));
  }

  @Override
  public void setBounds(final int x, final int y, final int width, final int height){
    PrintHtmlEditorKit kit = null;
    int currentWidth = 0;

    super.setBounds(x, y, width, height);

    // Only a width above zero on a label that holds an HTML view reaches the kit; resizing from
    // 200 to 300 wide sets the kit width to 300 and resizes htmlView, while a call at the
    // unchanged width does nothing more.
    if (width > 0 && getClientProperty("html") != null) {
      kit = getEditorKit();
      currentWidth = kit.getAvailablePageWidth();
      if (width != currentWidth) {
        kit.setAvailablePageWidth(width);
        if (htmlView != null) {
           htmlView.setSize(width, height);
        }
      }
    }
  }

  /**
   * Always uses the shared print label UI.
   */
  @Override
  public void updateUI() {
    setUI(PrintLabelUI.instance);
  }


  void updateHTMLView() {
        final String text = getText();
        View newView = null;
        final View oldView = (View)getClientProperty("html");
        int nChildren = 0;

        // Non-HTML text leaves newView null, so the "html" property is cleared; if building the
        // view fails, the method returns before touching the old view or the property.
        if(BasicHTML.isHTMLString(text)) {
           newView = createHtmlView();
           if(newView == null) {
               return;
           }
        }

        // Children of the replaced view are detached from it before the new view is stored.
        if (oldView != null) {
            nChildren = oldView.getViewCount();
            for(int i = 0; i < nChildren; i++) {
                final View v = oldView.getView(i);
                v.setParent(null);
            }
        }
        putClientProperty("html", newView);
    }

  /**
   * Builds the CSS rule for the BODY element from the label's font,
   * foreground, alignment and insets.
   */
  private String createBodyStyle(){
    final StringBuffer buf = new StringBuffer("BODY {");

    final Font f = getFont();
    final Color c = getForeground();
    final Insets insets = getInsets();
    final int justification = getHorizontalAlignment();

    if(f != null){
      buf.append(SynchronousHtmlPane.fontStyle(f));
    }
    if(c != null){
      buf.append(SynchronousHtmlPane.colorStyle(c));
    }
    // LEFT and any other alignment add no TEXT-ALIGN rule.
    if(justification == SwingConstants.RIGHT){
        buf.append("TEXT-ALIGN: right; ");
    }else if(justification == SwingConstants.CENTER){
      buf.append("TEXT-ALIGN: center; ");
    }

    // Left and right insets are summed and applied as right padding only; insets of 2 and 3 give
    // PADDING-RIGHT: 5px.
    buf.append("PADDING-RIGHT: " + (insets.left + insets.right) + "px; ");

    buf.append("}");

    return buf.toString();
  }


  private View createHtmlView() {
    final PrintHtmlEditorKit kit = getEditorKit();

    View result = null;

    final ViewFactory factory = kit.getViewFactory();
    final HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();

    doc.setPreservesUnknownTags(false);

    //style rule that applies to the whole html document
    doc.getStyleSheet().addRule(createBodyStyle());

    final StringReader reader = new StringReader(getText());

    try {
      // Errors from reading the text or creating the view go to PrintManager.handleException and
      // yield null, which updateHTMLView treats as leaving the label unchanged.
      kit.read(reader, doc, 0);
      result   = factory.create(doc.getDefaultRootElement());
    } catch (final Exception ble) {
      PrintManager.handleException(ble);
      return null;
    }

    // The wrapping view is also kept in htmlView so setBounds can resize it later.
    htmlView = new LabelHtmlView(this, factory, result);
    return htmlView;
  }

  private PrintHtmlEditorKit getEditorKit(){
    // The kit is created once per label on first use and reused for every later view and width
    // change.
    if(editorKit == null){
      editorKit = new PrintHtmlEditorKit(true, false, false);
    }

    return editorKit;
  }



}
