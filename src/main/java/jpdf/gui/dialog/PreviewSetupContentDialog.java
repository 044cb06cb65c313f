package jpdf.gui.dialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.container.PageSetup_4_ContainerPanel;
import jpdf.gui.container.TabPaneContainerPanel;
import jpdf.gui.container.TopTabPaneContainerPanel;
import jpdf.gui.preview.AbstractPreviewControlPanel;
import jpdf.gui.preview.PreviewPrintableControlPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.AttributeSetPrintable;

import priritec.gui.utility.ComponentFocusOrder;
import priritec.gui.utility.PopupPositionUtils;

/**
 * Dialog which is used to preview content and then print it to a
 * PrintService after adjusting options.
 */
public class PreviewSetupContentDialog extends AbstractPrintDialog
   implements InitializableDisplay, UpdatableDisplay
{
   /**
    * Listener for the dialog open which sets the initial keyboard focus
    * for data entry on the dialog and then removes itself.
    */
   private static class DialogOpenListener extends WindowAdapter {
      public DialogOpenListener() {
         super();
      }

      @Override
      public void windowOpened(WindowEvent e) {
         // The cast holds because only show() of this class registers this listener, and only on
         // the dialog itself.
         PreviewSetupContentDialog dialog = (PreviewSetupContentDialog)e.getSource();
         // The selected tab's component gets the first keyboard focus, so whichever tab is showing
         // at open time receives data entry.
         Component dataEntry = ((TopTabPaneContainerPanel)
                                dialog.getPrintOptionsContainerPanel()).getTabbedPane().
                                getSelectedComponent();
         TabPaneContainerPanel.focusOnFirstInputComponent(dataEntry);
         // show() adds a fresh listener on every call, so each one removes itself after the first
         // open to keep listeners from piling up across repeated shows.
         dialog.removeWindowListener(this);
      }
   }

   /**
    * Static and shared: every dialog starts from the control settings the last closed dialog
    * stored. The constructors apply it with setControlState and show() writes it back with
    * storeControlState.
    */
   private final static AbstractPreviewControlPanel.ControlState controlState =
      new AbstractPreviewControlPanel.ControlState();   //shared by all instances

   /**
    * Read by computeInitialDialogSize during construction and again by show(). A change made
    * between the two affects how the dialog is shown but not the size it was given.
    */
   private static boolean toDisplayFullScreenSized = false;

   /**
    * Set once from the constructor argument and returned as is by getHelpButtonSuffix().
    */
   private final String helpSuffix;

   /**
    * Creates a PreviewSetupContentDialog titled with the localized
    * "title.setupDialog" string.
    *
    * @param parentFrame the specified parent Frame for the dialog.
    * 
    * @param locale the locale to use for the dialog labels and controls
    * 
    * @param attributeSet the attribute set being used as the dialog selections
    * 
    * @param printService the initial print service
    * 
    * @param docFlavor the DocFlavor to use for printing
    * 
    * @param contentContainerPanel the AbstractContentContainerPanel for display/dialog
    *                              selection
    * 
    * @param contentDescription the suffix returned by getHelpButtonSuffix()
    * 
    * @param viewPrintable the initial page Printable to view
    */
   public PreviewSetupContentDialog(Frame parentFrame,
                                    Locale locale,
                                    PrintRequestAttributeSet attributeSet,
                                    PrintService printService,
                                    DocFlavor docFlavor,
                                    AbstractContentContainerPanel contentContainerPanel,
                                    String contentDescription,
                                    Printable viewPrintable)
   {
      this(parentFrame,
           ResourceAdministrator.getLocalizedString("title.setupDialog"),
           locale,
           attributeSet,
           printService,
           docFlavor,
           contentContainerPanel,
           contentDescription,
           viewPrintable);
   }

   /**
    * Creates a PreviewSetupContentDialog with the specified dialog title.
    *
    * @param parentFrame the specified parent Frame for the dialog.
    * 
    * @param dialogTitle the title for the dialog's title bar
    * 
    * @param locale the locale to use for the dialog labels and controls
    * 
    * @param attributeSet the attribute set being used as the dialog selections
    * 
    * @param printService the initial print service
    * 
    * @param docFlavor the DocFlavor to use for printing
    * 
    * @param contentContainerPanel the AbstractContentContainerPanel for display/dialog
    *                              selection
    * 
    * @param contentDescription the suffix returned by getHelpButtonSuffix()
    * 
    * @param viewPrintable the initial page Printable to view
    */
   public PreviewSetupContentDialog(Frame parentFrame,
                                    String dialogTitle,
                                    Locale locale,
                                    PrintRequestAttributeSet attributeSet,
                                    PrintService printService,
                                    DocFlavor docFlavor,
                                    AbstractContentContainerPanel contentContainerPanel,
                                    String contentDescription,
                                    Printable viewPrintable)
   {
      // The container is built by a static helper because it must exist before the superclass
      // constructor runs, when no instance is available yet.
      super(parentFrame,
            dialogTitle,
            null,
            locale, attributeSet, printService, docFlavor,
            createTabPaneContainer(locale, attributeSet, contentContainerPanel),
            null);
      // Assigned right after super() because it is final and no earlier statement may touch
      // instance state.
      helpSuffix = contentDescription;
      // The shared control state is applied before sizing and before the printable is set, so the
      // first view already uses the last stored settings.
      getPreviewControlPanel().setControlState(PreviewSetupContentDialog.controlState);
      // computeInitialDialogSize packs the dialog to measure its width, so the contents must
      // already be in place when it is called.
      setSize(computeInitialDialogSize());
      // Pinned to the top-left corner. Combined with the screen height less 100, the dialog fits
      // on screen vertically.
      setLocation(0, 0);
      // The printable is set last, after the dialog has its final size.
      setViewPrintable(viewPrintable);
   }

   /**
    * Creates a PreviewSetupContentDialog titled with the localized
    * "title.setupDialog" string.
    *
    * @param parent the specified parent Dialog for the dialog.
    * 
    * @param locale the locale to use for the dialog labels and controls
    * 
    * @param attributeSet the attribute set being used as the dialog selections
    * 
    * @param printService the initial print service
    * 
    * @param docFlavor the DocFlavor to use for printing
    * 
    * @param contentContainerPanel the AbstractContentContainerPanel for display/dialog
    *                              selection
    * 
    * @param contentDescription the suffix returned by getHelpButtonSuffix()
    * 
    * @param viewPrintable the initial page Printable to view
    */
   public PreviewSetupContentDialog(Dialog parent,
                                    Locale locale,
                                    PrintRequestAttributeSet attributeSet,
                                    PrintService printService,
                                    DocFlavor docFlavor,
                                    AbstractContentContainerPanel contentContainerPanel,
                                    String contentDescription,
                                    Printable viewPrintable)
   {
      this(parent,
           ResourceAdministrator.getLocalizedString("title.setupDialog"),
           locale,
           attributeSet,
           printService,
           docFlavor,
           contentContainerPanel,
           contentDescription,
           viewPrintable);
   }

   /**
    * Creates a PreviewSetupContentDialog with the specified dialog title.
    *
    * @param parent the specified parent Dialog for the dialog.
    * 
    * @param dialogTitle the title for the dialog's title bar
    * 
    * @param locale the locale to use for the dialog labels and controls
    * 
    * @param attributeSet the attribute set being used as the dialog selections
    * 
    * @param printService the initial print service
    * 
    * @param docFlavor the DocFlavor to use for printing
    * 
    * @param contentContainerPanel the AbstractContentContainerPanel for display/dialog
    *                              selection
    * 
    * @param contentDescription the suffix returned by getHelpButtonSuffix()
    * 
    * @param viewPrintable the initial page Printable to view
    */
   public PreviewSetupContentDialog(Dialog parent,
                                    String dialogTitle,
                                    Locale locale,
                                    PrintRequestAttributeSet attributeSet,
                                    PrintService printService,
                                    DocFlavor docFlavor,
                                    AbstractContentContainerPanel contentContainerPanel,
                                    String contentDescription,
                                    Printable viewPrintable)
   {
      // Same steps and order as the Frame constructor with the same parameters.
      super(parent,
            dialogTitle,
            null,
            locale, attributeSet, printService, docFlavor,
            createTabPaneContainer(locale, attributeSet, contentContainerPanel),
            null);
      helpSuffix = contentDescription;
      getPreviewControlPanel().setControlState(PreviewSetupContentDialog.controlState);
      setSize(computeInitialDialogSize());
      setLocation(0, 0);
      setViewPrintable(viewPrintable);
   }

   /**
    * Returns a PreviewSetupContentDialog for the specified AttributeSetPrintable,
    * using its attribute set, the default locale, the default print service
    * and the DocFlavor SERVICE_FORMATTED.PRINTABLE.
    * 
    * @param parentFrame the parent Frame of the PreviewSetupContentDialog
    * 
    * @param printable the AttributeSetPrintable containing the attributes and
    *                  view Printable
    *
    * @return the PreviewSetupContentDialog
    */
   public static PreviewSetupContentDialog createPrintableContentDialog(Frame parentFrame,
                                                                        AttributeSetPrintable printable)
   {
      // The one AttributeSetPrintable supplies both the attribute set and the view Printable.
      return createPrintableContentDialog(parentFrame,
                                          Locale.getDefault(),
                                          printable.getAttributeSet(),
                                          PrintManager.getDefaultPrintService(),
                                          DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                                          printable);
   }

   /**
    * Returns a PreviewSetupContentDialog for the specified AttributeSetPrintable,
    * using its attribute set, the default locale, the default print service
    * and the DocFlavor SERVICE_FORMATTED.PRINTABLE.
    * 
    * @param parent the parent Dialog of the PreviewSetupContentDialog
    * 
    * @param printable the AttributeSetPrintable containing the attributes and
    *                  view Printable
    *
    * @return the PreviewSetupContentDialog
    */
   public static PreviewSetupContentDialog createPrintableContentDialog(Dialog parent,
                                                                        AttributeSetPrintable printable)
   {
      // Same defaults as the Frame overload.
      return createPrintableContentDialog(parent,
                                          Locale.getDefault(),
                                          printable.getAttributeSet(),
                                          PrintManager.getDefaultPrintService(),
                                          DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                                          printable);
   }

   /**
    * Returns a PreviewSetupContentDialog for the specified Printable whose
    * content panel is created by ContentDialogAdministrator; the help button
    * suffix is the content type of that panel enclosed in dashes.
    * 
    * @param parentFrame the parent Frame of the PreviewSetupContentDialog
    * 
    * @param locale the locale for the dialog
    * 
    * @param attributeSet a PrintRequestAttributeSet to use for initialization
    *                     of the dialog
    * 
    * @param printService the PrintService to use as selected in the dialog
    * 
    * @param flavor the DocFlavor to use for printing
    * 
    * @param printable the view Printable
    *
    * @return the PreviewSetupContentDialog
    *
    * @see ContentDialogAdministrator#createOptionsContainer
    */
   public static PreviewSetupContentDialog createPrintableContentDialog(Frame parentFrame,
                                                                        Locale locale,
                                                                        PrintRequestAttributeSet attributeSet,
                                                                        PrintService printService,
                                                                        DocFlavor flavor,
                                                                        Printable printable)
   {
      String mimeType = null, mimeSubtype = null, encoding = null, docDescription = null;
      // The content panel is built for this printable and attribute set before the dialog exists,
      // because the constructor needs it for the tab container.
      AbstractContentContainerPanel contentContainerPanel =
         ContentDialogAdministrator.createOptionsContainer(locale,
                                                           attributeSet,
                                                           printable,
                                                           true,
                                                           true);
      // The leading char is concatenated with the String, so the result is a String: a content
      // type of "text" gives "-text-", and a null content type gives "-null-".
      String helpSuffix = '-' + contentContainerPanel.getContentType() + '-';

      // The same printable is passed as the initial view Printable.
      return new PreviewSetupContentDialog(parentFrame,
                                           locale,
                                           attributeSet,
                                           printService,
                                           flavor,
                                           contentContainerPanel,
                                           helpSuffix,
                                           printable);
   }

   /**
    * Returns a PreviewSetupContentDialog for the specified Printable whose
    * content panel is created by ContentDialogAdministrator; the help button
    * suffix is the content type of that panel enclosed in dashes.
    * 
    * @param parent the parent Dialog of the PreviewSetupContentDialog
    * 
    * @param locale the locale for the dialog
    * 
    * @param attributeSet a PrintRequestAttributeSet to use for initialization
    *                     of the dialog
    * 
    * @param printService the PrintService to use as selected in the dialog
    * 
    * @param flavor the DocFlavor to use for printing
    * 
    * @param printable the view Printable
    *
    * @return the PreviewSetupContentDialog
    *
    * @see ContentDialogAdministrator#createOptionsContainer
    */
   public static PreviewSetupContentDialog createPrintableContentDialog(Dialog parent,
                                                                        Locale locale,
                                                                        PrintRequestAttributeSet attributeSet,
                                                                        PrintService printService,
                                                                        DocFlavor flavor,
                                                                        Printable printable)
   {
      String mimeType = null, mimeSubtype = null, encoding = null, docDescription = null;
      // Same steps as the Frame overload.
      AbstractContentContainerPanel contentContainerPanel =
         ContentDialogAdministrator.createOptionsContainer(locale,
                                                           attributeSet,
                                                           printable,
                                                           true,
                                                           true);
      String helpSuffix = '-' + contentContainerPanel.getContentType() + '-';

      return new PreviewSetupContentDialog(parent,
                                           locale,
                                           attributeSet,
                                           printService,
                                           flavor,
                                           contentContainerPanel,
                                           helpSuffix,
                                           printable);
   }

   /**
    * Indices 3 and 0 are the notes and preview controllers in the fixed order built by
    * createControllers. Reordering that array breaks these casts.
    */
   public void initializeDisplay() {
      Object topPtr = null;

      //the notes panel first, then the preview panel
      ((InitializableDisplay)getPrintOptionsController(3)).
         initializeDisplay();
      ((InitializableDisplay)getPrintOptionsController(
         0)).initializeDisplay();
   }

   /**
    * Returns whether the dialog is sized to the full screen and shown
    * in place.  The default is false.
    * 
    * @return the state the setting
    */
   public static boolean isToDisplayFullScreenSized() {
      // Static, so the setting applies to every dialog of this class, not just one.
      return toDisplayFullScreenSized;
   }

   /**
    * Sets whether the dialog is sized to the full screen and shown
    * in place.
    * 
    * @param toDisplay the new setting
    */
   public static void setToDisplayFullScreenSized(boolean toDisplay) {
      // Takes effect for dialogs sized after the call. Already constructed dialogs keep their size
      // but follow the new value when shown.
      PreviewSetupContentDialog.toDisplayFullScreenSized = toDisplay;
   }

   /**
    * Overrides in order to set the focus traversal order and the panel to
    * focus on for first keyboard data entry, then stores the preview
    * control state once the dialog is closed
    */
   @Override
   public void show() {
      // The cast holds because createTabPaneContainer always builds a TopTabPaneContainerPanel.
      TopTabPaneContainerPanel tabbedPaneContainer = (TopTabPaneContainerPanel)
                                                     getPrintOptionsContainerPanel();
      JTabbedPane tabbedPane = tabbedPaneContainer.getTabbedPane();
      ComponentFocusOrder focusChanger = new ComponentFocusOrder(30);

      setDefaultCursor();

      //the keyboard traversal order
      focusChanger.addComponent(getButtonPanel());
      // Keyboard traversal runs buttons, then preview controls, then the tabbed pane.
      focusChanger.addComponent(getPreviewControlPanel());
      focusChanger.addComponent(tabbedPane);

      // Registered before the dialog is shown so that the windowOpened event reaches it.
      addWindowListener(new DialogOpenListener());
      if (isToDisplayFullScreenSized()) {
         // The full screen setting picks the show path here. computeInitialDialogSize already used
         // the same setting for the size.
         showInPlace();
      } else {
         super.show();
      }
      // Only this line writes the shared state back, so a dialog that is never shown leaves it
      // unchanged for the next one.
      getPreviewControlPanel().storeControlState(controlState);
   }

   public void updateDisplay() {
      getPreviewControlPanel().updateDisplay();
   }

   /**
    * Adds the button panel to the top level container, then adds the
    * container to the dialog
    */
   @Override
   protected void addDialogContents(JComponent contentComponent, ButtonPanel buttonPanel) {
      // The cast holds because initializeDialogContents passes the TopTabPaneContainerPanel built
      // in the constructor.
      TopTabPaneContainerPanel topTabPaneContainer = (TopTabPaneContainerPanel)contentComponent;
      // The button panel is placed inside the top container instead of the dialog, so
      // getButtonPanel looks for it there.
      topTabPaneContainer.addDialogButtonPanel(buttonPanel);
      // Null is passed so the superclass does not add a second button panel.
      super.addDialogContents(topTabPaneContainer, null);
   }

   /**
    * Computes the initial dialog size: the screen size when full screen
    * display is set, else the packed width and the screen height less 100
    */
   protected Dimension computeInitialDialogSize() {
      // Example: on a 1920 x 1080 screen the dialog is 1920 x 1080 when full screen, otherwise the
      // packed width x 980.
      final Dimension screenSize = PopupPositionUtils.getScreenSize();
      Dimension initialDialogSize;
      Dimension prefSize = null;

      if (isToDisplayFullScreenSized()) {
         // The returned Dimension is the one from getScreenSize, not a new one.
         initialDialogSize = screenSize;  //full screen
      } else {
         int dialogHeight;

         initialDialogSize = new Dimension();
         // pack lays the dialog out at its preferred size. Only the width is kept; the height
         // always comes from the screen.
         pack();
         initialDialogSize.width = getSize().width;
         // The packed height is ignored, so the dialog is as tall as the screen less 100 whatever
         // its content.
         dialogHeight = screenSize.height - 100;
         initialDialogSize.height = dialogHeight;
      }

      return initialDialogSize;
   }

   /**
    * Returns the dialog button panel which is included in the top level
    * tabbed pane container
    */
   @Override
   protected ButtonPanel getButtonPanel() {
      // Must match addDialogContents, which put the button panel inside this container.
      TopTabPaneContainerPanel topTabPaneContainer = (TopTabPaneContainerPanel)
                                                     getPrintOptionsContainerPanel();
      return topTabPaneContainer.getDialogButtonPanel();
   }

   /**
    * Returns the help suffix given at construction
    * 
    * @return suffix for help button name
    */
   @Override
   protected String getHelpButtonSuffix() {
      return helpSuffix;
   }

   /**
    * Adds the top level container panel and an OK/Cancel button panel
    * to the dialog.
    */
   @Override
   protected void initializeDialogContents(Locale locale,
                                           AbstractPrintOptionsContainerPanel contentContainerPanel)
   {
      // The OK/Cancel panel is routed through the overridden addDialogContents into the top
      // container.
      addDialogContents(contentContainerPanel, createButtonPanelOkCancel(locale));
   }

   /**
    * Returns the top level container panel which is a tab pane containing
    * the preview, page setup, content and notes controllers
    */
   private static AbstractPrintOptionsContainerPanel createTabPaneContainer(Locale locale,
                                                                            PrintRequestAttributeSet attributeSet,
                                                                            PrintOptionsController contentContainerPanel)
   {
      // Static because the superclass constructor needs the container before this instance exists.
      return new TopTabPaneContainerPanel(createControllers(locale, attributeSet, contentContainerPanel));
   }

   /**
    * Creates the controllers to go in the top level container
    */
   private static PrintOptionsController[] createControllers(Locale locale,
                                                             PrintRequestAttributeSet attributeSet,
                                                             PrintOptionsController contentContainerPanel)
   {
      PrintOptionsController controllers[];

      // Exactly four slots in a fixed order: 0 preview, 1 page setup, 2 content, 3 notes.
      // initializeDisplay and getPreviewControlPanel depend on these indices.
      controllers = new PrintOptionsController[4];
      int index = 0;
      // The preference is read once per dialog, when its controllers are built.
      boolean toAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();
      Notes_3_ContainerPanel.ConstructionOptions noteOptions =
         new Notes_3_ContainerPanel.ConstructionOptions(true, true, true, true, false);

      // A null locale selects the constructors without a locale. Both branches fill the same four
      // slots in the same order.
      if (locale == null) {
         controllers[index++] = new PreviewPrintableControlPanel(true);
         controllers[index++] = new PageSetup_4_ContainerPanel(toAllowReverseOrientations, true);
         controllers[index++] = contentContainerPanel;
         controllers[index++] = new Notes_3_ContainerPanel(attributeSet, noteOptions);
      } else {
         controllers[index++] = new PreviewPrintableControlPanel(locale, true);
         controllers[index++] = new PageSetup_4_ContainerPanel(locale, toAllowReverseOrientations, true);
         controllers[index++] = contentContainerPanel;
         controllers[index++] = new Notes_3_ContainerPanel(attributeSet, locale, noteOptions);
      }

      return controllers;
   }

   private PreviewPrintableControlPanel getPreviewControlPanel() {
      // Index 0 is the preview panel placed first by createControllers.
      return (PreviewPrintableControlPanel)getPrintOptionsController(0);
   }
}
