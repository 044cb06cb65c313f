package jpdf.gui.dialog;

import java.awt.Frame;

import jpdf.gui.preview2.PageLayout;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

/**
 * Dialog which is used to print to a PrintService after adjusting options
 * beside an overview of all the pages of the content.
 */
public class OverviewPrintDialog2 extends PreviewPrintDialog2
{
   /** The zoom of the overview's page images, the multi-page default of the overview windows. */
   private static final float OVERVIEW_ZOOM_FACTOR = 0.3f;

   /**
    * Creates an OverviewPrintDialog2 titled with the localized
    * "title.printDialog" string.
    *
    * @param parentFrame the specified parent Frame for the dialog.
    * 
    * @param printable the specified printable which is shown and whose
    *                  attribute set determines the dialog selections
    */
   public OverviewPrintDialog2(Frame parentFrame,
                               FullyNavigableAttributeSetPrintable printable)
   {
      super(parentFrame, printable);

      // The pages are laid out in a grid of small images rather than a column.
      getPreviewControlPanel().setPageLayout(null, PageLayout.FULL_GRID);
      getPreviewControlPanel().setZoomFactor(null, OVERVIEW_ZOOM_FACTOR);
   }
}
