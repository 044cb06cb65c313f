package jpdf.manage;

import java.awt.print.PrinterAbortException;
import java.net.URI;
import java.util.Vector;

import javax.print.CancelablePrintJob;
import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.JobName;

import jpdf.diagnostics.JpdfPrintJobCancellationException;
import jpdf.diagnostics.JpdfPrintJobException;

/**
 * Abstract super-class of inner classes for invoking <code>Thread</code>s for 
 * executing print jobs.
 */
public abstract class AbstractPrintJobThread extends Thread
{
	/** name of the print job */
	final String jobName;
	/** the <code>Printable</code> or <code>Pageable</code> object to print */
	final Object printable;
	/** print service to be invoked by this <code>PrintJobThread</code> */
	final PrintService printService;
	/** Java print subsystem attributes for the print job request */
	final PrintRequestAttributeSet attributeSet;
	/** the <code>Doc</code> wrapper for the printable object to print */
	final Doc doc;
	/** the job submitter created from the specified print service */
	final DocPrintJob printJob;
	/** whether the print job/thread has been cancelled */
	private boolean cancelled = false;
	/* the status dialog used to display status messages for this job/thread (may be null) */
	private final PrintJobStatusDialog statusDialog;
	/** the single/unique observer of print job events */
	private final PrintJobObserver jobObserver;
	/* JPDF's list of PrintJobObservers */
	private static final Vector jobObservers = new Vector(3);
	/* JPDF's list of PrintJobStatusObservers */
	private static final Vector statusObservers = new Vector(3);
	
	/**
	 * Creates a non-daemon <code>PrintJobThread</code> with the specified 
	 * name, <code>Printable</code>, <code>PrintService</code>, 
	 * <code>PrintRequestAttributeSet</code>, <code>Doc</code> and 
	 * <code>PrintJobOptions</code>. The <code>DocPrintJob</code> is created
	 * from the print service.
	 * 
	 * @param jobName name of the print job 
	 * @param printable the <code>Printable</code> or <code>Pageable</code> object to print
	 * @param printService the <code>PrintService</code> to be invoked
	 * 					   (must be non-<code>null</code>)
	 * @param attributeSet the Java print subsystem attributes for the print job request
	 * @param doc the <code>Doc</code> for the thread 
	 * @param options the options for this print job (must be non-<code>null</code>)
	 * @see #jobName
	 * @see #printJob
	 * @see #cancelled
	 * @exception NullPointerException if 
	 * 				<code>printService == null || options == null</code>
	 */
	AbstractPrintJobThread(final String jobName, 
						   final Object printable, 
			               final PrintService printService, 
						   final PrintRequestAttributeSet attributeSet, 
						   final Doc doc,
						   final PrintManager.PrintJobOptions options)
	{
		// Every job thread gets the same thread name. The job's own name is kept in jobName
		// instead.
		super("JPDF Print Job");	
		this.jobName = jobName;	
		this.printable = printable;
		this.printService = printService;
		this.attributeSet = attributeSet;
		this.doc = doc;
		// The service must be non-null, or this throws NullPointerException. The DocPrintJob is
		// created once here and reused by cancelPrintJob.
		this.printJob = this.printService.createPrintJob();
		// A null options object throws NullPointerException here.
		jobObserver = options.getPrintJobObserver();
		// Stays null when no status dialog is wanted. Every dialog method below checks for null
		// first.
		statusDialog = (options.isStatusDialogDisplayed()  ? buildStatusDialog(options.isStatusDialogModal()) : null);		
	}
	
	/** 
	 * Returns the name used to identify the print job being processed. 
	 * If a <code>JobName</code> was set for this print job then the 
	 * value of this attribute is returned, otherwise the name supplied 
	 * to the constructor.
	 * 
	 * @return the name used to identify the print job being processed
	 */
	public String getJobName() 
	{
		// A JobName attribute takes precedence over the constructor name. toString and the
		// observer calls still use the jobName field.
		final JobName name = (JobName)attributeSet.get(JobName.class);
		return ((name == null) ? jobName : name.getValue());
	}
	
	/** 
	 * Returns the print service used to process the print job. 
	 * 
	 * @return the print service used to process this print job
	 */
	public PrintService getJobPrintService() {return printService;}

