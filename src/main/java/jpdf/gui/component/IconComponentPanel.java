package jpdf.gui.component;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel of rows, each an icon followed by its component, for example a radio button. A row is
 * enabled or disabled as a whole: the component and its icon, which then shows its disabled
 * image.
 */
public class IconComponentPanel extends JPanel {

	private final JLabel[] iconLabels;
	private final JComponent[] components;

	/**
	 * Each icon is right-aligned in a box of the same size, so the components line up.
	 */
	public IconComponentPanel(LayoutManager layout, Icon[] enabledIcons, Icon[] disabledIcons, JComponent[] components, int iconWidth, int iconHeight) {
		this(layout, enabledIcons, disabledIcons, components, JLabel.RIGHT, sameWidths(iconWidth, components.length), iconHeight);
	}

	/**
	 * Each icon is aligned in a box of its own width.
	 */
	public IconComponentPanel(LayoutManager layout, Icon[] enabledIcons, Icon[] disabledIcons, JComponent[] components, int alignment, int[] iconWidths, int iconHeight) {
		super(layout);
		this.components = components;
		iconLabels = new JLabel[components.length];
		for (int i = 0; i < components.length; i++) {
			JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

			iconLabels[i] = new JLabel(enabledIcons[i]);
			iconLabels[i].setDisabledIcon(disabledIcons[i]);
			iconLabels[i].setHorizontalAlignment(alignment);
			iconLabels[i].setPreferredSize(new Dimension(iconWidths[i], iconHeight));
			row.add(iconLabels[i]);
			row.add(components[i]);
			add(row);
		}
	}

	/**
	 * Enables or disables one row.
	 * @param index the row's index
	 * @param enabled whether the row is enabled
	 */
	public void setEnabled(int index, boolean enabled) {
		components[index].setEnabled(enabled);
		iconLabels[index].setEnabled(enabled);
	}

	private static int[] sameWidths(int width, int count) {
		int[] widths = new int[count];

		Arrays.fill(widths, width);
		return widths;
	}
}
