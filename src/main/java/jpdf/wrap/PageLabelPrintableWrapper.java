package jpdf.wrap;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintManager;

/**
 * Add a text label to each printed page.
 *
 */
public class PageLabelPrintableWrapper extends AbstractPrintableWrapper {

    private final String label;
    private final Color foreground;
    private final Color background;
    private final Font font;
    private final int xOffset;
    private final int yOffset;

    /**
     * Wrap a Printable with the page label wrapper.
     */
    public static class Encloser implements PrintManager.PrintableEncloser {

        private final String label;
        private final Color foreground;
        private final Color background;
        private final Font font;
        private final int xOffset;
        private final int yOffset;

        /**
         * Create a new instance.
         *
         * @param label       text drawn on each page
         * @param font        font used to display the label
         * @param xOffset     distance from the left side of the page (can
         *                    accept a negative value to position from the 
         *                    right side)
         * @param yOffset     distance from the top of the page (can
         *                    accept a negative value to position from 
         *                    the bottom)
         * @param foreground  label foreground color
         * @param background  label background color
         */
        public Encloser(String label, Font font, int xOffset, int yOffset,
                        Color foreground, Color background) {

            this.label = label;
            this.font = font;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            this.foreground = foreground;
            this.background = background;
        }
        /**
         * {@inheritDoc}
         */
        public Printable wrapPrintable(Printable printable,
                                       PrintRequestAttributeSet attributes,
                                       PrintService service) {

            return(new PageLabelPrintableWrapper(printable, label, font,
                xOffset, yOffset, foreground, background));
        }
    }

    /**
     * Create a new instance.  The label will be
     * drawn on each page.
     *
     * @param printable   original printable
     * @param label       text drawn on each page
     * @param font        font used to display the label
     * @param xOffset     distance from the left side of the page (can
     *                    accept a negative value to position from the 
     *                    right side)
     * @param yOffset     distance from the top of the page (can
     *                    accept a negative value to position from 
     *                    the bottom)
     * @param foreground  label foreground color
     * @param background  label background color
     */
    public PageLabelPrintableWrapper(Printable printable, String label, Font font, 
                                     int xOffset, int yOffset,
                                     Color foreground, Color background) {

        super(printable);

        this.label = label;
        this.font = font;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.foreground = foreground;
        this.background = background;
    }

    /**
     * {@inheritDoc}
     *
     * In addition to drawing the page to the graphics, also
     * draws the label.  The label is only drawn on pages
     * that the target Printable draws.
     *
     * On a <code>PrinterException</code> the label is not
     * drawn and Printable.NO_SUCH_PAGE is returned.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        Graphics2D g2d = (Graphics2D)g;
        AffineTransform savedTransform = null;
        int returnCode = Printable.NO_SUCH_PAGE;
        int pageWidth = (int)pageFormat.getWidth();
        int pageHeight = (int)pageFormat.getHeight();
        int labelXPos = xOffset;
        int labelYPos = yOffset;
        Rectangle2D.Float labelRect = null;

        // The transform is saved before the target prints because the target may change transform
        // and clip. The label then uses page coordinates with the origin at the page's top-left.
        savedTransform = g2d.getTransform();

        // Attempt print operation
        try {

            returnCode = TARGET_PRINTABLE.print(g, pageFormat, pageIndex);

        } catch(PrinterException pe) {

            PrintManager.handleException(pe);
        }

        // The label is drawn after the page content, so it appears on top of it.
        if(returnCode != Printable.NO_SUCH_PAGE) {

            // reset transform and clip for this page
            g2d.setTransform(savedTransform);
            // The clip is widened to the whole page, so a label outside the imageable area is not
            // cut off by a clip left by the target.
            g2d.setClip(0, 0, (int)pageFormat.getWidth(),
                        (int)pageFormat.getHeight());

            // get bounding rectangle
            labelRect = (Rectangle2D.Float)font.getStringBounds(label,
               g2d.getFontRenderContext());

            // adjust position if necessary
            if(xOffset < 0) {

                labelXPos = pageWidth + xOffset - (int)labelRect.width;
            }
            // With a negative yOffset only the baseline is placed |yOffset| from the bottom, so
            // descenders fall below it. For example, height 792 and yOffset -20 put the baseline
            // at 772.
            if(yOffset < 0) {

                labelYPos = pageHeight + yOffset;
            }
            // This moves the baseline-relative bounds to the label position, so the background box
            // covers the text drawn at the same point.
            labelRect.x += labelXPos;
            labelRect.y += labelYPos;

            // draw page label bounding box and string
            g2d.setColor(background);
            g2d.fill(labelRect);
            g2d.setColor(foreground);
            g2d.setFont(font);
            g2d.drawString(label, labelXPos, labelYPos);
        }

        return(returnCode);
    }
}
