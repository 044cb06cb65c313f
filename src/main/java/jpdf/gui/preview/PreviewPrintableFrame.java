package jpdf.gui.preview;

import java.awt.geom.AffineTransform;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import jpdf.manage.PrintManager;
import jpdf.printable.AttributeSetPrintable;

import priritec.gui.layout.RowLayout;

/**
 * Preview print job or other <code>Printable</code> objects, showing the {@code Printable}'s output
 * directly in a frame.
 *
 */
public class PreviewPrintableFrame extends AbstractPrintableViewFrame {

    /**
     * Control state shared by all previews of this frame type; it is applied on start-up and
     * stored again when the frame is shown.
     */
    private static final AbstractPreviewControlPanel.ControlState defaultControlState =
            new AbstractPreviewControlPanel.ControlState(1.0F);

    /**
     * Constructs a frame for showing a print job preview. The {@code Printable}'s
     * {@code PrintRequestAttributeSet} is extracted. The default printer and default document
     * type will be set as default. The frame will be flagged with orientation setting
     * {@code orientationSelectionVisible == true}.
     *
     * @param printable the {@code AttributeSetPrintable} object to preview
     */
    public PreviewPrintableFrame (AttributeSetPrintable printable) {
        // Both the orientation selection and the page image operations are shown.
        this (printable, true, true);
    }

    /**
     * Constructs a frame for showing a print job preview. The {@code Printable}'s
     * {@code PrintRequestAttributeSet} is extracted. The default printer and default document
     * type will be set as default.
     *
     * @param printable the {@code AttributeSetPrintable} object to preview
     * @param isOrientationSelectionVisible indicates whether the user can change the printing orientation while previewing
     * @param arePageImageOperationsVisible passed on to the tool bar operations panel
     */
    public PreviewPrintableFrame (
            AttributeSetPrintable printable,
            boolean isOrientationSelectionVisible,
            boolean arePageImageOperationsVisible) {

        // The title comes from the printable, and the printable supplies its own attribute set.
        // The rest are defaults: locale, print service and the SERVICE_FORMATTED.PRINTABLE flavor.
        this (ViewWindowAdministrator
                        .buildPreviewTitle (printable),
                Locale.getDefault(),
                printable,
                printable.getAttributeSet(),
                PrintManager.getDefaultPrintService(),
                DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                isOrientationSelectionVisible,
                arePageImageOperationsVisible);

    }

    /**
     * Constructs a frame for showing a preview of the given {@code Printable} with the given
     * attributes, print service and {@code DocFlavor}. The frame will be flagged with
     * orientation setting {@code orientationSelectionVisible == true}.
     *
     * @param locale the {@code Locale} to get translated text
     * @param printable the {@code Printable} object to preview
     * @param attributes the printing attributes
     * @param selectedPrintService the print service to use
     * @param flavor the document flavor
     */
    public PreviewPrintableFrame (
            Locale locale,
            Printable printable,
            PrintRequestAttributeSet attributes,
            PrintService selectedPrintService,
            DocFlavor flavor) {

        // Orientation selection and other options are both shown.
        this (ViewWindowAdministrator.buildPreviewTitle (printable),
                locale,
                printable,
                attributes,
                selectedPrintService,
                flavor,
                true,
                true);
    }

    /**
     * Same as the titled constructor below, with the title built from the printable.
     */
    public PreviewPrintableFrame (
            Locale locale,
            Printable printable,
            PrintRequestAttributeSet attributes,
            PrintService selectedPrintService,
            DocFlavor flavor,
            boolean isOrientationSelectionVisible,
            boolean areOtherOptionsVisible) {

        this (ViewWindowAdministrator.buildPreviewTitle(printable),
                locale,
                printable,
                attributes,
                selectedPrintService,
                flavor,
                isOrientationSelectionVisible,
                areOtherOptionsVisible);
    }

    public PreviewPrintableFrame (
            String title,
            Locale locale,
            Printable printable,
            PrintRequestAttributeSet attributes,
            PrintService selectedPrintService,
            DocFlavor flavor,
            boolean isOrientationSelectionVisible,
            boolean areOtherOptionsVisible) {

        // The preview control panel is created for the locale and handed to the superclass. It can
        // only be configured after this call returns.
        super (title,
                locale,
                ViewWindowAdministrator.createPreviewPrintablePanel(locale),
                printable,
                attributes,
                selectedPrintService,
                flavor);

        AbstractViewControlPanel previewPanel = getViewControlPanel();

        // The shared default control state is applied here, so every new frame starts with the
        // zoom settings stored last.
        configureControlPanel (locale, previewPanel, isOrientationSelectionVisible, areOtherOptionsVisible);
    }

