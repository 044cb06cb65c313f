package bellator.gui.group_header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * This class is used to create a multiline group of headers.
 * 
 */
public class ColumnGroup 
{
    /**
     * May be null; getName and toString then return null.
     */
    private String _headerName = null;
    /**
     * Holds both TableColumn and ColumnGroup entries, in insertion order, which is the order
     * getIterator returns.
     */
    private List _columnList = new ArrayList();

    /*--------------------------------------------------------------------*/
    /**
     * Constructor.
     */
    public ColumnGroup() {}

    /*--------------------------------------------------------------------*/
    /**
     * Constructor.
     * 
     * @param headerName - the name for this column group header (or null)
     */
    public ColumnGroup(final String headerName) 
    {
        _headerName = headerName;
    }

    /*--------------------------------------------------------------------*/
    /**
     * Adds a column into this group.
     * 
     * @param column - the table column to add to this group
     */
    public void add(final TableColumn column) 
    { _columnList.add(column); }
    
    /*--------------------------------------------------------------------*/
    /**
     * Adds a subgroup into this group.
     * 
     * @param group - the column group to add to the group
     */
    public void add(final ColumnGroup group)
    { _columnList.add(group); }
    
    /*--------------------------------------------------------------------*/
    /**
     * Test whether this group contains a particular column.
     * 
     * @param column - the column to search for
     * @return true, if the column is in this group, false, if it is not
     */
    public boolean contains(final TableColumn column)
    { 
    	// Searches depth-first and stops at the first match.
    	boolean returnValue = false;
    	
    	final Iterator iter = _columnList.iterator();
    	while (!returnValue && iter.hasNext()) {
            final Object nextObject = iter.next();
            if (nextObject instanceof ColumnGroup) {
            	returnValue = ((ColumnGroup) nextObject).contains(column);
            }
            else {
            	// Matches by identity, so a different TableColumn instance that only looks the
            	// same is not found.
            	returnValue = (column == nextObject);
            }
        }
    	
    	return returnValue;
    }

    /*--------------------------------------------------------------------*/
    /**
     * Gets the number of columns - or leaf nodes - that this group header spans.
     * 
     * @return the number of columns that this group header spans
     */
    public int getColumnSpan() 
    {
        // Counts leaf columns through all nesting levels. For example, two columns plus a subgroup
        // of three columns span 5. An empty group spans 0.
        int columns = 0;
        
        final Iterator listIter = _columnList.iterator();
        while (listIter.hasNext())
        {
            final Object columnObject = listIter.next();
            if (columnObject instanceof ColumnGroup) {
                columns += ((ColumnGroup) columnObject).getColumnSpan();
            }
            else { columns++; }
        }
        
        return columns;
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Gets the overall column width for this group.
     * 
     * @return the overall column width for this group
     */
    public int getColumnWidth() 
    {
        // Sums the current column widths, not the preferred widths, so the result follows user
        // resizing. Any entry that is not a ColumnGroup is cast to TableColumn.
        int width = 0;
        
        final Iterator listIter = _columnList.iterator();
        while (listIter.hasNext())
        {
            final Object columnObject = listIter.next();
            if (columnObject instanceof ColumnGroup) {
                width += ((ColumnGroup) columnObject).getColumnWidth();
            }
            else { width += ((TableColumn) columnObject).getWidth(); }
        }
        
        return width;
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Gets the greatest depth in the headers tree.
     * 
     * @return the greatest depth in the headers tree.
     */
    public int getDepth() 
    {
        // A group holding only columns has depth 2: its own row plus the column row. Each nesting
        // level adds 1, so a group holding such a subgroup has depth 3. An empty group returns 0.
        int maxSubDepth = 0;

        final Iterator listIter = _columnList.iterator();
        while (listIter.hasNext())
        {
            final Object columnObject = listIter.next();
            if (columnObject instanceof ColumnGroup) 
            {
                final int subDepth = ((ColumnGroup) columnObject).getDepth() + 1;
                maxSubDepth = Math.max(maxSubDepth, subDepth);
            }
            else { maxSubDepth = Math.max(maxSubDepth, 2); }
        }
        
        return maxSubDepth;
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Gets an iterator over the column headers and sub-headers that are in
     * this group header.
     * 
     * @return an iterator over the column headers and sub-headers
     */
    public Iterator getIterator()
    { return _columnList.iterator(); }
    
    /*--------------------------------------------------------------------*/
    /**
     * Gets the name of this group.
     * 
     * @return the group name
     */
    public String getName()
    { return _headerName; }

    /*--------------------------------------------------------------------*/
    /**
     * Gets the text representation of this object.
     * 
     * @return the group's name
     */
    @Override
    public String toString() 
    { return _headerName; }
    
}
