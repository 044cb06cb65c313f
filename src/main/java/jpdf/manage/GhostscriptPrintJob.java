package jpdf.manage;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;

import jpdf.ability.FileProcessor;

import priritec.system.constant.PlatformConstants;
import priritec.system.utility.SystemUtility;

/**
 * This is responsible for executing the Ghostscript program.
 *
 */
abstract class GhostscriptPrintJob extends PrintJobAdministrator.PrintJobThread {

  /**
   * Information for printing is held in these static variables.
   */
  private static GhostscriptPrintingOptions.TiffFileType tiffFileType = null;
  private static FileProcessor postscriptFileProcessor = null;
  private static String ghostscriptPrinterName = null;

  /**
   * Either empty, meaning the executable is found through PATH, or ending in a separator, so the
   * executable name can be appended directly.
   */
  private static String ghostscriptExePath = null;
  private static String ghostscriptExeName = null;
  /**
   * Stays false until prepareForGhostscriptPrinting has passed every check; run() refuses to start
   * while it is false.
   */
  private static boolean pdfPrintingAllowed = false;
  private static boolean toEchoGhostscriptCommands = false;
  private static boolean toDeletePostscriptFile = true;
  private static int tiffImageResolution = 0;


  /**
   * The file the user asked for, which Ghostscript writes. It is taken from the caller's attribute
   * set.
   */
  private final Destination outputDestination;
  /**
   * The ".ps" file the superclass prints into and Ghostscript reads. It has the output path with
   * its extension swapped.
   */
  private final Destination postscriptDestination;

  /**
   * Completion details saved by informObserversJobFinished and reported
   * once the conversion has finished.
   */
  private String jobName2;
  private boolean jobSucceeded;


  public GhostscriptPrintJob(String jobName, Object startObject, PrintService printService,
                             PrintRequestAttributeSet attributeSet, Doc doc, PrintManager.PrintJobOptions printJobOptions)
  {
    // The printService argument is not used here. The job always prints through the configured
    // Ghostscript printer, so prepareForGhostscriptPrinting must have run first or
    // getGhostscriptPrintService throws IllegalStateException. The superclass gets a copy of the
    // attributes whose Destination is the ".ps" file.
    super(jobName, startObject, getGhostscriptPrintService(), addPostscriptDestination(attributeSet), doc, printJobOptions);

    this.jobName2 = null;
    this.jobSucceeded = false;
    // Read from the caller's set, which addPostscriptDestination copied rather than changed, so
    // this is still the final output file.
    this.outputDestination = (Destination) attributeSet.get(Destination.class);
    // this.attributeSet is the superclass's set, which holds the ".ps" destination added by
    // addPostscriptDestination.
    this.postscriptDestination = (Destination) this.attributeSet.get(Destination.class);
  }


  public static GhostscriptPrintingOptions.TiffFileType getTiffFileType() { return GhostscriptPrintJob.tiffFileType; }

  public static int getTiffImageResolution() { return GhostscriptPrintJob.tiffImageResolution; }

  public static boolean isPdfPrintingAllowed() { return GhostscriptPrintJob.pdfPrintingAllowed; }

  public static boolean isToDeletePostscriptFile() { return GhostscriptPrintJob.toDeletePostscriptFile; }

  /**
   * Determine if we're to show the ghostscript command line being issued.
   */
  public static boolean isToEchoGhostscriptCommands() { return GhostscriptPrintJob.toEchoGhostscriptCommands;  }

