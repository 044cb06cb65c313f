/*
 * Forwards every FontMetrics query to a replaceable target, so subclasses can change a single
 * measurement by overriding one method. The target can be swapped through setTargetMetrics, which
 * lets one wrapper follow successive fonts. Because each method forwards on its own, overriding
 * stringWidth leaves charsWidth, getStringBounds and the rest unchanged.
 */
package jpdf.wrap;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.text.CharacterIterator;

public class FontMetricsWrapper extends FontMetrics {


	/**
	 * Null after the Font constructor until setTargetMetrics is called; every forwarding method
	 * dereferences it.
	 */
	private FontMetrics targetMetrics;	
	

	public FontMetricsWrapper(Font font) {
		// The font passed to super only satisfies FontMetrics; queries still need a target to be
		// set before first use.
		super(font);
	}

	public FontMetricsWrapper(FontMetrics originalFontMetrics) {
		// A null original throws here, before the field is assigned.
		super(originalFontMetrics.getFont());
	 	this.targetMetrics = originalFontMetrics;
	}

	
	public int bytesWidth(byte[] data, int off, int len) {
		return targetMetrics.bytesWidth(data, off, len);
	}
	
	public int charsWidth(char[] data, int off, int len) {
		return targetMetrics.charsWidth(data, off, len);
	}
	
	public int charWidth(int codePoint) {
		return targetMetrics.charWidth(codePoint);
	}
	
	public int charWidth(char ch) {
		return targetMetrics.charWidth(ch);
	}
	
	public int getAscent() {
		return targetMetrics.getAscent();
	}
	
	public int getDescent() {
		return targetMetrics.getDescent();
	}
	
	/**
	 * Reports the target's font, which after retargeting may differ from the font the wrapper was
	 * built with.
	 */
	public Font getFont() {
		return targetMetrics.getFont();
	}
	
	public int getHeight() {
		return targetMetrics.getHeight();
	}
	
	public int getLeading() {
		return targetMetrics.getLeading();
	}
	
	public LineMetrics getLineMetrics(String str, Graphics context) {
		return targetMetrics.getLineMetrics(str, context);
	}
	
	public LineMetrics getLineMetrics(String str, int beginIndex, int limit, Graphics context) {
		return targetMetrics.getLineMetrics(str, beginIndex, limit, context);
	}
	
	public LineMetrics getLineMetrics(char[] chars, int beginIndex, int limit, Graphics context) {
		return targetMetrics.getLineMetrics(chars, beginIndex, limit, context);
	}
	
	public LineMetrics getLineMetrics(CharacterIterator ci, int beginIndex, int limit, Graphics context) {
		return targetMetrics.getLineMetrics(ci, beginIndex, limit, context);
	}
	
	public int getMaxAdvance() {
		return targetMetrics.getMaxAdvance();
	}
	
	public int getMaxAscent() {
		return targetMetrics.getMaxAscent();
	}
	
	public Rectangle2D getMaxCharBounds(Graphics context) {
		return targetMetrics.getMaxCharBounds(context);
	}
	
	public int getMaxDecent() {
		return targetMetrics.getMaxDecent();
	}
	
	public int getMaxDescent() {
		return targetMetrics.getMaxDescent();
	}
	
	public Rectangle2D getStringBounds(String str, Graphics context) {
		return targetMetrics.getStringBounds(str, context);
	}
	
	public Rectangle2D getStringBounds(String str, int beginIndex, int limit, Graphics context) {
		return targetMetrics.getStringBounds(str, beginIndex, limit, context);
	}
	
	public Rectangle2D getStringBounds(char[] chars, int beginIndex, int limit, Graphics context) {
		return targetMetrics.getStringBounds(chars, beginIndex, limit, context);
	}
	
	public Rectangle2D getStringBounds(CharacterIterator ci, int beginIndex, int limit, Graphics context) {
		return targetMetrics.getStringBounds(ci, beginIndex, limit, context);
	}
	
	public int[] getWidths() {
		return targetMetrics.getWidths();
	}
	
	public boolean hasUniformLineMetrics() {
		return targetMetrics.hasUniformLineMetrics();
	}
	
	/**
	 * The base version forwards unchanged; the reducing subclass overrides this one method to
	 * subtract its ellipsis width.
	 */
	public int stringWidth(String str) {
		return targetMetrics.stringWidth(str);
	}
	
	/**
	 * Returns the target's description rather than one for this wrapper.
	 */
	public String toString() {
		return targetMetrics.toString();
	}
	
	protected FontMetrics getTargetMetrics() {
		return targetMetrics;
	}

	/**
	 * Being protected, this is open only to subclasses and this package; the reducing metrics in
	 * the ellipsis wrapper call it on every getFontMetrics.
	 */
	protected void setTargetMetrics(FontMetrics targetMetrics) {
		this.targetMetrics = targetMetrics;
	}

}
