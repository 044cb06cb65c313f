package jpdf.gui.dialog;

import java.awt.Frame;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

/**
 * Dialog which is used to print to a PrintService after adjusting options
 * beside a preview, with further tabs for the page setup and for the content
 * and notes options of the printable.
 */
public class SetupContentPreviewPrintDialog2 extends SetupPreviewPrintDialog2
{
   private SetupContentPreviewPrintDialog2(Frame parentFrame,
                                           FullyNavigableAttributeSetPrintable printable,
                                           PrintOptionsController[] contentControllers,
                                           String helpButtonSuffix)
   {
      super(parentFrame, printable, contentControllers, helpButtonSuffix);
   }

   /**
    * Creates the dialog with the content tab that suits the printable, for
    * the default locale and print service.
    *
    * @param parentFrame the specified parent Frame for the dialog.
    * 
    * @param printable the specified printable which is previewed and whose
    *                  attribute set determines the dialog selections
    * 
    * @return the dialog
    */
   public static SetupContentPreviewPrintDialog2 createPrintableContentDialog(Frame parentFrame,
                                                                              FullyNavigableAttributeSetPrintable printable)
   {
      Locale locale = Locale.getDefault();
      PrintRequestAttributeSet attributeSet = printable.getAttributeSet();
      PrintOptionsController[] contentControllers = new PrintOptionsController[2];
      AbstractContentContainerPanel optionsPanel;
      SetupContentPreviewPrintDialog2 dialog;

      // The content options update at once, so the preview follows them.
      optionsPanel = ContentDialogAdministrator.createOptionsContainer(locale, attributeSet,
                                                                       printable, true, false);
      contentControllers[0] = optionsPanel;
      contentControllers[1] = new Notes_3_ContainerPanel(attributeSet, locale,
                                                         new Notes_3_ContainerPanel.ConstructionOptions(true));

      dialog = new SetupContentPreviewPrintDialog2(parentFrame, printable, contentControllers,
                                                   '-' + optionsPanel.getContentType() + '-');

      if (printable instanceof PrintDialogCustomizer) {
         ((PrintDialogCustomizer)printable).customizePrintDialog(dialog);
      }

      return dialog;
   }
}
