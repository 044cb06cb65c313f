package jpdf.gui.preview;

import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Locale;

import jpdf.manage.ResourceAdministrator;

/**
 * OverviewPageableControlPanel shows the pages of a {@code Pageable} side by
 * side in a {@code PageableOverviewPanel}, with the overview controls. A
 * click selects a page.
 * <p>
 */
public class OverviewPageableControlPanel extends AbstractOverviewControlPanel
{
	//---------------------------------------------------------------- Methods
	/**
	 * Constructs an English panel.
	 * <p>
	 * @param multiPageZoom the fixed zoom factor of a range of pages
	 * @param singlePageZoom the fixed zoom factor of a single page
	 */
	public OverviewPageableControlPanel(Pageable pageable, float multiPageZoom, float singlePageZoom)
	{
		super("Overview", null, new PageableOverviewPanel(null, pageable),
			  multiPageZoom, singlePageZoom);
	}
	//......................................................................
	public OverviewPageableControlPanel(Locale locale, Pageable pageable,
										float multiPageZoom, float singlePageZoom)
	{
		super(ResourceAdministrator.getLocalizedString("overview"), locale,
			  new PageableOverviewPanel(locale, pageable), multiPageZoom, singlePageZoom);
	}
	//......................................................................
	/**
	 * Lays the pages out for the page format of the current attributes.
	 * <p>
	 */
	public void updateDisplay()
	{
		getOverviewPanel().updatePageFormat(getPrintInfoHolder().getAttributeSet());
		refreshControlledDisplay();
	}
	//......................................................................
	/**
	 * Provides the 0-based index of the selected page.
	 * <p>
	 */
	public int getSelectedPageIndex()
		{ return(getOverviewPanel().getSelectedPageIndex()); }
	//________________________________________________________________ Extenders
	/**
	 * Provides the {@code Printable} of the selected page.
	 * <p>
	 */
	@Override
	protected Printable getTargetPrintable()
	{
		PageableOverviewPanel panel = getOverviewPanel();

		return(panel.getOverviewPageable().getPrintable(getSelectedPageIndex()));
	}
	//________________________________________________________________ Privates
	private PageableOverviewPanel getOverviewPanel()
		{ return((PageableOverviewPanel)getDisplayPanel()); }
}
