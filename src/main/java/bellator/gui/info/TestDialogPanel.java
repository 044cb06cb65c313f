/*
 * Offers six test dialog demos as links: two setup/preview print dialogs driven by showAndPrint,
 * and four view dialogs (printable or pageable, preview or overview) shown through
 * showDialogInFrame. The view operations read their inputs from controls that their own clearPanel
 * puts into the shared button panel: a PrintableChooser, a PageableChooser and a ZoomPanel. These
 * controls are found again later with findComponent, so an operation's clearPanel must run before
 * its performOperation. Outside test mode the printable chooser is absent and the sample printable
 * is used instead. Each view dialog gets its own SetupContentPrintDialogFactory, and printing
 * after a dialog closes depends on DemoApplication settings.
 */
package bellator.gui.info;

import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.SetupContentPreviewPrintDialog2;
import jpdf.gui.dialog.SetupPreviewPrintDialog2;
import jpdf.gui.dialog.factory.SetupContentPrintDialogFactory;
import jpdf.gui.preview.AbstractPrintableViewDialog;
import jpdf.gui.preview.AbstractViewDialog;
import jpdf.gui.preview.OverviewPageableDialog;
import jpdf.gui.preview.OverviewPrintableDialog;
import jpdf.gui.preview.PreviewPageableDialog;
import jpdf.gui.preview.PreviewPrintableDialog;
import jpdf.printable.AttributeSetPrintable;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

import bellator.DemoApplication;
import bellator.gui.DemoDriverFrame;
import bellator.gui.control.HeadFootNotesPanel;
import bellator.gui.control.PageableChooser;
import bellator.gui.control.PrintableChooser;
import bellator.gui.control.ZoomPanel;

/**
 * This class introduces the goals of this treatment.
 */
public class TestDialogPanel extends PrintDialogDemo {
    //
    //- Operations
    //

