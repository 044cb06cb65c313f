package jpdf.wrap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;

import jpdf.manage.PrintManager;

/**
 * Convert printing to monochrome (grayscale) only.
 *
 * Use with printers which do not support monochrome
 * printing.
 *
 */
public class GrayscalePrintableWrapper extends AbstractPrintableWrapper {

    /**
     * Wrap a <code>Printable</code> with a monochrome
     * wrapper if a monochrome request and the printer does not
     * support monochrome printing.
     */
    public static class ConditionalEncloser
        implements PrintManager.PrintableEncloser {
        /**
         * {@inheritDoc}
         */
        public Printable wrapPrintable(Printable printable,
                                       PrintRequestAttributeSet attributes,
                                       PrintService service) {

            Chromaticity chromaticity = null;

            // The lookup gives null when no Chromaticity was requested, and null is treated as a
            // color request.
            chromaticity = (Chromaticity)attributes.get(Chromaticity.class);

            // check for monochrome request
            if(chromaticity != Chromaticity.MONOCHROME) {

                return(printable);
            }

            // check for monochrome support
            if(service.isAttributeValueSupported(Chromaticity.MONOCHROME,
                                                 null, null)) {
                return(printable);
            }

            return(new GrayscalePrintableWrapper(printable));
        }
    }

    /**
     * Create a new instance.
     *
     * @param printable  original (target) printable
     */
    public GrayscalePrintableWrapper(Printable printable) {

        super(printable);
    }
    /**
     * {@inheritDoc}
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        // The Graphics passed in must be a Graphics2D, or this cast throws.
        Graphics2D g2d = (Graphics2D)g;
        GrayscaleGraphics2DWrapper grayscaleWrapper = null;
        // On a PrinterException NO_SUCH_PAGE is returned, which the print system treats as past
        // the last page, ending the job.
        int returnCode = Printable.NO_SUCH_PAGE;

        // wrap Graphics object to render monochrome
        try {

            grayscaleWrapper = new GrayscaleGraphics2DWrapper(g2d);
            returnCode = TARGET_PRINTABLE.print(grayscaleWrapper,
                                                pageFormat, pageIndex);
        } catch(PrinterException pe) {

            PrintManager.handleException(pe);
        }

        return(returnCode);
    }
}
