package jpdf.printer.swing;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.tree.TreeCellRenderer;

import priritec.system.constant.PlatformConstants;

///////////////////////////////////////////////////////////////////////////////////////////
/**
 * A tree cell renderer label for printing that copies the visible properties of another
 * label renderer and sizes itself to fit its text.
**/
public class PrintTreeRendererLabel extends JLabel implements TreeCellRenderer {
	///////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * Label UI that lays out the label with the font metrics of the graphics being painted.
	 */
	private class PrintLabelUI extends BasicLabelUI {
		/**
		 * This method is overriden to use the font metrics of the paint graphics, when
		 * set, so the text bounds are accurate.
		 */
		@Override
		protected String layoutCL(final JLabel label, FontMetrics fontMetrics, final String text, final Icon icon,
								  final Rectangle viewR, final Rectangle iconR, final Rectangle textR) {
			// paintGraphics is set only while painting directly, so layout then uses the print
			// graphics' metrics. Otherwise the metrics passed in are used.
			if (PrintTreeRendererLabel.this.paintGraphics != null)
				fontMetrics = PrintTreeRendererLabel.this.paintGraphics.getFontMetrics(label.getFont());
		    
			return SwingUtilities.layoutCompoundLabel(label, fontMetrics,  text, icon, label.getVerticalAlignment(),
											  										label.getHorizontalAlignment(), label.getVerticalTextPosition(),
											  										label.getHorizontalTextPosition(), viewR, iconR,
											  										textR, label.getIconTextGap());
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	/** Whether or not to perform the 'delegate it to a component' method. */
	private static final boolean delegatePaint = PlatformConstants.isJava14;

	protected final JLabel TARGET;
	protected final Insets VIEW_INSETS = new Insets(0, 0, 0, 0);	/** Used to avoid re-allocating these. */
	private Graphics paintGraphics = null; /** This is used to temporarily hold the graphics context handed to paint. */
	///////////////////////////////////////////////////////////////////////////////////////////
	public PrintTreeRendererLabel(final JLabel JLABEL) {
		super();

		// getTreeCellRendererComponent casts TARGET to TreeCellRenderer, so this is checked up
		// front.
		if (!(JLABEL instanceof TreeCellRenderer))
			throw new IllegalArgumentException("The given Label is not a Tree Cell Renderer.");

		TARGET = JLABEL;
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @see TreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
	 **/
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		TreeCellRenderer r = (TreeCellRenderer) TARGET;
		Component c = (Component) 		 null;

		// Build up the component
		c = r.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// Copy the Label properties into this one
		SwingPropertyCopier.copyLabelVisibleProperties((JLabel) c, this);

		// Returns this label rather than the target's component, so painting goes through
		// prepareToPaint.
		return this;
	}
	/** 
	 * This implements the paint method and does some work before handing it off to 
	 * be painted, either directly or by delegating to the target component.
	 * @see java.awt.Component#paint(Graphics)
	 */
	@Override
	public void paint(final Graphics GRAPHICS) {
		// Tell it how big it needs to be
		prepareToPaint(GRAPHICS);

		if (delegatePaint) {
			// If the delegation method is to be used
			TARGET.setSize(getWidth(), getHeight());
			TARGET.paint(GRAPHICS);
		} else {
			// Use the 'direct' mechanism
			paintGraphics = GRAPHICS;
			super.paint(GRAPHICS);
			// Cleared so layouts outside paint go back to the normal font metrics.
			paintGraphics = null;
		}	
	}
	/** 
	 * This overrides the normal UpdateUI method and uses a different PrintLabelUI to provide
	 * accurate label bounds.
	 */ 
	@Override
	public void updateUI() {
		// The JLabel constructor calls this before TARGET is assigned, so it must not use TARGET.
		if (delegatePaint) {
			super.updateUI();
		} else {
			setUI(new PrintLabelUI());
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Resizes this label and the clip of the graphics to fit the insets, icon and text.
	**/
	protected void prepareToPaint(final Graphics GRAPHICS) {
		final String TEXT = getText();
		Insets insets = null;
		Icon icon = null;
		int reqWidth = 0;
		
		if (TEXT != null) {
			// The insets and icon come from TARGET, but the font and text come from this label.
			// For example, insets 1 + 1, gap 4, icon 16, text 60 and the margin 4 give 86.
			insets = TARGET.getInsets(VIEW_INSETS);
			reqWidth = insets.left + insets.right;

			icon = TARGET.getIcon();
			if (icon != null)
				reqWidth += TARGET.getIconTextGap() + icon.getIconWidth();

			reqWidth += GRAPHICS.getFontMetrics(getFont()).stringWidth(TEXT);

			// Extra margin
			reqWidth += 4;

			// Only the clip width changes; its height and the label's height are kept.
			if (reqWidth != getWidth()) {
				final Rectangle CLIP = GRAPHICS.getClipBounds();
				CLIP.width = reqWidth;
				GRAPHICS.setClip(CLIP);
				setSize(reqWidth, getHeight());
			}
		}
	}
}
