package jpdf.manage;

import java.awt.EventQueue;

import javax.swing.SwingUtilities;

import jpdf.printer.AbstractPrinter;

import priritec.gui.manage.MessageDisplay;
import priritec.system.utility.SystemUtility;

/**
 * This thread detects a deadlock between the AWT Thread and the Print Job
 * thread and kills the print job.
 *
 */
class PrintDeadlockDetector extends Thread {

  private final PrintJobAdministrator.PrintJobThread printJobThread;
  private final Thread awtThread;
  private final String deadlockMessage;
  private final boolean showMessageOnDeadlock;
  private final boolean allowResubmission;
  private final boolean loggingEnabled;

  /**
   * Constructor.
   */
  public PrintDeadlockDetector(PrintJobAdministrator.PrintJobThread printJobThread, boolean showMessageOnDeadlock, boolean allowResubmission, boolean enableLogging, String deadlockMessage) {
    //
    // This must be called on the AWT Event Dispatch Thread.
    //
    super("Print Job Deadlock Detection Thread");

    // The calling thread is recorded as the AWT thread to watch, so it must be the Event Dispatch
    // Thread.
    if (!EventQueue.isDispatchThread()) {
      throw new IllegalArgumentException("The current thread is not the AWT Event Dispatch Thread: " + Thread.currentThread());
    }
    //
    // Supply a default message when a message is to be shown.
    //
    if (showMessageOnDeadlock) {
      // The message is defaulted only when it will be shown; otherwise it may stay null.
      if (deadlockMessage == null) {
        deadlockMessage = "Print Job thread deadlock detected.";
      }
    }

    this.awtThread = Thread.currentThread();
    this.printJobThread = printJobThread;
    this.deadlockMessage = deadlockMessage;
    this.showMessageOnDeadlock = showMessageOnDeadlock;
    this.allowResubmission = allowResubmission;
    this.loggingEnabled = enableLogging;

    if (!printJobThread.isAlive()) {
      //
      // The producer thread has not been started yet.  Give it a moment to start.
      //
      SystemUtility.sleepMillis(100);
    }
    // The detector starts itself, so callers must not call start() again.
    start();
  }

  @Override
  public void run() {

    PrintJobAdministrator.PrintJobThread contextPrintJobThread = this.printJobThread;

    Thread.State theAwtThreadState = null;
    Thread.State thePrintThreadState = null;
    boolean isDeadlockDetected = false;
    int loopCount = 0;
    int submitCount = 0;
    int maxPrintJobThreadStartCount = 0;

    // With resubmission allowed the job is rerun at most once; otherwise it is stopped and
    // abandoned at the first deadlock.
    if (this.allowResubmission) {
      maxPrintJobThreadStartCount = 1;
    }
    if (this.loggingEnabled) {
      System.out.println("\n[PrintDeadlockDetectionThread] - start.");
    }
    //
    // The thread will eventually exit.
    //
    while (contextPrintJobThread.isAlive()) {
      theAwtThreadState = this.awtThread.getState();
      thePrintThreadState = contextPrintJobThread.getState();
      // Counted as a deadlock when, at the same poll, the AWT thread is BLOCKED and the print
      // thread is BLOCKED or WAITING.
      isDeadlockDetected = (theAwtThreadState == Thread.State.BLOCKED && (thePrintThreadState == Thread.State.BLOCKED || thePrintThreadState == Thread.State.WAITING));

      if (isDeadlockDetected) {
        if (this.loggingEnabled) {
          System.out.println("[PrintDeadlockDetectionThread] - DEADLOCK detected."
              + "\n    theAwtThreadState: " + theAwtThreadState
              + "\n    thePrintThreadState: " + thePrintThreadState
              + "\n    Is Alive: " + contextPrintJobThread.isAlive());
        }
        //
        // Cancel and stop the Print Job Thread.
        //
        contextPrintJobThread.cancelPrintJob();
        contextPrintJobThread.stop();

        if (this.loggingEnabled) {
          System.out.println("[PrintDeadlockDetectionThread] - Print Job Stopped.");
        }
        //
        // Resubmit the print job only while resubmissions remain; otherwise give up.
        //
        if (submitCount >= maxPrintJobThreadStartCount) {
          if (this.showMessageOnDeadlock) {
            showDeadlockMessage();
          }
          break;
        }
        //
        // Wait, then rerun the print job on a new thread.
        //
        SystemUtility.sleepMillis(2000);

        if (this.loggingEnabled) {
          System.out.println("[PrintDeadlockDetectionThread] - Resubmitting Print Job.");
        }
        // The replacement thread is built from the stopped one, and the loop watches it from here
        // on.
        contextPrintJobThread = new PrintJobAdministrator.PrintJobThread(contextPrintJobThread);
        submitCount++;
        // Restarts the polling window for the resubmitted job.
        loopCount = 0;

        if (this.loggingEnabled) {
          System.out.println("[PrintDeadlockDetectionThread] - New Print Job submitted."
              + "\n    Is Alive: " + contextPrintJobThread.isAlive());
        }
      }
      SystemUtility.sleepMillis(200);
      loopCount++;

      // 250 polls of 200 ms is roughly 50 seconds per job. After that the detector stops watching
      // even if the job is still alive.
      if (loopCount > 250) {
        break;
      }
    }
    if (this.loggingEnabled) {
      System.out.println("[PrintDeadlockDetectionThread] - exit.  Detection loop count: " + loopCount);
    }
  }


  private void showDeadlockMessage() {
    //
    // Display an informational message to the user on the AWT thread.
    //
    Runnable target = new Runnable() {
      public void run() {

        // Uses the original job's name, even after a resubmission.
        String jobName = PrintDeadlockDetector.this.printJobThread.getJobName();
        String title = PrintJobMessenger.getFailedJobMsg();
        String message = AbstractPrinter.replaceNameMarker(PrintDeadlockDetector.this.deadlockMessage, jobName);

        MessageDisplay.showMessage(title, message, true);
      }
    };
    //
    SwingUtilities.invokeLater(target);
  }

}
