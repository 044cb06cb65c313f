package jpdf.gui.preview;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintInfoHolder;
import jpdf.utility.PrintUtility;

/**
 * PreviewPageableControlPanel provides controls that permit the pages of a
 * {@code Pageable} to be previewed on-screen, one page at a time, with page
 * navigation.
 * <p>
 */
//_____________________________________________________ PreviewPageableControlPanel
public class PreviewPageableControlPanel extends AbstractPreviewControlPanel
{
	//---------------------------------------------------------------- Fields
	private Pageable previewPageable = null;
	//________________________________________________________________ Interface

	//---------------------------------------------------------------- Methods
	public int getCurrentPageIndex()
	{
		// The index is read back from the display panel, so it is the page last handed to
		// setPreviewPrintable rather than a separately kept value.
		PrintablePreviewPanel previewPanel = getDisplayPanel();

		return previewPanel.getPrintablePageIndex();
	}
	//......................................................................
	public int getPageCount()
	{
		return getPreviewPageable().getNumberOfPages();
	}
	//......................................................................
	/**
	 * Navigates to the specified page. Indices past the last page are
	 * clamped to the last page.
	 * <p>
	 */
	public void navigateToPage(int pageIndex)
	{
		PrintablePreviewPanel panel = getDisplayPanel();
		PrintInfoHolder infoHolder = getPrintInfoHolder();
		
		// The old index is taken before anything changes so that notifyPageNavigated can report
		// whether the page actually moved.
		int oldPageIndex = getCurrentPageIndex();
		
		// A negative index, or a missing info holder, leaves the display untouched and sends no
		// navigation notice.
		if(pageIndex < 0)
			{ return; }
		if(infoHolder == null)
			{ return; }

		// Indices past the end are clamped; with 5 pages, a request for page 9 shows page 4.
		int pageCount = getPreviewPageable().getNumberOfPages();
		if(pageIndex >= pageCount)
			{ pageIndex = pageCount-1; }
		
		Pageable pageable = getPreviewPageable();
		Printable printable = pageable.getPrintable(pageIndex);

		panel.setPreviewPrintable(printable,pageIndex);
		
		PageFormat pageFormat = pageable.getPageFormat(pageIndex);
		panel.updatePageFormat(pageFormat);
		
		// The attribute set derived for this page replaces the holder's set before the media label
		// is refreshed, so the label describes the page now shown.
		PrintRequestAttributeSet attributeSet = getPageFormatAttributeSet(printable,pageFormat);
		infoHolder.setAttributeSet(attributeSet);
		
		getZoomPercentageComboBox().configureForPageFormat(pageFormat);
		updateMediaLabel(attributeSet);
		
		// The zoom is recomputed because consecutive pages of a Pageable may carry different page
		// formats.
		if(FIT_RADIO_BUTTON.isSelected())
			{ zoomDisplayToFit(); }
		else
			{ updateDisplayPanelSize(); }

		getPageNavigationPanel().updatePageNavigationControls
								(pageIndex,pageCount);
								
		// The flag is false when the requested page was already displayed, for example after
		// clamping onto the current last page.
		notifyPageNavigated(pageIndex != oldPageIndex);
	}
	//......................................................................
	/**
	 * Initializes the display with values from the specified 
	 * {@code PrintInfoHolder}.
	 * <p>
	 */
	@Override
	public void initializePrintOptions(PrintInfoHolder infoHolder)
	{
		// The audible setting is saved before the superclass runs so it can be restored after the
		// silent move to the first page.
		boolean lastValue = isPageNavigationAudible();
		
		super.initializePrintOptions(infoHolder);
		
		// An empty Pageable gets no initial navigation, so no page is set for preview here.
		if(getPreviewPageable().getNumberOfPages() > 0)
		{
			//Silently navigate to the first page.
			setPageNavigationAudible(false);
			navigateToPage(0);
			setPageNavigationAudible(lastValue);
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
		int pageCount = -1;
		
		Pageable pageable = getPreviewPageable();

		int pageIndex = panel.getPrintablePageIndex();
		pageCount = pageable.getNumberOfPages();
		// If the page count has shrunk below the current index, the preview moves to the new last
		// page before the format is rebuilt.
		if(pageIndex >= pageCount)
		{
			pageIndex = pageCount-1;
			navigateToPage(pageIndex);
		}

		// The format built from the attribute set is passed, together with the Pageable's own
		// format for this page, to PrintUtility.updatePageFormat before the zoom choices are set
		// from it.
		pageFormat = panel.updatePageFormat(attributeSet);
		PrintUtility.updatePageFormat
						(pageFormat,pageable.getPageFormat(pageIndex));
		getZoomPercentageComboBox().configureForPageFormat(pageFormat);
		updateMediaLabel(attributeSet);
		getPageNavigationPanel().updatePageNavigationControls
							(pageIndex,pageCount);
		
	    if(FIT_RADIO_BUTTON.isSelected())
			{ zoomDisplayToFit(); }
		else
			{ updateDisplayPanelSize(); }
	}
	//________________________________________________________________ Extenders
	/**
	 * Provides direct access to the {@code Pageable} being previewed.
	 * <p>
	 */
	protected Pageable getPreviewPageable()
		{ return(previewPageable); }
	//......................................................................
	/**
	 * Provides access to the {@code Printable} of the page currently
	 * displayed.
	 * <p>
	 */
	@Override
	protected Printable getTargetPrintable()
	{
		int pageIndex = getCurrentPageIndex();
		Pageable pageable = getPreviewPageable();
		
		return(pageable.getPrintable(pageIndex));
	}
	//________________________________________________________________ Privates
	/**
	 * Constructs a {@code PreviewPageableControlPanel} for the specified
	 * {@code Pageable}. Page navigation is supported.
	 * <p>
	 */
	public PreviewPageableControlPanel(Pageable pageable)
	{
		super("Preview",true);
		
		// The navigation controls are added before setPreviewPageable, which updates them with the
		// page count.
		getPageNavigationPanel().addPageNavigationControls();
		setPreviewPageable(pageable);
	}
	//......................................................................
	/**
	 * Constructs a {@code PreviewPageableControlPanel} that will initialize its
	 * related objects using the specified {@code Locale}. Page navigation is
	 * supported.
	 * <p>
	 */
	public PreviewPageableControlPanel(Locale locale, Pageable pageable)
	{
		super(locale,true);
	
		getPageNavigationPanel().addPageNavigationControls();
		setPreviewPageable(pageable);
	}
	//......................................................................
	/**
	 * Constructs a {@code PreviewPageableControlPanel} that will use the
	 * specified identifier in conjunction with its resource bundle to search
	 * for locale sensitive resources. Page navigation is supported.
	 * <p>
	 */
	public PreviewPageableControlPanel(String localeID, Pageable pageable)
	{
		super(localeID,true);
		
		getPageNavigationPanel().addPageNavigationControls();
		setPreviewPageable(pageable);
	}
	//......................................................................
	private void setPreviewPageable(Pageable pageable)
	{
		// The Pageable must not be null, because its page count is read immediately.
		this.previewPageable = pageable;
		
		getPageNavigationPanel().updatePageNavigationControls
										(0,pageable.getNumberOfPages());
	}
}
