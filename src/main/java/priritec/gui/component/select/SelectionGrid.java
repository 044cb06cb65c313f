package priritec.gui.component.select;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import priritec.gui.plaf.PlafBase;
import priritec.gui.utility.ComponentActions;

/**
 * A partial implementation of a 2-Dimensional Selection Grid. Concrete
 * sub-classes must implement the {@link SelectionGrid#selectCell
 * selectCell()} method to handle interpretation of the cell selection.
 */
public abstract class SelectionGrid extends JPanel {

    /**
     * Field initializers run after the JPanel constructor but before the constructor body, so an
     * override of createHoverBorder must not depend on instance fields of a subclass; those are
     * still unset here.
     */
    protected final Border hoverBorder = createHoverBorder();
    protected final Border normalBorder;
    protected final Border highlightBorder;
    
    protected final Color normalForeground;
    protected final Color highlightForeground;
    protected final Color background;
    
    protected final Dimension cellSize;
    
    /**
     * Create a new Selection Grid Panel with square cells.
     * 
     * @param columnCount the number of columns in each row of this grid
     * @param cellSideLength the side length for all cells of the panel
     * @param padding the gap between the cells of this grid
     * @param thinBorder if true, the cells get thin line borders; otherwise
     * they have no border
     */
    public SelectionGrid(int columnCount,
                         int cellSideLength,
                         int padding,
                         boolean thinBorder ) {
        
        this( columnCount,
              new Dimension( cellSideLength, cellSideLength ),
              padding,
              thinBorder );
    }
    
    /**
     * Create a new Selection Grid Panel.
     * 
     * @param columnCount the number of columns in each row of this grid
     * @param cellSize the size of all cells of the panel
     * @param padding the gap between the cells of this grid
     * @param thinBorder if true, the cells get thin line borders; otherwise
     * they have no border
     */
    public SelectionGrid( int columnCount,
                          Dimension cellSize,
                          int padding,
                          boolean thinBorder ) {
        
        // Zero rows lets GridLayout add rows as cells are added. The column count is then the only
        // fixed dimension and must be positive.
        super( new GridLayout( 0, columnCount, padding, padding ) );
        
        this.cellSize = cellSize;
        
        this.normalForeground = PlafBase.getInstance().colors.text;
        this.background = Color.BLACK;
        this.highlightForeground = Color.WHITE;
        
        if ( thinBorder ) {
           // These overridable factories are called during construction, before any subclass field
           // initializers have run.
           this.normalBorder = createNormalBorder( normalForeground );
           this.highlightBorder = createHighlightBorder( highlightForeground );
        }
        else {
            // Without thin borders, normal and highlighted cells get no border at all. Hover still
            // works, because hoverBorder is always created.
            this.normalBorder = null;
            this.highlightBorder = null;
        }
        // Goes through the overridden setFocusable, so focus events are also disabled until
        // enableKeyboardNavigation turns them back on.
        disableFocus();
    }

    /**
     * Remove the hover state from the currently hovered cell, if any.
     */
    public void clearHover() {
        // Hover state is carried by the cell's border, so only the first hovered cell found is
        // cleared.
        int oldIndex = findSelectedCellIndex();
        if ( oldIndex >= 0 ) {
            SelectionCell oldCell =
                (SelectionCell) getComponent( oldIndex );
            oldCell.setHovered( false );
        }
    }
    
    /**
     * Move the selection cursor one row down.
     */
    public void moveDown() {
        // A full row's worth of cells forward is the cell directly below; with 6 columns, index 8
        // moves to 14.
        moveSelection( getColumnCount() );
    }

    /**
     * Move the selection cursor one more cell to the left.
     */
    public void moveLeft() {
        moveSelection( -1 );
    }

    /**
     * Move the selection cursor one more cell to the right.
     */
    public void moveRight() {
        moveSelection( 1 );
    }

    /**
     * Move the selection cursor one row up.
     */
    public void moveUp() {
        // A full row's worth of cells back is the cell directly above; with 6 columns, index 14
        // moves to 8.
        moveSelection( -getColumnCount() );
    }

    /**
     * Get the number of columns currently displayed on this grid panel.
     * 
     * @return the column count for this grid part
     */
    public int getColumnCount() {
        // Every constructor installs a GridLayout, so this cast holds unless a caller replaces the
        // layout with another kind.
        GridLayout layout = (GridLayout) getLayout();
        return layout.getColumns();
    }

