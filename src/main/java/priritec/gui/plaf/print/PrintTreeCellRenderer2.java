/*
 * Tree cell renderer for printing that wraps a DefaultTreeCellRenderer.
 * getTreeCellRendererComponent lets the wrapped renderer configure itself, then returns this
 * wrapper unless the result is not a DefaultTreeCellRenderer or carries an "html" client property.
 * When painting, the text width is measured with the print Graphics' font metrics. The wrapped
 * renderer is resized to that width and the clip narrowed to the limit set through
 * setPrintParameters before the wrapped renderer paints.
 */
package priritec.gui.plaf.print;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import jpdf.printer.swing.TreeCellPrintRenderer;
import jpdf.wrap.DefaultTreeCellRendererWrapper;

public class PrintTreeCellRenderer2
        extends DefaultTreeCellRendererWrapper
        implements TreeCellPrintRenderer
    {

    /**
     * Reused by getInsets, which fills the given object instead of allocating a new Insets on each
     * paint.
     */
    private final Insets zeroInsets = new Insets(0, 0, 0, 0);
    /**
     * Zero until setPrintParameters is called; clipAndSize compares it with the scaled cell
     * position and width.
     */
    private int clipLimit = 0;
    private float scale = 1f;

    public PrintTreeCellRenderer2(DefaultTreeCellRenderer delegate)
        {
        super(delegate);
        }

    public Component getTreeCellRendererComponent(JTree tree,
            Object value, boolean isSelected, boolean expanded,
            boolean leaf, int row, boolean hasFocus)
        {

        Component c = TARGET_TREE_CELL_RENDERER.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
        if (!(c instanceof DefaultTreeCellRenderer))
            return c;

        // HTML-rendered cells are returned directly and skip the width measuring done in paint.
        if (((DefaultTreeCellRenderer) c).getClientProperty("html") != null)
            return c;
        else
            return this;
        }

    /**
     * Resizes and clips the target when its text needs another width, then paints it.
     */
    public void paint(Graphics g)
        {
        String text = TARGET_TREE_CELL_RENDERER.getText();
        int neededWidth = 0;
        if (text != null)
            {
            Insets insets = TARGET_TREE_CELL_RENDERER.getInsets(zeroInsets);
            neededWidth = insets.left + insets.right;

            Icon icon = TARGET_TREE_CELL_RENDERER.isEnabled() ? TARGET_TREE_CELL_RENDERER.getIcon() : TARGET_TREE_CELL_RENDERER.getDisabledIcon();
            if (icon != null)
                neededWidth += (TARGET_TREE_CELL_RENDERER.getIconTextGap() + icon.getIconWidth());

            FontMetrics fontMetrics = g.getFontMetrics(TARGET_TREE_CELL_RENDERER.getFont());
            neededWidth += fontMetrics.stringWidth(text);
            // build a little more space
            neededWidth += 4;

            // Resizing and clipping happen only when the needed width differs from this
            // component's current width.
            if (neededWidth != getWidth())
                clipAndSize(g, TARGET_TREE_CELL_RENDERER, neededWidth, getClipLimit(), getScale());
            }

        TARGET_TREE_CELL_RENDERER.paint(g);
        }

    public void setPrintParameters(int clipLimit, float scale)
        {
        this.clipLimit = clipLimit;
        this.scale = scale;
        }

    private int getClipLimit()
        {
        return clipLimit;
        }

    private float getScale()
        {
        return scale;
        }

    private static void clipAndSize(Graphics g, DefaultTreeCellRenderer target, int neededWidth, int clipLimit, float scale)
        {
        // now we need to clip the text at "composition width"
        Rectangle clip = g.getClipBounds();
        int w = neededWidth;
        int x = target.getX();
        if (scale != 1.0)
            {
            // Adding 0.9 before truncating nearly always rounds up. At scale 0.5, w=101 gives 51
            // and x=20 gives 10.
            w = (int) (w * scale + 0.9);
            x = (int) (x * scale + 0.9);
            }
        // The clip keeps the full needed width when the scaled cell ends within the limit or the
        // clip already starts past x=1. Otherwise it stops at the limit: with limit 100 and scaled
        // x=60 the width is 40, which becomes 80 after dividing by scale 0.5.
        if ((x + w) <= clipLimit || clip.getX() > 1.0)
            clip.width = neededWidth;
        else
            {
            clip.width = clipLimit - x;
            if (scale != 1.0)
                clip.width = (int) (clip.width / scale + 0.9);
            }
        target.setSize(neededWidth, target.getHeight());
        g.setClip(clip);
        }

    }
