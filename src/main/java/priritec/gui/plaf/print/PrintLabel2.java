package priritec.gui.plaf.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

import jpdf.printer.swing.SwingPropertyCopier;

public class PrintLabel2 extends JLabel
    {

    private final FontMetrics fontMetrics;

    public PrintLabel2(JLabel target, Graphics g)
        {
        super();
        // Metrics are fixed here from the print graphics and the target's font; later font changes
        // do not update them.
        fontMetrics = g.getFontMetrics(target.getFont());
        // property initialization...
        SwingPropertyCopier.copyLabelVisibleProperties(target, this);
        }

    /**
     * Returns the font metrics of the print graphics once they are known,
     * the default ones before that.
     */
    public FontMetrics getFontMetrics(Font f)
        {

        // The field is still null while the JLabel constructor runs, so calls from there get the
        // default metrics.
        if (fontMetrics == null)
            return super.getFontMetrics(f);
        else
            return fontMetrics;
        }

    public void updateUI()
        {
        // PrintLabelUI2 lays out with getFontMetrics, so the print metrics apply.
        setUI(new PrintLabelUI2());
        }

    }
