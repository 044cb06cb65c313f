package jpdf.gui.preview;

import java.awt.Frame;
import java.awt.print.Pageable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.swing.JPanel;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.pageable.AttributeSetListPageable;

import priritec.gui.layout.RowLayout;

/**
 * OverviewPageableDialog is a dialog that shows the pages of a
 * {@code Pageable} side by side; a click selects a page.
 * <p>
 */
public class OverviewPageableDialog extends AbstractPageableViewDialog
{
	/**
	 * This state is static, so all Pageable overview dialogs share one set of display options.
	 */
	private static final
	AbstractOverviewControlPanel.ControlState controlState
				= new AbstractOverviewControlPanel.ControlState();
	//---------------------------------------------------------------- Methods
	/**
	 * @param multiPageZoom the fixed zoom factor of a range of pages
	 * @param singlePageZoom the fixed zoom factor of a single page
	 */
	public OverviewPageableDialog(Frame parent,
								  Locale locale,
								  Pageable pageable,
								  PrintService printService,
								  DocFlavor docFlavor,
								  float multiPageZoom,
								  float singlePageZoom
								  )
	{
		super(parent,
			  ViewWindowAdministrator.buildOverviewTitle(pageable),
			  locale, pageable, printService,
			  ViewWindowAdministrator.createOverviewPageablePanel(locale, pageable, multiPageZoom, singlePageZoom),
			  docFlavor);

		OverviewPageableControlPanel controlPanel = (OverviewPageableControlPanel)getViewControlPanel();
		JPanel operationPanel = createToolBarOperationsPanel(locale, new RowLayout(2,2), false, true);

		controlPanel.setControlState(controlState);
		controlPanel.addToolBarComponent(operationPanel,true,true);
		addToolBarPopupMenu(operationPanel);
	}
	//......................................................................
	@Override
	public int getSelectedPageIndex()
		{ return(((OverviewPageableControlPanel)getViewControlPanel()).getSelectedPageIndex()); }
	//......................................................................
	/**
	 * Displays the dialog and then stores the control state of its panel.
	 * <p>
	 */
	@Override
	public void show()
	{
		super.show();

		((OverviewPageableControlPanel)getViewControlPanel()).storeControlState(controlState);
	}
	//________________________________________________________________ Extenders
	/**
	 * For an {@code AttributeSetListPageable}, the page setup dialog can also
	 * apply its settings to every page.
	 * <p>
	 */
	@Override
	protected AbstractPrintDialog preparePageSetupDialog()
	{
		AbstractPrintDialog dialog = super.preparePageSetupDialog();

		if(getPageable() instanceof AttributeSetListPageable)
		{
			ViewWindowAdministrator.addApplyButton(dialog,
					(OverviewPageableControlPanel)getViewControlPanel(),
					(AttributeSetListPageable)getPageable());
		}
		return(dialog);
	}
}
