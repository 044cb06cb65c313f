package bellator.gui.info;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JScrollPane;
import javax.swing.plaf.ColorUIResource;

import priritec.gui.component.scroll.ScrollablePanel;
import priritec.gui.layout.ColLayout;
import priritec.system.constant.PlatformConstants;
import priritec.system.utility.ColorUtility;

/**
 * This class is able to contain a particular set of InfoPagePanel
 * components, which hold the links used to display information.  This 
 * container is able to navigate among the various InfoPagePanels 
 * contained by it, either by performing this navigation internally, or 
 * by updating an NavigationToolbar contained by its parent container.
 * 
 */
public class InfoPanelContainer extends ScrollablePanel
{
	/**
	 * Records link selections so the toolbar's back and forward can replay them.
	 */
	private final SelectionHistory navigationState = new SelectionHistory();
	private final NavigationToolbar navigationBar;
	
	private InfoPagePanel currentPanel = null;
    
    /*-----------------------------------------------------------------------*/
    /**
     * Constructor.
     * 
     * @param parentContainer - the Container that is the view parent to the
     *                          scroll pane that will wrap this container
     * @param navigationBar - the NavigationToolbar that is to be used for 
     *                        navigating among InfoPagePanels in this panel
     * @param pagePanels - the list of info panels being managed by this 
	 *                     container
     */
    public InfoPanelContainer(final Container parentContainer, final NavigationToolbar navigationBar, 
                        final InfoPagePanel[] pagePanels)
    {
    	super(new ColLayout(1, 15), 20);
		
		this.navigationBar = navigationBar;
		// Registers this container so that the toolbar can call advance and goBack.
		navigationBar.setListener(this);
		
		for (int i=0; i<pagePanels.length; i++) {
			// Child order decides what findNextPanel returns. Every child must be an
			// InfoPagePanel, because lookups cast components to that type.
			this.add(pagePanels[i]);
		}
		
		addParentResizeListener(parentContainer);
    }
    
    
    /*-----------------------------------------------------------------------*/
    /**
     * This should be invoked to create a scroll pane for this component.  The
     * scroll pane returned will be configured with platform-specific attributes, 
	 * such as its opacity on Mac OS X.  And a default background color can be 
	 * applied. 
     * 
     * @param enableKeyboardNavigation - 
     *     true to allow keyboard navigation of this scroll pane, or false to
     *          disallow keyboard navigation of the scroll pane
     * @return a reference to a JScrollPane that is the view for this component
     */
    @Override
    public JScrollPane createScrollPane(final boolean enableKeyboardNavigation) 
    {
    	final JScrollPane scrollPane = super.createScrollPane(enableKeyboardNavigation);
    	
		// Copies this container's background at creation time. A later background change is not
		// carried to the scroll pane.
		applyBackground(scrollPane, this.getBackground());
		
		return scrollPane;
    }
    
    /*-----------------------------------------------------------------------*/
    /**
     * Gets an info page panel with the specified name.
     * 
     * @param panelName - the name of the panel
     * @return an InfoPagePanel instance with this name
     */
    public InfoPagePanel getPanelByName(final String panelName)
    {
        InfoPagePanel returnPanel = null;
        
        final Component[] compList = this.getComponents();
        // Despite the variable name, the whole name must match, ignoring case. Components with a
        // null name never match, and a null panelName throws.
        final String panelNamePrefix = panelName;
        
        for (int i=0; i<compList.length; i++) 
        {
            if (panelNamePrefix.equalsIgnoreCase(compList[i].getName()))
            {
                // The first matching child wins.
                returnPanel = (InfoPagePanel) compList[i];
                break;
            }
        }
        
        return returnPanel;
    }
    
    /*-----------------------------------------------------------------------*/
    /**
	 * Selects the first link of the first panel in this container.  This
	 * is done so that the user will be able to navigate the panel using the
	 * keyboard.  This method should be invoked when this container is visible.
	 */
    protected void selectFirstPanel()
	{ ((InfoPagePanel) getComponent(0)).setLinkSelected(0, false); }
	