  /**
   * Validates the options and stores them in static fields shared by every Ghostscript job. Throws
   * on a missing printer name, a resolution outside 72..600, a missing executable at the given
   * path, or an unknown printer.
   */
  public static void prepareForGhostscriptPrinting(GhostscriptPrintingOptions options) throws Exception {

    String theGhostscriptExePath = options.ghostscriptExePath;

    String theGhostscriptExeName = options.ghostscriptExeName;
    String theGhostscriptPrinterName = options.ghostscriptPrinterName;

    String errMsg = null;
    PrintService printServiceAsUserDefined = null;
    char lastChar = 32;

    // Disabled first so that any failed check below leaves PDF printing off.
    setPdfPrintingAllowed(false);
    //
    // Validate input.
    // If the name of the Ghostscript Printer was not specified, we have a problem.
    //
    if (theGhostscriptPrinterName == null) {
      errMsg = "The Ghostscript printer name must be specified.";
      throw new Exception(errMsg);
    } else if (options.tiffImageResolutionDpi < 72 || options.tiffImageResolutionDpi > 600) {
      errMsg = "The TIFF Image Resolution must be between 72 and 600.";
      throw new Exception(errMsg);
    }

    //
    // Build the name of the Ghostscript executable.
    //
    if (theGhostscriptExeName == null) {
      theGhostscriptExeName = (PlatformConstants.isWindows) ? "gswin32c.exe" : "gs";
    }
    //
    // If a path to the Ghostscript executable was given, ensure it exists.
    //
    if (theGhostscriptExePath != null) {
      lastChar = theGhostscriptExePath.charAt(theGhostscriptExePath.length() - 1);
      // A path such as "C:\gs\bin" becomes "C:\gs\bin\" so the executable name, and the "..\lib"
      // of getLibraryDirectory, can be appended.
      if (lastChar != '/' && lastChar != '\\') {
        theGhostscriptExePath += File.separator;
      }
      File theGhostscriptExeFile = new File(theGhostscriptExePath + theGhostscriptExeName);

      if (!theGhostscriptExeFile.exists()) {
        errMsg = "The Ghostscript executable does not exist: " + theGhostscriptExeFile;
        throw new Exception(errMsg);
      }
    } else {
      //
      // Assume Ghostscript is in the PATH.
      //
      theGhostscriptExePath = "";
    }
    //
    // Verify the printName actually exists.
    //
    printServiceAsUserDefined = PrintServiceRegistry.lookupPrintServiceEvenIfUnregisted(theGhostscriptPrinterName);
    if (printServiceAsUserDefined == null) {
      errMsg = "The Ghostscript printer does not exist: " + theGhostscriptPrinterName;
      throw new Exception(errMsg);
    }
    //
    if (options.toUnregisterPrinter) {
      // The printer is still found after this because getGhostscriptPrintService looks it up even
      // when unregistered.
      PrintServiceRegistry.unregisterPrintService(theGhostscriptPrinterName);
    }
    //
    // The Ghostscript exe path, printer exe name, and printer name have been validated.  Save them.
    //
    setGhostscriptPrinterName(theGhostscriptPrinterName);
    setGhostscriptExePath(theGhostscriptExePath);
    setGhostscriptExeName(theGhostscriptExeName);
    //
    // Set some miscellaneous options.
    //
    setPdfPrintingAllowed(options.toAllowPdfPrinting);
    setTiffFileType(options.tiffFileType);
    setTiffImageResolution(options.tiffImageResolutionDpi);
    setToEchoGhostscriptCommands(options.toEchoGhostscriptCommands);
    setToDeletePostscriptFile(options.toDeletePostscriptFile);
    setPostscriptFileProcessor(options.postscriptFileProcessor);
  }


