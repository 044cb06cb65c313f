package jpdf.gui.preview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintableViewer;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.factory.AbstractSetupPrintDialogFactory;
import jpdf.gui.dialog.factory.SetupPrintDialogFactory;
import jpdf.manage.PrintManager;
import jpdf.printable.AttributeSetPrintable;

import priritec.gui.utility.PopupPositionUtils;
import priritec.gui.utility.WindowUtility;

/**
 ** A frame that views a printable in a view control panel, next to the other
 ** windows of the application. Its tool bar opens the page setup and print
 ** dialogs of its dialog factory; printing leaves the frame open.
 **
 ** @see AbstractPrintableViewDialog
 **/
public abstract class AbstractPrintableViewFrame extends JFrame implements ViewWindow
{
  //  Protected Instance Constants
  //------------------------------
  /**
   * The print service and attributes of the viewed material.
   */
  protected final PrintInfoHolder INFO_HOLDER;

  //  Private Instance Variables
  //----------------------------
  private final AbstractViewControlPanel controlPanel;
  private final Printable printable;
  private final Locale locale;
  private final AbstractSetupPrintDialogFactory dialogFactory = new SetupPrintDialogFactory();
  private ViewWindowAdministrator.OrientationSelectionPanel orientationSelectionPanel = null;

  //  Constructors
  //--------------
  public AbstractPrintableViewFrame(String title,
                                    Locale locale,
                                    AbstractViewControlPanel controlPanel,
                                    Printable printable,
                                    PrintRequestAttributeSet requestAttributes,
                                    PrintService service,
                                    DocFlavor docFlavor)
  {
    super(title);

    this.locale = locale;
    this.controlPanel = controlPanel;
    this.printable = printable;
    INFO_HOLDER = ViewWindowAdministrator.createPrintInfoHolder(requestAttributes, service, docFlavor);

    controlPanel.initializePrintOptions(INFO_HOLDER);

    // The printable is given the frame's own attribute set, which is the one printed with.
    if (printable instanceof AttributeSetPrintable)
    {
      ((AttributeSetPrintable)printable).setAttributeSet(INFO_HOLDER.getAttributeSet());
    }
    if (controlPanel instanceof PrintableViewer)
    {
      ((PrintableViewer)controlPanel).setPrintable(printable);
    }

    getContentPane().add(controlPanel, BorderLayout.CENTER);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    if (ViewWindowAdministrator.isToDisplayHelpButton())
    {
      ViewWindowAdministrator.addHelpButton(this, locale, false);
    }

    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent event)
      {
        getViewControlPanel().initializeDisplay();
      }
    });
  }

  //  Public Methods
  //----------------
  public void displayPageSetupDialog()
  {
    AbstractPrintDialog dialog = dialogFactory.buildPageSetupDialog(null, locale,
        INFO_HOLDER.getAttributeSet(), INFO_HOLDER.getSelectedPrintService(), INFO_HOLDER.getDocFlavor(),
        getViewControlPanel().getTargetPrintable());

    dialog.show();

    if (dialog.isActionButtonPressed())
    {
      handlePageSetupActionButtonPress(dialog);
    }
  }

  public PrintInfoHolder getPrintInfoHolder()
  {
    return( INFO_HOLDER );
  }

  public AbstractViewControlPanel getViewControlPanel()
  {
    return( controlPanel );
  }

  public void maximize()
  {
    setExtendedState(MAXIMIZED_BOTH);
  }

  public void navigateToNext()
  {
    getViewControlPanel().navigateToNext();
  }

  public void navigateToPrevious()
  {
    getViewControlPanel().navigateToPrevious();
  }

  /**
   * Prints the printable after the factory's print dialog, if it builds one.
   */
  public void performPrintAction()
  {
    AbstractPrintDialog dialog = dialogFactory.buildPrintDialog(null, locale,
        INFO_HOLDER.getAttributeSet(), INFO_HOLDER.getSelectedPrintService(), INFO_HOLDER.getDocFlavor());

    if (dialog != null)
    {
      dialog.show();

      if (!dialog.isActionButtonPressed())
      {
        return;
      }
      INFO_HOLDER.setSelectedPrintService(dialog.getSelectedPrintService());
    }

    PrintManager.printPrintable(printable, INFO_HOLDER, true);
  }

  /**
   * Sized like the view dialogs before it is shown.
   */
  @Override
  public void show()
  {
    Dimension size = AbstractViewDialog.getDefaultDisplaySize();

    if (size == null)
    {
      sizeToFit();
    }
    else
    {
      setSize(size);
      WindowUtility.setNewWindowLocation(this);
    }

    super.show();
  }

  public void sizeToFit()
  {
    ViewWindowAdministrator.sizeWindowToContent(this, getViewControlPanel());
  }

  //  Protected Methods
  //-------------------
  protected void addToolBarPopupMenu(JPanel toolBarPanel)
  {
    ViewWindowAdministrator.attachToolBarPopupMenu(getViewControlPanel(), toolBarPanel);
  }

  protected ViewWindowAdministrator.OrientationSelectionPanel createOrientationSelectionPanel(Locale locale, boolean isHorizontal)
  {
    orientationSelectionPanel = new ViewWindowAdministrator.OrientationSelectionPanel(this, locale, isHorizontal);

    return( orientationSelectionPanel );
  }

  /**
   * Creates the panel of the operation buttons, with page setup when page settings are offered.
   */
  protected JPanel createToolBarOperationsPanel(Locale locale, LayoutManager layout,
                                                boolean orientation, boolean otherOptions)
  {
    return( ViewWindowAdministrator.createOperationsPanel(this, locale, layout, orientation || otherOptions,
                                                          dialogFactory.isPrintDialogBuilt()) );
  }

  /**
   * Applies the settings of the page setup dialog to the view and the orientation selection.
   */
  protected void handlePageSetupActionButtonPress(AbstractPrintDialog dialog)
  {
    INFO_HOLDER.setSelectedPrintService(dialog.getPrintService());
    ViewWindowAdministrator.updateView(this);

    if (orientationSelectionPanel != null)
    {
      orientationSelectionPanel.updateSelection();
    }
  }
}
