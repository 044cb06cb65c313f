package jpdf.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Reads delimited text files, such as comma separated values, into table data.
 * Fields are split at every delimiter; quoting is not supported.
 */
public class DelimitedFileUtility {

    /**
     * Only static members are provided, so no instances are created.
     */
    private DelimitedFileUtility() {
    }

    /**
     * Converts the String values in the given columns to Float values, in place.
     * Blank values become <code>null</code>.
     *
     * @param data the rows of values
     * @param firstColumn the index of the first column to convert
     * @param lastColumn the index of the last column to convert; columns past the
     *        end of a row are skipped
     */
    public static void convertToFloat(Object[][] data, int firstColumn, int lastColumn) {
        String value = null;

        for (int row = 0; row < data.length; row++) {
            for (int col = firstColumn; col <= lastColumn && col < data[row].length; col++) {
                if (data[row][col] instanceof String) {
                    value = ((String)data[row][col]).trim();
                    data[row][col] = (value.length() == 0) ? null : Float.valueOf(value);
                }
            }
        }
    }

    /**
     * Reads the rows of a delimited file.  Each row holds exactly
     * <code>columnCount</code> String values: missing values are <code>null</code>
     * and extra values are dropped.  Blank lines are skipped.
     *
     * @param url the location of the file
     * @param delimiter the character separating the values
     * @param columnCount the number of values in each row
     * @param skipFirstLine <code>true</code> to skip the first line, such as a line of
     *        column names
     * @return the rows
     * @throws IOException if the file cannot be read
     */
    public static Object[][] readDataArray(URL url, char delimiter, int columnCount,
                                           boolean skipFirstLine) throws IOException {
        ArrayList rows = new ArrayList();
        BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
        String line = null;
        String[] values = null;
        Object[] row = null;

        try {
            if (skipFirstLine) {
                reader.readLine();
            }

            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }

                values = splitLine(line, delimiter);
                row = new Object[columnCount];
                System.arraycopy(values, 0, row, 0, Math.min(values.length, columnCount));
                rows.add(row);
            }
        } finally {
            reader.close();
        }

        return (Object[][])rows.toArray(new Object[rows.size()][]);
    }

    /**
     * Reads the values of the first line of a delimited file, such as its column names.
     *
     * @param url the location of the file
     * @param delimiter the character separating the values
     * @return the values, or an empty array for an empty file
     * @throws IOException if the file cannot be read
     */
    public static String[] readFirstLine(URL url, char delimiter) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));

        try {
            String line = reader.readLine();
            return (line == null) ? new String[0] : splitLine(line, delimiter);
        } finally {
            reader.close();
        }
    }

    /**
     * Splits a line at each delimiter, keeping empty values.
     */
    private static String[] splitLine(String line, char delimiter) {
        return line.split(Pattern.quote(String.valueOf(delimiter)), -1);
    }
}
