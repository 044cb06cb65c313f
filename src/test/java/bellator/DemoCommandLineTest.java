/*
 * Runs the demo's main class in child JVMs through DemoProcess and checks the exit code, the
 * merged console output and the files left in the child's working directory. A DemoProcess owns
 * one temporary directory for all of its runs, so a second run sees what the first one left there.
 * run blocks until the child ends, or kills it after two minutes, and only then fills output and
 * exitCode.
 */
package bellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The command-line jobs, each run as `java bellator.DemoApplication <args>`.
 */
public class DemoCommandLineTest {

    @Test
    public void questionMarkPrintsTheHelpAndExits() throws Exception {
        DemoProcess demo = new DemoProcess().run("bellator.DemoApplication", "?");

        // The captured output is the assertion message, so a failure shows what the child printed.
        assertEquals(demo.output, 0, demo.exitCode);
        assertTrue(demo.output, demo.output.contains("Command Line Parameters"));
        assertTrue(demo.output, demo.output.contains("WindowSize <width>:<height>"));
    }

    /**
     * Each bad value is reported and parsing goes on; writeDiagnosticFile then writes its file
     * and ends the run.
     */
    @Test
    public void badParametersAreReportedAndParsingGoesOn() throws Exception {
        // Every value here is bad or unknown except writeDiagnosticFile: 800x600 lacks the
        // width:height colon form, and of the two values after fixMinimumMargins the test expects
        // only abc to be reported.
        DemoProcess demo = new DemoProcess().run("bellator.DemoApplication",
            "WindowSize", "800x600", "previewSize", "100:100", "fixMinimumMargins", "PDF", "abc",
            "foo", "writeDiagnosticFile");

        assertEquals(demo.output, 0, demo.exitCode);
        assertTrue(demo.output, demo.output.contains("**Invalid Window Size specification: 800x600"));
        assertTrue(demo.output, demo.output.contains("**Invalid Preview Size specification: 100:100"));
        assertTrue(demo.output, demo.output.contains("**Invalid Fix Margin Minimum Numeric Value: abc"));
        assertTrue(demo.output, demo.output.contains("**Unrecognized command line parameter: foo"));
        // File.length returns 0 for a missing file, so this also checks that the file exists in
        // the child's working directory.
        assertTrue(new File(demo.workDir, "JPDF_PrintService_diagnostics.txt").length() > 0);
    }

    /**
     * The error goes to standard error, which the demo's log takes over: ./files/JPDFDemo.0.error.log.
     */
    @Test
    public void missingGhostscriptOrPrinterStopsTheStartWithCode99() throws Exception {
        // The expected message names /nope/gs, so the executable's name is added to the given
        // directory.
        DemoProcess demo = new DemoProcess().run("bellator.DemoApplication", "allowPrintToPdf", "/nope");

        assertEquals(demo.output, 99, demo.exitCode);
        String errorLog = new String(Files.readAllBytes(new File(demo.workDir, "files/JPDFDemo.0.error.log").toPath()));
        assertTrue(errorLog, errorLog.contains("The Ghostscript executable does not exist: /nope/gs"));

        // This run reuses the same instance and directory. It must pass the executable check and
        // fail on the printer, and its log takes the next index, .1.
        demo.run("bellator.DemoApplication", "allowPrintToPdf", "/usr/bin", "ghostscriptPrinter", "NoSuch");

        assertEquals(demo.output, 99, demo.exitCode);
        errorLog = new String(Files.readAllBytes(new File(demo.workDir, "files/JPDFDemo.1.error.log").toPath()));
        assertTrue(errorLog, errorLog.contains("The Ghostscript printer does not exist: NoSuch"));
    }

    /**
     * Runs a main class of the demo in its own JVM, in a new working directory, as the README's start
     * command does.
     */
    static class DemoProcess {

        final File workDir;
        String output = "";
        int exitCode = -1;

        DemoProcess() throws Exception {
            workDir = Files.createTempDirectory("demo").toFile();
        }

        DemoProcess run(String mainClass, String... args) throws Exception {
            // The child uses this JVM's java and classpath, so test classes such as
            // DemoStartTest$Session can serve as its main class.
            List<String> command = new ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java",
                "--add-exports", "java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED",
                "--add-exports", "java.desktop/sun.java2d=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), mainClass));
            command.addAll(Arrays.asList(args));
            File log = new File(workDir, "output.txt");
            Process process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true)
                .redirectOutput(log).start();
            // A hung child is killed and then waited for, so exitValue returns a value instead of
            // throwing.
            if (!process.waitFor(120, TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor();
            }
            output = new String(Files.readAllBytes(log.toPath()));
            exitCode = process.exitValue();
            return this;
        }
    }
}
