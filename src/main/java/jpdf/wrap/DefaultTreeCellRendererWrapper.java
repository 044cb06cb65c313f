/*
 * Stands in for a DefaultTreeCellRenderer while passing most of its work to a second renderer held
 * in TARGET_TREE_CELL_RENDERER. All getters, painting and getTreeCellRendererComponent go to the
 * target, so the component a tree actually draws is the target rather than this object. Text,
 * icons, bounds and size are written to both renderers to keep them in step. Layout, repaint and
 * primitive property-change notifications are no-ops here, and the guarded setters fall back to
 * inherited behaviour whenever no target is set.
 */
package jpdf.wrap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DefaultTreeCellRendererWrapper extends DefaultTreeCellRenderer {

	/**
	 * Receives the delegated calls; the unguarded methods such as setBounds, getPreferredSize and
	 * paint dereference it directly, so they need it non-null.
	 */
	protected DefaultTreeCellRenderer TARGET_TREE_CELL_RENDERER;
	
	public DefaultTreeCellRendererWrapper(DefaultTreeCellRenderer treeCellRenderer) {
		// Until this assignment runs, including while the superclass constructor executes, the
		// field is null, so any overridden setter invoked from there takes its super branch.
		TARGET_TREE_CELL_RENDERER = treeCellRenderer;
	}

	@Override
	public void setBackground(Color background) {
		// Either-or delegation: with a target present, the wrapper's own background is left
		// unchanged.
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setBackground(background);
		} else {
			TARGET_TREE_CELL_RENDERER.setBackground(background);	
		}
	}
	
	/**
	 * Does nothing, as do invalidate and the repaint and firePropertyChange overrides below, so
	 * changes to this wrapper trigger no layout, repaint or primitive property notifications of
	 * its own.
	 */
	@Override
	public void validate() {}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		// Both components get the same bounds, so the target paints inside the area the wrapper
		// was given.
		super.setBounds(x, y, width, height);
		TARGET_TREE_CELL_RENDERER.setBounds(x, y, width, height);
	}
	
	@Override
	public void repaint(long tm, int x, int y, int width, int height) {}

	@Override
	public void repaint(Rectangle r) {}

	@Override
	public void setDisabledIcon(Icon icon) {
		// Stored in both renderers so the wrapper's state matches what the target will draw; the
		// target copy is skipped while the field is null.
		super.setDisabledIcon(icon);
		if ( TARGET_TREE_CELL_RENDERER != null ) {
			TARGET_TREE_CELL_RENDERER.setDisabledIcon(icon);					
		}
	}
	
	@Override
	public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {}

	@Override
	public void firePropertyChange(String propertyName, char oldValue, char newValue) {}

	@Override
	public void firePropertyChange(String propertyName, short oldValue, short newValue) {}

	@Override
	public void firePropertyChange(String propertyName, int oldValue, int newValue) {}

	@Override
	public void firePropertyChange(String propertyName, long oldValue, long newValue) {}

	@Override
	public void firePropertyChange(String propertyName, float oldValue, float newValue) {}

	@Override
	public void firePropertyChange(String propertyName, double oldValue, double newValue) {}

	@Override
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}

	@Override
	public void setIcon(Icon icon) {
		super.setIcon(icon);
		if ( TARGET_TREE_CELL_RENDERER != null ) {
			TARGET_TREE_CELL_RENDERER.setIcon(icon);					
		}
	}	

	@Override
	public void invalidate() {}

	@Override
	public void setSize(int d1, int d2) {
		super.setSize(d1, d2);
		TARGET_TREE_CELL_RENDERER.setSize(d1, d2);
	}
	
	@Override
	public void setText(String text) {
		super.setText(text);
		if ( TARGET_TREE_CELL_RENDERER != null ) {
			TARGET_TREE_CELL_RENDERER.setText(text);					
		}
	}	

	/**
	 * These getters have no null fallback and always read the target's value.
	 */
	public Color getBackgroundNonSelectionColor() {
		return TARGET_TREE_CELL_RENDERER.getBackgroundNonSelectionColor();
	}

	public Color getBackgroundSelectionColor() {
		return TARGET_TREE_CELL_RENDERER.getBackgroundSelectionColor();
	}

	public Color getBorderSelectionColor() {
		return TARGET_TREE_CELL_RENDERER.getBorderSelectionColor();
	}

	public Icon getClosedIcon() {
		return TARGET_TREE_CELL_RENDERER.getClosedIcon();
	}

	public Icon getDefaultClosedIcon() {
		return TARGET_TREE_CELL_RENDERER.getDefaultClosedIcon();
	}

	public Icon getDefaultLeafIcon() {
		return TARGET_TREE_CELL_RENDERER.getDefaultLeafIcon();
	}

	public Icon getDefaultOpenIcon() {
		return TARGET_TREE_CELL_RENDERER.getDefaultOpenIcon();
	}

	/**
	 * Unlike the other getters, this one falls back to the inherited font when there is no target,
	 * so font lookups work while the field is still null.
	 */
	@Override
	public Font getFont() {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			return super.getFont();
		}
		return TARGET_TREE_CELL_RENDERER.getFont();
	}

	public Icon getLeafIcon() {
		return TARGET_TREE_CELL_RENDERER.getLeafIcon();
	}

	public Icon getOpenIcon() {
		return TARGET_TREE_CELL_RENDERER.getOpenIcon();
	}

	/**
	 * Layout sizes the cell from the target's preferred size, not from the wrapper's own text and
	 * icon.
	 */
	@Override
	public Dimension getPreferredSize() {
		return TARGET_TREE_CELL_RENDERER.getPreferredSize();
	}

	public Color getTextNonSelectionColor() {
		return TARGET_TREE_CELL_RENDERER.getTextNonSelectionColor();
	}

	public Color getTextSelectionColor() {
		return TARGET_TREE_CELL_RENDERER.getTextSelectionColor();
	}

	/**
	 * Returns the target's configured component rather than this wrapper, so the tree paints the
	 * target.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,	int row, boolean hasFocus) {
		return TARGET_TREE_CELL_RENDERER.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	}

	/**
	 * Painting goes to the target with the same Graphics; the wrapper draws nothing itself.
	 */
	public void paint(Graphics g) {
		TARGET_TREE_CELL_RENDERER.paint(g);
	}

	@Override
	public void repaint() {}

	public void setBackgroundNonSelectionColor(Color newColor) {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setBackgroundNonSelectionColor(newColor);
		} else {
			TARGET_TREE_CELL_RENDERER.setBackgroundNonSelectionColor(newColor);			
		}
	}

	public void setBackgroundSelectionColor(Color newColor) {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setBackgroundSelectionColor(newColor);
		} else {
			TARGET_TREE_CELL_RENDERER.setBackgroundSelectionColor(newColor);			
		}
	}

	public void setBorderSelectionColor(Color newColor) {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setBorderSelectionColor(newColor);
		} else {
			TARGET_TREE_CELL_RENDERER.setBorderSelectionColor(newColor);			
		}
	}

	public void setClosedIcon(Icon newIcon) {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setClosedIcon(newIcon);
		} else {
			TARGET_TREE_CELL_RENDERER.setClosedIcon(newIcon);			
		}
	}

	/**
	 * Once a target exists, a font set here changes only the target, which is also where getFont
	 * reads it back.
	 */
	@Override
	public void setFont(Font font) {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setFont(font);
		} else {
			TARGET_TREE_CELL_RENDERER.setFont(font);			
		}
	}

	public void setLeafIcon(Icon newIcon) {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setLeafIcon(newIcon);
		} else {
			TARGET_TREE_CELL_RENDERER.setLeafIcon(newIcon);			
		}
	}

	public void setOpenIcon(Icon newIcon) {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setOpenIcon(newIcon);
		} else {
			TARGET_TREE_CELL_RENDERER.setOpenIcon(newIcon);			
		}
	}

	public void setTextNonSelectionColor(Color newColor) {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setTextNonSelectionColor(newColor);
		} else {
			TARGET_TREE_CELL_RENDERER.setTextNonSelectionColor(newColor);			
		}
	}

	public void setTextSelectionColor(Color newColor) {
		if ( TARGET_TREE_CELL_RENDERER == null ) {
			super.setTextSelectionColor(newColor);
		} else {
			TARGET_TREE_CELL_RENDERER.setTextSelectionColor(newColor);						
		}
	}

}
