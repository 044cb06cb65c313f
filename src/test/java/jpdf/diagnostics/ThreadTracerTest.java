/*
 * Checks that ThreadTracer writes stack traces to a named file, both at once and after a delay,
 * and lets go of the file afterwards. Whether the file is still open is read from the process's
 * descriptors under /proc, so these checks depend on a Linux file system.
 */
package jpdf.diagnostics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * Stack traces written to a file, at once or delayed: the file holds them and is closed after.
 */
public class ThreadTracerTest {

    @Test
    public void theTraceFileIsClosedOnceWritten() throws Exception {
        final File file = File.createTempFile("traces", ".txt");

        ThreadTracer.writeStackTraces(file.getPath(), true);

        // The dump gives thread names in double quotes, so finding this thread's quoted name shows
        // its trace was written.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("\"" + Thread.currentThread().getName() + "\""));
        assertFalse(isOpen(file));
        file.delete();
    }

    @Test
    public void theDelayedTraceFileIsClosedOnceWritten() throws Exception {
        final File file = File.createTempFile("traces", ".txt");
        final long deadline = System.currentTimeMillis() + 5000;

        ThreadTracer.writeStackTraces(file.getPath(), true, 10);

        // The delayed write runs on another thread, so this polls every 50 ms until the file has
        // content and is closed. It gives up after 5 seconds so a failure cannot hang the test.
        while ((file.length() == 0 || isOpen(file)) && System.currentTimeMillis() < deadline)
            Thread.sleep(50);
        // The delayed dump is expected to include a thread named ThreadTracer.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("\"ThreadTracer\""));
        assertFalse(isOpen(file));
        file.delete();
    }

    /** Whether one of this process's open file descriptors (Linux /proc) points at the file. */
    private static boolean isOpen(File file) throws IOException {
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    // Each fd entry is a symbolic link to the opened path. The file's real path is
                    // compared so that a temp directory reached through a symlink still matches. A
                    // descriptor closed between listing and reading throws and is skipped.
                    if (Files.readSymbolicLink(descriptor).equals(file.toPath().toRealPath()))
                        return true;
                } catch (IOException closedMeanwhile) {
                }
            }
        }
        return false;
    }
}
