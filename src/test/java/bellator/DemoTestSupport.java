package bellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.utility.PrintUtility;

import priritec.system.manage.BasicApplicationManager;

import bellator.gui.DemoDriverFrame;

/**
 * What the tests of the demo window share: the window, started once as `testing displayLogPanel`
 * starts it, finding its parts, the event thread, and the PDFs that the default queue writes.
 */
public final class DemoTestSupport {

    /** Where the default CUPS queue writes its PDFs; .ci/host.sh exports it. */
    public static final File PDF_DIR = new File(System.getenv().getOrDefault("CI_PDF_OUT", "/tmp/ci-pdf"));

    private static DemoDriverFrame frame;

    private DemoTestSupport() {
    }

    /**
     * The demo window in test mode with the Log tab, built and shown once as a program embedding
     * the demo does it (DemoApplication.initializeEnvironment and createWindow).
     */
    public static synchronized DemoDriverFrame openDemoWindow() throws Exception {
        if (frame == null) {
            new File("files").mkdir();
            DemoApplication.setInTestMode(true);
            DemoApplication.setToDisplayLogPanel(true);
            DemoApplication.initializeEnvironment("metal", false, false, false);
            frame = DemoApplication.createWindow(false, false, false);
            // The log panel became the error handler; errors go to the console instead, not to
            // dialogs that no one closes.
            BasicApplicationManager.setErrorHandler(new BasicApplicationManager.ConsoleErrorHandler());
            onEdt(() -> { frame.setVisible(true); return null; });
            // As main does: from here on the demo logs to the Log tab.
            DemoApplication.setFullyInitialized();
            // The window-opened handler, which selects the first links, has run after this.
            onEdt(() -> null);
        }
        return frame;
    }

    /** Runs the task on the event thread and hands on its result or what it threw. */
    public static <T> T onEdt(final Callable<T> task) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Throwable ex) {
                failure.set(ex);
            }
        });
        if (failure.get() instanceof Error) {
            throw (Error) failure.get();
        } else if (failure.get() != null) {
            throw (Exception) failure.get();
        }
        return result.get();
    }

    public static void clickOnEdt(final AbstractButton button) throws Exception {
        onEdt(() -> { button.doClick(); return null; });
    }

    /** The components of the given type inside the container, depth first. */
    public static <T> List<T> findAll(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    public static <T> T find(Container container, Class<T> type) {
        List<T> all = findAll(container, type);
        assertTrue("no " + type.getSimpleName(), !all.isEmpty());
        return all.get(0);
    }

    /** The button with the given text or tool tip. */
    public static AbstractButton button(Container container, String text) {
        for (AbstractButton b : findAll(container, AbstractButton.class)) {
            if (text.equals(b.getText()) || text.equals(b.getToolTipText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The combo box whose first item is the given one. */
    public static JComboBox combo(Container container, Object firstItem) {
        for (JComboBox combo : findAll(container, JComboBox.class)) {
            if (combo.getItemCount() > 0 && firstItem.equals(combo.getItemAt(0))) {
                return combo;
            }
        }
        throw new AssertionError("no combo box with " + firstItem);
    }

    /** The shown dialog with the given title, or any shown dialog when the title is null. */
    public static JDialog waitForDialog(String title) throws Exception {
        for (int i = 0; i < 150; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog
                        && (title == null || title.equals(((JDialog) w).getTitle()))) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Prints every page of the printable on an image; each one must exist and have ink.
     */
    public static List<BufferedImage> printPages(Printable printable) throws Exception {
        FullyNavigableAttributeSetPrintable p = (FullyNavigableAttributeSetPrintable) printable;
        PageFormat format = PrintUtility.createPageFormat(p.getAttributeSet());
        List<BufferedImage> pages = new ArrayList<BufferedImage>();
        for (int i = 0; i < p.computePageCount(format); i++) {
            BufferedImage image = new BufferedImage(842, 842, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 842, 842);
            g.setClip(0, 0, 842, 842);
            assertEquals(Printable.PAGE_EXISTS, p.print(g, format, i));
            g.dispose();
            assertTrue("page " + i + " is blank", ink(image) > 0);
            pages.add(image);
        }
        assertTrue(!pages.isEmpty());
        return pages;
    }

    /** The number of pixels that are not white. */
    public static int ink(BufferedImage image) {
        int count = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                count += (image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF ? 1 : 0;
            }
        }
        return count;
    }

    /** The PDF with namePart in its name that the queue wrote after the given time. */
    public static File waitForPdf(long after, String namePart) throws Exception {
        for (int i = 0; i < 300; i++) {
            List<File> pdfs = pdfsSince(after, namePart);
            if (!pdfs.isEmpty() && queueIsEmpty()) {
                return pdfs.get(0);
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no PDF " + namePart + " printed in " + PDF_DIR);
    }

    /** The PDFs with namePart in their names that the queue wrote after the given time. */
    public static List<File> pdfsSince(long after, String namePart) {
        List<File> pdfs = new ArrayList<File>();
        File[] files = PDF_DIR.listFiles();
        for (File f : (files == null) ? new File[0] : files) {
            if (f.lastModified() >= after - 1000 && f.getName().endsWith(".pdf") && f.getName().contains(namePart)) {
                pdfs.add(f);
            }
        }
        return pdfs;
    }

    public static boolean queueIsEmpty() throws Exception {
        Process p = new ProcessBuilder("lpstat", "-o").start();
        boolean empty = p.getInputStream().read() < 0;
        p.waitFor();
        return empty;
    }

    public static int pdfPageCount(File pdf) throws Exception {
        Process p = new ProcessBuilder("pdfinfo", pdf.getPath()).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("Pages:")) {
                return Integer.parseInt(line.substring(6).trim());
            }
        }
        return -1;
    }
}
