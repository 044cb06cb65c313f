/*
 * Shows a Printable in a preview dialog built on the base view dialog's print settings. At
 * construction it passes the attribute set from INFO_HOLDER to the printable when that printable
 * is an AttributeSetPrintable. It also passes the printable to the control panel when that panel
 * is a PrintableViewer. After the inherited page setup runs, the orientation panel, if one exists,
 * refreshes its selection. Page setup hides scale controls for Unscalable printables, and printing
 * hands the printable and INFO_HOLDER to PrintManager.
 */
package jpdf.gui.preview;

import java.awt.Frame;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.Unscalable;
import jpdf.gui.PrintableViewer;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.manage.PrintManager;
import jpdf.printable.AttributeSetPrintable;

/**
 ** Presents a dialog to allow a user to display and optionally print a given printable job.
 **
 ** @see AbstractPreviewControlPanel
 ** @see ViewWindowAdministrator
 **/
public abstract class AbstractPrintableViewDialog
                        extends AbstractViewDialog
{
  //  Private Instance Variables
  //----------------------------
  private final Printable printable;
  
  /**
   * Stays null until createOrientationSelectionPanel runs, so page setup handling must check for
   * null before using it.
   */
  private ViewWindowAdministrator.OrientationSelectionPanel orientationSelectionPanel = null;
  
  //  Constructors
  //--------------
  public AbstractPrintableViewDialog(Frame _owner,
                                     String _title,
                                     Locale _locale,
                                     AbstractViewControlPanel _controlPanel,
                                     Printable _printable,
                                     PrintRequestAttributeSet requestAttributes,
                                     PrintService service,
                                     DocFlavor docFlavor
                                    )
  {
    super(_owner, _title, _locale, _controlPanel, requestAttributes, service, docFlavor);

    printable = _printable;
                      
    // This runs after the superclass constructor, so INFO_HOLDER is available when its attribute
    // set is given to the printable.
    PrintRequestAttributeSet attributeSet = INFO_HOLDER.getAttributeSet();
    
    if (_printable instanceof AttributeSetPrintable)
    {
      ((AttributeSetPrintable)_printable).setAttributeSet(attributeSet);
    }
    
    // Only a PrintableViewer panel is told which printable to show; other panels keep whatever
    // content they already have.
    if (_controlPanel instanceof PrintableViewer)
    {
      ((PrintableViewer)_controlPanel).setPrintable(_printable);
    }
  }
  
  //  Public Methods
  //----------------
  public Printable getPrintable()
  {
    return( printable );
  }
  
  protected ViewWindowAdministrator.OrientationSelectionPanel createOrientationSelectionPanel(Locale locale, boolean printOnly)
  {
    // The reference is kept so that later page setup changes can update this panel's selection.
    orientationSelectionPanel = new ViewWindowAdministrator.OrientationSelectionPanel(this, locale, printOnly);

    return( orientationSelectionPanel );
  }
  
  protected ViewWindowAdministrator.OrientationSelectionPanel getOrientationSelectionPanel()
  {
    return orientationSelectionPanel;
  }
  
  
  protected void handlePageSetupActionButtonPress(AbstractPrintDialog dialog)
  {
    ViewWindowAdministrator.OrientationSelectionPanel orientationPanel = null;


    // The superclass handles the page setup first, so updateSelection reads the settings it leaves
    // behind.
    super.handlePageSetupActionButtonPress(dialog);

    orientationPanel = getOrientationSelectionPanel();
    
    if (orientationPanel != null)
    {
      orientationPanel.updateSelection();
    }
  }
  
  protected AbstractPrintDialog preparePageSetupDialog()
  {
    AbstractPrintDialog pageSetupDialog = super.preparePageSetupDialog();
    
    // If a Unscalable printable, hide the scale controls
    if (printable instanceof Unscalable)
    {
      // Unscalable printables cannot honour a scale setting, so the dialog does not offer one.
      pageSetupDialog.setScaleControlsVisible(false);
    }
    
    return pageSetupDialog;
  }

  
  
  //  Protected Methods
  //-------------------
  protected void printDisplayedMaterial(boolean printRequested)
  {
    // The printRequested flag is passed through unchanged, and INFO_HOLDER carries the current
    // print settings.
    PrintManager.printPrintable( printable, INFO_HOLDER, printRequested );
  }
  
 }
