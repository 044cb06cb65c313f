package priritec.gui.component.toolbar;

import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

import priritec.system.manage.BasicResourceManager;

/**
 * An icon button for toolbars whose text is shown as its tool tip. It is its own ActionListener,
 * so subclasses only implement actionPerformed. A mouse click does not move the focus, so the
 * action can work on the component that had it.
 */
public abstract class ToolbarButton extends JButton implements ActionListener {

	public ToolbarButton(Icon icon, String text) {
		super(icon);
		setToolTipText(text);
		setMargin(new Insets(2, 2, 2, 2));
		setRequestFocusEnabled(false);
		addActionListener(this);
	}

	/**
	 * @param imageName the icon's resource name, as for BasicResourceManager.getIconResource
	 */
	public ToolbarButton(String imageName, String text) {
		this(BasicResourceManager.getIconResource(imageName), text);
	}
}
