package bellator.gui.help;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import priritec.help.FocusAwareHelpButton;

/**
 * The Mac OS X form of the help icon: an oval help button that washes out while its window is
 * inactive. It opens the same help topics as the FallbackHelpPanel.
 */
public class ContentHelpPanel extends JPanel
{
	/*--------------------------------------------------------------------*/
	/**
	 * Constructor.
	 * 
	 * @param topic - the help topic opened by the button, as for the FallbackHelpPanel
	 */
	public ContentHelpPanel(final int topic)
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setOpaque(false);
		add(new FocusAwareHelpButton("Help")
		{
			public void actionPerformed(final ActionEvent evt)
			{ HelpLauncher.getLinkPanel().selectLink(topic); }
		});
	}
}
