package jpdf.manage;

import java.awt.print.Book;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.NumberUp;

import jpdf.ability.Titled;
import jpdf.attribute.CoverPage;
import jpdf.diagnostics.DiagnosticsDialog;
import jpdf.diagnostics.DiagnosticsManager;
import jpdf.diagnostics.JpdfDiagnosticsException;
import jpdf.diagnostics.JpdfException;
import jpdf.diagnostics.JpdfNoPrintServiceException;
import jpdf.diagnostics.JpdfUnexpectedInitializationException;
import jpdf.diagnostics.JpdfUnsupportedJreVersionException;
import jpdf.gui.PrintInfoHolder;
import jpdf.utility.PrintUtility;
import jpdf.wrap.PageUpPrintableWrapper;

import priritec.system.log.BasicLogManager;
import priritec.system.manage.BasicApplicationManager;

/**
 * The static entry point of J-PDF: it initializes the environment, holds the 
 * default print service and default print attributes, submits print jobs to 
 * the selected print service and handles exceptions.
 * <p>
 * The work is handed on: print jobs to {@link PrintJobAdministrator}, print 
 * services to {@link PrintServiceRegistry}, diagnostics to 
 * {@link DiagnosticsManager}, logging and error handling to 
 * {@link BasicApplicationManager}.
 */
public class PrintManager
{
	// //////////////////////
	// NESTED TYPES
	// /////////////////
	
	/**
	 * The options for {@link PrintManager#initializeEnvironment(EnvironmentOptions)}.
	 */
	public static class EnvironmentOptions
	{
		/** the application name written at the top of the log file */
		public String herald = null;
		/** the directory of the log file ("" or <code>null</code> for the working directory) */
		public String logFilePath = null;
		/** the base name of the log file, or <code>null</code> for no log file */
		public String logFileName = null;
		/** whether uncaught exceptions are handled (<code>System.err</code> is redirected) */
		public boolean toHandleUncaughtExceptions = false;
		/** whether handled uncaught exceptions are written to an error log file */
		public boolean toLogUncaughtExceptions = false;
		/** whether uncaught exceptions are shown to the user */
		public boolean toShowUncaughtExceptionsToUser = false;
		/** whether the print service diagnostics are run */
		public boolean toRunDiagnostics = false;
		/** whether only the quick diagnostics (of the default print service) are run */
		public boolean toRunQuickDiagnostics = false;
	}
	
	/**
	 * The options of one print job.  A new instance takes the status dialog 
	 * defaults of <code>PrintManager</code>.
	 */
	public static class PrintJobOptions
	{
		/** the observer of this job only, replacing the registered observers */
		private PrintJobObserver printJobObserver = null;
		private boolean statusDialogDisplayed = isStatusDisplayedByDefault();
		private boolean statusDialogModal = statusDialogModalByDefault;
		
		public PrintJobObserver getPrintJobObserver() {return printJobObserver;}
		
		public boolean isStatusDialogDisplayed() {return statusDialogDisplayed;}
		
		public boolean isStatusDialogModal() {return statusDialogModal;}
		
		public void setPrintJobObserver(final PrintJobObserver printJobObserver) 
		{
			this.printJobObserver = printJobObserver;
		}
		
		public void setStatusDialogDisplayed(final boolean statusDialogDisplayed) 
		{
			this.statusDialogDisplayed = statusDialogDisplayed;
		}
		
		public void setStatusDialogModal(final boolean statusDialogModal) 
		{
			this.statusDialogModal = statusDialogModal;
		}
	}
	
	/**
	 * Encloses (wraps) the <code>Printable</code> of every print job submitted 
	 * through <code>PrintManager</code>, such as to add a label to each page.
	 * 
	 * @see PrintManager#addPrintableEncloser(PrintableEncloser)
	 */
	public interface PrintableEncloser
	{
		/**
		 * Returns the <code>Printable</code> to print in place of the specified one.
		 * 
		 * @param printable the <code>Printable</code> to print
		 * @param attributes the print attributes of the job
		 * @param service the print service of the job
		 * @return the enclosing <code>Printable</code>, or <code>printable</code> itself
		 */
		Printable wrapPrintable(Printable printable, 
								PrintRequestAttributeSet attributes, 
								PrintService service);
	}
	
