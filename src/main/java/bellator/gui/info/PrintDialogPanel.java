/*
 * Lists four print-dialog demos as links. Each operation rebuilds the shared button panel in
 * clearPanel and, in performOperation, opens its dialog through showAndPrint. The first two
 * operations build their dialogs from the attribute set and print service passed in. The two
 * preview operations instead use the sample printable and put the job name into that printable's
 * own attribute set. createLinks fixes the order in which the operations are handed back.
 */
package bellator.gui.info;

import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.OverviewPrintDialog2;
import jpdf.gui.dialog.PreviewPrintDialog2;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.SetupPrintDialog;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

import bellator.gui.DemoDriverFrame;
import bellator.gui.control.OperationHeader;

/**
 * This class introduces the goals of this treatment.
 */
public class PrintDialogPanel extends PrintDialogDemo {
    //
    //- Operations
    //

    /**
     * This class defines the operation that displays the print dialog
     */
    protected class PrintDialogOperation extends AbstractDialogDisplayOperation {
        protected PrintDialogOperation() { super(); }

        @Override
        protected void performOperation(DemoDriverFrame frame, PrintRequestAttributeSet as, PrintService ps) {
            // This dialog is driven by the attribute set and service, not by a printable, so
            // addJobName is given null for the printable together with the request's attribute
            // set.
            Printable printable=null;
            addJobName(as,printable);
            // SERVICE_FORMATTED.PRINTABLE declares that the print data is supplied as a
            // java.awt.print.Printable rather than as a byte stream.
            showAndPrint(frame, new PrintDialog(frame, Locale.getDefault(), as, ps, DocFlavor.SERVICE_FORMATTED.PRINTABLE, true));
        }
        public String getKey() { return "Print_Dialog"; }

        @Override
        protected void clearPanel() {
            // Removing everything first keeps repeated selections from stacking controls. The add
            // order sets the display order: header, then the option panel from createPanel, then
            // the display button.
            buttonPanel.removeAll();
            buttonPanel.add(new OperationHeader());
            buttonPanel.add(createPanel());
            buttonPanel.add(displayButton);
        }
        public String toString() { return "Print Dialog"; }
    };
    /**
     * This class defines the operation that displays the setup print dialog
     */
    protected class SetupPrintDialogOperation extends AbstractDialogDisplayOperation {
        protected SetupPrintDialogOperation() { super(); }
        protected void performOperation(DemoDriverFrame frame, PrintRequestAttributeSet as, PrintService ps) {
            Printable printable=null;
            addJobName(as,printable);
            // Takes the same locale, attributes, service and flavor as the plain print dialog, but
            // without the trailing boolean.
            showAndPrint(frame, new SetupPrintDialog(frame, Locale.getDefault(), as, ps, DocFlavor.SERVICE_FORMATTED.PRINTABLE));
        }
        public String getKey() { return "Print_Setup"; }
        protected void clearPanel() {
            buttonPanel.removeAll();
            buttonPanel.add(new OperationHeader());
            buttonPanel.add(createPanel());
            buttonPanel.add(displayButton);
        }
        public String toString() { return "Setup-Print Dialog"; }
    };
    /**
     * This class defines the operation that displays the corresponding print dialog
     */
    protected class PreviewPrintDialogOperation extends AbstractDialogDisplayOperation {
        protected PreviewPrintDialogOperation() { super(); }
        protected void performOperation(DemoDriverFrame frame,PrintRequestAttributeSet as, PrintService ps) {
            FullyNavigableAttributeSetPrintable printable=getSamplePrintable();
            // The job name goes into the printable's own attribute set, not into the as argument.
            addJobName(printable.getAttributeSet(),printable);
            showAndPrint(frame,new OverviewPrintDialog2(frame, printable));
        }
        public String getKey() { return "Print_Preview_1";}
        protected void clearPanel() {
            buttonPanel.removeAll();
            buttonPanel.add(new OperationHeader());
            buttonPanel.add(createPanel());
            buttonPanel.add(displayButton);
        }
        public String toString() { return "Preview-Print Dialog"; }
    };
    /**
     * This class defines the operation that displays the corresponding print dialog
     */
    protected class PreviewPrintDialog2Operation extends AbstractDialogDisplayOperation {
        protected PreviewPrintDialog2Operation() { super(); }
        protected void performOperation(DemoDriverFrame frame,PrintRequestAttributeSet as, PrintService ps) {
            FullyNavigableAttributeSetPrintable printable=getSamplePrintable();
            addJobName(printable.getAttributeSet(),printable);
            showAndPrint(frame,new PreviewPrintDialog2(frame, printable));
        }
        public String getKey() { return "Print_Preview_2"; }
        /**
         * Only the display button is shown, with no header or option panel, unlike the other three
         * operations.
         */
        protected void clearPanel() { buttonPanel.removeAll(); buttonPanel.add(displayButton); }
        public String toString() { return "Preview-Print Dialog (2)"; }
    };
    //
    //-  Constructors
    //
    /**
     * Override the superclass to define its resources.
     */
    public PrintDialogPanel(NavigationToolbar toolbar, HtmlInfoPanel htmlPanel) {
        super("printDialog", "Print Dialogs", toolbar, htmlPanel);
    }
    /**
     * (Re)define the pane defining the list of operations
     */
    InfoOperation[] createLinks() {
        // The array order is the order the links are returned in: print, setup, preview, then
        // preview (2).
        InfoOperation[] sampleModels = new InfoOperation[4];
        sampleModels[0] = new PrintDialogOperation();
        sampleModels[1] = new SetupPrintDialogOperation();
        sampleModels[2] = new PreviewPrintDialogOperation();
        sampleModels[3] = new PreviewPrintDialog2Operation();
        return sampleModels;
    }
} // end PrintDialogPanel
