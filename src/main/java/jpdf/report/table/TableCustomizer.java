package jpdf.report.table;

import javax.swing.JTable;

/**
 * Customizes a report table after the report's options have configured it.
 */
public interface TableCustomizer {

    void customizeTable(JTable table);
}