	// //////////////////////
	// CLASS FIELDS
	// /////////////////
	
	/** the job name of a print job whose attributes and printable name none */
	private static final String DEFAULT_JOB_NAME = "JPDF Print Job";
	/** the default print attributes; always the same instance, changed in place */
	private static final PrintRequestAttributeSet DEFAULT_ATTRIBUTES = new HashPrintRequestAttributeSet();
	/** the enclosers applied, in order, to every printable printed */
	private static final Vector ENCLOSERS = new Vector(3);
	
	private static PrintService defaultPrintService = null;
	private static PrintInfoStateObserver printInfoStateObserver = null;
	private static CoverPagePrintableFactory coverPagePrintableFactory = new DefaultCoverPagePrintable.Factory();
	private static boolean statusDisplayedByDefault = false;
	private static boolean statusDialogModalByDefault = false;
	/** the thread loading the media of a print service, if one was started */
	private static Thread mediaPreloadThread = null;
	
	static 
	{
		resetDefaultAttributeSet();
	}
	
	// //////////////////////
	// CONSTRUCTORS
	// /////////////////
	
	/**
	 * Static-only; the private constructor keeps it from being instantiated.
	 */
	private PrintManager() {}
	
	// //////////////////////
	// PUBLIC CLASS METHODS
	// /////////////////
	
	/**
	 * Adds an encloser applied to the <code>Printable</code> of every print 
	 * job submitted afterwards.  Enclosers are applied in the order added, so 
	 * the last one added encloses all others.
	 * 
	 * @param encloser the <code>PrintableEncloser</code> to add
	 */
	public static void addPrintableEncloser(final PrintableEncloser encloser) 
	{
		ENCLOSERS.add(encloser);
		return;
	}
	
	/**
	 * Closes the status dialog of the print job running in the current thread, 
	 * if any.
	 */
	public static void closeStatusDialog() 
	{
		PrintJobAdministrator.closeCurrentStatusDialog();
		return;
	}
	
	public static CoverPagePrintableFactory getCoverPagePrintableFactory() {return coverPagePrintableFactory;}
	
	/**
	 * Returns the default print attributes.  The same set is always returned: 
	 * changes to it change the defaults.
	 * 
	 * @return the default <code>PrintRequestAttributeSet</code>
	 */
	public static PrintRequestAttributeSet getDefaultPrintAttributes() {return DEFAULT_ATTRIBUTES;}
	
	/**
	 * Returns the default print service: the one last set, else the system 
	 * default as answered by {@link PrintServiceRegistry#lookupDefaultPrintService()}.
	 * 
	 * @return the default <code>PrintService</code>, or <code>null</code> if 
	 * 		   there is none
	 */
	public static synchronized PrintService getDefaultPrintService() 
	{
		if (defaultPrintService == null) defaultPrintService = PrintServiceRegistry.lookupDefaultPrintService();
		return defaultPrintService;
	}
	
	public static PrintInfoStateObserver getPrintInfoStateObserver() {return printInfoStateObserver;}
	
	/**
	 * Handles the exception: it is passed to the application's error handler 
	 * and shown to the user.
	 * 
	 * @param t the exception
	 */
	public static void handleException(final Throwable t) {handleException(t, true);}
	
	/**
	 * Handles the exception: it is passed to the application's error handler.
	 * 
	 * @param t the exception
	 * @param showDialog whether the exception is to be shown to the user
	 */
	public static void handleException(final Throwable t, final boolean showDialog) 
	{
		handleException(t, showDialog, true);
	}
	
	/**
	 * Handles the exception.  An error, or any exception to be shown, is passed 
	 * to the application's error handler (which logs it, and shows it if asked); 
	 * a warning that is not to be shown is only written to <code>System.out</code>.
	 * 
	 * @param t the exception
	 * @param showDialog whether the exception is to be shown to the user
	 * @param isError whether the exception is an error rather than a warning
	 * @see BasicApplicationManager#handleError(Throwable, boolean)
	 */
	public static void handleException(final Throwable t, 
									   final boolean showDialog, 
									   final boolean isError)
	{
		if (showDialog || isError) BasicApplicationManager.handleError(t, showDialog);
		else System.out.println("\n  >>>[PrintManager] Warning: " + t);
		return;
	}
	
