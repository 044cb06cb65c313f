package jpdf.gui.preview2;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.PageHeadHtml;
import jpdf.printer.ExceptionTracePrinter;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;

/**
 * A printer wrapper which will print/preview an exception trace or an
 * error message
 * which might occur during the generation of a PrintContent value.
 */
class PreviewErrorPrinter extends ExceptionTracePrinter {

  public PreviewErrorPrinter(Throwable t, String msg) {
    // The attributes come from a static helper because no instance code can run before the super
    // call.
    super(t, "Preview Error", createErrorAttributes(msg));
  }

  /**
   * Create error attributes which describe the error as HTML code at the
   * top
   * of the page.
   *
   * @param msg
   *            an error message
   * @return a new PrintRequestAttributeSet
   */
  private static PrintRequestAttributeSet createErrorAttributes(String msg) {
    @SuppressWarnings("unused")
    String conf = null;
    @SuppressWarnings("unused")
    String location = null;

    final PrintRequestAttributeSet attributes = AttributeSetFactory
        .buildNew(true, PrintUtility.DEFAULT_MEDIA_SIZE_NAME, (float) 0.4);
    // The message appears as red HTML text at the top of the page, ahead of the exception trace.
    final PageHeadHtml headPrologue = new PageHeadHtml("<HTML><FONT color='red'>*** ERROR: "
        + msg + "</FONT></HTML>");
    attributes.add(headPrologue);
    return attributes;
  }
}
