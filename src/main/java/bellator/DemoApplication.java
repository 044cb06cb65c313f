/*
 * Boots and supports the print-dialog framework demo. main turns command-line words into a
 * CommandLineParamInfo, applies the look and feel and initializes the print environment, and can
 * prepare Ghostscript printing and alias test printers. It then builds and shows the singleton
 * demo frame and marks the application fully initialized. The static flags and their setters are
 * shared state for the rest of the demo. The fullyInitialized flag switches the logging helpers
 * from the console to the frame's log panel, and that switch happens only at main's last step. Log
 * and flag files live under ./files relative to the working directory, which main creates first.
 */
package bellator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.swing.JFrame;
import javax.swing.UIManager;

import jpdf.diagnostics.DiagnosticsManager;
import jpdf.diagnostics.JpdfDiagnosticsException;
import jpdf.diagnostics.JpdfException;
import jpdf.diagnostics.LogPanel;
import jpdf.diagnostics.MinimumMarginFixer;
import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;
import jpdf.gui.preview.AbstractViewDialog;
import jpdf.manage.GhostscriptPrintingOptions;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.utility.FindReplaceFileProcessor;
import jpdf.wrap.AliasPrintServiceWrapper;

import priritec.gui.manage.MessageDisplay;
import priritec.gui.plaf.PlafBase;
import priritec.system.constant.PlatformConstants;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;
import renvoro.system.utility.DurationFormatter;

import bellator.gui.DemoDriverFrame;
import bellator.gui.about.HeraldWindow;
import bellator.gui.control.PageableChooser;
import bellator.gui.control.PrintableChooser;

//---------------------------------------------------------------
// Class: DemoApplication
//---------------------------------------------------------------

public class DemoApplication
{
	/**
	 * Checked exception that initializeEnvironment creates and stores through setDemoException, so
	 * getDemoException returns an instance after environment setup.
	 */
	public static class DemoException extends Exception
	{
		/**
		 * The no-argument form carries a fixed message that marks the exception as a demonstration
		 * one.
		 */
		public DemoException() {super("Demo Exception - intended for JPDF demonstration purposes.");}
		public DemoException(String message) {super(message);}
	}

	/**
	 * Background thread that disposes a window after a delay; removeWindow starts it and it is
	 * never joined.
	 */
	private static class RemoveWindowThread extends Thread
	{
		/**
		 * Window to dispose once the delay has elapsed.
		 */
		private final Window window;
		/**
		 * Delay in milliseconds, converted from the seconds the constructor receives.
		 */
		private final int delayMillis;

		private RemoveWindowThread(Window window, int delaySeconds)
		{
			this.window = window;
			// Seconds become milliseconds here, so a delay of 5 gives 5000.
			this.delayMillis = 1000 * delaySeconds;
			// Minimum priority keeps the waiting thread from competing with the interface threads.
			setPriority(Thread.MIN_PRIORITY);
		}

		@Override
		public void run()
		{
			// An interrupt ends the sleep early, and the window is still disposed below.
			try {sleep(delayMillis);}
			catch (InterruptedException iex) {}

			window.dispose();
		}
	}

	/**
	 * Plain holder that parseCommandLine fills from the command line and main reads. A field that
	 * no argument touches keeps the default shown.
	 */
	public static class CommandLineParamInfo
	{
		public Dimension windowSize = null;
		public Dimension previewSize = null;
		/**
		 * "native" maps to the system look and feel in applyLookAndFeel, and "metal" or null skips
		 * setting one.
		 */
		public String lookAndFeel = "native";
		public boolean diagnostics = false;
		/**
		 * Set only by the "diagnostics once" option, and main passes it on as the
		 * quick-diagnostics flag.
		 */
		public boolean diagnosticsOnce = false;
		public boolean windowMax = false;
		public boolean invalidParameter = false;
		public boolean verbose = false;
		public boolean testing = false;
		public boolean testingAliasPrinters = false;
		public boolean printSystemInfoLabel = false;
		public boolean showUncaughtExceptions = false;
		public boolean persistPrintingOptions = false;
		public String language = null;
		public String country = null;
		/**
		 * Non-null only after "allowPrintToPdf <path>". It is what triggers Ghostscript
		 * preparation in main.
		 */
		public String printToPdfPath = null;
		/**
		 * main compares the name against this default to decide whether the Ghostscript printer is
		 * treated as a PDF printer.
		 */
		public String ghostscriptPrinterName = "Ghostscript PDF";
	}

	/**
	 * Computed when the class loads. If the welcome resource is not on the class path,
	 * resourceBaseUrl throws and class initialization fails.
	 */
	public static final String resourceUrlPrefix = resourceBaseUrl("bellator/resources/Intro_Welcome.html");