	/**
	 * Initializes the J-PDF environment: logging and the handling of uncaught 
	 * exceptions, the print services found bad by earlier diagnostics are 
	 * unregistered and, if asked, the diagnostics are run.  Problems found by 
	 * the diagnostics are shown in a <code>DiagnosticsDialog</code> and thrown.
	 * 
	 * @param options the environment options
	 * @throws JpdfException a <code>JpdfDiagnosticsException</code> holding the 
	 * 		   problems found by the diagnostics, or a 
	 * 		   <code>JpdfInitializationException</code> if the environment could 
	 * 		   not be initialized
	 */
	public static void initializeEnvironment(final EnvironmentOptions options) throws JpdfException
	{
		JpdfDiagnosticsException diagException = null;
		if (!JpdfUnsupportedJreVersionException.isJreVersionSupported()) throw new JpdfUnsupportedJreVersionException();
		try
		{
			DiagnosticsManager.initialize();
			// The path must be set before the log manager is initialized, which builds the file
			// name from it.
			if (options.logFileName != null) BasicLogManager.setLogFilePath(options.logFilePath);
			BasicLogManager.setToShowUncaughtExceptionToUser(options.toShowUncaughtExceptionsToUser);
			BasicApplicationManager.initialize(options.herald, 
											   options.logFileName, 
											   null, 
											   options.toHandleUncaughtExceptions, 
											   options.toLogUncaughtExceptions, 
											   true);
			DiagnosticsManager.unregisterBadPrintServices();
		}
		catch (Throwable t) {throw new JpdfUnexpectedInitializationException(t);}
		if (!options.toRunDiagnostics) return;
		diagException = (options.toRunQuickDiagnostics ? DiagnosticsManager.runQuickDiagnostics() 
													   : DiagnosticsManager.runDiagnostics());
		// null means no problems were found.
		if (diagException == null) return;
		new DiagnosticsDialog(diagException, diagException.getTitle(), null, null);
		throw diagException;
	}
	
	/**
	 * Returns whether the print job running in the current thread, if any, 
	 * has been cancelled.
	 * 
	 * @return whether the current print job has been cancelled
	 */
	public static boolean isPrintJobCancelled() {return PrintJobAdministrator.isCurrentJobCancelled();}
	
	public static boolean isStatusDisplayedByDefault() {return statusDisplayedByDefault;}
	
	/**
	 * Loads the specified attributes into the default print attributes.
	 * 
	 * @param attributes the attributes to load
	 * @param toReset whether the defaults are first reset, so that categories 
	 * 				  missing from <code>attributes</code> take their reset values 
	 * 				  rather than their current ones
	 */
	public static void loadDefaultPrintAttributes(final PrintRequestAttributeSet attributes, 
												  final boolean toReset)
	{
		if (toReset) resetDefaultAttributeSet();
		DEFAULT_ATTRIBUTES.addAll(attributes);
		return;
	}
	
	/**
	 * Loads the supported media of the print service on a new thread, since a 
	 * print service can take long to answer them.  The answers are kept by the 
	 * print service.
	 * 
	 * @param service the print service (nothing is loaded if <code>null</code>)
	 * @see #waitForMediaPreload()
	 */
	public static synchronized void preloadPrintServiceMediaOnThread(final PrintService service) 
	{
		if (service == null) return;
		mediaPreloadThread = new Thread("JPDF Media Preload") 
		{
			@Override
			public void run() 
			{
				try {service.getSupportedAttributeValues(Media.class, null, null);}
				catch (Throwable t) {handleException(t, false, false);}
			}
		};
		mediaPreloadThread.setDaemon(true);
		mediaPreloadThread.start();
		return;
	}
	
	/**
	 * Prints the <code>Printable</code> to the default print service.
	 * 
	 * @param printable the <code>Printable</code> to print
	 * @param attributes the print attributes (<code>null</code> for the defaults)
	 */
	public static void printPrintable(final Printable printable, 
									  final PrintRequestAttributeSet attributes)
	{
		printPrintable(printable, attributes, null, null, false, isStatusDisplayedByDefault(), false);
		return;
	}
	
