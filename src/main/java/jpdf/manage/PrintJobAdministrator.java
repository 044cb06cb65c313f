package jpdf.manage;

import javax.print.Doc;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.swing.RepaintManager;

import jpdf.ability.Selector;
import jpdf.attribute.FileDestinationType;

import priritec.system.utility.SystemUtility;

/**
 * Handles single printing jobs.
 *
 */
public abstract class PrintJobAdministrator {
	/**
	 * Translates javax.print job events into status text and observer notifications. Both
	 * printJobCompleted and printJobNoMoreEvents can arrive for one job, so the finished flag
	 * limits observers to a single "finished" call.
	 */
	private static class PrintJobStatusListener implements PrintJobListener {
		private final AbstractPrintJobThread thread;
		private boolean finished = false;

		private PrintJobStatusListener(AbstractPrintJobThread thread) {
			this.thread = thread;
		}

		//This event indicates that the data for a requested print job has
		//been transferred successfully from the client.
		public void printDataTransferCompleted(PrintJobEvent printJobEvent) {
			// Status only reaches the job when the event is delivered on its own
			// AbstractPrintJobThread. On any other thread, updatePrintJobStatus does nothing.
			updatePrintJobStatus(PrintJobMessenger.getDataTransferCompletedJobMsg());
		}

		//This event indicates that a requested print job has completed
		//its processing and has been successfully sent to the printer.  Note,
		//this jobCompleted() event may not mean the hardcopy has been
		//delivered by the printer.  For example, a print to file print job
		//is considered complete when the file is closed.
		public void printJobCompleted(PrintJobEvent printJobEvent) {
			finishJob(PrintJobMessenger.getCompletedJobMsg(), true);
		}

		//This event indicates that a requested print job has been canceled.
		public void printJobCanceled(PrintJobEvent printJobEvent) {
			finishJob(PrintJobMessenger.getCanceledJobMsg(), false);
		}

		//This event indicates that a requested print job could not do
		//its processing.
		public void printJobFailed(PrintJobEvent printJobEvent) {
			finishJob(PrintJobMessenger.getFailedJobMsg(), false);
		}

		//No further events will be delivered; treated as completion.
		public void printJobNoMoreEvents(PrintJobEvent printJobEvent) {
			finishJob(PrintJobMessenger.getCompletedJobMsg(), true);
		}

		//This event indicates that the print job requires attention,
		//e.g. a paper jam or an empty paper tray.
		public void printJobRequiresAttention(PrintJobEvent printJobEvent) {
			updatePrintJobStatus(PrintJobMessenger.getRequiresAttentionJobMsg());
		}

		/**
		 * The first terminal event wins. For example, canceled followed by noMoreEvents reports
		 * one finish with success false.
		 */
		private void finishJob(String msg, boolean success) {
			if (isFinished())
				return;

			updatePrintJobStatus(msg);
			thread.informObserversJobFinished(success, msg);
			markFinished();
		}

		private boolean isFinished() {
			return finished;
		}

		private void markFinished() {
			finished = true;
		}
	}

	static class PrintJobThread extends AbstractPrintJobThread {
		public PrintJobThread(String printJobTitle, Object printable,
			PrintService printService, PrintRequestAttributeSet attributeSet,
			Doc doc, PrintManager.PrintJobOptions printJobOptions) {

			super(printJobTitle, printable, printService, attributeSet, doc, printJobOptions);
			// The job thread is started before the detector is created, so the detector always
			// observes a running job.
			start();

			//Start print job deadlock detection thread if requested for this printable.
			if (deadlockSettings.selector == null || !deadlockSettings.selector.isSelected(printable))
				return;

			// If the detector fails to start, this is only reported; the job already started keeps
			// running.
			try {
				new PrintDeadlockDetector(this,
					deadlockSettings.cancellationSupported, deadlockSettings.retryEnabled, deadlockSettings.testJobSubmission,
					deadlockSettings.failureMessage);
			} catch (Throwable e) {
				reportException(e, "An error occured attempting to instantiate the Print Job Deadlock Detection Thread.",
					true, true);
			}
		}

		/**
		 * Copy constructor for resubmission. The title gains a suffix, e.g. "Report" becomes
		 * "Report - resubmit.". The old dialog is closed before the new thread starts.
		 */
		PrintJobThread(PrintJobThread printJobThread) {
			//Deadlock assumed at this point.  Resubmit with a SimpleDoc built from the original Doc.
			super(printJobThread.jobName + " - resubmit.", printJobThread.printable,
				printJobThread.printService, printJobThread.attributeSet,
				toSimpleDoc(printJobThread.doc), buildResubmitOptions(printJobThread));

			printJobThread.closeStatusDialog();
			setName(getName() + " - deadlock resubmit.");
			start();
		}

