/*
 * Builds and runs the single main window of a print-dialog demo: a tabbed frame of sample and
 * option panels, a printer-name label and an optional log panel. Construction loads a saved
 * settings snapshot when persistence is on, lays out the tabs, sets the print library's global
 * options, applies the snapshot and registers the frame as an observer of print jobs. The job
 * callbacks write entries to the log and may show a completion dialog. The frame is reached
 * through getInstance, which builds it on the first call, so the static persistence flags must be
 * set before that call to affect loading; on close, when terminate-on-close was configured,
 * current settings go into a new snapshot that is serialized to the state file before the demo
 * exits.
 */
package bellator.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URI;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.diagnostics.LogPanel;
import jpdf.gui.GuiCustomizationFacade;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.gui.dialog.SelectPrintServiceDialog;
import jpdf.gui.dialog.factory.AbstractSetupPrintDialogFactory;
import jpdf.gui.dialog.factory.SetupContentPrintDialogFactory;
import jpdf.gui.preview2.PageLayout;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintInfoStateObserver;
import jpdf.manage.PrintJobAdministrator;
import jpdf.manage.PrintJobMessenger;
import jpdf.manage.PrintJobObserver;
import jpdf.manage.PrintJobStatusObserver;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.GenericComponentPrinter;
import jpdf.wrap.PageLabelPrintableWrapper;
import jpdf.wrap.PageStatusPrintableWrapper;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.popup.ComboPopup;
import priritec.gui.manage.BasicOptionPaneManager;
import priritec.gui.plaf.print.PrintComponentConfigurator;
import priritec.gui.plaf.WindowsPlaf;
import priritec.gui.utility.WindowUtility;
import priritec.system.constant.PlatformConstants;
import priritec.system.log.DebugMessageConstructor;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;

import bellator.DemoApplication;
import bellator.attribute.PrintDefaults;
import bellator.attribute.SynchronizedPrintAttributes;
import bellator.gui.about.HeraldWindow;
import bellator.gui.control.HeadFootNotesPanel;
import bellator.gui.info.DialogDemoPanel;
import bellator.gui.info.SampleFormsPanel;
import bellator.gui.info.PrintDialogDemo;
import bellator.gui.info.SampleReportsPanel;
import bellator.gui.info.InfoWindow;
import bellator.gui.info.SampleComponentPanel;

import renvoro.gui.component.link.LinkLabel;
import renvoro.gui.component.link.LinkListPanel;

/**
 * Only one frame is built through the getInstance overloads, which return the static instance once
 * it is set. The observer methods below receive print job events after configurePrintSystem
 * registers this frame with the print system.
 */
