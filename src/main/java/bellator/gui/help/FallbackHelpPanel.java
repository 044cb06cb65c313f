package bellator.gui.help;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import priritec.system.manage.IconRetriever;

/**
 * A help icon that opens one of the demo's help topics through the HelpLauncher. Topic 0 is the
 * Options Panel and topic 1 the Head/Foot Notes; they are the link indices of the help topic
 * panel.
 */
public class FallbackHelpPanel extends JPanel implements ActionListener
{
	/**
	 * Color of the help topic panel's title.
	 */
	public static final Color fallbackHelp = new Color(0, 102, 0);

	private final int topic;

	/*--------------------------------------------------------------------*/
	/**
	 * Constructor.
	 * 
	 * @param topic - the help topic opened by the icon
	 */
	public FallbackHelpPanel(final int topic)
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.topic = topic;

		final JButton helpButton = new JButton(IconRetriever.getHelpTopicIcon());
		helpButton.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
		helpButton.setContentAreaFilled(false);
		helpButton.setFocusable(false);
		helpButton.setToolTipText("Help");
		helpButton.addActionListener(this);

		setOpaque(false);
		add(helpButton);
	}

	/*--------------------------------------------------------------------*/
	/**
	 * Opens this panel's help topic.
	 */
	public void actionPerformed(final ActionEvent evt)
	{ HelpLauncher.getLinkPanel().selectLink(topic); }
}
