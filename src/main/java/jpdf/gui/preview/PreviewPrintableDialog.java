/*
 * Shows a dialog that previews a Printable in a preview panel created by ViewWindowAdministrator.
 * Each convenience constructor fills in defaults and chains to the full constructor, which hands
 * the new panel to the superclass and then builds the toolbar. One static ControlState is shared
 * by every instance: configureControlPanel restores it into each new panel, and show stores the
 * panel's state back into it, so zoom settings carry over to later previews. The static setters
 * let callers preset that state before a dialog is built.
 */
package jpdf.gui.preview;

import java.awt.Frame;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import jpdf.manage.PrintManager;
import jpdf.printable.AttributeSetPrintable;

import priritec.gui.layout.RowLayout;

/**
 * PreviewPrintableDialog is a dialog for previewing {@code Printable}
 * objects.
 * <p>
 */
public class PreviewPrintableDialog extends AbstractPrintableViewDialog
{
	/**
	 * Starts at a zoom factor of 1.0; being static, it outlives any single dialog.
	 */
	private static final 
	AbstractPreviewControlPanel.ControlState controlState
				= new AbstractPreviewControlPanel.ControlState(1.0f);
	//---------------------------------------------------------------- Methods
	public PreviewPrintableDialog(Frame parent, AttributeSetPrintable target)
	{
		this(parent,target,true,true);
	}
	//......................................................................
	public PreviewPrintableDialog(Frame parent, 
								  AttributeSetPrintable target,
								  boolean orientation,
								  boolean nupping
								  )
	{
		// Takes the attribute set from the target itself and uses the default print service with
		// the service-formatted Printable flavor.
		this(parent, 
			 ViewWindowAdministrator.buildPreviewTitle(target),
			 Locale.getDefault(), 
			 target,
			 target.getAttributeSet(),
			 PrintManager.getDefaultPrintService(), 
			 DocFlavor.SERVICE_FORMATTED.PRINTABLE,
			 orientation,nupping);
	}
	//......................................................................
	public PreviewPrintableDialog(Frame parent, 
								  Locale locale, 
								  Printable target, 
								  PrintRequestAttributeSet attributeSet,
								  PrintService printService,
								  DocFlavor docFlavor
								  )
	{
		this(parent,
			 ViewWindowAdministrator.buildPreviewTitle(target),
			 locale, target,
			 attributeSet,
			 printService, docFlavor,
			 true,true);
	}
	//......................................................................
	public PreviewPrintableDialog(Frame parent, 
								  Locale locale, 
								  Printable target, 
								  PrintRequestAttributeSet attributeSet,
								  PrintService printService,
								  DocFlavor docFlavor,
								  boolean orientation,
								  boolean nupping
								  )
	{
		// Builds the preview title and passes it as the string argument of the full constructor.
		this(parent,
			 ViewWindowAdministrator.buildPreviewTitle(target),
			 locale, target,
			 attributeSet,
			 printService, docFlavor,
			 orientation,nupping);
	}
	//......................................................................
	public PreviewPrintableDialog(Frame parent, 
								  String localeID, 
								  Locale locale, Printable target,
								  PrintRequestAttributeSet attributeSet,
								  PrintService printService,
								  DocFlavor docFlavor,
								  boolean orientation,
								  boolean nupping)
	{
		super(parent,localeID,
			  locale,
			  ViewWindowAdministrator.createPreviewPrintablePanel(locale),
			  target,attributeSet,printService,docFlavor);
			  
		// Must run after super returns, because getViewControlPanel only then yields the preview
		// panel passed up above.
		configureControlPanel(locale,
							  getViewControlPanel(),
							  orientation,nupping);
    }
    //......................................................................
    public static PreviewPrintableDialog createDefaultInstance
										(Frame parent, Printable target,
										 boolean showOrientation,
										 boolean showN
									     )
    {
    	PreviewPrintableDialog dlg = null;
    	
		// Unlike the AttributeSetPrintable constructors, this uses the print manager's default
		// attributes rather than any attributes carried by the target.
		dlg = new PreviewPrintableDialog
						(parent, 
						 ViewWindowAdministrator.buildPreviewTitle(target),
						 Locale.getDefault(), 
						 target,
						 PrintManager.getDefaultPrintAttributes(),
						 PrintManager.getDefaultPrintService(), 
						 DocFlavor.SERVICE_FORMATTED.PRINTABLE,
						 showOrientation,showN);

		return(dlg);
    }
    //......................................................................
	/**
	 * Stores the specified zoom factor in the shared control state.
	 * <p>
	 */
	public static void setZoomFactor(float zoomFactor)
	{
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
	 * Displays the dialog and then stores the control state of its panel.
	 * <p>
	 */
	@Override
	public void show()
	{
		// The control state is stored only after super.show returns, so it captures whatever zoom
		// settings the panel holds at that point.
		super.show();//Displays the dialog
		
		//Store the current control state for later previews.
		AbstractViewControlPanel controlPanel = null;
			
		controlPanel = getViewControlPanel();
		((AbstractPreviewControlPanel)controlPanel).storeControlState(controlState);
	}
	//......................................................................
	public boolean writePageImageFile(File destination,
									  int pageIndex,
									  boolean interactive
									  ) throws IOException
	{
		AbstractViewControlPanel controlPanel = null;

		controlPanel = getViewControlPanel();
		// Export is delegated to ViewWindowAdministrator with this dialog's panel; the boolean
		// result and any IOException pass straight to the caller.
		return(ViewWindowAdministrator.exportPageImage
				((AbstractPreviewControlPanel)controlPanel,
										destination,pageIndex,interactive));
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
		RowLayout layout = null;
		
		AbstractPreviewControlPanel representationPanel 
			= (AbstractPreviewControlPanel)controlPanel;
			
		// Restores the shared zoom state before any toolbar components are added.
		representationPanel.setControlState(controlState);

		// When orientation is true, an orientation selector is placed ahead of the operations
		// panel; the same flag is also passed on to createToolBarOperationsPanel.
		if(orientation)
		{
			representationPanel.addToolBarComponent
					(createOrientationSelectionPanel(locale,true),true,true);
		}
		
		layout = new RowLayout(2,2);
		operationPanel = createToolBarOperationsPanel(locale,
													  layout,
													  orientation,nupping);
		representationPanel.addToolBarComponent(operationPanel,true,true);
		// The popup menu is built from the same operations panel that was just added to the
		// toolbar.
		addToolBarPopupMenu(operationPanel);
    }	
}
