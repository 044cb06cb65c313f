package jpdf.printer;

import java.awt.Font;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.JTextArea;

import jpdf.manage.PrintManager;

/**
 * Prints plain text, e.g. a text file, wrapped to the page width in a monospaced font.
 */
public class TextPrinter extends TextAreaPrinter
{
    /**
     * Constructs a printer for the text of <code>textArea</code>, which is configured for printing.
     */
    public TextPrinter(JTextArea textArea, String title)
    {
        super(textArea, title, false, true);
    }

    /**
     * Creates a printer for the text read from <code>url</code>.  A text that cannot be read is reported
     * and printed as far as it was read.
     */
    public static TextPrinter createFileTextPrinter(URL url, String title)
    {
        final JTextArea textArea = new JTextArea();
        Reader reader = null;

        textArea.setFont(new Font("Monospaced", Font.PLAIN, 10));
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        try
        {
            reader = new InputStreamReader(url.openStream());
            textArea.read(reader, null);
        }
        catch (IOException e)
        {
            PrintManager.handleException(e);
        }
        finally
        {
            try
            {
                if (reader != null)
                    reader.close();
            }
            catch (IOException e)
            {
                // Nothing more to read
            }
        }
        return new TextPrinter(textArea, title);
    }
}
