/*
 * Checks the demo's start and saved state by running Session as the main class of a DemoProcess,
 * so each run is a fresh JVM that shares one working directory with the runs before it. Session
 * prints tagged lines (SIZE, TABS, COLOR, LANGUAGE, ORIENTATION, PRINTERS) about the started
 * window, may change settings, and closes the frame. The tests match those lines in the captured
 * output, and settings saved when one run closes are checked at the start of the next.
 */
package bellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;

import bellator.DemoCommandLineTest.DemoProcess;
import bellator.gui.DemoDriverFrame;

/**
 * Starting the demo window, closing it, and the settings kept in ./files/bellator.state between
 * two runs.
 */
public class DemoStartTest {

    /**
     * One run of the demo in its own JVM: main builds the window, then this prints what the
     * window shows, changes settings when asked, and closes the window, which saves the state
     * and exits.
     */
    public static class Session {
        public static void main(final String[] args) throws Exception {
            // The first argument is Session's mode word, and the rest, possibly none, go to the
            // demo; its main must return once the window exists.
            DemoApplication.main(Arrays.copyOfRange(args, 1, args.length));
            // invokeAndWait runs the checks on the event thread after events that the start
            // already queued, and it blocks main until the window is closed.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    DemoDriverFrame frame = DemoDriverFrame.getInstance();
                    System.out.println("SIZE " + frame.getWidth() + "x" + frame.getHeight());
                    // Each title is preceded by a bar, and the tests match the trailing line break
                    // to tell which tab comes last.
                    System.out.println("TABS" + tabTitles(frame));
                    System.out.println("COLOR " + frame.getSampleComponentPanel().getPopupColor());
                    System.out.println("LANGUAGE " + frame.DIALOG_OPTIONS_PANEL.getLanguage());
                    System.out.println("ORIENTATION " + PrintManager.getDefaultPrintAttributes().get(OrientationRequested.class));
                    System.out.println("PRINTERS " + PrintServiceRegistry.lookupPrintServices(null, null).length);
                    // Only change alters settings. Any other word, keep in these tests, sets the
                    // Dutch locale and prints what the chooser then reports.
                    if (args[0].equals("change")) {
                        frame.getSampleComponentPanel().applyPopupColor(new Color(200, 220, 255));
                        frame.DIALOG_OPTIONS_PANEL.setLanguage(Locale.FRENCH);
                        PrintManager.getDefaultPrintAttributes().add(OrientationRequested.LANDSCAPE);
                    } else {
                        frame.DIALOG_OPTIONS_PANEL.setLanguage(new Locale("nl"));
                        System.out.println("SELECTED " + frame.DIALOG_OPTIONS_PANEL.getLanguage());
                    }
                    // Closing goes through the frame's own window listener, which saves the state
                    // and exits, so exit code 0 means that path ran.
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                }
            });
        }

        /**
         * Searches depth first in component order. A tabbed pane's own children are not searched,
         * so the tabs of a nested tabbed pane are not listed.
         */
        private static String tabTitles(Container container) {
            String titles = "";
            for (Component c : container.getComponents()) {
                if (c instanceof JTabbedPane) {
                    JTabbedPane tabs = (JTabbedPane) c;
                    for (int i = 0; i < tabs.getTabCount(); i++) {
                        titles += "|" + tabs.getTitleAt(i);
                    }
                } else if (c instanceof Container) {
                    titles += tabTitles((Container) c);
                }
            }
            return titles;
        }
    }

    @Test
    public void settingsAreSavedOnCloseAndRestoredAtTheNextStart() throws Exception {
        // Both runs pass persistPrintingOptions, and the second run expects the landscape
        // orientation set in this one.
        DemoProcess demo = new DemoProcess().run("bellator.DemoStartTest$Session", "change",
            "WindowSize", "1024:700", "persistPrintingOptions");

        assertEquals(demo.output, 0, demo.exitCode);
        assertTrue(demo.output, demo.output.contains("SIZE 1024x700"));
        assertTrue(demo.output, demo.output.contains(
            "TABS|JPDF Information|Sample: Swing|Sample: Report|Sample: Form|Sample: Dialog\n"));
        assertTrue(new File(demo.workDir, "files/bellator.state").isFile());

        // The second run reuses the directory, so it starts from the state file the first run
        // saved; displayLogPanel adds the Log tab at the end.
        demo.run("bellator.DemoStartTest$Session", "keep", "displayLogPanel", "language", "Dutch", "nl",
            "persistPrintingOptions");

        assertEquals(demo.output, 0, demo.exitCode);
        assertTrue(demo.output, demo.output.contains("COLOR java.awt.Color[r=200,g=220,b=255]"));
        assertTrue(demo.output, demo.output.contains("LANGUAGE " + Locale.FRENCH));
        assertTrue(demo.output, demo.output.contains("|Sample: Dialog|Log\n"));
        assertTrue(demo.output, demo.output.contains("SELECTED nl"));
        assertTrue(demo.output, demo.output.contains("ORIENTATION landscape"));
    }

    /**
     * testingAliasPrinters adds six printers, all standing for the default one.
     */
    @Test
    public void aliasPrintersAreAddedToThePrinterList() throws Exception {
        DemoProcess demo = new DemoProcess().run("bellator.DemoStartTest$Session", "keep");
        // (?s) lets .* cross line breaks, so the whole output is replaced by the captured count.
        // Without a PRINTERS line, parseInt fails on the raw output.
        int printers = Integer.parseInt(demo.output.replaceAll("(?s).*PRINTERS (\\d+).*", "$1"));

        demo.run("bellator.DemoStartTest$Session", "keep", "testingAliasPrinters");

        assertEquals(demo.output, 0, demo.exitCode);
        assertTrue(demo.output, demo.output.contains("PRINTERS " + (printers + 6)));
    }

    /**
     * "Diagnostics once" runs the quick diagnostics at the first start only: a run without
     * problems leaves ./files/diagnosticsFlag.dat, which the next start finds.
     */
    @Test
    public void diagnosticsOnceRunsOnlyAtTheFirstStart() throws Exception {
        DemoProcess demo = new DemoProcess().run("bellator.DemoStartTest$Session", "keep", "Diagnostics", "once");

        assertEquals(demo.output, 0, demo.exitCode);
        assertTrue(demo.output, demo.output.contains("Running JPDF Quick Diagnostics"));
        // A missing flag here means the diagnostics found a problem on this host.
        assertTrue(new File(demo.workDir, "files/diagnosticsFlag.dat").isFile());

        demo.run("bellator.DemoStartTest$Session", "keep", "Diagnostics", "once");

        assertEquals(demo.output, 0, demo.exitCode);
        assertTrue(demo.output, !demo.output.contains("Running JPDF Quick Diagnostics"));
    }

    @Test
    public void aBrokenStateFileGivesTheDefaults() throws Exception {
        DemoProcess demo = new DemoProcess();
        new File(demo.workDir, "files").mkdir();
        // The DemoProcess is created without a run so that the broken state file is in place
        // before the first start.
        Files.write(new File(demo.workDir, "files/bellator.state").toPath(), "garbage".getBytes());

        demo.run("bellator.DemoStartTest$Session", "keep");

        assertEquals(demo.output, 0, demo.exitCode);
        assertTrue(demo.output, demo.output.contains("*** Error attempting to restore the Demo State."));
        // Exit code 0 together with the error message shows the start goes on after a bad state
        // file. COLOR null is the popup color when nothing was restored.
        assertTrue(demo.output, demo.output.contains("COLOR null"));
    }
}
