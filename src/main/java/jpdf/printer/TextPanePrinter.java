package jpdf.printer;

import javax.swing.JTextPane;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledDocument;

import jpdf.ability.CloneableViewTextPane;
import jpdf.printer.text.PrintStyledTextEditorKit;

public class TextPanePrinter extends AbstractTextComponentPrinter {

  public TextPanePrinter(JTextPane textPane, String title) {
    this(textPane, cloneTextPaneView(textPane), title);
  }

  public TextPanePrinter(JTextPane textPane, JTextPane textPaneViewClone,
                         String title) {
    super(textPaneViewClone, title);
    // Configures the clone with the print editor kit, so the original pane keeps its own kit.
    configureCloneForPrinting(textPane, textPaneViewClone);
  }

  public TextPanePrinter(JTextPane textPane, String title, boolean viewClone,
                         boolean prepareForPrinting) {
    // With viewClone false and prepareForPrinting false the pane is printed unchanged.
    super(viewClone ? cloneTextPaneView(textPane) : textPane, title);
    if (viewClone) {
      this.configureCloneForPrinting(textPane, (JTextPane) this.TARGET_COMPONENT);
    } else if (prepareForPrinting) {
      configureForPrinting(textPane);
    }
  }


  /*########################### STATIC HELPER FUNCTIONS #########################*/

  /**
   * Creates a clone of <b>textPane</b> and configures this clone as a 
   * JTextPane clone view.<br>
   * The scroll offset ('view size') of the returned JTextPane is not set.
   */
  public static JTextPane cloneTextPaneView(JTextPane textPane) {
    JTextPane textPaneClone = null;
    if (textPane instanceof CloneableViewTextPane) {
      textPaneClone = ((CloneableViewTextPane) textPane).cloneView();
    } else {
      textPaneClone = createPaneCopy(textPane);
      setTextPaneCloneProperties(textPane, textPaneClone);
    }

    textPaneClone.setSize(textPane.getSize());
    textPaneClone.setSelectionEnd(textPane.getSelectionEnd());
    textPaneClone.setSelectionStart(textPane.getSelectionStart());
    return textPaneClone;
  }

  /* CLONING METHODS TO COMPUTE MATCHING PAGE BREAKS */

  /**
   * Configures the <b>textPane</b> so that it is suitable for printing of page breaks.<br>
   * Note that the Document and Highlighter are shared between the given JTextPane and 
   * this printer, i.e. changes to the Document or Highlighter will be reflected in both.
   * @param textPane the non-<b>null</b> JTextPane to be configured for printing.
   */
  public static void configureForPrinting(JTextPane textPane) {
    // Passing the same pane twice configures it in place, so its document and highlighter stay
    // shared with what is on screen.
    applyPrintEditorKit(textPane, textPane);
  }


  /* ####################### TEXT PANE CLONING HELPER ################################## */

  public static void setTextPaneCloneProperties(JTextPane textPane, JTextPane textPaneClone) {
    setTextComponentCloneProperties(textPane, textPaneClone);
  }

  protected void configureCloneForPrinting(JTextPane textPane,
                                           JTextPane textPaneClone) {
    applyPrintEditorKit(textPane, textPaneClone);
  }

  private static void applyPrintEditorKit(JTextPane target, JTextPane targetClone) {
    // Find the editor kit of the UI painting the clone
    EditorKit textKit = targetClone.getUI().getEditorKit(targetClone);
    StyledDocument doc = null;
    boolean addShapes = isToForceShapesForGlyphPrinting();
    boolean useGlyphs = isToUseGlyphDrawing();

    // The print editor kit is installed only once; a pane that already has one only has double
    // buffering turned off.
    if (!(textKit instanceof PrintStyledTextEditorKit)) {
      // Selection is read from target, not from the clone, so a clone prints the original's
      // selection.
      int selectionStart = target.getSelectionStart();
      int selectionEnd = target.getSelectionEnd();
      // setEditorKit installs a fresh default document, so the current document is saved first and
      // put back afterwards.
      doc = targetClone.getStyledDocument();
      targetClone.setEditorKit(new PrintStyledTextEditorKit(useGlyphs, addShapes));
      targetClone.setDocument(doc);
      // The kit change replaced the document, so the saved selection is reapplied.
      targetClone.setSelectionEnd(selectionEnd);
      targetClone.setSelectionStart(selectionStart);
    }
    targetClone.setDoubleBuffered(false);
  }

  private static JTextPane createPaneCopy(JTextPane textPane) {
    JTextPane copy = null;
    StyledDocument textDocument = null;
    java.lang.reflect.Constructor documentConstructor = null;
    Class[] argTypes = null;

    // Try the constructor taking a document
    try {
      // The subclass constructor taking a StyledDocument is tried first so the copy keeps the
      // original's runtime class.
      textDocument = textPane.getStyledDocument();
      argTypes = new Class[1];
      argTypes[0] = StyledDocument.class;
      documentConstructor = textPane.getClass().getConstructor(argTypes);
      copy = (JTextPane) documentConstructor.newInstance(textDocument);
      return copy;
    } catch (Exception e) {
      // Try the constructor without a document
      try {
        argTypes = new Class[0];
        documentConstructor = textPane.getClass().getConstructor(argTypes);
        copy = (JTextPane) documentConstructor.newInstance();
        copy.setDocument(textPane.getStyledDocument());
        return copy;
      } catch (Exception innerException) {
        // Finally use the most generic JTextPane
        copy = new JTextPane();
        // The editor kit is set before the document because setEditorKit installs a new document,
        // which would replace a document set earlier.
        copy.setEditorKit(textPane.getEditorKit());
        copy.setDocument(textPane.getStyledDocument());
        return copy;
      }
    }
  }

}