  /**
   * The thread used to perform the conversion of Postscript to PDF or TIFF.
   */
  @Override
  public void run() {

    if (!isPdfPrintingAllowed()) {
      throw new IllegalStateException("PDF Printing is not allowed.");
    }

    // The superclass prints the document into the ".ps" destination, and conversion starts only
    // after that returns.
    super.run();

    final File postscriptFile = new File(this.postscriptDestination.getURI());

    // On cancel the partial PostScript file is removed and neither conversion nor a completion
    // report happens.
    if (isPrintJobCancelled()) {
      if (postscriptFile.exists()) {
        deleteFileWithRetries(postscriptFile);
      }
      return;
    }
    //
    // Run Ghostscript on the calling thread.
    //
    boolean success = runGhostscript();

    // After a failed conversion the ".ps" file is kept whatever the delete setting. Only the
    // original file is deleted, not a file returned by the PostScript file processor.
    if (success && isToDeletePostscriptFile()) {
      deleteFileWithRetries(postscriptFile);
    }
    // closeStatusDialog is a no-op in this class, so the superclass version is called directly
    // once Ghostscript has finished.
    super.closeStatusDialog();

    // jobName2 is set only if the superclass reported completion during super.run(); a failed
    // conversion reports nothing.
    if (success && this.jobName2 != null) {
      // Puts the final output destination back so observers see the converted file rather than the
      // ".ps" file.
      this.attributeSet.add(this.outputDestination);
      //
      // Report the saved completion details now that the conversion is done.
      //
      super.informObserversJobFinished(this.jobSucceeded, this.jobName2);
    }
  }

  /**
   * Set a flag to determine whether or not to delete the initial PostScript File.
   * This is basically intended for debugging purposes.
   */
  public static void setToDeletePostscriptFile(boolean toDeletePostscriptFile) {
    GhostscriptPrintJob.toDeletePostscriptFile = toDeletePostscriptFile;
  }

  /**
   * Notify us if we are to show the ghostscript command line being issued.
   */
  public static void setToEchoGhostscriptCommands(boolean toEchoGhostscriptCommands) {
    GhostscriptPrintJob.toEchoGhostscriptCommands = toEchoGhostscriptCommands;
  }


  /**
   * Suppressed here; the dialog is closed once the conversion has finished.
   */
  @Override
  protected void closeStatusDialog() { }


  /**
   * Captures the result instead of reporting it, so observers are not told the job finished while
   * only the PostScript exists.
   */
  @Override
  protected void informObserversJobFinished(boolean jobSucceeded, String jobName) {
    this.jobSucceeded = jobSucceeded;
    this.jobName2 = jobName;
  }


  /**
   * Subclasses return the value to be used in the
   *  -sDEVICE#deviceName Ghostscript option.
   */
  protected abstract String getGhostscriptOuputDeviceName();

  /**
   * Subclasses return an arbitrary number of options that will be used when
   * invoking Ghostscript to further control output/behavior of the postscript
   * conversion.
   */
  protected abstract String[] getGhostscriptConversionOptions();


  /**
   * Builds, for example: gs -q -dSAFER -dNOPAUSE -dBATCH -sDEVICE#pdfwrite -sOutputFile#/tmp/a.pdf
   * [options] -f /tmp/a.ps. Ghostscript accepts '#' in place of '=' in these switches.
   */
  private String[] buildGhostscriptArgs(File postscriptSourceFile) {

    ArrayList args = new ArrayList(16);
    String[] conversionOptions = getGhostscriptConversionOptions();
    String destinationUriPath = this.outputDestination.getURI().getPath();
    String sourceFilename = postscriptSourceFile.getPath();
    String ghostscriptExePath = getGhostscriptExePath();

    // A file URI path on Windows looks like "/C:/out/a.pdf"; removing the leading slash gives
    // "C:/out/a.pdf".
    if (PlatformConstants.isWindows) {
      //
      // Strip out the leading slash char off the paths when running under Windows.
      //
      if (destinationUriPath.charAt(0) == '/') {
        destinationUriPath = destinationUriPath.substring(1);
      }
      if (sourceFilename.charAt(0) == '/') {
        sourceFilename = sourceFilename.substring(1);
      }
    }
    //
    // Begin building the Ghostscript command line args.
    //
    args.add(ghostscriptExePath + getGhostscriptExeName());
    args.add("-q");
    args.add("-dSAFER");
    // -dNOPAUSE and -dBATCH keep Ghostscript from prompting between pages or waiting for input at
    // the end, so the process exits and waitFor returns.
    args.add("-dNOPAUSE");
    args.add("-dBATCH");
    //
    args.add("-sDEVICE#" + getGhostscriptOuputDeviceName());
    args.add("-sOutputFile#" + destinationUriPath);
    //
    for (int i = 0; i < conversionOptions.length; i++) {
      args.add(conversionOptions[i]);
    }
    //
    // "-f" comes last, right before the filename.
    //
    args.add("-f");
    args.add(sourceFilename);

    // Passed to exec as an array, so paths containing spaces stay single arguments.
    return (String[]) args.toArray(new String[0]);
  }


