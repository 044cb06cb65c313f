package bellator.gui.group_header;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class provides a table header UI that can support multiple 
 * levels of column header groupings. 
 * 
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI 
{
    
    /*--------------------------------------------------------------------*/
    /**
     * Creates a new instance of a Multi-Line Table Header UI.
     * 
     * @param component - the component for which this UI delegate is being created
     * @return a new instance of a Multi-Line Table Header UI
     */
    public static ComponentUI createUI(final JComponent component) 
    { return new GroupableTableHeaderUI(); }
    
    /*--------------------------------------------------------------------*/
    /**
     * Calculates the preferred size of the table header.
     * 
     * @param component - the component that is being painted
     * @return the prefered size of this component, expressed as a Dimension 
     */
    @Override
    public Dimension getPreferredSize(final JComponent component) 
    {
        // Width is the sum of preferred column widths. Height comes from the tallest column header
        // plus the group rows.
        final Enumeration<TableColumn> enumeration = header.getColumnModel().getColumns();
        TableColumn aColumn = null;
        int width = 0;

        while (enumeration.hasMoreElements()) {
            aColumn = enumeration.nextElement();
            width = width + aColumn.getPreferredWidth();
        }

        return new Dimension(width, getHeaderHeight());
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Paints the table header with all of its column headers.  This is 
     * done by asking each column in the header to draw itself then asking
     * each column group header in the header to draw the group header.
     * 
     * @param graphics - the graphics context of the component that needs repainting
     * @param component - the component that is being painted
     */
    @Override
    public void paint(final Graphics graphics, final JComponent component) 
    {
        final TableColumnModel colModel = header.getColumnModel();
        final int columnCount = colModel.getColumnCount();

        if (columnCount > 0)
        {
            final Rectangle clipBounds = graphics.getClipBounds();
            final Point left = clipBounds.getLocation();
            // Subtracting 1 keeps the right-hand point inside the clip, so it hits the last
            // visible column and not the one after it.
            final Point right = new Point(clipBounds.x + clipBounds.width - 1, clipBounds.y);
            final int leftColumn = header.columnAtPoint(left);
            final int rightColumn = header.columnAtPoint(right);
            // columnAtPoint returns -1 past either end of the columns. Painting then falls back to
            // the first or the last column.
            final int firstCol = (leftColumn < 0)? 0 : leftColumn;
            final int lastCol = (rightColumn < 0)? columnCount-1 : rightColumn;

            paintColumns(graphics, colModel, firstCol, lastCol);
            // Detaches the renderer components that were stamped into rendererPane during this
            // pass.
            rendererPane.removeAll();
        }
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Gets the height of the table header, which is the greatest header 
     * height of all its columns, plus one group header height for each
     * additional level in its column group header tree.
     * 
     * @return the overall height of the header
     */
    private int getHeaderHeight()
    {
        // The header must be a GroupableTableHeader, or this cast throws.
        final GroupableTableHeader groupHeaders = (GroupableTableHeader) header;
        
        int height = 0;
        int column = 0;
        
        final int columnCount = groupHeaders.getColumnModel().getColumnCount();
        for (column=0; column<columnCount; column++) {
            height = Math.max(height,
                              getColumnRendererComponent(column).getPreferredSize().height);
        }
        
        // For example, a tallest column header of 20, a group height of 18 and a depth of 3 give
        // 20 + 18 * 2 = 56.
        return height + getGroupHeaderHeight() * (groupHeaders.getDepth() - 1);
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Gets the component that is used to render the specified column's header.
     * 
     * @param column - the index of the column in question
     * @return the component that is used to render this column's header
     */
    private Component getColumnRendererComponent(final int column)
    {
        final TableColumn aColumn = header.getColumnModel().getColumn(column);
        
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        // Columns without their own header renderer use the header's default renderer.
        if (renderer == null) { renderer = header.getDefaultRenderer(); }
        
        // Row -1 marks a header cell and not a table row.
        return renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), 
                                                      false, false, -1, column);
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Gets the component that is used to render a group header.
     * 
     * @param group - the group header whose component is queried
     * @return the component that is used to render this group header
     */
    private Component getGroupRendererComponent(final ColumnGroup group)
    {
        // Group headers always use the default renderer. Column -1 is passed because a group does
        // not map to a single column.
        return header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), 
                                                                         group.getName(), 
                                                                         false, false, -1, -1);
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Gets the height for a single group header.
     * 
     * @return the height for a group header
     */
    private int getGroupHeaderHeight()
    {
        final GroupableTableHeader groupHeaders = (GroupableTableHeader) header;
        // Every group row uses the height of the first group's rendered name. That group must be
        // non-null, because its name is read.
        final ColumnGroup group = groupHeaders.getFirstGroup();
        return getGroupRendererComponent(group).getPreferredSize().height;
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Paints all column group headers for the specified column.
     * 
     * @param parentSet - the set of column groups that have already been painted
     * @param graphics - the graphics context used for painting
     * @param headerRect - the Rectangle that makes up the column header
     * @param column - the index of the column to paint into
     * @param groupHeaderHeight - the default height of a group header
     */
    private void paintGroups(final Set parentSet, final Graphics graphics, final 
    						 Rectangle headerRect, final int column, final int 
    						 groupHeaderHeight) 
    {
        final GroupableTableHeader grpTblHeader = (GroupableTableHeader) header;
        final ColumnGroup nextGroup = null;
        final Component component = null;
        final int slotStart = 0;
        final int slotHeight = 0;
        final int headerDepth = grpTblHeader.getDepth();
        final TableColumn groupColumn = null;
        
        int colHeight = 0;
        // Entry i is drawn in row i, and the column's own header is drawn in row listSize - 1. So
        // the list must run from the top row down, with the column last.
        final List headerList = grpTblHeader.getHeaders(column);
        
        final int listSize = headerList.size();
        for (int i=0; i<listSize; i++)
        {
            final Object nextObject = headerList.get(i);
            if (nextObject instanceof ColumnGroup) {
                // A group spanning several columns is painted only once per pass, at the x of its
                // own first column, using the group's full width.
                if (!parentSet.contains(nextObject))
                {
                    final ColumnGroup grandParent = (ColumnGroup) nextObject;
                    final Component groupComp = getGroupRendererComponent(grandParent);
                    final int columnWidth = grandParent.getColumnWidth();
                    int groupX = headerRect.x;
                    for (int c = column - 1; c >= 0 && grpTblHeader.getHeaders(c).contains(grandParent); c--) {
                        groupX -= header.getColumnModel().getColumn(c).getWidth();
                    }
                    rendererPane.paintComponent(graphics, groupComp, header, 
                                                groupX, 
                                                headerRect.y + (groupHeaderHeight * i), 
                                                columnWidth, groupHeaderHeight, true);
                    parentSet.add(nextObject);
                }
            }
            else
            {
                final Component groupComp = getColumnRendererComponent(column);
                // Stretches the column header down over the group rows its list leaves unused.
                // With depth 3 and a list of one group plus the column, the height is the
                // preferred height + 1 * groupHeaderHeight.
                colHeight = groupComp.getPreferredSize().height + (headerDepth - listSize)*groupHeaderHeight;
                rendererPane.paintComponent(graphics, groupComp, header, 
                                            headerRect.x, 
                                            headerRect.y + groupHeaderHeight * (listSize-1), 
                                            headerRect.width, colHeight, true);
            }
        }
    }
    
    /*--------------------------------------------------------------------*/
    /**
     * Paints all group headers for each of the specified columns.
     * 
     * @param graphics - the graphics context used to paint the table headers
     * @param colModel - the table column model
     * @param leftColumn - the left most column to paint
     * @param rightColumn - the right most column to paint
     */
    private void paintColumns(final Graphics graphics, final TableColumnModel colModel, 
    						  final int leftColumn, final int rightColumn) 
    {
        final TableColumn aColumn = null;
        // One Rectangle is reused for every column. Its width is reset and its x advanced per
        // column, so paintGroups must not keep a reference to it.
        final Rectangle headerRect = header.getHeaderRect(leftColumn);
        // Created fresh on each paint, so every group is painted again on each pass.
        final Set parentSet = new HashSet();
        final int groupHeaderHeight = getGroupHeaderHeight();
        int columnWidth = 0;

        for (int column=leftColumn; column<=rightColumn; column++) 
        {
            columnWidth = colModel.getColumn(column).getWidth();
            headerRect.width = columnWidth;
            
            paintGroups(parentSet, graphics, headerRect, column, groupHeaderHeight);

            headerRect.x += columnWidth;
        }
    }
    
}