	private static Exception demoException = null;
	/**
	 * Defaults to true. setToPrintFromDialogs logs each change.
	 */
	private static boolean toPrintFromDialogs = true;
	private static boolean toDisplayPrintCompletionDialog = false;
	/**
	 * Set only by setFullyInitialized, which main calls after the frame is visible. The logging
	 * helpers check it before touching the frame.
	 */
	private static boolean fullyInitialized = false;
	private static boolean inTestMode = false;
	private static boolean toDisplayLogPanel = false;
	private static boolean toConfirmLargePrintJobs = true;

	/**
	 * PageableChooser.addPageable returns false when its list is full. Only then is the user
	 * warned.
	 */
	public static void addDemoPageable(String pageableTitle, Pageable pageable)
	{
		String appName = null;
		if (!PageableChooser.addPageable(pageableTitle, pageable))
		{
			// Adds a suffix only when the title does not already mention it, ignoring case, so
			// "Invoice" becomes "Invoice Pageable" while "My pageable" is left as is.
			if (pageableTitle.toLowerCase().indexOf("pageable") < 0) pageableTitle += " Pageable";
			MessageDisplay.showWarning(
				"The " + pageableTitle + " cannot be added to the Demo because the " +
				"List of Demo Pageable is full.");
		}
	}

	/**
	 * Same rule as addDemoPageable, applied to the printable list and its " Printable" suffix.
	 */
	public static void addDemoPrintable(String printableTitle, Printable printable)
	{
		String appName = null;
		if (!PrintableChooser.addPrintable(printableTitle, printable))
		{
			if (printableTitle.toLowerCase().indexOf("printable") < 0) printableTitle += " Printable";
			MessageDisplay.showWarning(
				"The " + printableTitle + " cannot be added to the Demo because the " +
				"List of Demo Printables is full.");
		}
	}

	public static void addDialogLanguage(String language, Locale locale)
	{
		// Needs the frame singleton, so call it only after the frame exists; main calls it after
		// construction.
		DemoDriverFrame.getInstance().DIALOG_OPTIONS_PANEL.setLanguage(language, locale);
	}

	/**
	 * Builds the path relative to the working directory's files folder without touching the file
	 * system.
	 */
	public static File createDemoFile(String relativePath)
	{
		return new File("./files/" + relativePath);
	}

	/**
	 * Builds the frame without main's command-line handling. With xe, window state persists but
	 * printer and attribute choices do not. With xb, closing the frame ends the application.
	 */
	public static DemoDriverFrame createWindow(boolean xb, boolean xc, boolean xe)
	{
		DemoDriverFrame demoFrame = null;
		if (xe)
		{
			// The persistence settings are static on the frame class, so they must be set before
			// getInstance constructs it.
			DemoDriverFrame.setToPersistState(true);
			DemoDriverFrame.setToPersistPrinterAndAttributes(false);
		}

		demoFrame = DemoDriverFrame.getInstance(false, xc, DemoDriverFrame.DEFAULT_SIZE);

		if (xb) demoFrame.configureToTerminateOnClose();
		return demoFrame;
	}

	public static HeraldWindow displayHeraldWindow()
	{
		return new HeraldWindow();
	}

	public static HeraldWindow displayHeraldWindow(JFrame parentWindow)
	{
		return new HeraldWindow(parentWindow);
	}

	/**
	 * Unlike the other two overloads, this one returns nothing and arranges disposal on a
	 * background thread after durationSeconds.
	 */
	public static void displayHeraldWindow(JFrame parentWindow, int durationSeconds)
	{
		HeraldWindow heraldWindow = new HeraldWindow(parentWindow);
		removeWindow(heraldWindow, durationSeconds);
	}

	public static void displayWindow() {DemoDriverFrame.getInstance().setVisible(true);}

	public static void exitDemo() {BasicApplicationManager.exit(0);}
	public static Exception getDemoException() {return demoException;}

	public static String getHelpInfoCommandLineParameters()
	{
		return
			"Command Line Parameters\n"+
			"------------------------------------------------------\n" +
			" Diagnostics <option>         - run diagnostics at startup -- can be 'yes', 'no', 'once'.\n" +
			" WindowMax                    - the Demo Window is initially maximized.\n" +
			" WindowSize <width>:<height>  - the initial Demo Window size.\n" +
			" LookAndFeel <plafClass>      - the Look And Feel class -- can be 'metal', 'native' \n" +
   		"                                 (default), or a fully qualified class name.\n" +
   		" ?                            - displays this message."
			;
	}

	public static URL getResourceUrl(String path)
	{
		URL url = null;

		// A malformed combined URL is passed to handleException, and null is returned in that
		// case.
		try {url = new URL(resourceUrlPrefix + path);}
		catch (Exception ex) {handleException(ex);}

		return url;
	}

