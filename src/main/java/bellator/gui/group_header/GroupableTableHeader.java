package bellator.gui.group_header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A table header that shows column groups above the column headers. It is painted by the
 * GroupableTableHeaderUI, which the demo registers under this header's UI class ID.
 * 
 */
public class GroupableTableHeader extends JTableHeader 
{
    /**
     * The top-level column groups, in the order they were added.
     */
    private final List _columnGroups = new ArrayList();

    /*--------------------------------------------------------------------*/
    /**
     * Constructor.
     * 
     * @param columnModel - the column model of the table
     */
    public GroupableTableHeader(final TableColumnModel columnModel) 
    {
        super(columnModel);
        // A column dragged out of its group would break the group spans.
        setReorderingAllowed(false);
    }

    /*--------------------------------------------------------------------*/
    /**
     * Adds a top-level column group to this header.
     * 
     * @param group - the column group to add
     */
    public void addColumnGroup(final ColumnGroup group) 
    { 
        _columnGroups.add(group);
        resizeAndRepaint();
    }

    /*--------------------------------------------------------------------*/
    /**
     * Gets the number of header rows: the greatest depth of the column groups, or 1 when there
     * are no groups.
     * 
     * @return the depth of this header
     */
    public int getDepth() 
    {
        int depth = 1;
        
        final Iterator iter = _columnGroups.iterator();
        while (iter.hasNext()) {
            depth = Math.max(depth, ((ColumnGroup) iter.next()).getDepth());
        }
        
        return depth;
    }

    /*--------------------------------------------------------------------*/
    /**
     * Gets the first top-level column group.
     * 
     * @return the first column group, or null if there are none
     */
    public ColumnGroup getFirstGroup() 
    { return (_columnGroups.isEmpty())? null : (ColumnGroup) _columnGroups.get(0); }

    /*--------------------------------------------------------------------*/
    /**
     * Gets the headers drawn over a column, from the top row down: the groups that contain the
     * column, outermost first, and last the column itself.
     * 
     * @param column - the view index of the column
     * @return the list of ColumnGroup headers, ending with the TableColumn
     */
    public List getHeaders(final int column) 
    {
        final TableColumn tableColumn = getColumnModel().getColumn(column);
        final List headers = new ArrayList();
        
        final Iterator iter = _columnGroups.iterator();
        while (iter.hasNext()) {
            final ColumnGroup group = (ColumnGroup) iter.next();
            if (group.contains(tableColumn)) {
                addGroupPath(group, tableColumn, headers);
                break;
            }
        }
        headers.add(tableColumn);
        
        return headers;
    }

    /*--------------------------------------------------------------------*/
    @Override
    public String getUIClassID() 
    { return "GroupableTableHeaderUI"; }

    /*--------------------------------------------------------------------*/
    /**
     * Adds the group and, below it, its subgroups that contain the column.
     */
    private void addGroupPath(final ColumnGroup group, final TableColumn column, final List headers) 
    {
        headers.add(group);
        
        final Iterator iter = group.getIterator();
        while (iter.hasNext()) {
            final Object entry = iter.next();
            if ((entry instanceof ColumnGroup) && ((ColumnGroup) entry).contains(column)) {
                addGroupPath((ColumnGroup) entry, column, headers);
                break;
            }
        }
    }
}
