package jpdf.gui.preview;

import java.awt.Frame;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import priritec.gui.layout.RowLayout;

/**
 * OverviewPrintableDialog is a dialog that shows the pages of a
 * {@code Printable} side by side.
 * <p>
 */
public class OverviewPrintableDialog extends AbstractPrintableViewDialog
{
	/**
	 * This state is static, so all Printable overview dialogs share one set of display options.
	 */
	private static final
	AbstractOverviewControlPanel.ControlState controlState
				= new AbstractOverviewControlPanel.ControlState();
	//---------------------------------------------------------------- Methods
	/**
	 * @param multiPageZoom the fixed zoom factor of a range of pages
	 * @param singlePageZoom the fixed zoom factor of a single page
	 */
	public OverviewPrintableDialog(Frame parent,
								   Locale locale,
								   Printable target,
								   PrintRequestAttributeSet attributeSet,
								   PrintService printService,
								   DocFlavor docFlavor,
								   float multiPageZoom,
								   float singlePageZoom
								   )
	{
		super(parent,
			  ViewWindowAdministrator.buildOverviewTitle(target),
			  locale,
			  ViewWindowAdministrator.createOverviewPrintablePanel(locale, multiPageZoom, singlePageZoom),
			  target, attributeSet, printService, docFlavor);

		OverviewPrintableControlPanel controlPanel = (OverviewPrintableControlPanel)getViewControlPanel();
		JPanel operationPanel = createToolBarOperationsPanel(locale, new RowLayout(2,2), true, true);

		controlPanel.setControlState(controlState);
		controlPanel.addToolBarComponent(createOrientationSelectionPanel(locale,false),true,true);
		controlPanel.addToolBarComponent(operationPanel,true,true);
		addToolBarPopupMenu(operationPanel);
	}
	//......................................................................
	/**
	 * Displays the dialog and then stores the control state of its panel.
	 * <p>
	 */
	@Override
	public void show()
	{
		super.show();

		((OverviewPrintableControlPanel)getViewControlPanel()).storeControlState(controlState);
	}
}
