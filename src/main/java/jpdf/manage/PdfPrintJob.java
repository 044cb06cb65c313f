package jpdf.manage;

import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Converts the PostScript output to PDF with the Ghostscript program.
 *
 */
class PdfPrintJob extends GhostscriptPrintJob {


  /**
   * Constructor.
   */
  public PdfPrintJob(String jobName, Object startObject, PrintService printService, PrintRequestAttributeSet attributeSet, Doc doc, PrintManager.PrintJobOptions printJobOptions) {
    super(jobName, startObject, printService, attributeSet, doc, printJobOptions);
  }



  /**
   * The thread used to perform the conversion of Postscript to PDF.
   */
  @Override
  public void run() {

    if (!isPdfPrintingAllowed()) {
      throw new IllegalStateException("PDF Printing is not allowed.");
    }
    super.run();
  }

  @Override
  protected String getGhostscriptOuputDeviceName() {
    // Ghostscript's PDF output device.
    return "pdfwrite";
  }

  /**
   * buildGhostscriptArgs adds "-f" after these options so the source is read as a file.
   */
  @Override
  protected String[] getGhostscriptConversionOptions() {
    //
    // Produce PDF 1.4 output.
    //
    return new String[] {
        "-dCompatibilityLevel#1.4"
    };
  }

}
