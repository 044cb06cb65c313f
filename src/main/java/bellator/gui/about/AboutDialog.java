package bellator.gui.about;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import priritec.gui.dialog.BaseDialog;
import priritec.system.manage.BasicResourceManager;

import bellator.DemoApplication;

/**
 * This class displays an AboutDialog.
 */
public class
AboutDialog
    extends BaseDialog
{

//----------------------------------------------------------------------

    /**
     * Construct an AboutDialog.
     * @param  parent      the parent of this window.
     * @param  title       the window title.
     * @param  showDetails if true, displays additional information such
     *                     as memory statistics.
     */
    public
    AboutDialog(final JFrame  parent,
                final String  title,
                final boolean showDetails)
    {
        // Width is fixed at 350. Height is 90 plus 320 with details or 220 without, giving 410 or
        // 310 pixels. The extra 100 pixels leave room for the statistics lines AboutPanel paints
        // when showDetails is true.
        super(
            parent,
            title,
            new Dimension(350, 90 + (showDetails ? 320 : 220)),
            true,
            2);

        // Content is added before the dialog is shown, so the first paint already holds the
        // header, panel and footer.
        buildContent(showDetails);

        setVisible(true);
    }

//----------------------------------------------------------------------

    /**
     * Creates the button panel at the bottom of the dialog.
     * @return the panel.
     */
    private JPanel
    createFooter()
    {
        JPanel midPanel = new JPanel();
        midPanel.add(createOkButton());

        final JPanel footer = new JPanel(new BorderLayout());

        footer.add(new JSeparator(), BorderLayout.NORTH);
        footer.add(midPanel        , BorderLayout.CENTER);

        return footer;
    }

    /**
     * Creates the OK button, which closes the dialog.
     * @return the button.
     */
    private JButton
    createOkButton()
    {
        final JButton okButton = new JButton("OK");

        okButton.addActionListener(new ActionListener()
        {
            public void
            actionPerformed(ActionEvent event)
            {
                // ActionListener has no remove(), so this call goes to the enclosing dialog, not
                // to the button.
                remove();
            }
        });

        return okButton;
    }

    /**
     * Adds content such as image banner to dialog.
     */
    private void
    buildContent
    (
        final boolean showDetails
    )
    {
        final JComponent  contentPane = (JComponent)getContentPane();

        // Header.
        final URL iconUrl    = DemoApplication.getResourceUrl("herald/sfw_herald_small.png");
        final Icon bannerIcon = null;

        final JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        headerPanel.add(new JLabel(
                            BasicResourceManager.getIconFromUrl(iconUrl)));
        // FlowLayout has zero gaps here, so the dark blue fills only the header row around the
        // icon.
        headerPanel.setBackground(new Color(0, 0, 128));

        // Content
        final int w = getWidth();

        // The three regions assume the content pane uses BorderLayout.
        contentPane.add(headerPanel,                 BorderLayout.NORTH);
        // w is the dialog width as sized by the superclass, but AboutPanel documents its width
        // argument as unused.
        contentPane.add(new AboutPanel(w, showDetails), BorderLayout.CENTER);
        contentPane.add(createFooter(),              BorderLayout.SOUTH);
    }

//----------------------------------------------------------------------

} // Class AboutDialog.