	/**
	 * Prints the <code>Printable</code> to the print service selected in the 
	 * <code>PrintInfoHolder</code>, with its attributes.
	 * 
	 * @param printable the <code>Printable</code> to print
	 * @param infoHolder the print service and print attributes, as chosen in a dialog
	 * @param toUpdateDefaults whether the print service becomes the default print service
	 */
	public static void printPrintable(final Printable printable, 
									  final PrintInfoHolder infoHolder,
									  final boolean toUpdateDefaults)
	{
		final PrintService service = infoHolder.getSelectedPrintService();
		if (toUpdateDefaults && (service != null)) setDefaultPrintService(service);
		printPrintable(printable, infoHolder.getAttributeSet(), service, null, false, isStatusDisplayedByDefault(), false, 
					   infoHolder.getDocFlavor());
		return;
	}
	
	/**
	 * Submits a print job for the <code>Printable</code>.  The enclosers are 
	 * applied, a cover page is added if the attributes ask for one, and the 
	 * job is handed to {@link PrintJobAdministrator}, which runs it on its own 
	 * thread and tells the observers.
	 * 
	 * @param printable the <code>Printable</code> to print
	 * @param attributes the print attributes (<code>null</code> for the defaults)
	 * @param service the print service (<code>null</code> for the default print service)
	 * @param jobObserver the observer of this job only (<code>null</code> for the 
	 * 					  registered observers)
	 * @param showPrintDialog whether the user first chooses the print service and 
	 * 						  attributes in a print dialog
	 * @param showStatusDialog whether a status dialog is shown while the job runs
	 * @param waitForJob whether to return only when the job has finished
	 */
	public static void printPrintable(final Printable printable, 
									  final PrintRequestAttributeSet attributes,
									  final PrintService service,
									  final PrintJobObserver jobObserver,
									  final boolean showPrintDialog,
									  final boolean showStatusDialog,
									  final boolean waitForJob)
	{
		printPrintable(printable, attributes, service, jobObserver, showPrintDialog, showStatusDialog, waitForJob, 
					   DocFlavor.SERVICE_FORMATTED.PRINTABLE);
		return;
	}
	
	/**
	 * Submits a print job as above; a <code>Printable</code> that is also a 
	 * <code>Pageable</code>, given with the <code>PAGEABLE</code> flavor, prints 
	 * each page with the pageable's own page format.
	 */
	private static void printPrintable(Printable printable, 
									   final PrintRequestAttributeSet attributes,
									   PrintService service,
									   final PrintJobObserver jobObserver,
									   final boolean showPrintDialog,
									   final boolean showStatusDialog,
									   final boolean waitForJob,
									   final DocFlavor docFlavor)
	{
		// A copy, so that changes made later to the caller's set don't reach the running job.
		PrintRequestAttributeSet jobAttributes = 
			new HashPrintRequestAttributeSet((attributes == null) ? getDefaultPrintAttributes() : attributes);
		Object document = null;
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		final PrintJobOptions options = new PrintJobOptions();
		AbstractPrintJobThread thread = null;
		String jobName = null;
		if (service == null) service = getDefaultPrintService();
		if (showPrintDialog) 
		{
			service = ServiceUI.printDialog(null, 50, 50, 
											PrintServiceRegistry.lookupPrintServices(flavor, null), 
											service, flavor, jobAttributes);
			// A cancelled dialog prints nothing.
			if (service == null) return;
		}
		if (service == null) 
		{
			handleException(new JpdfNoPrintServiceException());
			return;
		}
		// The job takes its name from a JobName attribute, else from a titled printable.
		final JobName jobNameAttribute = (JobName)jobAttributes.get(JobName.class);
		if (jobNameAttribute != null) jobName = jobNameAttribute.getValue();
		else 
		{
			if (printable instanceof Titled) jobName = ((Titled)printable).getTitle();
			if (jobName == null) jobName = DEFAULT_JOB_NAME;
			jobAttributes.add(new JobName(jobName, null));
		}
		final Pageable pageable = (DocFlavor.SERVICE_FORMATTED.PAGEABLE.equals(docFlavor) && (printable instanceof Pageable)) 
			? (Pageable)printable : null;
		for (int i = 0; i < ENCLOSERS.size(); i++) 
		{
			printable = ((PrintableEncloser)ENCLOSERS.elementAt(i)).wrapPrintable(printable, jobAttributes, service);
		}
		final NumberUp numberUp = (NumberUp)jobAttributes.get(NumberUp.class);
		if ((numberUp != null) && (numberUp.getValue() > 1)) 
		{
			final PageUpPrintableWrapper pageUpWrapper = 
				new PageUpPrintableWrapper(printable, jobAttributes, numberUp.getValue());
			// The sheets take the wrapper's orientation and margins.
			jobAttributes = pageUpWrapper.getPhysicalAttributeSet();
			printable = pageUpWrapper;
		}
		else if (pageable != null) 
		{
			final Book book = new Book();
			for (int i = 0; i < pageable.getNumberOfPages(); i++) book.append(printable, pageable.getPageFormat(i));
			document = book;
			flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
		}
		if (document == null) document = printable;
		if ((coverPagePrintableFactory != null) && CoverPage.isToPrintCoverPage(jobAttributes)) 
		{
			final CoverPagePrintableWrapper coverWrapper = 
				new CoverPagePrintableWrapper(coverPagePrintableFactory.buildCoverPagePrintable(jobName, printable, 
																							  jobAttributes, service),
											  printable, jobAttributes);
			// The wrapper's attributes have the page ranges moved by the cover page.
			jobAttributes = coverWrapper.getPrintAttributeSet();
			document = coverWrapper;
			flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
		}
		options.setPrintJobObserver(jobObserver);
		options.setStatusDialogDisplayed(showStatusDialog);
		thread = PrintJobAdministrator.startPrintJob(jobName, document, service, jobAttributes, 
													 new SimpleDoc(document, flavor, null), options);
		if (waitForJob) 
		{
			try {thread.join();}
			catch (InterruptedException e) 
			{
				handleException(e, false, false);
				Thread.currentThread().interrupt();
			}
		}
		return;
	}
	
