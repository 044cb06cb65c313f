package bellator.gui.info;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.factory.SetupContentPrintDialogFactory;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

import bellator.gui.DemoDriverFrame;

/**
 * This class introduces the goals of this treatment.
 */
public class PreviewPrintableDialogPanel extends PrintDialogDemo {
    //
    //- Operations
    //
    /**
     * This class defines the operation that displays the preview print dialog
     */
    protected class PreviewPrintableDialogOperation extends AbstractDialogDisplayOperation {
        protected PreviewPrintableDialogOperation() { super(); }
        protected void performOperation(DemoDriverFrame frame, PrintRequestAttributeSet as, PrintService ps) {
            // The caller's attribute set is not used; the job name is added to the sample
            // printable's own set.
            FullyNavigableAttributeSetPrintable printable=getSamplePrintable();
            addJobName(printable.getAttributeSet(), printable);
            PreviewPrintableDialog dialog=new PreviewPrintableDialog(frame, printable, ps, true, true);
            // The content setup factory is attached before the dialog is shown.
            dialog.setDialogFactory(new SetupContentPrintDialogFactory());
            showPreviewDialog(frame,dialog);
        }
        public String getKey() { return "Preview2_Printable"; }
        protected void clearPanel() {
            buttonPanel.removeAll();
            buttonPanel.add(displayButton);
        }
        public String toString() { return "Preview Dialog"; }
    };
    //
    //-  Constructors
    //
    /**
     * Override the superclass to define its resources.
     */
    public PreviewPrintableDialogPanel(NavigationToolbar toolbar, HtmlInfoPanel htmlPanel) {
        super("preview2Dialog", "Preview Dialog", toolbar, htmlPanel);
    }
    /**
     * (Re)define the pane defining the list of operations
     */
    InfoOperation[] createLinks() {
        // This page offers a single operation.
        InfoOperation[] sampleModels = new InfoOperation[1];
        sampleModels[0] = new PreviewPrintableDialogOperation();
        return sampleModels;
    }
} // end PreviewPrintableDialogPanel