    /**
     * Get the index of the first cell of this grid panel. This allows access to
     * those grid panels that reserve a certain initial number of cells, before
     * and outside of the main cell array. By default, the value is zero.
     * @return the index of the first cell of this grid panel
     */
    public int getFirstCellIndex() {
        return firstCellIndex;
    }
    
    /**
     * Get the number of rows that the grid panel has.
     * @return the row count for this grid part
     */
    public int getRowCount() {
        int columnCount = getColumnCount();
        int componentCount = getComponentCount();
        // Ceiling division: 42 cells in 6 columns gives 7 rows, and 43 cells give 8. An empty grid
        // gives 0 rows.
        int roundRow = (componentCount % columnCount) == 0 ? 1 : 0;
        return componentCount / columnCount + (roundRow != 0 ? 0 : 1);
    }
    
    /**
     * Get the height of a row of the grid part, including the vertical gap.
     * @return the height of a row of the grid part
     */
    public int getRowHeight() {
        if ( getComponentCount() == 0 ) {
            return 0;
        }
        GridLayout layout = (GridLayout) getLayout();
        // Uses the laid-out height of the first cell, so this is 0 until the panel has been laid
        // out. GridLayout gives every cell the same size.
        int rowHeight = getComponent( 0 ).getHeight();
        int rowMargin = layout.getVgap();
        return rowHeight + rowMargin;
    }
    
    /**
     * Find which grid row a given cell index is in.
     * @param cellIndex the index of a cell in the grid
     * @return the row number under which cellIndex falls
     */
    public int getRowOfCell( int cellIndex ) {
        int columnCount = getColumnCount();
        int cellCount = getComponentCount();
        // The index counts reserved cells too; with 6 columns, cell 13 is in row 2.
        if ( cellIndex < 0 || cellIndex >= cellCount ) {
            throw new IllegalArgumentException(
                                "Invalid Selection Grid Cell Index: " +
                                cellIndex );
        }
        return cellIndex / columnCount;
    }
    
    /**
     * Get the y position of a given row. This should be the same result as
     * getting the y position of the first cell of that row.
     * @param rowIndex the row for which you want the starting y coordinate
     */
    public int getRowY( int rowIndex ) {
        int numRows = getRowCount();
        // An empty grid has no valid row, so every call throws.
        if ( rowIndex < 0 || rowIndex >= numRows ) {
            throw new IllegalArgumentException(
                                "Invalid Selection Grid Row Index: " +
                                rowIndex );
        }
        int y0 = getComponent( 0 ).getY();
        int rowHeight = getRowHeight();
        // Example: first cell at y 2, rows 20 high including the gap, row 3 starts at y 62.
        return rowHeight * rowIndex + y0;
    }

    /**
     * Get the number of cells in this grid panel, excluding those reserved by
     * the first cell index.
     */
    public int getCellCount() {
        // Reserved cells are counted by getComponentCount but are not part of the main cell array.
        return getComponentCount() - getFirstCellIndex();
    }
    
    /**
     * Get whether or not the cursor is in wrap-around mode.
     * @return if the cursor is in wrap-around mode
     */
    public boolean isWrapAround() {
        return wrapAround;
    }
    
    /**
     * Get whether or not the focus feedback is painted while the grid panel
     * has the focus.
     * @return true if flyover is enabled; false, otherwise
     */
    public boolean isFlyoverEnabled() {
        return flyoverEnabled;
    }
    
    /**
     * Determine if this grid panel's properties match the specified
     * configuration.
     * @param cellCount the total number of cells displayed in the grid panel
     * @param columnCount the number of columns visible in the grid panel
     * @return true if the number of cells and the column count specified
     * match the properties of this grid panel
     */
    public boolean matchesGridState( int cellCount, int columnCount ) {
        return matchesGridState( cellCount, columnCount, 0 );
    }