public class DemoDriverFrame extends JFrame implements PrintJobObserver,
                                                       PrintJobStatusObserver,
                                                       PrintInfoStateObserver,
                                                       WaitCursorable
  {

    // Serializable snapshot of the demo settings
    public static class StateHolder implements Serializable
      {
        /**
         * Changing this number, or changing the fields in a way serialization cannot match, makes
         * older state files fail with InvalidClassException, which loadState turns into a default
         * snapshot.
         */
        private static final long serialVersionUID = 120L;
        /**
         * saveState writes the printer fields only when printer persistence is on, and applyState
         * reads them and attributeSets only under that same flag. A null field means nothing was
         * saved and leaves the current setting alone.
         */
        public PrintRequestAttributeSet printAttributeSet = null;
        /**
         * The printer is kept by name rather than as a PrintService object; applyState looks the
         * name up again and keeps the current default when no service with that name is found.
         */
        public String printServiceName = null;
        public Attribute[][] attributeSets = null;
        public Color sampleComponentColor = null;
        public Locale locale = null;
        public String dialogOptionsString = null;
        public boolean linksAudible = true;
        public boolean statusDisplayedByDefault = false;
        public boolean displayCompletionDialog = false;
        /**
         * This default copies the current help-button setting when the snapshot is created, so
         * applying a fresh snapshot leaves that setting as it was; the other booleans are fixed
         * defaults used when no file is read.
         */
        public boolean displayHelpButton = AbstractPrintDialog.isToDisplayHelpButton();
        public boolean printFromDialogs = true;
        public boolean submitTestJob = false;
        public boolean pageNavigationAudible = true;
        public boolean confirmLargePrintJobs = true;

      } // end static inner class StateHolder
      
    /**
     * Used by initLayout whenever no window size is passed in.
     */
    public static final Dimension DEFAULT_SIZE = new Dimension(800, 600);
    
    /**
     * Medium-style time prefix for the log entries written by submittedPrintJob and
     * finishedPrintJob.
     */
    private static final DateFormat timeFormat =
        DateFormat.getTimeInstance(DateFormat.MEDIUM);
        
    /**
     * A different file name is used when PlatformConstants.isJava14 is set, so the two runtime
     * builds read and write separate snapshot files, each located through
     * DemoApplication.createDemoFile.
     */
    private static final String stateFileName =
                       ((PlatformConstants.isJava14) ? "bellator4.state" : "bellator.state");
    /**
     * Runs once when the class loads, before any frame exists, and sets fonts and column counts
     * shared by the link and titled panels. Its sizes derive from the look-and-feel label font:
     * with a 12-point base, the non-Mac branch gives 14-point links and 15-point bold titles,
     * while on Mac OS X links keep 12 points and titles get 14-point bold.
     */
    static 
      {
        Font defFont = UIManager.getFont("Label.font");
        
        float fontSize = defFont.getSize2D();

        if (PlatformConstants.isMacOsX)
          {
            LinkLabel.setDefaultFont(defFont);

            LinkListPanel.setColumns(3);
            TitledPanel.setTitleFont(defFont.deriveFont(Font.BOLD,
                                                        fontSize + 2));
          }
        else
          {
            // The name boldFont holds a plain-style font here; only the title font below is
            // derived in bold.
            Font boldFont = defFont.deriveFont(Font.PLAIN, fontSize + 2);

            LinkLabel.setDefaultFont(boldFont);
            LinkListPanel.setColumns(4);

            TitledPanel.setTitleFont(boldFont.deriveFont(Font.BOLD, fontSize + 3));
          } // end if (PlatformConstants.isMacOsX) / else
      } // end static initalizer

    /**
     * Set inside the constructor itself; getInstance only tests it for null before building a
     * frame.
     */
    private static DemoDriverFrame instance = null;

    /**
     * persistState is read when the frame is constructed, to load, and again when it closes, to
     * save; persistPrinterAndAttributes is read by applyState and saveState. Both must be set
     * before the first getInstance call for loading to honour them.
     */
    private static boolean persistState = false;
    private static boolean persistPrinterAndAttributes = false;

    /**
     * logPanel and statusLabel are created together or both left null, as chosen by
     * DemoApplication.isToDisplayLogPanel. Uses test logPanel for null, and setToSubmitTestJob
     * relies on statusLabel being non-null whenever logPanel is.
     */
    private final LogPanel logPanel;
    public final PreferencesPanel DIALOG_OPTIONS_PANEL;
    protected final SampleComponentPanel SAMPLE_COMPONENT_PANEL;

    private final JLabel statusLabel;
    /**
     * Created by a field initializer, so it exists before the constructor body runs and
     * defaultedPrintService can update it at any time; initLayout adds it to the layout only on
     * platforms other than Mac OS X.
     */
    private final JLabel printerLabel = createPrinterLabel();

    /**
     * Assigned by createTabbedPane during initLayout and null before that, so the tab accessors
     * below must not run earlier.
     */
    private JTabbedPane tabbedPane = null;
    
    /**
     * Used by the argument-free getInstance: no herald window, not maximized, no system info label
     * and the default size.
     */
    private DemoDriverFrame()
      {
        this(false, false, false, null);
      } // end method DemoDriverFrame()
      
    private DemoDriverFrame(boolean showHeraldWindow,
                            boolean windowMax,
                            boolean printSystemInfoLabel,
                            Dimension windowSize)
      {
        super("Java Print Dialog Framework Demo");

        // Built first because both the tabbed pane and applyState use it.
        SAMPLE_COMPONENT_PANEL = new SampleComponentPanel();

        // Published before the rest of construction, so a getInstance call made while this
        // constructor is still running returns this frame instead of starting a second
        // construction.
        instance = this;
        
        // The herald window is given this frame as its owner; WindowOpenListener later finds it
        // among the owned windows and has it removed.
        if (showHeraldWindow)
            new HeraldWindow(this);
            
        ComboPopup.setEnterKeyEnabled(true);
        
        // statusLabel must exist before createLogPanel runs, because that method adds the label as
        // a control of the new log panel.
        if (DemoApplication.isToDisplayLogPanel())
          {
            statusLabel = LogPanel.createStatusLabel(" Test Print Job ", true);
            logPanel = createLogPanel();
          }
        else
          {
            statusLabel = null;
            logPanel = null;
          }
          
        // The snapshot is read before the preferences panel, which takes it as a constructor
        // argument; with persistence off, a fresh default snapshot plays the same part.
        StateHolder state = (isToPersistState()) ? loadState() :
                                                   new StateHolder();
        DIALOG_OPTIONS_PANEL = new PreferencesPanel(false, state);
        
        // make sure the application environment has been initilized
        if (!BasicApplicationManager.isInitialized())
          {
            throw new IllegalComponentStateException(
              "The application environment has not been initilized.\n" +
              "You must invoke DemoDriverFrame.initilizeEnvironment() " +
              "before constructing the Demo Driver Frame.");
          }

        // Layout needs DIALOG_OPTIONS_PANEL, SAMPLE_COMPONENT_PANEL and logPanel, all assigned
        // above; print system settings follow the layout.
        PrintDefaults.applyDefaults();
        SynchronizedPrintAttributes.installAttributeSetObserver();
        initLayout(state, windowMax, windowSize);
        configurePrintSystem(printSystemInfoLabel);
        
        // Applies the saved or default settings to the print system, the preferences panel and the
        // DemoApplication flags; this can change the default print service, which the label update
        // at the end then shows.
        applyState(state);
        HeadFootNotesPanel.applyTextPanePreference();

        // associate the log panel as the default error handler
        if (logPanel != null)
          {
            // From here on, errors reported through BasicApplicationManager are shown in the log
            // panel, with every error displayed.
            BasicApplicationManager.setErrorHandler(logPanel);
            logPanel.setToDisplayAllErrors(true);
          } // end if (logPanel != null)

        // preload the default print service's media on a separate thread
        PrintManager.preloadPrintServiceMediaOnThread(
            PrintManager.getDefaultPrintService());

        // Registers this frame as the print-info observer; the direct call after it sets the label
        // once for a default service that may already have been chosen, for example by applyState.
        PrintCustomizationFacade.setPrintInfoStateObserver(this);
        defaultedPrintService(PrintManager.getDefaultPrintService());
      } // end private DemoDriverFrame(boolean, boolean, boolean, Dimension)

    /**
     * Builds one line of OS, look-and-feel, Java and date information and hands it to PrintManager
     * as a page-label encloser around printed output. It is static, so it works before any frame
     * exists; configurePrintSystem calls it when the printSystemInfoLabel flag is set.
     */
    public static void configureToPrintSystemInfoLabel()
      {
        Font infoFont = new Font("arial", Font.PLAIN, 10);

        priritec.gui.plaf.PlafBase plaf =
            priritec.gui.plaf.PlafBase.getInstance();

        String lookAndFeelName = plaf.getLookAndFeelName();
        String systemInfoMessage =
             "OS: " + System.getProperty("os.name") + " / " +
            "L&F: " + lookAndFeelName + " / " +
           "Java: " + System.getProperty("java.version") + " / " +
           "JPDF: " + "2.2.0" + " / " +
           "Date: " + BasicLocalizationManager.formatAsDate(new Date());

        PageLabelPrintableWrapper.Encloser encloser =
            new PageLabelPrintableWrapper.Encloser(systemInfoMessage, infoFont,
                20, -20, Color.WHITE, Color.BLACK);
        PrintManager.addPrintableEncloser(encloser);

      } // end static method configureToPrintSystemInfoLabel()

    /**
     * Without this call the frame only hides when closed (HIDE_ON_CLOSE in initLayout); with it,
     * closing also saves state when enabled and exits the demo. Each call adds another listener.
     */
    public void configureToTerminateOnClose()
      {
        addWindowListener(new WindowCloseListener());
      } // end method configureToTerminateOnClose()

    /**
     * Names longer than 30 characters are cut to 27 plus "...", so the label shows at most 30; a
     * 40-character name becomes its first 27 characters followed by "...", while a name of exactly
     * 30 stays whole.
     */
    public void defaultedPrintService(PrintService defaultPs)
      {
        String printerName = defaultPs.getName();
        if (printerName.length() > 30)
            printerName = printerName.substring(0, 27) + "...";

        printerLabel.setText(printerName);
      } // end method defaultedPrintService(PrintService)

    public void displayPrintablePreviewDialog(
        FullyNavigableAttributeSetPrintable printable,
        PrintService ps)
      {
        // Shorthand for the full overload: close the print dialog after printing, let the dialog
        // raise a wait cursor, use the setup-content dialog factory and do not save the attributes
        // as print task defaults.
        displayPrintablePreviewDialog(printable,
                                      ps,
                                      true,
                                      true,
                                      new SetupContentPrintDialogFactory(), false);
      } // end method displayPrintablePreviewDialog(
        //            FullyNavigableAttributeSetPrintable, PrintService)
      
    public void displayPrintablePreviewDialog(
        final FullyNavigableAttributeSetPrintable printable,
        final PrintService ps,
        boolean closePrintDialogAfterPrint,
        boolean bringUpWaitCursor,
        AbstractSetupPrintDialogFactory factory,
        boolean setAsPrintTaskValues)
      {
        PrintRequestAttributeSet attSet = printable.getAttributeSet();

        PreviewPrintableDialog prd = null;

        // The wait cursor covers the building of the preview dialog. It is reset only after
        // showPreviewDialog returns or throws.
        setWaitCursor();
        try
          {
            // The job name is added to the printable's attribute set before the preview dialog is
            // built from it.
            PrintDialogDemo.addJobName(attSet, printable);

            // bringUpWaitCursor is passed on to the dialog and is separate from the frame's own
            // wait cursor set above.
            prd = new PreviewPrintableDialog(this,
                                             printable,
                                             ps,
                                             closePrintDialogAfterPrint,
                                             bringUpWaitCursor);
            // Chooses whether printing from this preview stores its attributes as print task
            // defaults, as the setAsPrintTaskValues argument says.
            prd.setSavingPrintDefaults(setAsPrintTaskValues);
            prd.setDialogFactory(factory);

            PrintDialogDemo.showPreviewDialog(this, prd);
          }
        finally
          {
            setDefaultCursor();
          } // end try / finally
      } // end method displayPrintablePreviewDialog(
        //            FullyNavigableAttributeSetPrintable, PrintService,
        //            boolean, boolean, AbstractSetupPrintDialogFactory, boolean)
        
    public static void eraseLog()
      {
        // getInstance builds the frame with default settings when none exists, so calling this
        // early constructs the frame as a side effect; logMessage behaves the same way.
        LogPanel logPanel = getInstance().getLogPanel();
        if (logPanel != null)
            logPanel.eraseLog();
      } // end method eraseLog()

    public void finishedPrintJob(final PrintService ps,
                                 URI printUri,
                                 String printJobName,
                                 boolean jobSuccessful,
                                 String jobStatusRtnMsg)
      {
        // Closes the log block opened by submittedPrintJob: a leading space, the time, the job
        // name and status text, a newline and a row of '=' characters.
        String elementsFinishedMsg
        
          = " " + timeFormat.format(new Date()) +
               ">> " + printJobName + ": " + jobStatusRtnMsg +
                '\n' +
                "===========================";
                
        if (null != logPanel)
            logPanel.logMessage(elementsFinishedMsg);

        if (DemoApplication.isToDisplayPrintCompletionDialog())
          {
            // close the status dialog before showing the completion dialog
            PrintManager.closeStatusDialog();
            
            // The completion dialog is parented to the window that has focus, such as an open
            // print dialog, and falls back to this frame when no window is active or the active
            // one is not showing.
            Window currWindow =
                KeyboardFocusManager.getCurrentKeyboardFocusManager().
                getActiveWindow();
            if (currWindow == null || !currWindow.isShowing())
                currWindow = this;
            
            // The message is an HTML table with a job row, a printer row and, when the job had a
            // destination URI, a destination row; failed jobs get a warning icon instead of an
            // information icon.
            BasicOptionPaneManager.displayMessageDialog(
                               currWindow,
                               printJobName,
                               "<HTML>" +
                               "<TABLE>" + 
                               "<TR>" +
                               "<TD align='right'><B>" + printJobName + ":</B></TD>" +
                               "<TD><TT>" + jobStatusRtnMsg + "</TT></TD></TR>" +
                               "<TR>" +
                               "<TD align='right'><B>" +
                                    PrintJobMessenger.getPrinterMsg().trim() + "</B></TD>" +
                               "<TD><TT>" + ps.getName() + "</TT></TD>" +
                               "</TR>" +
                               destinationHtmlRow(printUri) +
                               "</TABLE>" +
                               "<BR>" +
                               "</HTML>",
                               ((jobSuccessful) ? JOptionPane.INFORMATION_MESSAGE :
                                                  JOptionPane.WARNING_MESSAGE),
                               true);

          } // end if (DemoApplication.isToDisplayPrintCompletionDialog())
      } // end method finishedPrintJob(PrintService, URI,
        //              String, boolean, String)

    public static String getHelpInfoDefinedKeystrokes()
      {
        // Reads the root pane's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, i.e. bindings active while
        // any component inside the frame has focus; getInstance builds the frame first if needed.
        JComponent instPanel = getInstance().getRootPane();
        InputMap map = instPanel.getInputMap(
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        return DebugMessageConstructor.buildInputMapMessage(map,
          false, "\nDefined Keystrokes (Key Combination -> Resulting Action)" +
                 "\n----------------------------------------------------------");
      } // method getHelpInfoDefinedKeystrokes()
      
    public static DemoDriverFrame getInstance()
      {
        // The local variable shadows the static field; the first call constructs the frame and
        // later calls return it unchanged.
        DemoDriverFrame instance = DemoDriverFrame.instance;

        if (null == instance)
            instance = new DemoDriverFrame();
        return instance;
      } // end static method getInstance()
      
    public static DemoDriverFrame getInstance(boolean showHeraldWindow,
                                              boolean windowMax,
                                              Dimension windowSize)
      {
        // The arguments only matter when no frame exists yet; a frame built here never adds the
        // system info label.
        DemoDriverFrame instance = DemoDriverFrame.instance;

        if (null == instance)
            instance = new DemoDriverFrame(showHeraldWindow, windowMax,
                                           false, windowSize);
        return instance;
      } // end static method getInstance(boolean, boolean, Dimension)
      
    public static DemoDriverFrame getInstance(
        boolean showHeraldWindow,
        DemoApplication.CommandLineParamInfo paramInfo)
      {
        DemoDriverFrame instance = DemoDriverFrame.instance;

        // paramInfo is read only when the frame is built on this call; later calls ignore it.
        if (null == instance)
            instance = new DemoDriverFrame(showHeraldWindow,
                                           paramInfo.windowMax,
                                           paramInfo.printSystemInfoLabel,
                                           paramInfo.windowSize);
        return instance;
      } // end static method getInstance(boolean,
        //                       DemoApplication.CommandLineParamInfo)
        
    public InfoWindow getJpdfInfoPanel()
      {
        // Index 0 is the InfoWindow tab added first in createTabbedPane; changing the tab order
        // there breaks this cast.
        return (InfoWindow) getTabbedPane().getComponentAt(0);
      } // end method getJpdfInfoPanel()

    public LogPanel getLogPanel()
      { return logPanel; } // end method getLogPanel()

    public DialogDemoPanel getSampleDialogPanel()
      {
        // Index 4 is the dialog sample tab, after the information, Swing, report and form tabs;
        // the Log tab, when present, sits at index 5.
        return (DialogDemoPanel) getTabbedPane().getComponentAt(4);
      } // end method getSampleDialogPanel()

    public SampleComponentPanel getSampleComponentPanel()
      { return SAMPLE_COMPONENT_PANEL; } // end method getSampleComponentPanel()

    public static boolean isToPersistPrinterAndAttributes()
      { return persistPrinterAndAttributes; } // end static method
             //  isToPersistPrinterAndAttributes()
      
    public static boolean isToPersistState()
      { return persistState; } // end static method isToPersistState()
      
    public static void logMessage(String msg)
      {
        LogPanel logPanel = getInstance().getLogPanel();
        if (null != logPanel)
            logPanel.logMessage(msg);
      } // end method logMessage(String)

    public void setDefaultCursor()
      {
        // Undoes setWaitCursor in reverse order: cursor restored first, then the glass pane
        // hidden.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getGlassPane().setVisible(false);
      } //------ end setDefaultCursor() ------//

    public static void setToPersistPrinterAndAttributes(boolean isToPersistPrinterAndAttributes)
      {
        // Read by applyState and saveState, so it must be set before the frame is built to affect
        // loading.
        persistPrinterAndAttributes = isToPersistPrinterAndAttributes;
      } // end static method
        // setToPersistPrinterAndAttributes(boolean)
      
    public static void setToPersistState(boolean isToPersistState)
      { persistState = isToPersistState; } // end static method
                     // setToPersistState(boolean)
      
    public void setToSubmitTestJob(boolean submitTestJob)
      {
        String logMsg;
        // Only shows or hides the status label and logs the choice; it does not store the flag
        // itself. statusLabel is non-null here because it is created together with logPanel.
        if (null != logPanel)
          {
            statusLabel.setVisible(submitTestJob);
            
            // With false the log gets a blank line and then " Use Test Print Jobs: No.".
            logMsg = (submitTestJob) ?
                         "Yes (no printing from Demo nor JPDF dialogs)." :
                         "No.";
            logPanel.logMessage(
                '\n' + " Use Test Print Jobs: " + logMsg);
          } // end if (null != logPanel)
      } // end method setToSubmitTestJob(boolean)
      
    public void setWaitCursor()
      {
        // Shows the glass pane over all child components, so their own cursors do not override the
        // wait cursor; each call should be paired with setDefaultCursor, as
        // displayPrintablePreviewDialog does in its finally block.
        getGlassPane().setVisible(true);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      } // end method setWaitCursor()
      
    public void statussedPrintJob(String printJobName, String statusMsg)
      {
        // Indented so status lines read as part of the job block opened by submittedPrintJob.
        if (null != logPanel)
            logPanel.logMessage("           >>" + printJobName +
                                " -- Print Job Status: " + statusMsg);
      } // end method statussedPrintJob(String, String)
      
    public void submittedPrintJob(final PrintService ps, URI printUri,
                                  String printJobName,
                                  boolean isTestJob)
      {
        // The log text is built only when a log panel exists; the default service update below
        // happens in either case.
        String elementsSubmittedMsg = "";

        if (null != logPanel)
          {
            String testComment = (isTestJob) ?
                "\n >>THIS IS A TEST -- nothing will be printed." :
                "";
            
            // Opens a job block with a row of '=' characters, then the time, the starting-job
            // text, job name, printer name, the destination text when there is a URI, and the test
            // note for test jobs.
            elementsSubmittedMsg
                = "===========================" + '\n' +
                  " " + timeFormat.format(new Date()) + ">> " +
                  PrintJobMessenger.getStartingJobMsg() + ": " +
                  printJobName + ".  " +
                  PrintJobMessenger.getPrinterMsg() + ps.getName() +
                  "."+ buildDestinationText("  ", printUri) + testComment;

            logPanel.logMessage(elementsSubmittedMsg);
          } // end if (null != logPanel)

        // The printer used by the submitted job becomes PrintManager's default print service,
        // which saveState records by name when printer persistence is on.
        PrintManager.setDefaultPrintService(ps);
      } // end method submittedPrintJob(PrintService, URI,
        //              String, boolean)

    protected boolean isUsingAudibleLinks()
      { return LinkListPanel.isKeepSelected(); }

    /**
     * The audible-links setting is kept as LinkListPanel's keep-selected flag; applyState writes
     * it and saveState reads it back through isUsingAudibleLinks.
     */
    protected void setLinksAudible(boolean isToMakeLinksAudible)
      { LinkListPanel.setKeepSelected(isToMakeLinksAudible); }

    private String destinationHtmlRow(URI printUri)
      {
        // A null URI adds no row, so the table ends after the printer row.
        if (null == printUri)
            return "";

        String destFileStr;
        // The scheme test ignores case; a file URI is turned into a platform path through new
        // File(URI), e.g. file:/tmp/out.pdf shows as /tmp/out.pdf on Unix, while other schemes
        // show the full URI text.
        if (printUri.getScheme().equalsIgnoreCase("file"))
            destFileStr = new File(printUri).toString();
        else
            destFileStr = printUri.toString();

        String pClose = "</TT></TD>";

        return "<TR><TD align='right'><B>" +
               PrintJobMessenger.getDestinationMsg().trim() + "</B></TD>" +
               "<TD><TT>" + destFileStr + pClose +
               "</TR>";
      } // end method destinationHtmlRow(URI)

    /**
     * Plain-text counterpart of destinationHtmlRow for the log: prepend goes before the
     * destination text only when a URI is given, and a null URI yields an empty string.
     */
    private String buildDestinationText(String prepend, URI printUri)
      {
        String rtn;
        rtn = "";

        if (null != printUri)
          {
            if (printUri.getScheme().equalsIgnoreCase("file"))
                rtn = prepend + PrintJobMessenger.getDestinationMsg() +
                      new File(printUri);
            else
                rtn = prepend + PrintJobMessenger.getDestinationMsg() +
                      printUri;
          } // end if (null != printUri)

        return rtn;
      } // end method buildDestinationText(String, URI)

    private static void warnAboutJavaVersion()
      {
        String currVmVersion = System.getProperty("java.vm.version");
        String leastRecommendedVersion = "1.5.0";
        String bleedingVersionAlert = "1.7";

        // The beta test runs first and ignores case, so a version such as 1.7.0-beta gets only the
        // beta warning; 1.7.0_01 gets the version alert and 1.6.0 gets nothing.
        if (currVmVersion.toLowerCase().indexOf("beta") >= 0)
          {
            String warnMsg = "You are using a beta version of the Java VM (" +
                currVmVersion + ").  " +
                "It is recommended that you evaluate the JPDF using an officially " +
                "released Java VM (preferrably version " + leastRecommendedVersion +
                ").";
                
            priritec.gui.manage.MessageDisplay.showWarning(warnMsg, true);
          }
        else
          {
            if (currVmVersion.startsWith(bleedingVersionAlert))
              {
                String alertMsg = "You are using version " + bleedingVersionAlert +
                    " of the Java VM.  The JPDF " +
                    "version you are evaluating was developed prior to the availability of Java VM " +
                    "version " + bleedingVersionAlert + ".  We plan to release an updated version " +
                    "of the JPDF shortly after Java VM version " + bleedingVersionAlert + " becomes " +
                    "available -- you may want to check our website for a more recent version.";

                priritec.gui.manage.MessageDisplay.showMessage("JPDF Version Alert",
                  alertMsg, true, true, true);
              } // end if (currVmVersion.startsWith(bleedingVersionAlert))
          } // end if / else
      } // end method warnAboutJavaVersion()

    private JTabbedPane createTabbedPane(StateHolder state)
      {
        // The options view is wrapped by the information tab; the tab order below fixes the
        // indices that getJpdfInfoPanel and getSampleDialogPanel depend on.
        OptionsView optionsView = createContentPanel(state);
        boolean inTestMode = DemoApplication.isInTestMode();

        // Stored in the field as well as returned, since the tab accessors read the field.
        tabbedPane = new JTabbedPane();
        tabbedPane.add("JPDF Information",
                       new InfoWindow(optionsView));
        tabbedPane.add("Sample: Swing", SAMPLE_COMPONENT_PANEL);
        tabbedPane.add("Sample: Report",
            new SampleReportsPanel());
        tabbedPane.add("Sample: Form",
            new SampleFormsPanel());

        tabbedPane.add("Sample: Dialog",
                       new DialogDemoPanel(inTestMode));

        // The Log tab is added last and only when a log panel was created.
        if (logPanel != null)
            tabbedPane.add("Log", logPanel);

        // Moves keyboard focus to the newly selected tab's component on each tab change.
        tabbedPane.addChangeListener(new TabSelectionChangeListener());

        return tabbedPane;
      } // end method createTabbedPane(StateHolder)
      
    private LogPanel createLogPanel()
      {
        // The status label passed to addControl is created by the constructor before this method
        // is called.
        LogPanel logPanel = new LogPanel();

        logPanel.addLogOperationMenuSeparator();
        logPanel.addControl(statusLabel);

        return logPanel;
      } // end method createLogPanel()
      
    /**
     * The options view shows the preferences panel and the demo options panel; test mode adds a
     * test panel as a third page.
     */
    private OptionsView createContentPanel(StateHolder state)
      {
        JPanel[] panels = null;

        DemoOptionsPanel demoOptionsPanel = new DemoOptionsPanel(this,
            state, false);

        if (DemoApplication.isInTestMode())
            panels = new JPanel[]
                         { DIALOG_OPTIONS_PANEL, demoOptionsPanel,
                           new TestPanel(false) };
        else
            panels = new JPanel[]
                         { DIALOG_OPTIONS_PANEL, demoOptionsPanel };

        return new OptionsView(panels);
      } // end method createContentPanel(StateHolder)
      
    /**
     * Static because it runs from a field initializer, before the constructor body. The font is
     * forced to bold, and the border puts a 1-pixel dark gray line outside 5 pixels of left and
     * right padding.
     */
    private static JLabel createPrinterLabel()
      {
        JLabel label = new JLabel("Selected Printer");

        priritec.gui.plaf.PlafBase plaf =
            priritec.gui.plaf.PlafBase.getInstance();
        Font theFont = plaf.getLabelFont();

        Border padBorder = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        Border compBorder =
            BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.DARK_GRAY, 1),
                padBorder);

        Color backColor = new Color(204, 212, 226);
        Color foreColor = new Color(0, 0, 128);

        if (!theFont.isBold())
            theFont = theFont.deriveFont(Font.BOLD);

        label.setFont(theFont);
        label.setForeground(foreColor);
        label.setBorder(compBorder);
        // A JLabel is not opaque by default, and without this the background color set next would
        // not be painted.
        label.setOpaque(true);
        label.setBackground(backColor);

        return label;
      } // end method createPrinterLabel()  
      
    private void configurePrintSystem(boolean printSystemInfoLabel)
      {
        priritec.gui.plaf.PlafBase plaf =
            priritec.gui.plaf.PlafBase.getInstance();

        PrintComponentConfigurator printConfigurator =
            plaf.getPrintConfigurator();
        
        // The class is compared exactly, so a subclass of either look-and-feel class does not
        // match.
        Class lnfClass = plaf.getClass();

        boolean isCustomMetal = (lnfClass == priritec.gui.plaf.SteelPlaf.class);
        
        boolean isWindows = !PlatformConstants.isJava14 && (lnfClass == WindowsPlaf.class);


        // Print status dialogs are parented to this frame.
        PrintCustomizationFacade.setStatusDialogParentFrame(this);

        // After these two calls the print system reports job submission, status and completion to
        // the observer methods of this frame.
        PrintCustomizationFacade.addPrintJobObserver(this);
        PrintCustomizationFacade.addPrintJobStatusObserver(this);

        // The page status encloser is added before the optional system info label encloser.
        PrintManager.addPrintableEncloser(new PageStatusPrintableWrapper.Encloser());

        if (printSystemInfoLabel)
            configureToPrintSystemInfoLabel();
        
        GuiCustomizationFacade.setDialogToAllowReverseOrientations(true);
        GuiCustomizationFacade.setToUseReverseForLandscape(false);

        GuiCustomizationFacade.setDialogHelpUrlPrefix(DemoApplication.resourceUrlPrefix + "help/");

        PreviewPrintableDialog.setInitialZoomFitPage();
        PreviewPrintableDialog.setInitialPageLayout(PageLayout.SINGLE_COL);
        PreviewPrintableDialog.setToUsePreviousSizeLocation(true);
        
        PrintDialogPreferences.setToIncludeBannerPageController(false);
        // The longest print service name decides the small-icon layout: above 45 characters one
        // service and one column, with a one-column, five-row selection dialog; from 31 to 45, one
        // service and a two-column, five-row dialog; at 30 or below nothing changes. A longest
        // name of 40 characters takes the middle branch.
        int maxLengthPrinter = PrintServiceRegistry.getLongestPrintServiceName().length();

        // long printer names need fewer icon columns
        if (maxLengthPrinter > 45)
          {
            PrintDialogPreferences.setSmallIconPrintServiceCount(1);
            PrintDialogPreferences.setSmallIconColCount(1);

            SelectPrintServiceDialog.setDefaultSmallIconColCount(1);
            SelectPrintServiceDialog.setDefaultSmallIconRowCount(5);
          }
        else if (maxLengthPrinter > 30)
          {
            PrintDialogPreferences.setSmallIconPrintServiceCount(1);

            SelectPrintServiceDialog.setDefaultSmallIconColCount(2);
            SelectPrintServiceDialog.setDefaultSmallIconRowCount(5);
	  } // end if / else (maxLengthPrinter > 30)

        GenericComponentPrinter.setToUseNativeWindowDecorations(true);

        // The custom metal and Windows look and feels get 8 extra pixels of width; test mode
        // prints a console note about it.
        if (isCustomMetal || (!PlatformConstants.isJava14 && isWindows))
          {
            plaf.getPrintConfigurator().setExtraWidth(8);
            if (DemoApplication.isInTestMode())
                System.out.println("  >>> PrintSwingUtility.setListWidthIncrement(8)");
          } // end if (isCustomMetal || (!PlatformConstants.isJava14 && isWindows))

        // shift the cell placement in a table
        printConfigurator.setCellShiftX(-0.8);
        // Both axes use the same -0.8 shift; test mode echoes it to the console.
        printConfigurator.setCellShiftY(-0.8);
        
        if (DemoApplication.isInTestMode())
            System.out.println(
                "  >>> thePrintConfigurator.setTableCellX/YShift(-0.8)");

      } // end method configurePrintSystem(boolean)
      
    private JTabbedPane getTabbedPane()
      { return tabbedPane; } // end method getTabbedPane()
      
    private void initLayout(StateHolder state, boolean windowMax,
                            Dimension windowSize)
      {
        Container cp = getContentPane();

        JPanel topPanel;

        cp.setLayout(new BorderLayout(5, 8));

        // A null windowSize falls back to DEFAULT_SIZE; the location is set after the size.
        setSize((windowSize == null) ? DEFAULT_SIZE : windowSize);
        WindowUtility.setNewWindowLocation(this);

        // Closing only hides the frame unless configureToTerminateOnClose has added the exit
        // listener.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setIconImage(BasicResourceManager.getApplicationIconImage());

        // On Mac OS X the menu goes into the frame's menu bar and the printer label is not placed
        // at all; elsewhere menu and label share a top panel.
        if (PlatformConstants.isMacOsX)
            setJMenuBar(new DemoMenuBar());
        else
          {
            topPanel = new JPanel(new BorderLayout());
            topPanel.add(new DemoMenuBar(), BorderLayout.CENTER);
            topPanel.add(printerLabel, BorderLayout.EAST);

            cp.add(topPanel, BorderLayout.NORTH);
          } //------ end if (PlatformConstants.isMacOsX) / else

        cp.add(createTabbedPane(state), BorderLayout.CENTER);

        // The open listener removes itself on first open, so its start-up steps run once.
        addWindowListener(new WindowOpenListener(windowMax));
      } // end method initLayout(StateHolder, boolean, Dimension)

    private StateHolder loadState()
      {
        FileInputStream fis = null;
        ObjectInputStream iis = null;
        StateHolder state = null;

        try
          {
            fis = new FileInputStream(
                      DemoApplication.createDemoFile(stateFileName));
            iis = new ObjectInputStream(fis);
            // A file holding another class fails this cast with ClassCastException, which the
            // general handler below turns into a default snapshot.
            state = (StateHolder) iis.readObject();
            iis.close();
          } // end try
        catch (FileNotFoundException ex)
          {
            // no saved state yet
            state = new StateHolder();
          }
        catch (InvalidClassException ex)
          {
            // Raised when the stored class no longer matches, for example a different
            // serialVersionUID; test mode prints the stack trace, otherwise the class name and
            // message.
            state = new StateHolder();
            System.out.println("\n*** Error attempting to restore the Demo State. ");

            if (DemoApplication.isInTestMode())
                ex.printStackTrace(System.out);
            else
              {
                System.out.println("    InvalidClassException [" +
                                   ex.classname + "]: " + ex.getMessage());

                System.out.println("    The Demo State class definition has changed.");
                System.out.println("    The default Demo State will be used.\n");
              } // end if / else
          } // end catch (InvalidClassException ex)
        catch (Exception ex)
          {
            // Any other read failure also falls back to defaults, after a console note.
            state = new StateHolder();
            System.out.println("\n*** Error attempting to restore the Demo State.");

            if (DemoApplication.isInTestMode())
                ex.printStackTrace(System.out);
            else
              {
                System.out.println("    " + ex);
                System.out.println("    The default Demo State will be used.\n");
              } // end if / else
          } // end catch (Exception ex)
        finally
          {
            try
              {
                // Closing the object stream also closes the file stream beneath it; if the object
                // stream was never created, only the file stream is closed. Close errors are
                // ignored.
                if (iis != null)
                    iis.close();
                else if (fis != null)
                    fis.close();
              }
            catch (Exception ex)
              {
              } // end try / catch
          } // end finally

        // Holds the object read from the file, or a fresh default snapshot after any failure.
        return state;
      } // end method loadState()

    private void applyState(StateHolder state)
      {
        PrintService lookupService = null;
        
        // Printer, print attributes and header/footer attributes are applied only with printer
        // persistence on; the remaining settings always are.
        if (isToPersistPrinterAndAttributes())
          {
            if (state.printAttributeSet != null)
              {
                // Decorations are ensured on the stored attribute set before it becomes the
                // default print attributes.
                PrintDefaults.ensureDecorations(state.printAttributeSet);
                PrintManager.loadDefaultPrintAttributes(state.printAttributeSet, true);
              } // end if (state.printAttributeSet != null)
              
            if (state.printServiceName != null)
              {
                lookupService =
                    PrintServiceRegistry.lookupPrintService(state.printServiceName);
          
                // A saved printer name with no matching service leaves the current default service
                // in place.
                if (lookupService != null)
                    PrintManager.setDefaultPrintService(lookupService);
              } // end if (printServiceName != null)
            
            if (state.attributeSets != null)
                HeadFootNotesPanel.setHeaderFooterAttributes(state.attributeSets);
          } // end if (isToPersistPrinterAndAttributes())
          
        // Null language and units leave the preferences panel as it is; the boolean settings below
        // are always applied.
        if (state.locale != null)
            DIALOG_OPTIONS_PANEL.setLanguage(state.locale);

        if (state.dialogOptionsString != null)
            DIALOG_OPTIONS_PANEL.setUnits(state.dialogOptionsString);

        setLinksAudible(state.linksAudible);
        PrintCustomizationFacade.setStatusDisplayedByDefault(state.statusDisplayedByDefault);
        DemoApplication.setToDisplayPrintCompletionDialog(state.displayCompletionDialog);
        DemoApplication.setToPrintFromDialogs(state.printFromDialogs);
        DemoApplication.setToSubmitTestJob(state.submitTestJob);
        DemoApplication.setToConfirmLargePrintJobs(state.confirmLargePrintJobs);
        AbstractPrintDialog.setToDisplayHelpButton(state.displayHelpButton);
        PreviewPrintableDialog.setPageNavigationAudible(state.pageNavigationAudible);

        // A null color keeps the sample panel's current popup color.
        if (state.sampleComponentColor != null)
            SAMPLE_COMPONENT_PANEL.applyPopupColor(state.sampleComponentColor);
      } // end method applyState(StateHolder)

    private void saveState()
      {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        // A new snapshot is filled rather than the one loaded at start, so its printer fields stay
        // null when printer persistence is off and applyState then skips them.
        StateHolder state = new StateHolder();

        try
          {
            if (isToPersistPrinterAndAttributes())
              {
                state.printAttributeSet = PrintManager.getDefaultPrintAttributes();
                // Only the name of the current default service is stored.
                state.printServiceName = PrintManager.getDefaultPrintService().getName();
              } // end if (isToPersistPrinterAndAttributes())
              
            state.locale = DIALOG_OPTIONS_PANEL.getLanguage();
            state.dialogOptionsString = DIALOG_OPTIONS_PANEL.getUnits();
            state.linksAudible = isUsingAudibleLinks();
            state.statusDisplayedByDefault = PrintCustomizationFacade.isStatusDisplayedByDefault();
            state.displayCompletionDialog = DemoApplication.isToDisplayPrintCompletionDialog();
            state.displayHelpButton = AbstractPrintDialog.isToDisplayHelpButton();
            state.confirmLargePrintJobs = DemoApplication.isToConfirmLargePrintJobs();
            state.printFromDialogs = DemoApplication.isToPrintFromDialogs();
            state.submitTestJob = PrintJobAdministrator.isToSubmitTestJob();
            state.attributeSets = HeadFootNotesPanel.getHeaderFooterAttributes();
            state.sampleComponentColor = SAMPLE_COMPONENT_PANEL.getPopupColor();
            state.pageNavigationAudible = PreviewPrintableDialog.isPageNavigationAudible();

            // Overwrites any previous state file.
            fos = new FileOutputStream(
                      DemoApplication.createDemoFile(stateFileName));
            oos = new ObjectOutputStream(fos);
            oos.writeObject(state);
            oos.close();
          } // end try
        catch (Exception ex)
          {
            // Save errors are only printed, so the exit that follows goes ahead.
            System.out.println("\n*** Error attempting to save the Demo State.");
            System.out.println("    " + ex + '\n');
          } // end catch
        finally
          {
            try
              {
                // Closes the object stream when it exists, which also closes the file stream,
                // otherwise the file stream alone; close errors are ignored.
                if (oos != null)
                    oos.close();
                else if (fos != null)
                    fos.close();
              }
            catch (Exception ex)
              {
              } // end try / catch
          } // end finally
      } // end method saveState()
      
    /**
      *  <code>DelayedAwtRunThread</code> spawns a Thread which
      *  invokes the given <code>Runnable</code> at the specified
      *  number of seconds following this Thread's construction.
      *
      *@see Runnable
      */
    private static class DelayedAwtRunThread extends Thread
      {
        private final int delayMillis;
        
        private final Runnable task;
        
        /**
         * The constructor starts the thread at once; the delay is turned into milliseconds, e.g. 3
         * seconds becomes 3000.
         */
        private DelayedAwtRunThread(Runnable task, int delaySeconds)
          {
            this.task = task;
            delayMillis = delaySeconds * 1000;
            
            setPriority(Thread.MIN_PRIORITY);
            
            start();
          } // end constructor
          
        @Override
        public void run()
          {
            try
              {
                // An interrupt ends the sleep early, and the task still runs.
                sleep(delayMillis);
              }
            catch (InterruptedException ex)
              {
              
              } // end try / catch
            
            // The task runs on the event dispatch thread, not on this thread.
            SwingUtilities.invokeLater(task);
          } // end method run()
          
      } // end static private class DelayedAwtRunThread
      
    /**
      *  <code>DisplayWarningThread</code> displays a warning
      *  MessageDialog.
      */
    private static class DisplayWarningThread extends Thread
      {
        private final DemoDriverFrame frame;
        
        private final String title, message;
        
        private DisplayWarningThread(DemoDriverFrame frame,
                                     String title, String message)
          {
            this.frame = frame;
            
            this.title = title;
            this.message = message;
          } // end constructor
          
        @Override
        public void run()
          {
            // Beeps before the modal warning dialog, which is parented to the frame.
            BasicResourceManager.beep();
            
            JOptionPane.showMessageDialog(frame, message, title,
                                          JOptionPane.WARNING_MESSAGE);
          } // end run()
      } // end static private class DisplayWarningThread
      
    private static class TabSelectionChangeListener implements ChangeListener
      {
        public void stateChanged(ChangeEvent event)
          {
            ((JTabbedPane) event.getSource()).
                getSelectedComponent().requestFocus();
          } // end method stateChanged(ChangeEvent)
      } // end private static class TabSelectionChangeListener

    /**
     * Closing the window and its disposal both lead to exitApplication, so either path saves when
     * enabled and then exits.
     */
    private class WindowCloseListener extends WindowAdapter
      {
        @Override
        public void windowClosing(WindowEvent evt)
          {
            exitApplication();
          } // end method windowClosing(WindowEvent)
          
        @Override
        public void windowClosed(WindowEvent evt)
          {
            exitApplication();
          } // end method windowClosed(WindowEvent)
          
        private void exitApplication()
          {
            // State is saved only when persistence is on, and always before the demo exits.
            if (isToPersistState())
                saveState();

            DemoApplication.exitDemo();
          } // end method exitApplication()
      } // end private class WindowCloseListener
          

    private static class WindowOpenListener extends WindowAdapter
      {
        private final boolean maximized;
        
        private WindowOpenListener(boolean maximized)
          {
            this.maximized = maximized;
          } // end constructor
          
        @Override
        public void windowOpened(WindowEvent evt)
          {
            // The event source is the frame this listener was added to in initLayout.
            DemoDriverFrame frame = (DemoDriverFrame) evt.getSource();
            
            HeraldWindow herald = findHeraldWindow(frame);

            // Removed right away so the start-up steps below run only on the first open.
            frame.removeWindowListener(this);

            if (maximized)
                frame.setExtendedState(Frame.MAXIMIZED_BOTH);

            // Panel displays are initialized only once the frame has opened.
            frame.getJpdfInfoPanel().initializeDisplay();

            DialogDemoPanel sp = frame.getSampleDialogPanel();
            sp.initializeDisplay();

            SampleComponentPanel componentPanel =
                frame.getSampleComponentPanel();
            
            componentPanel.initializeDisplay();

            // The herald window exists only when the frame was built with showHeraldWindow set; it
            // is handed to DemoApplication for removal, passing 3.
            if (herald != null)
                DemoApplication.removeWindow(herald, 3);

            if (!DemoApplication.isInTestMode())
                warnAboutJavaVersion();

            frame.toFront();

            // On Mac OS X the warning is shown 3 seconds after opening, through
            // DelayedAwtRunThread.
            if (PlatformConstants.isMacOsX)
              {
                DisplayWarningThread dwt = new DisplayWarningThread(frame,
		  "Mac OS X Warning",
                  "The JPDF has not been validated to work under Mac OS X.\n" +
                  "Certain operations may not work properly.  " +
                  "Operations which\n" +
                  "are know not to work have been disabled.");

                new DelayedAwtRunThread(dwt, 3);
              } // end if (PlatformConstants.isMacOsX)
          } // end method windowOpened(WindowEvent)
          
        /**
         * Returns the first owned window that is a HeraldWindow, or null when the frame owns none.
         */
        private HeraldWindow findHeraldWindow(DemoDriverFrame frame)
          {
            HeraldWindow herald = null;
            Window[] children = frame.getOwnedWindows();
          
            for (int k = 0; k < children.length; k++)
                if (children[k] instanceof HeraldWindow)
                  {
                    herald = (HeraldWindow) children[k];
                    break;
                  } // end if / for
                    
            return herald;
          } // end method findHeraldWindow(DemoDriverFrame)
          
      } // end static private class WindowOpenListener

  } // end class DemoDriverFrame
