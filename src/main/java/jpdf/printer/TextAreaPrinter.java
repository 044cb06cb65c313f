package jpdf.printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;

import jpdf.ability.CloneableViewTextArea;
import jpdf.printer.swing.PrintTextComponentUtility;
import jpdf.printer.text.PrintTextAreaUI;

public class TextAreaPrinter extends AbstractTextComponentPrinter {

  /** 
   * Client property key; when set to Boolean.TRUE on the printed text area,
   * fit-width-scaling is disabled.
   */
  public static final String NO_FIT_WIDTH_SCALE_PROPERTY_KEY
                               = "JPDF_NoFitWidthScale";

  /**
   * Fit-width scaling also requires the component to fit the print width; see
   * isFitWidthScalingAllowed.
   */
  private boolean fitWidthScalingAllowed = true;


  public TextAreaPrinter(JTextArea textArea, String title) {
    this(textArea, cloneTextAreaView(textArea), title);
  }

  public TextAreaPrinter(JTextArea textArea, JTextArea textAreaViewClone,
                         String title) {
    // The printer paints the clone, not the original, so layout changes for printing leave the
    // on-screen text area untouched.
    super(textAreaViewClone, title);
    configureCloneForPrinting(textArea, textAreaViewClone);
    this.setComponentSize(textAreaViewClone.getSize());
    // Compared by identity, so only the Boolean.TRUE instance disables fit-width scaling.
    if (textArea.getClientProperty(NO_FIT_WIDTH_SCALE_PROPERTY_KEY)
          == Boolean.TRUE) {
      this.setFitWidthScalingAllowed(false);
    }
  }

  public TextAreaPrinter(JTextArea textArea, String title, 
                         boolean cloneView, boolean configureForPrinting) {
    // With cloneView false and configureForPrinting false, the text area is printed as it stands
    // and no component size is set here.
    super(cloneView ? cloneTextAreaView(textArea) : textArea, title);
    if (cloneView) {
      this.configureCloneForPrinting(textArea, (JTextArea) this.TARGET_COMPONENT);
      this.setComponentSize(TARGET_COMPONENT.getSize());
    } else if (configureForPrinting) {
      configureForPrinting(textArea);
      this.setComponentSize(textArea.getSize());
    }

    if (textArea.getClientProperty(NO_FIT_WIDTH_SCALE_PROPERTY_KEY)
          == Boolean.TRUE) {
      this.setFitWidthScalingAllowed(false);
    }  
  }



  /*********************** STATIC HELPER FUNCTIONS **********************/

  /** 
   * Creates a clone of <b>textArea</b> and configures this clone as a 
   * JTextArea clone view.<br>
   * The scroll offset ('view size') of the returned JTextArea is not set.
   */
  public static JTextArea cloneTextAreaView(JTextArea textArea) {
    JTextArea textAreaClone = null;
    if (textArea instanceof CloneableViewTextArea) {
      textAreaClone = ((CloneableViewTextArea) textArea).cloneView();
    } else {
      textAreaClone = createAreaCopy(textArea);
      setTextAreaCloneProperties(textArea, textAreaClone);
    }

    // Size and selection are copied onto the clone so it lays out and highlights like the
    // original.
    textAreaClone.setSize(textArea.getSize());
    textAreaClone.setSelectionEnd(textArea.getSelectionEnd());
    textAreaClone.setSelectionStart(textArea.getSelectionStart());
    return textAreaClone;
  }


  /* CLONING METHODS TO COMPUTE MATCHING PAGE BREAKS */

  /** 
   * Configures the <b>textArea</b> so that it is suitable for printing of page breaks.<br>
   * Note that the Document and Highlighter are shared between the given JTextArea and 
   * this printer, i.e. changes to the document or highlighting will be reflected in both.
   * @param textArea the non-<b>null</b> JTextArea to be configured for printing
   */
  public static void configureForPrinting(JTextArea textArea) {
    applyPrintLayout(
      textArea, textArea.getSelectionStart(), textArea.getSelectionEnd(), true
    );
  }

  /** 
   * Configures the <b>textArea</b> so that it is suitable for printing of page breaks.<br>
   * Note that the Document and Highlighter are shared between the given JTextArea and 
   * this printer, i.e. changes to the document or highlighting will be reflected in both.
   * @param textArea  the non-<b>null</b> JTextArea to be configured for printing
   */
  public static void configureForPrinting(JTextArea textArea, boolean unscalable) {
    applyPrintLayout(
      textArea, textArea.getSelectionStart(), textArea.getSelectionEnd(),
      unscalable
    );
  }