    /**
     * Determine if the this grid panel's properties match the specified
     * configuration.
     * @param cellCount the number of cells in the grid panel, excluding the
     * reserved ones
     * @param columnCount the number of columns visible in the grid panel
     * @param cellIndexOffset the initial number of reserved cells
     * @return true if the number of cells and the column count specified
     * match the properties of this grid panel
     */
    public boolean matchesGridState( int cellCount,
                                     int columnCount,
                                     int cellIndexOffset ) {
        
        int reservedCells = getFirstCellIndex();
        // Example: with 2 reserved cells, 12 cells and 6 columns match only a panel holding 14
        // components in 6 columns.
        if ( cellIndexOffset != reservedCells ) {
            return false;
        }
        GridLayout layout = (GridLayout) getLayout();
        if ( columnCount != layout.getColumns() ) {
            return false;
        }
        else {
            reservedCells += cellCount;
        }
        return reservedCells == getComponentCount();
    }
    
    /**
     * Arrow keys and Enter are bound before the panel becomes focusable, so they work as soon as
     * it gets the focus.
     */
    public void enableKeyboardNavigation() {
        bindFlyoverKeys( this );
        setFocusable( true );
        setRequestFocusEnabled( true );
        setFocusTraversalKeysEnabled( true );
    }
    
    /**
     * Overridden to let the look and feel paint focus feedback when the grid
     * panel has the focus.
     * @param graphics the graphics context to be used for drawing
     */
    public void paint( Graphics graphics ) {
        // The focus feedback is painted after the children, so it is drawn on top of the cells.
        super.paint( graphics );
        if ( isFocusOwner() && isFlyoverEnabled() ) {
            PlafBase.getInstance().paintComponent(
                              graphics, this );
        }
    }

    /**
     * Select the cell that is currently hovered.
     */
    public void selectCurrentCell( boolean state ) {
        // Does nothing when no cell is hovered.
        int selectedIndex = findSelectedCellIndex();
        if ( selectedIndex >= 0 ) {
            SelectionCell selectedCell =
                (SelectionCell) getComponent( selectedIndex );
            selectCell( selectedCell, state );
        }
    }
    
    /**
     * Set the width of the cells. The subclass can treat this however it wants,
     * it might want to change the size of the boxes it draws.
     * 
     * @param width the cell width to be used for preferred size requests
     */
    public void setCellWidth( int width ) {
        Component[] cells = getComponents();
        // This changes the shared cellSize, so cells created later get the new width too. The
        // height is left as it was.
        cellSize.width = width;
        for ( int ii = 0; ii < cells.length; ii++ ) {
            SelectionCell cell = (SelectionCell) cells[ii];
            cell.setPreferredSize( cellSize );
        }
    }
    
    /**
     * Overridden to either enable or disable focus events on this panel.
     */
    public void setFocusable( boolean value ) {
        super.setFocusable( value );        
        if ( value ) {
            // Enabling the mask makes processFocusEvent run even when no FocusListener is
            // registered. The override below relies on this to clear hover and repaint.
            enableEvents( AWTEvent.FOCUS_EVENT_MASK );
        }
        else {
            disableEvents( AWTEvent.FOCUS_EVENT_MASK );
        }
    }
    
    /**
     * Set whether or not the focus feedback is painted while the grid panel
     * has the focus.
     * 
     * @param state true to paint the focus feedback; false, otherwise
     */
    public void setFlyoverEnabled( boolean state ) {
        flyoverEnabled = state;
    }
    
    /**
     * Overridden to change colors of child components.
     * @param color the foreground color
     */
    public void setForeground( Color color ) {
        // During JPanel construction the look and feel sets the foreground before any cell exists,
        // so the loop is empty then.
        Component[] components = getComponents();
        super.setForeground( color );
        // Reserved cells keep their own foreground.
        for ( int ii = getFirstCellIndex(); ii < components.length; ii++ ) {
            SelectionCell comp = (SelectionCell) components[ii];
            comp.setForeground( color );
        }
    }
    
    /**
     * Checked add override to ensure no incompatible component will enter the
     * grid panel. All components added to this component grid panel must be
     * selection cells.
     * @param comp the component to be added to this cell
     * @param constraints the constraints for the component
     * @param index the index of the component
     */
    protected void addImpl( Component comp, Object constraints, int index ) {
        // Every add overload goes through addImpl. This guarantees the SelectionCell casts used
        // throughout the class.
        if ( !( comp instanceof SelectionCell ) ) {
            throw new IllegalArgumentException(
                       "Only Selection Cells can be added to a Selection " +
                       "Grid Panel.\n  Invalid Component: " + comp );
        }
        super.addImpl( comp, constraints, index );
    }
    
