package priritec.gui.component.select;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class ColorSelectionGridPanel extends SelectionGrid {
    private static final Color DEFAULT_BACKGROUND = Color.WHITE;

    /**
     * Initialized after the superclass constructor has run but before initColors, so every cell
     * created by this class receives a non-null listener.
     */
    private final CellSelectionMouseListener cellMouseListener =
        new CellSelectionMouseListener();

    private ColorSelectionObserver observer = null;
    
    /**
     * Create a white grid panel with the default set of 42 colors in 6
     * columns. This panel has no observer, and represents no partiular chosen
     * value.
     */
    public ColorSelectionGridPanel() {
        // 42 default colors in 6 columns give 7 rows of 6.
        this( null, getDefaultColors(), 6, null, false, false );
    }
    
    /**
     * Create an instance of the color selection grid panel.
     * 
     * @param colors a list of color values to represent the color selection
     * grid cells
     * @param columns the number of columns of colors that panel displays
     */
    public ColorSelectionGridPanel( Color[] colors, int columns ) {
        this( null, colors, columns, null, false, false );
    }
    
    /**
     * Create an instance of the color selection grid panel.
     * 
     * @param observer the interface responsible to react whenever the user
     * selects or clears a color selection
     * @param colors a list of color values to represent the color selection
     * grid cells
     * @param columns the number of columns of colors that panel displays
     * @param selection the color to appear highlighted in the panel, or if null,
     * no color highlight appears
     * @param showTooltips if true, the color code can appear as a tool tip for
     * each color panel cell
     * @param notifyObserver if true, the observer is notified of the initial
     * selection
     */
    public ColorSelectionGridPanel( ColorSelectionObserver observer,
                                    Color[] colors,
                                    int columns,
                                    Color selection,
                                    boolean showTooltips,
                                    boolean notifyObserver ) {
        // Fixed 18 by 18 cells with no gap. Passing true for the thin border makes the border
        // factories overridden below supply the normal and highlight borders.
        super( columns, new Dimension( 18, 18 ), 0, true );
        
        setObserver( observer );
        initColors( colors, columns, showTooltips );
        if ( selection != null ) {
            selectColor( selection, notifyObserver );
        }
    }
    
    public void addColor( Color color, boolean showTooltip, boolean addToTop ) {
        GridLayout layout = (GridLayout) getLayout();
        int columns = layout.getColumns();
        // Widens the grid only while it holds exactly one full row, so the new cell joins that
        // row; 6 cells in 6 columns become 7 columns. A grid with more rows keeps its width and
        // grows a row instead.
        if ( getComponentCount() == columns ) {
            layout.setColumns( columns + 1 );
        }
        if ( addToTop ) {
            // Inserting at index 0 shifts every existing cell one position right.
            add( new ColorSelectionCell( color, showTooltip), 0 );
        }
        else {
            add( new ColorSelectionCell( color, showTooltip) );
        }
    }

    public ColorSelectionObserver getObserver() {
        return observer;
    }

    /**
     * Cause the given color to be visually selected in the color panel. A null
     * color clears the selection.
     * 
     * @param color the color coding to display highlighted in this panel
     * @param notifyObserver true if the observer should receive notice of the
     * selection of this color
     * @return true if a cell with the color was found and selected; false,
     * otherwise
     */
    public boolean selectColor( Color color, boolean notifyObserver ) {
        boolean addSelect = false;
        ColorSelectionCell selectCell = null;
        if ( color != null ) {
            // Cell 0 is included, so every component must be a ColorSelectionCell. The first cell
            // whose color is equal wins.
            Component[] cells = getComponents();
            for ( int ii = 0; ii < cells.length; ii++ ) {
                ColorSelectionCell origin = (ColorSelectionCell) cells[ii];
                if ( color.equals( origin.getColor() ) ) {
                    selectCell = origin;
                    addSelect = true;
                    break;
                }
            }
            if ( addSelect ) {
                selectCell( selectCell, notifyObserver );
            }
        }
        else {
            // A null color clears every highlight, and the observer hears unselectedAllColors only
            // if notifyObserver is true.
            clearSelection( notifyObserver );
        }
        return addSelect;
    }
    
    public void setEnabled( boolean value ) {
        // The listener is changed only on an actual state change; repeating the same state would
        // otherwise add or remove it more than once. Cells get the listener when created, matching
        // the initially enabled panel.
        if ( value != isEnabled() ) {
            super.setEnabled( value );
            Component[] cells = getComponents();
            if ( value ) {
                for ( int ii = 0; ii < cells.length; ii++ ) {
                    cells[ii].addMouseListener( cellMouseListener );
                }
            }
            else {
                for ( int ii = 0; ii < cells.length; ii++ ) {
                    cells[ii].removeMouseListener( cellMouseListener );
                }
            }
        }
    }

    public void setObserver( ColorSelectionObserver observer ) {
        this.observer = observer;
    }

    public void clearSelection( boolean notifyObserver ) {
        Component[] cells = getComponents();
        for ( int ii = 0; ii < cells.length; ii++ ) {
            // Clears the highlight on every cell; notifyObserver only decides whether the observer
            // is told.
            ColorSelectionCell cell = (ColorSelectionCell) cells[ii];
            cell.setHighlighted( false );
        }
        // Ensure that de-selection will appear if applicable
        repaint();
        if ( notifyObserver ) {
            ColorSelectionObserver observer = getObserver();
            if ( observer != null ) {
                observer.unselectedAllColors();
            }
        }
    }
    
    protected Border createNormalBorder( Color foreground ) {
        // An empty 1-pixel border keeps the same insets as the 1-pixel line borders, so the swatch
        // does not shift when hover or highlight changes.
        return BorderFactory.createEmptyBorder( 1, 1, 1, 1 );
    }
    
    protected Border createHoverBorder() {
        return BorderFactory.createLineBorder( Color.BLACK, 1 );
    }
    
    protected Border createHighlightBorder( Color foreground ) {
        return BorderFactory.createLineBorder( Color.BLACK, 1 );
    }
    
    protected void selectCell( SelectionCell cell, boolean state ) {
        // Clearing first leaves at most one highlighted cell.
        clearHighlights();
        cell.setHighlighted( true );
        repaint();
        if ( state ) {
            Color color = ( (ColorSelectionCell) cell ).getColor();
            notifySelectedColor( color );
        }
    }
    
    private static Color[] getDefaultColors(  ) {
        return new Color[] {
            // 1st Row -- black to white
            new Color( 0, 0, 0 ),
            new Color( 64, 64, 64 ),
            new Color( 128, 128, 128 ),
            new Color( 192, 192, 192 ),
            new Color( 225, 225, 225 ),
            new Color( 255, 255, 255 ),
            // 2nd Row -- red dark to light
            new Color( 150, 0, 0 ),
            new Color( 200, 0, 0 ),
            new Color( 255, 0, 0 ),
            new Color( 255, 175, 175 ),
            new Color( 255, 205, 205 ),
            new Color( 255, 225, 225 ),
            // 3rd Row -- orange dark to light
            new Color( 180, 115, 0 ),
            new Color( 255, 150, 0 ),
            new Color( 255, 200, 0 ),
            new Color( 255, 255, 0 ),
            new Color( 255, 255, 150 ),
            new Color( 255, 255, 225 ),
            // 4th row -- green dark to light
            new Color( 0, 150, 0 ),
            new Color( 0, 200, 0 ),
            new Color( 0, 255, 0 ),
            new Color( 175, 255, 175 ),
            new Color( 205, 255, 205 ),
            new Color( 225, 255, 225 ),
            // 5th row -- teal dark to light
            new Color( 0, 100, 100 ),
            new Color( 0, 175, 175 ),
            new Color( 0, 255, 255 ),
            new Color( 150, 255, 255 ),
            new Color( 205, 255, 255 ),
            new Color( 225, 255, 255 ),
            // 6th row -- blue dark to light
            new Color( 0, 0, 150 ),
            new Color( 0, 0, 200 ),
            new Color( 0, 0, 255 ),
            new Color( 175, 175, 255 ),
            new Color( 205, 205, 255 ),
            new Color( 225, 225, 255 ),
            // 7th row -- purple dark to light
            new Color( 100, 0, 100 ),
            new Color( 175, 0, 175 ),
            new Color( 255, 0, 255 ),
            new Color( 255, 150, 255 ),
            new Color( 255, 205, 255 ),
            new Color( 255, 225, 255 )
        };
    }
    
    // A class representing a single cell of the selection panel
    private class ColorSelectionCell extends SelectionCell {
        private final Color color;
        private boolean filled = false;
        /**
         * The no-argument super constructor skips SelectionCell.initialize; this cell's own
         * initialize sets border, size and background.
         */
        private ColorSelectionCell( Color color, boolean showTooltip ) {
            super();
            this.color = color;
            initialize( showTooltip );
        }
        public boolean isFilled() {
            return filled;
        }
        public void paint( Graphics graphics ) {
            Insets inset = this.getInsets();
            Dimension size = this.getSize();
            // Example for an 18 by 18 cell with 1-pixel insets: the swatch starts at 4,4 and is 9
            // wide. drawRect spans one pixel more than its width, so the outline covers 4 to 13,
            // leaving 4 pixels on each side; this is why 7 is subtracted, not 6.
            int x = inset.left + 3;
            int y = inset.top + 3;
            int width = size.width - ( inset.left + inset.right + 7 );
            int height = size.height - ( inset.top + inset.bottom + 7 );
            // The label paints first, so the swatch is drawn over its background and border.
            super.paint( graphics );
            graphics.setColor( color );
            graphics.fillRect( x, y, width, height );
            graphics.setColor( Color.BLACK );
            graphics.drawRect( x, y, width, height );
        }
        public void setHovered( boolean state ) {
            boolean filled = isFilled();
            // A filled cell turns transparent while hovered and regains its fill and highlight
            // border when the hover ends.
            if ( filled ) {
                setOpaque( !state );
                Border border = state ? hoverBorder : highlightBorder;
                setBorder( border );
            }
            else {
                Border border = state ? hoverBorder : normalBorder;
                setBorder( border );
            }
        }
        // Highlighted cells are filled with the background and get the
        // highlight border
        public void setHighlighted( boolean select ) {
            // Filled is kept in its own field because setHovered toggles opacity, so isOpaque
            // cannot stand for the selection here.
            this.filled = select;
            Border border = select ? highlightBorder: normalBorder;
            setBorder( border );
            setOpaque( select );
        }
        public String toString() {
            return getClass().getName() + " [" + color + "]";
        }
        private Color getColor() {
            return color;
        }
        private void initialize( boolean showTooltip ) {
            setBorder( normalBorder );
            setPreferredSize( cellSize );
            // Filled cells show white behind the swatch, not the grid's black background.
            setBackground( DEFAULT_BACKGROUND );
            setOpaque( false );
            if ( showTooltip ) {
                // The tooltip text is Color.toString of the swatch color.
                setToolTipText( color.toString() );
            }
            addMouseListener( cellMouseListener );
        }
    }

    private void notifySelectedColor( Color color ) {
        ColorSelectionObserver observer = getObserver();
        if ( observer != null ) {
            observer.selectedColor( color );
        }
    }
    
    private void initColors( Color[] colors, int columns, boolean showTooltips ) {
        GridLayout grid = new GridLayout( 0, columns, 0, 0 );
        // Replaces the layout made by the superclass constructor, with no gaps; getColumnCount
        // reports the column count given here.
        setLayout( grid );
        for ( int ii = 0; ii < colors.length; ii++ ) {
            SelectionCell cell =
                new ColorSelectionCell( colors[ ii ], showTooltips );
            add( cell );
        }
    }

    /**
     * Receives the chosen color, or notice that every color was cleared.
     */
    public interface ColorSelectionObserver {
        public void selectedColor( Color color );
        public void unselectedAllColors();
    }
}