		@Override
		public void run() {
			// The current double-buffering state is captured so that the finally block restores
			// exactly what was there before.
			final RepaintManager repaintManager = RepaintManager.currentManager(null);
			boolean doubleBuffered = repaintManager.isDoubleBufferingEnabled();

			//NOTE: Job observers are informed before status dialog is shown.
			informObserversJobSubmitted(false);
			showStatusDialog();
			reportStatus(PrintJobMessenger.getStartingJobMsg());

			try {
				// The listener is added before print() so that no job event is missed.
				printJob.addPrintJobListener(new PrintJobStatusListener(this));
				//Double buffering is disabled while printing.
				if (doubleBuffered)
					repaintManager.setDoubleBufferingEnabled(false);

				printJob.print(doc, attributeSet);
			} catch (PrintException e) {
				handlePrintException(e);
			} catch (Throwable e) {
				handleThrowable(e);
			} finally {
				//Reengage double buffering if disabled above.
				if (doubleBuffered)
					repaintManager.setDoubleBufferingEnabled(true);
			}

			// Runs after success, PrintException or any other Throwable, because every exception
			// is caught above.
			closeStatusDialog();
		}

		/**
		 * Rebuilds the Doc as a SimpleDoc with no doc attributes. If reading the data or flavor
		 * throws, or SimpleDoc rejects them, the original Doc is returned unchanged.
		 */
		private static Doc toSimpleDoc(Doc doc) {
			try {
				doc = new SimpleDoc(doc.getPrintData(), doc.getDocFlavor(), null);
			} catch (Throwable t) {
				//Keep the original Doc.
			}

			return doc;
		}

		/**
		 * Only status-dialog visibility and modality carry over from the original job; every other
		 * option keeps its default.
		 */
		private static PrintManager.PrintJobOptions buildResubmitOptions(PrintJobThread printJobThread) {
			PrintManager.PrintJobOptions options = new PrintManager.PrintJobOptions();
			options.setStatusDialogDisplayed(printJobThread.getStatusDialog() != null);
			options.setStatusDialogModal(printJobThread.isStatusDialogModal());

			return options;
		}
	}

	/**
	 * Simulated job: a 3 s start plus 3 pages at 3 s each, about 12 s in total. Cancellation is
	 * checked only before each page, so it can take up to 3 s to take effect.
	 */
	private static class TestPrintJobThread extends AbstractPrintJobThread {
		public TestPrintJobThread(String printJobTitle, Object printable,
			PrintService printService, PrintRequestAttributeSet attributeSet,
			Doc doc, PrintManager.PrintJobOptions printJobOptions) {

			super(printJobTitle, printable, printService, attributeSet, doc, printJobOptions);
			start();
		}

		@Override
		public void run() {
			final String printingMsg = PrintJobMessenger.getPrintingPageMsg();
			final int pageCount = 3, sleepTimeSec = 3;
			int printingPage;
			boolean cancelled = false;

			//NOTE: Job observers are informed before status dialog is shown.
			informObserversJobSubmitted(true);
			showStatusDialog();
			reportStatus(PrintJobMessenger.getStartingJobMsg());
			SystemUtility.sleepSeconds(sleepTimeSec);

			for (int i = 0; i < pageCount; i++) {
				if (isPrintJobCancelled()) {
					cancelled = true;
					break;
				}

				printingPage = i + 1;
				reportStatus(printingMsg + printingPage);
				SystemUtility.sleepSeconds(sleepTimeSec);
			}

			closeStatusDialog();
			// Observers are told after the dialog closes. Success is reported only if no
			// cancellation was seen.
			informObserversJobFinished(!cancelled, ((cancelled) ?
				PrintJobMessenger.getCanceledJobMsg() : PrintJobMessenger.getCompletedJobMsg()));
		}
	}

	private static class DeadlockDetectionSettings {
		private Selector selector = null;
		private String failureMessage = deadlockFailureMessage;
		private boolean cancellationSupported = true, testJobSubmission = false, retryEnabled = false;
	}

	/** Submit a simulated test print job instead of the actual print job. */
	private static boolean testJobSubmission = false;
	/** Cancellation of print jobs permitted. */
	private static boolean cancellationSupported = true;
	private static final DeadlockDetectionSettings deadlockSettings = new DeadlockDetectionSettings();
	private static String deadlockFailureMessage = "The '[-N-]' Print Job failed.  Please try again.  Contact Technical Support if the problem persists.";

	private PrintJobAdministrator() {
	}

	/**
	 * If a print job is running in this {@link Thread}, its title {@link String}
	 * is returned.  Otherwise returns <b>null</b>.
	 * 
	 * @return  if a print job is running in this {@link Thread},
	 * its title {@link String} is returned.  Otherwise returns <b>null</b>.
	 */
	public static String getPrintJobTitle() {
		final Thread currentThread = Thread.currentThread();
		String title = null;

		if (currentThread instanceof AbstractPrintJobThread)
			title = ((AbstractPrintJobThread) currentThread).jobName;

		return title;
	}

