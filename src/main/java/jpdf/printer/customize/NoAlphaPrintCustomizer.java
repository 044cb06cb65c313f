/*
 * Wraps each page's Graphics2D in a NoAlphaGraphics2DWrapper built with an optional PaintFactory,
 * and returns the wrapper for drawing. When the incoming graphics implements PrinterGraphics, a
 * private subclass is used instead, so the wrapper still exposes getPrinterJob by forwarding it to
 * the wrapped target.
 */
package jpdf.printer.customize;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;

import javax.print.attribute.AttributeSet;

import jpdf.manage.PrintParameterHolder;
import jpdf.printer.AbstractPrinter;
import jpdf.printer.PrintCustomizer;
import jpdf.wrap.NoAlphaGraphics2DWrapper;

/**
 * Implementation of {@link PrintCustomizer} for removing alpha.
 *
 */
public class NoAlphaPrintCustomizer implements PrintCustomizer {

  /**
   * Wrapper that keeps the PrinterGraphics interface of the wrapped graphics.
   */
  private static class NoAlphaPrinterGraphics2DWrapper extends NoAlphaGraphics2DWrapper implements PrinterGraphics{

    private NoAlphaPrinterGraphics2DWrapper(final Graphics2D g, final PaintFactory factory){
        super(g, factory);

        // Construction fails with IllegalArgumentException when g is not PrinterGraphics, because
        // getPrinterJob casts the target to that type.
        if(!(g instanceof PrinterGraphics)){
            throw new IllegalArgumentException("Must be a Printer Graphics: " + g);
        }
    }



    @Override
    public Graphics create() {
        // Graphics derived by either create method are wrapped again with the same paint factory,
        // so the PrinterGraphics interface carries over to child graphics.
        final Graphics2D g2 = (Graphics2D)TARGET_GRAPHICS.create();
        return new NoAlphaPrinterGraphics2DWrapper(g2, PAINT_FACTORY);
    }

    @Override
    public Graphics create(final int x, final int y, final int width, final int height) {
        final Graphics2D g2 = (Graphics2D)TARGET_GRAPHICS.create(x,y, width, height);
        return new NoAlphaPrinterGraphics2DWrapper(g2, PAINT_FACTORY);
    }

    @Override
    public PrinterJob getPrinterJob(){
        return ((PrinterGraphics)TARGET_GRAPHICS).getPrinterJob();
    }

  }

    private final NoAlphaGraphics2DWrapper.PaintFactory paintFactory;

    public NoAlphaPrintCustomizer(){
        // The no-argument form passes a null PaintFactory on to every wrapper.
        this(null);
    }

    public NoAlphaPrintCustomizer(final NoAlphaGraphics2DWrapper.PaintFactory paintFactory){
        this.paintFactory = paintFactory;
    }

  public Graphics2D customizePrint(final Graphics2D g, final PageFormat format, final int pageIdx,
                                   final AbstractPrinter printer, final AttributeSet attr,
                                   final PrintParameterHolder paramHolder) {
    Graphics2D wrapperG2 = null;

    // format, pageIdx, printer, attr and paramHolder are not used; a new wrapper is made on each
    // call.
    if(g instanceof PrinterGraphics){
        wrapperG2 = new NoAlphaPrinterGraphics2DWrapper(g, paintFactory);
    }else{
        wrapperG2 = new NoAlphaGraphics2DWrapper(g, paintFactory);
    }

    return wrapperG2;
  }


}
