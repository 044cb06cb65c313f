package jpdf.gui.dialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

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
import jpdf.gui.preview2.PageLayout;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.gui.preview2.toolbar.PageNavigationToolbarPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

import priritec.gui.utility.ComponentFocusOrder;
import priritec.gui.utility.PopupPositionUtils;

/**
 * Dialog which is used to preview content and then print it to a
 * PrintService after adjusting options.
 */
public class PreviewSetupContentDialog2 extends AbstractPrintDialog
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
         // The cast holds because only show() of this class registers this listener on itself.
         PreviewSetupContentDialog2 dialog = (PreviewSetupContentDialog2)e.getSource();
         Component dataEntry = ((TopTabPaneContainerPanel)
                                dialog.getPrintOptionsContainerPanel()).getTabbedPane().
                                getSelectedComponent();
         TabPaneContainerPanel.focusOnFirstInputComponent(dataEntry);
         // show() adds a new listener each call, so it removes itself after the first open.
         dialog.removeWindowListener(this);
      }
   }

   /**
    * Static and shared by all dialogs of this class. It is applied and stored only by dialogs
    * created while preview toolbars are enabled.
    */
   private static final PreviewPrintableControlPanel.PreviewState previewState =
      new PreviewPrintableControlPanel.PreviewState();   //shared by all instances

   private static boolean toDisplayFullScreenSized = false;
   private static boolean toDisplayPreviewToolbars = false;    //off by default

   static {
      // These defaults match the layout and zoom that createPreviewControlPanel sets, so the first
      // toolbar dialog looks the same as one without toolbars.
      previewState.pageLayout = PageLayout.SINGLE_COL;  //default
      previewState.fitWidthZoomSelected = true;  //default
   }

   /**
    * Instance initializers run after super() returns, so the content controller at index 2 exists
    * by then. Example: content type "text" gives "-text-".
    */
   private final String helpSuffix = '-' + getContentContainerPanel().getContentType() + '-';
   /**
    * Captured at construction so show() stores state only if this dialog actually added the
    * toolbars, even if the static setting changes meanwhile.
    */
   private final boolean previewToolbarsShown;

   /**
    * Creates a PreviewSetupContentDialog2 titled with the localized
    * "title.setupDialog" string.
    *
    * @param parentFrame the specified parent Frame for the dialog.
    * 
    * @param printable the specified printable which determines the attribute
    *                  set and the content panel of the dialog
    */
   public PreviewSetupContentDialog2(Frame parentFrame,
                                     FullyNavigableAttributeSetPrintable printable)
   {
      this(parentFrame,
           printable,
           ResourceAdministrator.getLocalizedString("title.setupDialog"));
   }

   /**
    * Creates a PreviewSetupContentDialog2 with the specified dialog title.
    *
    * @param parentFrame the specified parent Frame for the dialog.
    * 
    * @param printable the specified printable which determines the attribute
    *                  set and the content panel of the dialog
    * 
    * @param dialogTitle the title for the dialog's title bar
    */
   public PreviewSetupContentDialog2(Frame parentFrame,
                                     FullyNavigableAttributeSetPrintable printable,
                                     String dialogTitle)
   {
      // The container is built statically from the printable, because it must exist before super()
      // and no instance is available yet.
      super(parentFrame,
            dialogTitle,
            printable,
            createTabPaneContainer(printable));
      // Sized before the printable is set. computeInitialDialogSize packs the dialog to measure
      // it.
      setSize(computeInitialDialogSize());
      setLocation(0, 0);
      setViewPrintable(printable);
      previewToolbarsShown = isToDisplayPreviewToolbars();
      if (previewToolbarsShown) {
         addPreviewToolBars();
         //restore the shared preview state after the toolbars are added
         getPreviewControlPanel().setPreviewState(previewState);
      } else {
         // Without standard toolbars the shared state is neither applied nor stored, and the
         // preview keeps the single column, fit width set at creation.
         addPageNavigationToolbar();
      }
   }

   /**
    * Creates a PreviewSetupContentDialog2 titled with the localized
    * "title.setupDialog" string.
    *
    * @param parent the specified parent Dialog for the dialog.
    * 
    * @param printable the specified printable which determines the attribute
    *                  set and the content panel of the dialog
    */
   public PreviewSetupContentDialog2(Dialog parent, FullyNavigableAttributeSetPrintable printable)
   {
      this(parent,
           printable,
           ResourceAdministrator.getLocalizedString("title.setupDialog"));
   }

   /**
    * Creates a PreviewSetupContentDialog2 with the specified dialog title.
    *
    * @param parent the specified parent Dialog for the dialog.
    * 
    * @param printable the specified printable which determines the attribute
    *                  set and the content panel of the dialog
    * 
    * @param dialogTitle the title for the dialog's title bar
    */
   public PreviewSetupContentDialog2(Dialog parent,
                                     FullyNavigableAttributeSetPrintable printable,
                                     String dialogTitle)
   {
      // Same steps and order as the Frame constructor.
      super(parent,
            dialogTitle,
            printable,
            createTabPaneContainer(printable));
      setSize(computeInitialDialogSize());
      setLocation(0, 0);
      setViewPrintable(printable);
      previewToolbarsShown = isToDisplayPreviewToolbars();
      if (previewToolbarsShown) {
         addPreviewToolBars();
         //restore the shared preview state after the toolbars are added
         getPreviewControlPanel().setPreviewState(previewState);
      } else {
         addPageNavigationToolbar();
      }
   }

   /**
    * Indices 3 and 0 are the notes and preview controllers in the order built by
    * createControllers.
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
      return toDisplayFullScreenSized;
   }

   /**
    * Returns whether dialogs created from now on get the standard preview
    * tool bars and keep the shared preview state.  The default is false.
    * 
    * @return the state the setting
    */
   public static boolean isToDisplayPreviewToolbars() {
      return toDisplayPreviewToolbars;
   }

   /**
    * Sets whether the dialog is sized to the full screen and shown
    * in place.
    * 
    * @param toDisplay the new setting
    */
   public static void setToDisplayFullScreenSized(boolean toDisplay) {
      PreviewSetupContentDialog2.toDisplayFullScreenSized = toDisplay;
   }

   /**
    * Sets whether dialogs created from now on get the standard preview
    * tool bars and keep the shared preview state.
    * 
    * @param toDisplay the new setting
    */
   public static void setToDisplayPreviewToolbars(boolean toDisplay) {
      // Read when each dialog is constructed, both for the preview panel and for
      // previewToolbarsShown. Existing dialogs are not affected.
      PreviewSetupContentDialog2.toDisplayPreviewToolbars = toDisplay;
   }

   /**
    * Overrides in order to set the focus traversal order and the panel to
    * focus on for first keyboard data entry, then stores the preview state
    * once the dialog is closed if the preview tool bars are shown
    */
   @Override
   public void show() {
      TopTabPaneContainerPanel tabbedPaneContainer = (TopTabPaneContainerPanel)
                                                     getPrintOptionsContainerPanel();
      JTabbedPane tabbedPane = tabbedPaneContainer.getTabbedPane();
      ComponentFocusOrder focusChanger = new ComponentFocusOrder(30);

      // Fetched once so the same panel is used for the focus order and for storing state after
      // showing.
      PreviewPrintableControlPanel previewControlPanel = getPreviewControlPanel();

      //the keyboard traversal order
      focusChanger.addComponent(getButtonPanel());
      focusChanger.addComponent(previewControlPanel);
      focusChanger.addComponent(tabbedPane);

      // Registered before showing so that windowOpened reaches it.
      addWindowListener(new DialogOpenListener());
      if (isToDisplayFullScreenSized()) {
         showInPlace();
      } else {
         super.show();
      }
      //the state is kept only when the preview tool bars are shown
      if (previewToolbarsShown) {
         previewControlPanel.storePreviewState(previewState);
      }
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
      // The button panel goes inside the top container, and null stops the superclass adding it
      // again.
      TopTabPaneContainerPanel topTabPaneContainer = (TopTabPaneContainerPanel)contentComponent;
      topTabPaneContainer.addDialogButtonPanel(buttonPanel);
      super.addDialogContents(topTabPaneContainer, null);
   }

   protected void addPreviewToolBars() {
      getPreviewControlPanel().addStandardToolBars(DIALOG_LOCALE);
   }

   /**
    * Computes the initial dialog size: the screen size when full screen
    * display is set, else the packed width and four times the content
    * panel height, at most the screen height less 144
    */
   protected Dimension computeInitialDialogSize() {
      // Example: a content panel 200 high gives 800. On a 1080 high screen the cap is 936, so a
      // content panel 300 high gives 1200, cut to 936.
      final Dimension screenSize = PopupPositionUtils.getScreenSize();
      Dimension initialDialogSize;

      if (isToDisplayFullScreenSized()) {
         initialDialogSize = screenSize;  //full screen
      } else {
         int dialogHeight;
         int contentHeight;

         initialDialogSize = new Dimension();
         // pack lays out the components, so the content panel height read below is its laid-out
         // height rather than 0.
         pack();
         initialDialogSize.width = getSize().width;
         // Index 2 is the content controller, so this height is that tab's content only.
         contentHeight = getContentContainerPanel().getHeight() * 4;
         dialogHeight = contentHeight;
         int maxHeight = screenSize.height - 144;
         if (dialogHeight > maxHeight) {
            dialogHeight = maxHeight;
         }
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
      TopTabPaneContainerPanel topTabPaneContainer = (TopTabPaneContainerPanel)
                                                     getPrintOptionsContainerPanel();
      return topTabPaneContainer.getDialogButtonPanel();
   }

   /**
    * Returns the content type of the content panel enclosed in dashes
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
      addDialogContents(contentContainerPanel, createButtonPanelOkCancel(locale));
   }

   /**
    * Adds a page navigation tool bar with its navigation controls hidden
    */
   private void addPageNavigationToolbar() {
      PreviewPrintableControlPanel previewControlPanel = getPreviewControlPanel();

      // The audible setting is taken from PreviewPrintableDialog when the toolbar is created.
      PageNavigationToolbarPanel pageNavigationMenu =
         new PageNavigationToolbarPanel(previewControlPanel,
                                        DIALOG_LOCALE,
                                        PreviewPrintableDialog.isPageNavigationAudible());
      // Only the toolbar itself is added. Its page navigation controls stay hidden.
      pageNavigationMenu.setPageNavigationControlsVisible(false);
      pageNavigationMenu.setBorder(null);

      previewControlPanel.addToolBarComponent(pageNavigationMenu, false);
   }

   /**
    * Creates the controllers to go in the top level container
    */
   private static PrintOptionsController[] createControllers(Locale locale,
                                                             PrintRequestAttributeSet attributeSet,
                                                             PrintOptionsController contentContainerPanel)
   {
      PrintOptionsController controllers[];

      controllers = new PrintOptionsController[4];
      int index = 0;
      Notes_3_ContainerPanel.ConstructionOptions noteOptions =
         new Notes_3_ContainerPanel.ConstructionOptions(true, true, true, true, false);
      boolean toAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();

      // The preview panel fills slot 0 whatever the locale, matching getPreviewControlPanel.
      controllers[index++] = createPreviewControlPanel();
      if (locale == null) {
         controllers[index++] = new PageSetup_4_ContainerPanel(toAllowReverseOrientations, true);
         controllers[index++] = contentContainerPanel;
         controllers[index++] = new Notes_3_ContainerPanel(attributeSet, noteOptions);
      } else {
         controllers[index++] = new PageSetup_4_ContainerPanel(locale, toAllowReverseOrientations, true);
         controllers[index++] = contentContainerPanel;
         controllers[index++] = new Notes_3_ContainerPanel(attributeSet, locale, noteOptions);
      }

      return controllers;
   }

   /**
    * Returns the top level container panel which is a tab pane containing
    * the preview, page setup, content and notes controllers
    */
   private static AbstractPrintOptionsContainerPanel createTabPaneContainer(FullyNavigableAttributeSetPrintable printable)
   {
      // The attribute set comes from the printable itself, so the dialog edits that set.
      PrintRequestAttributeSet attributeSet = printable.getAttributeSet();
      PrintOptionsController contentContainerPanel = null;
      // The default locale is used for all controllers built here.
      Locale locale = Locale.getDefault();

      contentContainerPanel = ContentDialogAdministrator.createOptionsContainer(
         locale,
         printable.getAttributeSet(),
         printable,
         true,
         true);

      return new TopTabPaneContainerPanel(createControllers(locale,
                                                            attributeSet,
                                                            contentContainerPanel));
   }

   /**
    * Creates the preview control panel with a single column page layout
    * and a fit-width zoom
    */
   private static PreviewPrintableControlPanel createPreviewControlPanel() {
      // The toolbar flag is read here and again in the constructor. Both reads happen during the
      // same construction.
      PreviewPrintableControlPanel previewControlPanel =
         new PreviewPrintableControlPanel("preview2",
                                          getAttributeSetUpdateObserver(), isToDisplayPreviewToolbars());

      // Single column and fit width match the defaults given to the shared previewState.
      previewControlPanel.setPageLayout(null, PageLayout.SINGLE_COL);
      previewControlPanel.setZoomFactorFitWidth(null);

      return previewControlPanel;
   }

   private AbstractContentContainerPanel getContentContainerPanel() {
      // Index 2 is the content controller placed by createControllers.
      return (AbstractContentContainerPanel)getPrintOptionsController(2);
   }

   private PreviewPrintableControlPanel getPreviewControlPanel() {
      return (PreviewPrintableControlPanel)getPrintOptionsController(0);
   }
}
