package bellator.gui.info;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.net.URL;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.attribute.PageFootNotes;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.UseBackgroundColor;
import jpdf.gui.component.CloneableHtmlViewer;
import jpdf.gui.dialog.factory.SetupContentPrintDialogFactory;
import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.help.PrintableHelpDisplayDialog;
import jpdf.manage.PrintManager;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.EditorPanePrinter;
import jpdf.printer.UnscalableEditorPanePrinter;
import jpdf.utility.PrintUtility;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.html.HoverLinkListener;
import priritec.gui.component.html.ScalableHtmlPane;
import priritec.gui.manage.MessageDisplay;
import priritec.system.utility.ColorUtility;

import bellator.DemoApplication;
import bellator.gui.DemoDriverFrame;
import bellator.gui.PrintTruncationWarningDialog;
import bellator.gui.help.HelpLauncher;

/**
 * This class provides the ability to view HTML content on a panel, and 
 * to print or preview that content.
 * 
 */
public class HtmlInfoPanel extends JPanel 
						   implements ScalableHtmlPane.PageLoadObserver
{
	/**
	 * Default background for loadPage, info messages and titled pages.
	 */
	public static final Color infoBackground = new Color(255, 255, 210);

	/*-------------------------------------------------------------------*/
	/**
	 * This class is used to handle an activated link.  A "file" URL whose
	 * host starts with "demolink." selects a link on an InfoPagePanel; any
	 * other "file" URL is loaded into the HTML viewer.
	 * 
	 */
	private class LinkListener extends HoverLinkListener
	{
        /*--------------------------------------------------------------------*/
        /**
         * Invoked when an HTML link has been activated.
         * 
         * @param linkUrl - a URL representing a hypertext link
         */
        @Override
        protected void onLinkActivated(final URL linkUrl)
        {
        	final String protocol = linkUrl.getProtocol();
        	final String host = linkUrl.getHost();
        	final String file = linkUrl.getFile();
        	
            // Only "file" links are accepted; any other protocol reports an error and loads
            // nothing.
            if (!protocol.equalsIgnoreCase("file")) {
                showLinkError(linkUrl, "Invalid Protocol: "+protocol);
                return;
            }
            else if ((host.length() >= 9) && 
                     host.substring(0, 9).equalsIgnoreCase("demolink."))
            {
                // Strips the 9-character "demolink." prefix, so the host "demolink.helpTopic"
                // gives "helpTopic". The length check guards the substring on short hosts.
                final String panelName = host.substring(9);
                // Drops a leading slash, so "/Help_OptionsPanel" becomes "Help_OptionsPanel". An
                // empty file stays empty.
                final String fileName = (!file.isEmpty() && file.charAt(0) == '/')? file.substring(1) : file;
                
                final InfoPagePanel linkPanel = panelName.equalsIgnoreCase("helpTopic")?
                                                HelpLauncher.getLinkPanel() : findPanelInParent(panelName);
                 
                if (linkPanel != null)
                {
                	if (!linkPanel.selectLinkByKey(fileName)) {
                        showLinkError(linkUrl, "Invalid Info File: "+fileName);                 		
                	}
                }
                else
                { showLinkError(linkUrl, "Invalid Link Panel Name: "+panelName); } 
                
                // Demolinks only select a link; the viewer itself does not load the URL.
                return;
            }
            
            try
            {
                htmlViewer.loadPage(linkUrl);
            }
            catch (Exception excp)
            { DemoApplication.handleException(excp); }
        }
        
        private void showLinkError(final URL linkUrl, final String errorMessage)
        {
            MessageDisplay.showMessage("Invalid Link URL", 
                                       "Invalid link URL: "+linkUrl+"\n  "+errorMessage);
        }
		
		
	} // End LinkListener class


	private final CloneableHtmlViewer htmlViewer;
	private boolean pageBreakAdjust = true;
	private boolean scalable= true;
	
	/**
	 * One set shared by every instance and by PrintableHelpDisplayDialog. print() copies it before
	 * changing the orientation so that the shared set is not altered.
	 */
	private static final PrintRequestAttributeSet printAttributes;
	private static final Insets pageMargin = new Insets(0, 0, 0, 0);
	
	/**
	 * Runs when the class loads. createPrintAttributes reads DemoApplication.isInTestMode, so test
	 * mode must be decided before this class is first used.
	 */
	static 
	{
		// Setup the print request attributes for this component panel 
		printAttributes = createPrintAttributes();
		
		// Set the default print attributes for printed help pages
		PrintableHelpDisplayDialog.setPrintAttributeSet(printAttributes);
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * Constructor.
	 */
	public HtmlInfoPanel() 
	{ this(infoBackground, Color.RED, -1); }
	
	/*-------------------------------------------------------------------*/
	/**
	 * Constructor taking a border color.
	 * 
	 * @param borderColor - the border color for this panel, or null
	 */
	public HtmlInfoPanel(final Color borderColor) 
	{ this(infoBackground, borderColor, -1); }
	
	/*-------------------------------------------------------------------*/
	/**
	 * Main constructor.
	 * 
	 * @param backgroundColor - the initial background color for this panel
	 * @param borderColor - a border color for this panel, or null for no border
	 * @param fontSizeIncrement - the amount to increase the font size
	 * 		of page text by; only applied if greater than zero
	 */
	public HtmlInfoPanel(final Color backgroundColor, final Color borderColor,  
						 final int fontSizeIncrement) 
	{	
		// Passes this panel, a PageLoadObserver, whose loadedHtmlPage restores the cursor that
		// loadUrl sets.
		htmlViewer = new CloneableHtmlViewer(true, this);
        htmlViewer.addHyperlinkListener(new LinkListener());
    	// Zero or a negative value leaves the font size unchanged. The shorter constructors pass
    	// -1.
    	if (fontSizeIncrement > 0) { htmlViewer.setFontSize(htmlViewer.getFontSize() + fontSizeIncrement); }

    	setupLayout(backgroundColor, borderColor);
	}

	/*-------------------------------------------------------------------*/
	/**
	 * Shows the page one font size smaller.
	 * 
	 * @return
	 * 		'true', if the font can be made smaller still, or 'false', if not
	 */
    public boolean decreaseFontSize()
    {
        boolean stillSmaller = false;

        try { stillSmaller = htmlViewer.decreaseFontSize(); } 
        catch ( Exception excp ) 
        { DemoApplication.handleException(excp); }
        
        return stillSmaller;
    }
		
	/*-------------------------------------------------------------------*/
	/**
	 * Displays an HTML string on this panel.
	 * 
	 * @param html - the HTML content to display
	 * @param backgroundColor - the background color
	 */
    public void showHtml(final String html, final Color backgroundColor) 
    {
    	// Sets and restores the cursor itself, because no page load follows a direct HTML display.
    	showWaitCursor();
        htmlViewer.setBackground(backgroundColor);
        htmlViewer.loadHtml(html);

		restoreCursor();
	}
    
	/*-------------------------------------------------------------------*/
	/**
	 * Invoked to load a predefined HTML File into this panel.  This file is
	 * intended to be used for displaying some of the narrative information 
	 * about using the JPDF Demo application.  This method will use the resource 
	 * URL prefix defined in the DemoApplication class, as a URL that will be 
	 * used to load the requested resource file.
	 * 
	 * @param resourceFile - the name of the resource file to load into the HTML
	 *            viewer on this panel.  Note that the ".html" extension is 
	 *            automatically added to the file.
	 * @return
	 *     'true', if the resource file was able to be loaded, or 'false', if it was not
	 */
	public boolean loadPage(final String resourceFile)
	{
		// For example, "Help_OptionsPanel" becomes resourceUrlPrefix + "Help_OptionsPanel.html".
		// The background is always infoBackground.
		final String fullName = DemoApplication.resourceUrlPrefix + resourceFile + ".html";
		return loadUrl(fullName, infoBackground);
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * Invoked to load a predefined HTML File into this panel, using the 
	 * specified background color.  This method will use the resource URL 
	 * prefix defined in the DemoApplication class, as a URL that will be 
	 * used to load the requested resource file.
	 * 
	 * @param resourceFile - the name of the resource file to load into the HTML
	 *            viewer on this panel.  Note that the ".html" extension is 
	 *            automatically added to the file.
	 * @param backgroundColor - the background color of the viewer
	 * @return
	 *     'true', if the resource file was able to be loaded, or 'false', if it was not
	 */
	public boolean loadPageWithColor(final String resourceFile, final Color backgroundColor)
	{
		final String fullName = DemoApplication.resourceUrlPrefix + resourceFile + ".html";
		return loadUrl(fullName, backgroundColor);
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * This method can be used to display an informational message on this
	 * panel.
	 * 
	 * @param infoMessage - a single-line message to display on the panel
	 * @param infoColor - a color to use for displaying the message text
	 */
	public void showInfoMessage(final String infoMessage, final Color infoColor) 
	{
		StringBuilder buffer = new StringBuilder();
		
		// The message and color are inserted unescaped, so any markup in the message is rendered.
		buffer.append("<HTML><HEAD><TITLE> Info Message </TITLE></HEAD>")
			  .append("<BODY TEXT=\"").append(ColorUtility.toHex(infoColor)).append("\">")
			  .append("<P><FONT Size=+1> ").append(infoMessage).append(" </FONT></P> ")
			  .append("</BODY>")
			  .append("</HTML>");
			  
		showHtml(buffer.toString(), infoBackground);
	}

	/*-------------------------------------------------------------------*/
	/**
	 * This method can be used to display a placeholder page with a title 
	 * on this panel.
	 * 
	 * @param title - a single-line title to put at the top of the page
	 */
	public void showTitledPage(final String title) 
	{
		StringBuilder buffer = new StringBuilder();
		
		buffer.append("<HTML><HEAD><TITLE>").append(title).append("</TITLE>")
			.append("</HEAD>")
			.append("<BODY> ")
		    .append("<FONT Size=+0>")
		    .append("<CENTER>")
		    .append("<FONT Size=+2> ")
		    .append(title).append(" </FONT> ")
		    .append("</CENTER>")
		    .append("<BR> The narrative goes here... ")
		    .append("</FONT> ")
			.append("</BODY>")
			.append("</HTML>");
			  
		showHtml(buffer.toString(), infoBackground);
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * Shows the page one font size bigger.
	 * 
	 * @return
	 * 		'true', if the font can be made bigger still, or 'false', if not
	 */
    public boolean increaseFontSize()
    { 
    	boolean stillBigger = false;
    	
    	try { stillBigger = htmlViewer.increaseFontSize(); } 
    	catch (Exception excp) 
    	{ DemoApplication.handleException(excp); }
        
        return stillBigger;
    }
    
	/*-------------------------------------------------------------------*/
	/**
	 * This method is called when the HTML viewer has loaded a page.
	 * 
	 * @param htmlLocation - the location URL of the page loaded
	 */
	public void loadedHtmlPage(final URL htmlLocation)
	{ restoreCursor(); }	

	/*-------------------------------------------------------------------*/   
	/**
	 * Prints the content of this panel on a separate thread.  If the content 
	 * is wider than the portrait page, the user is asked how to proceed.
	 */
	public void print()
	{
		// The width check, the warning dialog and the print job all run on a new thread, not the
		// caller's.
		final Runnable printRunnable = new Runnable() {
			public void run() {
				PrintRequestAttributeSet usedAttributes = printAttributes;
				
				boolean doContinuePrinting = true;
				// The width check applies only while the shared attributes request PORTRAIT.
				if ((OrientationRequested) printAttributes.get(OrientationRequested.class) == OrientationRequested.PORTRAIT)
				{
					// A MediaPrintableArea must be present in the set, or this throws. At 72
					// points per inch, a 7.5-inch width gives 540.
					final MediaPrintableArea printableArea = (MediaPrintableArea) printAttributes.get(MediaPrintableArea.class); 
					// printable width in points, at 72 points per inch
					final int paperWidth = (int) (printableArea.getWidth(MediaPrintableArea.INCH) * 72.0f);
					
					// Content whose minimum width exceeds the printable width would be cut off, so
					// the user is asked how to proceed.
					final int componentWidth =  htmlViewer.getMinimumSize().width;
					if (componentWidth > paperWidth)
					{
					    final PrintTruncationWarningDialog warningDialog = new PrintTruncationWarningDialog();
					    
						// A null orientation cancels printing. Any other choice prints, and only
						// LANDSCAPE changes the attributes.
						doContinuePrinting = (warningDialog.getPrintOrientationRequested() != null);
						if (warningDialog.getPrintOrientationRequested() == OrientationRequested.LANDSCAPE)
						{
							usedAttributes = new HashPrintRequestAttributeSet(printAttributes);
							usedAttributes.add(OrientationRequested.LANDSCAPE);
						}
					}
				}
				
				if (doContinuePrinting) 
				{ PrintManager.printPrintable(createPrinter(usedAttributes), usedAttributes); }
			}
		};

		final Thread printThread = new Thread(printRunnable);
		printThread.start();
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * Displays a preview dialog for printing the HTML content.  The print 
	 * settings are applied appropriately.
	 */
	public void showPrintPreview()
	{
		// Preview always uses the shared attributes, with no truncation check.
		final AbstractComponentPrinter printer = createPrinter(printAttributes);
		
		showWaitCursor();
		PreviewPrintableDialog printDialog = new PreviewPrintableDialog(DemoDriverFrame.getInstance(), printer);
		
		if (DemoApplication.isInTestMode())
		{
			printDialog.setDialogFactory(new SetupContentPrintDialogFactory());
		}
		else 
		{ printDialog.setDialogFactory(new SetupNoPrintDialogFactory()); }

		// Set this to 'false' to indicate that the default settings should not 
		// be updated from the print attributes used by this class
		printDialog.setSavingPrintDefaults(false);
		
		// The wait cursor covers only the dialog's construction.
		restoreCursor();
		printDialog.setVisible(true);
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * Creates a printer for the HTML content of this panel, with a copy
	 * of the shared print attributes, so that the job leaves them unaltered.
	 */
	public AbstractComponentPrinter createPrinter()
	{ return createPrinter(new HashPrintRequestAttributeSet(printAttributes)); }
	
	/*-------------------------------------------------------------------*/
	/**
	 * Reloads the text of the current page.
	 */
	public void reload()
	{
		try { this.htmlViewer.reload(); } 
		catch ( Exception excp ) { DemoApplication.handleException(excp); }
	}
	
    /*------------------------------------------------------------------*/
    /**
     * Indicates if this panel's content is able to be scaled when printed.
     */
	protected boolean isScalable()
	{ return scalable; }
	
	/*-------------------------------------------------------------------*/
	/**
	 * Creates a base printer for the HTML content of this class using the
	 * specified print attributes.
	 */
	private AbstractComponentPrinter createPrinter(final PrintRequestAttributeSet printAttributes)
	{
		final EditorPanePrinter printer;
		
		// The unscalable printer is chosen only when isScalable returns false.
		printer = isScalable()? 
				  new EditorPanePrinter(htmlViewer, "Info Panel") : 
				  new UnscalableEditorPanePrinter(htmlViewer, "Info Panel"); 
		
		printer.setAttributeSet(printAttributes);
		
		// Zero margins on every side.
		printer.setMargin(pageMargin);
		printer.setToAdjustPageBreaks();
		
		return printer;
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * Creates the default print attributes for this class. 
	 */
	private static PrintRequestAttributeSet createPrintAttributes()
	{
		PrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();
		
     	final boolean landscape = false;
    	final float footNoteSpacing = 0.5f; final float footMargin = 0.4f;
        final float headNoteSpacing = 0.3f; final float headMargin = 0.3f;
        PrintUtility.updateAttributeSet(landscape, footNoteSpacing, footMargin, 
        		                        headNoteSpacing, headMargin,
        		                        printAttributes, false);
        
        printAttributes.add(new JobName("JPDF Demo", Locale.getDefault()));
        
    	// Test mode prints at full scale with backgrounds and a red footnote. Otherwise pages
    	// print at 0.85 scale without backgrounds.
    	if (DemoApplication.isInTestMode())
    	{
            printAttributes.add(new ScaleFactor(1.0f));
    		printAttributes.add(UseBackgroundColor.TRUE);
    		printAttributes.add(new PageFootNotes("Copyright \u00a9 2003-2010 Example Vendor.  All rights reserved.", 
    				"", "[-s-]", Color.RED));
    	}
    	else {
            printAttributes.add(new ScaleFactor(0.85f));
    		printAttributes.add(UseBackgroundColor.FALSE);
    		printAttributes.add(new PageFootNotes("Copyright \u00a9 2003-2010 Example Vendor.  All rights reserved.", 
    				"", "www.vendor.example", Color.GRAY));
    	}
    	
    	return printAttributes;
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * Loads a URL as an HTML page, unless it is already the current page.
	 * 
	 * @param pageName - the URL of the HTML page to load
	 * @param backgroundColor - the background color of the viewer
	 * @return 
	 * 		'true', if the URL was loaded successfully, or 'false', if there
	 * 		was some sort of exception when loading the page
	 */
	private boolean loadUrl(final String pageName, final Color backgroundColor)
	{
		boolean returnValue = false;
		final URL currentUrl = htmlViewer.getPage();
		
		// Exact string comparison. If this is already the current page, the method returns true
		// without reloading or changing the background.
		if ((currentUrl != null) && currentUrl.toString().equals(pageName)) { returnValue = true; }
		else {
			htmlViewer.setBackground(backgroundColor);
			// No restoreCursor here: loadedHtmlPage undoes this after a load. On failure,
			// showInfoMessage goes through showHtml, which restores it.
			showWaitCursor();

			try { 
				// A malformed URL is caught here too. The error is shown in red in this panel and
				// false is returned.
				htmlViewer.loadPage(new URL(pageName));
				returnValue = true;
			} catch (Exception excp) 
			{
				showInfoMessage(excp.toString(), Color.RED);
				DemoApplication.handleException(excp);
			}
		}
		
		return returnValue;
	}
	
    /*------------------------------------------------------------------*/
    /**
     * This method will walk the tree of components above this panel in
     * the Swing visual component tree, until a container which is an 
     * InfoContainer instance is found.  It then tries to find a page 
     * in this container whose name matches the specified name.
     * 
     * @param targetName - the name of the info page panel to display
     * @return the InfoPagePanel whose name is targetName, or null, if not found
     */
    private InfoPagePanel findPanelInParent(final String targetName)
    {
        InfoPagePanel linkPanel = null;
        InfoContainer linkContainer = null;
        
        // Find the InfoContainer that is the the parent of this panel
        Container nextParent = this.getParent();
        // Stops at the nearest InfoContainer ancestor. Without one, null is returned and the link
        // reports an invalid panel name.
        while (nextParent != null) 
        {
            // Exit the loop, if an InfoContainer is found
            if (nextParent instanceof InfoContainer) {
                linkContainer = (InfoContainer) nextParent;
                break;
            }
            
            // Else, continue the search and try the next parent
            else { nextParent = nextParent.getParent(); }
        }
        
        // Now try to find the specified page in the parent container
        if (linkContainer != null) { linkPanel = linkContainer.findPage(targetName); }
        
        return linkPanel;
    }
	
    /*-------------------------------------------------------------------*/
    /**
     * Sets the layout for this panel, and adds all required components to
     * it.
     */
    private void setupLayout(final Color backgroundColor, final Color borderColor)
    {
        this.setLayout(new BorderLayout());
        if (borderColor != null) {
            this.setBorder(BorderFactory.createLineBorder(borderColor, 2));
        }
        
        // Adds the viewer's view component, not the viewer itself.
        this.add(htmlViewer.createScrollPanel(), BorderLayout.CENTER); 		
        htmlViewer.setBackground(backgroundColor);
    }
    

	/*-------------------------------------------------------------------*/
	/**
	 * Restores the default cursor for the top-most ancestor of this panel,
	 * and for the application's main window.
	 */
	private void restoreCursor()
	{
		final DemoDriverFrame jpdfDemo = DemoDriverFrame.getInstance(); 
		// Null while the panel is not displayed. The instanceof test is then false and only the
		// main frame's cursor changes.
		final Container topOfPanel = this.getTopLevelAncestor();
		
		if (topOfPanel instanceof WaitCursorable)
		{ ((WaitCursorable) topOfPanel).setDefaultCursor(); }
		
		// Skipped when the panel already sits in the main frame, so that frame is not updated
		// twice.
		if (topOfPanel != jpdfDemo) { jpdfDemo.setDefaultCursor(); }
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * Sets a wait cursor for the top-most ancestor of this panel, and for
	 * the application's main window.
	 */
	private void showWaitCursor()
	{
		final DemoDriverFrame jpdfDemo = DemoDriverFrame.getInstance(); 
		final Container topOfPanel = this.getTopLevelAncestor();
		
		if (topOfPanel instanceof WaitCursorable)
		{ ((WaitCursorable) topOfPanel).setWaitCursor(); }
		
		// Mirrors restoreCursor, so both windows get the wait cursor.
		if (topOfPanel != jpdfDemo) { jpdfDemo.setWaitCursor(); }
	}
}
