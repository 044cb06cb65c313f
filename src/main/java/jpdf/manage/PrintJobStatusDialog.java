package jpdf.manage;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import priritec.gui.dialog.ProgressDialog;
import priritec.gui.utility.PopupPositionUtils;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.IconRetriever;

/**
 * Provides a dialog-based GUI that can be used by a current print job
 * to provide status updates to the end user.  Provides means, if desired,
 * for end user to abort (cancel) the print job.
 * 
 */
public class PrintJobStatusDialog extends ProgressDialog {
	/**
	 * Cancels the parent dialog's {@link AbstractPrintJobThread}.
	 * 
	 */
	private static class CancelButtonEventListener implements ActionListener {
		/**
		 * Cancels the parent dialog's {@link AbstractPrintJobThread}
		 * and removes the dialog.
		 */
		public void actionPerformed(ActionEvent e) {
			// The cast holds because this listener is attached only to the button built in
			// createAbortButtonPanel.
			JButton cancelBtn = (JButton) e.getSource();
			PrintJobStatusDialog parentDialog = null;

			// With no enclosing PrintJobStatusDialog, the click does nothing.
			if ((parentDialog = (PrintJobStatusDialog) PopupPositionUtils.findAncestor(cancelBtn, PrintJobStatusDialog.class)) != null) {
				// The job is cancelled before the dialog is removed.
				parentDialog.getThread().cancelPrintJob();
				parentDialog.remove();
			}
		}
	}

	private static JFrame parentFrame = null;
	private static int defaultVerticalScreenOffset = -40;

	private AbstractPrintJobThread thread = null;

	/**
	 * Defaults are non-modal, centered horizontally, with an abort button, at the current default
	 * vertical offset.
	 */
	public PrintJobStatusDialog(AbstractPrintJobThread thread) {
		this(thread, false, true, true, getDefaultVerticalScreenOffset());
	}

	public PrintJobStatusDialog(AbstractPrintJobThread thread, boolean modal,
		boolean centeredHorizontally, boolean hasAbortButton) {

		this(thread, modal, centeredHorizontally, hasAbortButton, getDefaultVerticalScreenOffset());
	}

	public PrintJobStatusDialog(AbstractPrintJobThread thread, boolean modal,
		boolean centeredHorizontally, boolean hasAbortButton, int verticalScreenOffset) {

		//No abort button panel is passed if the abort button is not wanted.
		super(getParentFrame(), PrintJobMessenger.getPrintingMsg(), 280,
			verticalScreenOffset, IconRetriever.getPrinterSmallIcon(), modal,
			createMessagePanel(thread.jobName),
			(!hasAbortButton) ? null : createAbortButtonPanel(),
			false, centeredHorizontally);

		this.thread = thread;
	}

	public static int getDefaultVerticalScreenOffset() {
		return defaultVerticalScreenOffset;
	}

	public static JFrame getParentFrame() {
		return parentFrame;
	}

	public static void setDefaultVerticalScreenOffset(int defaultVerticalScreenOffset) {
		PrintJobStatusDialog.defaultVerticalScreenOffset = defaultVerticalScreenOffset;
	}

	public static void setParentFrame(JFrame parentFrame) {
		PrintJobStatusDialog.parentFrame = parentFrame;
	}

	private static JPanel createAbortButtonPanel() {
		String label = null;
		JPanel pnl = null;
		JButton cancelBtn = null;

		//Fall back to an English label if localization is unavailable.
		try {
			// Any failure to localize, not just a missing key, falls back to the English label.
			label = BasicLocalizationManager.getLocalizedString("printJob.abort");
		} catch (Throwable t) {
			label = "Abort Print Job";
		}

		pnl = new JPanel();

		cancelBtn = new JButton(label, IconRetriever.getRemoveButtonIcon());
		cancelBtn.addActionListener(new CancelButtonEventListener());
		pnl.add(cancelBtn);

		return pnl;
	}
	
	private static JPanel createMessagePanel(String label) {
		final JPanel pnl = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		pnl.add(new JLabel(label));
		
		return pnl;
	}

	private AbstractPrintJobThread getThread() {
		return thread;
	}
}