  /**
   * Determine the directory for the Ghostscript library files.
   * On Windows, this is in "[Ghostscript Path]/../lib".
   * On other platforms, or when Ghostscript is found through PATH, just return null.
   */
  private File getLibraryDirectory() {

    String ghostscriptExePath = null;
    File ghostscriptLibraryDir = null;

    if (PlatformConstants.isWindows && getGhostscriptExePath().length() > 0) {
      ghostscriptExePath = getGhostscriptExePath();
      // For "C:\gs\bin\" this gives "C:\gs\bin\..\lib"; with an empty exe path null is returned
      // instead.
      ghostscriptLibraryDir = new File(ghostscriptExePath + "..\\lib");
    }
    // Used as the working directory of the process; null there means the current directory is
    // inherited.
    return ghostscriptLibraryDir;
  }

  /**
   * Do the Ghostscript conversion.
   */
  private boolean runGhostscript() {

    final int processSuccessReturnCode = 0;

    final FileProcessor psProcessor = getPostscriptFileProcessor();

    String errMsg = null;
    String[] args = null;
    Process process = null;
    File psFileToConvert = null;
    File libDir = null;
    ErrorOutputGobbler errorLogger = null;
    boolean toEchoGhostscriptCommands = false;
    boolean rc = false;
    int returnCode = 0;

    toEchoGhostscriptCommands = isToEchoGhostscriptCommands();

    try {
      psFileToConvert = new File(this.postscriptDestination.getURI());

      // The processor may return a different file, and that file is the one converted.
      if (psProcessor != null) {
        psFileToConvert = psProcessor.processFile(psFileToConvert);
      }
      args = buildGhostscriptArgs(psFileToConvert);
      libDir = getLibraryDirectory();

      //
      // Start the process...
      //
      PrintJobAdministrator.updatePrintJobStatus(ResourceAdministrator.getLocalizedString("pdfConversion.starting"));

      if (toEchoGhostscriptCommands) {
        //
        // Start with a new line so the Ghostscript messages stand apart from other output.
        //
        System.out.print("\n  >>>Ghostscript\n   ");

        for (int i = 0; i < args.length; i++) {
          System.out.print(args[i] + " ");
        }
        System.out.println();
        if (libDir != null) {
          System.out.println("  >>>Ghostscript Working Directory: " + libDir);
        }
        System.out.println();
      }

      process = Runtime.getRuntime().exec(args, null, libDir);
      // stderr is drained on its own thread while stdout is read here, so neither pipe can fill
      // and stall Ghostscript.
      errorLogger = new ErrorOutputGobbler(process.getErrorStream());
      errorLogger.start();
      readGhostscriptOutput(process.getInputStream(), toEchoGhostscriptCommands);
      // Reached only after stdout has hit end of stream.
      returnCode = process.waitFor();
      errorLogger.join();
      rc = (returnCode == processSuccessReturnCode);

      if (!rc) {
        errMsg = ResourceAdministrator.getLocalizedString("pdfConversion.failedReturnCode") + ": " + returnCode;

        if (errorLogger.output.length() > 0) {
          errMsg += "\n " + errorLogger.output;
        }
        throw new Exception(errMsg);
      }
      PrintJobAdministrator.updatePrintJobStatus(ResourceAdministrator.getLocalizedString("pdfConversion.completed"));
    } catch (Exception e) {
      PrintJobAdministrator.updatePrintJobStatus(ResourceAdministrator.getLocalizedString("pdfConversion.failed"));
      handleThrowable(e);
      rc = false;
    } finally {
      if (process != null) {
        process.destroy();
        closeStream(process.getInputStream());
        closeStream(process.getErrorStream());
        closeStream(process.getOutputStream());
      }
    }
    return rc;
  }