    protected void bindFlyoverKeys( JComponent comp ) {
        ComponentActions.registerKeyAction( comp,
                                      "flyoverLeft",
                                      java.awt.event.KeyEvent.VK_LEFT,
                                      new FlyoverLeftAction() );
        ComponentActions.registerKeyAction( comp,
                                      "flyoverRight",
                                      java.awt.event.KeyEvent.VK_RIGHT,
                                      new FlyoverRightAction() );
        ComponentActions.registerKeyAction( comp,
                                      "flyoverUp",
                                      java.awt.event.KeyEvent.VK_UP,
                                      new FlyoverUpAction() );
        ComponentActions.registerKeyAction( comp,
                                      "flyoverDown",
                                      java.awt.event.KeyEvent.VK_DOWN,
                                      new FlyoverDownAction() );
        ComponentActions.registerKeyAction( comp,
                                      "selectFlyover",
                                      java.awt.event.KeyEvent.VK_ENTER,
                                      new SelectFlyoverAction() );
    }
    
    protected Border createNormalBorder( Color foreground ) {
        return BorderFactory.createLineBorder( foreground );
    }
    
    protected Border createHoverBorder() {
        return BorderFactory.createLineBorder( Color.RED );
    }
    
    protected Border createHighlightBorder( Color selectFg ) {
        return BorderFactory.createLineBorder( selectFg );
    }
    
    /**
     * Find the index of the first filled cell of this grid part.
     * @return the index of the first filled cell of this grid part
     */
    protected int findFilledCellIndex() {
        // Returns -1 when no cell is filled.
        Component[] cells = this.getComponents();
        int filled = -1;
        for ( int ii = getFirstCellIndex(); ii < cells.length; ii++ ) {
            SelectionCell cell = (SelectionCell) cells[ii];
            if ( cell.isFilled() ) {
                filled = ii;
                break;
            }
        }
        return filled;
    }

    protected void processFocusEvent( FocusEvent focusEvent ) {
        int id = focusEvent.getID();
        // A temporary loss, such as another window briefly taking the focus, keeps the hovered
        // cell so keyboard navigation resumes where it was.
        boolean lostFocus = id == FocusEvent.FOCUS_LOST;
        boolean transientEvent = focusEvent.isTemporary();
        
        super.processFocusEvent( focusEvent );
        
        if ( lostFocus && !transientEvent ) {
            clearHover();
        }
        // Needed even when nothing else changes, since paint draws focus feedback according to
        // isFocusOwner.
        repaint();
    }
    
    /**
     * Clear all of the highlights only from the cells as opposed to the entire
     * panel.
     */
    protected void clearHighlights() {
        // Reserved cells before getFirstCellIndex keep their highlight.
        Component[] cells = this.getComponents();
        for ( int ii = getFirstCellIndex(); ii < cells.length; ii++ ) {
            SelectionCell cell = (SelectionCell) cells[ii];
            cell.setHighlighted( false );
        }
    }

    /**
     * Indicate to the sub-classes that the given cell has been selected.
     * Each sub-class will implement its own means of making a visual
     * highlight in the cell, which can then by removed in the
     * clearHighlights() method.
     * 
     * @param cell the cell that was selected
     * @param state true if the selection should be reported further
     */
    protected abstract void selectCell( SelectionCell cell, boolean state );

    private void moveSelection( int offset ) {
        // With nothing hovered, movement starts from the first filled cell. If none is filled, it
        // starts from -1, so moveRight lands on index 0 and moveLeft on -2.
        int selectedCell = findSelectedCellIndex();
        if ( selectedCell < 0 ) {            
            selectedCell = findFilledCellIndex();
        }
        setSelectedIndex( selectedCell + offset );
    }
    
    private int findSelectedCellIndex() {
        int selected = -1;
        Component[] cells = this.getComponents();
        for ( int ii = getFirstCellIndex(); ii < cells.length; ii++ ) {
            SelectionCell check = (SelectionCell) cells[ii];
            if ( check.isHovered() ) {
                selected = ii;
                break;
            }
        }
        return selected;
    }
    
    private void disableFocus() {
        setFocusable( false );
    }
    
