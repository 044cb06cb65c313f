/*
 * Builds an HTML page for a throwable, with a header table holding its class name and message
 * followed by its trace and the trace of each cause, and prints that page through the
 * EditorPanePrinter base. One static attribute set, created once by the static initializer, is
 * shared by the two-argument constructor and printTrace, so the static setters affect every later
 * job.
 */
package jpdf.printer;

import java.net.URL;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JEditorPane;

import jpdf.attribute.PageHeadNotes;
import jpdf.diagnostics.JpdfException;
import jpdf.manage.PrintManager;
import jpdf.utility.PrintUtility;

import priritec.gui.component.html.SynchronousHtmlPane;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;

public class ExceptionTracePrinter extends EditorPanePrinter
{
  /**
   * Shared across all instances; the static setters replace or extend it, and each constructor
   * given this set adds its JobName to it.
   */
  private static final PrintRequestAttributeSet defaultAttributes;
  private final Throwable exception;

  static
  {
    defaultAttributes = createDefaultAttributes();
  }

  public ExceptionTracePrinter(Throwable exception, String jobName)
  {
    this(exception, jobName, defaultAttributes);
  }

  public ExceptionTracePrinter(Throwable exception, String jobName, PrintRequestAttributeSet attributes)
  {
    super(buildTraceDocument(exception), jobName, false, true);

    this.exception = exception;

    // The JobName goes into the caller's set itself, so the shared default keeps the latest job
    // name until the next constructor replaces that category.
    attributes.add(new JobName(jobName, null));

    setAttributeSet(attributes);
  }

  public static void addPrintAttributes(PrintRequestAttributeSet attributes)
  {
    defaultAttributes.addAll(attributes);
  }

  public static void printTrace(Throwable exception, String jobName)
  {
    // The default set passed here already carries this job's JobName, added by the constructor
    // just above.
    PrintManager.printPrintable(new ExceptionTracePrinter(exception, jobName), defaultAttributes);
  }

  public static void setPrintAttributeSet(PrintRequestAttributeSet attributes)
  {
    // Clearing first makes this a full replacement, whereas addPrintAttributes only merges into
    // the existing set.
    defaultAttributes.clear();
    defaultAttributes.addAll(attributes);
  }

  private static JEditorPane buildTraceDocument(Throwable exception)
  {
    StringBuffer stringbuffer = new StringBuffer(512);
    URL localURL = BasicResourceManager.getResourceURL("error.gif");
    // A null message is concatenated as the text "null" in the header.
    stringbuffer.append("<HTML>" + "<TABLE BGCOLOR='#EDEFDF' BORDER='1' WIDTH='100%'><TR><TD WIDTH='60'><CENTER><H1><IMG SRC='" + localURL + "'></H1></CENTER></TD>" + "<TD>" + "<FONT face='sansserif'>" + "Type: " + exception.getClass().getName() + "<BR>" + "<B>" + exception.getMessage() + "</B>" + "</FONT>" + "</TD>" + "</TR></TABLE>" + "<FONT size='-2'><TT>" + "<P><B>" + exception + "</B>" + JpdfException.getExceptionTraceHtml(exception, 99));
    String str = BasicLocalizationManager.getLocalizedString("causedBy", "Caused By");
    // Append every cause in the chain with its own trace
    for (Throwable cause = exception.getCause(); cause != null; cause = cause.getCause()) {
      stringbuffer.append("<P><B>" + str + ": " + cause + "</B>" + JpdfException.getExceptionTraceHtml(cause, 99));
    }
    stringbuffer.append("</FONT></TT><BR>" + "</HTML>");
    return new SynchronousHtmlPane(stringbuffer.toString());
  }

  private static PrintRequestAttributeSet createDefaultAttributes()
  {
    PrintRequestAttributeSet localPrintRequestAttributeSet = new HashPrintRequestAttributeSet();
    PrintUtility.updateAttributeSet(true, 0.5F, 0.33F, 0.33F, 0.33F, localPrintRequestAttributeSet, false);
    localPrintRequestAttributeSet.add(new PageHeadNotes("[-T-]", "", "[-d-] [-t-]"));
    return localPrintRequestAttributeSet;
  }
}
