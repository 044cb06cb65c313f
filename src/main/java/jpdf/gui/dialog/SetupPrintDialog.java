package jpdf.gui.dialog;

import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.General_2_ContainerPanel;
import jpdf.gui.container.JobOptions_1_ContainerPanel;
import jpdf.gui.container.PageSetup_1_ContainerPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * Dialog which is used to print to a PrintService after adjusting both the
 * print options and the page setup.
 */
public class SetupPrintDialog extends TabbedPrintDialog
{
   /**
    * Creates a SetupPrintDialog titled with the localized "title.printDialog"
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
    */
   public SetupPrintDialog(Frame parentFrame,
                           Locale locale,
                           PrintRequestAttributeSet attributeSet,
                           PrintService printService,
                           DocFlavor docFlavor)
   {
      super(parentFrame,
            ResourceAdministrator.getLocalizedString("title.printDialog"),
            null,
            locale, attributeSet, printService, docFlavor,
            createControllers(locale),
            null);

      if (PrintDialogPreferences.isToDisplayPrintServiceInTitleBar()) {
         displayPrintServiceInTitleBar();
      }
   }

   /**
    * Creates the general, page setup and job options tabs; the print
    * service is selected on the general tab
    */
   private static PrintOptionsController[] createControllers(Locale locale)
   {
      final boolean toAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();
      PrintOptionsController controllers[] = new PrintOptionsController[3];

      if (locale == null) {
         controllers[0] = new General_2_ContainerPanel(true, true);
         controllers[1] = new PageSetup_1_ContainerPanel(toAllowReverseOrientations);
         controllers[2] = new JobOptions_1_ContainerPanel();
      } else {
         controllers[0] = new General_2_ContainerPanel(locale, true, true);
         controllers[1] = new PageSetup_1_ContainerPanel(locale, toAllowReverseOrientations);
         controllers[2] = new JobOptions_1_ContainerPanel(locale);
      }

      return controllers;
   }
}
