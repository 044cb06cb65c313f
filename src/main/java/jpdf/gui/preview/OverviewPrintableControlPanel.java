package jpdf.gui.preview;

import java.awt.print.Printable;
import java.util.Locale;

import jpdf.gui.PrintableViewer;
import jpdf.manage.ResourceAdministrator;

/**
 * OverviewPrintableControlPanel shows the pages of a {@code Printable} side by
 * side in a {@code PrintableOverviewPanel}, with the overview controls.
 * <p>
 */
public class OverviewPrintableControlPanel extends AbstractOverviewControlPanel
                                           implements PrintableViewer
{
	//---------------------------------------------------------------- Methods
	/**
	 * Constructs an English panel.
	 * <p>
	 * @param multiPageZoom the fixed zoom factor of a range of pages
	 * @param singlePageZoom the fixed zoom factor of a single page
	 */
	public OverviewPrintableControlPanel(String title, float multiPageZoom, float singlePageZoom)
	{
		super(title, null, new PrintableOverviewPanel(null), multiPageZoom, singlePageZoom);
	}
	//......................................................................
	public OverviewPrintableControlPanel(Locale locale, float multiPageZoom, float singlePageZoom)
	{
		super(ResourceAdministrator.getLocalizedString("overview"), locale,
			  new PrintableOverviewPanel(locale), multiPageZoom, singlePageZoom);
	}
	//......................................................................
	public Printable getPrintable()
		{ return(getTargetPrintable()); }
	//......................................................................
	/**
	 * Sets the {@code Printable} whose pages are shown.
	 * <p>
	 */
	public void setPrintable(Printable printable)
	{
		getOverviewPanel().setOverviewPrintable(printable);

		if(getPrintInfoHolder() != null)
			{ updateDisplay(); }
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
	//________________________________________________________________ Extenders
	@Override
	protected Printable getTargetPrintable()
		{ return(getOverviewPanel().getTargetPrintable()); }
	//________________________________________________________________ Privates
	private PrintableOverviewPanel getOverviewPanel()
		{ return((PrintableOverviewPanel)getDisplayPanel()); }
}