  private static void closeStream(Closeable stream) {
    try {
      stream.close();
    } catch (IOException ignored) {
    }
  }


  private static PrintRequestAttributeSet addPostscriptDestination(PrintRequestAttributeSet attributeSet) {

    // Copied so the caller's set keeps its original Destination. Adding a Destination replaces the
    // one in the copy, since an attribute set holds one value per category.
    PrintRequestAttributeSet newAttributeSet = new HashPrintRequestAttributeSet(attributeSet);
    Destination psDestination = derivePostscriptDestination(newAttributeSet);

    newAttributeSet.add(psDestination);
    return newAttributeSet;
  }


  /**
   * Return a new Destination whose file has the ".ps" extension in place of
   * the extension of the given Destination.
   */
  private static Destination derivePostscriptDestination(PrintRequestAttributeSet printAttributeSet) {

    String mainFilePathName = null;
    String extensionChangeFilePath = null;
    Destination derivedDestination = null;

    // The set must hold a Destination, or this throws NullPointerException.
    Destination mainDestination = (Destination) printAttributeSet.get(Destination.class);
    String mainFilePath = mainDestination.getURI().toString();
    int extensionIndex = mainFilePath.lastIndexOf('.');


    // "file:/tmp/report.pdf" becomes "file:/tmp/report.ps"; a URI with no dot gets ".ps" appended.
    if (extensionIndex > mainFilePath.lastIndexOf('/')) {
      //
      // Strip off the existing extension and tack on ours to the main part of the path.
      //
      mainFilePathName = mainFilePath.substring(0, extensionIndex);
      extensionChangeFilePath = mainFilePathName + ".ps";
    } else {
      extensionChangeFilePath = mainFilePath + ".ps";
    }
    //
    try {
      derivedDestination = new Destination(new URI(extensionChangeFilePath));
    } catch (Exception e) {
      PrintManager.handleException(e);
    }
    return derivedDestination;
  }


  /**
   * Try several times to delete the file, pausing before each attempt.
   */
  private boolean deleteFileWithRetries(File fileToDelete) {

    // Up to 40 attempts 200 ms apart, about 8 seconds in all, with a pause before the first
    // attempt too. Returns false if every attempt fails.
    final int maxRetries = 40;

    boolean rc = false;
    int retryCount = 0;

    while (retryCount < maxRetries) {
      retryCount++;
      SystemUtility.sleepMillis(200);
      rc = fileToDelete.delete();

      if (rc) {
        break;
      }
    }
    return rc;
  }

  /**
   * Get the Ghostscript Executable Name.
   */
  private static String getGhostscriptExeName() {
    return GhostscriptPrintJob.ghostscriptExeName;
  }

  /**
   * Get the Ghostscript Executable Path.
   */
  private static String getGhostscriptExePath() { return GhostscriptPrintJob.ghostscriptExePath; }

  /**
   * Get the name of the Ghostscript Printer.
   */
  private static String getGhostscriptPrinterName() {
    return GhostscriptPrintJob.ghostscriptPrinterName;
  }

  /**
   * Return a FileProcessor that, if non-null, will be called to process the content
   * of a PostScript file once rendering and prior to PDF conversion.
   */
  private static FileProcessor getPostscriptFileProcessor() {
    return GhostscriptPrintJob.postscriptFileProcessor;
  }

