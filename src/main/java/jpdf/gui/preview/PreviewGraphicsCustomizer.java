package jpdf.gui.preview;

import java.awt.Graphics2D;

/**
 * A printable that prepares the graphics it is previewed on, for instance
 * to draw differently on screen than on paper.
 */
public interface PreviewGraphicsCustomizer {

  /**
   * Returns the graphics to preview the printable on, the given one or a
   * replacement.
   */
  Graphics2D customizePreviewGraphics(Graphics2D graphics);
}
