/*
 * Passes the Graphics2D calls it overrides, except finalize, straight to the graphics given at
 * construction, so a wrapper has no drawing state of its own. The font, color, clip and transform
 * set through it are those of the target, and anyone else holding the target sees them change.
 * Subclasses replace single calls, as NoDrawGraphics2DWrapper does with the drawing calls. They
 * must also supply create(), which java.awt.Graphics leaves abstract; wrapping the target's copy
 * there makes graphics derived by create() behave like the wrapper. Wrappers can nest, and
 * getRootTargetGraphicsClass walks that chain down to the innermost graphics.
 */
package jpdf.wrap;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Base of the <code>Graphics2D</code> wrappers: every call is passed on to
 * the target (wrapped) <code>Graphics2D</code>.  Subclasses override the
 * calls they change, and <code>create</code> to wrap the copies too.
 *
 */
public abstract class Graphics2DWrapper extends Graphics2D {

    /** The wrapped <code>Graphics2D</code> all calls are passed on to. */
    protected final Graphics2D TARGET_GRAPHICS;

    /**
     * Create a new instance.
     *
     * @param targetGraphics  the target (wrapped) graphics
     */
    public Graphics2DWrapper(Graphics2D targetGraphics) {

        // Final, so every call on this wrapper reaches the same graphics for its whole life. The
        // target is not copied, so state set through the wrapper lands on the object passed here.
        TARGET_GRAPHICS = targetGraphics;
    }

    /**
     * Returns the class of the innermost target graphics, looking through
     * any nested wrappers.
     *
     * @return  the class of the graphics that is finally drawn to
     */
    public Class getRootTargetGraphicsClass() {

        // Starts one level down, at this wrapper's own target, because this object is itself
        // always a wrapper.
        Graphics2D target = TARGET_GRAPHICS;

        // Each pass strips one wrapper. For a NoDrawGraphics2DWrapper around another wrapper
        // around a printer graphics, two passes reach the printer graphics and the loop stops
        // there. The chain ends because each target is fixed when its wrapper is built.
        while(target instanceof Graphics2DWrapper) {

            target = ((Graphics2DWrapper)target).TARGET_GRAPHICS;
        }

        // Only the class leaves this method; the inner graphics object itself stays reachable only
        // through the wrappers.
        return(target.getClass());
    }

    /**
     * The target's result passes back unchanged, so a false for an image that is still loading
     * reaches the caller, and the observer is then notified by the target, not by this wrapper.
     */
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        return TARGET_GRAPHICS.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return TARGET_GRAPHICS.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        return TARGET_GRAPHICS.drawImage(img, x, y, width, height, bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return TARGET_GRAPHICS.drawImage(img, x, y, width, height, observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return TARGET_GRAPHICS.drawImage(img, x, y, bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return TARGET_GRAPHICS.drawImage(img, x, y, observer);
    }

    public boolean drawImage(Image img, AffineTransform xform, ImageObserver observer) {
        return TARGET_GRAPHICS.drawImage(img, xform, observer);
    }

    /**
     * Hit testing uses the target's transform, clip and stroke, the same state that the forwarded
     * drawing calls use.
     */
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        return TARGET_GRAPHICS.hit(rect, s, onStroke);
    }

    public Color getBackground() {
        return TARGET_GRAPHICS.getBackground();
    }

    /**
     * Reads back whatever was last set on the target, whether it was set through this wrapper,
     * through another wrapper or on the target directly.
     */
    public Color getColor() {
        return TARGET_GRAPHICS.getColor();
    }

    public Composite getComposite() {
        return TARGET_GRAPHICS.getComposite();
    }

    public Font getFont() {
        return TARGET_GRAPHICS.getFont();
    }

    /**
     * The no-argument java.awt.Graphics.getFontMetrics() is not overridden here; it calls this
     * method with getFont(), so both forms end at the target's metrics.
     */
    public FontMetrics getFontMetrics(Font f) {
        return TARGET_GRAPHICS.getFontMetrics(f);
    }

    public GraphicsConfiguration getDeviceConfiguration() {
        return TARGET_GRAPHICS.getDeviceConfiguration();
    }

    public Paint getPaint() {
        return TARGET_GRAPHICS.getPaint();
    }

    /**
     * The bounds are in the target's current user space, so they shift with any translate or scale
     * applied through this wrapper.
     */
    public Rectangle getClipBounds() {
        return TARGET_GRAPHICS.getClipBounds();
    }

    public RenderingHints getRenderingHints() {
        return TARGET_GRAPHICS.getRenderingHints();
    }

    public Shape getClip() {
        return TARGET_GRAPHICS.getClip();
    }

    public Stroke getStroke() {
        return TARGET_GRAPHICS.getStroke();
    }

    /**
     * The context comes from the target, so text measured with it uses the target's transform and
     * hints.
     */
    public FontRenderContext getFontRenderContext() {
        return TARGET_GRAPHICS.getFontRenderContext();
    }

    public AffineTransform getTransform() {
        return TARGET_GRAPHICS.getTransform();
    }

    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return TARGET_GRAPHICS.getRenderingHint(hintKey);
    }

    /**
     * Merges the given hints into the target's hints, whereas setRenderingHints below replaces all
     * of them.
     */
    public void addRenderingHints(Map<?, ?> hints) {
        TARGET_GRAPHICS.addRenderingHints(hints);
    }

    /**
     * Clears with the target's background color, which setBackground below also sets on the
     * target.
     */
    public void clearRect(int x, int y, int width, int height) {
        TARGET_GRAPHICS.clearRect(x, y, width, height);
    }

    /**
     * Intersects the target's own clip, so the narrower clip stays in force for every later user
     * of the target until the clip is set again.
     */
    public void clip(Shape s) {
        TARGET_GRAPHICS.clip(s);
    }

