/*
 * Moves keyboard focus into the selected tab's content, both when the selection changes and when
 * the tab pane itself gains focus. Both listeners go through focusFirstInput. It prefers an
 * AbstractPrintOptionsPanel's own first-input method, falls back to that class's static helper for
 * any other container, and otherwise focuses the component itself if it accepts focus.
 */
package jpdf.gui.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.gui.AbstractPrintOptionsPanel;

public class AutoFocusTabbedPane extends JTabbedPane {
	
	public AutoFocusTabbedPane() {
		super();
		addChangeListener(new TabSelectionChangeListener());
		addFocusListener(new TabPaneFocusListener());
	}

	private static class TabSelectionChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			JTabbedPane tp = (JTabbedPane)e.getSource();
			focusFirstInput(tp.getSelectedComponent());
		}
	}
	
	private static class TabPaneFocusListener extends FocusAdapter {
		@Override
		public void focusGained(FocusEvent e) {
			JTabbedPane tp = (JTabbedPane)e.getSource();
			focusFirstInput(tp.getSelectedComponent());
		}
	}

	/**
	 * With no tab selected the component is null, so it fails both instanceof tests and the null
	 * check, and focus is left alone.
	 */
	private static void focusFirstInput(Component tabComponent) {
		if(tabComponent instanceof AbstractPrintOptionsPanel) {
			((AbstractPrintOptionsPanel)tabComponent).focusOnFirstInputComponent();
		} else if(tabComponent instanceof Container) {
			AbstractPrintOptionsPanel.focusOnFirstInputComponent((Container)tabComponent);
		} else if(tabComponent != null && tabComponent.isFocusable()) {
			tabComponent.requestFocus();
		}
	}
	
}
