/*
 * Checks that SlicedTableSectionOptions cuts a table into one SlicedReportTable per region. Each
 * slice keeps only its region's rows, every column name and the same column widths. The data has
 * two East rows and one West row.
 */
package jpdf.report.table;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;

import org.junit.Test;

import jpdf.report.table.data.TableData;

public class SlicedTableSectionOptionsTest {

    /**
     * Each region becomes a slice that keeps every column, the region column included, with the
     * widths of the whole table, and shows its region in its first row.
     */
    @Test
    public void everySliceKeepsTheRowHeaderColumns() {
        TableData data = new TableData(new String[] {"Region", "Employee", "Sales"},
                new Object[][] {{"East", "Ann Long-Surname", "10"}, {"East", "Bob", "20"},
                                {"West", "Cy", "30"}});
        SlicedTableSectionOptions options =
                new SlicedTableSectionOptions(new HashPrintRequestAttributeSet(), data, 1);
        ArrayList components = new ArrayList();

        // addSectionComponents returns how many components it appended. Here they are appended
        // East first, then West, the order in which the regions appear in the rows.
        assertEquals(2, options.addSectionComponents(components));
        SlicedReportTable east = (SlicedReportTable) components.get(0);
        SlicedReportTable west = (SlicedReportTable) components.get(1);
        assertEquals(2, east.getRowCount());
        assertEquals(1, west.getRowCount());
        assertEquals("East", east.getValueAt(0, 0));
        assertEquals("West", west.getValueAt(0, 0));
        // The long employee name appears only in the East slice. Equal widths in the West slice
        // therefore show that widths are taken from the whole table, not from each slice's own
        // rows.
        for (int col = 0; col < 3; col++) {
            assertEquals(data.getColumnName(col), west.getColumnName(col));
            assertEquals(east.getColumnModel().getColumn(col).getWidth(),
                    west.getColumnModel().getColumn(col).getWidth());
        }
    }
}
