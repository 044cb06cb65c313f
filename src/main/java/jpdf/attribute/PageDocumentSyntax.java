package jpdf.attribute;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintParameterHolder;
import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.text.PrintStyledTextEditorKit;

/**
 * Header or footer attribute that measures and paints a styled document through a private
 * JTextPane. The pane is transient and is rebuilt in readObject.
 */
public abstract class PageDocumentSyntax
extends TextDocumentSyntax
implements PageHeaderFooterAttribute
{
  private static final long serialVersionUID = 120L;

  /** Background color of the component */
  private final Color background;
  /** Temporary component used for measurement and painting */
  private transient JTextPane pane = null;


  /**
   * Create an instance for the given document.
   * The background color is initialized to null.
   */
  public PageDocumentSyntax(AbstractDocument document) {

    this(document, null);
  }


  /**
   * Create an instance for the given document and background color.
   */
  public PageDocumentSyntax(AbstractDocument document, Color background) {

    super(document);
    // Stored so that readObject can rebuild the pane with the same background.
    this.background = background;

    // Create the component used for measurement and painting.
    initPane(background);
  }


  /**
   * From the PageHeaderFooterAttribute interface.
   */
  public int getRequiredHeight(int pageWidth, PrintParameterHolder printParms) {

    // Access the measuring component.
    JTextPane pane = getPane();

    // Set the proper document.
    pane.setDocument(getFormattedDocument(printParms));

    // Determine the height of the text content.
    return measureHeight(pane, pageWidth);
  }


  /**
   * Print the document associated with attributes and pick up the
   * token values from the passed in parameters.  For footers the
   * given y coordinate is the bottom of the printed area.
   */
  protected int print(Graphics2D gr, int pageWidth, int xLeft, int yTop,
      PrintParameterHolder printParms, boolean isFooter)
  {
    // Access the measuring component.
    JTextPane pane = getPane();

    // Each call measures again with the formatted document for the current print parameters.
    int height = 0;

    // Determine the height of the content.
    height = getRequiredHeight(pageWidth, printParms);

    // Set the component's size appropriately.
    pane.setSize(pageWidth, height);

    // Compute the offset from the bottom of the page for footers, etc.
    if (isFooter)
    {
      // For footers, yTop is the bottom edge, so the document is placed directly above it.
      yTop -= height;
    }
    // The matching negative translate restores the origin of gr.
    gr.translate(xLeft, yTop);
    pane.paint(gr);
    gr.translate(-xLeft, -yTop);

    return height;
  }


  //////////////////////
  // Instance Methods //
  //////////////////////

  /**
   * Create the text pane.  It is opaque with the given
   * background if that background is non-null.
   */
  private void initPane(Color background) {

    // The glyph flags are read only when the pane is built. Later changes take effect only on a
    // new or deserialized instance.
    boolean isToForceShapesForGlyphPrinting = AbstractTextComponentPrinter.isToForceShapesForGlyphPrinting();
    boolean isToUseGlyphDrawing= AbstractTextComponentPrinter.isToUseGlyphDrawing();
    pane = new JTextPane();
    // A null background leaves the pane transparent, so the page shows through.
    if (background != null)
    {
      pane.setOpaque(true);
      pane.setBackground(background);
    }
    else
    {
      pane.setOpaque(false);
    }

    // Adds a 2-pixel margin on every side of the text.
    pane.setMargin(new Insets(2, 2, 2, 2));
        pane.setEditorKit(new PrintStyledTextEditorKit(isToUseGlyphDrawing, isToForceShapesForGlyphPrinting));
  }


  /**
   * Return the text pane used for measurement and painting.
   */
  private JTextPane getPane() {

    return pane;
  }


  /**
   * Read the object and ensure the transient variables are
   * properly reinitialized.
   */
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException
  {
    // The default read restores background first, so initPane receives the saved color.
    in.defaultReadObject();
    // Recreate the transient component.
    initPane(background);
  }


  /**
   * Measure the height of the component by calculating the model
   * position of the last character in the document.  The height
   * of the rectangle for that position is added to its y coordinate.
   * The +1 ensures that the line view boundaries do not overlap.
   */
  private int measureHeight(JTextComponent pane, int compWidth) {

    Document doc = pane.getDocument();
    int maxPosition = doc.getLength();
    int height = 0;

    // Widths below 5 throw IllegalArgumentException before any sizing.
    if (compWidth < 5)
    {
      String errMsg =
          "The Available Width must be at least 5 pixels.\n" +
              "      Invalid value: " + compWidth;
      throw new IllegalArgumentException(errMsg);
    }

    // Set the text pane's bounds to the available width and a
    // nominal height of 111.
    pane.setSize(compWidth,  111);

    // Find the area of the last character in the document.
    if (maxPosition > 0)
    {
      // An empty document skips measuring and returns a height of 1.
      try
        {
        // Calculate the rectangle for the end of the last line fragment.
        Rectangle endLine = pane.modelToView(maxPosition-1);

        // The height of the rectangle (line fragment) added to its y-origin
        // yields the offset of the consumed area.
        height = endLine.y + endLine.height;
        // E.g. a last character at y=30 with height 15 gives 45, and 46 after the +1 below.
        pane.setSize(compWidth, height);
      }
      catch(Exception e)
      {
        // If modelToView fails, getHeight still returns the nominal 111 set above, so the result
        // is 112.
        PrintManager.handleException(e);
        // Fall back to the component's height.
        height = pane.getHeight();
      }
    }
    // Increase the calculated height to ensure that the border
    // around line views in a JTextComponent do not overlap.
    height += 1;

    // The result is always at least 1.
    return height;
  }


}
