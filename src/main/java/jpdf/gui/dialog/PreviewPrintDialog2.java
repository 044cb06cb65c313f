package jpdf.gui.dialog;

import java.awt.Frame;
import java.util.Locale;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.container.PreviewPrintContainerPanel2;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

/**
 * Dialog which is used to print to a PrintService after adjusting options
 * beside a preview of the content.
 */
public class PreviewPrintDialog2 extends AbstractPrintDialog
   implements InitializableDisplay, UpdatableDisplay
{
   /**
    * Creates a PreviewPrintDialog2 titled with the localized
    * "title.printDialog" string.
    *
    * @param parentFrame the specified parent Frame for the dialog.
    * 
    * @param printable the specified printable which is previewed and whose
    *                  attribute set determines the dialog selections
    */
   public PreviewPrintDialog2(Frame parentFrame,
                              FullyNavigableAttributeSetPrintable printable)
   {
      super(parentFrame,
            ResourceAdministrator.getLocalizedString("title.printDialog"),
            printable,
            new PreviewPrintContainerPanel2(Locale.getDefault()));
   }

   public void initializeDisplay() {
      getPreviewControlPanel().initializeDisplay();
   }

   /**
    * Sizes the dialog to its contents right before it becomes visible
    */
   @Override
   public void show() {
      setUniqueMnemonics(25);
      pack();

      super.show();
   }

   public void updateDisplay() {
      getPreviewControlPanel().updateDisplay();
   }

   protected PreviewPrintableControlPanel getPreviewControlPanel() {
      return ((PreviewPrintContainerPanel2)getPrintOptionsContainerPanel()).getPreviewControlPanel();
   }
}
