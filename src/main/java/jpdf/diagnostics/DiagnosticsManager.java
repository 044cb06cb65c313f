/*
 * Static helpers that check the installed print services, record what failed, and write text
 * reports to fixed file names in the working directory. runDiagnostics probes every service, and
 * runQuickDiagnostics probes only the default or first one. Both pass the services to
 * findBadPrintServices, add each failure to a JpdfDiagnosticsException and save the failing names
 * to JPDF_BadPrintService.txt. When anything failed they also dump the service details and stack
 * traces. On a later run, unregisterBadPrintServices reads the names back through
 * getBadPrintServiceNames and unregisters them.
 */
package jpdf.diagnostics;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.Closeable;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;

import priritec.gui.dialog.exception.AbstractExceptionDialog;
import priritec.system.utility.SystemUtility;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public class DiagnosticsManager
{
    //--- Constructor Stoppers ---

    private DiagnosticsManager()
    {
    }
    
    
    //***********************
    //*** Static  Methods ***
    //***********************
    
     
    public static String buildAttributeSetString(AttributeSet attrSet)
    {
        // False is passed as PrintDebugger's sort flag, so the attribute text comes back unsorted.
        final boolean IS_SORTED = false;
        
        return PrintDebugger.buildPrintAttributeSetMessage(attrSet, IS_SORTED);
    }
    
    
    /**
     * Builds the shared header for every report file: the caller's heading, a rule, the product
     * line, operating system, Java runtime and current local time, each line ended by the platform
     * line separator.
     */
    public static String buildEnvironmentInfoString(String headerStr)
    {
        String nl = System.getProperty("line.separator");
        
        StringBuilder   str = new StringBuilder();
        
        str.append(headerStr).append(nl);
        
        str.append("---------------------------------------").append(nl);
        
        // The same product text is set as the error prefix in initialize(); change both together
        // to keep reports and dialogs consistent.
        str.append("JPDF ").append("2.2.0").append(nl);
        str.append("Operating System: ").append(System.getProperty("os.name")).append(" ").append(System.getProperty("os.version")).append(nl);
        str.append("    Java Runtime: ").append(System.getProperty("java.vendor")).append(" ").append(System.getProperty("java.version")).append(nl);
        str.append("            Time: ").append(new Date()).append(nl);
        
        return str.toString();
    }
    
    
    
    /**
     * Copies the specified text to the system clipboard
     * 
     * @param text the text to be copied
     */
    public static void copyToClipboard(String text)
    {
        try
        {
            // A null owner means no callback when another program replaces the clipboard contents.
            // Any failure, such as an unavailable clipboard, goes to PrintManager.handleException
            // instead of being thrown.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        }
        catch (Throwable ex)
        {
            PrintManager.handleException(ex);
        } 
    }
    
    /**
     * Reads the bad print service names from the JPDF text file
     * 
     * @return the list of bad print service names
     */
    public static String[] getBadPrintServiceNames()
    {
        // Lines that are blank after trimming are skipped, and the rest are kept untrimmed. For
        // example, a file holding "A", "" and " B" yields {"A", " B"}. A missing or unreadable
        // file, or one with no non-blank lines, gives null rather than an empty array.
        final Vector  VECTOR = new Vector(5);
        
        String[]       names = null;
        String           str = null;
        LineNumberReader in  = null;
        int              cnt = 0;
        
        //--- Read the file ---
        
        try
        {
            in = new LineNumberReader(new FileReader("JPDF_BadPrintService.txt"));
            
            while((str = in.readLine()) != null)
            {
                if (str.trim().length() > 0)
                {
                    VECTOR.add(str);
                    ++cnt;
                }
            }
            
            if (cnt > 0)
            {
                // cnt equals the vector size, so the array is filled exactly.
                names = (String[])VECTOR.toArray(new String[cnt]);
            }
            
            in.close();
        }
        catch(Throwable ex)
        {
            // Any failure, including the file not existing yet, ends reading. names is then null
            // unless the failure came from the final close, after names was already set.
            closeQuietly(in);
        }
        
        return names;
    }
    
    /**
     * Sets additional information that is used when displaying error messages.
     */
    public static void initialize()
    {
        String errortInfo = null;
        
        errortInfo = "JPDF 2.2.0";
        
        AbstractExceptionDialog.setErrorInformationPrefix(errortInfo);
    }
    
    
    /**
     * Runs the full set of JPDF diagnostics.
     * 
     * @return the error information encountered during the diagnosis
     */
    public static JpdfDiagnosticsException runDiagnostics()
        
    {
        // Collects every problem found and is returned only if at least one entry was added.
        JpdfDiagnosticsException      diagException = new  JpdfDiagnosticsException();
        JpdfPrintServiceDiagnosticException[]  badServices = null;
        // Number of failing services. It stays 0 when no service exists or the lookup throws,
        // which skips the detailed service dump.
        int                                   cnt = 0;
        
        
        System.out.println("Running JPDF Diagnostics");
        
        //--- Check for print services ---
        
        try
        {
            // Null flavor and null attributes ask for every installed service.
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            
            if ((services == null) ||
                (services.length == 0))
            {
                // Having no print service at all is itself reported as a problem.
                diagException.addJpdfException(new JpdfNoPrintServiceException());
            }
            else
            {
                // Null, not an empty array, means every service answered its queries.
                badServices = findBadPrintServices(services);
                
                if (badServices != null)
                {
                    cnt = badServices.length;
                    
                    for (int i = 0; i < badServices.length; i++)
                    {
                        String sName = badServices[i].PRINT_SERVICE.getName();
                        System.out.println("  >>>[DiagnosticsManager] Bad Printer: " + sName);
                        
                        diagException.addJpdfException(badServices[i]);
                    }
                    
                    // Overwrites the names file with only this run's failures, for
                    // unregisterBadPrintServices to read later.
                    writeBadPrintServicesFile(badServices);
                }
            }
        }
        catch(Throwable ex)
        {
            // Any unexpected failure becomes an entry rather than being thrown, so a result is
            // still returned and the error file is still written.
            diagException.addJpdfException(new JpdfUnexpectedException(ex));
        }
        
        if (cnt > 0)
        {
            // The full service dump is written only when at least one service failed.
            writePrintServiceDiagnosticsFile();
        }
        
        if (diagException.getJpdfExceptionCount() == 0)
        {
            // A null return signals that nothing was found, so callers must test for null before
            // using the result.
            diagException = null;
            System.out.println("  No problems found.");
        }
        else
        {
            // Writes the stack traces of all entries to JPDF_error_diagnostics.txt.
            writeErrorDiagnosticsFile(diagException);
        }
        
        return diagException;
    }

    
    /**
     * Runs a quick version of the JPDF diagnostics.
     * 
     * The Quick Diagnostics focuses on default print service.
     * 
     * @return the error information encountered during the diagnosis
     */
    public static JpdfDiagnosticsException runQuickDiagnostics()
        
    {
        JpdfDiagnosticsException      diagException = new  JpdfDiagnosticsException();
        JpdfPrintServiceDiagnosticException[]  badServices = null;
        int                                   cnt = 0;
        
        
        System.out.println("Running JPDF Quick Diagnostics");
        
        //--- Check for print services ---
        
        try
        {
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            
            if ((services == null) ||
                (services.length == 0))
            {
                diagException.addJpdfException(new JpdfNoPrintServiceException());
            }
            else
            {
                // Only one service is probed: the registry's default, or the first listed service
                // when there is no default.
                PrintService service = PrintServiceRegistry.lookupDefaultPrintService();
                
                if (service == null)
                {
                    service = services[0];
                }
                
                // A one-element array lets the same findBadPrintServices check serve both runs;
                // the rest of this flow matches runDiagnostics.
                PrintService[] checkedServices = new PrintService[]{service};
                
                badServices = findBadPrintServices(checkedServices);
                
                if (badServices != null)
                {
                    cnt = badServices.length;
                    
                    for (int i = 0; i < badServices.length; i++)
                    {
                        String sName = badServices[i].PRINT_SERVICE.getName();
                        System.out.println("  >>>[DiagnosticsManager] Bad Printer: " + sName);
                        
                        diagException.addJpdfException(badServices[i]);
                    }
                    
                    writeBadPrintServicesFile(badServices);
                }
            }
        }
        catch(Throwable ex)
        {
            diagException.addJpdfException(new JpdfUnexpectedException(ex));
        }
        
        if (cnt > 0)
        {
            writePrintServiceDiagnosticsFile();
        }
        
        if (diagException.getJpdfExceptionCount() == 0)
        {
            diagException = null;
            System.out.println("  No problems found.");
        }
        else
        {
            writeErrorDiagnosticsFile(diagException);
        }
        
        return diagException;
    }
    
    /**
     * Deregisters any bad print services that were identified in previous runs
     * of the JPDF diagnostics
     */
    public static void unregisterBadPrintServices()
    {
        // Names saved by an earlier diagnostics run; null means no file or no entries, so nothing
        // is unregistered.
        String[] badPrintNames = DiagnosticsManager.getBadPrintServiceNames();
        
        if (badPrintNames == null)
        {
            return;
        }
        
        // Counts the services installed now, not just those named in the file.
        int totSvcCnt = PrintServiceLookup.lookupPrintServices(null, null).length;
        
        // Unregisters only when fewer names are recorded than services exist. For example, 2 names
        // against 3 services unregisters both, while 3 names against 3 services unregisters none.
        if (badPrintNames.length < totSvcCnt)
        {
            for (int i = 0; i < badPrintNames.length; i++) 
            {
                System.out.println("  >>>[DiagnosticsManager] Unregister Printer: " + badPrintNames[i]);
                
                PrintServiceRegistry.unregisterPrintService(badPrintNames[i]);
            }
        }
    }

    
    /**
     * Writes the given Attribute Set, preceded by environment information,
     * to the given file.
     * 
     * A very short message is displayed in the console.
     * 
     * @param attrSet the Attribute Set to write
     * @param fileName the file that will receive the Attribute Set
     */
    public static void writeAttributeSetToFile(
            AttributeSet attrSet,
            String        fileName)
    {
        // Opening, writing and closing sit in separate try blocks so each failure prints its own
        // console message. An open failure returns at once, and a write failure closes the writer
        // quietly before returning.
        String            nl = System.getProperty("line.separator");
        FileWriter         w = null;
        
        try
        { 
            w = new FileWriter(fileName);
        }
        catch(Throwable ex) 
        {
            System.out.println("\n*** ERROR: Could not create file: " + fileName +
                               "\n   " + ex + 
                               ""); 

            return;
        }
        
        System.out.print("\n  Writing Attribute Set File: " + fileName);
        
        try
        {
            writeEnvironmentHeader(w, "JPDF Print Attribute Set File");
            
            w.write(nl + "Attribute Set\n" + 
                          "======================");

            // Uses the same unsorted PrintDebugger text as buildAttributeSetString.
            String attributeSetStr = DiagnosticsManager.buildAttributeSetString(attrSet);
            
            w.write(attributeSetStr);

        }
        catch(IOException ex) 
        {
            System.out.println("\n*** ERROR: Could not write to file: " + fileName +
                               "\n   " + ex + 
                               ""); 
            closeQuietly(w);
            return;
        }
        catch(Throwable ex) 
        {
            System.out.println("\n*** ERROR: " + SystemUtility.formatStackTraceLines(ex, 10, true));
            closeQuietly(w);
            return;
        }
        
        try
        {
            w.close();
        }
        catch(IOException ex) 
        {
            System.out.println("\n*** ERROR: Could not close the file: " + fileName +
                               "\n   " + ex + 
                               ""); 

            return;
        }

        System.out.println("\n  Done. \n");
    }


    /**
     * Writes a file containing all the available print services a
     * a default printer specification.
     */
    public static void writePrintServiceDiagnosticsFile()
    {
        // Always writes JPDF_PrintService_diagnostics.txt in the working directory, replacing any
        // earlier copy, including one written by the single-service form.
        final String NL = System.getProperty("line.separator");
        
        final String DASH_LINE   = NL + "  ----------------------------------";
        final String DOUBLE_LINE = NL + "================================";
        
        
        FileWriter         w = null;
        String           str = null;
        // Section headings carry a medium-style local time. The first line reuses startTime, and
        // later headings take the time they are written, so the gaps show how long each section
        // took.
        DateFormat      time = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        Date       startTime = new Date();

        try
        { 
            w = new FileWriter("JPDF_PrintService_diagnostics.txt");
        }
        catch(Throwable ex) 
        {
            System.out.println("\n*** ERROR: Could not create Diagnostic File: JPDF_PrintService_diagnostics.txt" +
                               "\n   " + ex + 
                               ""); 

            return;
        }
        
        System.out.print("\n  Writing Diagnostic File: JPDF_PrintService_diagnostics.txt");
        
        try
        {
            writeEnvironmentHeader(w, "JPDF Print Service Diagnostics");

            //--- Default Printing Service ---
            
            PrintService defaultService = PrintServiceRegistry.lookupDefaultPrintService();
            
            // A missing default is written as <None> rather than failing.
            str = (defaultService == null) ? "<None>" : defaultService.getName();
            
            w.write(NL + "[" + time.format(startTime) + "] Platform Default Printer: " + str + NL);

 
            //--- Printer List ---

            PrintService[] services = null;
            
            // A failed or empty service list ends the file after the header and default printer
            // lines, and the writer is closed quietly.
            try
            {
                services = PrintServiceRegistry.lookupPrintServices(null, null);
            }
            catch(Throwable ex) 
            {
                System.out.println("\n*** ERROR: Could not get printer list. " +
                                   "\n   " + ex + 
                                   ""); 

                closeQuietly(w);
                return;
            }
            if ((services == null) ||
                (services.length == 0))
            {
                System.out.println("\n*** ERROR: Empty printer list. "); 

                closeQuietly(w);
                return;
            }
            
            // Three sections follow, each looping over all services: supported attributes,
            // supported media, then doc flavors.
            w.write(NL + "[" + time.format(new Date()) + "] Printer List" + DOUBLE_LINE + NL);

            
            w.write(LogPanel.buildPrinterListString());

            System.out.print("\n    >Printer List."); 
            

            //--- Supported Attributes ---
            
            w.write(NL + NL + "[" + time.format(new Date()) + "] Supported Print Attributes" + DOUBLE_LINE);
            
            System.out.print("\n    >Print Attributes ");
            
            for (int i = 0; i < services.length; i++)
            {
                // One console dot per service in each section, so 4 services print 4 dots under
                // each of the three headings.
                System.out.print(".");

                w.write(NL + NL + "  [" + time.format(new Date()) + "] " + services[i].getName() + DASH_LINE);

                str = LogPanel.buildPrinterSupportedAttributesString(services[i], false);
                
                w.write(str);
            }
            

            w.write(NL + NL + "[" + time.format(new Date()) + "] Supported Media" + DOUBLE_LINE);
            
            System.out.print("\n    >Supported Media ");
            
            for (int i = 0; i < services.length; i++)
            {
                System.out.print(".");

                w.write(NL + NL + "  [" + time.format(new Date()) + "] " + services[i].getName() + DASH_LINE);

                str = LogPanel.buildPrinterSupportedMediaString(services[i], false);
                
                w.write(str);
            }


            w.write(NL + NL + "[" + time.format(new Date()) + "] Supported Doc Flavors" + DOUBLE_LINE);
            
            System.out.print("\n    >Doc Flavors ");
            
            for (int i = 0; i < services.length; i++)
            {
                System.out.print(".");
                
                w.write(NL + NL + "  [" + time.format(new Date()) + "] " + services[i].getName() + DASH_LINE);

                str = LogPanel.buildPrinterSupportedDocFlavorsString(services[i], false);
                
                w.write(str);
            }


            w.write(NL + NL + "[" + time.format(new Date()) + "] * * *  END  * * *" + 
                              NL + NL);
            
            // Closing inside the try lets a failure while flushing the last data reach the
            // IOException handler below.
            w.close();
        }
        catch(IOException ex) 
        {
            System.out.println("\n*** ERROR: Could not write to Diagnostic File: JPDF_PrintService_diagnostics.txt" +
                               "\n   " + ex + 
                               ""); 
            closeQuietly(w);
            return;
        }
        catch(Throwable ex) 
        {
            // Non-I/O failures, such as a runtime error while querying a service, print up to 10
            // stack trace lines and end the file.
            System.out.println("\n*** ERROR: " + SystemUtility.formatStackTraceLines(ex, 10, true));
            closeQuietly(w);
            return;
        }

        try
        {
            w.close();
        }
        catch(IOException ex) 
        {
            System.out.println("\n*** ERROR: Could not close the Diagnostic File: JPDF_PrintService_diagnostics.txt" +
                               "\n   " + ex + 
                               ""); 

            return;
        }

        System.out.println("\n  Done. \n");
    }

    
    
    public static void writePrintServiceDiagnosticsFile(PrintService printService)
    {
        // Single-service form of the dump with the same file name and section order, but without
        // the default printer line, printer list and per-service loops. A null printService fails
        // at getName and lands in the Throwable handler, so nothing is thrown to the caller.
        final String              NL = System.getProperty("line.separator");
        
        FileWriter                    w  = null;
        String                      str  = null;
        DateFormat                  time = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        Date                   startTime = new Date();

        try
        { 
            w = new FileWriter("JPDF_PrintService_diagnostics.txt");
        }
        catch(Throwable ex) 
        {
            System.out.println("\n*** ERROR: Could not create Diagnostic File: JPDF_PrintService_diagnostics.txt" +
                               "\n   " + ex + 
                               ""); 

            return;
        }
        
        System.out.print("\n  Writing Diagnostic File: JPDF_PrintService_diagnostics.txt");
        
        try
        {
            writeEnvironmentHeader(w, "JPDF Print Service Diagnostics");

            //--- Print Service Defails ---
            
            str = printService.getName();
            
            w.write(NL + "[" + time.format(startTime) + "] Printer: " + str + NL);

            
            //--- Supported Attributes ---
            
            w.write(NL + NL + "[" + time.format(new Date()) + "] Supported Print Attributes" +
                              "\n================================");
            
            System.out.print("\n    >Print Attributes ");
            
            str = LogPanel.buildPrinterSupportedAttributesString(printService, false);
            
            w.write(str);


            w.write(NL + NL + "[" + time.format(new Date()) + "] Supported Media" + 
                              "\n================================");
            
            System.out.print("\n    >Supported Media ");
            
            str = LogPanel.buildPrinterSupportedMediaString(printService, false);
                
            w.write(str);


            w.write(NL + NL + "[" + time.format(new Date()) + "] Supported Doc Flavors" +
                              "\n================================");
            
            System.out.print("\n    >Doc Flavors ");
            
            System.out.print(".");
                
            str = LogPanel.buildPrinterSupportedDocFlavorsString(printService, false);
                
            w.write(str);

            w.write(NL + NL + "[" + time.format(new Date()) + "] * * *  END  * * *" + 
                              NL + NL);
            
            w.close();
        }
        catch(IOException ex) 
        {
            System.out.println("\n*** ERROR: Could not write to Diagnostic File: JPDF_PrintService_diagnostics.txt" +
                               "\n   " + ex + 
                               ""); 
            closeQuietly(w);
            return;
        }
        catch(Throwable ex) 
        {
            System.out.println("\n*** ERROR: " + SystemUtility.formatStackTraceLines(ex, 10, true));
            closeQuietly(w);
            return;
        }

        try
        {
            w.close();
        }
        catch(IOException ex) 
        {
            System.out.println("\n*** ERROR: Could not close the Diagnostic File: JPDF_PrintService_diagnostics.txt" +
                               "\n   " + ex + 
                               ""); 

            return;
        }

        System.out.println("\n  Done. \n");
    }
    
    
    //*********************************************
    //***         Private Methods               *** 
    //*********************************************

    private static JpdfPrintServiceDiagnosticException[] findBadPrintServices(PrintService[] services)
    {
        // Each service is asked for its supported media, doc flavors and attribute categories. The
        // answers are discarded; only whether a query throws matters. A failing service is paired
        // with its throwable, and the loop moves on to the next one. Returns null when none
        // failed.
        final Vector                            VECTOR = new Vector(5);
        
        JpdfPrintServiceDiagnosticException[]        se = null;
        PrintService                      service = null;
        Object                           attribObj = null;
        int                                   cnt = 0;

        System.out.print("  ");

        //--- Check Each Service ---

        for (int i = 0; i < services.length; i++)
        {
            try
            {
                System.out.print(".");
                
                // Assigned before the queries so the catch below records the service that actually
                // failed.
                service = services[i];

                //--- Media ---

                attribObj = service.getSupportedAttributeValues(Media.class, null, null);

                //--- Doc Flavors ---

                service.getSupportedDocFlavors();

                service.getSupportedAttributeCategories();
            }
            catch(Throwable e)
            {
                VECTOR.add(new JpdfPrintServiceDiagnosticException(service, e));
                ++cnt;
            }
        }
        
        // Ends the line of progress dots begun above.
        System.out.println();
        
        if (cnt > 0)
        {
            se = (JpdfPrintServiceDiagnosticException[])VECTOR.toArray(new JpdfPrintServiceDiagnosticException[cnt]);
        }
        
        return se;
    }
    
    
    /**
     * Writes one service name per line plus a trailing empty line, which getBadPrintServiceNames
     * skips as blank. Failures are ignored, and finally closes the writer if it was opened.
     */
    private static void writeBadPrintServicesFile(JpdfPrintServiceDiagnosticException[] printExceptions)
    {
        FileWriter fw = null;
        
        try
        {
            fw = new FileWriter("JPDF_BadPrintService.txt");

            for (int i = 0; i < printExceptions.length; i++)
            {
                fw.write(printExceptions[i].PRINT_SERVICE.getName() + "\n");
            }

            fw.write("\n");
        }
        catch(Throwable ex)
        {
        }
        finally
        {
            try
            {
                if (fw != null) { fw.close(); }
            }
            catch(Throwable ex1)
            {
            }
        }
    }
    
    /**
     * Writes each entry's stack trace to JPDF_error_diagnostics.txt, each preceded by a newline.
     */
    private static void writeErrorDiagnosticsFile(JpdfDiagnosticsException diagException)
    {
        JpdfException[] exceptionList  = diagException.getJpdfExceptionList();
        PrintWriter        w           = null;
        Throwable          e           = null;

        try
        { 
            w = new PrintWriter(new FileWriter("JPDF_error_diagnostics.txt"));
        }
        catch(Throwable ex) 
        {
            System.out.println("\n*** ERROR: Could not create Diagnostic File: JPDF_error_diagnostics.txt" +
                               "\n   " + ex + 
                               ""); 

            return;
        }
        
        System.out.print("\n  Writing Diagnostic File: JPDF_error_diagnostics.txt");
        
        try
        {
            writeEnvironmentHeader(w, "JPDF Error Diagnostics");
            
            for (int i = 0; i < exceptionList.length; i++)
            {
                w.write("\n");
                
                // For an unexpected failure, the wrapped cause is traced after the entry's own
                // text and a dashed rule; any other entry prints its own stack trace.
                if (exceptionList[i] instanceof JpdfUnexpectedException)
                {
                    e  = ((JpdfUnexpectedException)exceptionList[i]).getCause();
                    w.write(exceptionList[i] + "\n" + "----------------------------------------------\n");
                }
                else
                {
                    e = exceptionList[i];
                }
                
                e.printStackTrace(w);
            }
            
            w.close();
        }
        catch(IOException ex) 
        {
            System.out.println("\n*** ERROR: Could not write to Diagnostic File: JPDF_error_diagnostics.txt" +
                               "\n   " + ex + 
                               ""); 
            return;
        }
        catch(Throwable ex) 
        {
            System.out.println("\n*** ERROR: " + SystemUtility.formatStackTraceLines(ex, 10, true));
            return;
        }

        System.out.println("\n  Done. \n");
    }
    

    private static void writeEnvironmentHeader(Writer writer, String headerStr)
       
        throws IOException
    {
        // Gives every report file the same environment header.
        writer.write(buildEnvironmentInfoString(headerStr));
    }

    /**
     * Closes the given stream if it is open, ignoring any close error.
     */
    private static void closeQuietly(Closeable c)
    {
        // Null is accepted because callers may get here before the reader or writer was created.
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch(IOException ex)
            {
            }
        }
    }
}
