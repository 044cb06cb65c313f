package jpdf.gui.preview;

import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.JumpForwardAble;
import jpdf.ability.LookAheadAble;
import jpdf.ability.PageRestartAble;
import jpdf.ability.Unscalable;
import jpdf.gui.PrintableViewer;
import jpdf.manage.PrintManager;
import jpdf.printable.PageCountPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.printable.ValidatingPrintable;

import priritec.system.manage.BasicResourceManager;

	//_________________________________________________ PreviewPrintableControlPanel
/**
 * {@code PreviewPrintableControlPanel} provides a viewer implementation for
 * Printable objects.
 * <p>
 */
public class PreviewPrintableControlPanel
						extends AbstractPreviewControlPanel
						implements PrintableViewer
{
	//---------------------------------------------------------------- Fields
	private Printable printable = null;
	//________________________________________________________________ Interface
	//---------------------------------------------------------------- Methods
	public int getCurrentPageIndex()
	{
		PrintablePreviewPanel previewPanel = getDisplayPanel();

		return(previewPanel.getPrintablePageIndex());
	}
	//......................................................................
	public int getPageCount()
	{
		Printable printable = getTargetPrintable();
		// A value of -1 means the count is unknown; only a PageCountPrintable reports a count.
		int pageCount = -1;

		if(printable instanceof PageCountPrintable)
		{
			pageCount = ((PageCountPrintable)printable).getPageCount();
		}
		
		return(pageCount);
	}
	//......................................................................
	/**
	 * Answers the currently displayed {@code Printable}.
	 * <p>
	 */
	public Printable getPrintable()
		{ return(printable); }
	//......................................................................
	/**
	 * Initializes the display of the first page.
	 * <p>
	 */
	@Override
	public void initializeDisplay()
	{
		// Page 0 is awaited after the superclass has set up the display, so the observer updates
		// the controls once that page is painted.
		super.initializeDisplay();
		
		//Wait for the first page to be painted.
		waitForPage(0);
	}
	//......................................................................
	/**
	 * Navigates to the specified page.
	 * <p>
	 */
	public void navigateToPage(int pageIndex)
	{
		PrintablePreviewPanel panel = getDisplayPanel();
		
		//Display the page.
		panel.setPreviewPrintable(getTargetPrintable(),pageIndex);
		// repaint only schedules a paint, so the index set by waitForPage below is already in
		// place when the paint reaches the observer.
		panel.repaint();

		//Wait for the page to be painted, before updating navigation controls.
		waitForPage(pageIndex);
		
		navigatedPage();	//Report page change.
	}
	//......................................................................
	/**
	 * Sets the {@code Printable} to preview, updating the page navigation
	 * selector and setting the {@code PrintablePagePaintObserver} that
	 * monitors events of the display canvas.
	 * <p>
	 */
	public void setPrintable(Printable printable)
	{
		PrintablePreviewPanel panel = getDisplayPanel();
		
		this.printable = printable;
		
		// A new Printable always starts at page 0.
		panel.setPreviewPrintable(printable,0);
		
		getPageNavigationPanel().addPageNavigationControls(printable);
		
		// Zooming is turned off for Unscalable printables.
		setZooomingEnabled(!(printable instanceof Unscalable));
		
		// PageCountPrintable is tested first, so a printable that is also LookAheadAble gets the
		// page-count observer.
		if(printable instanceof PageCountPrintable)
		{
			panel.setPagePaintObserver
					(new PageCountPrintablePaintObserver());
		}
		else if(printable instanceof LookAheadAble)
		{
			panel.setPagePaintObserver
					(new LookAheadPrintablePaintObserver());
		}
		else
		{
			panel.setPagePaintObserver
					(new PrintablePaintObserver());
		}
	}
	//......................................................................
	/**
	 * Updates the preview of {@code Printable} so as to reflect
	 * any changes made to the attributes.
	 * <p>
	 */
	public void updateDisplay()
	{
		PrintablePreviewPanel panel = getDisplayPanel();
		PrintRequestAttributeSet attributeSet 
					= getPrintInfoHolder().getAttributeSet();
		
		PageFormat pageFormat = null;
		Printable printable = getTargetPrintable();
		int pageCount = -1;
		
		if(printable == null)
			{ return; }
					
		// The page format is derived from the current attributes before validation, so validation
		// uses the new settings.
		pageFormat = panel.updatePageFormat(attributeSet);
		
		//Prime the ValidatingPrintable.
		if(printable instanceof ValidatingPrintable)
		{
			// If validation fails, image painting is switched off, the exception goes to
			// PrintManager, and the zoom, label and size updates below are skipped.
			try
			{
				((ValidatingPrintable)printable).validate(pageFormat);
			}
			catch(Exception ex)
			{
				//Alert user to problem, stop processing, and exit
				//method.
				panel.setToPaintImage(false);
				panel.repaint();
				
				PrintManager.handleException(ex);
				return;
			}
		}
		
		//Validation exceptions were not raised.
		panel.setToPaintImage(true);
		
		int pageIndex = panel.getPrintablePageIndex();
		
		// The reset happens before computePageCount, so the count is computed from a fresh start.
		if(printable instanceof ResetablePrintable)
			{ ((ResetablePrintable)printable).reset(); }//Prime.

		if(printable instanceof PageCountPrintable)
		{
			pageCount = ((PageCountPrintable)printable)
					.computePageCount(pageFormat);
		}
		
		getZoomPercentageComboBox().configureForPageFormat(pageFormat);
		
		if(printable instanceof JumpForwardAble)
		{
			// Restarting at page 0 needs a known count (not -1), an index at or past that count,
			// and a PageRestartAble; otherwise the current page is repainted and awaited.
			if((pageCount >= 0) && (pageIndex >= pageCount)
					&& (printable instanceof PageRestartAble))
			{
				//The page is past the end; restart from page zero.
				navigateToPage(0);
			}
			else
			{
				repaint();
				waitForPage(pageIndex);
			}
		}
		else if(printable instanceof PageRestartAble)
		{
			//Force the preview to page zero.
			navigateToPage(0);
		}

		updateMediaLabel(attributeSet);

	    if(FIT_RADIO_BUTTON.isSelected())
			{ zoomDisplayToFit(); }
		else
			{ updateDisplayPanelSize(); }
	}
	//________________________________________________________________ Extenders
	/**
	 * Provides access to the current {@code Printable}.
	 * <p>
	 */
	@Override
	protected Printable getTargetPrintable()
		{ return(printable); }
	//________________________________________________________________ Privates
	private abstract class AbstractWaitForPagePaintObserver	
						extends Object
						implements PrintablePagePaintObserver
	{
		/**
		 * The sentinel is negative, and waitForPage never stores a negative index, so it cannot
		 * match a real page.
		 */
		protected final int NOT_WAITING = -999;
		private int waitingPageIndex = NOT_WAITING;
		
		public void failedPaintPage(Printable printable, int pageIndex)
		{
			// A failed paint beeps and disables forward navigation.
			BasicResourceManager.beep();
			
	    	int disablePageIndex = -1;
		    getPageNavigationPanel().disableForwardPageNavigation(disablePageIndex);
		}
		//__________________________________________________________ Extenders	
		/**
		 * Provides access to page index value being waited for.
		 * <p>
		 */
		protected int getWaitingForPageIndex()
			{ return(waitingPageIndex); }
		//......................................................................
		protected void setWaitingForPageIndex(int value)
			{ this.waitingPageIndex = value; }
	}
	//......................................................................
	private class PageCountPrintablePaintObserver						
									extends AbstractWaitForPagePaintObserver
	{
		//__________________________________________________________ Implements
		public void paintedPage(Printable printable, int pageIndex)
		{
			// Only the paint of the awaited page updates the controls; clearing the wait
			// afterwards stops later repaints of the same page from updating them again.
			if(pageIndex == getWaitingForPageIndex())
			{
				getPageNavigationPanel().updatePageNavigationControls
						(printable,pageIndex, ((PageCountPrintable)printable)
														.getPageCount());
					
				setWaitingForPageIndex(NOT_WAITING);
			}
			//else this paint did not serve the expected page paint.
		}
	}
	//......................................................................
	private class LookAheadPrintablePaintObserver						
									extends AbstractWaitForPagePaintObserver
	{
		//__________________________________________________________ Implements
		public void paintedPage(Printable printable, int pageIndex)
		{
			// The controls get the look-ahead flag instead of a count, because a LookAheadAble may
			// not know its total.
			if(pageIndex == getWaitingForPageIndex())
			{
				getPageNavigationPanel().updatePageNavigationControls
						(printable,pageIndex, ((LookAheadAble)printable)
															.isMoreDataAvailable());
					
				setWaitingForPageIndex(NOT_WAITING);
			}
			//else this paint did not serve the expected page paint.
		}
	}
	//......................................................................
	private class PrintablePaintObserver						
									extends AbstractWaitForPagePaintObserver
	{
		//__________________________________________________________ Implements
		public void paintedPage(Printable printable, int pageIndex)
		{
			// This is the fallback for printables with neither a page count nor look-ahead, so
			// only the index is passed.
			if(pageIndex == getWaitingForPageIndex())
			{
				getPageNavigationPanel().updatePageNavigationControls(printable,pageIndex);
					
				setWaitingForPageIndex(NOT_WAITING);
			}
			//else this paint did not serve the expected page paint.
		}
	}
	//......................................................................
	/**
	 * Constructs a {@code PreviewPrintableControlPanel}.
	 * <p>
	 */
	public PreviewPrintableControlPanel(boolean toolBarVisible)
		{ super(toolBarVisible); }
	//......................................................................
	/**
	 * Constructs a {@code PreviewPrintableControlPanel} that will initialize
	 * its related objects using the specified {@code Locale}.
	 * <p>
	 */
	public PreviewPrintableControlPanel(Locale locale, boolean toolBarVisible)
		{ super(locale,toolBarVisible); }
	//......................................................................
	/**
	 * Constructs a {@code PreviewPrintableControlPanel} that will use the
	 * specified identifier in conjunction with its resource bundle to search
	 * for locale sensitive resources.
	 * <p>
	 */
	public PreviewPrintableControlPanel(String localeID,
										boolean toolBarVisible
										)
		{ super(localeID,toolBarVisible); }
	//......................................................................
	/**
	 * Tells the display's page paint observer which page index to wait for,
	 * provided the index is valid and the panel is showing.
	 * <p>
	 */
	private void waitForPage(int pageIndex)
	{
		AbstractWaitForPagePaintObserver observer = null;

		// Negative indices are ignored, and nothing is awaited while the panel is not showing, so
		// controls are not updated from a hidden panel.
		if(pageIndex < 0)
			{ return; }
		if(!isShowing())
			{ return; }
		
		// The cast holds because setPrintable only installs subclasses of
		// AbstractWaitForPagePaintObserver; before setPrintable the observer may be null.
		observer = (AbstractWaitForPagePaintObserver)
							getDisplayPanel().getPagePaintObserver();
							
		if(observer != null)
			{ observer.setWaitingForPageIndex(pageIndex); }
	}
}
