package jpdf.wrap;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Replaces the icon chosen by the wrapped renderer; a null icon leaves the wrapped renderer's icon
 * in place.
 */
public class ReplaceIconsTreeCellRendererWrapper extends DefaultTreeCellRendererWrapper {
	private final Icon selectedIcon;
	private final Icon expandedIcon;
	private final Icon defaultIcon;
	//
	public ReplaceIconsTreeCellRendererWrapper(DefaultTreeCellRenderer inner, Icon selected, Icon expanded, Icon def) {
		super(inner);
		this.selectedIcon = selected;
		this.expandedIcon = expanded;
		this.defaultIcon = def;
	}
	//
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Icon newIcon = null;
		// The wrapped renderer is always called first, so its text, colours and selection state
		// are kept.
		Component baseComponent = TARGET_TREE_CELL_RENDERER.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// If the base component is not a JLabel which has a setIcon method then simply return the baseComponent
		// because cannot not change the icon by this techique.
		if (!(baseComponent instanceof JLabel)) {
			return baseComponent;
		}
		// Determine which icon to set.
		if (leaf) {
			// Leaf nodes take selectedIcon whether or not they are selected.
			if (this.selectedIcon != null) {
				newIcon = this.selectedIcon;
			}
		} else if (expanded) {
			if (this.expandedIcon != null) {
				newIcon = this.expandedIcon;
			}
		} else {
			// Collapsed
			if (this.defaultIcon != null) {
				newIcon = this.defaultIcon;
			}
		}
		//
		if (newIcon != null) {
			// Uses this renderer's own enabled state, not the tree's, to choose between the normal
			// and the disabled icon.
			if (isEnabled()) {
				((JLabel) baseComponent).setIcon(newIcon);
			} else {
				((JLabel) baseComponent).setDisabledIcon(newIcon);
			}
		}
		//
		return baseComponent;
	}
}
