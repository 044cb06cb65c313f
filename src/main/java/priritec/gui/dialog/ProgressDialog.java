/*
 * Shows a progress dialog with an icon on the west, a string-painted progress bar in the center
 * and optional north and south components, sized from those parts rather than by BaseDialog. The
 * bar starts indeterminate and switches to a determinate 0 to 100 value on the first update. A
 * modal dialog gets DO_NOTHING_ON_CLOSE, and with Escape disabled here the user cannot close it; a
 * non-modal one is disposed on close.
 */
package priritec.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import priritec.gui.constant.Borders;
import priritec.gui.constant.Fonts;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.BasicApplicationManager;

public class ProgressDialog extends BaseDialog {
	
	private JProgressBar progressBar = null;
	
	public ProgressDialog(
		String title, 
		int width, 
		int centerLocation,
		Icon icon
	) {
		this(
			null, 
			title, 
			width, 
			centerLocation, 
			icon, 
			false, 
			null, 
			null, 
			false,
			true
		);
	}
	
	public ProgressDialog(
		String title, 
		int width, 
		int centerLocation,
		Icon icon, 
		boolean modalFlag 
	) {
		this(
				null, 
				title, 
				width, 
				centerLocation, 
				icon, 
				modalFlag, 
				null, 
				null, 
				false,
				true
		);
	}
	
	protected ProgressDialog(
		String title, 
		int width, 
		int centerLocation,
		Icon icon, 
		boolean modalFlag, 
		JComponent southComponent,
		boolean undecoratedFlag, 
		boolean displayImmediatelyFlag
	) {
		// This form always passes null for the north component.
		this(
			null, 
			title, 
			width, 
			centerLocation, 
			icon, 
			modalFlag, 
			null, 
			southComponent, 
			undecoratedFlag, 
			displayImmediatelyFlag
		);
	}

	protected ProgressDialog(
		JFrame parentFrame, 
		String title, 
		int width, 
		int centerLocation,
		Icon icon, 
		boolean modalFlag, 
		JComponent northComponent,
		JComponent southComponent,
		boolean undecoratedFlag, 
		boolean displayImmediatelyFlag
	) {
		// A null size tells BaseDialog to skip sizing and placement, which initLayout does
		// instead.
		super(
			parentFrame, 
			title, 
			null, 
			modalFlag, 
			(modalFlag == true ? DO_NOTHING_ON_CLOSE : DISPOSE_ON_CLOSE) 
		);

		initLayout(width, centerLocation, icon, northComponent, southComponent, undecoratedFlag);

		// A modal dialog is shown later on the event thread so this constructor returns; a
		// non-modal one is shown at once.
		if (displayImmediatelyFlag == true) {
			showOnThreadIfModal();
		}
	}
	
	/**
	 * Changes the text only, so an indeterminate bar stays indeterminate.
	 */
	public void displayProgressMessage(String message) {
		getProgressBar().setString(message);
	}
	
	/**
	 * Example: at 40 with increment 15 the bar goes to 55; the bar's model clamps results above
	 * 100 to 100.
	 */
	public void incrementProgress(String message, int increment) {
		JProgressBar progressBar = getProgressBar();
		int newValue = progressBar.getValue() + increment;
		
		updateProgress(message, newValue);
	}
	
	/**
	 * The first call leaves indeterminate mode for good; nothing in this class turns it back on.
	 */
	public void updateProgress(String message, int newValue) {
		JProgressBar progressBar = getProgressBar();
		
		if (progressBar.isIndeterminate() == true) {
			progressBar.setIndeterminate(false);
		}

		progressBar.setValue(newValue);
		progressBar.setString(message);
	}
	
	/**
	 * Runs during the BaseDialog constructor, before this class's own field initializers; it
	 * touches no fields, so that order does no harm.
	 */
	@Override
	protected void addEscapeAction(InputMap inputMap, ActionMap actionMap) {
		// Intentionally empty
	}
	
	protected void addPrintAction(InputMap inputMap, ActionMap actionMap) {
		// Intentionally empty
	}

	protected int getLayoutGap() {
		// Used for both horizontal and vertical spacing.
		return (4);
	}

	protected JProgressBar getProgressBar() {
		return progressBar;
	}

	private JProgressBar createProgressBar() {
		this.progressBar = 
		    new JProgressBar(
				JProgressBar.HORIZONTAL,
				0, 
				100
			);

		progressBar.setFont(Fonts.DIALOG_BOLD_12);
		progressBar.setStringPainted(true);
		progressBar.setIndeterminate(true);

		return progressBar;
	}

	private JPanel createIconPanel(Icon icon) {
		JPanel panel = new JPanel();
		JLabel imageLabel = new JLabel(icon);

		panel.setLayout(new BorderLayout());
		panel.add(imageLabel, BorderLayout.CENTER);

		return (panel);
	}

	private void initLayout(
		int width, 
		int centerLocation, 
		Icon icon,
		JComponent northComponent,
		JComponent southComponent, 
		boolean setUndecoratedFlag
	) {
		// The icon must be non-null, since its height seeds the dialog height.
		final int gap = getLayoutGap();
		Container container = getContentPane();
		int height = icon.getIconHeight();
		
		// If undecorating fails, the flag is cleared so the title bar height is still counted
		// below.
		if (setUndecoratedFlag == true) {
			try {
				setUndecorated(true);
			} catch (Exception exception) {
				BasicApplicationManager.handleError(exception, false);
				
				setUndecoratedFlag = false;
			}
		}

		// Allow for progress bar and minimums based upon look and feel
		height = height > 22 ? height : 22;
		// Example: a 16-pixel icon rises to 22, a decorated dialog adds TITLE_BAR_HEIGHT, and a
		// 20-pixel south component adds 4 + 20, giving 46 plus the title bar.
		height += setUndecoratedFlag == true ? 0 : Borders.TITLE_BAR_HEIGHT;

		if (northComponent != null) {
			height += gap + northComponent.getPreferredSize().height;
		}
		
		if (southComponent != null) {
			height += gap + southComponent.getPreferredSize().height;
		}
		
		container.setLayout(new BorderLayout(gap,gap));
		((JComponent) container).setBorder(
		    BorderFactory.createEmptyBorder(0, 5, 0, 5)
		);
		
		setSize(width, height);
    	
		// Zero centers the dialog on its owner; any other value is passed to WindowUtility.
		if (centerLocation == 0) {
			setLocationRelativeTo(getOwner());
		} else {
			WindowUtility.setNewWindowLocation(this, centerLocation);
		}
		
		container.add(createIconPanel(icon), BorderLayout.WEST);
		container.add(createProgressBar(), BorderLayout.CENTER);
		
		if (northComponent != null) {
			container.add(northComponent, BorderLayout.NORTH);
		}

		if (southComponent != null) {
			container.add(southComponent, BorderLayout.SOUTH);
		}
	}

}
