/*
 * Builds the dialog-demo screen: an HTML info panel with a navigation toolbar above it, and a
 * column of tab pages on the left held by an InfoPanelContainer. buildUi creates the HTML panel
 * first, then the toolbar bound to it, then the tabs. Every tab receives that same toolbar and
 * HTML panel, so all pages work against one shared display. The test tab is added only when the
 * constructor flag is true.
 */
package bellator.gui.info;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import bellator.gui.control.OperationHeader;

/**
 * This class defines the resources used to explore the goals.
 */
public class DialogDemoPanel extends InfoContainer {
    /**
     * First tab: a single link labelled "Overview" that opens the "Sample_Dialogs" info file; the
     * 10-pixel top border is empty spacing only.
     */
    public static class OverviewLinkPanel extends InfoFilePage {
        public OverviewLinkPanel(NavigationToolbar toolbar, HtmlInfoPanel infoPanel) {
            super("dialog.overview", "", toolbar, infoPanel);
            setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
        }
        InfoOperation[] createLinks() {
            return new InfoOperation[] { new DisplayInfoFileOperation("Overview", "Sample_Dialogs") };
        }
    };
    //
    //-  Constructors
    //
    public DialogDemoPanel(boolean supportTestDisplay) {
        buildUi(supportTestDisplay);
    }
    //
    //-  Panels Creation
    //
    private InfoPanelContainer createTabs(NavigationToolbar toolbar, HtmlInfoPanel htmlPanel, boolean testDisplayMode) {
        InfoPagePanel[] tabs=null;
        // Four fixed tabs, plus a fifth slot for TestDialogPanel only in test display mode; with
        // the flag false, index 4 does not exist and the test tab is skipped.
        tabs= new InfoPagePanel[testDisplayMode?5:4];
        tabs[0]=new OverviewLinkPanel(toolbar,htmlPanel); // this is the first tab
        tabs[1]=new SetupDialogsPage(toolbar,htmlPanel);
        tabs[2]=new PreviewPrintableDialogPanel(toolbar,htmlPanel);
        tabs[3]=new PrintDialogPanel(toolbar,htmlPanel);
        if (testDisplayMode) tabs[4]=new TestDialogPanel(toolbar,htmlPanel);
        InfoPanelContainer container=new InfoPanelContainer(this, toolbar,tabs);
        // The container is registered as this panel's navigator before it is returned and laid
        // out.
        setNavigator(container);
        return container;
    }
    /**
     * Create the navigation toolbar for this container
     */
    private NavigationToolbar createToolbar(HtmlInfoPanel infoPanel) {
        NavigationToolbar toolbar = new NavigationToolbar(infoPanel,1);
        toolbar.setIconPlacement(SwingConstants.BOTTOM);
        toolbar.setFontSize(4);
        // The toolbar height is copied from a fresh OperationHeader's preferred height so that
        // both bars have the same height.
        int toolbarHeight=new OperationHeader().getPreferredSize().height;
        toolbar.setToolbarHeight(toolbarHeight);
        return toolbar;
    }
    private void buildUi(boolean testDisplayMode) {
        // create the html panel
        HtmlInfoPanel htmlPanel= new HtmlInfoPanel(null);
        NavigationToolbar toolbar=createToolbar(htmlPanel);
        InfoPanelContainer tabPanel=null;
        {
            JPanel panel=new JPanel(new BorderLayout());
            tabPanel=createTabs(toolbar,htmlPanel,testDisplayMode);
            panel.add(toolbar,"North");
            panel.add(htmlPanel,"Center");
            add(panel,"Center");
            add(tabPanel.createScrollPane(false),"West");
        }
    }
}
