package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.TabPaneContainerPanel;

/**
 * Base class of the print dialogs that show each of their top level controllers on a tab of its
 * own. The dialog is packed to its contents when it is first shown.
 */
public abstract class TabbedPrintDialog extends AbstractPrintDialog
{
   /** Whether the dialog was packed by a first show. */
   private boolean packed = false;

   /**
    * @param parent the parent frame
    * @param title the dialog's title
    * @param dim the default size of the dialog, or null
    * @param locale the dialog's locale
    * @param attributeSet the attribute set of the dialog's selections
    * @param printService the initial print service
    * @param docFlavor the document flavor printed
    * @param controllers the controllers, one per tab
    * @param helpBrowser passed on to the dialog's print info holder
    */
   public TabbedPrintDialog(Frame parent, String title, Dimension dim, Locale locale,
                            PrintRequestAttributeSet attributeSet, PrintService printService,
                            DocFlavor docFlavor, PrintOptionsController[] controllers,
                            Object helpBrowser)
   {
      super(parent, title, dim, locale, attributeSet, printService, docFlavor,
            new TabPaneContainerPanel(controllers), helpBrowser);
   }

   /**
    * @param parent the parent dialog
    * @param title the dialog's title
    * @param dim the default size of the dialog, or null
    * @param locale the dialog's locale
    * @param attributeSet the attribute set of the dialog's selections
    * @param printService the initial print service
    * @param docFlavor the document flavor printed
    * @param controllers the controllers, one per tab
    * @param helpBrowser passed on to the dialog's print info holder
    */
   public TabbedPrintDialog(Dialog parent, String title, Dimension dim, Locale locale,
                            PrintRequestAttributeSet attributeSet, PrintService printService,
                            DocFlavor docFlavor, PrintOptionsController[] controllers,
                            Object helpBrowser)
   {
      super(parent, title, dim, locale, attributeSet, printService, docFlavor,
            new TabPaneContainerPanel(controllers), helpBrowser);
   }

   /**
    * The first show assigns the mnemonics and packs the dialog before it appears.
    */
   @Override
   public void show() {
      if (!packed) {
         setUniqueMnemonics(25);
         pack();
         resizeAfterFirstPack();
         // Packed again, so preferred sizes changed by the subclass take effect.
         pack();
         packed = true;
      }

      super.show();
   }

   /**
    * Called once, after the dialog was first packed, so subclasses can fit parts to the packed
    * size; the dialog is packed again afterwards. This implementation does nothing.
    */
   protected void resizeAfterFirstPack() {
   }
}