	public static boolean isPrintJobCancellationSupported() {
		return cancellationSupported;
	}

	public static boolean isToSubmitTestJob() {
		return testJobSubmission;
	}

	public static void setPrintJobCancellationSupported(boolean cancellationSupported) {
		PrintJobAdministrator.cancellationSupported = cancellationSupported;
	}

	public static void setToSubmitTestJob(boolean testJobSubmission) {
		PrintJobAdministrator.testJobSubmission = testJobSubmission;
	}

	/**
	 * If a print job is running in this {@link Thread}, it is provided
	 * the passed message as a status update.
	 *
	 * @param statusMsg message that will be sent as a status update to a print job
	 * running in this {@link Thread} (if any)
	 * @see PrintJobStatusObserver
	 */
	public static void updatePrintJobStatus(String statusMsg) {
		final Thread currentThread = Thread.currentThread();

		if (currentThread instanceof AbstractPrintJobThread)
			((AbstractPrintJobThread) currentThread).reportStatus(statusMsg);
	}

	/**
	 * Has an effect only when called on a print job thread; on any other thread it does nothing.
	 */
	static void releaseCurrentJob() {
		final Thread currentThread = Thread.currentThread();

		if (currentThread instanceof AbstractPrintJobThread)
			((AbstractPrintJobThread) currentThread).cancelPrintJob();
	}

	static void closeCurrentStatusDialog() {
		final Thread currentThread = Thread.currentThread();

		if (currentThread instanceof AbstractPrintJobThread)
			((AbstractPrintJobThread) currentThread).closeStatusDialog();
	}

	static boolean isCurrentJobCancelled() {
		final Thread currentThread = Thread.currentThread();
		boolean cancelled = false;

		if (currentThread instanceof AbstractPrintJobThread)
			cancelled = ((AbstractPrintJobThread) currentThread).isPrintJobCancelled();

		return cancelled;
	}

	//A null failure message selects the default failure message.
	static void configureDeadlockDetection(Selector deadlockDetectionApprover, boolean permitCancellation, boolean testPrintJobNeeded, boolean retryJobSubmission, String initiationFailureMessage) {
		// All settings are overwritten together. A null selector turns off deadlock detection for
		// every PrintJobThread created later.
		deadlockSettings.selector = deadlockDetectionApprover;
		deadlockSettings.cancellationSupported = permitCancellation;
		deadlockSettings.testJobSubmission = testPrintJobNeeded;
		deadlockSettings.retryEnabled = retryJobSubmission;

		if (initiationFailureMessage == null)
			initiationFailureMessage = deadlockFailureMessage;

		deadlockSettings.failureMessage = initiationFailureMessage;
	}

	static AbstractPrintJobThread startPrintJob(String printJobTitle, Object printable,
		PrintService printService, PrintRequestAttributeSet attributeSet,
		Doc doc, PrintManager.PrintJobOptions printJobOptions) {

		// The test-job flag takes priority over any destination in the attributes.
		if (isToSubmitTestJob())
			return startTestPrintJob(printJobTitle, printable, printService, attributeSet, doc, printJobOptions);
		else {
			//Check if print job being sent to file.
			FileDestinationType fileDestinationType = null;
			boolean imageType = false;

			// FileDestinationType is consulted only when a Destination attribute is present.
			// Without one, the job is always a plain PrintJobThread.
			if (attributeSet.get(Destination.class) != null) {
				//Test for handled image file type.
				fileDestinationType = (FileDestinationType) attributeSet.get(FileDestinationType.class);
				imageType = ImagePrintJobThread.isHandled(fileDestinationType);
			}

			// Order matters: any type ImagePrintJobThread handles takes precedence over the PDF
			// and TIFF branches.
			if (imageType)
				return new ImagePrintJobThread(printJobTitle, printable,
					printService, attributeSet, doc, printJobOptions);
			else if (fileDestinationType == FileDestinationType.PDF_FILE) {
				return new PdfPrintJob(printJobTitle, printable,
					printService, attributeSet, doc, printJobOptions);
			} else if (fileDestinationType == FileDestinationType.TIFF_FILE) {
				return new TiffPrintJobThread(printJobTitle, printable,
					printService, attributeSet, doc, printJobOptions);
			} else {
				return new PrintJobThread(printJobTitle, printable,
					printService, attributeSet, doc, printJobOptions);
			}
		}
	}

	/**
	 * Always submits the simulated job, regardless of the testJobSubmission flag.
	 */
	static AbstractPrintJobThread startTestPrintJob(String printJobTitle, Object printable,
		PrintService printService, PrintRequestAttributeSet attributeSet,
		Doc doc, PrintManager.PrintJobOptions printJobOptions) {

		return new TestPrintJobThread(printJobTitle, printable, printService, attributeSet, doc, printJobOptions);
	}
}
