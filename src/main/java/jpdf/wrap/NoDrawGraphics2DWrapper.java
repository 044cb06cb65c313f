/*
 * Overrides the drawing calls of Graphics2DWrapper with empty bodies, while the inherited state
 * calls keep forwarding. A page printer run against it therefore changes the transform, clip, font
 * and color on the real graphics as it would when printing, but marks nothing. Helpers that
 * java.awt.Graphics builds on these calls, such as drawRect over drawLine and drawChars over
 * drawString, draw nothing either.
 */
package jpdf.wrap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;

/**
 * Draws nothing: every drawing call is dropped, while the state calls
 * (transform, clip, font, color, ...) still reach the target graphics.
 *
 * Used to run a page through its printer, such as to lay it out, without
 * any output.
 */
public class NoDrawGraphics2DWrapper extends Graphics2DWrapper {

    /**
     * Create a new instance.
     *
     * @param graphics2D  the target (wrapped) graphics
     */
    public NoDrawGraphics2DWrapper(Graphics2D graphics2D) {

        // The graphics passed here keeps receiving every state change made through this wrapper.
        super(graphics2D);
    }

    /**
     * The copy is taken from the target, so it starts with the target's state, and it is wrapped
     * again so drawing on the copy is dropped as well. java.awt.Graphics.create with a rectangle
     * calls this method, so clipped copies are covered too. The cast needs the target's copy to be
     * a Graphics2D.
     */
    public Graphics create() {

        return(new NoDrawGraphics2DWrapper((Graphics2D)TARGET_GRAPHICS.create()));
    }

    /**
     * Clearing and copying change pixels, so they are dropped along with the drawing calls.
     */
    public void clearRect(int x, int y, int width, int height) {
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
    }

    public void draw(Shape s) {
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
    }

    public void drawGlyphVector(GlyphVector g, float x, float y) {
    }

    /**
     * Returns true, which tells the caller that the image is fully drawn, so no observer updates
     * are waited for and none come from here; every drawImage form below does the same.
     */
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver observer) {

        return(true);
    }

    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {

        return(true);
    }

    public boolean drawImage(Image img, int x, int y, java.awt.Color bgcolor, ImageObserver observer) {

        return(true);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {

        return(true);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, java.awt.Color bgcolor, ImageObserver observer) {

        return(true);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {

        return(true);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, java.awt.Color bgcolor, ImageObserver observer) {

        return(true);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
    }

    public void drawOval(int x, int y, int width, int height) {
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
    }

    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
    }

    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
    }

    /**
     * Each of the four drawString forms needs its own empty body; any form left inherited would
     * forward its text to the target.
     */
    public void drawString(String str, int x, int y) {
    }

    public void drawString(String str, float x, float y) {
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
    }

    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
    }

    /**
     * Fills are dropped, while setPaint and setComposite still reach the target, so the paint
     * state after a page matches what printing that page would leave.
     */
    public void fill(Shape s) {
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
    }

    public void fillOval(int x, int y, int width, int height) {
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
    }

    public void fillRect(int x, int y, int width, int height) {
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
    }
}