  /**
   * Creates a TextAreaPrinter for the supplied <b>textFile</b>.
   * @param textFile the File containing the text to be printed
   * @param printJobTitle the document title for the print job
   * @param font the font to be used (may be <b>null</b>)
   * @param border the border to be used (may be <b>null</b>)
   * @param foreground the text color to be used (may be <b>null</b>)
   * @param background the background color to be used (may be <b>null</b>) 
   */
  public static TextAreaPrinter createInstanceForFile(File textFile, String printJobTitle,
                                                      Font font, Border border,
                                                      Color foreground, Color background) throws IOException {
    FileReader textReader = null;
    JTextArea textArea = new JTextArea();

    if (font != null) {
      textArea.setFont(font);
    }

    if (border != null) {
      textArea.setBorder(border);
    }

    if (foreground != null) {
      textArea.setForeground(foreground);
    }

    if (background != null) {
      textArea.setBackground(background);
    }

    try {
      textReader = new FileReader(textFile);
      // FileReader decodes with the platform default charset; an IOException from opening or
      // reading propagates to the caller.
      textArea.read(textReader, null);

    } finally {
      // Errors while closing are ignored so they cannot replace an exception thrown by the read.
      try {
        if (textReader != null) {
          textReader.close();
        }
      } catch(Throwable t) {}
    }
    // No clone is made; the new text area itself is configured for printing, being visible nowhere
    // else.
    return new TextAreaPrinter(textArea, printJobTitle, false, true);
  }

  /**
   * Creates a TextAreaPrinter for the supplied <b>textString</b>.
   * @param textString the String containing the text to be printed
   * @param printJobTitle the document title for the print job
   * @param font the font to be used (may be <b>null</b>)
   * @param border the border to be used (may be <b>null</b>)
   * @param foreground the text color to be used (may be <b>null</b>)
   * @param background the background color to be used (may be <b>null</b>)
   */
  public static TextAreaPrinter createInstanceForStrng(String textString, String printJobTitle,
                                                       Font font, Border border,
                                                       Color foreground, Color background) {
    JTextArea textArea = new JTextArea(textString);

    if (font != null) {
      textArea.setFont(font);
    }

    if (border != null) {
      textArea.setBorder(border);
    }

    if (foreground != null) {
      textArea.setForeground(foreground);
    }

    if (background != null) {
      textArea.setBackground(background);
    }

    return new TextAreaPrinter(textArea, printJobTitle, false, true);
  }


  /* ############################## GETTERS / SETTERS ################################### */

  @Override
  public int getFitScalingSupportCode() {
    if (isFitWidthScalingAllowed()) {
      // 2 is returned only when fit-width scaling is allowed, otherwise 0.
      return 2;
    } else {
      return 0;
    }
  }


  public boolean isFitWidthScalingAllowed() {
    // Both the flag and the width limit must hold; a flag of true alone does not allow fit-width
    // scaling.
    return fitWidthScalingAllowed &&
           fitsPrintWidth(this.getComponentSize());
  }

  public static boolean isFitWidthScalingAllowed(JTextArea textArea) {
    // This static variant checks only the preferred width and ignores any client property or flag.
    return fitsPrintWidth(textArea.getPreferredSize());
  }

  public void setFitWidthScalingAllowed(boolean scalingAllowed) {
    this.fitWidthScalingAllowed = scalingAllowed;
  }


  /* ####################### TEXT AREA CLONING HELPER ################################## */

  public static void setTextAreaCloneProperties(JTextArea textArea, JTextArea textAreaClone) {
    textAreaClone.setLineWrap(textArea.getLineWrap());
    textAreaClone.setWrapStyleWord(textArea.getWrapStyleWord());
    setTextComponentCloneProperties(textArea, textAreaClone);
  }


  protected void configureCloneForPrinting(JTextArea textArea,
                                           JTextArea textAreaClone) {
    // Find the UI responsible for painting the textArea
    TextUI viewUI = textAreaClone.getUI();
    EditorKit textKit = viewUI.getEditorKit(textAreaClone);

    // A clone that shares the original's Document gets its own document filled with the same text,
    // so later edits to the original do not reach the printed clone.
    if (textArea.getDocument() == textAreaClone.getDocument()) {
      Document textDocument = textKit.createDefaultDocument();
      textAreaClone.setDocument(textDocument);
      textAreaClone.setText(textArea.getText());
    }

    applyPrintLayout(
      textAreaClone, textArea.getSelectionStart(),
      textArea.getSelectionEnd(), true
    );
  }






  /* ############################### PRINTER LOGIC ############################### */