	/**
	 * Writes the error to the frame's log before handing it to the application manager's error
	 * handling.
	 */
	public static void handleException(Throwable t)
	{
		DemoDriverFrame.logMessage("\n **Error: " + t);
		BasicApplicationManager.handleError(t);
	}

	/**
	 * Shortcut that maps the boolean to "native" or "metal" and never requests quick diagnostics.
	 */
	public static boolean initializeEnvironment(boolean native_laf, boolean runDiagnostics, boolean reportUncaughtExceptions)
	{
		return initializeEnvironment((native_laf ? "native" : "metal"), runDiagnostics, false, reportUncaughtExceptions);
	}

	/**
	 * Applies the look and feel before anything else, then hands fixed options plus the caller's
	 * flags to PrintManager. It returns false only when diagnostics report a critical error.
	 * Whether the diagnostics run succeeded is recorded as a flag file, which the "once" option
	 * later reads.
	 */
	public static boolean initializeEnvironment(
		String lookAndFeel, boolean runDiagnostics, boolean quickDiagnostics, boolean reportUncaughtExceptions)
	{
		PrintManager.EnvironmentOptions environmentOptions = new PrintManager.EnvironmentOptions();
		String appName = null;
		boolean result = true;

		applyLookAndFeel(lookAndFeel);

		try
		{
			environmentOptions.herald = "Java Print Dialog Framework Demo [2.2.0]";
			environmentOptions.logFilePath = "./files/";
			environmentOptions.logFileName = "JPDFDemo";

			// The user-facing flag is set here and set again from reportUncaughtExceptions below,
			// so the later value is the one passed on.
			environmentOptions.toHandleUncaughtExceptions = true;
			environmentOptions.toLogUncaughtExceptions = true;
			environmentOptions.toShowUncaughtExceptionsToUser = true;

			environmentOptions.toRunDiagnostics = runDiagnostics;
			environmentOptions.toRunQuickDiagnostics = quickDiagnostics;
			environmentOptions.toShowUncaughtExceptionsToUser = reportUncaughtExceptions;

			PrintManager.initializeEnvironment(environmentOptions);
		}

		catch(JpdfDiagnosticsException pde)
		{
			// only a critical diagnostics error counts as a failed initialization
			result = (pde.getFirstCriticalError() == null);
		}

		catch(JpdfException pex)
		{
			// A non-critical failure only shows a warning and leaves result true. Any other
			// failure goes to abortStart.
			System.out.println("\n>>> JPDF Initialization Error caught by Demo.");

			if (pex.isWarning())
			{
				MessageDisplay.showWarning(pex.getDetailedExplanation());
			}
			else
			{
				BasicApplicationManager.abortStart("JPDF", pex);
			}
		}

		// The flag file records a successful diagnostics run. Deleting it after a failure makes
		// "diagnostics once" run again at the next start.
		if (runDiagnostics)
		{
			if (result) createFlagFile("diagnosticsFlag.dat", "Diagnostics Flag File");
			else deleteDemoFile("diagnosticsFlag.dat");
		}

		// Called on every path through this method, including after a caught exception, so a demo
		// exception is available afterwards.
		setDemoException(new DemoException());

		return result;
	}

	public static boolean isFullyInitialized() {return fullyInitialized;}
	public static boolean isInTestMode() {return inTestMode;}
	public static boolean isToConfirmLargePrintJobs() {return toConfirmLargePrintJobs;}
	public static boolean isToDisplayLogPanel() {return toDisplayLogPanel;}
	public static boolean isToDisplayPrintCompletionDialog() {return toDisplayPrintCompletionDialog;}
	public static boolean isToPrintFromDialogs() {return toPrintFromDialogs;}

	/**
	 * Does nothing before main finishes or while the frame has no log panel.
	 */
	public static void logAttributeSet(AttributeSet attributeSet)
	{
		LogPanel logPanel = null;

		if (isFullyInitialized())
		{
			logPanel = DemoDriverFrame.getInstance().getLogPanel();
			if (logPanel != null)
				logPanel.logAttributeSet("Java Print Dialog Framework Demo", attributeSet);
		}
	}

	public static void logMessage(String message)
	{
		// Before full initialization, messages go to standard output with a "LOG:" prefix instead
		// of the panel.
		if (isFullyInitialized()) DemoDriverFrame.logMessage(message);
		else System.out.println("LOG: " + message);
	}

