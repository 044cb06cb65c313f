package jpdf.gui.dialog;

import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.container.PageSetup_1_ContainerPanel;
import jpdf.gui.container.PreviewPrintContainerPanel2;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

/**
 * Dialog which is used to print to a PrintService after adjusting options
 * beside a preview of the content on a first tab and the page setup on a
 * second one.
 */
public class SetupPreviewPrintDialog2 extends TabbedPrintDialog
   implements InitializableDisplay, UpdatableDisplay
{
   /** Returned by getHelpButtonSuffix, null when there is no content tab. */
   private final String helpButtonSuffix;

   /**
    * Creates a SetupPreviewPrintDialog2 titled with the localized
    * "title.printDialog" string, for the default locale and print service.
    *
    * @param parentFrame the specified parent Frame for the dialog.
    * 
    * @param printable the specified printable which is previewed and whose
    *                  attribute set determines the dialog selections
    */
   public SetupPreviewPrintDialog2(Frame parentFrame,
                                   FullyNavigableAttributeSetPrintable printable)
   {
      this(parentFrame, printable, new PrintOptionsController[0], null);
   }

   /**
    * Creates the dialog with further tabs after the general and page setup
    * tabs.
    *
    * @param moreControllers the controllers of the further tabs
    * 
    * @param helpButtonSuffix returned by getHelpButtonSuffix
    */
   protected SetupPreviewPrintDialog2(Frame parentFrame,
                                      FullyNavigableAttributeSetPrintable printable,
                                      PrintOptionsController[] moreControllers,
                                      String helpButtonSuffix)
   {
      super(parentFrame,
            ResourceAdministrator.getLocalizedString("title.printDialog"),
            null,
            Locale.getDefault(), printable.getAttributeSet(),
            PrintManager.getDefaultPrintService(),
            DocFlavor.SERVICE_FORMATTED.PRINTABLE,
            createControllers(Locale.getDefault(), moreControllers),
            null);
      this.helpButtonSuffix = helpButtonSuffix;

      // Set after construction, so the preview shows the dialog's copy of the attribute set.
      setViewPrintable(printable);
   }

   /**
    * Initializes the preview and every tab that needs it.
    */
   public void initializeDisplay() {
      PrintOptionsController[] controllers = getPrintOptionsContainerPanel().getPrintOptionsControllerList();

      getPreviewControlPanel().initializeDisplay();
      for (int i = 0; i < controllers.length; i++) {
         if (controllers[i] instanceof InitializableDisplay) {
            ((InitializableDisplay)controllers[i]).initializeDisplay();
         }
      }
   }

   public void updateDisplay() {
      getPreviewControlPanel().updateDisplay();
   }

   @Override
   protected String getHelpButtonSuffix() {
      return helpButtonSuffix;
   }

   /**
    * The preview print container, holding the print service selection, is
    * at index 0 and the page setup at index 1, followed by the further
    * controllers
    */
   private static PrintOptionsController[] createControllers(Locale locale,
                                                             PrintOptionsController[] moreControllers)
   {
      PrintOptionsController[] controllers = new PrintOptionsController[2 + moreControllers.length];
      PreviewPrintContainerPanel2 previewPrintPanel = new PreviewPrintContainerPanel2(locale);

      // The container's own name is a fixed identifier; the tab shows the general title.
      previewPrintPanel.setName(ResourceAdministrator.getLocalizedString("tab.general"));
      controllers[0] = previewPrintPanel;
      controllers[1] = new PageSetup_1_ContainerPanel(locale,
                                                      PrintDialogPreferences.isToAllowReverseOrientations());
      System.arraycopy(moreControllers, 0, controllers, 2, moreControllers.length);

      return controllers;
   }

   private PreviewPrintableControlPanel getPreviewControlPanel() {
      return ((PreviewPrintContainerPanel2)getPrintOptionsController(0)).getPreviewControlPanel();
   }
}
