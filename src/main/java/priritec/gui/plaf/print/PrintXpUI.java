/*
 * Adapts Swing components drawn with the Windows XP look and feel so they print with plain drawn
 * lines instead of XP images and renderers. The table, tree, button, check box and toggle button
 * hooks first run the inherited default handling, then detect XP classes by class-name text and
 * swap in the nested renderers, icons and borders defined here. Tables get a header renderer that
 * paints its own separators and a drawn check box renderer, and trees get drawn expand and
 * collapse icons. Titled borders, including those nested in compound borders, get a rounded line
 * border, and buttons, toggle buttons and tabbed panes get print UIs.
 */
package priritec.gui.plaf.print;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jpdf.printer.swing.PrintCellRenderer;
import jpdf.printer.swing.SwingPropertyCopier;

import priritec.gui.component.table.TableCellRendererWrapper;
import priritec.gui.plaf.PlafBase;

/**
 * Utility classes to support printing of Swing components using the stock XP LAF.
 */ 
public class PrintXpUI
    extends DefaultPrintConfigurator
{
    private static final Color titleBlue = new Color( 0, 84, 227);
    private static final Color whiteColor = Color.white;
    /**
     * Outline colour of the check box and tree node icons; the next two colours draw the check
     * mark and fill the check box.
     */
    public static final Color borderColor = new Color( 80, 100, 180);
    public static final Color checkedColor = new Color( 33, 160, 33);
    public static final Color checkFillColor = new Color( 247, 243, 239);

    private static final Font titleFont = UIManager.getFont( "InternalFrame.titleFont");

    // Border used in place of XP image borders inside titled borders.
    private static final PrintComponentConfigurator.RoundedBorder roundedBorder = new PrintComponentConfigurator.RoundedBorder( new Color(206, 207,189));

    /** 
     * XPDefaultRenderer table header renderer mapped to a Swing type.
     */ 
    private static class PrintTableHeaderRenderer extends PrintCellRenderer implements TableCellRenderer 
    {
        /**
         * The cast needs the header's default renderer to be a DefaultTableCellRenderer.
         */
        protected PrintTableHeaderRenderer( final JTable source, final JTableHeader originalHeader) {
            this( source, (DefaultTableCellRenderer)originalHeader.getDefaultRenderer());
        }
        
        protected PrintTableHeaderRenderer( 
            final JTable source, final TableCellRenderer originalHeader) 
        {
            // Configure the component with a non-null content to pick up standard look
            // (height, etc.), then copy the properties that are considered printable
            originalHeader.getTableCellRendererComponent( source, "   ", false, false, 0, 0);
            // The renderer must be a JLabel for this cast; otherwise a ClassCastException stops
            // construction.
            SwingPropertyCopier.copyLabelVisibleProperties( (JLabel)originalHeader, this);
            
            // Transparent, so the table background shows and only the text and the lines from
            // paintHeaderBorder are drawn.
            setOpaque( false);
        }
        
        /**
         * One instance serves every column: it only resets the text, turning null into an empty
         * string, and ignores selection, focus, row and column.
         */
        public Component getTableCellRendererComponent( 
            JTable table, Object value, boolean isSelected, boolean hasFocus, int x, int y) 
        {
            setText( (value == null ? "" : value.toString()));
            return this;
        }
        
        @Override
        public void paintComponent(Graphics gr) {
            // The lines are drawn before super paints, so the label text lands on top of them.
            paintHeaderBorder( gr);
            super.paintComponent(gr);
        }

        /**
         * For a 100 by 20 header: shadow lines along the bottom at y 19 and 18 from x 0 to 98, a
         * shadow vertical at x 98 from y 3 to 15, and a white vertical at x 99 beside it, forming
         * a column separator.
         */
        private void paintHeaderBorder(Graphics gr) 
        {
            Dimension size = getSize();
            int width = size.width;
            int height = size.height;
            int x = 0;
            int y = 0;
            
            gr.setColor( PlafBase.getInstance().colors.shadow);
            gr.drawLine( x, (y + height - 1), (x + width - 2), (y + height - 1));
            gr.drawLine( x, (y + height - 2), (x + width - 2), (y + height - 2));
            
            gr.drawLine( (x + width - 2), (y + 3), (x + width - 2), (y + height - 5));
            gr.setColor( Color.white);
            gr.drawLine( (x + width - 1), (y + 3), (x + width - 1), (y + height - 5));
        }
    }
    
    /** 
     * Table cell check box renderer.
     */ 
    private static class PrintTableCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer 
    {
        /**
         * With the border removed, only the drawn icon occupies the cell.
         */
        public PrintTableCheckBoxCellRenderer() {
            setOpaque( false);
            setHorizontalAlignment( SwingConstants.CENTER);
            
            // Fix the icons
            setIcon( new CheckBoxIcon());
            setSelectedIcon( new SelectedCheckBoxIcon());
            setBorder(null);
        }
        
        public Component getTableCellRendererComponent( 
            final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, int row, int column) 
        {
            // Selected rows become opaque in the table's selection colour; other rows stay
            // transparent so the row background shows.
            if (isSelected) {
                setOpaque( true);
                setBackground( table.getSelectionBackground());
            } else {
               setOpaque( false);
            }
            // Any non-null value is cast to Boolean, so the column must hold Booleans; null reads
            // as unchecked.
            setSelected( (value != null && (Boolean)value == true));
            return this;
        }
    }

    /** 
     * Cell check box icon. 
     */
    private static class CheckBoxIcon implements Icon 
    {
        protected final int padding = 6;
        protected final int iconSize = 12;
        /**
         * fillRect covers 12 by 12 pixels, while drawRect of the same size spans 13, so the
         * outline closes one pixel beyond the fill at the right and bottom.
         */
        public void paintIcon(Component c, Graphics gr, int x, int y) {
            gr.setColor( checkFillColor);
            gr.fillRect( x, y, iconSize, iconSize);
            gr.setColor( borderColor);
            gr.drawRect( x, y, iconSize, iconSize);
        }
        public int getIconWidth() {
            return iconSize;
        }
        public int getIconHeight() {
            return iconSize;
        }
    }
    
    /** 
     * Selected cell check box icon. 
     */
    private static class SelectedCheckBoxIcon extends CheckBoxIcon 
    {
        @Override
        public void paintIcon(Component c, Graphics gr, int x, int y) {
            super.paintIcon(c, gr, x, y);
            gr.setColor( checkedColor);
            
            // Draw check mark
            x += 3;
            y += 5;
            // With the icon at 0,0, the short stroke runs down-right from (3,5) to (5,7) and is
            // repeated one and two pixels lower to make it three pixels thick.
            gr.drawLine( x, y, x + 2, y + 2);
            gr.drawLine( x, y + 1, x + 2, y + 3);
            gr.drawLine( x, y + 2, x + 2, y + 4);
            // From the short stroke's lower end at (5,9), the long stroke rises to (9,5), and its
            // two copies shifted upward reach (9,3).
            x += 2;
            y += 4;
            gr.drawLine( x + 4, y - 4, x, y);
            gr.drawLine( x + 4, y - 5, x, y - 1);
            gr.drawLine( x + 4, y - 6, x, y - 2);
        }
    }
    
    /** 
     * Expanded tree node icon.
     */
    private static class TreeNodeExpandedIcon implements Icon 
    {
        protected final int padding = 4;
        protected final int iconSize = 9;
        /**
         * An 8-wide rounded outline spans 9 pixels, matching iconSize; the minus sign runs from
         * x+2 to x+6 at mid-height y+4.
         */
        public void paintIcon(Component c, Graphics gr, int x, int y) {
            int width = 8;
            int height = 8;
            gr.setColor( Color.white);
            gr.fillRoundRect( x, y, width, height, 2, 2);
            gr.setColor( borderColor);
            gr.drawRoundRect( x, y, width, height, 2, 2);
            gr.setColor( Color.black);
            gr.drawLine( (x + 2), (y + 4), (x + 6), (y + 4));
        }
        public int getIconWidth() {
            return iconSize;
        }
        public int getIconHeight() {
            return iconSize;
        }
    }
    
    /** 
     * Collapsed tree node icon.
     */
    private static class TreeNodeCollapsedIcon extends TreeNodeExpandedIcon 
    {
        @Override
        public void paintIcon(Component c, Graphics gr, int x, int y) {
            super.paintIcon(c, gr, x, y);
            // super leaves the colour black, so this bar at x+4 from y+2 to y+6 crosses the minus
            // at its centre to form a plus.
            gr.drawLine( (x + 4), (y + 2), (x + 4), (y + 6));
        }
    }
    
   /**
     * Configure a JTable with this look and feel.
     */ 
    @Override
    public void configureTable( final JTable table) 
    {
        // tableHeader holds the header attached before super.configureTable runs, and the checks
        // below use that header.
        TableColumnModel columnModel = table.getColumnModel();
        JTableHeader tableHeader = table.getTableHeader();
        final int columnCount = columnModel.getColumnCount();
        
        // The default table handling
        super.configureTable( table);
        
        // Fix up the header rendering
        if (tableHeader != null) {
            // Matching is done on the class-name text; indexOf > 0 needs the text after the first
            // character, which a package-qualified name gives.
            if (tableHeader.getDefaultRenderer().getClass().getName().indexOf( "WindowsTableHeaderUI$XPDefaultRenderer") > 0) {
                tableHeader.setDefaultRenderer( new PrintTableHeaderRenderer( table, tableHeader));
            }
            
            // Check each column header for wrapped XPDefaultRenderer
            for (int i=0; i < columnCount; i++) {
                TableColumn thisColumn = columnModel.getColumn(i);
                TableCellRenderer headRenderer = thisColumn.getHeaderRenderer();
                // Wrapped column headers are unwrapped only to test the target's class; the
                // replacement is then built from the wrapper itself.
                if (headRenderer instanceof TableCellRendererWrapper) {
                    TableCellRendererWrapper wrapper = (TableCellRendererWrapper)headRenderer;
                    if (wrapper.getTargetRenderer().getClass().getName().indexOf( "WindowsTableHeaderUI$XPDefaultRenderer") > 0) {
                        thisColumn.setHeaderRenderer( new PrintTableHeaderRenderer( table, headRenderer));
                    }
                }
            }
        }
        
        // Boolean columns always print with the drawn check box renderer, replacing whatever
        // renderer was set before.
        table.setDefaultRenderer( Boolean.class, new PrintTableCheckBoxCellRenderer());
    }
    
    /**
     * Configure a JTree with this look and feel.
     */ 
    @Override
    public void configureTree( final JTree tree) 
    {
        Icon baseExpandIcon = null;
        Icon baseCollapseIcon = null;
        
        // Keep the original UI; configureTree may replace it with the screen display version.
        // Its icons are read after the tree has been reconfigured
        BasicTreeUI srcUI = (BasicTreeUI)tree.getUI();

        // The default tree handling
        super.configureTree( tree);
        
        // Icons are read from srcUI and replacements are installed on tui, which may be a
        // different UI after super.configureTree; both casts need a BasicTreeUI.
        BasicTreeUI tui = (BasicTreeUI)tree.getUI();
        baseExpandIcon = srcUI.getExpandedIcon();
        baseCollapseIcon = srcUI.getCollapsedIcon();
        
        // Fix the default expanded icon
        if (baseExpandIcon  != null &&
            baseExpandIcon.getClass().getName().endsWith( "WindowsTreeUI$ExpandedIcon")) 
        {
            // Only the XP expanded icon is swapped; other icons are kept, and a null icon is left
            // as it is.
            tui.setExpandedIcon( new TreeNodeExpandedIcon());
        }
                
        // Fix the default collapsed icon
        if (baseCollapseIcon  != null &&
            baseCollapseIcon.getClass().getName().endsWith( "WindowsTreeUI$CollapsedIcon")) 
        {
            tui.setCollapsedIcon( new TreeNodeCollapsedIcon());
        }
    }
    
    /**
     * Returns the component's border with XP image borders replaced inside titled borders and,
     * recursively, compound borders, without setting it on the component; any other border, or
     * null, comes back unchanged.
     */
    @Override
    protected Border getComponentBorder( JComponent comp) {
        Border outerBorder = comp.getBorder();
        if (outerBorder instanceof javax.swing.border.TitledBorder) {
            TitledBorder titledBorder = (TitledBorder)outerBorder;
            outerBorder = adaptTitledBorder( titledBorder);
        } else if (outerBorder instanceof CompoundBorder) {
            outerBorder = adaptCompoundBorder( (CompoundBorder)outerBorder);
        }
        return outerBorder;
    }
    
    /**
     * Wrap possible titled borders within the compound border.
     */
    private static CompoundBorder adaptCompoundBorder( CompoundBorder border) {
        boolean anyChanges;
        Border[] subBorders = new Border[2];
        
        anyChanges = false;
        subBorders[0] = border.getOutsideBorder();
        subBorders[1] = border.getInsideBorder();
        // Index 0 is the outside border and index 1 the inside one, so rebuilding keeps their
        // order; nested compounds recurse to any depth.
        for (int i=0; i <= 1; i++) {
            if (subBorders[i] instanceof TitledBorder) {
                subBorders[i] = adaptTitledBorder( (TitledBorder)subBorders[i]);
                anyChanges = true;
            } else if (subBorders[i] instanceof CompoundBorder) {
                subBorders[i] = adaptCompoundBorder( (CompoundBorder)subBorders[i]);
                anyChanges = true;
            }
        }
        
        // anyChanges is set whenever a side is titled or compound, even when adapting returned
        // that side unchanged, so such borders are rebuilt as a new CompoundBorder; otherwise the
        // original instance is returned.
        if (anyChanges) {
            border = new CompoundBorder( subBorders[0], subBorders[1]);
        }
        
        return border;
   }
    
   /**
     * Replace an XP image border inside a titled border with a rounded line border.
     */ 
    private static TitledBorder adaptTitledBorder( TitledBorder titledBorder) {
        Border origBorder = titledBorder.getBorder();
        String borderName = origBorder.getClass().getName();
        // The replacement keeps the title, justification, position and font, but not the title
        // colour, and every replacement shares the one roundedBorder.
        if (borderName.indexOf( "XPImageBorder") > 0) {
            // Replace the image based border with something based on a line
            titledBorder = new TitledBorder( roundedBorder, titledBorder.getTitle(), 
                titledBorder.getTitleJustification(), titledBorder.getTitlePosition(),
                titledBorder.getTitleFont());
        }
        return titledBorder;
    }

    /**
     * Construct a printable button.
     */
    @Override
    protected JButton printButton( final JButton source, final Graphics2D gra) {
        // The default construction runs first, then the print button UI replaces whatever UI that
        // gave the button.
        JButton button = super.printButton( source, gra);
        button.setUI( PrintButtonUI.INSTANCE);
        return button;
    }
    
    /**
     * Construct a printable checkbox, supplying check mark icons where none are set.
     */
    @Override
    protected JCheckBox printCheckBox( final JCheckBox source, final Graphics2D gra) {
        JCheckBox checkBox = super.printCheckBox( source, gra);
        // Only when useNewRenderer is set are missing icons filled with the drawn ones; icons that
        // are already set stay.
        if (useNewRenderer) {
            if (checkBox.getIcon() == null) {
                checkBox.setIcon( new CheckBoxIcon());
            }
            if (checkBox.getSelectedIcon() == null) {
                checkBox.setSelectedIcon( new SelectedCheckBoxIcon());
            }
        }
        return checkBox;
    }
    
    @Override
    protected JToggleButton printToggleButton( final JToggleButton source, final Graphics2D gra) {
        JToggleButton button = super.printToggleButton( source, gra);
        button.setUI( PrintToggleButtonUI.INSTANCE);
        return button;
    }
    
    /**
     * Unlike the other hooks, no inherited handling runs; the given pane's UI is replaced in place
     * with a fresh PrintTabbedPaneUI on each call.
     */
    @Override
    protected void printTabbedPane( final JTabbedPane pane, final Graphics2D gra) {
        // UI that can handle tabs
        pane.setUI( new PrintTabbedPaneUI());
    }
}