	/**
	 * Frame 0 of the captured stack is this method itself, so the loop starts at 1 and prints at
	 * most maxNumberOfCalls - 1 callers. With 4, frames 1 to 3 are printed. The console is used
	 * until main has finished.
	 */
	public static void logTrace(String message, int maxNumberOfCalls)
	{
		StackTraceElement[] stackTrace = null;
		int arrayLength = 0;
		LogPanel logPanel = null;

		if (isFullyInitialized())
		{
			logPanel = DemoDriverFrame.getInstance().getLogPanel();
			if (logPanel == null) return;

			logPanel.logMessage(message);

			// A fresh Exception is used only to capture the current call stack.
			stackTrace = new Exception().getStackTrace();
			arrayLength = (stackTrace.length > maxNumberOfCalls ? maxNumberOfCalls : stackTrace.length);
			for (int i = 1; i < arrayLength; i++)
				logPanel.logMessage("  >" + stackTrace[i].toString());
		}
		else
		{
			System.out.println("LOG: " + message);
			stackTrace = new Exception().getStackTrace();
			arrayLength = (stackTrace.length > maxNumberOfCalls ? maxNumberOfCalls : stackTrace.length);
			for (int i = 1; i < arrayLength; i++)
				System.out.println("  >" + stackTrace[i].toString());
		}
	}

	/**
	 * Prints the message and the callers up to and including the outermost frame whose text
	 * contains maxMethodName. Unlike the numeric overload, nothing at all is printed before full
	 * initialization.
	 */
	public static void logTrace(String message, String maxMethodName)
	{
		StackTraceElement[] stackTrace = null;
		LogPanel logPanel = null;
		int maxCallIndex = 0;

		if (isFullyInitialized())
		{
			logPanel = DemoDriverFrame.getInstance().getLogPanel();
			if (logPanel == null) return;

			logPanel.logMessage(message);

			stackTrace = new Exception().getStackTrace();
			stackTrace = new Exception().getStackTrace();

			// The search runs from the bottom of the stack upward, so the match closest to the
			// program entry wins. If nothing matches, maxCallIndex stays 0 and only the message is
			// logged.
			for (int i = stackTrace.length - 1; i >= 1; i--)
			{
				String callerMethod = stackTrace[i].toString();
				if (callerMethod.indexOf(maxMethodName) >= 0)
				{
					// A match at frame 3 gives 4, so frames 1 to 3 are printed below.
					maxCallIndex = i + 1;
					break;
				}
			}

			for (int i = 1; i < maxCallIndex; i++)
				logPanel.logMessage("  >" + stackTrace[i].toString());
		}
	}

	/**
	 * Startup order matters. Files directory, arguments, environment, optional Ghostscript and
	 * test printers, then the frame, and only then setFullyInitialized, which redirects logging to
	 * the panel.
	 */
	public static void main(String aArguments[])
	{
		boolean ok;
		CommandLineParamInfo pinfo = null;
		DemoDriverFrame demoFrame = null;
		String s = null;
		String appName = null;
		long startTime = System.currentTimeMillis();
		// Time threshold in milliseconds that decides quickStart below.
		final long BRIEF = 4000L;

		// On macOS, these system properties must be set before any Swing window is created.
		if (PlatformConstants.isMacOsX)
		{
			System.setProperty("apple.laf.useScreenMenuBar","true");
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", "JPDF Demo");
			new MacEventHandler();
		}

		HeraldWindow heraldWindow = new HeraldWindow();

		// create the './files' subdirectory if it does not already exist.
		// this is where log files and flag files get stored.
		File filesDirectory = new File("./files/");
		if (!filesDirectory.exists()) filesDirectory.mkdir();

		// get any options which were on the command line
		pinfo = parseCommandLine(aArguments);
		// Verbose mode prints elapsed startup time at checkpoints "A" and "C".
		if (pinfo.verbose)
			System.out.println("\nA: " + DurationFormatter.formatElapsedSince(startTime));

		// set whether we're in test mode or not
		if (pinfo.testing) setInTestMode(true);

		// initialize the JPDF environment
		ok = initializeEnvironment(
			pinfo.lookAndFeel, pinfo.diagnostics, pinfo.diagnosticsOnce, pinfo.showUncaughtExceptions);
		// Exit code 99 marks a critical diagnostics failure, and the frame is never built.
		if (!ok) System.exit(99);

		if (pinfo.printToPdfPath != null)
		{
			try
			{
				// Only the default printer name counts as a PDF printer. Any other
				// "ghostscriptPrinter" value is treated as another output type.
				boolean isPdfPrinter = pinfo.ghostscriptPrinterName.equals("Ghostscript PDF");
				GhostscriptPrintingOptions options = new GhostscriptPrintingOptions(pinfo.printToPdfPath, pinfo.ghostscriptPrinterName, isPdfPrinter);
				options.tiffFileType = GhostscriptPrintingOptions.TiffFileType.TIFF_24NC;
				options.tiffImageResolutionDpi = 150;
				options.toEchoGhostscriptCommands = pinfo.testing;

				// Only Linux on Java 1.6 gets a find-and-replace processor for the generated
				// PostScript.
				if (PlatformConstants.isLinux && PlatformConstants.isJava16)
					options.postscriptFileProcessor = new FindReplaceFileProcessor("/DeferredMediaSelection true");

                PrintCustomizationFacade.prepareForGhostscriptPrinting(options);
            }
			catch(Throwable t)
			{
				t.printStackTrace();
				System.exit(99);
            }
        }

		if (pinfo.previewSize != null) AbstractViewDialog.setDefaultDisplaySize(pinfo.previewSize);
		if (pinfo.testingAliasPrinters) registerTestPrintServices();

		// now set the values which are based on the commandline parameters which we're passing in
		// to the window constructor (since we're waiting until the last instance to construct the
		// window)...
		boolean quickStart = ((System.currentTimeMillis() - startTime) < BRIEF);
		try
		{
			// Static settings must precede getInstance because they are read when the singleton is
			// constructed.
			DemoDriverFrame.setToPersistState(true);
			DemoDriverFrame.setToPersistPrinterAndAttributes(pinfo.persistPrintingOptions);
			demoFrame = DemoDriverFrame.getInstance(quickStart, pinfo);
			demoFrame.configureToTerminateOnClose();
			demoFrame.setVisible(true);
		}
		catch(Throwable t)
		{
			// Disposed here as well because abortStart may not return.
			heraldWindow.dispose();
			BasicApplicationManager.abortStart("JPDFDemo", t);
		}
		heraldWindow.dispose();

		// Both parts of the "language" pair must be present. A lone language word is ignored.
		if (pinfo.language != null && pinfo.country != null)
			addDialogLanguage(pinfo.language, new Locale(pinfo.country));

		// From here on, the log helpers write to the frame's log panel instead of the console.
		setFullyInitialized();

		if (pinfo.verbose)
		{
			System.out.println("C: " + DurationFormatter.formatElapsedSince(startTime));
			System.out.println("   >Diagnostics Run: " + pinfo.diagnostics);
			System.out.println("   >Demo Resource URL Prefix: " + resourceUrlPrefix);
			System.out.println("   >Resource URL Prefix: " + BasicResourceManager.RESOURCE_URL_PREFIX);
			System.out.println("   >Localization URL Prefix: " + BasicLocalizationManager.RESOURCE_URL_PREFIX);
		}
	}