	/**
	 * Returns a <code>PrintRequestAttribute</code> attribute associated with the 
	 * print job being processed that is an instance of the specified class.
	 * <p>
	 * If no attribute of the given category is available, or the class is 
	 * <code>null</code> or not a <code>PrintRequestAttribute</code>, 
	 * <code>null</code> is returned.
	 * 
	 * @param clazz the <code>PrintRequestAttribute</code> class
	 * @return the specified <code>PrintRequestAttribute</code>, otherwise
	 *         <code>null</code> if no such attribute exists
	 */
	public PrintRequestAttribute getPrintAttribute(final Class clazz)
	{
		if (clazz == null) return null;
		// A class that is not a PrintRequestAttribute gives null instead of reaching the attribute
		// set lookup.
		if (!(PrintRequestAttribute.class.isAssignableFrom(clazz))) return null;		
		return (PrintRequestAttribute)attributeSet.get(clazz);
	}	
	
	/** 
	 * Returns whether the print job has been cancelled or not.
	 * 
	 * @return whether the print job has been cancelled or not
	 */
	public boolean isPrintJobCancelled() {return cancelled;}
	
	/**
	 * Returns the class and job name associated with this <code>PrintJobThread</code>.
	 * 
	 * @return the class and job name associated with this <code>PrintJobThread</code>
	 */
	@Override
	public String toString() {return (getClass().getName() + " [" + jobName + "]");}	

	/**
	 * Adds a <code>PrintJobObserver</code> to J-PDF's general observer list, the 
	 * <code>Vector</code> containing all the <code>PrintJobObserver</code>s 
	 * regularly notified of print job events.
	 * 
	 * @param jobObserver the <code>PrintJobObserver</code> to add to J-PDF's general observer list
	 * @see #jobObservers
	 * @see #addStatusObserver(PrintJobStatusObserver)
	 */
	static void registerJobObserver(final PrintJobObserver jobObserver) 
	{
		// Duplicates are not checked, so an observer registered twice is notified twice.
		jobObservers.add(jobObserver);
	}
	
	/**
	 * Adds a <code>PrintJobStatusObserver</code> to J-PDF's general observer list, 
	 * the <code>Vector</code> containing all the <code>PrintJobStatusObserver<code>s 
	 * regularly notified of print job status events.
	 * 
	 * @param statusObserver the <code>PrintJobStatusObserver</code> to add to 
	 * 						 J-PDF's general observer list
	 * @see #statusObservers
	 * @see #addJobObserver(PrintJobObserver)
	 */
	static void registerStatusObserver(final PrintJobStatusObserver statusObserver) 
	{
		// Duplicates are not checked, so an observer registered twice gets each message twice.
		statusObservers.add(statusObserver);
	}
	
	/**
	 * Marks this print job as cancelled, closes its status dialog and, if the
	 * <code>DocPrintJob</code> is cancelable and cancellation is supported,
	 * cancels the <code>DocPrintJob</code>.
	 * 
	 * @see #cancelled
	 */
	synchronized void cancelPrintJob()
	{
		// Cancellation runs at most once, so later calls do nothing. The method is synchronized so
		// that two threads cannot both pass this check.
		if (!cancelled) 
		{
			cancelled = true;
			// The dialog is closed even when the underlying job cannot be cancelled.
			closeStatusDialog();
			// Cancellation only stops the job itself when the job is a CancelablePrintJob and
			// cancellation is supported. Otherwise only the flag is set and the dialog closed.
			if ((printJob instanceof CancelablePrintJob) &&
				PrintJobAdministrator.isPrintJobCancellationSupported()) 
			{
				try {((CancelablePrintJob)(printJob)).cancel();}
				catch (PrintException e)
				{
					// A failed cancel is reported rather than thrown, and the job stays marked as
					// cancelled.
					PrintManager.handleException(new JpdfPrintJobCancellationException(this, e), false, false);
				}
			}
		}
		return;
	}
	
	/** 
	 * Closes this <code>PrintJobThread</code>'s 
	 * <code>PrintJobStatusDialog</code> (if used).
	 * 
	 * @see #statusDialog
	 */
	void closeStatusDialog() 
	{
		if (statusDialog != null) statusDialog.remove();
		return;
	}
	