  /**
   * Finds a page break. This method takes a default yOffset
   * (i.e. a suggested page break) and adjusts it to be at
   * a character break. <b>startOffset</b> and <b>endOffset</b> create constrains
   * for the search (e.g. not to break into a header or footer).
   * @return a yOffset suitable for drawing the page
   */
  @Override
  int findPageBreak(JTextComponent component,
                    int startOffset, int endOffset,
                    float componentScale, int pageHeight,
                    int currentYOffset, int pageNumberStartOffset) {
    int nextPageStart;
    Rectangle rect = null;

    // construct a point from currentYOffset. For the calculation
    // of the page break, we adjust the x offset to be just further
    // to the right of the left inset of the component.
    Point pt = new Point(0, currentYOffset);
    // The point is placed 8 units inside the left inset so viewToModel hits a text position on the
    // line rather than the border area.
    pt.x = component.getInsets().left + 8;

    // model position at the current offset
    int breakStart = component.viewToModel(pt);

    try {
      rect = component.modelToView(breakStart);
    } catch (BadLocationException e) {
      // if an exception occurs, return the current offset
      return currentYOffset;
    }

    // ensure rect to be below the currentYOffset
    int rectEnd = rect.y + rect.height - 1;
    // These two loops step the line rectangle by its own height until rect.y <= currentYOffset <=
    // rectEnd. Example: rect.y 40, height 16, currentYOffset 70 gives rectEnd 55, then one step to
    // rect.y 56, rectEnd 71.
    while (currentYOffset > rectEnd) {
      rect.y += rect.height;
      rectEnd += rect.height;
    }
    // ensure the rect to be above the currentYOffset
    while (rect.y > currentYOffset) {
      rect.y -= rect.height;
      rectEnd -= rect.height;
    }

    nextPageStart = computeNextPageBreak(
                      rect, startOffset, endOffset, currentYOffset
                    );

    return nextPageStart;
  }



  /********************* HELPER FUNCTIONS *************************************/

  private static void applyPrintLayout(JTextArea target, int startOffset, 
		                                   int endOffset, boolean printing) {
    TextUI viewUI = target.getUI();

    // The print UI is installed only once; calling this again on an already configured area just
    // recomputes the size.
    if (!(viewUI instanceof PrintTextAreaUI)) {
      // keep the opacity across the UI change
      boolean opaque = target.isOpaque();
      target.setUI(new PrintTextAreaUI(isToUseGlyphDrawing(), printing));
      // The given selection range is reapplied after the UI has been replaced.
      target.setSelectionEnd(endOffset);
      target.setSelectionStart(startOffset);
      target.setOpaque(opaque);
    }

    try {
      // The height set here is replaced once the preferred size is applied below; only the width
      // computed next shapes the layout.
      Dimension size = new Dimension(0, 100876);
      // First compute a moderate required width
      size.width = PrintTextComponentUtility.computeRequiredWidth(target);
      // Required height is then <b>automatically</b> computed via resize
      target.setSize(size);
      // The peferred size
      Dimension preferredSize = target.getPreferredSize();
      // Fixing the preferred size keeps the layout from being recomputed to a different size
      // later.
      target.setPreferredSize(preferredSize);
      target.setSize(preferredSize);
    } catch (BadLocationException e) {
      e.printStackTrace();
    }
    // Double buffering is turned off so painting goes straight to the print graphics.
    target.setDoubleBuffered(false);
  }

  private static JTextArea createAreaCopy(JTextArea textArea) {
    JTextArea copy = null;
    Document textDocument = null;
    java.lang.reflect.Constructor documentConstructor = null;
    Class[] argTypes = null;

    // Try the constructor taking a document
    try {
      textDocument = textArea.getDocument();
      argTypes = new Class[1];
      argTypes[0] = Document.class;
      // The subclass constructor taking a Document is tried first so the copy keeps the original's
      // runtime class; getConstructor finds only public constructors.
      documentConstructor = textArea.getClass().getConstructor(argTypes);
      // The copy shares the original's Document; configureCloneForPrinting later detects this and
      // gives it its own.
      copy = (JTextArea) documentConstructor.newInstance(textDocument);
      return copy;
    } catch (Exception e) {
      // Try the constructor without a document
      try {
        textDocument = textArea.getDocument();
        argTypes = new Class[0];
        documentConstructor = textArea.getClass().getConstructor(argTypes);
        copy = (JTextArea) documentConstructor.newInstance();
        copy.setDocument(textDocument);
        return copy;
      } catch (Exception innerException) {
        // Finally use the most generic JTextArea
        copy = new JTextArea();
        copy.setDocument(textArea.getDocument());
        return copy;
      }
    }
  }

  private static boolean fitsPrintWidth(Dimension d) {
    // Widths up to and including 1440 qualify; a width of 1441 disables fit-width scaling.
    return d.width <= 1440;
  }

}
