/*
 * Wraps a Graphics2D so that text measured through it appears narrower and fonts set on it come
 * out smaller. getFontMetrics returns one shared metrics object, retargeted at the current metrics
 * on every call, whose stringWidth subtracts ellipsisWidth. Copies made by create keep both
 * settings.
 */
package jpdf.wrap;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class EllipsisEliminatorGraphics2DWrapper extends Graphics2DWrapper {


	/**
	 * Null when ellipsisWidth is 0, in which case getFontMetrics returns the target's metrics
	 * unchanged.
	 */
	private final ReducingWidthFontMetricsWrapper reducingWidthMetrics;
	
	private final float sizeReduction;
	
	private final int ellipsisWidth;


	private class ReducingWidthFontMetricsWrapper extends FontMetricsWrapper {
		public ReducingWidthFontMetricsWrapper(Font font) {
			super(font);
		}

		public ReducingWidthFontMetricsWrapper(FontMetrics originalFontMetrics) {
			super(originalFontMetrics);
		}

		@Override
		public int stringWidth(String str) {
			// Example: a string the target measures at 50 with ellipsisWidth 2 reports 48.
			return getTargetMetrics().stringWidth(str) - ellipsisWidth;
		}
		
	}
	
	
	public EllipsisEliminatorGraphics2DWrapper(Graphics2D g2D) {
		this(g2D, 1.0f, 2);
	}
	
	public EllipsisEliminatorGraphics2DWrapper(Graphics2D g2D, int ellipsisWidth) {
		this(g2D, 1.0f, ellipsisWidth);
	}
		
	public EllipsisEliminatorGraphics2DWrapper(Graphics2D g2D, float sizeReduction) {
		this(g2D, sizeReduction, 2);
	}

	public EllipsisEliminatorGraphics2DWrapper(Graphics2D g2D, float sizeReduction, int ellipsisWidth) {
		super(g2D);
		if ( ellipsisWidth != 0 ) {
			this.reducingWidthMetrics = new ReducingWidthFontMetricsWrapper(g2D.getFont());			
		} else {
			this.reducingWidthMetrics = null;
		}
		this.sizeReduction = sizeReduction;
		this.ellipsisWidth = ellipsisWidth;
	}
	
	
	@Override
	public Graphics create() {
		return new EllipsisEliminatorGraphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create(), sizeReduction, ellipsisWidth);
	}

	@Override
	public Graphics create(int x, int y, int width, int height) {
		return new EllipsisEliminatorGraphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create(x, y, width, height), sizeReduction, ellipsisWidth);
	}
	
	@Override
	public FontMetrics getFontMetrics() {
		FontMetrics fontMetrics = TARGET_GRAPHICS.getFontMetrics();
		if ( reducingWidthMetrics != null ) {
			// Retargeting mutates the shared instance, so a metrics object obtained earlier now
			// measures with the latest font.
			reducingWidthMetrics.setTargetMetrics(fontMetrics);
			fontMetrics = reducingWidthMetrics;
		}
		return fontMetrics;	
	}	
	
	@Override
	public void setFont(Font font) {
		// Example: size 12 with sizeReduction 1.0 becomes 11.0. A zero or negative reduction, or a
		// null font, passes through unchanged, and the font present at construction is not
		// reduced.
		if ( sizeReduction > 0 && font != null ) {
			font = font.deriveFont(font.getSize2D() - sizeReduction);
		}
		TARGET_GRAPHICS.setFont(font);
	}

}