	/**
	 * Same frame selection as logTrace(String, int), but it always writes to the console, whatever
	 * the initialization state.
	 */
	public static void printTrace(String message, int maxNumberOfCalls)
	{
		StackTraceElement[] stackTrace = null;
		int arrayLength = 0;

		System.out.println(message);
		stackTrace = new Exception().getStackTrace();
		arrayLength = (stackTrace.length > maxNumberOfCalls ? maxNumberOfCalls : stackTrace.length);
		for (int i = 1; i < arrayLength; i++)
			System.out.println("  >" + stackTrace[i].toString());
	}

	/**
	 * Returns at once. The window stays until the thread's delay passes.
	 */
	public static void removeWindow(Window window, int delaySeconds)
	{
		new RemoveWindowThread(window, delaySeconds).start();
	}

	public static void setDemoException(Exception e) {demoException = e;}
	public static void setFullyInitialized() {fullyInitialized = true;}
	/**
	 * Stores the argument as the test-mode flag, despite the parameter's name.
	 */
	public static void setInTestMode(boolean toPrint) {inTestMode = toPrint;}

	/**
	 * Has no effect before full initialization or without a log panel, so a call made earlier is
	 * not remembered.
	 */
	public static void setLogging(boolean toEnable)
	{
		LogPanel logPanel = null;

		if (isFullyInitialized())
		{
			logPanel = DemoDriverFrame.getInstance().getLogPanel();
			if (logPanel != null)
				logPanel.setLogging(toEnable);
		}
	}

	public static void setToConfirmLargePrintJobs(boolean toConfirm)
		{toConfirmLargePrintJobs = toConfirm;}

	public static void setToDisplayLogPanel(boolean toDisplay)
		{toDisplayLogPanel = toDisplay;}

	public static void setToDisplayPrintCompletionDialog(boolean toDisplay)
		 {toDisplayPrintCompletionDialog = toDisplay;}

	public static void setToPrintFromDialogs(boolean toPrint)
	{
		// The message is logged before the flag changes, so the log shows the new setting.
		String message = (toPrint ? "Yes." : "No (no printing from JPDF dialogs).");
		DemoDriverFrame.logMessage("\n Submit Print Jobs: " + message);
		toPrintFromDialogs = toPrint;
	}

	/**
	 * Keeps the framework facade and the demo frame in step. The frame singleton must already
	 * exist.
	 */
	public static void setToSubmitTestJob(boolean toSubmit)
	{
		PrintCustomizationFacade.setToSubmitTestJob(toSubmit);
		DemoDriverFrame.getInstance().setToSubmitTestJob(toSubmit);
	}

	// PRIVATE METHODS