	/** 
	 * Makes this <code>PrintJobThread</code>'s 
	 * <code>PrintJobStatusDialog</code> visible (if used and not already showing).
	 * 
	 * @see #closeStatusDialog()
	 * @see #statusDialog
	 */
	void showStatusDialog() 
	{
		// The dialog is only shown if it is not already visible, so repeated calls do not reopen
		// it.
		if ((statusDialog != null) && !statusDialog.isShowing()) statusDialog.showOnThreadIfModal();
		return;
	}
	
	/**
	 * Returns the <code>PrintJobStatusDialog</code> for this 
	 * <code>PrintJobThread</code>.
	 * 
	 * @return the <code>PrintJobStatusDialog</code> for this 
	 * 		   <code>PrintJobThread</code> (may be <code>null</code>)
	 */
	PrintJobStatusDialog getStatusDialog() {return statusDialog;}
	
	/**
	 * Handles the <code>PrintException</code> using 
	 * <code>handleThrowable()</code> unless it was caused by a 
	 * <code>PrinterAbortException</code> and the print job was cancelled.  
	 * 
	 * @param e the thrown <code>PrintException</code>
	 */
	void handlePrintException(final PrintException e)
	{
		boolean toDisplay = true;
		final Throwable temp = e.getCause();
		// An abort caused by our own cancellation is expected and is not shown. Any other
		// PrintException is always handled.
		if (temp instanceof PrinterAbortException) toDisplay = !isPrintJobCancelled();
		if (toDisplay) handleThrowable(e);
		return;
	}
	
	/**
	 * Handles the <code>Throwable</code> using <code>reportException()</code> 
	 * with the <code>showDialog</code> flag to <code>true</code>.
	 * 
	 * @param t the thrown <code>Throwable</code>
	 */
	void handleThrowable(final Throwable t) {reportException(t, null, false, true);}

	/**
	 * Wraps the <code>Throwable</code> in a <code>JpdfPrintJobException</code>
	 * and passes it to <code>PrintManager.handleException()</code>.
	 * 
	 * @param t the <code>Throwable</code> to handle
	 * @param msg supplemental information to append to the <CODE>Throwable</CODE>'s
	 *            message (<CODE>null</CODE> if no such information)
	 * @param warning whether the exception represents only a warning rather
	 *                than an error
	 * @param showDialog whether the exception is to be shown in a dialog
	 */
    void reportException(final Throwable t, 
    					 final String msg, 
    					 final boolean warning,
    					 final boolean showDialog)
    {
        // A warning is passed with false as the third handleException argument; an error is passed
        // with true.
        final JpdfPrintJobException exception = new JpdfPrintJobException(this, t, msg, warning);		
		PrintManager.handleException(exception, showDialog, !warning);
		return;
    }

	/**
	 * Informs this job's own <code>PrintJobObserver</code>, if set, or else all 
	 * <code>PrintJobObserver</code>s registered with J-PDF's general observer 
	 * list, of a J-PDF print job which has just finished (successfully or not).
	 * 
	 * @param isSuccessful whether the print job completed sucessfully
	 * @param msg status message for the print job
	 * @see #informObserversJobSubmitted(boolean)
	 */
	void informObserversJobFinished(final boolean isSuccessful, final String msg)
	{
		PrintJobObserver observer = null;
		int observers = 0;
		int i = 0;		
		URI uri = null;
		// The size is read once, so an observer added during this notification is not called this
		// time.
		observers = jobObservers.size();
		final Destination dest = (Destination)attributeSet.get(Destination.class);
		// uri stays null when no Destination attribute is set.
		if (dest != null) uri = dest.getURI();
		// A job-specific observer replaces the global list entirely. The registered observers are
		// then not told about this job.
		if (jobObserver != null) 
		{
			jobObserver.finishedPrintJob(printService, uri, jobName, isSuccessful, msg);
		}
		else
		{
			while (i < observers)
			{
				observer = (PrintJobObserver)jobObservers.elementAt(i++);
				observer.finishedPrintJob(printService, uri, jobName, isSuccessful, msg);
			}
		}
		return;
	}
	