    /**
     * This displays the preview/print dialog in a "standard" way
     */
    protected class SetupPreviewPrintDialogOperation extends AbstractDialogDisplayOperation {
        protected SetupPreviewPrintDialogOperation() { super(); }
        /**
         * The sample printable supplies both the content and the attribute set that receives the
         * job name; the incoming as and ps are not passed to this dialog.
         */
        protected void performOperation(DemoDriverFrame frame, PrintRequestAttributeSet as, PrintService ps) {
            FullyNavigableAttributeSetPrintable printable=getSamplePrintable();
            addJobName(printable.getAttributeSet(), printable);
            showAndPrint(frame, new SetupPreviewPrintDialog2(frame,printable));
        }
        public String getKey() { return "Print_SetupPreview"; }
        protected void clearPanel() { buttonPanel.removeAll(); buttonPanel.add(displayButton); }
        public String toString() { return "SetupPreviewPrintDialog2"; }
    };
    /**
     * This displays the preview/print dialog in a "standard" way
     */
    protected class SetupContentPreviewPrintDialogOperation extends AbstractDialogDisplayOperation {
        protected SetupContentPreviewPrintDialogOperation() { super(); }
        protected void performOperation(DemoDriverFrame frame, PrintRequestAttributeSet as, PrintService ps) {
            FullyNavigableAttributeSetPrintable printable=getSamplePrintable();
            addJobName(printable.getAttributeSet(), printable);
            // The dialog comes from the static createPrintableContentDialog factory method rather
            // than from a constructor.
            showAndPrint(frame,SetupContentPreviewPrintDialog2.createPrintableContentDialog(frame,printable));
        }
        public String getKey() { return "Print_SetupContentPreview"; }
        protected void clearPanel() {
            buttonPanel.removeAll();
            // The head/foot notes panel and the option panel are added only in test mode;
            // otherwise only the display button appears.
            if (DemoApplication.isInTestMode()) {
                buttonPanel.add(new HeadFootNotesPanel());
                buttonPanel.add(createPanel());
            }
            buttonPanel.add(displayButton);
        }
        public String toString() { return "SetupContentPreviewPrintDialog2"; }
    };
    /**
     * This class defines the operation that displays the preview print dialog
     */
    protected class PreviewPrintableDialogOperation extends AbstractDialogDisplayOperation {
        protected PreviewPrintableDialogOperation() { super(); }
        protected void performOperation(DemoDriverFrame frame, PrintRequestAttributeSet as, PrintService ps) {
            PreviewPrintableDialog dialog;
            Printable printable=getChosenPrintable();
            // When the chosen printable carries its own attribute set, that set replaces the
            // incoming as, so both the job name and the dialog use the printable's attributes.
            if (printable instanceof AttributeSetPrintable) as=((AttributeSetPrintable)printable).getAttributeSet();
            addJobName(as,printable);
            dialog=new PreviewPrintableDialog(frame, Locale.getDefault(), printable, as, ps, DocFlavor.SERVICE_FORMATTED.PRINTABLE);
            dialog.setDialogFactory(new SetupContentPrintDialogFactory());
            showDialogInFrame(frame, dialog);
        }
        public String getKey() { return "Preview_Printable"; }
        protected void clearPanel() {
            buttonPanel.removeAll();
            // Without test mode no PrintableChooser is added, so getChosenPrintable finds none and
            // falls back to the sample printable.
            if (DemoApplication.isInTestMode()) buttonPanel.add(new PrintableChooser("Preview"));
            buttonPanel.add(displayButton);
        }
        public String toString() { return "preview.PreviewPrintableDialog"; }
    };
    /**
     * This class defines the operation that displays the preview pageable dialog
     */
    protected class PreviewPageableDialogOperation extends AbstractDialogDisplayOperation {
        protected PreviewPageableDialogOperation() { super(); }
        protected void performOperation(DemoDriverFrame frame, PrintRequestAttributeSet as, PrintService ps) {
            Pageable pageable;
            PreviewPageableDialog dialog;
            pageable=getPageable();
            addJobName(as,pageable);
            // The pageable dialog is built without an attribute set and uses the
            // SERVICE_FORMATTED.PAGEABLE flavor, which declares the data as a
            // java.awt.print.Pageable.
            dialog=new PreviewPageableDialog(frame, Locale.getDefault(), pageable, ps, DocFlavor.SERVICE_FORMATTED.PAGEABLE);
            attachPageableFactory(dialog, pageable);
            showDialogInFrame(frame, dialog);
        }
        public String getKey() { return "PlaceHolder"; }
        protected void clearPanel() {
            buttonPanel.removeAll();
            buttonPanel.add(new PageableChooser("Preview"));
            buttonPanel.add(displayButton);
        }
        public String toString() { return "preview.PreviewPageableDialog"; }
    };
    /**
     * This class defines the operation that displays the overview printable dialog
     */
    protected class OverviewPrintableDialogOperation extends AbstractDialogDisplayOperation {
        protected OverviewPrintableDialogOperation() { super(); }
        protected void performOperation(DemoDriverFrame frame, PrintRequestAttributeSet as, PrintService ps) {
            Printable printable;
            OverviewPrintableDialog dialog=null;
            float multi=0;
            float displaySize=0;
            printable=getChosenPrintable();
            if (printable instanceof AttributeSetPrintable) as=((AttributeSetPrintable)printable).getAttributeSet();
            // This ZoomPanel is the one added by this operation's clearPanel; its zoom values are
            // read without a null check, so clearPanel must have run first.
            ZoomPanel panel=(ZoomPanel) findComponent(ZoomPanel.class);
            // multi holds the multi-page zoom and displaySize the single-page zoom; they are
            // passed in that order to the dialog constructor.
            multi=panel.getMultiPageZoom();
            displaySize=panel.getSinglePageZoom();
            addJobName(as,printable);
            dialog=new OverviewPrintableDialog(frame, Locale.getDefault(), printable, as, ps, DocFlavor.SERVICE_FORMATTED.PRINTABLE, multi, displaySize);
            attachPrintableFactory(dialog, printable);
            showDialogInFrame(frame, dialog);
        }
        public String getKey() { return "Overview_Printable"; }
        protected void clearPanel() {
            buttonPanel.removeAll();
            // The ZoomPanel comes first in the button panel, ahead of the optional chooser and the
            // display button.
            buttonPanel.add(new ZoomPanel());
            if (DemoApplication.isInTestMode()) buttonPanel.add(new PrintableChooser("Overview"));
            buttonPanel.add(displayButton);
        }
        public String toString() { return "preview.OverviewPrintableDialog"; }
    };
    /**
     * This class defines the operation that displays the overview pageable dialog
     */
    protected class OverviewPageableDialogOperation extends AbstractDialogDisplayOperation {
        protected OverviewPageableDialogOperation() { super(); }
        protected void performOperation(DemoDriverFrame frame, PrintRequestAttributeSet as, PrintService ps) {
            Pageable pageable;
            OverviewPageableDialog dialog=null;
            float multi=0;
            float displaySize=0;
            pageable=getPageable();
            // Has the same ZoomPanel dependency as the printable overview, but there is no
            // attribute-set swap because this path has no printable.
            ZoomPanel panel=(ZoomPanel) findComponent(ZoomPanel.class);
            multi=panel.getMultiPageZoom();
            displaySize=panel.getSinglePageZoom();
            addJobName(as,pageable);
            dialog=new OverviewPageableDialog(frame, Locale.getDefault(), pageable, ps, DocFlavor.SERVICE_FORMATTED.PAGEABLE, multi, displaySize);
            attachPageableFactory(dialog, pageable);
            showDialogInFrame(frame, dialog);
        }
        public String getKey() { return "PlaceHolder"; }
        protected void clearPanel() {
            buttonPanel.removeAll();
            buttonPanel.add(new ZoomPanel());
            // The pageable chooser is added in every mode, unlike the printable chooser.
            buttonPanel.add(new PageableChooser("Overview"));
            buttonPanel.add(displayButton);
        }
        public String toString() { return "preview.OverviewPageableDialog"; }
    };
    //
    //-  Constructors
    //
    /**
     * Override the superclass to define its resources.
     */
    public TestDialogPanel(NavigationToolbar toolbar, HtmlInfoPanel htmlPanel) {
        super("testDialog", "Test Dialogs", toolbar, htmlPanel);
    }
    /**
     * (Re)define the pane defining the list of operations
     */
    InfoOperation[] createLinks() {
        // The array order sets the order of the six links: two setup/preview dialogs, then
        // printable preview and overview, then pageable preview and overview.
        InfoOperation[] sampleModels = new InfoOperation[6];
        sampleModels[0] = new SetupPreviewPrintDialogOperation();
        sampleModels[1] = new SetupContentPreviewPrintDialogOperation();
        sampleModels[2] = new PreviewPrintableDialogOperation();
        sampleModels[3] = new OverviewPrintableDialogOperation();
        sampleModels[4] = new PreviewPageableDialogOperation();
        sampleModels[5] = new OverviewPageableDialogOperation();
        return sampleModels;
    }
    //
    //- Private methods
    //
    private static void attachPageableFactory(AbstractViewDialog dialog, Pageable pageable) {
        SetupContentPrintDialogFactory printFactory = new SetupContentPrintDialogFactory();
        dialog.setDialogFactory(printFactory);
    }
    /**
     * Like attachPageableFactory, each call installs its own new SetupContentPrintDialogFactory on
     * the given dialog.
     */
    private static void attachPrintableFactory(AbstractViewDialog dialog, Printable printable) {
        SetupContentPrintDialogFactory printFactory = new SetupContentPrintDialogFactory();
        dialog.setDialogFactory(printFactory);
    }
    /**
     * The printable chosen in the shared panel's PrintableChooser; the sample printable when there
     * is no chooser (outside test mode) or "Sample Component" is chosen.
     */
    private static Printable getChosenPrintable() {
        PrintableChooser chooser=(PrintableChooser) findComponent(PrintableChooser.class);
        Printable printable=(chooser==null) ? null : chooser.getSelectedPrintable();
        return (printable==null) ? getSamplePrintable() : printable;
    }
    private static void showDialogInFrame(DemoDriverFrame frame, AbstractViewDialog dialog) {
        // Turns off printing of the displayed material and restores the frame's default cursor
        // before the dialog appears.
        dialog.setToPrintDisplayedMaterial(false);
        frame.setDefaultCursor();
        dialog.setVisible(true);
        // After setVisible returns, a close caused by a print request either passes the dialog's
        // printable and print info to printIfConfirmed, when DemoApplication allows printing from
        // dialogs, or reports that nothing was submitted. The cast means this path needs the
        // dialog to be an AbstractPrintableViewDialog.
        if (dialog.isClosedDueToPrintRequest()) {
            if (DemoApplication.isToPrintFromDialogs())
                printIfConfirmed(frame, ((AbstractPrintableViewDialog)dialog).getPrintable(), dialog.getPrintInfoHolder());
            else
                reportNotSubmitted();
        }
    }
} // end TestDialogPanel
