/*
 * Graphics2D wrapper whose clip can only be narrowed within a fixed shape: every setClip first
 * restores that shape and then intersects it with the requested region.
 */
package jpdf.wrap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

public class RestrictClipGraphics2DWrapper extends Graphics2DWrapper {
	final Shape clipShape;
	//
	public RestrictClipGraphics2DWrapper (Graphics2D target) {
		// Defaults the limit to the target's clip at construction time.
		this(target, target.getClip());
	}
	//
	public RestrictClipGraphics2DWrapper (Graphics2D target, Shape clipShape) {
		super(target);
		this.clipShape = clipShape;
	}
	//
	private RestrictClipGraphics2DWrapper (Graphics2D target, RestrictClipGraphics2DWrapper inner) {
		super(target);
		this.clipShape = inner.clipShape;
	}
	//
	@Override
	public Graphics create() {
		// Copies share the parent's limiting shape, so the restriction carries over.
		return new RestrictClipGraphics2DWrapper((Graphics2D) this.TARGET_GRAPHICS.create(), this);
	}
	//
	@Override
	public Graphics create(int x, int y, int width, int height) {
		return new RestrictClipGraphics2DWrapper((Graphics2D) this.TARGET_GRAPHICS.create(x, y, width, height), this);
	}
	//
	@Override
	public void setClip(Shape newClip) {
		super.setClip(this.clipShape);
		clip(newClip);
	}
	//
	@Override
	public void setClip(int x, int y, int width, int height) {
		// Set the clip to this.clipShape
		super.setClip(this.clipShape);
		// Then clip the result with the target region.
		clipRect(x, y, width, height);
	}
}