	private static String resourceBaseUrl(String resourcePath)
	{
		URL url = null;
		String urlString = null;
		int n = 0;
		Class clazz = DemoApplication.class;

		ClassLoader loader = clazz.getClassLoader();
		if (loader == null) loader = ClassLoader.getSystemClassLoader();

		url = loader.getResource(resourcePath);

		if (url == null)
		{
			String msg =
				"The specified Demo Resource could not be located:" +
				"\n  " + resourcePath + "\n" +
				"It is either missing or the Class Path is not correct.";
			// Thrown during static initialization of resourceUrlPrefix, so a wrong class path
			// fails on first use of this class.
			throw new RuntimeException(msg);
		}

		// Keeps everything up to and including the last '/', e.g.
		// ".../bellator/resources/Intro_Welcome.html" becomes ".../bellator/resources/", so
		// getResourceUrl can append a relative path.
		urlString = url.toString();
		n = urlString.lastIndexOf('/');
		return urlString.substring(0, n + 1);
	}

	/**
	 * Any failure to delete, including a file that does not exist, is ignored.
	 */
	private static void deleteDemoFile(String relativePath)
			{createDemoFile(relativePath).delete();}

	/**
	 * "native" becomes the platform look-and-feel class, "metal" or null keeps the current one,
	 * and any other text is tried as a class name. A failed setting is only printed, and the UI
	 * defaults below are still applied.
	 */
	private static void applyLookAndFeel(String lookAndFeelName)
	{
		Exception s = null;
		String className = null;
		int n = 0;

		boolean isMetal = (lookAndFeelName == null ||
			lookAndFeelName.equalsIgnoreCase("metal"));

		if (!isMetal)
		{
		if (lookAndFeelName.equalsIgnoreCase("native"))
			lookAndFeelName = UIManager.getSystemLookAndFeelClassName();

		try
		{
			UIManager.setLookAndFeel(lookAndFeelName);
		}
		catch (Exception ex)
		{
			System.out.println("\n*** Error attempting to set Look And Feel: " + lookAndFeelName);
			System.out.println("    " + ex);
		}
		}

		// Maps the "GroupableTableHeaderUI" UI id to the demo's delegate class so components
		// asking for that id get it.
		UIManager.put("GroupableTableHeaderUI",
			"bellator.gui.group_header.GroupableTableHeaderUI" );

		PlafBase plaf = PlafBase.getInstance();
		// The disabled-field overrides apply only when text fields have a white background, the
		// look is not GTK, and the system is not Vista on Java 1.6. The Vista test needs a space
		// before the word, as in "Windows Vista".
		boolean forceEnable = (!PlafBase.isGtk() &&
			!(System.getProperty("os.name").indexOf(" Vista") > 0 && PlatformConstants.isJava16) &&
			plaf.getTextFieldBackground().equals(Color.WHITE));

		if (forceEnable)
		{
			UIManager.put("TextEntryField.disabledTransparent", Boolean.TRUE);
			UIManager.put("ValueSpinner.disabledTransparent", Boolean.TRUE);
			UIManager.put("AbstractComboBoxEditor.disabledForeground", Color.BLACK);
		}
	}

	/**
	 * Used by the "diagnostics once" option to see whether a previous diagnostics run succeeded.
	 */
	private static boolean demoFileExists(String relativePath)
		{return createDemoFile(relativePath).exists();}

	/**
	 * Accepts only "<digits>:<digits>" with both values above 200, and returns null for anything
	 * else. "800:600" gives 800 by 600. "200:600", ":600" and "800x600" all give null.
	 */
	private static Dimension parseWindowSize(String commandLineValue)
	{
		Dimension windowSize = null;
		boolean invalid = false;
		int n = 0;
		int width = 0;
		int height = 0;

		n = commandLineValue.indexOf(':');

		// A colon at position 0 or missing (-1) fails before the pattern is tried.
		if (n <= 0) invalid = true;
		else if (!commandLineValue.matches("\\d\\d*:\\d\\d*")) invalid = true;
		else
		{
			width = Integer.parseInt(commandLineValue.substring(0, n));
			height = Integer.parseInt(commandLineValue.substring(n + 1));
			if (width <= 200 || height <= 200) invalid = true;
		}

		if (!invalid) windowSize = new Dimension(width, height);
		return windowSize;
	}

