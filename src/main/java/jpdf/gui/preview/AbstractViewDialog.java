package jpdf.gui.preview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.factory.AbstractSetupPrintDialogFactory;
import jpdf.gui.dialog.factory.SetupPrintDialogFactory;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.dialog.BaseDialog;
import priritec.gui.utility.PopupPositionUtils;
import priritec.gui.utility.WindowUtility;

/**
 ** A modal dialog that views printed material in a view control panel. Its tool
 ** bar opens the page setup and print dialogs of its dialog factory; a print
 ** request closes the dialog and prints the material with the dialog's
 ** attributes, unless the caller prints it itself.
 **
 ** @see ViewWindowAdministrator
 **/
public abstract class AbstractViewDialog extends BaseDialog implements ViewWindow
{
  //  Private Class Variables
  //-------------------------
  private static Dimension defaultDisplaySize = null;

  //  Protected Instance Constants
  //------------------------------
  /**
   * The print service and attributes of the viewed material.
   */
  protected final PrintInfoHolder INFO_HOLDER;

  //  Private Instance Variables
  //----------------------------
  private final AbstractViewControlPanel controlPanel;
  private final Locale locale;
  private AbstractSetupPrintDialogFactory dialogFactory = new SetupPrintDialogFactory();
  private boolean closedDueToPrintRequest = false;
  private boolean toPrintDisplayedMaterial = true;

  //  Constructors
  //--------------
  public AbstractViewDialog(Frame owner,
                            String title,
                            Locale locale,
                            AbstractViewControlPanel controlPanel,
                            PrintRequestAttributeSet requestAttributes,
                            PrintService service,
                            DocFlavor docFlavor)
  {
    super(owner, title, null, true, JDialog.DISPOSE_ON_CLOSE);

    this.locale = locale;
    this.controlPanel = controlPanel;
    INFO_HOLDER = ViewWindowAdministrator.createPrintInfoHolder(requestAttributes, service, docFlavor);

    controlPanel.initializePrintOptions(INFO_HOLDER);
    getContentPane().add(controlPanel, BorderLayout.CENTER);
    setResizable(true);

    if (ViewWindowAdministrator.isToDisplayHelpButton())
    {
      ViewWindowAdministrator.addHelpButton(this, locale, false);
    }

    // The display is initialized once the window is open and the panel has its size.
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent event)
      {
        getViewControlPanel().initializeDisplay();
      }
    });
  }

  //  Public Methods
  //----------------
  /**
   * Returns the size of the view dialogs shown later, or null when each is sized to its page.
   */
  public static Dimension getDefaultDisplaySize()
  {
    return( defaultDisplaySize );
  }

  /**
   * Sets the size of the view dialogs shown later; null sizes each to its page.
   */
  public static void setDefaultDisplaySize(Dimension displaySize)
  {
    defaultDisplaySize = displaySize;
  }

  public void displayPageSetupDialog()
  {
    AbstractPrintDialog dialog = preparePageSetupDialog();

    dialog.show();

    if (dialog.isActionButtonPressed())
    {
      handlePageSetupActionButtonPress(dialog);
    }
  }

  public AbstractSetupPrintDialogFactory getDialogFactory()
  {
    return( dialogFactory );
  }

  public PrintInfoHolder getPrintInfoHolder()
  {
    return( INFO_HOLDER );
  }

  public AbstractViewControlPanel getViewControlPanel()
  {
    return( controlPanel );
  }

  public boolean isClosedDueToPrintRequest()
  {
    return( closedDueToPrintRequest );
  }

  public boolean isToPrintDisplayedMaterial()
  {
    return( toPrintDisplayedMaterial );
  }

  public void maximize()
  {
    setSize(PopupPositionUtils.getScreenSize());
    setLocation(0, 0);
    validate();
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
   * Shows the factory's print dialog, if it builds one. On a print request the dialog closes
   * and, unless the caller prints it, the material is printed.
   */
  public void performPrintAction()
  {
    AbstractPrintDialog dialog = getDialogFactory().buildPrintDialog(this, locale,
        INFO_HOLDER.getAttributeSet(), INFO_HOLDER.getSelectedPrintService(), INFO_HOLDER.getDocFlavor());

    if (dialog != null)
    {
      dialog.addPreviewNavigationActions();
      dialog.show();

      if (!dialog.isActionButtonPressed())
      {
        return;
      }
      INFO_HOLDER.setSelectedPrintService(dialog.getSelectedPrintService());
    }

    closedDueToPrintRequest = true;
    dispose();

    if (isToPrintDisplayedMaterial())
    {
      printDisplayedMaterial(true);
    }
  }

  public void setDialogFactory(AbstractSetupPrintDialogFactory factory)
  {
    dialogFactory = factory;
  }

  public void setToPrintDisplayedMaterial(boolean toPrint)
  {
    toPrintDisplayedMaterial = toPrint;
  }

  /**
   * Sized to the default display size, or else to the page, before it is shown.
   */
  @Override
  public void show()
  {
    if (defaultDisplaySize == null)
    {
      sizeToFit();
    }
    else
    {
      setSize(defaultDisplaySize);
      WindowUtility.setNewWindowLocation(getOwner(), this);
    }

    super.show();
  }

  public void sizeToFit()
  {
    ViewWindowAdministrator.sizeWindowToContent(this, getViewControlPanel());
  }

  //  Protected Methods
  //-------------------
  /**
   * Adds a popup menu with the tool bar buttons of the panel to the page display.
   */
  protected void addToolBarPopupMenu(JPanel toolBarPanel)
  {
    ViewWindowAdministrator.attachToolBarPopupMenu(getViewControlPanel(), toolBarPanel);
  }

  /**
   * Creates the panel of the operation buttons: page setup (when page settings are offered),
   * print, size to fit, maximize and close.
   */
  protected JPanel createToolBarOperationsPanel(Locale locale, LayoutManager layout,
                                                boolean orientation, boolean otherOptions)
  {
    return( ViewWindowAdministrator.createOperationsPanel(this, locale, layout, orientation || otherOptions,
                                                          getDialogFactory().isPrintDialogBuilt()) );
  }

  /**
   * Applies the settings of the page setup dialog to the view.
   */
  protected void handlePageSetupActionButtonPress(AbstractPrintDialog dialog)
  {
    INFO_HOLDER.setSelectedPrintService(dialog.getPrintService());
    ViewWindowAdministrator.updateView(this);
  }

  /**
   * Builds the page setup dialog of the dialog factory, with an Apply button.
   */
  protected AbstractPrintDialog preparePageSetupDialog()
  {
    final AbstractPrintDialog dialog = getDialogFactory().buildPageSetupDialog(this, locale,
        INFO_HOLDER.getAttributeSet(), INFO_HOLDER.getSelectedPrintService(), INFO_HOLDER.getDocFlavor(),
        getViewControlPanel().getTargetPrintable());

    dialog.addApplyButton(ResourceAdministrator.getLocalizedString("apply"), new ActionListener() {
      public void actionPerformed(ActionEvent event)
      {
        handlePageSetupActionButtonPress(dialog);
      }
    });

    return( dialog );
  }

  /**
   * Prints the viewed material with the dialog's print service and attributes.
   *
   * @param printRequested whether the print service becomes the default one
   */
  protected abstract void printDisplayedMaterial(boolean printRequested);
}
