/*
 * Provides a dialog base whose constructors route through initialize, which sizes and places the
 * window, sets the close operation, turns resizing off and binds keys on the root pane. Both the
 * window close button, through one shared listener, and the Escape key end in remove, which hides
 * or disposes according to the close operation. Keyboard actions registered with
 * addStandardKeyboardAction live in a static list that each dialog copies into its own maps during
 * construction, so only dialogs built after registration get them.
 */
package priritec.gui.dialog;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.Borders;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.BasicResourceManager;

public class BaseDialog extends JDialog implements WaitCursorable {
	
	/**
	 * One stateless instance is shared by every dialog; it casts the event source to BaseDialog,
	 * so it is only attached in initialize.
	 */
	private static class WindowEventListener extends WindowAdapter {
		
		@Override
		public void windowClosing(WindowEvent event) {
			((BaseDialog) event.getSource()).remove();			
		}
		
	}
	
	private class EscapeAction extends AbstractAction {

		/**
		 * Removes the dialog when the escape key is pressed.
		 */
		public void actionPerformed(ActionEvent event) {
			BaseDialog.this.remove();			
		}
		
	}
	
	private static class KeyboardActionInfo {
	
		private AbstractAction action = null;
		private KeyStroke keyStroke = null;
		private String name = null;
		
		private KeyboardActionInfo(String name, KeyStroke keyStroke, AbstractAction action) {
			this.name = name;
			this.keyStroke = keyStroke;
			this.action = action;
		}
	}

	private final static WindowEventListener CLOSE_LISTENER;
	private final static Vector STANDARD_KEYBOARD_ACTIONS;
	
	static {
		CLOSE_LISTENER = new WindowEventListener();
		STANDARD_KEYBOARD_ACTIONS = new Vector(5);
	}
	
	public BaseDialog(Frame parent, String title, Dimension size, boolean modal, int closeAction) {
		super(parent, title, modal);
		initialize(parent, size, closeAction);
	}
	
	public BaseDialog(Dialog parent, String title, Dimension size, boolean modal, int closeAction) {
		super(parent, title, modal);
		initialize(parent, size, closeAction);
	}
	
	public static void addStandardKeyboardAction(
		String actionName, 
		KeyStroke keyStroke, 
		AbstractAction action
	) {
		STANDARD_KEYBOARD_ACTIONS.add(
			new KeyboardActionInfo(actionName, keyStroke, action)
		);
	}
	
	/**
	 * Walks the owner chain from the active window until it reaches a Frame; a dialog owned by a
	 * dialog owned by a frame yields that frame. Returns null when no window is active or no owner
	 * is a Frame.
	 */
	public static Frame getActiveFrame() {
		KeyboardFocusManager focusMgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Window activeWindow = focusMgr.getActiveWindow();
		
		while (
			(activeWindow != null) &&
			(activeWindow instanceof Frame) == false
	    ) {
			activeWindow = activeWindow.getOwner();
		}
		
		return (activeWindow instanceof Frame ? (Frame) activeWindow : null);
	}
	
	/**
	 * Only HIDE_ON_CLOSE keeps the dialog for reuse; every other close operation disposes it,
	 * including DO_NOTHING_ON_CLOSE when reached through the Escape key.
	 */
	public void remove() {
		boolean disposeFlag = (getDefaultCloseOperation() != HIDE_ON_CLOSE);
		
		if (disposeFlag == true) {
			dispose();
		} else {
			setVisible(false);
		}
	}
	
	public void setDefaultCursor() {
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getGlassPane().setVisible(false);
	}
		
	public void setWaitCursor() {
		getGlassPane().setVisible(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	
	/**
	 * Defers setVisible to the event dispatch thread so the caller returns at once, even though a
	 * modal dialog's setVisible blocks until the dialog closes.
	 */
	public void showOnThread() {
		final Container container = this;
		
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					container.setVisible(true);
				}			
			}
		);
	}
	
	public void showOnThreadIfModal() {
		if (isModal() == true) {
			showOnThread();
		} else {
			this.setVisible(true);
		}
	}

	protected void addEscapeAction(
	    InputMap inputMap, 
	    ActionMap actionMap
	) {
		String actionName = "escapeExit";
		
        inputMap.put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            actionName
        );	    

        actionMap.put(
            actionName,
            new EscapeAction()
        );
	}

	protected void addStandardKeyboardActions(
		InputMap inputMap, 
		ActionMap actionMap
	) {
		KeyboardActionInfo keyboardActionInfo = null;
		int count = STANDARD_KEYBOARD_ACTIONS.size();
		
		for (int i = 0; i < count; ++i) {
			keyboardActionInfo = (KeyboardActionInfo) STANDARD_KEYBOARD_ACTIONS.elementAt(i);
			
			inputMap.put(
					keyboardActionInfo.keyStroke,
					keyboardActionInfo.name
			);
			actionMap.put(
					keyboardActionInfo.name,
					keyboardActionInfo.action
			);
		}
	}

	/**
	 * Places the border on the content pane rather than the window; the cast requires the content
	 * pane to be a JComponent.
	 */
	protected void setBorder(Border border) {
		JComponent rootPane = (JComponent) getContentPane();
		
		rootPane.setBorder(border);
	}
	
	protected void setMargin(int border) {
		Border borderToUse = Borders.emptyBorder(border);
		
		setBorder(borderToUse);
	}

	/**
	 * Horizontal goes to left and right, vertical to top and bottom: setMargin(10, 5) gives top 5,
	 * left 10, bottom 5, right 10.
	 */
	protected void setMargin(int horizontalBorder,int verticalBorder) {
		setMargin(verticalBorder,horizontalBorder,verticalBorder,horizontalBorder);
	}

	protected void setMargin(	int topBorder, int leftBorder, int bottomBorder, int rightBorder) {
		Border border = Borders.emptyBorder(topBorder,leftBorder,bottomBorder,rightBorder);

		setBorder(border);
	}

	private void initialize(Window owner, Dimension size, int closeAction) {
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); 
		ActionMap actionMap = rootPane.getActionMap();
		
		// A null size skips both sizing and placement, leaving them to the subclass.
		if (size != null) {
			setSize(size);
			WindowUtility.setNewWindowLocation(owner, this);
		}

		setDefaultCloseOperation(closeAction);
		setResizable(false);

		// When no owner was passed, the owner Swing supplies is a Frame; setting its icon gives
		// ownerless dialogs the application icon.
		if (owner == null && getOwner() instanceof Frame) {
			((Frame) getOwner()).setIconImage(
					BasicResourceManager.getApplicationIconImage()
			);			
		}

		// With DO_NOTHING_ON_CLOSE the close button does nothing, but Escape still calls remove.
		if (closeAction != DO_NOTHING_ON_CLOSE) {
			addWindowListener(CLOSE_LISTENER);
		}

		// Escape is bound after the standard actions, so a standard action registered on the
		// Escape keystroke is replaced in the input map.
		addStandardKeyboardActions(inputMap, actionMap);
		addEscapeAction(inputMap, actionMap);

		rootPane.setFocusable(false);
	}
	
}
