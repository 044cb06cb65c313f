/*
 * Print configurator that replaces a tree's Windows tree UI with a subclass that draws the dashed
 * connecting lines with a one-pixel-on, one-pixel-off stroke. configureTree swaps the UI only when
 * the current UI class is exactly WindowsTreeUI and PlatformConstants.isJava14 is false, and it
 * keeps the tree's row height across the swap.
 */
package priritec.gui.plaf.print;

import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

import priritec.system.constant.PlatformConstants;

public class PrintTreeUIInstaller
        extends DefaultPrintConfigurator
    {

    private static class PrintWindowsTreeUI
            extends WindowsTreeUI
        {
        /**
         * Width 1, cap 0 and join 0 (butt cap, miter join), miter limit 10, dash pattern of 1 on
         * and 1 off starting at phase 0.
         */
        private final BasicStroke dashStroke = new BasicStroke(1f, 0, 0, 10f, new float[]{1f, 1f}, 0f);


        public PrintWindowsTreeUI()
            {
            }

        public static ComponentUI createUI(JComponent x) {
		return new PrintWindowsTreeUI();
	}

        protected void drawDashedHorizontalLine(Graphics g, int y, int left, int right) {
        	Graphics2D g2d = (Graphics2D) g;

                // The stroke is saved and restored so that later drawing on the same Graphics is
                // not dashed.
                Stroke oldStroke = g2d.getStroke();

                g2d.setStroke(dashStroke);
                g2d.drawLine(left, y, right, y);
                g2d.setStroke(oldStroke);
                }

	protected void drawDashedVerticalLine(Graphics g, int x, int top, int bottom) {
        	Graphics2D g2d = (Graphics2D) g;
                Stroke oldStroke = g2d.getStroke();
                g2d.setStroke(dashStroke);
                g2d.drawLine(x, top, x, bottom);
                g2d.setStroke(oldStroke);
            }

        }

    @Override
    public void configureTree(JTree target)
        {
        BasicTreeUI currentUI = (BasicTreeUI) target.getUI();
        if (!PlatformConstants.isJava14 && currentUI.getClass() == WindowsTreeUI.class)
            {
            // The row height is saved first and set again after setUI, so the printed rows keep
            // the height the tree had.
            int rowHeight = target.getRowHeight();
            target.setUI(new PrintWindowsTreeUI());
            target.setRowHeight(rowHeight);
            }
        }


    }
