package jpdf.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.URL;

import org.junit.Test;

/**
 * The energy report's table data, read from its comma separated file as EnergyUseSection does.
 */
public class DelimitedFileUtilityTest {

    @Test
    public void readsTheHeaderAndTheRowsAndConvertsTheNumberColumns() throws Exception {
        URL url = getClass().getResource("/bellator/resources/energy/TotalEnergyOverview.csv");
        String[] columnNames = DelimitedFileUtility.readFirstLine(url, ',');
        Object[][] rows = DelimitedFileUtility.readDataArray(url, ',', columnNames.length, true);
        DelimitedFileUtility.convertToFloat(rows, 2, 99);

        assertArrayEquals(new String[] {"Sector", "Source", "2005 Q3", "2006 Q2", "2006 Q3"}, columnNames);
        assertArrayEquals(new Object[] {"Residential", "Natural Gas", 0.52f, 0.84f, 0.5f}, rows[0]);
        assertEquals(Float.valueOf(24.65f), rows[rows.length - 1][4]);
    }
}
