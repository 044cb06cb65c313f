/*
 * Readies each Swing control type for printing against a given Graphics2D. For each control it
 * either returns the control unchanged or returns a print wrapper built from it, and the inherited
 * useNewRenderer flag picks between two wrapper classes. The base class's printComponent
 * dispatches here and puts any returned replacement into the parent container. Combo boxes and
 * lists are kept, but they get a new cell renderer and, when getExtraWidth is positive, a wider
 * preferred size.
 */
package priritec.gui.plaf.print;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;

public class DefaultPrintConfigurator extends PrintComponentConfigurator {

    /**
     * Only buttons with non-empty text are wrapped. An icon-only or null-text button is returned
     * as is, so the caller leaves it in place.
     */
    protected JButton printButton(JButton b, final Graphics2D g2) {
        String text = b.getText();
        if (text != null && text.length() > 0) {
            if (this.useNewRenderer) {
                return new PrintButton(b, g2);
            } else {
                return new PrintButton2(b, g2);
            }
        }
        return b;
    }

    protected JCheckBox printCheckBox(JCheckBox b, final Graphics2D g2) {
        if (this.useNewRenderer) {
            return new PrintCheckBox(b, g2);
        }
        return b;
    }

    /**
     * The renderer is swapped only when the current one is a JLabel, because the wrappers are
     * built from a JLabel. The extra width is added either way, and setPreferredSize then fixes
     * that size.
     */
    protected JComboBox printComboBox(JComboBox b, final Graphics2D g2) {
        ListCellRenderer r = b.getRenderer();
        ListCellRenderer newRenderer = null;
        int extraWidth = getExtraWidth();
        if (r instanceof JLabel) {
            if (this.useNewRenderer) {
                newRenderer = new PrintListCellRenderer((JLabel) r, g2);
            } else {
                newRenderer = new PrintListCellRenderer2((JLabel) r, g2);
            }
            b.setRenderer(newRenderer);
        }
        if (extraWidth > 0) {
            Dimension preferredSize = b.getPreferredSize();
            preferredSize.width += extraWidth;
            b.setPreferredSize(preferredSize);
        }
        return b;
    }

    protected JLabel printLabel(JLabel c, final Graphics2D g2) {
        String text = c.getText();
        if (text != null && text.length() > 0) {
            if (this.useNewRenderer) {
                return new PrintLabel2(c, g2);
            } else {
                return new PrintLabelWrapper(c, g2);
            }
        }
        return c;
    }

    /**
     * Preferred sizes are taken before and after the renderer swap so that the enclosing scroll
     * pane can grow by the same amount. For example, a list 100 wide that becomes 110 with the new
     * renderer and has extra width 5 ends at 115, and a scroll pane 120 wide grows by 15 to 135.
     */
    protected JList printList(JList c, final Graphics2D g2) {
        ListCellRenderer r = c.getCellRenderer();
        ListCellRenderer newRenderer = null;
        int extraWidth = getExtraWidth();
        if (r instanceof JLabel) {
            Dimension d1 = c.getPreferredSize();
            Dimension d2 = null;
            if (this.useNewRenderer) {
                newRenderer = new PrintListCellRenderer((JLabel) r, g2);
            } else {
                newRenderer = new PrintListCellRenderer2((JLabel) r, g2);
            }
            c.setCellRenderer(newRenderer);

            d2 = c.getPreferredSize();
            if (extraWidth > 0) {
                d2.width += extraWidth;
                c.setPreferredSize(d2);
            }
            // A list's parent is normally its JViewport, so the grandparent is the one tested for
            // a JScrollPane.
            Container p = c.getParent();
            if (p != null) {
                p = p.getParent();
            }
            if (p instanceof JScrollPane) {
                Dimension d3 = p.getPreferredSize();
                d3.width += (d2.width - d1.width);
                ((JScrollPane) p).setPreferredSize(d3);
            }
        }
        return c;
    }

    protected JRadioButton printRadioButton(JRadioButton b, final Graphics2D g2) {
        if (this.useNewRenderer) {
            return new PrintRadioButton(b, g2);
        }
        return b;
    }

    protected JSpinner printSpinner(JSpinner c, final Graphics2D g2) {
        return c;
    }

    protected JTextField printTextField(JTextField c, final Graphics2D g2) {
        return c;
    }

    /**
     * Here a set flag picks PrintToggleButton2 and an unset flag picks PrintToggleButton.
     */
    protected JToggleButton printToggleButton(JToggleButton b, final Graphics2D g2) {
        String text = b.getText();
        if (text != null && text.length() > 0) {
            if (this.useNewRenderer) {
                return new PrintToggleButton2(b, g2);
            }
            return new PrintToggleButton(b, g2);
        }
        return b;
    }
}
