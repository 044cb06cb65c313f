package priritec.gui.plaf.print;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;

import jpdf.printer.swing.PrintCellRenderer;

/**
 * Reusable list renderer for printing. Every call resets orientation, colours, icon, text, font
 * and border, so nothing carries over from the previous cell.
 */
public class PrintListCellRenderer2 extends PrintCellRenderer implements ListCellRenderer
    {

    private static final Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    public PrintListCellRenderer2(JLabel target, Graphics g)
        {
        super();
        // do not set colors now and use dynamic setters
        setOpaque(true);
        }

    /**
     * since renderer is reusable, we need to set text, component orientation,
     * icon, font, colors and border for the selected or not Element
     *
     */
    public Component getListCellRendererComponent(
            JList list,
            Object value,            // value to display
            int index,               // cell index
            boolean isSelected,      // is the cell selected
            boolean cellHasFocus)    // the list and the cell have the focus
        {
        Border border = null;

        setComponentOrientation(list.getComponentOrientation());

        if (isSelected)
            {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
            }
        else
            {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            }

        // An Icon value is shown as the icon with empty text. A null value shows empty text.
        if (value instanceof Icon)
            {
            setIcon((Icon) value);
            setText("");
            }
        else
            {
            setIcon(null);
            setText((value == null) ? "" : value.toString());
            }

        setEnabled(list.isEnabled());
        setFont(list.getFont());

        // A focused and selected cell prefers the focusSelected border and falls back to the plain
        // focus border. If the look and feel defines neither, the cell gets no border.
        if (cellHasFocus)
            {
            if (isSelected)
                {
                border = UIManager.getBorder("List.focusSelectedCellHighlightBorder");
                }
            if (border == null)
                {
                border = UIManager.getBorder("List.focusCellHighlightBorder");
                }
            }
        else
            {
            // Unfocused cells keep a 1-pixel empty margin.
            border = emptyBorder;
            }
        setBorder(border);
        return this;
        }
    
    }