	/**
	 * Informs this job's own <code>PrintJobObserver</code>, if set, or else all 
	 * <code>PrintJobObserver</code>s registered with J-PDF's general observer 
	 * list, of a J-PDF print job which has just been submitted.
	 * 
	 * @param isVerificationJob <code>true</code> if not a real print job and <code>false</code> if it is
	 * @see #informObserversJobFinished(boolean, String)
	 */
	void informObserversJobSubmitted(final boolean isVerificationJob)
	{
		PrintJobObserver observer = null;
		int observers = 0;
		int i = 0;		
		URI uri = null;
		// The size is read once, so an observer added during this notification is not called this
		// time.
		observers = jobObservers.size();
		final Destination dest = (Destination)attributeSet.get(Destination.class);
		if (dest != null) uri = dest.getURI();
		// As with the finished event, a job-specific observer replaces the global list.
		if (jobObserver != null) 
		{
			jobObserver.submittedPrintJob(printService, uri, jobName, isVerificationJob);
		}
		else
		{
			while (i < observers)
			{   
				observer = (PrintJobObserver)jobObservers.elementAt(i++);
				observer.submittedPrintJob(printService, uri, jobName, isVerificationJob);
			}			
		}
		return;
	}
	
	/**
	 * Returns whether this <code>PrintJobThread</code>'s 
	 * <code>PrintJobStatusDialog</code> is modal.
	 * 
	 * @return whether this <code>PrintJobThread</code>'s 
	 * 		   <code>PrintJobStatusDialog</code> is modal
	 */
	boolean isStatusDialogModal()
	{
		if (statusDialog == null) return false;
		return statusDialog.isModal();
	}
	
	/**
	 * Adds the specified observer of J-PDF print jobs to the <code>Vector</code> 
	 * of <code>PrintJobObservers</code> that are regularly notified of J-PDF
	 * print job events.
	 * 
	 * @param observer the observer of J-PDF print jobs to add to <code>jobObservers</code>
	 * @return <code>true</code> as specified by <code>Collection.add()</code>
	 * @see #jobObservers
	 * @see #addStatusObserver(PrintJobStatusObserver)
	 */	
	static boolean addJobObserver(final PrintJobObserver observer) {return jobObservers.add(observer);}
	
	/**
	 * Adds the specified observer of J-PDF print job status messages to the 
	 * <code>Vector</code> of <code>PrintJobStatusObservers</code> that are 
	 * regularly notified of J-PDF print job status messages.
	 * 
	 * @param observer the observer of J-PDF print job status messages to add to <code>statusObservers</code>
	 * @return <code>true</code> as specified by <code>Collection.add()</code>
	 * @see #statusObservers
	 * @see #addJobObserver(PrintJobObserver)
	 */	
	static boolean addStatusObserver(final PrintJobStatusObserver observer) {return statusObservers.add(observer);}
	
	/**
	 * Removes the specified observer of J-PDF print jobs from <code>jobObservers</code>.
	 * 
	 * @param observer the observer of J-PDF print jobs to remove
	 * @return <code>true</code> if it was registered, as specified by <code>Collection.remove()</code>
	 */	
	static boolean unregisterJobObserver(final PrintJobObserver observer) {return jobObservers.remove(observer);}
	
	/**
	 * Removes the specified observer of J-PDF print job status messages from <code>statusObservers</code>.
	 * 
	 * @param observer the observer of J-PDF print job status messages to remove
	 * @return <code>true</code> if it was registered, as specified by <code>Collection.remove()</code>
	 */	
	static boolean unregisterStatusObserver(final PrintJobStatusObserver observer) {return statusObservers.remove(observer);}
	
	/**
	 * Displays the status message in this job's status dialog (if used) and
	 * informs all <code>PrintJobStatusObserver</code>s registered with J-PDF's 
	 * general observer list of it.
	 * 
	 * @param msg the J-PDF print job status message issued
	 */
	void reportStatus(final String msg)
	{
		PrintJobStatusDialog dialog = null;
		dialog = getStatusDialog();
		// The dialog is updated first. The global status observers are then always notified, even
		// when the job has its own PrintJobObserver.
		if (dialog != null) dialog.displayProgressMessage(msg);		
		PrintJobStatusObserver observer = null;
		final int observers = statusObservers.size();
		for (int i = 0; i < observers; i++)
		{
			observer = (PrintJobStatusObserver)statusObservers.elementAt(i);
			observer.statussedPrintJob(jobName, msg);
		}
		return;
	}

	/* builds the status dialog for this job, modal or not */
	private PrintJobStatusDialog buildStatusDialog(final boolean isModal)
	{
		// This runs last in the constructor and passes this. All other fields are assigned by
		// then, but statusDialog is still null while the dialog is built.
		return new PrintJobStatusDialog(this, isModal, false, true);
	}
}
