package jpdf.gui.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.swing.JButton;
import javax.swing.JDialog;

import jpdf.gui.PrintServiceSelector;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.manage.ResourceAdministrator;

import priritec.system.constant.PlatformConstants;

/**
 * Defines the common variables and methods used for service selection GUIs.
 *
 */
public abstract class AbstractPrintServiceSelectorPanel extends AbstractPrintServiceSetterPanel
                                                        implements PrintServiceSelector
{
  /**
   * Click handler for the Properties button. It prefers the service's own dialog from its
   * ServiceUIFactory. If that yields no dialog and the native dialog is enabled, it runs the
   * Windows command instead.
   */
  private class PropertiesButtonEventListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Expects a selected service. setSelectedPrintService disables this button whenever it
      // yields none.
      PrintService printerService = AbstractPrintServiceSelectorPanel.this.getSelectedPrintService();
      ServiceUIFactory factory    = printerService.getServiceUIFactory();
      JDialog jdialog             = null;
      boolean foundFactory        = false;

      if (factory != null)
      {
        // The cast holds because JDIALOG_UI is requested. getUI returns null when the factory
        // offers no UI for that role and type.
        jdialog = (JDialog)factory.getUI(ServiceUIFactory.MAIN_UIROLE, ServiceUIFactory.JDIALOG_UI);

        if (jdialog != null)
        {
          jdialog.setVisible(true);
          foundFactory = true;
        }
      }

      // foundFactory is set only once a dialog has actually been shown. A factory that offers no
      // JDialog therefore still falls through to the native dialog.
      if (!foundFactory && isToShowNativePropertiesDialog())
      {
        // After a failed launch the button stays disabled until the next setSelectedPrintService
        // re-evaluates it.
        if (!openNativeProperties(printerService))
          AbstractPrintServiceSelectorPanel.this.getPropertiesButton().setEnabled(false);
      }
    }

    /**
     * Opens the Windows native properties dialog for the given Print Service.
     *
     * @param printService the Print Service whose properties are to be shown
     * @return             <code>true</code> if the dialog command was started
     */
    public boolean openNativeProperties(PrintService printService)
    {
      String printerName   = printService.getName();
      boolean windowsProps = false;

      // The printer name is wrapped in double quotes so it reads as the single /n value.
      String command = "RUNDLL32 PRINTUI.DLL,PrintUIEntry /v \"Windows XP\" /e /n \"" + printerName + '\"';

      try
      {
        AbstractPrintServiceSelectorPanel.this.displayWaitCursor(1);
        // Success here means only that the process started, not that a dialog appeared.
        Runtime.getRuntime().exec(command);
        windowsProps = true;
      }
      catch (Exception ex)
      {
        // Any launch failure is reported and turned into a false return, which the caller uses to
        // disable the button.
        PrintManager.handleException(ex, false);
        ResourceAdministrator.displayPrinterError("msg.printerPropertiesDialogNotAvailable");
      }

      return windowsProps;
    }
  }


  /**
   * An inner-class Comparator used to sort lists of PrintService objects, comparing the
   * <code>Display Names</code> associated with each.
   *
   * @see #getDisplayName(PrintService)
   *
   */
  private static class DisplayNameComparator implements Comparator, Serializable
  {
    /**
     * Compares case-insensitively on display names, so the prefix delimiter changes the sort
     * order. With delimiter '\', "\\srv\Beta" and "alpha" sort as alpha, Beta. Anything other than
     * a PrintService fails the cast.
     */
    public int compare(Object printService1, Object printService2)
    {
      String displayName1 = getDisplayName((PrintService)printService1);
      String displayName2= getDisplayName((PrintService)printService2);

      return displayName1.compareToIgnoreCase(displayName2);
    }

    @Override
    public boolean equals(Object object)
    {
      // Identity only: two comparator instances are never equal.
      return object == this;
    }
  }


  /** The DisplayName Comparator used by subclass trees to sort Print Services */
  static final DisplayNameComparator displayNameComparator = new DisplayNameComparator();

  /** The prefix to exclude from Print Service names when displaying */
  private static Character prefixDelimiterCharacter = null;

  /** Determines whether the native Properties dialog is shown, if supported */
  private static boolean showNativePropertiesDialog = false;


  /** The Properties button */
  private JButton propertiesButton = null;


  //  -- Constructor -- //

  /**
   * Creates a new dialog panel with the given name created for use with the given locale.
   *
   * @param locale the locale to use for any localization programmatically performed
   * @param name   the name to give the panel, if no name already associated with it
   */
  public AbstractPrintServiceSelectorPanel(Locale locale, String name)
  {
    this(locale, name, PrintDialogPreferences.isToDisplayPrintServicePropertiesButton());
  }

  /**
   * Creates a new dialog panel with the given name created for use with the given locale.
   *
   * @param locale            the locale to use for any localization programmatically performed
   * @param name              the name to give the panel, if no name already associated with it
   * @param addPropertiesPane if <code>true</code>, then a properties button is displayed in the
   *                          main selection dialog if available
   */
  public AbstractPrintServiceSelectorPanel(Locale locale, String name, boolean addPropertiesPane)
  {
    super(name);

    // Without a properties pane the button stays null. getPropertiesButton then returns null and
    // setSelectedPrintService skips the enabling logic.
    if (addPropertiesPane)
      createPropertiesButton(locale);
  }


  //  -- Static Methods -- //

  /**
   * Returns the Character which delimits the prefix in a print service name;
   * anything occuring to the left of its last occurrence will be disregarded
   * when printing the print service name.
   *
   * @return  the Character object used as a delimiter
   */
  public static Character getPrefixDelimiterCharacter()
  {
    return prefixDelimiterCharacter;
  }

  /**
   * Returns the <code>JButton</code> used to display print service attributes.
   *
   * @return the Properties button
   */
  public JButton getPropertiesButton()
  {
    return propertiesButton;
  }

  /**
   * Initializes the print service choice list, removing all current print services
   * currently in the list, and re-initializing with all those currently available.
   */
  public void initializeSelectionList()
  {
    initializeSelectionList((DocFlavor)null);
  }

  /**
   * Initializes the print service choice list, removing all current print services
   * currently in the list, and re-initializing with all those currently available
   * which can process the given flavor.
   *
   * @param flavor  the flavor to be supported by listed print services
   */
  public void initializeSelectionList(final DocFlavor flavor)
  {
    PrintService          defaultService = null;
    // An empty result throws. Without a flavor the message shows "null" as the flavor.
    PrintService[]        printServices  = PrintServiceRegistry.lookupPrintServices(flavor, null);

    if (printServices.length == 0)
    {
      String msg = "There are no Print Services available which support this Doc Flavor:\n" +
                   "  " + flavor;

      throw new IllegalArgumentException(msg);
    }

    // Hands the found services to the array overload, which subclasses implement.
    initializeSelectionList(printServices);
  }

  /**
   * Determines whether the native "Properties" dialog should be displayed if
   * your OS does not support ServiceUIFactories.
   *
   * @return <code>true</code> if to show native dialog
   */
  public static boolean isToShowNativePropertiesDialog()
  {
    return showNativePropertiesDialog;
  }

  /**
   * Sets the Character which delimits the prefix in a print service name;
   * anything occuring to the left of its last occurrence will be disregarded
   * when printing the print service name.
   *
   * @param characterDelimiter  a Character
   */
  public static void setPrefixDelimiterCharacter(Character characterDelimiter)
  {
    // Static, so it affects the display names and sort order of every panel. It takes effect for
    // lists loaded after the call.
    AbstractPrintServiceSelectorPanel.prefixDelimiterCharacter = characterDelimiter;
  }

  /**
   * Sets the currently selected Print Service.  If the properties button
   * is currently visible, enables it if the service is currently selected,
   * disables it if no Print Service results from the selection.
   *
   * @return the setting
   */
  @Override
  public PrintService setSelectedPrintService(PrintService printService)
  {
    JButton propertiesButton = getPropertiesButton();
    PrintService result = super.setSelectedPrintService(printService);

    if (propertiesButton != null)
    {
      // Enabled exactly when the button's click handler has something to try: the native dialog or
      // a ServiceUIFactory.
      if (result == null)
        propertiesButton.setEnabled(false);
      else
        propertiesButton.setEnabled(isToShowNativePropertiesDialog() || (result.getServiceUIFactory() != null));
    }

    return result;
  }

  /**
   * Determines whether the native "Properties" dialog should be displayed if
   * your OS does not support ServiceUIFactories.
   *
   * @param booleanValue  display dialog, if available
   */
  public static void setToShowNativePropertiesDialog(boolean booleanValue)
  {
    // Ignored off Windows, where the flag stays false, because the native command is
    // Windows-specific.
    if (PlatformConstants.isWindows)
      AbstractPrintServiceSelectorPanel.showNativePropertiesDialog = booleanValue;
  }


  //  -- Non-public Methods -- //

  /**
   * Returns the Display Name for the given Print Service: its name, without everything
   * up to and including the last prefix delimiter character, if one is set.
   *
   * @param printService the Print Service whose <code>Display Name</code> is to be retrieved
   * @return             the Display Name  of the given Print Service
   *
   * @see #setPrefixDelimiterCharacter(Character)
   */
  static String getDisplayName(PrintService printService)
  {
	// The part after the last delimiter is kept. Delimiter '\' turns "\\srv\Laser" into "Laser". A
	// name ending in the delimiter gives "". A name without it, or no delimiter set, is returned
	// whole.
	Character delimiter = getPrefixDelimiterCharacter();
    String displayName  = printService.getName();
    int lastIndex       = -1;

    if (delimiter != null)
    {
      lastIndex = displayName.lastIndexOf(delimiter.charValue());

      if (lastIndex >= 0)
        displayName = displayName.substring(lastIndex + 1);
    }

    return displayName;
  }

  /**
   * Creates the <code>Properties</code> button.
   *
   * @param locale  the <code>Locale</code> to use
   * @return        the created button
   */
  private JButton createPropertiesButton(Locale locale)
  {
    String str = null;

    // A null locale gets a fixed English label instead of a resource lookup.
    if (locale == null)
      str = "Properties...";
    else
      str = ResourceAdministrator.getLocalizedString("button.properties");

    propertiesButton = new JButton(str);
    propertiesButton.addActionListener(new PropertiesButtonEventListener());
    // Kept out of focus traversal.
    propertiesButton.setFocusable(false);

    return propertiesButton;
  }

}