	/**
	 * Matches words case-insensitively. Options that take a value consume the next word only if
	 * one exists, so a trailing option without a value is silently ignored. Some options act at
	 * once instead of being recorded.
	 */
	private static CommandLineParamInfo parseCommandLine(String[] commandLineParams)
	{
		CommandLineParamInfo pinfo = new CommandLineParamInfo();

		// "?" is checked in a separate first pass, so help appears and the program exits before
		// any other option has any effect.
		for (int i = 0; i < commandLineParams.length; i++)
		{
			if (commandLineParams[i].equals("?"))
			{
				System.out.println("\nJava Print Dialog Framework Demo [2.2.0]");
				System.out.println(getHelpInfoCommandLineParameters());
				System.exit(0);
			}
		}

		System.out.println();
		System.out.println("Java Print Dialog Framework Demo [2.2.0]");
		System.out.print("  Parameters:");
		for (int i = 0; i < commandLineParams.length; i++)
			System.out.print(" " + commandLineParams[i]);
		System.out.println();

		for (int i = 0; i < commandLineParams.length; i++)
		{
			// ---------------------------------------------------------------------
			// window maximum arg
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("windowMax"))
			{
				pinfo.windowMax = true;
				continue;
			}

			// ---------------------------------------------------------------------
			// window size arg
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("windowSize"))
			{
				// A bad size is reported and marked invalid but does not stop parsing, and
				// windowSize stays null.
				if (i < commandLineParams.length - 1)
				{
					pinfo.windowSize = parseWindowSize(commandLineParams[++i]);
					if (pinfo.windowSize == null)
					{
						System.out.println("   **Invalid Window Size specification: " +
							commandLineParams[i]);
						pinfo.invalidParameter = true;
					}

				}
				continue;
			}

