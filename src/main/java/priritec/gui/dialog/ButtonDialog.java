/*
 * Extends BaseDialog with a bottom button panel whose buttons all report to ButtonEventListener,
 * which dispatches by button text. The stored action text and "Apply" run performButtonAction,
 * "Cancel" removes the dialog, and anything else is reported as not implemented. Subclasses supply
 * handleActionButtonPress, and the pressed flags it leaves behind tell callers which button was
 * accepted. The dialog is disposed on close.
 */
package priritec.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import priritec.gui.component.button.ButtonPanels;
import priritec.system.manage.BasicApplicationManager;

public abstract class ButtonDialog extends BaseDialog {

	protected class ButtonEventListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			JButton button = (JButton) event.getSource();
			String buttonText = button.getText();

			try {
				// The action text is checked first, so if it equals "Apply" or "Cancel", that
				// button runs as the action button.
				if (buttonText == ButtonDialog.this.getActionButtonText()) {
					performButtonAction(true);
				} else if (buttonText == "Apply") {
					performButtonAction(false);
				} else if (buttonText == "Cancel") {
					ButtonDialog.this.remove();
				} else {

					String message = "Not Implemented: " + buttonText;

					BasicApplicationManager.handleError(new Exception(message));
				}
			} catch (Throwable throwable) {
				BasicApplicationManager.handleError(throwable);
			}
		}

	}

	private boolean actionButtonPressed = false;
	private boolean applyButtonPressed = false;

	/**
	 * Only createActionButtonPanel and createActionCancelButtonPanel change this; the other panel
	 * builders leave the current text in place for dispatch.
	 */
	private String actionButtonText = "Ok";
	
	public ButtonDialog(Frame parent,String title,Dimension size,boolean modal) {
		super(parent,title,size,modal,BaseDialog.DISPOSE_ON_CLOSE);
	}
	
	public ButtonDialog(Dialog parent,String title,Dimension size,boolean modal) {
		super(parent,title,size,modal, BaseDialog.DISPOSE_ON_CLOSE);
	}

	public boolean isActionButtonPressed() {
		return (actionButtonPressed);
	}
	
	public boolean isApplyButtonPressed() {
		return (applyButtonPressed);
	}

	protected void addDialogContents(JComponent contentComponent, JPanel buttonPanel) {
		Container contentPane = getContentPane();
		
		contentPane.add(contentComponent, BorderLayout.CENTER);
		
		if (buttonPanel != null) {
			contentPane.add(buttonPanel, BorderLayout.SOUTH);	
		}
	}

	protected JPanel createActionButtonPanel(String actionButtonText) {
        JPanel panel = new JPanel();
        JButton button = new JButton(actionButtonText);

        panel.add(button);
        button.addActionListener(new ButtonEventListener());
        setActionButtonText(actionButtonText);

		return (panel);
	}
	
	protected JPanel createActionCancelButtonPanel(String actionButtonText) {
		ButtonEventListener buttonEventListener;
		JPanel buttonPanel;
		
		setActionButtonText(actionButtonText);

		buttonEventListener = new ButtonEventListener();	
		// isResizable() is false here unless a subclass has changed it, because
		// BaseDialog.initialize turns resizing off.
		buttonPanel = ButtonPanels.createButtonPanel(
			buttonEventListener, 
			actionButtonText, 
			isResizable()
		);

		return (buttonPanel);
	}

	protected JPanel createButtonPanel(boolean defaultEnableFlag, boolean applyEnableFlag, boolean cancelEnableFlag) {
		return (
		    ButtonPanels.createButtonPanel(
		        new ButtonEventListener(), 
				defaultEnableFlag,
				applyEnableFlag,
				cancelEnableFlag,
    			isResizable()
		    )			
		);
	}

	protected JPanel createButtonPanel(
		Dimension size, 
		boolean defaultEnableFlag,
		boolean applyEnableFlag, 
		boolean cancelEnableFlag
	) {
		return (
		    ButtonPanels.createButtonPanel(
		        new ButtonEventListener(), 
		        size, 
		        defaultEnableFlag,
		        applyEnableFlag,
		        cancelEnableFlag,
    			isResizable()
		    )			
		);
	}

	protected JPanel createOkButtonPanel() {
		return (createActionButtonPanel("Ok"));
	}

	protected JPanel createOkCancelButtonPanel() {
		return (
		    ButtonPanels.createButtonPanel(
		        new ButtonEventListener(),
    			isResizable()
		    )			
		);
	}

	protected JPanel createOkCancelButtonPanel(Dimension size) {
		return (
		    ButtonPanels.createButtonPanel(
		        new ButtonEventListener(), 
		        size,
    			isResizable()
		    )			
		);
	}

	/**
	 * Returns whether the press is accepted. performButtonAction never closes the dialog, so the
	 * dialog stays open unless this method closes it.
	 */
	protected abstract boolean handleActionButtonPress();

    /**
     * The flags are set before the handler runs so it can ask which button was pressed. For Apply,
     * action is false and apply is true, and a false return clears both.
     */
    protected void performButtonAction(boolean actionButtonFlag) {
        setActionButtonPressed(actionButtonFlag);
        setApplyButtonPressed((actionButtonFlag == true) ? false : true);

        if (handleActionButtonPress() == false) {
            setActionButtonPressed(false);
            setApplyButtonPressed(false);
        }
    }

	protected void setActionButtonPressed(boolean pressedFlag) {
		actionButtonPressed = pressedFlag;
	}

	protected void setApplyButtonPressed(boolean pressedFlag) {
		applyButtonPressed = pressedFlag;
	}
	
	private String getActionButtonText() {
		return (actionButtonText);
	}
	
	private void setActionButtonText(String actionButtonText) {
		this.actionButtonText =actionButtonText;
	}

}
