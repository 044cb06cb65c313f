/*
 * Builds the demo's main Swing menu bar from small AbstractAction subclasses. Each action carries
 * its own label and mnemonic, and reaches the running frame through DemoDriverFrame.getInstance()
 * when it fires. The constructor always adds a File menu, adds a Tools menu only in test mode, and
 * adds a Help menu only when PlatformConstants.isMacOsX is false. When isMacOsX is true, the File
 * menu also leaves out its separator and Exit item. Three of the five actions log their menu path
 * through DemoApplication.logMessage before doing their work.
 */
package bellator.gui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import jpdf.gui.dialog.SelectPrintServiceDialog;

import priritec.gui.manage.BasicOptionPaneManager;
import priritec.system.constant.PlatformConstants;

import bellator.DemoApplication;
import bellator.attribute.PrintDefaults;
import bellator.gui.about.AboutDialog;
import bellator.gui.control.HeadFootNotesPanel;
import bellator.gui.info.PrintDialogDemo;

/**
 * Menubar for the JPDF Demo.
 */
public class DemoMenuBar extends JMenuBar
{
  /**
   * Opens the print-service selection dialog over the demo frame, built with an Options object
   * whose single flag is set to true.
   */
  private static class FileSelectPrinterAction extends AbstractAction
  {
    public FileSelectPrinterAction() {
      super("Select Printer...");
      // The JMenuItem built from this action reads MNEMONIC_KEY, so pressing S selects the item
      // while the File menu is open.
      putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
    }

    public void actionPerformed(ActionEvent e)
    {
      DemoDriverFrame frame = DemoDriverFrame.getInstance();

      // Log the selection of the menu item.
      DemoApplication.logMessage("File Menu -> " + getValue(NAME));

      // The wait cursor spans only the construction of the dialog and is restored before
      // setVisible, so it is not shown while the dialog is on screen.
      frame.setWaitCursor();

      boolean showNativePropsDialog = true;
      SelectPrintServiceDialog.Options options = new SelectPrintServiceDialog.Options(showNativePropsDialog);
      SelectPrintServiceDialog dialog = new SelectPrintServiceDialog(frame, options);

      frame.setDefaultCursor();

      dialog.setVisible(true);
    }
  }

  /**
   * Replaces the current print attribute set with the defaults after a yes/no confirmation, then
   * asks the Head/Foot Notes panel to refresh.
   */
  private static class FileRestoreAttributeSetAction extends AbstractAction
  {
    public FileRestoreAttributeSetAction() {
      super("Restore Default Print Attribute Set");
      putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
    }

    public void actionPerformed(ActionEvent e)
    {
      DemoDriverFrame frame = DemoDriverFrame.getInstance();

      // The action's NAME serves both as the confirmation dialog's title and as the text of the
      // log entry.
      String actionName = (String)getValue(NAME);
      String msg = "All of the print attributes that you entered while using the Demo will be deleted, \n" +
          "and the default Attribute Set restored.\n\n" +
          "Are you sure you want to replace the current Attribute Set with the default Attribute Set?";

      DemoApplication.logMessage("File Menu -> " + actionName);

      // Only a true result applies the defaults; any other answer logs Canceled and leaves the
      // attributes untouched.
      if (BasicOptionPaneManager.displayYesNoDialog(frame, actionName, msg, true))
      {
        PrintDefaults.applyDefaults();

        // Refresh the Head/Foot Notes panel.
        HeadFootNotesPanel panel = (HeadFootNotesPanel)PrintDialogDemo.findComponent(HeadFootNotesPanel.class);
        // findComponent can yield null; the refresh is then skipped and Done is still logged.
        if (panel != null) {
          panel.refresh();
        }
        DemoApplication.logMessage("       Done.");
      }
      else {
        DemoApplication.logMessage("       Canceled.");
      }
    }
  }

  /**
   * Disposes the frame returned by DemoDriverFrame.getInstance(); no confirmation is asked and
   * nothing is logged.
   */
  private static class FileExitAction extends AbstractAction
  {
    public FileExitAction() {
      super("Exit");
      putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
    }

    public void actionPerformed(ActionEvent e) {
      DemoDriverFrame.getInstance().dispose();
    }
  }

  /**
   * Opens the About dialog titled with this action's NAME, passing the test-mode flag through to
   * it.
   */
  private static class HelpAboutAction extends AbstractAction
  {
    public HelpAboutAction() {
      super("About...");
      putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
    }

    public void actionPerformed(ActionEvent e)
    {
      // Request a garbage collection before opening the modal dialog.
      System.gc();

      new AboutDialog(DemoDriverFrame.getInstance(), (String)getValue(NAME),
          DemoApplication.isInTestMode());
    }
  }

  /**
   * Lets a tester ask the JVM for a collection on demand; System.gc is only a request and may do
   * nothing.
   */
  private static class ToolsRequestGarbageCollectionAction extends AbstractAction
  {
    public ToolsRequestGarbageCollectionAction() {
      super("Request Garbage Collection");
      putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_G));
    }

    public void actionPerformed(ActionEvent e) {
      DemoApplication.logMessage("Tool Menu -> " + getValue(NAME));
      System.gc();
    }
  }

  /**
   * Menus appear left to right in the order added: File, then Tools, then Help.
   */
  public DemoMenuBar()
  {
    add(createFileMenu());
    if (DemoApplication.isInTestMode()) {
      add(createToolsMenu());
    }

    if (!PlatformConstants.isMacOsX) {
      add(createHelpMenu());
    }
  }

  private JMenu createFileMenu()
  {
    JMenu fileMenu = new JMenu("File");
    fileMenu.setMnemonic('F');

    fileMenu.add(new JMenuItem(new FileSelectPrinterAction()));
    fileMenu.add(new JMenuItem(new FileRestoreAttributeSetAction()));

    if (!PlatformConstants.isMacOsX)
    {
      fileMenu.addSeparator();
      fileMenu.add(new JMenuItem(new FileExitAction()));
    }
    return fileMenu;
  }

  private JMenu createHelpMenu()
  {
    JMenu helpMenu = new JMenu("Help");
    helpMenu.setMnemonic('H');

    helpMenu.add(new JMenuItem(new HelpAboutAction()));
    return helpMenu;
  }

  private JMenu createToolsMenu()
  {
    // The local named fileMenu holds the Tools menu here.
    JMenu fileMenu = new JMenu("Tools");
    fileMenu.setMnemonic('T');

    fileMenu.add(new JMenuItem(new ToolsRequestGarbageCollectionAction()));
    return fileMenu;
  }
}
