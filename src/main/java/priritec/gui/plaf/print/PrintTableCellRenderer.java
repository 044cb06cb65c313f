/*
 * Table cell renderer for printing that keeps only the vertical alignment of the renderer it
 * replaces, and only when that one is a JLabel.
 */
package priritec.gui.plaf.print;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class PrintTableCellRenderer extends DefaultTableCellRenderer {
    public PrintTableCellRenderer(TableCellRenderer defaultCellRenderer) {
        if (defaultCellRenderer instanceof JLabel) {
            setVerticalAlignment(((JLabel) defaultCellRenderer).getVerticalAlignment());
        }
    }

    @Override
    public void updateUI() {
        // Any UI refresh installs the shared print label UI, and null colours leave foreground and
        // background to be inherited.
        setUI(PrintLabelUI.INSTANCE);
        setForeground(null);
        setBackground(null);
    }
}
