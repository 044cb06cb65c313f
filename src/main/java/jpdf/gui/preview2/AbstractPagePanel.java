package jpdf.gui.preview2;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

import priritec.gui.component.toolbar.ToolbarPanel;

/**
 * A panel that shows pages of a printable as images on a dark background,
 * each with a shadow and, on request, with its printable area outlined.
 */
public abstract class AbstractPagePanel extends JPanel {

    /**
     * Space in pixels around and between the pages.
     */
    protected static final int PAGE_GAP = 12;

    /**
     * Width in pixels of the shadow at the right and bottom of each page.
     */
    protected static final int SHADOW_WIDTH = 4;

    private static final BasicStroke MARGIN_STROKE = new BasicStroke(1f,
        BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 3f, 3f }, 0f);

    private boolean highlightingMargins = false;

    protected AbstractPagePanel() {
        super(new BorderLayout());
        setBackground(Color.GRAY);
    }

    /**
     * The color that frames the page display, shared with the toolbars above it.
     */
    public static Color getBorderColor() {
        return ToolbarPanel.BORDER_COLOR;
    }

    public boolean isHighlightingMargins() {
        return highlightingMargins;
    }

    public void setHighlightingMargins(boolean isHighlightingMargins) {
        highlightingMargins = isHighlightingMargins;
        repaint();
    }

    /**
     * Renders the page into a new white image scaled by the zoom factor. Returns null when the
     * printable has no such page.
     */
    protected static BufferedImage renderPage(Printable printable, PageFormat pageFormat,
            int pageIndex, float zoomFactor) throws PrinterException {
        final int width = Math.max(1, (int) (pageFormat.getWidth() * zoomFactor));
        final int height = Math.max(1, (int) (pageFormat.getHeight() * zoomFactor));
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g2d = image.createGraphics();
        final RepaintManager repaintManager = RepaintManager.currentManager(null);
        final boolean isDoubleBuffered = repaintManager.isDoubleBufferingEnabled();
        int result = Printable.NO_SUCH_PAGE;

        // Components painted by the printable must draw straight into the image, not through
        // the screen's back buffer.
        if (isDoubleBuffered)
            repaintManager.setDoubleBufferingEnabled(false);

        try {
            g2d.setColor(Color.WHITE);
            g2d.fillRect(0, 0, width, height);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2d.scale(zoomFactor, zoomFactor);
            g2d.clipRect(0, 0, (int) Math.ceil(pageFormat.getWidth()), (int) Math.ceil(pageFormat.getHeight()));
            g2d.setColor(Color.BLACK);
            result = printable.print(g2d, pageFormat, pageIndex);
        } finally {
            if (isDoubleBuffered)
                repaintManager.setDoubleBufferingEnabled(true);
            g2d.dispose();
        }

        return (result == Printable.PAGE_EXISTS) ? image : null;
    }

    /**
     * Draws a rendered page at the given position with its shadow, its outline and, if
     * highlighting is on, the outline of its printable area.
     */
    protected void paintPageImage(Graphics2D g2d, BufferedImage image, PageFormat pageFormat,
            float zoomFactor, int x, int y) {
        final int width = image.getWidth();
        final int height = image.getHeight();

        g2d.setColor(Color.DARK_GRAY);
        g2d.fillRect(x + SHADOW_WIDTH, y + SHADOW_WIDTH, width, height);
        g2d.drawImage(image, x, y, null);
        g2d.setColor(Color.BLACK);
        g2d.drawRect(x - 1, y - 1, width + 1, height + 1);

        if (isHighlightingMargins()) {
            final java.awt.Stroke stroke = g2d.getStroke();

            g2d.setStroke(MARGIN_STROKE);
            g2d.setColor(Color.LIGHT_GRAY);
            g2d.drawRect(x + (int) (pageFormat.getImageableX() * zoomFactor),
                y + (int) (pageFormat.getImageableY() * zoomFactor),
                (int) (pageFormat.getImageableWidth() * zoomFactor),
                (int) (pageFormat.getImageableHeight() * zoomFactor));
            g2d.setStroke(stroke);
        }
    }
}
