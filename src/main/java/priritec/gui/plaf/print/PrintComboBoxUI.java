/*
 * Print configurator that prints combo boxes unchanged. It treats a table cell renderer as a
 * look-and-feel resource when its class name contains SynthTableUI$.
 */
package priritec.gui.plaf.print;

import java.awt.Graphics2D;

import javax.swing.JComboBox;
import javax.swing.table.TableCellRenderer;

public class PrintComboBoxUI
        extends DefaultPrintConfigurator
    {

    // combo boxes are printed as they are
    @Override
    protected JComboBox printComboBox(JComboBox target, Graphics2D g2d)
        {
        return target;
        }

    @Override
    protected boolean isUIResource(TableCellRenderer renderer)
        {
        String rendererClass = renderer.getClass().getName();
        return rendererClass.indexOf("SynthTableUI$") >= 0;
        }

    }