			// ---------------------------------------------------------------------
			// Look And Feel arg to set look and feel
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("lookAndFeel") ||
				commandLineParams[i].equalsIgnoreCase("laf"))
			{
				if (i < commandLineParams.length - 1) pinfo.lookAndFeel = commandLineParams[++i];
				continue;
			}

			// ---------------------------------------------------------------------
			// preview size
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("previewSize"))
			{
				if (i < commandLineParams.length - 1)
				{
					pinfo.previewSize = parseWindowSize(commandLineParams[++i]);
					if (pinfo.previewSize == null)
					{
						System.out.println("   **Invalid Preview Size specification: " +
							commandLineParams[i]);
						pinfo.invalidParameter = true;
					}
				}
				continue;
			}

			// ---------------------------------------------------------------------
			// diagnostics
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("diagnostics"))
			{
				// "yes" always runs diagnostics. "once" runs them only when no flag file from an
				// earlier successful run exists. Any other value turns them off.
				if (i < commandLineParams.length - 1)
				{
					if (commandLineParams[++i].equalsIgnoreCase("yes"))
						pinfo.diagnostics = true;
					else
					{
						if (commandLineParams[i].equalsIgnoreCase("once"))
						{
							pinfo.diagnosticsOnce = (!demoFileExists("diagnosticsFlag.dat"));
							pinfo.diagnostics = pinfo.diagnosticsOnce;
						}
						else pinfo.diagnostics = false;
					}

				}
				continue;
			}

			// ---------------------------------------------------------------------
			// verbose
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("verbose"))
			{
				pinfo.verbose = true;
				continue;
			}

			// ---------------------------------------------------------------------
			// testing
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("testing"))
			{
				pinfo.testing = true;
				continue;
			}

			// ---------------------------------------------------------------------
			// testingAliasPrinters
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("testingAliasPrinters"))
			{
				pinfo.testingAliasPrinters = true;
				continue;
			}

			// ---------------------------------------------------------------------
			// native printer dialogs
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("NativePrinterDialogs"))
			{
				// Acts immediately on a static setting instead of recording it in pinfo.
				AbstractPrintServiceSelectorPanel.setToShowNativePropertiesDialog(true);
				continue;
			}

			// ---------------------------------------------------------------------
			// print to pdf
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("allowPrintToPdf"))
			{
				if (i < commandLineParams.length - 1) pinfo.printToPdfPath = commandLineParams[++i];
				continue;
			}

			// ---------------------------------------------------------------------
			// Ghostscript printer
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("ghostscriptPrinter"))
			{
				if (i < commandLineParams.length - 1) pinfo.ghostscriptPrinterName = commandLineParams[++i];
				continue;
			}

			// ---------------------------------------------------------------------
			// printing options persistence
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("persistPrintingOptions"))
			{
				pinfo.persistPrintingOptions = true;
				continue;
			}

			// ---------------------------------------------------------------------
			// fix minimum margins of specified printer (not normal operation,
			// per se...)
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("fixMinimumMargins"))
			{
				// Takes a printer name and a numeric margin. With only a name present, nothing is
				// attempted. The fixer runs during parsing, before the environment is initialized.
				String printerName = null;
				float minimumMargin = 0;
				String minimumMarginText = null;
				if (i < commandLineParams.length - 1) printerName = commandLineParams[++i];
				if (i < commandLineParams.length - 1)
				{
					minimumMarginText = commandLineParams[++i];
					try
					{
						minimumMargin = Float.parseFloat(minimumMarginText);
						MinimumMarginFixer.fixPrinterMinimumMargins(printerName, minimumMargin);
					}
					catch (NumberFormatException nex)
					{
						System.out.println("   **Invalid Fix Margin Minimum Numeric Value: " +
							minimumMarginText);
						pinfo.invalidParameter = true;
					}
				}

				continue;
			}

			// ---------------------------------------------------------------------
			// print system info label
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("printSystemInfoLabel"))
			{
				pinfo.printSystemInfoLabel = true;
				continue;
			}

			// ---------------------------------------------------------------------
			// write diagnostic file
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("writeDiagnosticFile"))
			{
				// Writes the file and ends the program with code 0, so the rest of the command
				// line is ignored.
				DiagnosticsManager.writePrintServiceDiagnosticsFile();
				System.exit(0);
			}

			// ---------------------------------------------------------------------
			// turn on uncaught exceptions to be displayed to user
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("showUncaughtExceptions"))
			{
				pinfo.showUncaughtExceptions = true;
				continue;
			}

			// ---------------------------------------------------------------------
			// display the log panel
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("displayLogPanel"))
			{
				// Stored in the static flag directly, not in pinfo.
				setToDisplayLogPanel(true);
				continue;
			}

			// ---------------------------------------------------------------------
			// language parameter pair (for notional language support)
			// ---------------------------------------------------------------------
			if (commandLineParams[i].equalsIgnoreCase("language"))
			{
				// Reads language then country as two consecutive words; main uses them only if
				// both were given.
				if (i < commandLineParams.length - 1) pinfo.language = commandLineParams[++i];
				if (i < commandLineParams.length - 1) pinfo.country = commandLineParams[++i];
				continue;
			}

			// ---------------------------------------------------------------------
			// parameter was not recognized
			// ---------------------------------------------------------------------
			System.out.println("   **Unrecognized command line parameter: " + commandLineParams[i]);
			pinfo.invalidParameter = true;
		}

		System.out.println();
		return pinfo;
	}

	/**
	 * Registers six alias printers backed by the default print service, so dialogs can be tested
	 * with varied names, server-style paths and states. One is marked as not accepting jobs, and
	 * four use the test service UI factory.
	 */
	private static void registerTestPrintServices()
	{
		PrintService ps = null;

		// Every alias below wraps this one service, so jobs sent to any alias reach the default
		// printer.
		ps = PrintManager.getDefaultPrintService();

		AliasPrintServiceWrapper ws = new AliasPrintServiceWrapper("Z Dorsal Fin", ps);
		ws.setPrinterMakeAndModel("DA 123");
		ws.setPrinterInfo("Prints very stealthily.");
		PrintServiceRegistry.registerService(ws);

		ws = new AliasPrintServiceWrapper(
			"\\\\PrintServerC\\10th Floor Corporate Center Epson Stylus Pro 4880", ps);
		ws.setPrinterAcceptingJobs(false);
		ws.setPrinterInfo("Drinks ink like a boozer.");
		ws.setPrinterMakeAndModel("EPSON Stylus CX6400");
		ws.setTestServiceUIFactory();
		PrintServiceRegistry.registerService(ws);

		ws = new AliasPrintServiceWrapper(
			"\\\\PrintServerB\\Kyocera FS-3750 KX (not color)", ps);
		ws.setPrinterMakeAndModel("Bubiski Ultra XJ73-K.13 Plus");
		ws.setTestServiceUIFactory();
		PrintServiceRegistry.registerService(ws);

		ws = new AliasPrintServiceWrapper(
			"\\\\PrintServerA\\HP LaserJet P4510", ps);
		ws.setPrinterMakeAndModel("Bubiski Ultra XJ73-K.13");
		ws.setTestServiceUIFactory();
		PrintServiceRegistry.registerService(ws);

		ws = new AliasPrintServiceWrapper(
			"HP Business Inkjet 2800", ps);
		ws.setPrinterMakeAndModel("RA 123");
		ws.setPrinterInfo("Prints very slowly.");
		PrintServiceRegistry.registerService(ws);

		ws = new AliasPrintServiceWrapper(
			"\\\\PrintServerA\\Kyocera FS-3750 KX", ps);
		ws.setPrinterMakeAndModel("Bubiski Ultra XJ73-K.13 Plus");
		ws.setTestServiceUIFactory();
		PrintServiceRegistry.registerService(ws);
	}

	/**
	 * Relies on ./files, which main creates. An existing file is left in place, and an I/O error
	 * is only printed.
	 */
	private static void createFlagFile(String relativePath, String description)
	{
		try
		{
			File concrete = createDemoFile(relativePath);
			concrete.createNewFile();
		}

		catch (IOException ioex)
		{
			System.out.println(
				"Could not create " + description + ": " + relativePath + "\n" +
				"   ERROR: " + ioex);
		}
	}

	// =============================================================================================
	// CLASS: DemoApplication   (end)
	// =============================================================================================
}
