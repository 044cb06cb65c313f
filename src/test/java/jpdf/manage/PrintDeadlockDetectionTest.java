package jpdf.manage;

import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.ErrorHandler;

/**
 * A job whose first print() deadlocks with the event thread is stopped by the deadlock detector
 * and, when retry is configured, resubmitted on a new thread.
 */
public class PrintDeadlockDetectionTest {

    @Test
    public void deadlockedJobIsResubmittedWhenRetryIsConfigured() throws Exception {
        final Object lock = new Object();
        final List<Thread> printThreads = new CopyOnWriteArrayList<Thread>();
        final CountDownLatch secondThread = new CountDownLatch(1);
        final Printable printable = new Printable() {
            public int print(Graphics g, PageFormat pf, int pageIndex) {
                if (printThreads.isEmpty()) {
                    printThreads.add(Thread.currentThread());
                    // Holds the lock and waits forever, while the event thread blocks on the lock.
                    synchronized (lock) {
                        SwingUtilities.invokeLater(() -> { synchronized (lock) { } });
                        try { new CountDownLatch(1).await(); } catch (InterruptedException e) { }
                    }
                }
                if (!printThreads.contains(Thread.currentThread())) {
                    printThreads.add(Thread.currentThread());
                    secondThread.countDown();
                }
                return (pageIndex == 0) ? PAGE_EXISTS : NO_SUCH_PAGE;
            }
        };
        ErrorHandler errorHandler = BasicApplicationManager.getErrorHandler();
        // The stopped job's failure goes to the console, not to a dialog that no one closes.
        BasicApplicationManager.setErrorHandler(new BasicApplicationManager.ConsoleErrorHandler());
        PrintCustomizationFacade.configureForDeadlockDetection(o -> true, true, false, true, null);
        try {
            // The detector watches the thread that starts the job, so it is started on the EDT.
            SwingUtilities.invokeAndWait(() -> PrintManager.printPrintable(printable, null, null, null, false, false, false));
            assertTrue("print() entered on a second thread", secondThread.await(15, TimeUnit.SECONDS));
        } finally {
            PrintCustomizationFacade.configureForDeadlockDetection(null);
            BasicApplicationManager.setErrorHandler(errorHandler);
            // Without resubmission the detector shows a modal message instead.
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && PrintJobMessenger.getFailedJobMsg().equals(((JDialog) w).getTitle())) w.dispose();
                }
            });
        }
    }
}