	/**
	 * Resets the default print attributes to the J-PDF defaults: the default 
	 * media size, portrait orientation and default margins.
	 * 
	 * @see PrintUtility#addDefaultPageFormatAttributes(javax.print.attribute.AttributeSet)
	 */
	public static void resetDefaultAttributeSet() 
	{
		DEFAULT_ATTRIBUTES.clear();
		PrintUtility.addDefaultPageFormatAttributes(DEFAULT_ATTRIBUTES);
		return;
	}
	
	public static void setCoverPagePrintableFactory(final CoverPagePrintableFactory factory) 
	{
		coverPagePrintableFactory = factory;
	}
	
	/**
	 * Replaces the default print attributes with the specified ones.
	 * 
	 * @param attributes the new default attributes
	 */
	public static void setDefaultPrintAttributes(final PrintRequestAttributeSet attributes) 
	{
		// The set itself stays the same instance, since others hold on to it.
		if (attributes == DEFAULT_ATTRIBUTES) return;
		DEFAULT_ATTRIBUTES.clear();
		DEFAULT_ATTRIBUTES.addAll(attributes);
		return;
	}
	
	/**
	 * Sets the default print service and tells the 
	 * <code>PrintInfoStateObserver</code>, if any.
	 * 
	 * @param service the new default print service
	 */
	public static void setDefaultPrintService(final PrintService service) 
	{
		synchronized (PrintManager.class) {defaultPrintService = service;}
		if ((printInfoStateObserver != null) && (service != null)) printInfoStateObserver.defaultedPrintService(service);
		return;
	}
	
	public static void setPrintInfoStateObserver(final PrintInfoStateObserver observer) 
	{
		printInfoStateObserver = observer;
	}
	
	public static void setStatusDialogModalByDefault(final boolean statusDialogModal) 
	{
		statusDialogModalByDefault = statusDialogModal;
	}
	
	public static void setStatusDisplayedByDefault(final boolean statusDisplayed) 
	{
		statusDisplayedByDefault = statusDisplayed;
	}
	
	/**
	 * Returns when the media preload started by 
	 * {@link #preloadPrintServiceMediaOnThread(PrintService)}, if any, has finished.
	 */
	public static void waitForMediaPreload() 
	{
		Thread thread = null;
		synchronized (PrintManager.class) {thread = mediaPreloadThread;}
		if (thread == null) return;
		try {thread.join();}
		catch (InterruptedException e) {handleException(e, false, false);}
		return;
	}
}
