/*
 * Builds ColorChooserPopup instances for foreground or background colors, whose preview is an icon
 * tinted with the chosen color above a thin swatch. Each preview panel runs its icon image through
 * a color-swap filter whose target color follows setForeground, creating a new image after each
 * change. The factory methods take the initial color from the bound component or a default, and
 * when a target is given they bind the popup so each selection sets that component's background or
 * foreground.
 */
package priritec.gui.component.popup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import priritec.system.manage.IconRetriever;
import priritec.system.utility.ImageFilterUtility;

public class ColorChooserFactory {

	private static abstract class AppliedColorDisplayPanel extends ColorChooserPopup.AbstractColorDisplayPanel {
		
		/**
		 * Blue is mapped to blue at first, leaving the icon unchanged until a foreground is set.
		 */
		protected final ImageFilterUtility.ColorSwapFilter colorFilter = new ImageFilterUtility.ColorSwapFilter(Color.BLUE, Color.BLUE);
		protected final FilteredImageSource filteredSource;
		protected final ImageIcon icon;
		
		private AppliedColorDisplayPanel(ImageIcon baseIcon) {
			super(new BorderLayout(0, 1));
			filteredSource = new FilteredImageSource(baseIcon.getImage().getSource(), colorFilter);
			// The passed icon is changed in place, so its image becomes the filtered one.
			baseIcon.setImage(Toolkit.getDefaultToolkit().createImage(filteredSource));
			icon = baseIcon;
			buildLayout();
		}
		
		@Override
		public void setForeground(Color fg) {			
			super.setForeground(fg);
			// icon is still null when the JPanel constructor sets colors, before this class's
			// fields are assigned, so that early call skips the tint.
			if (icon != null) {
				// black is shown as the icon's original blue
				colorFilter.setToColor(fg.getRGB() == Color.BLACK.getRGB() ? Color.BLUE : fg);
				// A new image from the same filtered source picks up the filter's changed target
				// color.
				icon.setImage(Toolkit.getDefaultToolkit().createImage(filteredSource));
			}
		}
		
		private void buildLayout() {
			this.setPreferredSize(new Dimension(22, 22));
			this.setBorder(BorderFactory.createEmptyBorder(0, 2, 1, 2));
			this.setOpaque(false);
			// Only the 5-pixel swatch is a child at the bottom; the subclasses paint the icon over
			// the area above it.
			this.add(createSwatch(new Dimension(22, 5)), BorderLayout.SOUTH);
		}
	}
	
	private static class BackgroundColorDisplayPanel extends AppliedColorDisplayPanel {
		
		private BackgroundColorDisplayPanel() {
			super(IconRetriever.getBackgroundColorIcon());
		}
		
		@Override
		public void paint(Graphics g) {
			super.paint(g);
			// The icon is drawn after the children at x 2, matching the border's left inset of 2.
			icon.paintIcon(this, g, 2, 0);
		}
	}
	
	private static class ForegroundColorDisplayPanel extends AppliedColorDisplayPanel {
		
		private ForegroundColorDisplayPanel() {
			super(IconRetriever.getForegroundColorIcon());
		}
		
		@Override
		public void paint(Graphics g) {
			super.paint(g);
			icon.paintIcon(this, g, 2, 1);
		}
	}
	
	public static ColorChooserPopup createBackgroundChooser(JComponent bindTarget) {
		return createBackgroundChooserInheriting(bindTarget, true);
	}
	
	public static ColorChooserPopup createBackgroundChooserInheriting(JComponent bindTarget, boolean useTargetColor) {
		ColorChooserPopup chooser = null;
		// White is used when there is no target or useTargetColor is false.
		Color initialColor = Color.WHITE;
		
		if (useTargetColor && bindTarget != null) {
			initialColor = bindTarget.getBackground();
		}
		chooser = new ColorChooserPopup(new BackgroundColorDisplayPanel(), initialColor);
		// Without a target the chooser is returned unbound, and selections change no component.
		if (bindTarget != null) {
			chooser.bindBackgroundToComponent(bindTarget);
		}
		return chooser;
	}
	
	public static ColorChooserPopup createForegroundChooser(JComponent bindTarget) {
		return createForegroundChooserInheriting(bindTarget, true);
	}
	
	public static ColorChooserPopup createForegroundChooserInheriting(JComponent bindTarget, boolean useTargetColor) {
		ColorChooserPopup chooser = null;
		Color initialColor = Color.BLACK;
		
		if (useTargetColor && bindTarget != null) {
			initialColor = bindTarget.getForeground();
		}
		chooser = new ColorChooserPopup(new ForegroundColorDisplayPanel(), initialColor);
		if (bindTarget != null) {
			chooser.bindForegroundToComponent(bindTarget);
		}
		return chooser;
	}

}