    public void clipRect(int x, int y, int width, int height) {
        TARGET_GRAPHICS.clipRect(x, y, width, height);
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        TARGET_GRAPHICS.copyArea(x, y, width, height, dx, dy);
    }

    /**
     * Disposes the target too. For a wrapper made by a subclass's create(), this frees the copy it
     * owns; for a wrapper around a graphics handed in by a caller, it ends that graphics for the
     * caller as well.
     */
    public void dispose() {
        TARGET_GRAPHICS.dispose();
    }

    /**
     * Does not dispose the target: a collected wrapper may wrap a graphics
     * that is still drawn to (a target of its own is finalized by itself).
     */
    public void finalize() {
    }

    /**
     * Shapes and coordinates pass through untouched; the target applies its own transform, stroke,
     * paint and clip to them.
     */
    public void draw(Shape s) {
        TARGET_GRAPHICS.draw(s);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        TARGET_GRAPHICS.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawGlyphVector(GlyphVector g, float x, float y) {
        TARGET_GRAPHICS.drawGlyphVector(g, x, y);
    }

    /**
     * The filter op is applied by the target; this wrapper never touches the image.
     */
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        TARGET_GRAPHICS.drawImage(img, op, x, y);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        TARGET_GRAPHICS.drawLine(x1, y1, x2, y2);
    }

    public void drawOval(int x, int y, int width, int height) {
        TARGET_GRAPHICS.drawOval(x, y, width, height);
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        TARGET_GRAPHICS.drawPolygon(xPoints, yPoints, nPoints);
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        TARGET_GRAPHICS.drawPolyline(xPoints, yPoints, nPoints);
    }

    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        TARGET_GRAPHICS.drawRenderableImage(img, xform);
    }

    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        TARGET_GRAPHICS.drawRenderedImage(img, xform);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        TARGET_GRAPHICS.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    /**
     * Both coordinate types are forwarded separately, because java.awt.Graphics declares the int
     * form and Graphics2D adds the float form, each abstract.
     */
    public void drawString(String str, float x, float y) {
        TARGET_GRAPHICS.drawString(str, x, y);
    }

    public void drawString(String str, int x, int y) {
        TARGET_GRAPHICS.drawString(str, x, y);
    }

    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        TARGET_GRAPHICS.drawString(iterator, x, y);
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        TARGET_GRAPHICS.drawString(iterator, x, y);
    }

    public void fill(Shape s) {
        TARGET_GRAPHICS.fill(s);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        TARGET_GRAPHICS.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillOval(int x, int y, int width, int height) {
        TARGET_GRAPHICS.fillOval(x, y, width, height);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        TARGET_GRAPHICS.fillPolygon(xPoints, yPoints, nPoints);
    }

    public void fillRect(int x, int y, int width, int height) {
        TARGET_GRAPHICS.fillRect(x, y, width, height);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        TARGET_GRAPHICS.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    /**
     * Transform changes act on the target: after a rotate, scale, shear or translate through this
     * wrapper, the target itself draws in the new coordinates.
     */
    public void rotate(double theta) {
        TARGET_GRAPHICS.rotate(theta);
    }

    public void rotate(double theta, double x, double y) {
        TARGET_GRAPHICS.rotate(theta, x, y);
    }

    public void scale(double sx, double sy) {
        TARGET_GRAPHICS.scale(sx, sy);
    }

    public void setBackground(Color color) {
        TARGET_GRAPHICS.setBackground(color);
    }

    /**
     * Replaces the target's clip outright, unlike clip and clipRect above, which intersect with
     * the current clip.
     */
    public void setClip(int x, int y, int width, int height) {
        TARGET_GRAPHICS.setClip(x, y, width, height);
    }

    public void setClip(Shape clip) {
        TARGET_GRAPHICS.setClip(clip);
    }

    public void setColor(Color c) {
        TARGET_GRAPHICS.setColor(c);
    }

    public void setComposite(Composite comp) {
        TARGET_GRAPHICS.setComposite(comp);
    }

    public void setFont(Font font) {
        TARGET_GRAPHICS.setFont(font);
    }

    public void setPaint(Paint paint) {
        TARGET_GRAPHICS.setPaint(paint);
    }

    /**
     * The paint and XOR modes switch how the target combines colors for every later drawing call,
     * whether it comes through this wrapper or goes to the target directly.
     */
    public void setPaintMode() {
        TARGET_GRAPHICS.setPaintMode();
    }

    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        TARGET_GRAPHICS.setRenderingHint(hintKey, hintValue);
    }

    public void setRenderingHints(Map<?, ?> hints) {
        TARGET_GRAPHICS.setRenderingHints(hints);
    }

    public void setStroke(Stroke s) {
        TARGET_GRAPHICS.setStroke(s);
    }

    /**
     * Replaces the target's whole transform, which also holds any device scaling the target
     * started with, so it suits restoring a value taken earlier from getTransform.
     */
    public void setTransform(AffineTransform Tx) {
        TARGET_GRAPHICS.setTransform(Tx);
    }

    public void setXORMode(Color c1) {
        TARGET_GRAPHICS.setXORMode(c1);
    }

    public void shear(double shx, double shy) {
        TARGET_GRAPHICS.shear(shx, shy);
    }

    public void transform(AffineTransform Tx) {
        TARGET_GRAPHICS.transform(Tx);
    }

    /**
     * Both overloads are needed: java.awt.Graphics declares translate with ints and Graphics2D
     * declares it with doubles, both abstract.
     */
    public void translate(double tx, double ty) {
        TARGET_GRAPHICS.translate(tx, ty);
    }

    public void translate(int x, int y) {
        TARGET_GRAPHICS.translate(x, y);
    }
}
