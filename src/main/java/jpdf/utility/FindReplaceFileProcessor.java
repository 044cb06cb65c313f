package jpdf.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jpdf.ability.FileProcessor;

/**
 * A {@link FileProcessor} that removes every occurrence of a text from a file,
 * such as a PostScript instruction that the converter of the file rejects.
 */
public class FindReplaceFileProcessor implements FileProcessor {

    /** The text to remove. */
    private final String findText;

    /**
     * Creates a processor that removes every occurrence of the specified text.
     *
     * @param findText the text to remove
     */
    public FindReplaceFileProcessor(String findText) {
        this.findText = findText;
    }

    /**
     * Removes every occurrence of the text from the file, which is rewritten in place.
     * The file is read byte by byte as ISO-8859-1, so any other bytes are kept.
     *
     * @param inputFile the file to process
     * @return the same file
     * @throws IOException if the file cannot be read or written
     */
    public File processFile(File inputFile) throws IOException {
        String content = new String(Files.readAllBytes(inputFile.toPath()), StandardCharsets.ISO_8859_1);

        if (content.indexOf(findText) >= 0) {
            Files.write(inputFile.toPath(), content.replace(findText, "").getBytes(StandardCharsets.ISO_8859_1));
        }

        return inputFile;
    }
}