    /*-----------------------------------------------------------------------*/
	/*
	 * This method is invoked by the NavigationToolbar.  It advances to the next
	 * InfoPagePanel in this panel.  This is done by finding the component that 
	 * follows the current panel being displayed.
	 */
	protected void advance()
	{
		InfoPagePanel nextPanel = null;
		
		// History forward takes priority. Moving to the next panel happens only once the history
		// has nothing ahead.
		navigationBar.setFocusNext(true);
		if (navigationState.canGoForward())
		{ navigationState.goForward(); }
		else 
		{
	        final InfoPagePanel currentPanel = getCurrentPanel();
	        if (currentPanel != null) 
	        {
	        	// If the current panel has links, then select the first one on 
	        	// the next panel
	        	if (currentPanel.hasItems())
	        	{
	        		// Null when the current panel is the last child, and then nothing is selected.
	        		nextPanel = findNextPanel(currentPanel);
	        		if (nextPanel != null) 
	        		{ nextPanel.selectLink(0); }
	        	}
	        	
	        	// If there are not links on the panel, then advance per panel
	        	else { currentPanel.advance(); }
	        }
		}
	}
	
    /*-----------------------------------------------------------------------*/
    /*
     * This method is used to go back to the previously recorded selection.
     */
    protected void goBack() 
    { 
    	navigationBar.setFocusNext(false);
    	navigationState.goBack();
    }
    
    /*-----------------------------------------------------------------------*/
    /**
     * Applies a default background color to a scroll pane.
     * 
     * @param scrollPane - the scroll pane to apply the backgrond color to
     * @param backgroundColor - the color of the background
     */
    static void applyBackground(final JScrollPane scrollPane, 
    							final Color backgroundColor)
    {
    	// On Mac OS X the scroll pane and viewport stay transparent and no color is applied.
    	// Elsewhere both are opaque and get the color.
    	scrollPane.setOpaque(!PlatformConstants.isMacOsX);
		scrollPane.getViewport().setOpaque(!PlatformConstants.isMacOsX);
     
        if (!PlatformConstants.isMacOsX)
        {
            Color usedColor = backgroundColor;
            // Swing replaces UIResource-valued properties when the look and feel is updated.
            // Converting to a plain Color keeps this background across such updates.
            if (usedColor instanceof ColorUIResource) {
                usedColor = ColorUtility.fromUIResource((ColorUIResource) usedColor);
            }
            
    		scrollPane.setBackground(usedColor);
    		scrollPane.getViewport().setBackground(usedColor);
        }
    }
	
    /*-----------------------------------------------------------------------*/
    /**
     * Gets the InfoPagePanel in this container that is currently be
     * displayed.
     *
     * @return an InfoPagePanel, or null if there not one currently selected
     */
    InfoPagePanel getCurrentPanel()
    { return currentPanel; }
    
    /*-----------------------------------------------------------------------*/
    /**
     * Updates the current page panel that is being displayed.
     *
     * @param currentPanel - the currently displayed page panel
     */
    void setCurrentPanel(final InfoPagePanel currentPanel)
    {
        this.currentPanel = currentPanel;
    }
	
	

    /*-----------------------------------------------------------------------*/
    /**
     * This method is used to update the navigation buttons whenever a new 
     * link item has been selected, to inform this container what link has 
     * been selected.
     * 
     * @param panel - the panel that was just selected
     * @param itemIndex - the index of the link in this panel that was selected
     */
    void updateNavigation(final InfoPagePanel panel, final int itemIndex)
    {
    	final int nullIndex = 0;
    	// Recorded first so that canGoForward and canGoBack below reflect this selection.
    	navigationState.recordSelection(panel.getLinkPanel(), itemIndex);
        
    	// Forward is enabled by history ahead, by a panel with no items (which advances on its
    	// own), or by an existing next panel.
    	boolean forward = navigationState.canGoForward();
    	if (!forward) 
    	{
    		forward = !panel.hasItems();
    		if (!forward)
    		{
                final InfoPagePanel nextPanel = findNextPanel(panel);
    			forward = (nextPanel != null);
    		}
    	}
    	
        this.navigationBar.setNavigationEnabled(forward, navigationState.canGoBack());
    }
    
    /*-----------------------------------------------------------------------*/
    /*
     * This method is used to find the panel that follows the one passed into
     * this method.  This is done by finding the Component in this container 
     * that is located just after the index of the specified panel.
     * 
     * @param panel - the paned whose next panel is going to be found
     * @return the next panel, or null if there is none
     */
    private InfoPagePanel findNextPanel(final InfoPagePanel panel)
    {
        InfoPagePanel nextPanel = null;
    	
        final Component[] components = this.getComponents();
        // Stops one short so that i + 1 stays in range. The last child, and any panel not in this
        // container, yield null.
        final int length = components.length - 1;
        
    	for (int i=0; i<length; i++)
    	{
    		if (components[i] == panel) 
    		{
                nextPanel = (InfoPagePanel) components[i+1];
                break;
    		}
    	}
        
        return nextPanel;
    }

}
