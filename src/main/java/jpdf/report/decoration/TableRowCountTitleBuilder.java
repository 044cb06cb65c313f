package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * This class builds a title which displays the number of rows in a table.
 * The count may be taken from all of the JTable instances of a given class
 * in the Column Header or from the table component being decorated.
 */
public class TableRowCountTitleBuilder extends AbstractReportTitleBuilder
{
    private final String label;
    
    /**
     * When this is non-null, the number of rows for all of the JTable
     * instances of this class are summed.  When this is null (the
     * default) the number of rows of the decorated table component is used.
     */
    private Class countTableClass = null;

    /**
     * Constructor.
     * 
     * @param centered true indicates the title should be centered on the
     *                 page; false indicates the title should be left aligned.
     * @param label The label to be placed before the number of rows.
     * @param options the title options.
     */
    public TableRowCountTitleBuilder(boolean centered,
                                     String label,
                                     TitleOptions options)
    {
        super(centered, options);
        this.label = label;
    }

    /**
     * Constructor.
     * 
     * @param centered true indicates the title should be centered on the
     *                 page; false indicates the title should be left aligned.
     * @param label The label to be placed before the number of rows.
     * @param titleColor
     * @param titleFont
     * @param titleInsetTop
     * @param titleInsetBottom
     * @param horizontalAlignment
     */
    public TableRowCountTitleBuilder(boolean centered,
                                     String label,
                                     Color titleColor,
                                     Font titleFont,
                                     int titleInsetTop,
                                     int titleInsetBottom,
                                     int horizontalAlignment)
    {
        super(centered,
              titleColor,
              titleFont,
              titleInsetTop,
              titleInsetBottom,
              horizontalAlignment);
        this.label = label;
    }

    /**
     * Builds the title containing the number of rows in the Table(s).
     *
     * @param colHdrCmps the components required to compute the row count.
     * @param tableComp the table whose rows are counted when no count table
     *                  class is set.
     * @return the title component.
     * 
     * @see jpdf.report.decoration.ReportDecoration#buildDecorationComponent(java.util.ArrayList, javax.swing.JComponent)
     */
    public JComponent buildDecorationComponent(ArrayList colHdrCmps, JComponent tableComp)
    {
        JTable jTbl = null;
        
        Class countTblClass = getCountTableClass();
        int rowCnt = 0;

        // When a count class is set, tableComp is not used at all.
        if (countTblClass != null)
        {
            // The total row count must include all of the matching tables
            // in the report's Column Header.
            rowCnt = computeTableRowCount(colHdrCmps, countTblClass);
        }
        else
        {
            // Use the row count of the decorated table.
            if (tableComp instanceof JTable)
                jTbl = (JTable)tableComp;
            else
            {
                // Without a count class, only a JTable can be counted.
                throw new IllegalArgumentException(
                    "This component is not a Table: " +
                    tableComp.getClass().getName());
            }

            rowCnt = jTbl.getRowCount();
        }

        // Set up the text.
        JComponent comp =
        buildTitlePanel(label + rowCnt);
        return comp;
    }

    /**
     * This static method sums up the row counts of all of the JTable instances
     * of a certain class which are found in the Column Header.
     *
     * @param colHdrCmps the components required to compute the row count.
     * @param tableClass the table to be counted.
     * 
     * @return the sum of the row counts for the JTable instances.
     */
    public static int computeTableRowCount(List colHdrCmps, Class tableClass)
    {
        // tableClass must be JTable or a subclass, or the cast below throws ClassCastException. An
        // empty list gives 0.
        JTable jTbl = null;
        int rowCnt = 0;

        Object obj = null;
        for (int i = 0, sz = colHdrCmps.size(); i < sz; i++)
        {
            obj = colHdrCmps.get(i);
                    
            // isInstance also matches subclasses and is false for null entries, so null entries
            // are skipped.
            if (tableClass.isInstance(obj))
            {
                jTbl = (JTable)obj;
                rowCnt += jTbl.getRowCount();
            }
        }
        
        return rowCnt;
    }

    /**
     * Gets the class used to filter the tables in the Column Header.
     * 
     * @return the table class or null to count the decorated table.
     */
    public Class getCountTableClass()
    {
        return countTableClass;
    }

    /**
     * Only JTable or its subclasses are accepted. A null argument is not accepted here, because
     * isAssignableFrom throws NullPointerException on it.
     */
    public void setCountTableClass(Class countTableClass)
    {
        if (!javax.swing.JTable.class.isAssignableFrom(countTableClass))
            throw new IllegalArgumentException("This is not a JTable class: " + countTableClass);

        this.countTableClass = countTableClass;
    }
}
