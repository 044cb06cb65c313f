package bellator.gui.help;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import bellator.gui.DemoDriverFrame;
import bellator.gui.info.HelpTopicInfoPanel;
import bellator.gui.info.HtmlInfoPanel;
import bellator.gui.info.InfoPagePanel;

/**
 * Opens the demo's help topics in one "Help Topics" window: the topic links on the left and the
 * selected topic page on the right. The window is built on first use and reused afterwards.
 */
public class HelpLauncher
{
	private static JDialog helpWindow = null;
	private static HtmlInfoPanel topicViewer = null;
	private static HelpTopicInfoPanel topicLinks = null;

	/*--------------------------------------------------------------------*/
	/**
	 * Loads the help topic page <code>key</code>.html into the help window on the given
	 * background, and shows the window.
	 * 
	 * @param key - the name of the help topic page, without ".html"
	 * @param background - the background color of the page
	 */
	public static void displayHelpTopicFile(final String key, final Color background)
	{
		final JDialog window = getHelpWindow();

		topicViewer.loadPageWithColor(key, background);
		window.setVisible(true);
		window.toFront();
	}

	/*--------------------------------------------------------------------*/
	/**
	 * Gets the panel holding the help topic links. Selecting one of its links displays that
	 * topic; the "demolink.helpTopic" links of the info pages and the help icons go through it.
	 * 
	 * @return the help topic link panel
	 */
	public static InfoPagePanel getLinkPanel()
	{
		getHelpWindow();
		return topicLinks;
	}

	/*--------------------------------------------------------------------*/
	private static JDialog getHelpWindow()
	{
		if (helpWindow == null)
		{
			final DemoDriverFrame frame = DemoDriverFrame.getInstance();

			topicViewer = new HtmlInfoPanel(null);
			// The topic operations load their pages through this launcher, so the links need no
			// navigation toolbar.
			topicLinks = new HelpTopicInfoPanel(null, topicViewer);

			helpWindow = new JDialog(frame, "Help Topics", false);
			helpWindow.getContentPane().add(new JScrollPane(topicLinks), BorderLayout.WEST);
			helpWindow.getContentPane().add(topicViewer, BorderLayout.CENTER);
			helpWindow.setSize(new Dimension(700, 500));
			helpWindow.setLocationRelativeTo(frame);
		}
		return helpWindow;
	}
}