    /**
     * Out-of-range targets are rejected before clearHover, so an ignored move keeps the current
     * hover.
     */
    private void setSelectedIndex( int selectedCell ) {
        int cellCount = getComponentCount();
        int cellOffset = getFirstCellIndex();
        boolean wrapAround = isWrapAround();
        
        if ( !wrapAround ) {
            if ( selectedCell < cellOffset ) {
                return;
            }
            else if ( selectedCell >= cellCount ) {
                return;
            }
        }
        clearHover();
        // Wrap-around does not keep the column: with 42 cells, moving down from 40 to 46 lands on
        // the first cell, and moving up from 2 to -4 lands on the last.
        if ( selectedCell < cellOffset ) {
            selectedCell = cellCount - 1;
        }
        else if ( selectedCell >= cellCount ) {
            selectedCell = cellOffset;
        }
        SelectionCell newCell =
            (SelectionCell) getComponent( selectedCell );
        newCell.setHovered( true );                    
    }

    // A class representing a single cell of the selection part
    protected class SelectionCell extends JLabel {
        /**
         * This constructor skips initialize, so the subclass must set the border, size and opacity
         * itself.
         */
        protected SelectionCell() {
            super();
        }
        protected SelectionCell( MouseListener mouseListener, String label ) {
            super( label, JLabel.CENTER );
            initialize( mouseListener, label );
        }
        public boolean isHovered() {
            // Hover is tested by border identity, so any setBorder call with another border ends
            // the hover.
            return getBorder() == hoverBorder;
        }
        public boolean isFilled() {
            // Opacity doubles as the filled flag; setHighlighted sets both together.
            return isOpaque();
        }
        public void setHovered( boolean state ) {
            Border border = state ? hoverBorder : normalBorder;
            setBorder( border );
        }
        public void setHighlighted( boolean state ) {
            if ( state ) {
                setForeground( highlightForeground );
                setBorder( highlightBorder );
            }
            else {
                setForeground( normalForeground );
                setBorder( normalBorder );
            }
            // Only highlighted cells paint their background.
            setOpaque( state );
        }
        public String toString() {
            return getClass().getName() + " [" + getText() + "]";
        }
        private void initialize( MouseListener mouseListener, String label ) {
            setBackground( background );
            setBorder( normalBorder );
            setPreferredSize( cellSize );
            // Stays transparent until highlighted, so the background color shows only on the
            // selected cell.
            setOpaque( false );
            if ( mouseListener != null ) {
                addMouseListener( mouseListener );
            }
        }
    }

    protected class CellSelectionMouseListener extends MouseAdapter {
        public void mouseEntered( MouseEvent mouseEvent ) {
            SelectionCell current = (SelectionCell) mouseEvent.getSource();
            // Only one cell shows hover at a time, whether it came from the mouse or the keyboard.
            clearHover();
            current.setHovered( true );
        }
        public void mouseExited( MouseEvent mouseEvent ) {
            SelectionCell current = (SelectionCell) mouseEvent.getSource();
            // Keep the hover while the grid panel has the focus
            if ( !isFocusOwner() ) {
                current.setHovered( false );
            }
        }
        public void mouseReleased( MouseEvent mouseEvent ) {
            SelectionCell selected = null;
            // After mouseEntered the hovered cell is normally the one under the pointer. The event
            // source is the fallback when no cell is hovered.
            int selectedIndex = findSelectedCellIndex();
            if ( selectedIndex >= 0 ) {
                selected = (SelectionCell) getComponent( selectedIndex );                
            }
            else {
                selected = (SelectionCell) mouseEvent.getSource();
            }
            SelectionGrid.this.selectCell( selected, true );
        }
    }

    // Commands for interpreting flyover keyboard events on the grid panel
    protected class FlyoverLeftAction extends AbstractAction {
        public void actionPerformed( ActionEvent actionEvent ) {
            moveLeft();
        }
    }
    protected class FlyoverRightAction extends AbstractAction {
        public void actionPerformed( ActionEvent actionEvent ) {
            moveRight();
        }
    }
    protected class FlyoverUpAction extends AbstractAction {
        public void actionPerformed( ActionEvent actionEvent ) {
            moveUp();
        }
    }
    protected class FlyoverDownAction extends AbstractAction {
        public void actionPerformed( ActionEvent actionEvent ) {
            moveDown();
        }
    }
    protected class SelectFlyoverAction extends AbstractAction {
        public void actionPerformed( ActionEvent actionEvent ) {
            selectCurrentCell( true );
        }
    }
    
    private int firstCellIndex = 0;
    private boolean wrapAround = false;
    private boolean flyoverEnabled = true;
}
