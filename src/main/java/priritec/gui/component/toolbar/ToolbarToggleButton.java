package priritec.gui.component.toolbar;

import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * An icon toggle button for toolbars whose text is shown as its tool tip. It is its own
 * ActionListener, so subclasses only implement actionPerformed. A mouse click does not move the
 * focus.
 */
public abstract class ToolbarToggleButton extends JToggleButton implements ActionListener {

	public ToolbarToggleButton(Icon icon, String text) {
		super(icon);
		setToolTipText(text);
		setMargin(new Insets(2, 2, 2, 2));
		setRequestFocusEnabled(false);
		addActionListener(this);
	}
}