    /**
     * Uses the default print attributes, not any attribute set carried by the printable. The first
     * flag controls the orientation selection; the second is passed on as the other-options flag.
     */
    public static PreviewPrintableFrame createDefaultInstance (
            Printable printable,
            boolean areOptionsVisible,
            boolean areOptionsVisible2) {
        return new PreviewPrintableFrame (
                ViewWindowAdministrator.buildPreviewTitle(printable),
                Locale.getDefault(),
                printable,
                PrintManager.getDefaultPrintAttributes(),
                PrintManager.getDefaultPrintService(),
                DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                areOptionsVisible,
                areOptionsVisible2);
    }

    /**
     * Sets the "zoom-to-fit" setting for all initial displays of this preview. I.e., the page
     * image is scaled to the display dimensions on the view's start-up.
     *
     * @param zoomedToFit indicates that all initial displays are scaled-to-fit, otherwise
     *        {@link #setZoomFactor(float)} specifies the zoom factor.
     */
    public static void setZoomToFit (boolean zoomedToFit) {
        // Changes the state shared by all frames of this type. It is read when a frame's control
        // panel is configured, so frames configured afterwards start with it.
        defaultControlState.zoomedToFit = zoomedToFit;
    }

    /**
     * Sets the default zoom factor for all initial displays of this preview.
     *
     * @param zoomFactor factor to magnify the page image with
     */
    public static void setZoomFactor (float zoomFactor) {
        // Shared like the zoom-to-fit flag; used for initial displays when zoom-to-fit is off.
        defaultControlState.zoomFactor = zoomFactor;
    }

    /**
     * {@inheritDoc}
     * <p>
     * <b>Note:</b> This method has been overridden in order to store the current control state.
     */
    @Override
    public void show () {
        // The frame is shown before its state is stored, so the stored state is the one the panel
        // shows. The next preview then starts with the same zoom settings.
        super.show();

        // The cast relies on the constructor having installed a preview control panel.
        AbstractPreviewControlPanel controlPanel = (AbstractPreviewControlPanel) getViewControlPanel();

        controlPanel.storeControlState (defaultControlState);
    }

    public boolean writePageImageFile (
            File file,
            int pageIndex,
            boolean rewritePermission) throws IOException {

        AffineTransform adjustmentTransform = null;

        // The page image comes from the control panel's current display; the result of the export
        // is returned unchanged.
        return ViewWindowAdministrator.exportPageImage(
                (AbstractPreviewControlPanel) getViewControlPanel(),
                file,
                pageIndex,
                rewritePermission);
    }

    /**
     * Configures and sets all variable settings on the control panel for initial display: the
     * control state, the optional orientation selection and the tool bar operations together with
     * their popup menu.
     *
     * @param locale the {@code Locale} to get translated text
     * @param controlPanel the component that provides zoom, navigation, orientation setting, and
     *        printing operations
     * @param isOrientationSelectionVisible indicates, if the orientation selection panel will be
     *        part of the control panel
     * @param areOtherOptionsVisible passed on to the tool bar operations panel
     */
    private void configureControlPanel (
            Locale locale,
            AbstractViewControlPanel controlPanel,
            boolean isOrientationSelectionVisible,
            boolean areOtherOptionsVisible) {

        JPanel orientationSelectionPanel = null;

        JPanel toolBarOptionsPanel = null;

        // The cast requires a preview control panel, as created in the main constructor.
        AbstractPreviewControlPanel previewControlPanel = (AbstractPreviewControlPanel) controlPanel;

        // 0. Set zoom status

        previewControlPanel.setControlState (defaultControlState);

        // 1. Add toolbar components

        if (isOrientationSelectionVisible) {
            // When the orientation selection is shown, it is added before the operations panel, so
            // it comes first in the tool bar.
            orientationSelectionPanel = createOrientationSelectionPanel (locale, true);

            previewControlPanel.addToolBarComponent (orientationSelectionPanel, true, true);
        }

        // The orientation flag is passed on as well, so the operations panel knows whether
        // orientation selection is offered.
        toolBarOptionsPanel =
                createToolBarOperationsPanel (locale, new RowLayout(2, 2), isOrientationSelectionVisible, areOtherOptionsVisible);

        previewControlPanel.addToolBarComponent(toolBarOptionsPanel, true, true);

        // 2. Add popup components

        addToolBarPopupMenu (toolBarOptionsPanel);
    }
}
