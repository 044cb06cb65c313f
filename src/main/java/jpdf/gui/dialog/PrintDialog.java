package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.General_2_ContainerPanel;
import jpdf.gui.container.General_2i_ContainerPanel;
import jpdf.gui.container.JobOptions_1_ContainerPanel;
import jpdf.gui.container.TabPaneContainerPanel;
import jpdf.gui.controller.NumberUpPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

/**
 * Dialog which is used to select to print contents to a PrintService after
 * adjusting options.
 */
public class PrintDialog extends TabbedPrintDialog
   implements NumberUpPanel.SelectionObserver
{
   /**
    * Also serves as the flag for whether the number-up panel is at index 2. resizeAfterFirstPack
    * tests it instead of the controller count.
    */
   private final String baseTitle;     //null unless Number Up panel included

   /**
    * Creates a PrintDialog titled with the localized "title.printDialog"
    * string, using the default locale, the default print service and the
    * DocFlavor SERVICE_FORMATTED.PRINTABLE.
    *
    * @param parentFrame the specified parent Frame for the dialog.
    * 
    * @param attributeSet the attribute set being used as the dialog selections
    * 
    * @param includeNumberUpDialog whether to include in the dialog the NumberUpPanel
    *                              for selection of a multiple page per sheet layout
    */
   public PrintDialog(Frame parentFrame,
                      PrintRequestAttributeSet attributeSet,
                      boolean includeNumberUpDialog)
   {
      this(parentFrame,
           Locale.getDefault(),
           attributeSet,
           PrintManager.getDefaultPrintService(),
           DocFlavor.SERVICE_FORMATTED.PRINTABLE,
           includeNumberUpDialog);
   }

   /**
    * Creates a PrintDialog titled with the localized "title.printDialog"
    * string.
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
    * @param includeNumberUpDialog whether to include in the dialog the NumberUpPanel
    *                              for selection of a multiple page per sheet layout
    */
   public PrintDialog(Frame parentFrame,
                      Locale locale,
                      PrintRequestAttributeSet attributeSet,
                      PrintService printService,
                      DocFlavor docFlavor,
                      boolean includeNumberUpDialog)
   {
      this(parentFrame,
           ResourceAdministrator.getLocalizedString("title.printDialog"),
           locale,
           attributeSet,
           printService,
           docFlavor,
           includeNumberUpDialog);
   }

   /**
    * Creates a PrintDialog with the specified dialog title.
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
    * @param includeNumberUpDialog whether to include in the dialog the NumberUpPanel
    *                              for selection of a multiple page per sheet layout
    */
   public PrintDialog(Frame parentFrame,
                      String dialogTitle,
                      Locale locale,
                      PrintRequestAttributeSet attributeSet,
                      PrintService printService,
                      DocFlavor docFlavor,
                      boolean includeNumberUpDialog)
   {
      super(parentFrame,
            dialogTitle,
            null,
            locale, attributeSet, printService, docFlavor,
            createControllers(locale, printService, includeNumberUpDialog),
            null);
      // Taken after super() because the controllers exist only then. The number-up panel's name
      // becomes the base of its tab title.
      baseTitle = includeNumberUpDialog ? getPrintOptionsController(2).getName()
                                        : null;
      // baseTitle is assigned before this dialog registers as number-up observer, so
      // selectedNumberUp always finds it set.
      setupDialogOptions(includeNumberUpDialog);
   }

   /**
    * Creates a PrintDialog titled with the localized "title.printDialog"
    * string, using the default locale, the default print service and the
    * DocFlavor SERVICE_FORMATTED.PRINTABLE.
    *
    * @param parent the specified parent Dialog for the dialog.
    * 
    * @param attributeSet the attribute set being used as the dialog selections
    * 
    * @param includeNumberUpDialog whether to include in the dialog the NumberUpPanel
    *                              for selection of a multiple page per sheet layout
    */
   public PrintDialog(Dialog parent,
                      PrintRequestAttributeSet attributeSet,
                      boolean includeNumberUpDialog)
   {
      this(parent,
           Locale.getDefault(),
           attributeSet,
           PrintManager.getDefaultPrintService(),
           DocFlavor.SERVICE_FORMATTED.PRINTABLE,
           includeNumberUpDialog);
   }

   /**
    * Creates a PrintDialog titled with the localized "title.printDialog"
    * string.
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
    * @param includeNumberUpDialog whether to include in the dialog the NumberUpPanel
    *                              for selection of a multiple page per sheet layout
    */
   public PrintDialog(Dialog parent,
                      Locale locale,
                      PrintRequestAttributeSet attributeSet,
                      PrintService printService,
                      DocFlavor docFlavor,
                      boolean includeNumberUpDialog)
   {
      this(parent,
           ResourceAdministrator.getLocalizedString("title.printDialog"),
           locale,
           attributeSet,
           printService,
           docFlavor,
           includeNumberUpDialog);
   }

   /**
    * Creates a PrintDialog with the specified dialog title.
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
    * @param includeNumberUpDialog whether to include in the dialog the NumberUpPanel
    *                              for selection of a multiple page per sheet layout
    */
   public PrintDialog(Dialog parent,
                      String dialogTitle,
                      Locale locale,
                      PrintRequestAttributeSet attributeSet,
                      PrintService printService,
                      DocFlavor docFlavor,
                      boolean includeNumberUpDialog)
   {
      super(parent,
            dialogTitle,
            null,
            locale, attributeSet, printService, docFlavor,
            createControllers(locale, printService, includeNumberUpDialog),
            null);
      baseTitle = includeNumberUpDialog ? getPrintOptionsController(2).getName()
                                        : null;
      setupDialogOptions(includeNumberUpDialog);
   }

   /**
    * Listener implementation method to reflect the selected number of document
    * pages per sheet as part of the number-up tab title
    */
   public void selectedNumberUp(int pageCount) {
      // This dialog is registered as observer only when the number-up panel is included, so
      // baseTitle is non-null on this path.
      String numberUpString = null;
      String title = null;

      // One page per sheet restores the plain title. Any other count is appended in color, e.g.
      // base "Layout" and 4 give "<HTML>Layout <FONT color='#0000FF'>(4)</FONT></HTML>".
      if (pageCount == 1) {
         title = baseTitle;
      } else {
         StringBuilder numberUpBuffer = new StringBuilder();
         // Swing renders tab titles that start with <HTML> as HTML, which is what lets the count
         // show in color.
         numberUpBuffer.append("<HTML>");
         numberUpBuffer.append(baseTitle);
         numberUpBuffer.append(" <FONT color='#0000FF'>(");
         numberUpBuffer.append(pageCount);
         numberUpBuffer.append(")</FONT>");
         numberUpBuffer.append("</HTML>");
         title = numberUpBuffer.toString();
      }
      ((TabPaneContainerPanel)getPrintOptionsContainerPanel()).getTabbedPane().setTitleAt(2,
                                                                              title);
   }

   /**
    * Squares the number-up preview to its height when that panel is
    * included, and fits the printer icon column count after packing when
    * the printer icon panel is used
    */
   @Override
   protected void resizeAfterFirstPack() {
      // Index 0 holds either General_2_ContainerPanel or General_2i_ContainerPanel, depending on
      // the icon preference.
      PrintOptionsController previewController = getPrintOptionsController(0);

      // A non-null baseTitle means index 2 holds the NumberUpPanel, so the cast below holds.
      if (baseTitle != null) {
         NumberUpPanel numberUpPanel = (NumberUpPanel)getPrintOptionsController(2);
         numberUpPanel.squarePreviewToHeight();
      }

      if (previewController instanceof General_2i_ContainerPanel) {
         // Packing first gives the icon panel its laid-out size before it fits the column count to
         // it.
         pack();
         ((General_2i_ContainerPanel)previewController).setPrinterIconColCountToFit();
      }
   }

   /**
    * Creates the controllers to go in the top level container
    */
   private static PrintOptionsController[] createControllers(Locale locale,
                                                             PrintService printService,
                                                             boolean isNumberUpIncluded)
   {
      // Preferences are read once per dialog, when its controllers are built.
      final boolean toUsePrintServiceIcons = PrintDialogPreferences.isToUsePrintServiceSelectionIcons();
      boolean toUseSmallPrinterIcons = false;
      // 4 columns and 1 row are used when printer icons are on but small icons are off.
      int smallColCount = 4;   //only used with printer icons
      int smallRowCount = 1;   //ditto

      if (toUsePrintServiceIcons) {
         toUseSmallPrinterIcons = PrintDialogPreferences.isToUseSmallPrintServiceIcons();
         if (toUseSmallPrinterIcons) {
            smallColCount = PrintDialogPreferences.getSmallIconColCount();
            smallRowCount = PrintDialogPreferences.getSmallIconRowCount();
         }
      }

      PrintOptionsController controllers[];

      // Index 2 exists only with the number-up panel. Every other use of index 2 is guarded by the
      // same condition.
      controllers = new PrintOptionsController[isNumberUpIncluded ? 3 : 2];

      // A null locale selects the constructors without a locale. Both branches fill the same
      // slots.
      if (locale == null) {
         if (toUsePrintServiceIcons) {
            controllers[0] = new General_2i_ContainerPanel(printService,
                                                           true,
                                                           true,
                                                           smallRowCount, smallColCount, toUseSmallPrinterIcons);
         } else {
            controllers[0] = new General_2_ContainerPanel(true,
                                                          true);
         }
         controllers[1]  = new JobOptions_1_ContainerPanel();
         if (isNumberUpIncluded) {
            controllers[2] = new NumberUpPanel();
         }
      } else {
         if (toUsePrintServiceIcons) {
            controllers[0] = new General_2i_ContainerPanel(locale,
                                                           printService,
                                                           true,
                                                           true,
                                                           smallRowCount, smallColCount, toUseSmallPrinterIcons);
         } else {
            controllers[0] = new General_2_ContainerPanel(locale,
                                                          true,
                                                          true);
         }
         controllers[1]  = new JobOptions_1_ContainerPanel(locale);
         if (isNumberUpIncluded) {
            controllers[2] = new NumberUpPanel(locale);
         }
      }

      return controllers;
   }

   private void setupDialogOptions(boolean includeNumberUpDialog) {
      NumberUpPanel numberUpPanel = null;

      if (includeNumberUpDialog) {
         // The cast holds because createControllers put a NumberUpPanel at index 2 whenever it is
         // included.
         numberUpPanel = (NumberUpPanel)getPrintOptionsController(2);
         numberUpPanel.setSelectionObserver(this);
      }

      // The preference is checked once, at construction.
      if (PrintDialogPreferences.isToDisplayPrintServiceInTitleBar()) {
         displayPrintServiceInTitleBar();
      }
   }
}