  /**
   * Return the PrintService being used for Ghostscript conversion.
   */
  private static PrintService getGhostscriptPrintService() {

    String errMsg = null;
    String printerName = getGhostscriptPrinterName();
    PrintService theGhostscriptPrintService = null;

    if (printerName == null) {
      errMsg = "The name of Ghostscript Printer has not been specified.";
      throw new IllegalStateException(errMsg);
    }
    //
    // Return the PrintService associated with the Ghostscript Printer.
    //
    theGhostscriptPrintService = PrintServiceRegistry.lookupPrintServiceEvenIfUnregisted(printerName);

    if (theGhostscriptPrintService == null) {
      errMsg = "Could not lookup Ghostscript Printer: " + printerName;
      throw new IllegalStateException(errMsg);
    }
    return theGhostscriptPrintService;
  }


  /**
   * Reads stdout to end of stream, so Ghostscript never blocks on a full pipe, and shows short
   * lines as job status.
   */
  private void readGhostscriptOutput(InputStream is, boolean toEchoGhostscriptCommands) throws IOException {

    String buildMsg = ResourceAdministrator.getLocalizedString("pdfConversion.inProgress");
    String buf = null;
    final int buildMsgSize = 22;
    int foundIdx = 0;
    final BufferedReader br = new BufferedReader(new InputStreamReader(is));

    while ((buf = br.readLine()) != null) {

      if (toEchoGhostscriptCommands) {
        System.out.println("   GS: " + buf);
      }

      // A line such as "%%[ Page: 3 ]%%" is cut to " Page: 3 " for the status text.
      if (buf.startsWith("%%[")) {
        foundIdx = buf.indexOf(']');

        if (foundIdx > 0) {
          buf = buf.substring(3, foundIdx);
        }
      }
      // Longer lines are only echoed, not shown as status.
      if (buf.length() < buildMsgSize) {
        PrintJobAdministrator.updatePrintJobStatus(buildMsg + " " + buf);
      }
    }

    if (toEchoGhostscriptCommands) {
      System.out.println();
    }
    return;
  }

  /**
   * Set the Ghostscript Executable Name.
   */
  private static void setGhostscriptExeName(String ghostscriptExeName) {
    GhostscriptPrintJob.ghostscriptExeName = ghostscriptExeName;
  }

  /**
   * Set the Ghostscript Executable Path.
   */
  private static void setGhostscriptExePath(String ghostscriptExePath) { GhostscriptPrintJob.ghostscriptExePath = ghostscriptExePath; }

  /**
   * Set the name of the Ghostscript Printer.
   */
  private static void setGhostscriptPrinterName(String ghostscriptPrinterName) {
    GhostscriptPrintJob.ghostscriptPrinterName = ghostscriptPrinterName;
  }

  private static void setPdfPrintingAllowed(boolean pdfPrintingAllowed) {
    GhostscriptPrintJob.pdfPrintingAllowed = pdfPrintingAllowed;
  }

  private static void setPostscriptFileProcessor(FileProcessor postscriptFileProcessor) {
    GhostscriptPrintJob.postscriptFileProcessor = postscriptFileProcessor;
  }

  private static void setTiffFileType(GhostscriptPrintingOptions.TiffFileType tiffFileType) {
    GhostscriptPrintJob.tiffFileType = tiffFileType;
  }

  private static void setTiffImageResolution(int tiffImageResolution) {
    GhostscriptPrintJob.tiffImageResolution = tiffImageResolution;
  }


  /**
   * Reads the error stream from the Ghostscript conversion on a separate thread.
   */
  private class ErrorOutputGobbler extends Thread {
    private InputStream stream = null;
    /**
     * StringBuffer is synchronized; it is appended on this thread and read by runGhostscript on
     * another.
     */
    private StringBuffer output = new StringBuffer(64);

    private ErrorOutputGobbler(InputStream is) {
      super();
      this.stream = is;
    }

    @Override
    public void run() {

      BufferedReader reader = null;
      String line = null;

      try {
        reader = new BufferedReader(new InputStreamReader(this.stream));

        while ((line = reader.readLine()) != null) {
          this.output.append(line + '\n');
        }
      } catch (IOException ioex) {
        reportException(ioex, "An error occured processing the Ghostscript output.", true, true);
      }
      return;
    }
  }

}
