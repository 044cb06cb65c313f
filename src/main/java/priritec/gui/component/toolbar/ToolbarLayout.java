package priritec.gui.component.toolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A FlowLayout for toolbars that wraps its components into rows at the container's width. The
 * right-aligned component sits at the right end of the first row. With uniform height every row
 * is as tall as the tallest component and the components fill it; otherwise each row is as tall
 * as its tallest component and the others are centered in it. The row count and heights are kept
 * on the container as the client properties "ToolbarLayout.rowCount" and
 * "ToolbarLayout.rowHeights".
 */
public class ToolbarLayout extends FlowLayout {

	private boolean uniformHeight = false;
	private Component rightAlignedComponent = null;

	public ToolbarLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	public void setUniformHeight(boolean uniformHeight) {
		this.uniformHeight = uniformHeight;
	}

	public void setRightAlignedComponent(Component rightAlignedComponent) {
		this.rightAlignedComponent = rightAlignedComponent;
	}

	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			return arrange(parent, false);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			arrange(parent, true);
		}
	}

	/**
	 * Splits the components into rows at the container's current width (one row while it has no
	 * width) and, when apply is set, places them. Returns the size including the insets.
	 */
	private Dimension arrange(Container parent, boolean apply) {
		Insets insets = parent.getInsets();
		int maxWidth = parent.getWidth() - insets.left - insets.right;
		if (maxWidth <= 0) {
			maxWidth = Integer.MAX_VALUE;
		}
		Component right = rightAlignedComponent;
		if ((right != null) && ((right.getParent() != parent) || !right.isVisible())) {
			right = null;
		}
		int rightWidth = (right == null) ? 0 : right.getPreferredSize().width + getHgap();
		int tallest = 0;
		ArrayList rows = new ArrayList();
		ArrayList row = new ArrayList();
		int rowWidth = rightWidth;
		int width = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component comp = parent.getComponent(i);
			if (!comp.isVisible() || (comp == right)) {
				continue;
			}
			Dimension pref = comp.getPreferredSize();
			tallest = Math.max(tallest, pref.height);
			if (!row.isEmpty() && (rowWidth + getHgap() + pref.width > maxWidth)) {
				rows.add(row);
				width = Math.max(width, rowWidth);
				row = new ArrayList();
				rowWidth = 0;
			}
			rowWidth += (row.isEmpty() ? 0 : getHgap()) + pref.width;
			row.add(comp);
		}
		if (!row.isEmpty() || (right != null)) {
			rows.add(row);
			width = Math.max(width, rowWidth);
		}
		if (right != null) {
			tallest = Math.max(tallest, right.getPreferredSize().height);
		}
		int[] rowHeights = new int[rows.size()];
		int height = 0;
		for (int r = 0; r < rows.size(); r++) {
			ArrayList comps = (ArrayList) rows.get(r);
			for (int i = 0; i < comps.size(); i++) {
				rowHeights[r] = Math.max(rowHeights[r], ((Component) comps.get(i)).getPreferredSize().height);
			}
			if ((r == 0) && (right != null)) {
				rowHeights[r] = Math.max(rowHeights[r], right.getPreferredSize().height);
			}
			if (uniformHeight) {
				rowHeights[r] = tallest;
			}
			height += rowHeights[r] + ((r > 0) ? getVgap() : 0);
		}
		if (apply) {
			int y = insets.top;
			for (int r = 0; r < rows.size(); r++) {
				ArrayList comps = (ArrayList) rows.get(r);
				int x = insets.left;
				for (int i = 0; i < comps.size(); i++) {
					x += place((Component) comps.get(i), x, y, rowHeights[r]) + getHgap();
				}
				if ((r == 0) && (right != null)) {
					place(right, parent.getWidth() - insets.right - right.getPreferredSize().width, y, rowHeights[r]);
				}
				y += rowHeights[r] + getVgap();
			}
			if (parent instanceof JComponent) {
				storeRows((JComponent) parent, rowHeights);
			}
		}
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	/**
	 * Places a component in a row and returns its width.
	 */
	private int place(Component comp, int x, int y, int rowHeight) {
		Dimension pref = comp.getPreferredSize();
		int height = uniformHeight ? rowHeight : Math.min(rowHeight, pref.height);
		comp.setBounds(x, y + (rowHeight - height) / 2, pref.width, height);
		return pref.width;
	}

	/**
	 * Records the rows on the panel; when their count changed, the panel asks for a new layout
	 * because its preferred height changed with it.
	 */
	private void storeRows(final JComponent panel, int[] rowHeights) {
		Integer oldCount = (Integer) panel.getClientProperty("ToolbarLayout.rowCount");
		panel.putClientProperty("ToolbarLayout.rowHeights", rowHeights);
		panel.putClientProperty("ToolbarLayout.rowCount", Integer.valueOf(rowHeights.length));
		if ((oldCount != null) && (oldCount.intValue() != rowHeights.length)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					panel.revalidate();
				}
			});
		}
	}
}
