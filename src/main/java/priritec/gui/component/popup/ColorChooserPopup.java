/*
 * A combo-style popup for picking a color from a ColorSelectionGridPanel, showing the choice in a
 * preview panel's swatch. The popup registers itself as the grid's observer: grid selections
 * arrive in selectedColor or unselectedAllColors, which update the swatch, close the popup and
 * fire an action event. Bound listeners then read getSelectedColor and copy the color onto a
 * component. When grid notification is off, addColor and clearSelection update the swatch
 * directly. A null color hides the swatch, and getSelectedColor then returns null.
 */
package priritec.gui.component.popup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import priritec.gui.component.select.ColorSelectionGridPanel;

public class ColorChooserPopup extends ComboPopup implements ColorSelectionGridPanel.ColorSelectionObserver {

	protected static abstract class AbstractColorDisplayPanel extends JPanel {
		
		/**
		 * The swatch stays null until createSwatch runs, and getSwatchColor and setSwatchColor
		 * dereference it, so a subclass must call createSwatch in its constructor, as both
		 * subclasses here do.
		 */
		private JPanel swatch = null;
		
		public AbstractColorDisplayPanel() {
			this(new FlowLayout());
		}
		
		public AbstractColorDisplayPanel(LayoutManager layout) {
			super(layout);
			setOpaque(false);
		}
		
		@Override
		public void setForeground(Color fg) {
			super.setForeground(fg);
			if (swatch != null) {
				// The swatch border follows the foreground color once the swatch exists.
				swatch.setBorder(BorderFactory.createLineBorder(fg));
			}
		}
		
		protected JPanel createSwatch(Dimension size) {
			swatch = new JPanel();
			swatch.setOpaque(true);
			swatch.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			if (size != null) {
				swatch.setPreferredSize(size);
			}
			return swatch;
		}
		
		protected Color getSwatchColor() {
			// A hidden swatch means no color, so null is returned whatever its background still
			// holds.
			if (!swatch.isVisible()) {
				return null;
			}
			else {
				return swatch.getBackground();
			}
		}
		
		// a null color hides the swatch
		protected void setSwatchColor(Color backgroundColor) {
			if(backgroundColor == null) {
				swatch.setVisible(false);
			}
			else {
				swatch.setVisible(true);
				swatch.setBackground(backgroundColor);
			}
		}
	}

	protected static class DefaultColorDisplayPanel extends AbstractColorDisplayPanel {

		public DefaultColorDisplayPanel() {
			super(new BorderLayout());
			setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
			add(createSwatch(null));
		}
	}	
	
	private static class ColorGridPanel extends ColorSelectionGridPanel {
		
		private ColorGridPanel() {
			super();
		}
		
		private ColorGridPanel(Color[] colors, int numColumns) {
			super(colors, numColumns);
		}
		
		@Override
		protected void bindFlyoverKeys(JComponent src) {
			super.bindFlyoverKeys(src);
		}
	}
	
	private static class ComponentBackgroundActionListener implements ActionListener {

		private final JComponent component;
		
		private ComponentBackgroundActionListener(JComponent component) {
			this.component = component;
		}
		public void actionPerformed(ActionEvent evt) {
			ColorChooserPopup src = (ColorChooserPopup)evt.getSource();
			// A cleared selection passes null to setBackground.
			component.setBackground(src.getSelectedColor());
		}
	}
	
	private static class ComponentForegroundActionListener implements ActionListener {

		private final JComponent component;
		
		private ComponentForegroundActionListener(JComponent component) {
			this.component = component;
		}
		public void actionPerformed(ActionEvent evt) {
			ColorChooserPopup src = (ColorChooserPopup)evt.getSource();
			component.setForeground(src.getSelectedColor());
		}
	}
	
	public ColorChooserPopup() {
		this(new DefaultColorDisplayPanel(), Color.BLACK);
	}

	/**
	 * selectedColor is an index into colors, so an index outside the array throws before any
	 * selection is made.
	 */
	public ColorChooserPopup(Color[] colors, int numColumns, int selectedColor) {
		super(new DefaultColorDisplayPanel(), new ColorGridPanel(colors, numColumns));
		initSelectedColor(colors[selectedColor]);
	}

	protected ColorChooserPopup(AbstractColorDisplayPanel preview, Color initialColor) {
		super(preview, new ColorGridPanel());
		initSelectedColor(initialColor);
	}
	
	public void bindBackgroundToComponent(JComponent target) {
		addActionListener(new ComponentBackgroundActionListener(target));
	}
	
	public void bindForegroundToComponent(JComponent target) {
		addActionListener(new ComponentForegroundActionListener(target));
	}
	
	public Color getSelectedColor() {
		// The value component is the preview panel passed to the constructor.
		AbstractColorDisplayPanel title = (AbstractColorDisplayPanel)getValueComponent();
		return title.getSwatchColor();
	}
	
	@Override
	public void hidePopup() {
		super.hidePopup();
		((ColorGridPanel)content).show();
	}
	
	public boolean setSelectedColor(Color c, boolean autoAdd) {
		return addColor(c, autoAdd, true);
	}
	
	public boolean addColor(Color c, boolean ensureDisplayed, boolean notify) {
		// A null color clears the selection, which also hides the swatch.
		if(c == null) {
			clearSelection(notify);
			return false;
		}
		boolean isSelected = ((ColorGridPanel)content).selectColor(c, notify);
		// A color missing from the grid with ensureDisplayed true is added without selecting or
		// notifying, then selected again; with ensureDisplayed false it stays unselected and false
		// is returned.
		if (!isSelected && ensureDisplayed) {
			((ColorGridPanel)content).addColor(c, false, false);
			isSelected = ((ColorGridPanel)content).selectColor(c, notify);
		}
		// Only with notify false does a successful selection update the swatch here.
		if (!notify && isSelected) {
			showSelectedColor(c, notify);
		}
		return isSelected;
	}
	
	public void selectedColor(Color c) {
		showSelectedColor(c, true);
	}
	
	public void clearSelection(boolean notify) {
		((ColorGridPanel)content).clearSelection(notify);
		if (!notify) {
			// Unnotified, the observer does not hide the swatch, so it is hidden here.
			showSelectedColor(null, notify);
		}
	}
	
	public void unselectedAllColors() {
		showSelectedColor(null, true);
	}
	
	@Override
	protected void layoutValuePanel(SelectedValuePanel valuePanel) {
		((ColorGridPanel)content).bindFlyoverKeys(valuePanel);
	}
	
	@Override
	protected void handleDownKey() {
		((ColorGridPanel)content).moveDown();
	}
	
	@Override
	protected void handleEnterKey() {
		((ColorGridPanel)content).selectCurrentCell(true);
	}
	
	private void showSelectedColor(Color backgroundColor, boolean notify) {
		AbstractColorDisplayPanel title = (AbstractColorDisplayPanel)getValueComponent();
		title.setSwatchColor(backgroundColor);
		// The swatch is repainted at once so the new color shows before the popup closes and
		// listeners run.
		title.paintImmediately(0, 0, title.getWidth(), title.getHeight());
		if(isPopupActive()) {
			hidePopup();
		}
		// With notify false the swatch changes but no action event fires, so bound components keep
		// their color.
		if(notify) {
			fireActionPerformed();
		}
	}
	
	private void initSelectedColor(Color initialColor) {
		// The preview is made opaque before the first color is shown.
		getValueComponent().setOpaque(true);
		((ColorGridPanel)content).setObserver(this);
		// The observer is set first; a missing initialColor is added to the grid, and null goes to
		// clearSelection(true).
		setSelectedColor(initialColor, true);
	}
}
