package jpdf.gui.preview;

import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.swing.JPanel;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.pageable.AttributeSetListPageable;

import priritec.gui.layout.RowLayout;

/**
 * PreviewPageableFrame is a frame for previewing the pages of a
 * {@code Pageable}.
 * <p>
 */
public class PreviewPageableFrame extends AbstractPageableViewFrame	
{
	/**
	 * This state is static, so all Pageable preview frames share one zoom setting, separate from
	 * the dialog's state.
	 */
	private static final 
	AbstractPreviewControlPanel.ControlState controlState
				= new AbstractPreviewControlPanel.ControlState(1.0f);

	//________________________________________________________________ Methods
	public PreviewPageableFrame(Locale locale,
								Pageable pageable,
								PrintService printService,
								DocFlavor docFlavor)
	{
		// This constructor always shows both the orientation and the n-up controls.
		this(ViewWindowAdministrator.buildPreviewTitle(pageable),
			 locale, 
			 pageable,
			 printService, docFlavor,
			 true,true);
	}
	//......................................................................
	/**
	 * Creates and initializes a new {@code Frame}.
	 * <p>
	 */
	public PreviewPageableFrame(String localeID,
								Locale locale,
								Pageable pageable,
								PrintService printService,
								DocFlavor docFlavor,
								boolean orientation,
								boolean nupping)
	{
		super(localeID,
			  locale,
			  pageable,
			  printService,
			  ViewWindowAdministrator.createPreviewPageablePanel
			  										(locale,pageable),
			  docFlavor);

		// This runs after super, because the view control panel passed in only exists once the
		// superclass has been constructed.
		configureControlPanel(locale,
							  getViewControlPanel(),
							  orientation,
							  nupping);
    }
    //......................................................................
    /**
	 * Provides direct access to the index of the page being currently viewed.
	 * <p>
	 */
    @Override
    public int getSelectedPageIndex()
    {
    	AbstractViewControlPanel controlPanel = null;

		controlPanel = getViewControlPanel();
		// The cast relies on createPreviewPageablePanel having produced a
		// PreviewPageableControlPanel.
		return(((PreviewPageableControlPanel)controlPanel)
												.getCurrentPageIndex());
	}
	//......................................................................
	/**
	 * Stores the specified zoom factor in the shared control state.
	 * <p>
	 */
	public static void setZoomFactor(float zoomFactor)
	{
		// The value is applied to the next frame through setControlState in configureControlPanel.
		controlState.zoomFactor = zoomFactor;
	
	}
	//......................................................................
	/**
	 * Stores the specified zoom-to-fit flag in the shared control state.
	 * <p>
	 */
	public static void setZoomToFit(boolean zoomToFit)
	{
		controlState.zoomedToFit = zoomToFit;
		
	}
	//......................................................................
	/**
	 * Displays the frame and then stores the control state of its panel.
	 * <p>
	 */
	@Override
	public void show()
	{
		super.show();//Displays the frame
		
		//Store the current control state for later previews.
		AbstractViewControlPanel controlPanel = null;
			
		// The state is stored only after super.show() returns, so the next frame starts from the
		// zoom the user last left.
		controlPanel = getViewControlPanel();
		((PreviewPageableControlPanel)controlPanel)
											.storeControlState(controlState);
	}
	//......................................................................
	/**
	 * Overridden to handle the special navigation restraints imposed by
	 * an {@code AttributeSetListPageable}. The previewed page is kept
	 * within the category represented by the currently selected page.
	 * <p>
	 */
	@Override
	protected void handlePageSetupActionButtonPress(AbstractPrintDialog parent)
	{
		AbstractViewControlPanel controlPanel = null;

		Pageable pageable = getPageable();
		Printable printable = null;

		int pageIndex = -1;
		int firstPageIndex = -1;
		int lastPageIndex = -1;
		
		if(pageable instanceof AttributeSetListPageable)
		{
			AttributeSetListPageable attributeSetListPageable
									  	= (AttributeSetListPageable)pageable;
			
			//Get index of the page currently selected for preview.
			pageIndex = getSelectedPageIndex();
			// The printable is fetched before the categories are updated, so the bounds below are
			// the new category limits for the selected page.
			printable = pageable.getPrintable(pageIndex);
			
			//Force update of the page categories.
			attributeSetListPageable.updatedPageAttributeSet
									(INFO_HOLDER.getAttributeSet());
			
			//Get the first and last pages of the sub-Pageable.
			firstPageIndex = attributeSetListPageable
							.getFirstPageIndex(printable);
			lastPageIndex = attributeSetListPageable
								.getLastPageIndex(printable);
					
			// The selected page is kept inside its category; for a category spanning pages 3 to 6,
			// page 8 becomes 6 and page 1 becomes 3.
			if(pageIndex > lastPageIndex)
				{ pageIndex = lastPageIndex; }
			else if(pageIndex < firstPageIndex)
				{ pageIndex = firstPageIndex; }
			
			controlPanel = getViewControlPanel();
			((PreviewPageableControlPanel)controlPanel).navigateToPage(pageIndex);
		}
		
		// The preview is moved before the superclass handler runs, so the page setup sees the
		// corrected page.
		super.handlePageSetupActionButtonPress(parent);
	}
    //________________________________________________________________ Privates
	/**
	 * Adds a compound panel to the toolbar of the specified control panel. The
	 * compound panel collects the printing operations buttons.
	 */
	private void configureControlPanel(Locale locale, 
									   AbstractViewControlPanel controlPanel,
									   boolean orientation, 
									   boolean nupping
									   )
	{
    	JPanel operationPanel = null;

		PreviewPageableControlPanel representationPanel 
			= (PreviewPageableControlPanel)controlPanel;
			
		// The shared state is applied before the toolbar components are added.
		representationPanel.setControlState(controlState);	//Restore state

		operationPanel = createToolBarOperationsPanel(locale,
													  new RowLayout(2,2),
													  orientation,nupping);
		representationPanel.addToolBarComponent(operationPanel,true,true);
		addToolBarPopupMenu(operationPanel);
    }
}
