package bellator.gui.info;

import java.awt.Color;

import bellator.gui.help.FallbackHelpPanel;
import bellator.gui.help.HelpLauncher;

/**
 * This class is a derivation of the InfoFilePage that allows the user to 
 * reselect previously displayed HelpTopic files.  This class will determine
 * what files will show up for selection, and will allow the user to select 
 * one of them.
 * 
 */
public class HelpTopicInfoPanel extends InfoFilePage
{
	/*--------------------------------------------------------------------*/ 
	/**
	 * An operation that displays a help topic file when its link is selected.
	 */
	protected class DisplayHelpTopicFileOperation extends InfoFilePage.DisplayInfoFileOperation
	{
	    /*--------------------------------------------------------------------*/ 
	    /**
	     * Constructor - creates an operation that displays the specified 
	     * help topic file.
	     * 
	     * @param linkName - the name of this link, as it will be displayed
	     *                   in the panel
	     * @param helpFileKey - the resource key for the file to display
	     */
	    protected DisplayHelpTopicFileOperation(final String linkName, 
	    										final String helpFileKey)
	    {
	        // The superclass holds helpFileKey. execute passes it on as contentKey.
	        super(linkName, helpFileKey);
	    }
	    
	    /*--------------------------------------------------------------------*/ 
	    /*
	     * This is used to display the help topic file of this operation.  This 
	     * is done by calling a static utility method of the HelpLauncher.
	     */
	    @Override
	    public void execute()
	    { HelpLauncher.displayHelpTopicFile(this.contentKey, HelpTopicInfoPanel.backgroundColor); }
	}
	
	/**
	 * Background used for every help topic page opened from this panel.
	 */
	public static final Color backgroundColor = new Color(222, 255, 222);
    
    /*--------------------------------------------------------------------*/ 
	/**
     * Constructor.
     * 
     * @param navigationToolbar - a reference to the Navigation toolbar being
     *                            used by the parent InfoContainer
     * @param htmlViewer - a reference to the viewer for HTML content
     */
    public HelpTopicInfoPanel(final NavigationToolbar navigationToolbar,
                              final HtmlInfoPanel htmlViewer)
    {
        // HtmlInfoPanel's link handling matches the name "helpTopic" and asks HelpLauncher for its
        // link panel, rather than searching the enclosing InfoContainer.
        super("helpTopic", "Help Topics", FallbackHelpPanel.fallbackHelp, 
        	  navigationToolbar, htmlViewer);
    }
    
    /*--------------------------------------------------------------------*/ 
    /*
     * Creates the set of links for display.
     */
    @Override
    InfoOperation[] createLinks() 
    {
		// The array length must equal the number of links assigned below. Array positions are the
		// link indices, so selectLink(0) picks "Options Panel".
		final InfoOperation[] linkArray = new InfoOperation[2];
		
		// The second argument is the key handed to HelpLauncher when the link is executed.
		linkArray[0] = new DisplayHelpTopicFileOperation("Options Panel", "Help_OptionsPanel");
		linkArray[1] = new DisplayHelpTopicFileOperation("Head/Foot Notes", "Help_HeadFootNotes");
		
		return linkArray;
	}
}
