package jpdf.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import jpdf.gui.dialog.AbstractPrintDialog;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.manage.BasicOptionPaneManager;

/**
 * The base class of the print options controllers and their containers: a panel that is its own
 * display component and is named by its title.
 */
public abstract class AbstractPrintOptionsPanel extends JPanel implements PrintOptionsController {

	/** The border a panel gets when it is placed without a titled border. */
	public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(7, 7, 7, 7);

	/**
	 * A panel standing in for a controller that has nothing to show; containers leave it out.
	 */
	private static class EmptyControllerPanel extends AbstractPrintOptionsPanel {
		private EmptyControllerPanel(String name) {
			super(name);
		}

		public void initializePrintOptions(PrintInfoHolder holder) {
		}

		public boolean updatePrintOptions(PrintInfoHolder holder) {
			return true;
		}

		@Override
		public boolean isEmptyControllerPanel() {
			return true;
		}
	}


	//-------------------------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------------------------

	/**
	 * @param name the presentable name of this panel, used as its tab title
	 */
	public AbstractPrintOptionsPanel(String name) {
		setName(name);
	}


	//-------------------------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------------------------

	/**
	 * @param name the presentable name of the panel
	 * @return a controller without options, for which {@link #isEmptyControllerPanel()} is true
	 */
	public static AbstractPrintOptionsPanel buildEmptyControllerPanel(String name) {
		return new EmptyControllerPanel(name);
	}

	/**
	 * Gives the focus to the first enabled, focusable input component inside the container,
	 * searching depth first.
	 * @param container the container to search
	 * @return whether a component was found
	 */
	public static boolean focusOnFirstInputComponent(Container container) {
		Component[] components = container.getComponents();

		for (int i = 0; i < components.length; i++) {
			Component c = components[i];

			if (!c.isVisible() || !c.isEnabled())
				continue;
			if (c.isFocusable() && isInputComponent(c)) {
				c.requestFocus();
				return true;
			}
			if ((c instanceof Container) && focusOnFirstInputComponent((Container) c))
				return true;
		}
		return false;
	}

	/**
	 * Gives the focus to this panel's first input component.
	 */
	public void focusOnFirstInputComponent() {
		focusOnFirstInputComponent(this);
	}

	public JComponent getDisplayComponent() {
		return this;
	}

	/**
	 * @return the preferred width of this panel's first label, or 0 without a label
	 */
	public int getLabelPreferredWidth() {
		JLabel label = findFirstLabel(this);

		return (label == null) ? 0 : label.getPreferredSize().width;
	}

	/**
	 * Tells the user of the invalid input, then gives the focus to the component holding it.
	 * @param ide the exception naming the message and the input component
	 */
	public static void handleInputDataException(InputDataException ide) {
		final Component input = ide.INPUT_COMPONENT;
		Window window = SwingUtilities.getWindowAncestor(input);
		String title = null;

		if (window instanceof java.awt.Dialog)
			title = ((java.awt.Dialog) window).getTitle();
		BasicOptionPaneManager.displayMessageDialog(window, title, ide.getMessage(), JOptionPane.ERROR_MESSAGE, true);
		input.requestFocus();
		if (input instanceof JTextComponent)
			((JTextComponent) input).selectAll();
	}

	/**
	 * @return whether this panel stands in for a controller without options
	 */
	public boolean isEmptyControllerPanel() {
		return false;
	}

	/**
	 * Enables or disables this panel together with all the components it contains.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setComponentsEnabled(this, enabled);
	}

	/**
	 * Gives this panel's first label the given preferred width, so that the inputs of panels
	 * stacked in a column line up.
	 * @param width the new preferred width
	 */
	public void setLabelPreferredWidth(int width) {
		JLabel label = findFirstLabel(this);

		if (label != null)
			label.setPreferredSize(new Dimension(width, label.getPreferredSize().height));
	}


	//-------------------------------------------------------------------------------------------
	// PROTECTED/PRIVATE METHODS
	//-------------------------------------------------------------------------------------------

	/**
	 * Shows the wait cursor on the window holding this panel.
	 * @return the window, whose setDefaultCursor ends the wait, or null if it shows no cursor
	 */
	protected WaitCursorable displayWaitCursor() {
		Window window = SwingUtilities.getWindowAncestor(this);
		WaitCursorable waitCursorable = null;

		if (window instanceof WaitCursorable) {
			waitCursorable = (WaitCursorable) window;
			waitCursorable.setWaitCursor();
		}
		return waitCursorable;
	}

	/**
	 * Shows the wait cursor on the window holding this panel for the given time, for work that
	 * runs on after the call returns, such as a started process.
	 * @param seconds how long the wait cursor is shown
	 */
	protected void displayWaitCursor(int seconds) {
		final WaitCursorable waitCursorable = displayWaitCursor();

		if (waitCursorable != null) {
			Timer timer = new Timer(seconds * 1000, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					waitCursorable.setDefaultCursor();
				}
			});
			timer.setRepeats(false);
			timer.start();
		}
	}

	/**
	 * Panels that keep the holder they were initialized with return it here. Others work on the
	 * holder of the nearest enclosing print options panel, or else of the enclosing print dialog.
	 * @return the holder this panel works on, null outside a panel or dialog that has one
	 */
	protected PrintInfoHolder getPrintInfoHolder() {
		Container parent = getParent();

		while (parent != null) {
			if (parent instanceof AbstractPrintOptionsPanel)
				return ((AbstractPrintOptionsPanel) parent).getPrintInfoHolder();
			if (parent instanceof AbstractPrintDialog)
				return ((AbstractPrintDialog) parent).getPrintInfoHolder();
			parent = parent.getParent();
		}
		return null;
	}

	/**
	 * Sets the preferred width of a panel, keeping its preferred height.
	 * @param panel the panel to change
	 * @param width the new preferred width
	 */
	protected static void setPreferredWidth(JPanel panel, int width) {
		panel.setPreferredSize(new Dimension(width, panel.getPreferredSize().height));
	}

	private static boolean isInputComponent(Component c) {
		return (c instanceof JTextComponent) || (c instanceof AbstractButton) || (c instanceof JComboBox)
			|| (c instanceof JList) || (c instanceof JTabbedPane);
	}

	private static JLabel findFirstLabel(Container container) {
		Component[] components = container.getComponents();
		JLabel label = null;

		for (int i = 0; (i < components.length) && (label == null); i++) {
			if (components[i] instanceof JLabel)
				label = (JLabel) components[i];
			else if (components[i] instanceof Container)
				label = findFirstLabel((Container) components[i]);
		}
		return label;
	}

	/**
	 * Contained print options panels enable their own contents.
	 */
	private static void setComponentsEnabled(Container container, boolean enabled) {
		Component[] components = container.getComponents();

		for (int i = 0; i < components.length; i++) {
			components[i].setEnabled(enabled);
			if ((components[i] instanceof Container) && !(components[i] instanceof AbstractPrintOptionsPanel))
				setComponentsEnabled((Container) components[i], enabled);
		}
	}
}
